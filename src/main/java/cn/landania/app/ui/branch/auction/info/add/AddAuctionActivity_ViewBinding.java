/*
 * Wires AddAuctionActivity's views and handlers for ButterKnife. The constructor looks up each
 * required view in the given root, stores it in the activity's annotated field and attaches a
 * listener that forwards to the matching handler. Clicks go through DebouncingOnClickListener,
 * while checked and text changes use plain listeners, so those also fire on setChecked or setText
 * called from code. Each view that carries a listener is kept in a field so unbind can detach
 * exactly that listener and clear the activity's fields; unbind may be called only once.
 */
package cn.landania.app.ui.branch.auction.info.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

/**
 * 拍卖添加页面ViewBinding
 */
public class AddAuctionActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target means the bindings are already gone.
     */
    private AddAuctionActivity target;

    /**
     * Views kept only so unbind can remove the listeners attached to them.
     */
    private View titleEditView;
    private View releaseButView;
    private TextWatcher descriptionWatcher;
    private View descriptionView;
    private TextWatcher nameWatcher;
    private View nameView;
    private View agreementHintView;
    private View agreementCbView;
    private TextWatcher moneyWatcher;
    private View moneyView;
    private View type1View;
    private View type2View;
    private View titleLeftView;

    @UiThread
    public AddAuctionActivity_ViewBinding(AddAuctionActivity target) {
        // Uses the window's decor view as root, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAuctionActivity_ViewBinding(final AddAuctionActivity target, View source) {
        this.target = target;

        // Title
        target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title,
                "field 'title_title'", TextView.class);
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        titleEditView = Utils.findRequiredView(source, R.id.title_edit,
                "field 'title_edit' and method 'onClick'");
        target.title_edit = Utils.castView(titleEditView, R.id.title_edit, "field 'title_edit'", Button.class);
        // The debouncing listener drops further clicks until the main thread resets it, so a quick
        // double tap calls onClick only once.
        titleEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView,
                "field 'mRecyclerView'", RecyclerView.class);

        // 发布按钮
        releaseButView = Utils.findRequiredView(source, R.id.release_but,
                "field 'releaseBut' and method 'onClick'");
        target.releaseBut = Utils.castView(releaseButView, R.id.release_but, "field 'releaseBut'", TextView.class);
        releaseButView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // 协议
        agreementHintView = Utils.findRequiredView(source, R.id.agreement_hint,
                "field 'agreementHint' and method 'onClick'");
        target.agreementHint = Utils.castView(agreementHintView, R.id.agreement_hint, "field 'agreementHint'", TextView.class);
        agreementHintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        agreementCbView = Utils.findRequiredView(source, R.id.agreement_cb,
                "field 'agreementCb' and method 'onCheckedChanged'");
        // The checkbox listener is not debounced and also fires on setChecked from code, such as
        // the calls in onAgree and onSuccessRelease.
        target.agreementCb = Utils.castView(agreementCbView, R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
        ((CompoundButton) agreementCbView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        target.hintTip = Utils.findRequiredViewAsType(source, R.id.hint_tip, "field 'hintTip'", TextView.class);

        // 金额
        moneyView = Utils.findRequiredView(source, R.id.money,
                "field 'moneyTv' and method 'afterTextChangedMoney'");
        target.moneyTv = Utils.castView(moneyView, R.id.money, "field 'moneyTv'", EditText.class);
        // Only afterTextChanged forwards, passing the Editable with the full new text. The watcher
        // is held in a field because removeTextChangedListener needs that same instance.
        moneyWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedMoney(p0);
            }
        };
        ((TextView) moneyView).addTextChangedListener(moneyWatcher);

        // 名称
        nameView = Utils.findRequiredView(source, R.id.name,
                "field 'nameTv' and method 'afterTextChangedName'");
        target.nameTv = Utils.castView(nameView, R.id.name, "field 'nameTv'", EditText.class);
        nameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedName(p0);
            }
        };
        ((TextView) nameView).addTextChangedListener(nameWatcher);

        // 描述
        descriptionView = Utils.findRequiredView(source, R.id.description,
                "field 'descriptionTv' and method 'afterTextChangedDescription'");
        target.descriptionTv = Utils.castView(descriptionView, R.id.description, "field 'descriptionTv'", EditText.class);
        descriptionWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedDescription(p0);
            }
        };
        ((TextView) descriptionView).addTextChangedListener(descriptionWatcher);

        // 类型单选（type1 和 type2 共享 onRadioCheck）
        type1View = Utils.findRequiredView(source, R.id.add_type1,
                "field 'add_type1' and method 'onRadioCheck'");
        // Both radio buttons forward to onRadioCheck, which tells them apart by view id.
        target.add_type1 = Utils.castView(type1View, R.id.add_type1, "field 'add_type1'", RadioButton.class);
        ((CompoundButton) type1View).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onRadioCheck(p0, p1);
            }
        });

        type2View = Utils.findRequiredView(source, R.id.add_type2,
                "field 'add_type2' and method 'onRadioCheck'");
        target.add_type2 = Utils.castView(type2View, R.id.add_type2, "field 'add_type2'", RadioButton.class);
        ((CompoundButton) type2View).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onRadioCheck(p0, p1);
            }
        });

        // 返回按钮
        titleLeftView = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        // title_left has no field, only a click handler, so only its listener is attached.
        titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling the field first makes a second unbind throw rather than touch
        // cleared state.
        AddAuctionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_title = null;
        target.title_edit = null;
        target.mRecyclerView = null;
        target.releaseBut = null;
        target.agreementHint = null;
        target.agreementCb = null;
        target.hintTip = null;
        target.moneyTv = null;
        target.nameTv = null;
        target.descriptionTv = null;
        target.add_type1 = null;
        target.add_type2 = null;

        // Detaches the same set of listeners the constructor attached, so the views no longer
        // reference target.
        titleEditView.setOnClickListener(null);
        titleEditView = null;
        releaseButView.setOnClickListener(null);
        releaseButView = null;
        agreementHintView.setOnClickListener(null);
        agreementHintView = null;
        ((CompoundButton) agreementCbView).setOnCheckedChangeListener(null);
        agreementCbView = null;
        ((TextView) moneyView).removeTextChangedListener(moneyWatcher);
        moneyWatcher = null;
        moneyView = null;
        ((TextView) nameView).removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        nameView = null;
        ((TextView) descriptionView).removeTextChangedListener(descriptionWatcher);
        descriptionWatcher = null;
        descriptionView = null;
        ((CompoundButton) type1View).setOnCheckedChangeListener(null);
        type1View = null;
        ((CompoundButton) type2View).setOnCheckedChangeListener(null);
        type2View = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
