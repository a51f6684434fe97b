/*
 * Dropdown popup that lays out brand chips in a flow layout beneath an anchor view. setItems
 * rebuilds the chip list with SelectionAdapter.buildBrandItems. showBelow stores the current
 * brand, marks the matching chip, sizes the popup from the anchor down to near the screen bottom,
 * and shows it. A chip tap stores that chip's label in selectedName and calls the listener's
 * onSelected, which carries no value, so the caller reads selectedName. A tap handled by the
 * content view's own listener dismisses the popup.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.bean.StrBean;
import cn.landania.app.widget.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectionBrandPop extends PopupWindow {
    private View contentView;
    @BindView(R.id.brand_list)
    RecyclerView brandList;
    private static final String TAG = "IdentifyUploadPop";
    private Context context;

    /**
     * Label of the chosen brand. showBelow sets it from its argument, and a chip tap sets it from
     * the chip.
     */
    public String selectedName = "";

    /**
     * Chip list given to the adapter. setItems refills it in place.
     */
    public List<StrBean> items = new ArrayList<>();
    private SelectionAdapter adapter;
    private BrandSelectListener listener;

    public SelectionBrandPop(final Context context, View view) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_selection_brand, null);
        ButterKnife.bind(this, contentView);
        // brandList is filled in by ButterKnife.bind, so the list can be set up only after that
        // call.
        setupList();
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(false);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.color_66_666666));
        setBackgroundDrawable(dw);
        setContentView(contentView);
    }

    private void setupList() {
        brandList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        brandList.setLayoutManager(new FlowLayoutManager(context, true));
        adapter = new SelectionAdapter(items, 1);
        brandList.setAdapter(adapter);
        // A tap updates only selectedName. Chip highlighting changes only when updateSelection
        // runs during showBelow.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            StrBean data = (StrBean) adapter.getItem(position);
            selectedName = data.getAddTime();
            if (listener != null) listener.onSelected();
        });
    }

    /**
     * Clears and refills items, then calls notifyDataSetChanged so the list redraws with the new
     * chips.
     */
    public void setItems(List<String> classList) {
        items.clear();
        items.addAll(SelectionAdapter.buildBrandItems(classList));
        adapter.notifyDataSetChanged();
    }

    public void setListener(BrandSelectListener listener) {
        this.listener = listener;
    }

    @SuppressLint("WrongConstant")
    public void showBelow(View anchor, String current) {
        // Stored before updateSelection, which compares each chip against it.
        this.selectedName = current;
        updateSelection();
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the height from the anchor's top to 20px short of the screen height: on a 2000px
        // screen with the anchor top at y=300, the popup is 1680px tall.
        setHeight(screenHeight - location[1] - 20);
        setOutsideTouchable(true);
        setFocusable(false);
        // Taps that reach the content view itself close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionBrandPop.this.dismiss();
            }
        });
        // Places the popup's left edge at the anchor's x, with its top at the anchor's bottom
        // edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    /**
     * Marks only the chips whose label equals selectedName exactly. An unmatched or null name
     * leaves every chip unselected, since equals(null) returns false.
     */
    private void updateSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            StrBean bean = adapter.getItem(i);
            if (bean.getAddTime().equals(selectedName)) {
                bean.setSelect(true);
            }else {
                bean.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * onSelected carries no argument, so the listener reads selectedName from the popup.
     */
    public interface BrandSelectListener {
        void onSelected();
    }
}
