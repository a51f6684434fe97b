/*
 * Shows the coupons the user has received: each JSON entry is parsed into a Card with Gson and
 * displayed through the branch CardAdapter on the default list layout.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Card;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * Descript : 获得的优惠券的界面
 */

public class CardListFragment extends BaseListFragment {

    private Gson gson = new Gson();

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void addItem(Object obj) {
        // Entries must be JSONObjects; cards are appended in arrival order with no duplicate
        // check.
        JSONObject json = (JSONObject) obj;
        Card item = Card.getCardFromJSONObject(gson, json);
        items.add(item);
    }


    @Override
    public void createAdapter() {
        // Unlike the branch coupon list, no success callback is attached to the adapter here.
        adapter = new cn.landania.app.ui.branch.adapter.CardAdapter(activity, (List) items);

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Binds the loadable container and list view from the shared default layout for the base
        // class to use.
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
    }
}
