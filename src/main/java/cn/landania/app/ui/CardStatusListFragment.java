/*
 * Displays a list of Card objects built from JSON rows in the default list layout through a
 * ListNewCardGetAdapter, filling the inherited rootView, loadableContainer and listView fields.
 * Unlike the card-get list, it sets no success callback on the adapter.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Card;
import cn.landania.app.ui.branch.adapter.ListNewCardGetAdapter;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CardStatusListFragment extends BaseListFragment {
    private Gson gson = new Gson();
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container,
                false);
        loadableContainer = (LoadableContainer) rootView
                .findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
	}

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}


    @Override
	public void addItem(Object obj) {
		// obj must be a JSONObject, or the cast throws before anything is added.
		Card card = Card.getCardFromJSONObject(gson, (JSONObject)obj);
		items.add(card);
	}

    @Override
	public void createAdapter() {
		// Raw List cast hands the inherited items to the adapter unchecked.
		adapter = new ListNewCardGetAdapter(activity, (List) items);
	}

	@Override
	public void bindListeners() {

	}
}
