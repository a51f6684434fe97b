/*
 * Shows a paged list of articles for one content type and, for every type but the collect type, a
 * swipeable focus banner above it. The static factory picks a list URL and login flag from the
 * type string and stores the type in the arguments, which createContentView reads back.
 * bindListeners starts the focus request; its success callback fills focusItems and one
 * FocusItemFragment per item, then builds the banner header, the pager and the dot indicator. Page
 * changes go through mFocusHandler, which redraws the dots and title and records the current index
 * in mFocusCurrent.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.adapter.ListNewsAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.utils.NewsUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NewsListFragment extends BaseListFragment {
   public static final String EXTRA_TYPE = "type";

   public static final String TYPE_TOP = "typeTop";
   public static final String TYPE_PRODUCT = "typeProduct";
   public static final String TYPE_HOT = "typeHOT";
   public static final String TYPE_KNOWLEDGE = "typeKnowledge";
   public static final String TYPE_COLLECT = "typeCollect";


   /**
    * Read from the arguments in createContentView; bindListeners dereferences it, so it must be
    * set before that runs.
    */
   String mtype;

   private RelativeLayout mFocusView;

   private ViewPager mFocusViewPager;

   private TabPagerAdapter mfocusAdapter;

   /**
    * Kept index-aligned with focusItems, since addToFocus builds one fragment per item in the same
    * order.
    */
   private List<Fragment> mfocusFragments = new ArrayList<Fragment>();

   /**
    * Index of the selected banner page; reused as the start page when the pager is rebuilt.
    */
   private int mFocusCurrent = 0;

   /**
    * Only has to match the check in mFocusHandler so page-change messages can be told apart.
    */
   private static final int ON_FOCUS_CHANGE = 2000 * 1000 + 369;

   TextView title_img;

   /**
    * An unknown type leaves pos at -1, so no case matches, apiUrl stays empty and isNeedLogin
    * stays false.
    */
   public static BaseListFragment newInstance(Class<?> clazz, String type) {

      String apiUrl = "";

      boolean isNeedLogin = false;

      int pos = -1;

      switch (type) {
         case TYPE_TOP:
            pos = 0;
            break;
         case TYPE_PRODUCT:
            pos = 1;
            break;
         case TYPE_KNOWLEDGE:
            pos = 3;
            break;
         case TYPE_HOT:
            pos = 2;
            break;
         case TYPE_COLLECT:
            pos = 4;
            break;
      }

      // Each URL keeps two %s placeholders, token first and page second, so the caller must fill
      // them in that order.
      switch (pos) {
         case 0:
            apiUrl = "https://data.newsapp.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=资讯&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
            break;
         case 1:
            apiUrl = "https://data.newsapp.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=知识&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
            break;
         case 2:
            apiUrl = "https://data.newsapp.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=新品&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
            break;
         case 3:
            apiUrl = "https://data.newsapp.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=专栏&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
            break;
         case 4:
            apiUrl = "https://data.newsapp.example/app/conlist.php?action=favlist&contype=5&conformat=2&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
            // Only the collect list uses the favlist action and requires login.
            isNeedLogin = true;
      }

      BaseListFragment fragment = createFragment(
              apiUrl, R.drawable.ic_none_default,
              R.string.empty_default,
              true,
              R.layout.view_empty,
              isNeedLogin,
              clazz);
      // Relies on createFragment having already set an arguments bundle; createContentView reads
      // this value back.
      fragment.getArguments()
              .putString(EXTRA_TYPE, type);
      return fragment;
   }

   @Override
   public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
      loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
      listView = (XListView) rootView.findViewById(R.id.list);

      mtype = getArguments().getString(EXTRA_TYPE);

   }

   @Override
   public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

   }

   @Override
   public void bindListeners() {
      // The collect list never requests or shows the focus banner.
      if (!mtype.equals(TYPE_COLLECT)) {
         iniFocusView();
      }

   }

   @Override
   public void addItems(JSONArray jsonArray) {
      try {
         // Page 1 means a fresh load, so old rows are dropped; with parsing failures caught, a
         // failed first page leaves the list empty.
         if (page == 1 && items != null) {
            items.clear();
         }

         items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
      } catch (Exception e) {

      }
   }

   @Override
   public void createAdapter() {
      adapter = new ListNewsAdapter(activity, (List) items);
   }

   @Override
   public void addItem(Object lists) {

   }

   public void iniFocusView() {
      NewsUtils.getFocus(activity, mtype, new NewsUtils.CallBack() {
         @Override
         public void success(ArrayList<FocusItem> focusItemList, AuctionAlertData auctionAlertData) {
            addToFocus(focusItemList);
            iniFocus();
         }

         @Override
         public void error(String err) {
            // Hides the whole header when the focus request fails, so no empty banner space
            // remains.
            headerView.setVisibility(View.GONE);
         }
      });
   }

   public void iniFocus() {
      try {
         // The banner is inflated only while the header is empty, so a repeated success callback
         // reuses the existing views.
         if (headerView.getChildCount() <= 0) {
            mFocusView = (RelativeLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.view_focus, null);

            title_img = (TextView) mFocusView.findViewById(R.id.title_img);

            headerView.addView(mFocusView);

            RelativeLayout mfocusWrap = (RelativeLayout) mFocusView.findViewById(R.id.foucs_wrap);

            mFocusViewPager = (ViewPager) mFocusView.findViewById(R.id.foucs_tab);
         }

         // With no focus items, the header holds an inflated but unconfigured banner and the pager
         // gets no adapter.
         if (mfocusFragments.size() > 0) {
            iniFocusNav(mFocusCurrent);
            iniFoucsTab();
            if (title_img != null) {
               if (focusItems.size() > 0) {
                  title_img.setText(focusItems.get(0).getTitle());
               }
            }
         }
      } catch (Exception e) {

      }
   }

   private FragmentManager mChildFragmentManager;

   public void iniFoucsTab() {
      try {
         mChildFragmentManager = getChildFragmentManager();

         // Each call makes a new adapter from the current fragment list, with the child fragment
         // manager so the pages belong to this fragment.
         mfocusAdapter = new TabPagerAdapter(mChildFragmentManager, mfocusFragments);
         mFocusViewPager.setAdapter(mfocusAdapter);
         mFocusViewPager.setCurrentItem(mFocusCurrent);
         // A listener is added on every call to this method, so a rebuilt banner may have more
         // than one posting messages.
         mFocusViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // Selection is passed through the handler instead of updating the dots directly;
               // the boxed int in obj is unboxed in handleMessage.
               Message message = new Message();
               message.obj = position;
               message.what = ON_FOCUS_CHANGE;
               mFocusHandler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
         });

      } catch (Exception e) {
         // Any failure while setting up the pager hides the banner.
         mFocusView.setVisibility(View.GONE);
      }
   }

   Handler mFocusHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         if (msg.what == ON_FOCUS_CHANGE) {
            iniFocusNav((Integer) (msg.obj));
         }
      }
   };

   /**
    * Rebuilds every dot on each call: with three pages and position 1, three dots are inflated and
    * only the second gets the solid black shape.
    */
   public void iniFocusNav(int position) {
      try {
         LinearLayout mfocusNav = (LinearLayout) mFocusView.findViewById(R.id.foucs_nav);
         mfocusNav.removeAllViews();

         if (title_img != null) {
            // Guards the title lookup, since position comes from the pager and is checked against
            // focusItems.
            if (position < focusItems.size()) {
               title_img.setText(focusItems.get(position).getTitle());
            }
         }

         for (int i = 0; i < mfocusFragments.size(); i++) {
            LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.item_foucs_nav, null);
            ImageView imageView = (ImageView) layout.findViewWithTag("button");

            imageView.setImageResource(R.drawable.shape_oval_20black_5dp);
            if (i == position) {
               imageView.setImageResource(R.drawable.shape_oval_black_5dp);
            }

            mfocusNav.addView(layout);
         }
         // Saved last, so a call that throws partway leaves the previous index in place.
         mFocusCurrent = position;
      } catch (Exception e) {

      }
   }

   List<FocusItem> focusItems = new ArrayList<>();

   /**
    * Replaces, not appends, both the items and their page fragments; call iniFocus afterwards to
    * show them.
    */
   public void addToFocus(List<FocusItem> list) {
      if (focusItems != null) {
         focusItems.clear();
         focusItems.addAll(list);
      }

      mfocusFragments.clear();

      for (FocusItem focusItem : list) {
         FocusItemFragment fragment = FocusItemFragment.newInstance(focusItem);
         mfocusFragments.add(fragment);
      }

   }
}
