/*
 * Member home page with three tabs, posts, wines and wine ratings, each hosted by its own fragment
 * in its own FrameLayout container. onCreate reads the from, id, nickname and type extras, then
 * init shows the tab named by type and creates the other two fragments as well. Each add method
 * creates its fragment at most once and wires the fragment's tab-change callback to switchTab. So
 * a tab change reported by any fragment toggles container visibility and passes the scroll type on
 * to the fragment now shown.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.User;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MemberHomeNewActivity extends BaseActivity {

    /**
     * Each fragment field stays null until its add method succeeds, and the null check there stops
     * a second instance from being created.
     */
    MemberHomeNewFrgment postFragment;
    private User user;
    private int memberId;
    @ViewInject(R.id.fragment_post_container)
    private FrameLayout postContainer;
    @ViewInject(R.id.fragment_wine_container)
    private FrameLayout wineContainer;
    @ViewInject(R.id.fragment_wine_rate_container)
    private FrameLayout wineRateContainer;
    MemberHomeNewWineFrgment wineFragment;
    MemberHomeNewWineRateFrgment wineRateFragment;

    /**
     * Tab key from the intent: "typeWine" and "typeWineRate" pick those tabs, and anything else,
     * including null, picks posts.
     */
    String type;

    private String nickname;
    private Context context = this;
    public static final String FROM_MESSAGE = "fromMessage";//从消息中心过来的
    public static final String EXTAR_FROM= "from";
    String from;

    private void addPostFragment(){
        if (postFragment == null) {
            // If creating or committing throws, the exception is dropped and postFragment may
            // still be null, so a later call tries again; showPostTab checks for null before
            // scrolling.
            try {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                postFragment = (MemberHomeNewFrgment)
                        MemberHomeNewFrgment.createFragmentWithoutUser(from, "typePost", memberId,nickname);
                postFragment.setOnTabChangeListener(new MemberHomeNewFrgment.OnTabChangeListener() {
                    @Override
                    public void onTabChanged(String selectType,int scrollType) {
                        switchTab(selectType,scrollType );
                    }
                });
                // commitAllowingStateLoss lets the transaction commit even after state has been
                // saved, but that change is then not kept in the saved state.
                manager.beginTransaction().replace(R.id.fragment_post_container, postFragment).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    private void initImmersionBar(){
        // statusBarView refers to R.id.top_view from the layout, so this runs after setContentView
        // in onCreate.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();
    }

    private void addWineFragment() {
        if (wineFragment == null) {
            try {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                wineFragment = (MemberHomeNewWineFrgment)
                        MemberHomeNewWineFrgment.createFragmentByType(from, "typeWine", memberId,nickname);
                wineFragment.setTabChangeListener(new MemberHomeNewWineFrgment.TabChangeListener(){
                    @Override
                    public void onTabChange(String selectType,int scrollType)  {
                        switchTab(selectType, scrollType);
                    }
                });
                manager.beginTransaction().replace(R.id.fragment_wine_container, wineFragment).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    private void addWineRateFragment() {
        if (wineRateFragment == null) {
            try {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                wineRateFragment = (MemberHomeNewWineRateFrgment)
                        MemberHomeNewWineRateFrgment.newInstanceWithoutMember(from, "typeWineRate", memberId,nickname);
                wineRateFragment.setTabChangeListener(new MemberHomeNewWineRateFrgment.TabChangeListener() {
                    @Override
                    public void onTabSwitch(String selectType, int scrollType) {
                        switchTab(selectType,scrollType );
                    }
                });
                manager.beginTransaction().replace(R.id.fragment_wine_rate_container, wineRateFragment).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Dispatches on the key a fragment reports: "typePost" and "typeWineRate" go to their own
     * tabs, and every other value falls through to the wine tab.
     */
    private void switchTab(String type,int scrollType) {
        if (type.equals("typePost")) {
            showPostTab(scrollType);
        } else if(type.equals("typeWineRate")){
            showWineRateTab(scrollType);
        }else {
            showWineTab(scrollType);
        }
    }

    /**
     * Exactly one container is made visible, the fragment is added if it is not yet present, and
     * then it is asked to scroll by scrollType; the other two show methods follow the same steps.
     */
    private void showPostTab(int scrollType) {
        postContainer.setVisibility(View.VISIBLE);
        wineContainer.setVisibility(View.GONE);
        wineRateContainer.setVisibility(View.GONE);
        addPostFragment();
        if(postFragment!=null){
            postFragment.scrollToTop(scrollType);
        }
    }

    /**
     * 默认加载这三个Fragment
     */
    private void init(){
        // Example: type "typeWine" shows the wine tab with scroll 0, which adds wineFragment, and
        // then adds the post and rating fragments; so all three fragments exist after init,
        // whichever branch runs.
        if (type != null && type.equals("typeWine")) {
            showWineTab(0);
            addPostFragment();
            addWineRateFragment();
        }else if(type != null && type.equals("typeWineRate")){
            showWineRateTab(0);
            addPostFragment();
            addWineFragment();
        }else {
            showPostTab(0);
            addWineRateFragment();
            addWineFragment();
        }
    }

    private void showWineTab(int scrollType) {
        postContainer.setVisibility(View.GONE);
        wineContainer.setVisibility(View.VISIBLE);
        wineRateContainer.setVisibility(View.GONE);
        addWineFragment();
        if(wineFragment!=null){
            // The wine fragment gets checkHeaderScroll instead of scrollToTop.
            wineFragment.checkHeaderScroll(scrollType);
        }
    }

    private void showWineRateTab(int scrollType){
        postContainer.setVisibility(View.GONE);
        wineContainer.setVisibility(View.GONE);
        wineRateContainer.setVisibility(View.VISIBLE);
        addWineRateFragment();
        if(wineRateFragment!=null){
            wineRateFragment.scrollToTop(scrollType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs, so the base class's creation code sees false; this
        // activity sets up its bars itself in initImmersionBar.
        iniBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_home_new);
        initImmersionBar();
        ViewUtils.inject(this);
        // The fragment factories take these extras, so they are read before init runs.
        from = getIntent().getStringExtra(EXTAR_FROM);
        memberId = getIntent().getIntExtra("id", 0);
        nickname = getIntent().getStringExtra("nickname");
        type = getIntent().getStringExtra("type");//打开与酒评对应的tab

        init();
    }
}
