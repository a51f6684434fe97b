/*
 * Builds article list fragments for several feed kinds and turns each server item into an article
 * row. createFragment picks a URL template from the type key, passes it to the base factory along
 * with empty-state resources and a login flag, and stores the type in the fragment's arguments.
 * createContentView later reads that type back into currentType. Each incoming JSON object goes
 * through addItem, which appends it to the shared items list unless an article with the same id is
 * already there. The adapter is built over that same list.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.widget.LoadableContainer;

import com.google.gson.Gson;

import app.common.AppUpdater;

import java.util.List;

import org.json.JSONObject;

public class ArticleListFragment2 extends BaseListFragment {

  /**
   * Every template ends with two %s placeholders, left for the token and the page. Follow, reply,
   * history and collect set needLogin. A type that matches no case leaves url empty and needLogin
   * false.
   */
  public static BaseListFragment createFragment(Context context, Class c, String type) {
    String url = "";
    boolean needLogin = false;
    switch (type) {
      case TYPE_NEW:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=conlist&contype=1&conformat=1&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        break;
      case TYPE_HOT:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=conlist&contype=1&conformat=1&sort=hits&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        break;
      case TYPE_FOLLOW:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=followslist&contype=1&conformat=1&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        needLogin = true;
        break;
      case TYPE_REPLY:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=mycomment&contype=1&conformat=1&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        needLogin = true;
        break;
      case TYPE_HISTORY:
        // The user id is placed in the query at build time. With a null context the uid becomes 0.
        url = "https://sdata.drinkfeed.example/app/conlist.php" +
            "?action=seeHistory&uid=" + (context == null ? 0 : ((BaseApplication) context.getApplicationContext()).getUser_2().getId()) +
            "&contype=1" +
            "&ver=" +
            AppUpdater.getClientVersion() +
            "&token=%s&page=%s";
        needLogin = true;
        break;
      case TYPE_COLLECT:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=favlist&contype=1&conformat=1&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        needLogin = true;
        break;
    }
    BaseListFragment fragment = createFragment(
        url,
        R.drawable.ic_none_default,
        R.string.empty_default,
        true,
        R.layout.view_empty,
        needLogin,
        c);
    // The type is stored so that createContentView can copy it into currentType once the view is
    // built.
    fragment.getArguments().putString(TYPE_KEY, type);
    return fragment;
  }

  private Gson jsonParser = new Gson();

  @Override
  public void bindListeners() {

  }

  @Override
  public void addItem(Object item) {
    // The item must be a JSONObject, or the cast throws. Each entry already in items is also cast
    // to Article during the scan below.
    BaseObject newItem = Article.getArticleFromJsonObject(jsonParser, (JSONObject) item);
    // skip articles that are already listed
    boolean exists = false;
    // The scan is linear in the list size for every added item. This is what keeps a later page
    // from repeating an article already shown from an earlier one.
    for (Object ite : items) {
      if (newItem.getId() == ((Article) ite).getId()) {
        exists = true;
        break;
      }
    }
    if (!exists) {
      items.add(newItem);
    }
  }

  @Override
  public void createAdapter() {
    // The fragment's own items list is handed to the adapter, so the rows that addItem appends are
    // the rows the adapter draws.
    adapter = new ListArticleNewAdapter((List) items, activity);
  }

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
    loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
    listView = rootView.findViewById(R.id.list);
    currentType = getArguments().getString(TYPE_KEY);
  }

  @Override
  public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

  }

  /**
   * Set only in createContentView, from the TYPE_KEY argument.
   */
  String currentType;

  public static final String TYPE_KEY = "type";
  public static final String TYPE_NEW = "typeNew";
  public static final String TYPE_HOT = "typeHOT";
  public static final String TYPE_FOLLOW = "typeFocus";
  public static final String TYPE_REPLY = "typeReply";
  public static final String TYPE_COLLECT = "typeCollect";
  public static final String TYPE_HISTORY = "typeHistory";

}
