/*
 * Filter popup with three horizontal chip rows for time range, price order and deal status. The
 * rows are built from SelectionAdapter.buildFilterItems with types 0, 1 and 2, and all use the
 * type 0 chip layout. A chip tap stores its label in selectedTime, selectedPrice or selectedStatus
 * and calls the listener's onSelected with no argument, so the caller reads the three public
 * fields. showBelow takes the current three values, marks the matching chips, then sizes and
 * places the popup under the anchor the same way the brand popup does. Highlighting is recomputed
 * only in showBelow, not on a tap.
 */
package cn.landania.app.ui.Identify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.StrBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectionPop extends PopupWindow {
    /**
     * The three rows and pop_view are filled in by SelectionPop_ViewBinding during
     * ButterKnife.bind.
     */
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    @BindView(R.id.rv_status)
    RecyclerView rv_status;
    @BindView(R.id.pop_view)
    View pop_view;

    private View contentView;

    private static final String TAG = "IdentifyUploadPop";
    private SelectionAdapter timeAdapter;
    private SelectionAdapter priceAdapter;
    private SelectionAdapter statusAdapter;
    private FilterSelectListener listener;
    private Context context;

    /**
     * These fields start null. showBelow must receive non-null price and status values, because
     * updateSelections calls isEmpty on both.
     */
    public String selectedTime;
    public String selectedPrice;
    public String selectedStatus;

    public SelectionPop(final Context context, View view) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_selection, null);
        ButterKnife.bind(this, contentView);
        // Runs after bind, because the rows are null until the binding fills them.
        setupRecyclerViews();
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(false);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.color_66_666666));
        setBackgroundDrawable(dw);
        setContentView(contentView);
    }

    private void setupRecyclerViews() {
        rv_time.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        timeAdapter = new SelectionAdapter(SelectionAdapter.buildFilterItems(0),0);
        rv_time.setAdapter(timeAdapter);
        rv_price.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        priceAdapter = new SelectionAdapter(SelectionAdapter.buildFilterItems(1),0);
        rv_price.setAdapter(priceAdapter);
        rv_status.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Every row uses layout type 0, and only the builder type differs, so each row gets its
        // own list of labels.
        statusAdapter = new SelectionAdapter(SelectionAdapter.buildFilterItems(2),0);
        rv_status.setAdapter(statusAdapter);
        setupListeners();
    }

    private void setupListeners() {
        // Each row has its own listener that writes only its own field. A tap does not change
        // which chip is highlighted.
        timeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StrBean data = (StrBean) adapter.getItem(position);
                selectedTime = data.getAddTime();
                if (listener != null) listener.onSelected();
            }
        });
        priceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StrBean data = (StrBean) adapter.getItem(position);
                selectedPrice = data.getAddTime();
                if (listener != null) listener.onSelected();
            }
        });
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StrBean data = (StrBean) adapter.getItem(position);
                selectedStatus = data.getAddTime();
                if (listener != null) listener.onSelected();
            }
        });
    }

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null price or status passed here throws NullPointerException in updateSelections. A null
     * or empty time just leaves every time chip unselected.
     */
    @SuppressLint("WrongConstant")
    public void showBelow(View anchor, String time, String price, String status) {
        this.selectedTime = time;
        this.selectedPrice = price;
        this.selectedStatus = status;
        updateSelections();
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Same sizing as the brand popup: with a 2000px screen and the anchor top at y=300, the
        // height is 1680px.
        setHeight(screenHeight - location[1] - 20);
        setOutsideTouchable(true);
        setFocusable(false);
        // Taps that reach the content view itself close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionPop.this.dismiss();
            }
        });
        // The popup's top edge sits at the anchor's bottom edge, aligned with the anchor's left.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    /**
     * The time row has no empty-string fallback, unlike the price and status rows, so an empty
     * time marks no chip.
     */
    private void updateSelections() {
       for (int i = 0; i < timeAdapter.getData().size(); i++) {
           StrBean bean = timeAdapter.getItem(i);
           if (bean.getAddTime().equals(selectedTime)) {
               bean.setSelect(true);
           }else {
               bean.setSelect(false);
           }
       }
        for (int i = 0; i < priceAdapter.getData().size(); i++) {
            StrBean bean = priceAdapter.getItem(i);
            // An empty price selects the first price chip; otherwise only the chip whose label
            // matches exactly is marked.
            if (selectedPrice.isEmpty()) {
                bean.setSelect(i == 0);
            }else if (bean.getAddTime().equals(selectedPrice)) {

                bean.setSelect(true);
            }else {
                bean.setSelect(false);
            }
        }
        for (int i = 0; i < statusAdapter.getData().size(); i++) {
            StrBean bean = statusAdapter.getItem(i);
            // With a status of 流拍, only index 2 of the status row is marked.
            if (selectedStatus.isEmpty()) {
                bean.setSelect(i == 0);
            }else if (bean.getAddTime().equals(selectedStatus)) {

                bean.setSelect(true);
            }else {
                bean.setSelect(false);
            }
        }
        // All three rows are redrawn after all flags are set.
        timeAdapter.notifyDataSetChanged();
        priceAdapter.notifyDataSetChanged();
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * The pop_view case does nothing. Setting a click listener on pop_view makes it clickable, so
     * the view takes its own taps.
     */
    @OnClick({R.id.pop_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_view:
                break;
        }
    }
    /**
     * onSelected does not say which row changed, so the listener reads all three public fields.
     */
    public interface FilterSelectListener {
        void onSelected();
    }
}
