/*
 * Connects a PagerVideoController to its layout with ButterKnife. The constructor finds each view
 * by id under source, stores it in the controller's fields, and routes clicks on nine views to
 * target.onClick through debouncing listeners. It keeps its own references to those nine clickable
 * views so that unbind can clear their listeners after nulling the controller's fields, and unbind
 * may run only once.
 */
package cn.landania.app.ui.video.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ExpandLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PagerVideoController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private PagerVideoController target;

    /**
     * Held only so unbind can remove the click listeners; avatarWrapView, videoButtonView and
     * btnCommentView have no matching field in the controller.
     */
    private View userTvView;
    private View followBtnView;
    private View likeImgView;
    private View commentImgView;
    private View collectImgView;
    private View shareImgView;
    private View avatarWrapView;
    private View videoButtonView;
    private View btnCommentView;

    @UiThread
    public PagerVideoController_ViewBinding(PagerVideoController target) {
        // The controller is itself a View, so it also serves as the source to search.
        this(target, target);
    }

    @UiThread
    public PagerVideoController_ViewBinding(PagerVideoController target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so a mismatched layout fails at bind time.
        target.pagerCoverImg = Utils.findRequiredViewAsType(source, R.id.pager_cover, "field 'pagerCoverImg'", ImageView.class);
        target.svip = Utils.findRequiredViewAsType(source, R.id.svip, "field 'svip'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);

        // A view that is both a field and a click target is found once, then cast into its field
        // and given a listener.
        View view = Utils.findRequiredView(source, R.id.user_tv, "field 'userTv' and method 'onClick'");

        target.userTv = Utils.castView(view, R.id.user_tv, "field 'userTv'", TextView.class);
        userTvView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // accepted, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
        target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", TextView.class);
        followBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.expandLayout = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'expandLayout'", ExpandLayout.class);

        view = Utils.findRequiredView(source, R.id.video_like_img, "field 'likeImg' and method 'onClick'");
        target.likeImg = Utils.castView(view, R.id.video_like_img, "field 'likeImg'", ImageView.class);
        likeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.video_like_tv, "field 'likeTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.video_comment_img, "field 'commentImg' and method 'onClick'");
        target.commentImg = Utils.castView(view, R.id.video_comment_img, "field 'commentImg'", ImageView.class);
        commentImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.commentTv = Utils.findRequiredViewAsType(source, R.id.video_comment_tv, "field 'commentTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.video_collect_img, "field 'collectImg' and method 'onClick'");
        target.collectImg = Utils.castView(view, R.id.video_collect_img, "field 'collectImg'", ImageView.class);
        collectImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.collectTv = Utils.findRequiredViewAsType(source, R.id.video_collect_tv, "field 'collectTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.video_share_img, "field 'shareImg' and method 'onClick'");
        target.shareImg = Utils.castView(view, R.id.video_share_img, "field 'shareImg'", ImageView.class);
        shareImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.video_share_tv, "field 'shareTv'", TextView.class);
        // This view and the two that follow are click targets only and are not stored in the
        // controller.
        view = Utils.findRequiredView(source, R.id.avatar_wrap, "method 'onClick'");
        avatarWrapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_video_but_view, "method 'onClick'");
        videoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // In onClick, btn_comment follows the same comment path as video_comment_img.
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
        btnCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PagerVideoController target = this.target;
        // A second unbind throws instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above catches any repeat call.
        this.target = null;

        // Nulls every bound field, so controller code that touches these views after unbind will
        // fail.
        target.pagerCoverImg = null;
        target.svip = null;
        target.avatar = null;
        target.vip = null;
        target.userTv = null;
        target.followBtn = null;
        target.titleTv = null;
        target.expandLayout = null;
        target.likeImg = null;
        target.likeTv = null;
        target.commentImg = null;
        target.commentTv = null;
        target.collectImg = null;
        target.collectTv = null;
        target.shareImg = null;
        target.shareTv = null;

        // Each listener is removed and its reference dropped, so the views no longer call back
        // into the controller.
        userTvView.setOnClickListener(null);
        userTvView = null;

        followBtnView.setOnClickListener(null);
        followBtnView = null;

        likeImgView.setOnClickListener(null);
        likeImgView = null;

        commentImgView.setOnClickListener(null);
        commentImgView = null;

        collectImgView.setOnClickListener(null);
        collectImgView = null;

        shareImgView.setOnClickListener(null);
        shareImgView = null;

        avatarWrapView.setOnClickListener(null);
        avatarWrapView = null;
        videoButtonView.setOnClickListener(null);
        videoButtonView = null;
        btnCommentView.setOnClickListener(null);
        btnCommentView = null;
    }
}
