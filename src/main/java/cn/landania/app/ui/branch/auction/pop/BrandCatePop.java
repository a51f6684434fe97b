/*
 * Shows a full-screen popup that lists auction categories grouped by an index value, lets the user
 * jump to a group from a side index bar, and broadcasts the chosen category ids over EventBus. The
 * constructor inflates and binds the layout, attaches the adapter to the shared cates list, then
 * requests the categories through a callback. When the data arrives, the list is refilled in place
 * and the side bar is built from it once. selectCates and the reset button set the selected flags
 * on CateList entries and refresh the adapter. showPop dims the host window to half alpha and
 * dismiss restores it.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionCateAdapter3;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.CateList;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.SidebarEx;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandCatePop extends PopupWindow {
    private static final String TAG = "BrandCatePop";

    private Activity activity;
    private Context context;
    private View contentView;

    /**
     * One list instance is shared by the adapter and the side bar callback; it is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing the same object.
     */
    private List<AuctionCate> cates = new ArrayList<>();
    private AuctionCateAdapter3 brandAdapter;

    @BindView(R.id.list1)
    XListView listView;
    @BindView(R.id.sidrbar1)
    SidebarEx sidebar;
    @BindView(R.id.floating_header)
    TextView sidebarTip;
    /**
     * Set on the first load so that sections and the side bar callback are configured only once,
     * even if the categories are loaded again.
     */
    boolean sidebarReady = false;

    public BrandCatePop(Context mContext) {
        this.context = mContext;
        // The context must be an Activity, or the cast throws; setBackgroundAlpha needs its
        // Window.
        this.activity = (Activity) mContext;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_brand_cate, null);
        // Binding has to happen before initList, which dereferences listView.
        ButterKnife.bind(this, contentView);

        // The adapter is created before the load starts because the load callback reaches
        // initSidebar, whose jump handler uses brandAdapter.
        initList();
        loadCates();

        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(contentView);
    }

    private void loadCates() {
        AuctionUtils.loadAuctionCates(activity, new AuctionUtils.AuctionCateCallback() {
            @Override
            public void onCatesLoaded(List<AuctionCate> data) {
                // The list is cleared and refilled in place instead of replaced, because the
                // adapter holds a reference to this exact list.
                cates.clear();
                cates.addAll(data);
                initSidebar();
            }

            @Override
            public void error(String txt) {

            }
        });
    }

    private void clearSelection() {
        if (cates == null || cates.size() == 0)
            return;

        for (AuctionCate cate : cates) {
            if (cate == null || cate.getList()==null|| cate.getList().size()==0)
                return;

            for (CateList item : cate.getList()) {
                item.setSelect(false);
            }
        }
    }

    private void initList() {
        brandAdapter = new AuctionCateAdapter3(activity, cates);
        listView.setAdapter(brandAdapter);
        // Pull-to-refresh and load-more are both switched off, so the list only changes through
        // loadCates.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }


    private void initSidebar() {
        if (sidebarReady) return;
        sidebarReady = true;

        // Collects the distinct index values in first-seen order; for example, categories indexed
        // A, A, B, A give the sections [A, B].
        ArrayList<String> temps = new ArrayList<>();
        for (AuctionCate cate : this.cates) {
            String index = cate.getIndex();
            if (!temps.contains(index)) {
                temps.add(index);
            }
        }

        sidebar.setVisibility(View.VISIBLE);
        CommonUtils.ignore("temps:" + temps);
        sidebar.setSections(temps);
        sidebar.invalidate();
        sidebar.setCallback(new SidebarEx.Callback() {
            @Override
            public void onSectionSelected(String str, int position) {

                sidebarTip.setText(str);
                sidebarTip.setVisibility(View.VISIBLE);
                // The jump target is searched in this pop's own category list.
                List<AuctionCate> items = cates;
                try {
                    for (AuctionCate item : items) {
                        // Jumps to the first category whose index equals the touched section,
                        // mapped to a list row by the adapter; with no match nothing moves, and a
                        // category with a null index throws inside the try, which abandons the
                        // jump.
                        if (item.getIndex().equals(str)) {
                            listView.setSelection(brandAdapter.getPosition(item));
                            break;
                        }
                    }

                } catch (Exception ignore) {
                    ignore.getMessage();
                }
            }

            @Override
            public void onSelectFinished() {
                // Hides the floating section letter once the side bar reports that selection has
                // ended.
                sidebarTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Changes the alpha of the whole host Activity window, not the popup itself; showPop passes
     * 0.5 and dismiss passes 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 is completely transparent and 1.0 is completely opaque
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Because every close path here calls dismiss(), the window alpha is always restored after
        // the popup closes.
        super.dismiss();
        setBackgroundAlpha(1f); // reset window transparency after dismiss pop!
    }

    /**
     * sel is a comma-separated id list. For "3,7", an item with id 7 is set false at "3", then
     * true at "7", and the loop breaks; an item with id 5 ends false. A null or empty sel clears
     * every flag instead.
     */
    public void selectCates(String sel) {
        if (sel == null || sel.isEmpty()) {
            clearSelection();
            brandAdapter.notifyDataSetChanged();
            return;
        }

        if (this.cates == null || this.cates.size() == 0)
            return;

        for (AuctionCate cate : cates) {
            if (cate == null || cate.getList()==null|| cate.getList().size()==0)
                return;

            for (CateList item : cate.getList()) {
                String[] cateIds = sel.split(",");
                for (int i = 0; i < cateIds.length; i++) {
                    // Ids are compared as strings, so "3, 7" yields " 7", which does not match id
                    // 7, and "07" does not match 7 either.
                    if (cateIds[i].equals("" + item.getId())) {
                        item.setSelect(true);
                        break;
                    } else {
                        item.setSelect(false);
                    }
                }
            }
        }

        brandAdapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    public void showPop() {
        setBackgroundAlpha(0.5f);
        // The window is dimmed first, then the popup is placed at the bottom, centred
        // horizontally.
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick({R.id.close_img, R.id.reset, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset clears the flags and the adapter's static selection, then posts the now-empty
            // value at once, so listeners reset without needing confirm; the popup stays open.
            case R.id.reset:
                clearSelection();
                brandAdapter.notifyDataSetChanged();
                AuctionCateAdapter3.setSelectedCate("");
                // The posted value comes from AuctionCateAdapter3's static accessor, not from the
                // CateList flags set in this class.
                EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_ID, AuctionCateAdapter3.getSelectedCate()));
                break;
            case R.id.confirm:
                // Confirm posts the current selection and closes; the close icon closes without
                // posting anything.
                EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_ID, AuctionCateAdapter3.getSelectedCate()));
                dismiss();
                break;
            case R.id.close_img:
                dismiss();
                break;
            default:
                break;
        }
    }
}
