/*
 * Screen for submitting an item to auction. It collects a reserve price, title, description, a
 * type chosen by two radio buttons and picked images, and sends them through
 * AddAuctionPresenterImpl.release once the agreement checkbox is ticked. Text watchers and radio
 * handlers copy input into one shared AuctionBean, while picList holds the images plus an empty
 * TagPic that acts as the picker slot. Several paths set the release button's enabled state:
 * updateReleaseState, the agreement checkbox and the presenter callbacks, with realNameVerified
 * gating which of them may enable it. When the screen is opened with an ID extra above zero,
 * existing details are loaded and fed back into the same fields.
 */
package cn.landania.app.ui.branch.auction.info.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.manager.FadadaManager;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.auction.identification.IdentificationDialog;
import cn.landania.app.ui.branch.merchants.MerchantsPresenterImpl;
import cn.landania.app.ui.branch.merchants.MerchantsView;
import cn.landania.app.ui.branch.merchants.release.ReleaseImgAdapter;
import cn.landania.app.ui.branch.auction.info.progress.ProgressPresenterImpl;
import cn.landania.app.ui.branch.auction.info.progress.ProgressView;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.util.CommonUtils;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddAuctionActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemChildClickListener,
        MerchantsView, AddAuctionView, ProgressView {

    private static final String TAG = "AddAuctionActivity";
    private static final String EMPTY = "";

    @BindView(R.id.title_title) TextView title_title;
    @BindView(R.id.title_edit) Button title_edit;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    private ReleaseImgAdapter releaseImgAdapter;
    /**
     * Backs the image adapter directly, and adapter positions index into it, so every change to it
     * must be followed by notifyDataSetChanged.
     */
    private List<TagPic> picList;

    @BindView(R.id.release_but) TextView releaseBut;
    @BindView(R.id.agreement_hint) TextView agreementHint;
    @BindView(R.id.agreement_cb) CheckBox agreementCb;
    @BindView(R.id.hint_tip) TextView hintTip;

    @BindView(R.id.money) EditText moneyTv;
    @BindView(R.id.name) EditText nameTv;
    @BindView(R.id.description) EditText descriptionTv;

    @BindView(R.id.add_type1) RadioButton add_type1;
    @BindView(R.id.add_type2) RadioButton add_type2;

    private LoadingDialog statusDialog;
    private MerchantsPresenterImpl merchantsPresenter;
    private AddAuctionPresenterImpl addAuctionPresenter;
    private IdentificationDialog identificationDialog;
    private AuctionAgreementDialog agreementDialog;
    private ProgressPresenterImpl progressPresenter;

    private AuctionBean auctionBean;
    private TreatiesBean treatiesBean;
    /**
     * Treaty ids written into the bean just before release; EMPTY until the user agrees, and reset
     * to EMPTY when the checkbox is cleared.
     */
    private String treatyIds = EMPTY;
    /**
     * Read from the "ID" intent extra; the default 0 means a new listing, and any value above 0
     * loads existing details.
     */
    private int auctionId;

    /**
     * Re-run after every text edit and after images are picked. The button is enabled only when
     * realNameVerified is set, title and content are non-empty and picList has an entry; the
     * reserve price and the checkbox play no part. Example: a verified user with title "A" and
     * empty content gets a disabled button, and typing one character of content enables it.
     */
    private void updateReleaseState() {
        if (auctionBean == null) {
            releaseBut.setEnabled(false);
            return;
        }
        if (picList == null && picList.size() == 0) {
            releaseBut.setEnabled(false);
            return;
        }

        // Enable release only if all required fields are filled
        if (realNameVerified
                && !auctionBean.getTitle().isEmpty()
                && !auctionBean.getContent().isEmpty()
                && picList.size() > 0) {
            releaseBut.setEnabled(true);
        } else {
            releaseBut.setEnabled(false);
        }
    }

    /**
     * Puts one empty TagPic into an empty list so the adapter still shows a slot to tap for
     * picking; a non-empty list is left as is.
     */
    private void addPlaceholderPic() {
        if (picList != null && picList.size() == 0) {
            picList.add(new TagPic());
        }
    }

    private void disableReleaseButton() {
        releaseBut.setEnabled(false);
    }

    /**
     * Each of the three watchers copies its field's full text into auctionBean, creating the bean
     * if absent, then re-runs the button check. They also fire on setText from code, which is how
     * the price, title and content loaded in onSuccessData reach the bean.
     */
    @OnTextChanged(value = R.id.money, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedMoney(Editable es) {
        if (auctionBean == null) {
            auctionBean = new AuctionBean();
        }
        auctionBean.setReserve_price(es.toString());
        updateReleaseState();
    }

    @OnTextChanged(value = R.id.name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedName(Editable es) {
        if (auctionBean == null) {
            auctionBean = new AuctionBean();
        }
        auctionBean.setTitle(es.toString());
        updateReleaseState();
    }

    @OnTextChanged(value = R.id.description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedDescription(Editable es) {
        if (auctionBean == null) {
            auctionBean = new AuctionBean();
        }
        auctionBean.setContent(es.toString());
        updateReleaseState();
    }

    /**
     * Both radio buttons share this handler. Only the newly checked button (isChecked true) writes
     * the type, so the unchecking callback of the other button is ignored.
     */
    @OnCheckedChanged({R.id.add_type1, R.id.add_type2})
    public void onRadioCheck(CompoundButton view, boolean isChecked) {
        // auctionBean is not null-checked here; initData creates it before ButterKnife.bind
        // attaches this listener.
        switch (view.getId()) {
            case R.id.add_type1:
                if (isChecked) {
                    auctionBean.setaType("威士忌");
                }
                break;
            case R.id.add_type2:
                if (isChecked) {
                    auctionBean.setaType("葡萄酒");
                }
                break;
        }
    }

    /**
     * Set only by a successful config response whose user has auth_realname > 0 and may add
     * (canAdd == 1). Network and request errors clear it, which makes the checkbox stop toggling
     * the release button.
     */
    private boolean realNameVerified = false;

    /**
     * Has an effect only once realNameVerified is true; before that, ticking or clearing the box
     * leaves both the button and treatyIds as they were. Ticking enables release directly, without
     * re-running updateReleaseState's field checks.
     */
    @OnCheckedChanged(R.id.agreement_cb)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (realNameVerified) {
            if (isChecked) {
                releaseBut.setEnabled(true);
                // Replaces any id just stored by the dialog's onAgree, because onAgree sets
                // treatyIds and then ticks the box, which re-enters this handler.
                treatyIds = treatiesBean.getTreatiesIds();
            } else {
                treatyIds = EMPTY;
                releaseBut.setEnabled(false);
            }
        }
    }

    /**
     * Needs bound views and the agreementDialog built in initData, so it must run after both
     * initData and ButterKnife.bind.
     */
    private void initView() {
        title_title.setText("线上送拍");
        title_edit.setVisibility(View.VISIBLE);
        title_edit.setText("送拍流程");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object, so later picList edits appear after
        // notifyDataSetChanged.
        releaseImgAdapter = new ReleaseImgAdapter(this, picList);
        mRecyclerView.setAdapter(releaseImgAdapter);
        releaseImgAdapter.setOnItemChildClickListener(this);

        // Agreeing stores the returned id and ticks the checkbox, which in turn runs
        // onCheckedChanged; errors are ignored.
        agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree(String treatyId) {
                treatyIds = treatyId;
                agreementCb.setChecked(true);
            }

            @Override
            public void onError(String err) {}
        });
    }

    /**
     * Builds the bean, lists, presenters and dialogs before any view exists and starts the
     * add-config request, so its response can only arrive after onCreate returns.
     */
    private void initData() {
        Intent intent = getIntent();
        auctionId = intent.getIntExtra("ID", 0);

        auctionBean = new AuctionBean();
        // Default type until onRadioCheck or loaded details replace it.
        auctionBean.setaType("威士忌");
        statusDialog = new LoadingDialog(this);
        picList = new ArrayList<>();
        // Starts with one empty TagPic, the slot that opens the image picker.
        picList.add(new TagPic());
        treatiesBean = new TreatiesBean();

        merchantsPresenter = new MerchantsPresenterImpl(this, this);
        addAuctionPresenter = new AddAuctionPresenterImpl(this, this);
        progressPresenter = new ProgressPresenterImpl(this, this);

        merchantsPresenter.requestAddConfig(false, 7, "");
        identificationDialog = new IdentificationDialog(this);
        agreementDialog = new AuctionAgreementDialog(this);

        // Existing listings show the loader and request details; onSuccessData dismisses it.
        if (auctionId > 0) {
            statusDialog.showTip(R.drawable.rotate_loading_white, EMPTY, false);
            progressPresenter.loadDetails(auctionId);
        }
    }

    @OnClick({R.id.title_left, R.id.title_edit, R.id.release_but, R.id.agreement_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_edit:
                String url = "https://sdata.auction.example/html/auctProcess.php";
                Navigator.openWebPage(this, url,"送拍流程");
                break;
            case R.id.release_but:
                // Without a ticked box only a tip is shown. With it, the current treatyIds go into
                // the bean, and the bean is released with picList passed through
                // TagPic.getNoEmptyPic.
                if (agreementCb.isChecked()) {
                    if (auctionBean != null) auctionBean.setTreatiesIds(treatyIds);
                    addAuctionPresenter.release(auctionBean, TagPic.getNoEmptyPic(picList));
                } else {
                    statusDialog.showTip(R.drawable.ic_alert_white, "请阅读并同意拍卖规则和流程", true);
                }
                break;
            case R.id.agreement_hint:
                if (agreementDialog != null) agreementDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must come before initView, which sets a listener on the agreementDialog that
        // initData creates; ButterKnife.bind must follow setContentView so the layout's views
        // exist. The final disable keeps release off until input or a presenter callback enables
        // it.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_auction_add);
        ButterKnife.bind(this);
        this.initView();
        disableReleaseButton();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Tapping an image that already has a minDir does nothing; only an empty slot opens
            // the picker.
            case R.id.img:
                if (picList.get(position).getMinDir() != null
                        && !picList.get(position).getMinDir().isEmpty()) {
                    return;
                }
                // The allowed count includes every entry, the placeholder too. A list holding only
                // the placeholder allows 9; after picking 3 the list has 4 entries, so the next
                // pick allows 6.
                PublishHelper.pickImages(this, 10 - picList.size(), new PublishHelper.PhotoPickCallback() {
                    @Override
                    public void onPicsSelected(ArrayList<TagPic> pics) {
                        picList.addAll(pics);
                        addPlaceholderPic();
                        adapter.notifyDataSetChanged();
                        updateReleaseState();
                    }
                });
                break;
            case R.id.img_del:
                if (picList != null) {
                    // If the last entry is removed, a fresh placeholder is added so a picker slot
                    // remains.
                    picList.remove(position);
                }
                if (picList.size() == 0) {
                    picList.add(new TagPic());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void noNetwork(String e) {
        realNameVerified = false;
        statusDialog.showTip(R.drawable.ic_alert_white, e, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-requests the add config each time the activity restarts from stopped, so verification
        // and permission are re-read from a fresh response.
        if (merchantsPresenter != null) {
            merchantsPresenter.requestAddConfig(false, 7, "");
        }
    }

    @Override
    public void requestException(String message) {
        realNameVerified = false;
        // A message containing the real-name phrase shows a fixed prompt, and one containing the
        // phone-binding phrase shows the server text; both disable release. Any other message is
        // only shown as a tip, and the button is left as it was.
        if (CommonUtils.contains(message, "实名认证")) {
            releaseBut.setEnabled(false);
            identificationDialog.showMessage("发布拍品需实名认证");
        } else if (CommonUtils.contains(message, "绑定手机")) {
            releaseBut.setEnabled(false);
            identificationDialog.showMessage(message);
        } else {
            statusDialog.showTip(R.drawable.ic_alert_white, message, true);
        }
    }

    @Override
    public void onSuccessMerchantsData(User user) {
    }

    @Override
    public void onSuccessFaDaDA(Fadada fadada) {
        FadadaManager.getInstance().showAuthDialog(this, fadada, false);
    }

    @Override
    public void onSuccessRelease(MerchantsBean merchantsBean) {
        // Records whether treaties were bound, so the agreement dialog opens on success only when
        // there is something to agree to.
        boolean hasTreatiesIds = false;

        if (merchantsBean != null) {
            hintTip.setText(EMPTY + merchantsBean.getSendTips());
        }

        if (agreementDialog != null && merchantsBean != null && merchantsBean.getTreatiesData() != null) {
            hasTreatiesIds = true;
            treatiesBean = merchantsBean.getTreatiesData();
            agreementDialog.bindTreaties(treatiesBean);

            // Wraps each agreement title in 《》 marks, so titles A and B give 《A》《B》; a null or
            // empty list leaves the hint blank.
            String agreementTitles = "";
            if (treatiesBean.getList() != null && treatiesBean.getList().size() > 0) {
                for (AgreeBean agree : treatiesBean.getList()) {
                    agreementTitles += "《" + agree.getTitle() + "》";
                }
            }
            agreementHint.setText(agreementTitles);
        }

        // Four outcomes. No user info: release off and showAction(0). auth_realname at or below 0:
        // release off and showAction with that value. Verified but canAdd not 1: flag cleared and
        // the send rule shown. Verified with canAdd 1: flag set and release on.
        if (merchantsBean != null && merchantsBean.getMyUserInfo() != null) {
            if (merchantsBean.getMyUserInfo().getAuth_realname() > 0) {
                realNameVerified = true;
                if (merchantsBean.getCanAdd() == 1) {
                    releaseBut.setEnabled(true);
                    if (hasTreatiesIds) {
                        // Unchecking re-enters onCheckedChanged with the flag already true. If the
                        // box was ticked, treatyIds is cleared and the button just enabled is
                        // disabled again; if it was already clear, no callback runs and the button
                        // stays enabled.
                        agreementCb.setChecked(false);
                        agreementDialog.show();
                    }
                } else {
                    realNameVerified = false;
                    releaseBut.setEnabled(false);
                    identificationDialog.showMessage(merchantsBean.getSendRule());
                }
            } else {
                realNameVerified = false;
                releaseBut.setEnabled(false);
                identificationDialog.dismiss();
                identificationDialog.showAction(merchantsBean.getMyUserInfo().getAuth_realname());
            }
        } else {
            releaseBut.setEnabled(false);
            identificationDialog.showAction(0);
        }
    }

    @Override
    public void onSuccessData(AuctionDetails auctionDetails) {
        statusDialog.dismiss();
        // Only a detail with id above 0 is applied; otherwise just the adapter is refreshed.
        if (auctionBean != null && auctionDetails.getId() > 0) {
            auctionBean.setId(auctionDetails.getId());
            // These setText calls run the text watchers, which write the price, title and content
            // into auctionBean.
            moneyTv.setText(auctionDetails.getReserve_price());
            nameTv.setText(auctionDetails.getTitle());
            descriptionTv.setText(auctionDetails.getContent_body());
            auctionBean.setaType(auctionDetails.getaType());
            // The first button is checked when the type equals the fast_add39 string, otherwise
            // the second. Each setChecked that changes state also runs onRadioCheck, which writes
            // that button's literal type into the bean.
            if (auctionDetails.getaType().equals(getString(R.string.fast_add39))) {
                add_type1.setChecked(true);
                add_type2.setChecked(false);
            } else {
                add_type1.setChecked(false);
                add_type2.setChecked(true);
            }
            descriptionTv.setText(auctionDetails.getContent_body());

            List<AuctionDetails.ImgdatalistBean> imgdatalistBeans = auctionDetails.getImgdatalist();
            List<TagPic> newData = new ArrayList<>();
            if (imgdatalistBeans != null) {
                for (AuctionDetails.ImgdatalistBean imgdatalistBean : imgdatalistBeans) {
                    if (imgdatalistBean != null) {
                        TagPic tagPic = new TagPic();
                        // minDir holds the file path, so tapping a loaded image does not open the
                        // picker.
                        tagPic.setMinDir(imgdatalistBean.getFilepath());
                        tagPic.setUrl(imgdatalistBean.getFilepath());
                        newData.add(tagPic);
                    }
                }
            }
            // Loaded images are appended after whatever picList already holds, including the
            // initial placeholder.
            picList.addAll(newData);
        }
        releaseImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessAddAuction(String text) {
        // Leaves the screen through onBackPressed once the success tip hides.
        statusDialog.showTipWithCallback(R.drawable.ic_success_white, text, true, new LoadingDialog.OnHideListener() {
            @Override
            public void onHide() {
                onBackPressed();
            }
        });
    }
}
