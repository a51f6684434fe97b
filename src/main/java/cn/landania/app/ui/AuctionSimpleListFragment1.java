/*
 * Shows a paged list of the user's auction participation. A three-button radio group picks the
 * time status (notover, hammer, isover), and the CON_TYPE argument picks the auction kind; both go
 * into the request URL that getDefaultUrl builds and stores in mUrl. onDataLoaded passes the
 * server time and any treaty data to ListAuctionSimpleAdapter2 and, for notover, posts a
 * participation count on the EventBus. EventBus events can refresh the list or merge pushed
 * auction state into it. A status switch is accepted only while the refresh layout is idle.
 */
package cn.landania.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.landania.app.R;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.branch.auction.adapter.ListAuctionSimpleAdapter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talnovik.base.http.RequestFormat;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 记录类型列表
 */
public class AuctionSimpleListFragment1 extends BaseListFragment3 {

    private final String tag = "AuctionSimpleListFragment1";
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.but0)
    RadioButton but0;
    @BindView(R.id.but1)
    RadioButton but1;
    @BindView(R.id.but2)
    RadioButton but2;

    //竞拍类型，对应请求参数 contype
    int conType = 7;
    private List<String> tabTitles = Arrays.asList("正在参与", "我的中拍", "历史竞拍");

    //作品竞拍状态 notover 正在预展或正在竞拍   isover 已结束    hammer 已成交
    private String timeStatus = "notover";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_default_shop;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ListAuctionSimpleAdapter2(activity, (List) dataList);
    }

    private void hideTabTooltip(TabLayout.Tab tab) {
        tab.view.setLongClickable(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            tab.view.setTooltipText("");
        }
    }

    /**
     * Runs on the main thread, so dataList and the adapter are touched on the same thread as the
     * list view. AUCTION_REFRESH starts a pull-to-refresh; GE_PAI_DATA_U applies pushed state only
     * when both the shown list and the pushed list are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {
        if (bean == null) return;
        if (bean.getEvent() == EventsEnum.AUCTION_REFRESH) {
            createRefreshLayout().autoRefresh();
        } else if (bean.getEvent() == EventsEnum.GE_PAI_DATA_U) {
            ArrayList<Auction> auctions = bean.getAuctions();
            long curSec = bean.getServiceTime();
            if (dataList != null && dataList.size() > 0) {
                if (auctions != null && auctions.size() > 0) {
                    // The current list and the pushed auctions go to Auction.getStateUpdate, and
                    // its result, together with the pushed server time, goes to
                    // Auction.getServerTimeList; the whole list is then redrawn.
                    Auction.getServerTimeList(Auction.getStateUpdate((List) dataList, auctions), curSec);
                    //因为这里是在主线程执行的所以不要担心线程的更新安全性
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销FragmentEventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //预展+竞拍中
        try {
            // Reloads the first page on each resume, but only while the notover status is shown;
            // if mUrl is still null the exception is swallowed and nothing loads.
            if (mUrl.contains("notover")) {
                loadPage(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess success) {
        LogUtils.d(tag, " ---- loadType = " + loadType);
        if (radioGroup != null) {
            // The buttons that onCheckedChanged disabled come back 1100 ms after the data arrives,
            // so the user cannot switch status again right away; failures, such as views already
            // unbound, are ignored.
            radioGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 数据加载完毕可进行操作
                    try {
                        radioGroup.setEnabled(true);
                        but0.setEnabled(true);
                        but1.setEnabled(true);
                        but2.setEnabled(true);
                    } catch (Exception e1) {
                    }
                }
            }, 1100);
        }
        //预展+竞拍中
        try {
            if (mUrl.contains("notover")) {
                // Posts the number of loaded items for the auction kind in the URL: contype 7, 17
                // and 16 map to the D, K and 个拍 participation events. For example, contype=17 with
                // 3 items posts AUCTION_K_PARTICIPATE with 3; other kinds post nothing.
                if (mUrl.contains("contype=7")) {
                    //D拍
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_D_PARTICIPATE, success.getLists().size() > 0 ? success.getLists().size() : 0));
                } else if (mUrl.contains("contype=17")) {
                    //K拍
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_K_PARTICIPATE, success.getLists().size() > 0 ? success.getLists().size() : 0));
                } else if (mUrl.contains("contype=16")) {
                    //个拍
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_GE_PAI_PARTICIPATE, success.getLists().size() > 0 ? success.getLists().size() : 0));
                }
            }
        } catch (Exception e) {
        }
        // Presence is checked up front, so a response without treaty data leaves the adapter's
        // treaty setters uncalled.
        boolean containsTreatiesData = success.data.has("treatiesData");
        boolean containsTreatiesData2 = success.data.has("treatiesData2");
        // The server time is in seconds; when the key is missing, the device clock is used after
        // converting from milliseconds, so 5,000 ms becomes 5.
        try {
            //服务器时间，单位秒
            ((ListAuctionSimpleAdapter2) adapter).setServerTime(success.getData().getLong(RequestFormat.DATA_SERVERTIME_STRING));
        } catch (JSONException e) {
            ((ListAuctionSimpleAdapter2) adapter).setServerTime(System.currentTimeMillis() / 1000);
        }
        // A parse failure skips setPrimaryTreaty without any report; the same holds for the
        // secondary treaty below.
        if (containsTreatiesData) {
            try {
                TreatiesBean treatiesData = JSON.parseObject(success.data.getString("treatiesData"), new TypeReference<TreatiesBean>() {
                });
                if (adapter != null) {
                    ((ListAuctionSimpleAdapter2) adapter).setPrimaryTreaty(treatiesData);
                }
            } catch (Exception e) {
            }
        }
        if (containsTreatiesData2) {
            try {
                TreatiesBean treatiesData = JSON.parseObject(success.data.getString("treatiesData2"), new TypeReference<TreatiesBean>() {
                });
                if (adapter != null) {
                    ((ListAuctionSimpleAdapter2) adapter).setSecondaryTreaty(treatiesData);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    /**
     * Rebuilds mUrl as a side effect as well as returning it, which is why onCheckedChanged calls
     * it without using the result. With timeStatus hammer and conType 16, the query holds
     * time_status=hammer&contype=16, followed by the common parameters.
     */
    @Override
    protected String getDefaultUrl() {
        return mUrl = "https://data.auction.example/app/conlist.php?action=partakeAuctionList&time_status=" + timeStatus + "&contype=" + conType + HttpHelper.buildCommonParamString();
    }

    @Override
    protected void onInitData() {
        // CON_TYPE overrides the default of 7 and reaches requests only through the next
        // getDefaultUrl call.
        if (getArguments() != null && getArguments().containsKey("CON_TYPE")) {
            conType = getArguments().getInt("CON_TYPE");
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A status change is acted on only while the refresh layout is idle; all three
                // buttons are then disabled until onDataLoaded re-enables them.
                if (createRefreshLayout().getState() == RefreshState.None) {
                    radioGroup.setEnabled(false);
                    but0.setEnabled(false);
                    but1.setEnabled(false);
                    but2.setEnabled(false);
                    switch (checkedId) {
                        case R.id.but0:
                            //作品竞拍状态 notover 正在预展或正在竞拍   isover 已结束    hammer 已成交
                            timeStatus = "notover";
                            break;
                        case R.id.but1:
                            timeStatus = "hammer";
                            break;
                        case R.id.but2:
                            timeStatus = "isover";
                            break;
                    }

                    getDefaultUrl();
                    // pageIndex goes back to 1 so paging restarts for the new status; the request
                    // then uses the same load type 0 as onResume.
                    pageIndex = 1;
                    loadPage(0);
                } else {
                    // Keeps the checked button in line with the status that is still shown.
                    radioGroup.check("hammer".equals(timeStatus) ? R.id.but1 : "isover".equals(timeStatus) ? R.id.but2 : R.id.but0);
                }
            }
        });
    }

}
