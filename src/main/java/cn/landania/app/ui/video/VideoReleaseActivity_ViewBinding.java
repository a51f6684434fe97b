/*
 * Wires the activity's layout to its fields and handlers. Each required view is looked up by id
 * and cast to its field type. The title and content fields get TextWatchers that forward
 * onTextChanged to the activity's afterTextChanged methods. Six click targets forward to onClick
 * through a debouncing listener. The views and listeners it attaches are kept in fields so that
 * unbind can detach them and null the activity's view fields. keyboardBar is not bound here; the
 * activity looks it up itself.
 */
package cn.landania.app.ui.video;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.keyboard.view.EmoticonsEditText;

public class VideoReleaseActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind. Null means the bindings are already
     * gone.
     */
    private VideoReleaseActivity activity;

    /**
     * These view and watcher references are kept only so that unbind can remove the listeners
     * attached to them.
     */
    private View titleView;
    private TextWatcher titleTextWatcher;
    private View contentView;
    private TextWatcher contentTextWatcher;
    private View selectTopicView;
    private View selectLocationView;
    private View titleLeftView;
    private View saveButView;
    private View releaseButView;
    private View videoPlayView;

    @UiThread
    public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target) {
        // Uses the window's decor view as the root, so ids are searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoReleaseActivity_ViewBinding(final VideoReleaseActivity target, View source) {
        activity = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // string names the field in that error message.
        target.imgCard = Utils.findRequiredViewAsType(source, R.id.video_img_card, "field 'imgCard'", RelativeLayout.class);
        target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
        View view;
        // Found first as a plain View so the same reference can be cast into the field and also
        // given the watcher.
        view = Utils.findRequiredView(source, R.id.title, "field 'titleEt' and method 'afterTextChangedTitle'");
        target.titleEt = Utils.castView(view, R.id.title, "field 'titleEt'", EmoticonsEditText.class);
        titleView = view;
        titleTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                // The handler runs in onTextChanged, before afterTextChanged, and receives the
                // CharSequence cast to Editable. The other two callbacks are left empty.
                target.afterTextChangedTitle(Utils.castParam(p1, "onTextChanged", 0, "afterTextChangedTitle", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(titleTextWatcher);
        view = Utils.findRequiredView(source, R.id.content, "field 'contentEt' and method 'afterTextChangedContent'");
        target.contentEt = Utils.castView(view, R.id.content, "field 'contentEt'", EmoticonsEditText.class);
        contentView = view;
        contentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.afterTextChangedContent(Utils.castParam(p1, "onTextChanged", 0, "afterTextChangedContent", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(contentTextWatcher);
        view = Utils.findRequiredView(source, R.id.select_topic, "field 'selectTopic' and method 'onClick'");
        target.selectTopic = Utils.castView(view, R.id.select_topic, "field 'selectTopic'", LinearLayout.class);
        selectTopicView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        target.selectTopicTxt = Utils.findRequiredViewAsType(source, R.id.select_topic_txt, "field 'selectTopicTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_location, "field 'selectLocation' and method 'onClick'");
        target.selectLocation = Utils.castView(view, R.id.select_location, "field 'selectLocation'", LinearLayout.class);
        selectLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        target.selectLocationTxt = Utils.findRequiredViewAsType(source, R.id.select_location_txt, "field 'selectLocationTxt'", TextView.class);
        target.dialogWrap = Utils.findRequiredViewAsType(source, R.id.reply_box_new, "field 'dialogWrap'", ViewGroup.class);
        target.faceWrap = Utils.findRequiredViewAsType(source, R.id.face_btn, "field 'faceWrap'", ViewGroup.class);
        target.faceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'faceImg'", ImageView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        // These four views have no field in the activity; only their click listener is bound.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_but, "method 'onClick'");
        saveButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.release_but, "method 'onClick'");
        releaseButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_play, "method 'onClick'");
        videoPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoReleaseActivity target = activity;
        // A second unbind throws, because the first one already cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulls every bound view field. After this the activity must not use them.
        target.imgCard = null;
        target.videoImg = null;
        target.titleEt = null;
        target.contentEt = null;
        target.selectTopic = null;
        target.selectTopicTxt = null;
        target.selectLocation = null;
        target.selectLocationTxt = null;
        target.dialogWrap = null;
        target.faceWrap = null;
        target.faceImg = null;
        target.scroll = null;

        ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
        titleTextWatcher = null;
        titleView = null;
        ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
        contentTextWatcher = null;
        contentView = null;
        // The click listeners are detached from each stored view before the references are
        // cleared.
        selectTopicView.setOnClickListener(null);
        selectTopicView = null;
        selectLocationView.setOnClickListener(null);
        selectLocationView = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        saveButView.setOnClickListener(null);
        saveButView = null;
        releaseButView.setOnClickListener(null);
        releaseButView = null;
        videoPlayView.setOnClickListener(null);
        videoPlayView = null;
    }
}
