package cn.landania.app.ui.branch.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.MessageList;

import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.ui.utils.MessageUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnovik.base.base.BaseFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.BaseApplication;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Message centre with four tabs. Tab badges are driven by MessageList counts and by unread events
 * that the adapters post.
 */
public class MessageHomeActivity extends BaseActivity {

    private static final String TAG = MessageHomeActivity.class.getSimpleName();

    @BindView(R.id.title_title)
    TextView titleTv;

    @BindView(R.id.title_edit)
    TextView titleRight;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.message_viewpager)
    CustomViewPager viewPager;

    /**
     * These titles are also the switch keys in setupTabs. Their order fixes the tab indexes 0 to 3
     * used by showMsg and hideMsg.
     */
    private String[] tabTitles = new String[]{"消息", "评论", "点赞", "关注"};

    TabPagerAdapter tabAdapter;
    List<Fragment> fragments = new ArrayList<>();
    ArrayList<String> fragmentTitles = new ArrayList<>();

    private MessageList messageList;

    private int unreadCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_home;
    }

    @Override
    protected void initData() {
        super.initData();

        // EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        titleTv.setText(R.string.message_page);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.all_read_str);

        //首次获取数据
        loadMessages(true);
    }

    /**
     * This appends to fragments and fragmentTitles, so it must run only once. A second call would
     * duplicate every tab.
     */
    private void setupTabs() {
        for (String title : tabTitles) {
            fragmentTitles.add(title);
            switch (title) {
                case "消息":
                    Fragment fragment = BaseFragment
                            .create(MessageListFragment.class);
                    // After a failed load messageList is null, and the message tab is created
                    // without arguments.
                    if (messageList != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", messageList);
                        fragment.setArguments(bundle);
                    }
                    fragments.add(fragment);
                    break;
                case "评论":
                    // The list URL carries the current user's id as senduid.
                    fragments.add(BaseListFragment.createWithUrl(
                            "https://sdata.liquorapp.example/app/message.php?action=listsendme&msgtype=comment&senduid=" + BaseApplication.getInstance().getUser_2().getId(), WebFragment.class));
                    break;
                case "点赞":
                    fragments.add(BaseListFragment.createWithUrl(
                            "https://sdata.liquorapp.example/app/message.php?action=listsendme&msgtype=praise&senduid=" + BaseApplication.getInstance().getUser_2().getId(), WebFragment.class));
                    break;
                case "关注":
                    fragments.add(BaseListFragment.createWithUrl(
                            "https://sdata.liquorapp.example/app/message.php?action=listsendme&msgtype=follow&senduid=" + BaseApplication.getInstance().getUser_2().getId(), WebFragment.class));
                    break;
            }
        }

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, fragmentTitles);

        viewPager.setAdapter(tabAdapter);
        //滑动组件
        tabLayout.setViewPager(viewPager, tabTitles);
        //刷新标签显示
        refreshTabBadges();
        //对viewPager添加页面切换监听器
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                //切换到非首个标签时，清除该标签的未读标记
                if (i > 0) {
                    tabLayout.hideMsg(i);
                }
            }
        });
    }

    private void loadMessages(final boolean firstLoad) {
        MessageUtils.loadMessageList(new MessageUtils.MessageListCallback() {
            @Override
            public void onLoaded(MessageList message_list) {
                messageList = message_list;
                // The first tab's badge sums notices and chats, e.g. 2 notices and 3 chats give 5.
                unreadCount = messageList.getNotice() + messageList.getChat();
                if (firstLoad) {
                    setupTabs();
                } else {
                    refreshTabBadges();
                }
            }

            @Override
            public void error(String msg) {
                // Tabs are still built on error so the page stays usable. refreshTabBadges then
                // returns early because messageList is null.
                setupTabs();
            }
        });
    }

    private void refreshTabBadges() {
        if (messageList == null)
            return;

        if (unreadCount > 0) {
            tabLayout.showMsg(0, unreadCount);
        } else {
            tabLayout.hideMsg(0);
        }

        if (messageList.getComment() > 0) {
            tabLayout.showMsg(1, messageList.getComment());
        } else {
            tabLayout.hideMsg(1);
        }

        if (messageList.getPraise() > 0) {
            tabLayout.showMsg(2, messageList.getPraise());
        } else {
            tabLayout.hideMsg(2);
        }

        if (messageList.getFollow() > 0) {
            tabLayout.showMsg(3, messageList.getFollow());
        } else {
            tabLayout.hideMsg(3);
        }

        // Every badge gets the same offset.
        tabLayout.setMsgMargin(0, 30, 0);
        tabLayout.setMsgMargin(1, 30, 0);
        tabLayout.setMsgMargin(2, 30, 0);
        tabLayout.setMsgMargin(3, 30, 0);
    }

    @OnClick({R.id.title_left, R.id.title_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_edit:
                // The server is only called when at least one badge count is above zero.
                if (messageList != null && (unreadCount > 0 || messageList.getComment() > 0 || messageList.getPraise() > 0 || messageList.getFollow() > 0)) {
                    MessageUtils.setMessageRead(BaseApplication.getInstance(), "", new MessageUtils.ActionCallback() {
                        @Override
                        public void success(String msg) {
                            EventBus.getDefault().post(new EventBean(EventsEnum.MESSAGE_NOTICE_ALL_READ));
                            // Only unreadCount is zeroed. The per-tab counts in messageList keep
                            // their values.
                            unreadCount = 0;
                            tabLayout.hideMsg(0);
                            tabLayout.hideMsg(1);
                            tabLayout.hideMsg(2);
                            tabLayout.hideMsg(3);
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null)
            return;
        if (eventBean.getEvent() == EventsEnum.MESSAGE_NOTICE_SUM) {
            // The payload must be a non-null Integer, the count one row has just marked read.
            // Example: 5 unread minus 3 leaves 2.
            int value = (int) eventBean.getObject();
            unreadCount -= value;
            // Zero or below hides the badge instead of showing a non-positive number.
            if (unreadCount > 0) {
                tabLayout.showMsg(0, unreadCount);
            } else {
                tabLayout.hideMsg(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus no longer delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
