/*
 * Displays a list of Card objects built from JSON rows in the default list layout, and relays the
 * adapter's success event to an optional outside listener. createContentView inflates the layout
 * and fills the inherited rootView, loadableContainer and listView fields. addItem turns each JSON
 * object into a Card and appends it to the inherited items list. createAdapter wraps those items
 * in a ListNewCardGetAdapter and hooks its success event to callBack.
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

public class CardGetListFragment extends BaseListFragment {
    /**
     * One Gson instance is reused for every card parsed by addItem.
     */
    private Gson gson = new Gson();
    /**
     * Outside listener for adapter success events; while it is null those events are dropped.
     */
    private ListNewCardGetAdapter.CardSuccessCallBack callBack;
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
		// obj must be a JSONObject; any other type throws ClassCastException here, before anything
		// is added to items.
		Card card = Card.getCardFromJSONObject(gson, (JSONObject)obj);
		items.add(card);
	}

    @Override
	public void createAdapter() {
		// The raw List cast lets the inherited items list be handed to the adapter without a
		// generic type check.
		adapter = new ListNewCardGetAdapter(activity, (List) items);
        ((ListNewCardGetAdapter) adapter).setCallBack(new ListNewCardGetAdapter.CardSuccessCallBack() {
            @Override
            public void success() {
                // callBack is read when the event fires rather than when the adapter is built, so
                // a listener set after createAdapter still receives it.
                if(callBack!=null) {
                    callBack.success();
                }
            }
        });
	}

	@Override
	public void bindListeners() {

	}

    public ListNewCardGetAdapter.CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ListNewCardGetAdapter.CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }
}
