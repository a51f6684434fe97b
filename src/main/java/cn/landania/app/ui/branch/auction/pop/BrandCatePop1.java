/*
 * Shows a full-window popup that lists auction categories in a RecyclerView, with a SidebarEx
 * index that jumps the list to a section and a floating tip that shows the chosen section name.
 * The constructor inflates and binds the layout. setCates must run next (the three-argument
 * constructor calls it), because it creates the adapter that clearSelection and onClick read.
 * Confirm and reset both publish the adapter's cate and age values as two EventBus events and also
 * tell an optional OnCateSelectListener. showAtBottom dims the host activity's window, and dismiss
 * restores it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.CateList;
import cn.landania.app.ui.branch.auction.brand.AuctionBrandCateAdapter;
import cn.landania.app.widget.SidebarEx;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BrandCatePop1 extends PopupWindow {
    private static final String TAG = "BrandCatePop1";
    @BindView(R.id.list1)
    RecyclerView listView;
    @BindView(R.id.sidrbar)
    SidebarEx sidebar;
    @BindView(R.id.floating_header)
    TextView sidebarTip;
    @BindView(R.id.title)
    TextView title;
    /**
     * Set by casting the constructor's context, so a context that is not an Activity fails with
     * ClassCastException. This activity's window is the one setWindowAlpha dims.
     */
    private Activity activity;
    private Context context;
    private View popView;

    /**
     * Replaced wholesale by setCates; clearSelection walks whatever list is stored here.
     */
    public List<AuctionCate> auctionCates = new ArrayList<>();
    /**
     * Null until setCates runs, so clearSelection and the confirm and reset branches depend on
     * setCates having been called first.
     */
    public AuctionBrandCateAdapter adapter;
    private OnCateSelectListener cateSelectListener;

    public BrandCatePop1(Context context) {
        this.context = context;
        activity = (Activity) context;
        popView = LayoutInflater.from(context).inflate(R.layout.pop_brand_cate1, null);
        // Fills the @BindView fields from popView, so it must come before anything that touches
        // title, listView, sidebar or sidebarTip.
        ButterKnife.bind(this, popView);

        setOutsideTouchable(true);
        // The popup covers the whole window in both directions.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, so the back key reaches it instead of the
        // activity.
        setFocusable(true);
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(popView);
    }

    /**
     * Builds the popup already filled with auctionCates; the choices are reported to the listener
     * set with setOnCateSelectListener as well as through EventBus.
     */
    public BrandCatePop1(Activity activity, List<AuctionCate> auctionCates, String age) {
        this(activity);
        setCates(auctionCates, age);
    }

    public void setOnCateSelectListener(OnCateSelectListener cateSelectListener) {
        this.cateSelectListener = cateSelectListener;
    }

    /**
     * onSelect reports the cleared choice after a reset; onConfirm the confirmed choice, with the
     * category and age names the adapter collected.
     */
    public interface OnCateSelectListener {
        void onSelect(String selectKey, String selectValue);

        void onConfirm(String selectKey, String selectValue, List<String> select, List<String> selectType);
    }

    /**
     * Unselects every CateList and then resets the adapter. With a null or empty list it returns
     * without touching the adapter. A null or empty category ends the method at that point, so
     * later categories keep their flags and adapter.reset() is not reached.
     */
    public void clearSelection() {
        if (auctionCates == null || auctionCates.size() == 0) {
            return;
        }
        for (AuctionCate cate : auctionCates) {
            if (cate == null || cate.getList() == null || cate.getList().size() == 0) {
                return;
            }
            for (CateList list : cate.getList()) {
                list.setSelect(false);
            }
        }
        adapter.reset();
    }

    /**
     * Alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque). showAtBottom
     * passes 0.5 and dismiss passes 1.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Stores the list, builds a new adapter on every call, and feeds the sidebar the distinct
     * index values in the order they are first seen. For example, indexes A, A, B, C, B become the
     * sections [A, B, C].
     */
    public void setCates(List<AuctionCate> auctionCates, String age) {
        this.auctionCates = auctionCates;

        if (auctionCates != null && auctionCates.size() > 0) {
            // Only the first category's auction count is shown. With age "X" and a count of 12 the
            // title reads X(共12件).
            title.setText(age + "(共" + auctionCates.get(0).getAuction_num() + "件)");
        }

        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionBrandCateAdapter(auctionCates);
        listView.setAdapter(adapter);

        //选择跳转
        final List<String> stringList = new ArrayList<>();
        for (AuctionCate item : auctionCates) {
            // The contains check drops repeats while keeping first-seen order. It compares with
            // equals, so two null indexes also collapse into one.
            if (!stringList.contains(item.getIndex()))
                stringList.add(item.getIndex());
        }

        sidebar.setVisibility(View.VISIBLE);
        sidebar.setSections(stringList);
        sidebar.invalidate();
        // The sidebar's position is handed straight to scrollToPosition, so it is treated as a
        // position in the adapter.
        sidebar.setCallback(new SidebarEx.Callback() {
            @Override
            public void onSectionSelected(String sectionName, int position) {
                sidebarTip.setText(sectionName);
                sidebarTip.setVisibility(View.VISIBLE);
                try {
                    listView.scrollToPosition(position);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onSelectFinished() {
                // 延迟一段时间后，隐藏提示
                sidebarTip.postDelayed(() -> hideSidebarTip(), 800);
            }

            private void hideSidebarTip() {
                sidebarTip.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showAtBottom() {
        // The window is dimmed before the popup appears, so the animation plays over the dimmed
        // activity.
        setWindowAlpha(0.5f);
        showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // The alpha is restored after super.dismiss(), so any path that closes the popup through
        // dismiss() brings back full brightness.
        super.dismiss();
        setWindowAlpha(1f);
    }

    @OnClick({R.id.close_img, R.id.confirm, R.id.reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.confirm:
                // Both events carry the same two-element array {cate, age}, ID first and then
                // CATE. onConfirm also gets the adapter's cateList and ageList. An exception at
                // any step skips the rest, including dismiss, so the popup stays open.
                try {
                    EventBus.getDefault().post(new EventBean(EventsEnum.HISTORY_AUCTION_BRAND_ID, new String[]{adapter.getCate(), adapter.getAge()}));
                    EventBus.getDefault().post(new EventBean(EventsEnum.HISTORY_AUCTION_BRAND_CATE, new String[]{adapter.getCate(), adapter.getAge()}));
                    if (cateSelectListener != null) {
                        cateSelectListener.onConfirm(adapter.getCate(), adapter.getAge(), adapter.cateList, adapter.ageList);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.reset:
                try {
                    // The selection is cleared first, so the events and onSelect report the values
                    // after clearing. Unlike confirm, reset leaves the popup open.
                    clearSelection();
                    EventBus.getDefault().post(new EventBean(EventsEnum.HISTORY_AUCTION_BRAND_ID, new String[]{adapter.getCate(), adapter.getAge()}));
                    EventBus.getDefault().post(new EventBean(EventsEnum.HISTORY_AUCTION_BRAND_CATE, new String[]{adapter.getCate(), adapter.getAge()}));
                    if (cateSelectListener != null) {
                        cateSelectListener.onSelect(adapter.getCate(), adapter.getAge());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }
    }
}
