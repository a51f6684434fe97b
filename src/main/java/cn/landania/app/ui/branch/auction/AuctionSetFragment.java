/*
 * Lists auction sets in a single list and opens an item's phase screen when its wrap view is
 * tapped. The source URL depends on the CON_TYPE argument: type 16 uses one fixed URL and hides
 * the category radio group, and any other type starts on the first of four category URLs with the
 * group visible. Choosing a category disables the buttons, stores the new URL in mUrl, resets
 * paging and reloads. onDataLoaded then turns the buttons back on 800 ms later.
 */
package cn.landania.app.ui.branch.auction;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.landania.app.R;
import cn.landania.app.model.AuctionSet;
import cn.landania.app.ui.branch.auction.adapter.AuctionSetAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import cn.landania.app.ui.utils.Navigator;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class AuctionSetFragment extends BaseListFragment3 implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.setlis_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.setlis_but0)
    RadioButton setlis_but0;
    @BindView(R.id.setlis_but1)
    RadioButton setlis_but1;
    @BindView(R.id.setlis_but2)
    RadioButton setlis_but2;
    @BindView(R.id.setlis_but3)
    RadioButton setlis_but3;


    private static final String TAG = "AuctionSetFragment";

    /**
     * Used when the arguments carry no CON_TYPE, and passed on unchanged to the phase screen when
     * an item is opened.
     */
    private int conType = 7;

    //拍品分类：威士忌、葡萄酒、茅台、茶叶
    private String[] typeUrls = {
            "https://api.example/app/auction.php?action=getPhaseList&aType=威士忌" + HttpHelper.buildCommonParamString(),
            "https://api.example/app/auction.php?action=getPhaseList&aType=葡萄酒" + HttpHelper.buildCommonParamString(),
            "https://api.example/app/auction.php?action=getPhaseList&aType=茅台" + HttpHelper.buildCommonParamString(),
            "https://api.example/app/auction.php?action=getPhaseList&aType=茶叶" + HttpHelper.buildCommonParamString()
    };

    //CON_TYPE 为 16 时使用的列表地址
    private String[] contypeUrls = {"https://api.example/app/auction.php?action=getPhaseList&contype=16" + HttpHelper.buildCommonParamString()};


    //重新启用分类切换按钮
    private void enableButtons(){
        // radioGroup is null after the views are unbound, so a delayed call that arrives later
        // returns early. Any exception thrown by the setters is caught and dropped.
        try{
            if(radioGroup == null){
                return;
            }
            radioGroup.setEnabled(true);
            setlis_but0.setEnabled(true);
            setlis_but1.setEnabled(true);
            setlis_but2.setEnabled(true);
            setlis_but3.setEnabled(true);
        }catch (Exception e){
        }

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter is built on the base class's dataList through a raw List cast, so loaded
        // pages fill the same list it shows.
        return new AuctionSetAdapter((List) dataList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onDataLoaded(int currentPage, RequestSuccess tag) {
        if(radioGroup != null){
            // Posted on the radio group so it runs on the UI thread. The 800 ms delay keeps
            // categories locked briefly after each load, and the null check skips this once the
            // views are unbound.
            radioGroup.postDelayed(()->enableButtons(), 800);
        }
    }

    @Override
    protected Class getRequestClass() {
        return AuctionSet.class;
    }

    @Override
    protected String getDefaultUrl() {
        // Returns whichever URL onInitData or the category listener last stored.
        return this.mUrl;
    }

    @Override
    protected void onInitData() {
        // Sends taps on child views that AuctionSetAdapter registers (the wrap view) to
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);

        // With no arguments, or no CON_TYPE key, conType keeps its default of 7.
        if (getArguments() != null && getArguments().containsKey("CON_TYPE")) {
            conType = getArguments().getInt("CON_TYPE");
        }

        // For example, CON_TYPE 16 loads contypeUrls[0] with no category buttons shown. The
        // default 7 loads typeUrls[0] with the buttons visible.
        if (conType == 16){
            this.mUrl = contypeUrls[0];
            radioGroup.setVisibility(View.GONE);
        }else{
            this.mUrl = typeUrls[0];
            radioGroup.setVisibility(View.VISIBLE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A category change is acted on only while the refresh layout is idle
                // (RefreshState.None), so a new load is not started during one already running.
                if(!(createRefreshLayout().getState() == RefreshState.None)){
                    return;
                }
                // All five controls stay disabled until onDataLoaded re-enables them after the
                // load.
                radioGroup.setEnabled(false);
                setlis_but0.setEnabled(false);
                setlis_but1.setEnabled(false);
                setlis_but2.setEnabled(false);
                setlis_but3.setEnabled(false);
                // The checked button's id selects the URL index. An id not listed here leaves mUrl
                // as it was.
                switch (checkedId) {
                    case R.id.setlis_but0:
                        mUrl = typeUrls[0];
                        break;
                    case R.id.setlis_but1:
                        mUrl = typeUrls[1];
                        break;
                    case R.id.setlis_but2:
                        mUrl = typeUrls[2];
                        break;
                    case R.id.setlis_but3:
                        mUrl = typeUrls[3];
                        break;
                }
                // pageIndex goes back to 1 so paging restarts for the new URL before loadPage(0)
                // reloads.
                pageIndex = 1;
                loadPage(0);
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AuctionSet auctionSet = (AuctionSet) adapter.getItem(position);
        // The tapped set's name and id, plus this fragment's conType, are handed to the phase
        // screen.
        Navigator.openAuctionPhase(activity, auctionSet.getName(), conType , auctionSet.getId());
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain setlis_radioGroup and all four buttons, because the view
        // binding requires each one.
        return R.layout.fragment_list_auction_setlis;
    }

}
