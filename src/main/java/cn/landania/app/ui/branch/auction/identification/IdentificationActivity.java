/*
 * Screen where the user types a real name and identity card number and picks front and back card
 * photos to submit for verification. The binding's text watchers and click handlers feed one
 * IdentificBean and two picture lists, and every change re-checks whether submit is enabled.
 * Submitting passes these to the presenter, which uploads and posts them and answers through the
 * IdentificationView callbacks; each callback shows a tip, and on success the screen goes back
 * when the tip hides.
 */
package cn.landania.app.ui.branch.auction.identification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.bean.IdentificBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class IdentificationActivity extends BaseActivity implements IdentificationView {
    /**
     * Set to this activity at the start of onCreate; the photo-pick callbacks hand it to Glide, so
     * it must be assigned before any click can arrive.
     */
    private Context context;
    private Activity activity;
    @BindView(R.id.title_title)
    TextView title_title;//头部title
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img_hint1)
    ImageView img_hint1;
    @BindView(R.id.img_hint2)
    ImageView img_hint2;
    @BindView(R.id.release_but)
    TextView releaseBut;//立即发布
    private Unbinder unbinder;
    /**
     * Shared tip dialog for noNetwork, requestException and onSuccessIdentification; it is created
     * in initPresenter, so those callbacks rely on onCreate having run.
     */
    private LoadingDialog tipDialog;
    private User user = new User();
    /**
     * Each front pick replaces its contents, and the presenter submits only element 0.
     */
    private List<TagPic> frontPics;//身份证正面图片tag
    private List<TagPic> backPics;//身份证反面图片
    private IdentificBean identificBean;
    private IdentificationPresenterImpl presenter;
    //更新根据条件更新发布状态
    private void updateSubmitButton() {
        // Submit is enabled only when the bean exists, both picture lists hold at least one entry
        // and the real name is non-empty. For example, with a name typed but only the front photo
        // picked, the backPics check fails and the button stays disabled.
        if (identificBean == null) {
            releaseBut.setEnabled(false);
            return;
        }
        if (frontPics != null && frontPics.size() != 0) {
            if (backPics != null && backPics.size() != 0) {
                if (!identificBean.getRealname().isEmpty())
                    releaseBut.setEnabled(true);
                else
                    releaseBut.setEnabled(false);

            } else
                releaseBut.setEnabled(false);
        } else
            releaseBut.setEnabled(false);
    }

    /**
     * Runs before setContentView, so it touches no bound views; it creates the lists and bean that
     * the text and pick callbacks write into, and a presenter with this activity as both context
     * and view.
     */
    private void initPresenter() {
        tipDialog = new LoadingDialog(this);
        if (mApp != null) {
            user = mApp.getUser_2();
        }
        frontPics = new ArrayList<>();
        backPics = new ArrayList<>();
        identificBean = new IdentificBean();
        presenter = new IdentificationPresenterImpl(this, this);
    }

    private void initView() {
        title_title.setText("身份认证");
        // Starts disabled because no photos are picked yet; updateSubmitButton enables it once its
        // conditions hold.
        releaseBut.setEnabled(false);

    }

    //名字
    @OnTextChanged(value = R.id.name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedName(Editable s) {
        // The bean is recreated if missing, so the typed value is kept before the enable check
        // runs.
        if (identificBean == null) {
            identificBean = new IdentificBean();
        }
        identificBean.setRealname(s.toString());
        updateSubmitButton();
    }

    //身份证号码
    @OnTextChanged(value = R.id.card, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedCard(Editable s) {
        if (identificBean == null) {
            identificBean = new IdentificBean();
        }
        identificBean.setIdentity_card(s.toString());
        updateSubmitButton();
    }

    @Override
    public void noNetwork(String msg) {
        tipDialog.showTip(R.drawable.ic_alert_white, msg, true);
    }

    @OnClick({R.id.title_left, R.id.img_rl1, R.id.img_rl2, R.id.release_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.img_rl1://添加身份证正面
                PublishHelper.pickImages(this, 1, new PublishHelper.PhotoPickCallback() {
                    @Override
                    public void onPicsSelected(ArrayList<TagPic> tagPics) {
                        // Clearing first means the list holds only the latest selection, whose
                        // element 0 is shown and later submitted.
                        frontPics.clear();
                        frontPics.addAll(tagPics);
                        // The image loads asynchronously, so the hint icon appears only when it
                        // arrives, while the button state is updated straight away from the list.
                        Glide.with(context).load(frontPics.get(0).getMinDir())
                                .dontAnimate().into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                img1.setImageDrawable(resource);
                                img_hint1.setVisibility(View.VISIBLE);
                            }
                        });
                        updateSubmitButton();
                    }
                });
                break;
            case R.id.img_rl2:
                PublishHelper.pickImages(this, 1, new PublishHelper.PhotoPickCallback() {
                    @Override
                    public void onPicsSelected(ArrayList<TagPic> tagPics) {
                        backPics.clear();
                        backPics.addAll(tagPics);
                        Glide.with(context).load(backPics.get(0).getMinDir())
                                .dontAnimate().into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                img2.setImageDrawable(resource);
                                img_hint2.setVisibility(View.VISIBLE);
                            }
                        });
                        updateSubmitButton();
                    }
                });
                break;
            case R.id.release_but://更新信息
                // Reachable only while the button is enabled, which means both lists are
                // non-empty, as the presenter reads element 0 of each.
                presenter.submitIdentification(identificBean, frontPics, backPics);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.activity = this;
        initPresenter();
        setContentView(R.layout.activity_identification);
        // Binding must follow setContentView so the views can be found; it also attaches the text
        // watchers and click listeners.
        unbinder = ButterKnife.bind(this);

        emptyHook();
        initView();
        emptyHook();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSuccessIdentification(String msg) {
        tipDialog.showTipWithCallback(R.drawable.ic_alert_white, msg, true, new LoadingDialog.OnHideListener() {
            @Override
            public void onHide() {
                onBackPressed();
            }
        });
    }

    @Override
    public void requestException(String msg) {
        tipDialog.showTip(R.drawable.ic_alert_white, msg, true);
    }

    private void emptyHook() {
    }
}
