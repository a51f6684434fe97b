/*
 * Shows a paged list of flash-buy articles. newInstance hands the base list fragment a request
 * template from buildUrl, createContentView binds the layout's container and list, and each page
 * of JSON becomes Article items shown by an ArticleListAdapter.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.ArticleListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FlashBuyListFragment extends BaseListFragment {


	private Gson gson = new Gson();
	@Override
	public void createContentView(LayoutInflater inflater, ViewGroup container,
								  Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list_default,
				container, false);
		loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
		listView = (XListView) rootView.findViewById(R.id.list);
	}

	@Override
	public void bindListeners() {
	}
	@Override
	public void addItems(JSONArray objs) {
		try{
			// Page 1 is a fresh load, so earlier items are dropped before the new batch goes in,
			// while later pages append. A parse failure returns at once, which leaves the list
			// unchanged, or emptied if the clear already ran.
			if(page==1 && items!=null){
				items.clear();
			}
			ArrayList<Article> articles = Article.getArticleSimpleListFromJSONArray(objs);
			items.addAll(articles);
		}catch(Exception e){
			return;
		}
	}

	@Override
	public void createAdapter() {
		adapter = new ArticleListAdapter(activity, (List) items);
	}


	/**
	 * Builds a format template: the client version is filled in now, while the token and page
	 * values are left as two %s placeholders, in that order.
	 */
	private static String buildUrl() {
		String listParam="&contype=flashbuy&";
		String listUrl = "https://sdata.tastingclub.example/app/conlist.php?action=favlist"+listParam+"ver=";
		String version = AppUpdater.getClientVersion();
		listUrl += version;
		listUrl += "&token=%s&page=%s";
		return listUrl;
	}

	public static BaseListFragment newInstance() {
		return BaseListFragment.createFragment(
				buildUrl(),
				R.drawable.ic_none_default,
				R.string.empty_default,
				false, R.layout.view_empty,true, FlashBuyListFragment.class);
	}
	@Override
	public void addItem(Object o) {
	}

	@Override
	public void initViews(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
	}
}
