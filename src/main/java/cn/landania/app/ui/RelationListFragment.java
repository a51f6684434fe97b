/*
 * Shows a list of user relations through ListUserAdapter, adding each JSON user with addItem.
 * addItem skips any user whose uid is already in the list. It then rescans every row and puts the
 * linkman's name in square brackets in front of the signature.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class RelationListFragment extends BaseListFragment {

    /**
     * Passed to Relation.getUserFromJSONObject to map each JSON object.
     */
    private Gson gson = new Gson();

    @Override
    public void bindListeners() {
    }

    @Override
    public void createAdapter() {
        adapter = new ListUserAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void addItem(Object i) {
        // Each raw item must be a JSONObject, or the cast fails.
        JSONObject jsonUser = (JSONObject) i;
        Relation newRelation = Relation.getUserFromJSONObject(gson, jsonUser);
        boolean exist = false;
        // A linear scan per added user, so a page of n users costs on the order of n squared
        // comparisons.
        for (Object user : items) {
            if (newRelation.getUid() == ((Relation) user).getUid()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            items.add(newRelation);
        }
        // Prefix the signature with the linkman name once
        for (Relation mRelation : (List<Relation>) (List) items) {
            // The check for "]" stops the prefix from being added again, since this loop rescans
            // all items on every addItem. A signature that already contains "]" is never prefixed,
            // and a null signature is treated as empty.
            if (mRelation.getLinkman() != null && !mRelation.getLinkman().equals("") && (mRelation.getSignature() == null || !mRelation.getSignature().contains("]"))) {
                // For example, linkman "Wang" with signature "hi" becomes "[Wang]hi". On later
                // passes the "]" leaves it as it is. With a null signature the result is "[Wang]".
                mRelation.setSignature("[" + mRelation.getLinkman() + "]" + (mRelation.getSignature() == null ? "" : mRelation.getSignature()));
            }
        }
    }

}
