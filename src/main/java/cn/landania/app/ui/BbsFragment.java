/*
 * Hosts the forum screen, which holds a title, a pop-up tab menu and one article list.
 * onCreateView inflates the layout, binds the annotated views and click handlers through
 * ViewUtils, keeps the activity as context, and shows the "new" feed. Choosing a tab sets the
 * title and swaps a fresh ArticleListFragment2 of that type into the list container. The tabWrap
 * view acts as the menu: it is shown by one click and hidden by a tab choice, the
 * search-for-people item, or a tap on the wrap itself.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BbsFragment extends BaseAppFragment {
  private Context context;

  public static BbsFragment newInstance() {
    return new BbsFragment();
  }

  private View rootView;

  @OnClick(R.id.btn_search)
  public void onAuctionClick(View v) {
    try {
      ((MainActivity) getActivity()).gotoAuction();
    } catch (Exception exception) {

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_bbs, container, false);
    // The injection and the context assignment must happen before showDefaultTab. setTitleForType
    // needs titleView, and switchTab casts context.
    ViewUtils.inject(this, rootView);
    context = getActivity();
    showDefaultTab(rootView);
    return rootView;
  }

  private BaseListFragment currentFragment;

  @OnClick(R.id.btn_publish2)
  public void onPublishClick(View v) {
    // A logged-in user opens publish verification with argument 1. Anyone else gets the login
    // confirmation dialog.
    if (app.isLogin()) {
      Navigator.openPublishVerify(context, 1);
    } else {
      AccountUtils.showLoginConfirmDialog(context);
    }
  }


  @OnClick(R.id.menu_search_for_people)
  public void onCloseMenuClick(View v) {
    Navigator.openSearchForPeople(context);
    tabWrap.setVisibility(View.GONE);
  }

  @ViewInject(R.id.tab_wrap)
  private ViewGroup tabWrap;

  @OnClick(R.id.menu_post_type)
  public void onShowMenuClick(View v) {
    tabWrap.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.tab_wrap)
  public void onHideMenuClick(View v) {
    tabWrap.setVisibility(View.GONE);
  }

  @OnClick({R.id.btn_new, R.id.btn_hot, R.id.btn_follow, R.id.btn_reply})
  public void onTabSelected(View v) {
    switch (v.getId()) {
      case R.id.btn_new:
        switchTab(ArticleListFragment2.TYPE_NEW);
        break;
      case R.id.btn_hot:
        switchTab(ArticleListFragment2.TYPE_HOT);
        break;
      case R.id.btn_follow:
        switchTab(ArticleListFragment2.TYPE_FOLLOW);
        break;
      case R.id.btn_reply:
        switchTab(ArticleListFragment2.TYPE_REPLY);
        break;
    }
    tabWrap.setVisibility(View.GONE);
  }

  private void showDefaultTab(View view) {
    switchTab(ArticleListFragment2.TYPE_NEW);
  }


  private void switchTab(String type) {
    try {
      setTitleForType(type);
      // The list is placed with the activity's support fragment manager, not a child manager. Any
      // failure, such as a context that is not a FragmentActivity, is swallowed. If it fails after
      // setTitleForType, the title may already show the new type.
      FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
      // A new fragment is created on every switch, and replace discards the previous one, so the
      // list reloads from scratch each time.
      currentFragment = (ArticleListFragment2) ArticleListFragment2.createFragment(context, ArticleListFragment2.class, type);
      fragmentManager.beginTransaction().replace(R.id.fragment_bbs_list_container, currentFragment).commit();
    } catch (Exception exception) {

    }
  }

  @ViewInject(R.id.title_title)
  private TextView titleView;

  /**
   * Only the four tab types set a title. Any other type leaves the current title unchanged.
   */
  private void setTitleForType(String type) {
    switch (type) {
      case ArticleListFragment2.TYPE_HOT:
        titleView.setText("最热帖");
        break;
      case ArticleListFragment2.TYPE_NEW:
        titleView.setText("威士忌交流");
        break;
      case ArticleListFragment2.TYPE_FOLLOW:
        titleView.setText("关注贴");
        break;
      case ArticleListFragment2.TYPE_REPLY:
        titleView.setText("回复贴");
        break;
      default:

    }
  }
}
