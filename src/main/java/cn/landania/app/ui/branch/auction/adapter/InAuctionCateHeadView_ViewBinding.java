/*
 * Binds an InAuctionCateHeadView to the views under a source view. It assigns butCate4, fills
 * listTv and listImg with four views each, and sends clicks on the four but_cate views to
 * target.onClick. The constructor does every lookup at once, so each referenced id must exist in
 * the source hierarchy or construction fails. unbind clears the target's fields and the listeners
 * held here, and one instance can be unbound only once.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class InAuctionCateHeadView_ViewBinding implements Unbinder {
    private InAuctionCateHeadView target;
    /**
     * The four clickable views are kept so unbind can detach their listeners; only but_cate4 is
     * also exposed as a field on the target.
     */
    private View cateView4;
    private View cateView1;
    private View cateView2;
    private View cateView3;

    @UiThread
    public InAuctionCateHeadView_ViewBinding(InAuctionCateHeadView target) {
        this(target, target);
    }

    @UiThread
    public InAuctionCateHeadView_ViewBinding(final InAuctionCateHeadView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the quoted field and method when
        // the id is absent, so a layout change fails here rather than as a later null.
        view = Utils.findRequiredView(source, R.id.but_cate4, "field 'butCate4' and method 'onClick'");
        target.butCate4 = Utils.castView(view, R.id.but_cate4, "field 'butCate4'", LinearLayout.class);
        cateView4 = view;
        // The debouncing flag is shared by all such listeners, so a second tap on this or any
        // other debounced view is ignored until the main thread runs the posted re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_cate1, "method 'onClick'");
        cateView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_cate2, "method 'onClick'");
        cateView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_cate3, "method 'onClick'");
        cateView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Argument order fixes list order: index 0 is text1 and index 3 is text4. Required lookups
        // never return null, so the filtering keeps all four views in both lists.
        target.listTv = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.but_cate_text1, "field 'listTv'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.but_cate_text2, "field 'listTv'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.but_cate_text3, "field 'listTv'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.but_cate_text4, "field 'listTv'", TextView.class));
        target.listImg = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.but_cate_img1, "field 'listImg'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.but_cate_img2, "field 'listImg'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.but_cate_img3, "field 'listImg'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.but_cate_img4, "field 'listImg'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        InAuctionCateHeadView target = this.target;
        // A second unbind call fails here instead of touching state that is already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.butCate4 = null;
        target.listTv = null;
        target.listImg = null;

        // Removing the listeners drops their references to the target once unbinding is done.
        cateView4.setOnClickListener(null);
        cateView4 = null;
        cateView1.setOnClickListener(null);
        cateView1 = null;
        cateView2.setOnClickListener(null);
        cateView2 = null;
        cateView3.setOnClickListener(null);
        cateView3 = null;
    }
}
