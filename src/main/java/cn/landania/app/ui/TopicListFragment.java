/*
 * Lists articles filtered by a category tag, with a grid of hot topics in the header.
 * createFragment normalizes the tag, builds a URL for the chosen type, and stores both type and
 * tag in the arguments. handleResponse replaces the base parsing: it reads "hotTags" into
 * hotTopics, passes "list" to addItems, ends paging when the current page reaches "maxpage", posts
 * codes to the handler, and redraws the header. addItems clears the list on page 1, so a
 * first-page response replaces earlier rows, and later pages append.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.adapter.ListTopicHotAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;

import app.common.AppUpdater;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListFragment extends BaseListFragment {
  public static BaseListFragment createFragment(Context context, Class c, String type, String tag) {
    String url = "";
    // A null tag and the literal label compared below both become empty, so the URL carries an
    // empty cate value.
    if (tag == null) {
      tag = "";
    }
    if (tag.equals("全部")) {
      tag = "";
    }
    boolean needLogin = false;
    // Most templates end with two %s placeholders for the token and the page. TYPE_MINE and
    // TYPE_HISTORY set needLogin. An unmatched type leaves url empty.
    switch (type) {
      case TYPE_NEW:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=multiList&contype=1,5&cate=" + tag + "&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        break;
      case TYPE_ALL:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=multiList&contype=1,5&sort=&cate=" + tag + "&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        break;
      case TYPE_NEW_PUBLISH:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=multiList&contype=1,5&cate=" + tag + "&sort=posttime&ver=" +
            AppUpdater.getClientVersion() + "&token=%s&page=%s";
        break;
      case TYPE_MINE:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=conlist&contype=1&uid=" +
            (context == null ? 0 : ((BaseApplication) context.getApplicationContext()).getUser_2().getId()) + "&token=%s&page=%s";
        needLogin = true;
        break;
      case TYPE_RECOMMEND:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=conlist&contype=1&conformat=1&cate=" + tag +
            "&sort=iscommend&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
        break;
      case TYPE_ANNOUNCE:
        url = "https://sdata.drinkfeed.example/app/conlist.php?action=conlist&" +
            "&contype=content&cate=活动公告&conformat=1&ver=" +
            AppUpdater.getClientVersion() +
            "&token=%s&page=%s";
        break;
      case TYPE_HISTORY:
        url = "https://sdata.drinkfeed.example/app/conlist.php" +
            "?action=seeHistory&uid=" + (context == null ? 0 : ((BaseApplication) context.getApplicationContext()).getUser_2().getId()) +
            "&contype=1" +
            "&ver=" +
            AppUpdater.getClientVersion() +
            "&token=%s&page=%s";
        needLogin = true;
    }
    BaseListFragment fragment = createFragment(
        url,
        R.drawable.ic_none_default,
        R.string.empty_default,
        true,
        R.layout.view_empty,
        needLogin,
        c);
    fragment.getArguments().putString(TYPE_KEY, type);
    // The stored tag is the normalized one, so a null tag is saved as an empty string.
    fragment.getArguments().putString(TAG_KEY, tag);
    return fragment;
  }

  public static final String TYPE_KEY = "type";
  public static final String TAG_KEY = "tag";
  public static final String TYPE_ALL = "typeAll";
  public static final String TYPE_NEW = "typeNew";
  public static final String TYPE_NEW_PUBLISH = "typeNewPublish";
  public static final String TYPE_RECOMMEND = "typeRecommend";
  public static final String TYPE_ANNOUNCE = "typeAnnounce";
  public static final String TYPE_HISTORY = "typeHistory";
  public static final String TYPE_MINE = "TYPE_MINE";

  @Override
  public void handleResponse(String response) {
    // A null or empty response returns without posting any message to the handler.
    if (!TextUtils.isEmpty(response)) {
      try {
        JSONObject json = new JSONObject(response);
        JSONArray hots = json.optJSONArray("hotTags");
        if (hots != null && hots.length() > 0) {
          // The list is replaced only for a non-empty array. Otherwise the previous hot topics
          // stay and are drawn again.
          hotTopics = Topic.getTopicListFromJSONArray(hots);
        }
        JSONArray dataArray = json.optJSONArray("list");
        // On page 3 with maxpage 3, paging stops and 23 is posted. If "maxpage" is absent, optInt
        // gives 0, so paging stops after any page.
        if (page >= json.optInt("maxpage")) {
          hasMore = false;
          handler.sendEmptyMessage(23);
        }
        // A missing "list" key leaves dataArray null. The call then throws, is caught below, and 2
        // is posted. Both branches post 3 so the view updates even when the page is empty.
        if (dataArray.length() > 0) {
          addItems(dataArray);
          handler.sendEmptyMessage(3);
        } else {
          handler.sendEmptyMessage(3);
        }
        renderHotTopics();
      } catch (Exception e) {
        CommonUtils.ignore(e.getMessage());
        handler.sendEmptyMessage(2);
      }
    }
  }

  @Override
  public void addItem(Object item) {

  }

  @Override
  public void addItems(JSONArray jsonArray) {
    try {
      // Clearing on page 1 makes a refresh replace rows instead of stacking them. Later pages are
      // appended without checking for duplicates.
      if (page == 1 && items != null) {
        items.clear();
      }
      // If parsing throws, the exception is dropped. On page 1 the list then stays cleared.
      items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
    } catch (Exception exception) {
      // nothing to do
    }
  }

  @Override
  public void bindListeners() {

  }

  @Override
  public void createAdapter() {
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

  String currentType;
  String currentTag;

  private List<Topic> hotTopics = new ArrayList<>();

  public void renderHotTopics() {
    // headerView must already exist. removeAllViews keeps repeated responses from stacking several
    // headers.
    if (headerView != null && hotTopics != null && hotTopics.size() > 0) {
      headerView.removeAllViews();
      View hotTopicView = LayoutInflater.from(activity).inflate(R.layout.view_post_list_header, null);
      RecyclerView recyclerView = (RecyclerView) hotTopicView.findViewById(R.id.hot_list);

      recyclerView.setHasFixedSize(true);
      recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      // The hot topics are laid out in two columns.
      recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
      recyclerView.setAdapter(new ListTopicHotAdapter(hotTopics));
      headerView.addView(hotTopicView);
    }
  }
}
