/*
 * Drives a form for listing a wine lot at auction, either a new one or an existing one to edit.
 * setupData creates the dialogs, presenters and an Auction model, then asks for the add-config. If
 * the Intent carries a positive ID, it also loads that auction. The config reply
 * (onSuccessRelease) fills in the agreement titles and turns the release button on or off. The
 * release click copies every form field into the shared auction and submits it with picList, the
 * picture list that the RecyclerView adapter renders. Results come back through the view
 * callbacks; logistics picks and config refreshes come back through EventBus events.
 */
package cn.landania.app.ui.branch.auction.fast.wine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.manager.FadadaManager;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Express;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.auction.identification.IdentificationDialog;
import cn.landania.app.ui.branch.merchants.MerchantsPresenterImpl;
import cn.landania.app.ui.branch.merchants.MerchantsView;
import cn.landania.app.ui.branch.merchants.logistics.express.ExpressListActivity;
import cn.landania.app.ui.branch.merchants.release.ReleaseImgAdapter;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.util.CommonUtils;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.AuctionAgreementWineDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's child-click listener for the picture strip and as the view for both
 * presenters, so every network result lands in one of the callbacks below.
 */
public class FastAddWineActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, MerchantsView, FastAddWineView {
    private static final String TAG = "FastAddAuctionActivity";
    /**
     * The category label sent with every add-config request and set as the auction's aType on
     * submit.
     */
    public static final String AType = "葡萄酒";

    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.title_edit)
    Button title_edit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.title1)
    EditText title1;
    @BindView(R.id.title2)
    EditText title2;
    @BindView(R.id.details_tv1)
    EditText tv1;
    @BindView(R.id.details_tv2)
    EditText tv2;
    @BindView(R.id.details_tv3)
    EditText tv3;
    @BindView(R.id.details_tv4)
    EditText tv4;
    @BindView(R.id.channel_tv)
    EditText channelTv;
    @BindView(R.id.money1)
    EditText money1;
    @BindView(R.id.details_tv5)
    EditText tv5;
    @BindView(R.id.details_tv6)
    EditText tv6;
    @BindView(R.id.details_tv7)
    EditText tv7;
    @BindView(R.id.money2)
    EditText money2;
    @BindView(R.id.money3)
    EditText money3;
    @BindView(R.id.express_tv)
    TextView expressTv;
    @BindView(R.id.hint1)
    EditText hint1;
    @BindView(R.id.hint2)
    EditText hint2;

    @BindView(R.id.express_cb)
    CheckBox expressCb;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.radio_but1)
    RadioButton radioBut1;
    @BindView(R.id.radio_but2)
    RadioButton radioBut2;
    @BindView(R.id.radio_but3)
    RadioButton radioBut3;
    @BindView(R.id.hint_tip)
    TextView hintTip;
    @BindView(R.id.release_but)
    TextView releaseBut;
    @BindView(R.id.agreement_hint)
    TextView agreementHint;
    @BindView(R.id.agreement_cb)
    CheckBox agreementCb;

    /**
     * The first entry is an empty TagPic placeholder (no minDir), which the adapter shows as the
     * add-picture slot; real pictures are appended after it.
     */
    private List<TagPic> picList = new ArrayList<>();//商品图片空间集合
    private ReleaseImgAdapter imgAdapter;
    private Express express;
    private FastAddWinePresenterImpl presenter;
    private MerchantsPresenterImpl merchantsPresenter;
    private LoadingDialog loadingDialog;
    private AuctionAgreementDialog agreementDialog;
    private TreatiesBean treaties;
    /**
     * The single model the form writes into; duration, refund days and shipping note are set on it
     * as soon as the controls change, while the text fields are copied only on submit.
     */
    private Auction auction;
    /**
     * Zero when the Intent has no ID extra, which means a new lot; a positive value means an
     * existing lot to load and edit.
     */
    private int auctionId;
    private String agreementIds = "";
    private IdentificationDialog identificationDialog;
    private AuctionAgreementWineDialog agreementWineDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_add_wine;
    }

    @Override
    protected void initPage() {
        super.initPage();
        // EventBus throws if the same subscriber registers twice, so registration is guarded here
        // and undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupData();
        setupView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null) {
            return;
        }
        if (event.getEvent() == EventsEnum.SELECT_LOGISTICS_CO) {
            // The chosen Express comes in as the event object; its name is shown and also copied
            // into the auction's shipping note.
            express = (Express) event.getObject();
            expressTv.setText(express.getShipping_name());
            auction.setShipping_note(express.getShipping_name());
        } else if (event.getEvent() == EventsEnum.REFRESH_FAST_ADD_AUCTION_ACTIVITY) {
            if(merchantsPresenter != null){
                // Asks again for the add-config, so onSuccessRelease re-checks whether releasing
                // is allowed.
                merchantsPresenter.requestAddConfig(false, 17, AType);
            }
        }
    }

    private void setupView() {
        title_title.setText(R.string.add_wine_title);
        title_edit.setVisibility(View.VISIBLE);
        title_edit.setText(R.string.add_wine_title1);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        imgAdapter = new ReleaseImgAdapter(this, picList);
        mRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(this);
        // Agreeing in the dialog stores the chosen agreement ids and ticks the checkbox that the
        // release button requires.
        agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree(String ids) {
                agreementIds = ids;
                agreementCb.setChecked(true);
            }

            @Override
            public void onError(String msg) {

            }
        });
        // Each duration radio writes its hour count straight into the current auction. Checking a
        // radio from onData fires this too and writes back the same value.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_but1:
                        if (auction != null)
                            auction.setDurationHours(24);
                        break;
                    case R.id.radio_but2:
                        if (auction != null)
                            auction.setDurationHours(48);
                        break;
                    case R.id.radio_but3:
                        if (auction != null)
                            auction.setDurationHours(72);
                        break;
                }
            }
        });
    }

    private void setupData() {
        auctionId = getIntent().getIntExtra("ID", 0);
        loadingDialog = new LoadingDialog(FastAddWineActivity.this);
        agreementDialog = new AuctionAgreementDialog(mContext);
        identificationDialog = new IdentificationDialog(mContext);
        agreementWineDialog = new AuctionAgreementWineDialog(mContext);
        auction = new Auction();
        // Replaces the field's list before setupView hands it to the adapter, so the adapter
        // starts with exactly one placeholder.
        picList = new ArrayList<>();
        picList.add(new TagPic());
        treaties = new TreatiesBean();
        merchantsPresenter = new MerchantsPresenterImpl(this, this);
        loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
        // The loading tip stays up until onSuccessRelease, onSuccessMerchantsData, noNetwork or
        // requestException dismisses it.
        merchantsPresenter.requestAddConfig(false, 17, AType);
        presenter = new FastAddWinePresenterImpl(this, this);
        // Only an edit loads the stored lot; its fields then arrive in onData.
        if (auctionId > 0) {
            loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
            presenter.loadAuction(auctionId);
        }
    }

    @OnClick({R.id.agreement_hint, R.id.title_left, R.id.release_but, R.id.title_edit, R.id.express_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.release_but:
                // Releasing needs the agreement box ticked, either by hand or by onAgree;
                // otherwise an alert tip is shown and nothing is sent.
                if (agreementCb.isChecked()) {
                    collectAndSubmit();
                } else {
                    loadingDialog.showTip(R.drawable.ic_alert_white, "请阅读并同意拍卖规则和流程", true);
                }

                break;
            case R.id.title_edit:
                // Opens an in-app web page that describes the quick-auction process.
                Navigator.openWebPage(this, "https://data.auction.example/html/auct2Process.php", "速拍流程");
                break;
            case R.id.agreement_hint:
                if (agreementDialog != null) {
                    agreementDialog.show();
                }
                break;
            case R.id.express_tv:
                // The picked company comes back as a SELECT_LOGISTICS_CO event, which Event
                // handles.
                startActivity(new Intent(this, ExpressListActivity.class));
                break;
        }
    }

    private void collectAndSubmit() {
        // Fallback for a missing model; the duration defaults to 24 hours, the same as the first
        // radio.
        if (auction == null) {
            auction = new Auction();
            auction.setDurationHours(24);
        }
        auction.setaType(AType);
        auction.setTitle(title1.getText().toString().trim());
        auction.setTitle2(title2.getText().toString().trim());
        auction.setBrand(tv1.getText().toString().trim());
        auction.setWine_type(tv2.getText().toString().trim());
        auction.setChateau(tv3.getText().toString().trim());
        auction.setRegion_name(tv4.getText().toString().trim());
        auction.setNet_volume(tv5.getText().toString().trim());
        auction.setAlcoholic(tv6.getText().toString().trim());
        auction.setSurface(tv7.getText().toString().trim());
        auction.setWine_note(hint1.getText().toString().trim());
        auction.setSource(channelTv.getText().toString().trim());
        auction.setRefund_note(hint2.getText().toString().trim());
        // An empty box becomes 0. Any other text is parsed as the amount's type in Auction (float,
        // or double for the deposit), so "12.5" or "99999999999" is read; non-numeric text gets
        // the prompt for that box and nothing is sent.
        try {
            // With all three boxes empty, the price, deposit and increment are all sent as 0. Each
            // box stops the submit on its own parse error.
            auction.setPrice(money1.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(money1.getText().toString().trim()));
        } catch (NumberFormatException e) {
            requestException("请输入起拍价");
            return;
        }
        try {
            auction.setAuction_deposit(money2.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(money2.getText().toString().trim()));
        } catch (NumberFormatException e) {
            requestException("请输入保证金");
            return;
        }
        try {
            auction.setAddPrice(money3.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(money3.getText().toString().trim()));
        } catch (NumberFormatException e) {
            requestException("请输入加价幅度");
            return;
        }
        // Attaches the treaty data from the latest add-config reply; before any reply it is an
        // empty TagPic-free TreatiesBean built in setupData.
        if (treaties != null)
            auction.setTreatiesBean(treaties);
        auction.toString();
        // The whole picture list is passed, placeholder included.
        presenter.submitAuction(auction, picList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_del:
                if (picList != null) {
                    // Removes the tapped entry; the list is then refilled with a placeholder if it
                    // became empty, so the strip never vanishes.
                    picList.remove(picList.get(position));
                }
                if (picList.size() == 0) {
                    picList.add(new TagPic());
                }
                // The hint shows only while the placeholder is the only entry; one real picture
                // plus the placeholder gives size 2, so the hint is hidden.
                hint.setVisibility(picList.size() > 1 ? View.GONE : View.VISIBLE);
                imgAdapter.notifyDataSetChanged();
                break;
            case R.id.img:
                // only the empty placeholder slot opens the picker; at most 10 pictures
                if (picList.get(position).getMinDir() == null || picList.get(position).getMinDir().isEmpty()) {
                    // The picker limit counts the placeholder: with the placeholder and 3
                    // pictures, size is 4, so at most 6 more can be picked.
                    PublishHelper.pickImagesCompat(this, 10 - picList.size(), new PublishHelper.PhotoPickCallback() {
                        @Override
                        public void onPicsSelected(ArrayList<TagPic> photos) {
                            // New pictures are appended after the existing entries, so the
                            // placeholder keeps its place.
                            picList.addAll(photos);
                            updatePicHint();
                            imgAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Same refill-and-hint rule as the delete branch, applied after a pick.
     */
    private void updatePicHint() {
        if (picList != null) {
            if (picList.size() == 0) {
                picList.add(new TagPic());
            }
            hint.setVisibility(picList.size() > 1 ? View.GONE : View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.express_cb)
    public void onCheckedChangedExpress(CompoundButton compoundButton, boolean checked) {
        // A ticked box means a refund period of 7 days; unticked sends 0. onData ticks it only
        // when the loaded value is exactly 7.
        auction.setRefund_days(checked ? 7 : 0);
    }

    @Override
    public void noNetwork(String message) {
        // Dismisses the spinner first, then reuses the same dialog to show the message.
        loadingDialog.dismiss();
        loadingDialog.showTip(R.drawable.ic_alert_white, message, true);
    }

    @Override
    public void onData(Auction obj) {
        if (obj != null) {
            // The loaded object replaces the form model, so a later submit updates this lot
            // instead of a new Auction.
            auction = obj;
            obj.toString();
            title1.setText("" + obj.getTitle());
            title2.setText("" + obj.getTitle2());
            tv1.setText("" + obj.getBrand());
            tv2.setText("" + obj.getWine_type());
            tv3.setText("" + obj.getChateau());
            tv4.setText("" + obj.getRegion_name());
            tv5.setText("" + obj.getNet_volume());
            tv6.setText("" + obj.getAlcoholic());
            tv7.setText("" + obj.getSurface());
            channelTv.setText("" + obj.getSource());
            hint1.setText("" + obj.getWine_note());
            hint2.setText("" + obj.getRefund_note());
            // Amounts are truncated to whole numbers for display; 12.9 shows as 12.
            money1.setText("" + (int) obj.getPrice());
            money2.setText("" + (int) obj.getAuction_deposit());
            money3.setText("" + (int) obj.getAddPrice());
            // Only 24, 48 and 72 select a radio; any other stored duration leaves the group as it
            // was.
            if (obj.getDurationHours() == 24) {
                radioBut1.setChecked(true);
            } else if (obj.getDurationHours() == 48) {
                radioBut2.setChecked(true);
            } else if (obj.getDurationHours() == 72) {
                radioBut3.setChecked(true);
            }
            expressCb.setChecked(obj.getRefund_days() == 7);
            expressTv.setText(obj.getShipping_note());
            List<TagPic> list = new ArrayList<>();
            // Blank or null URLs are skipped. Each loaded picture gets both minDir and url set, so
            // tapping it does not open the picker.
            for (String urlS : obj.getImglist()) {
                if (urlS != null && !urlS.isEmpty()) {
                    TagPic tagPic = new TagPic();
                    tagPic.setMinDir(urlS);
                    tagPic.setUrl(urlS);
                    list.add(tagPic);
                }
            }
            // Loaded pictures are appended after the placeholder that setupData added.
            picList.addAll(list);
            hint.setVisibility(picList.size() > 1 ? View.GONE : View.VISIBLE);
        }
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessRelease(MerchantsBean obj) {
        loadingDialog.dismiss();
        String tips = "";
        Boolean isEmpty = true;
        if (obj != null) {
            hintTip.setText("" + obj.getSendTips());
        }
        if (agreementDialog != null && obj != null && obj.getTreatiesData() != null) {
            isEmpty = false;
            treaties = obj.getTreatiesData();
            agreementDialog.bindTreaties(treaties);
            if (treaties.getList() != null && treaties.getList().size() > 0) {
                for (AgreeBean item : treaties.getList()) {
                    // Builds one bracketed title per agreement; two agreements titled A and B give
                    // 《A》《B》.
                    tips = tips + "《" + item.getTitle() + "》";
                }
            }
            agreementHint.setText(tips);
        }
        // A wine-specific agreement from the server is shown at once.
        if (obj.getAgreeDialog() != null) {
            agreementWineDialog.showAgreement(obj.getAgreeDialog());
            agreementWineDialog.show();
        }
        // A positive auth_realname together with canAdd equal to 1 is the only path that enables
        // release.
        if (obj.getMyUserInfo().getAuth_realname() > 0) {
            if (obj.getCanAdd() == 1) {
                releaseBut.setEnabled(true);
                if (!isEmpty) {
                    // When fresh treaties came back, the tick is cleared, so the user has to agree
                    // again to the current set.
                    agreementCb.setChecked(false);
                }
            } else {
                // Release is blocked; the dialog shows the deposit needed and the server's send
                // rule.
                identificationDialog.setDeposit(obj.getSendNeedDeposit());
                releaseBut.setEnabled(false);
                identificationDialog.showMessage(obj.getSendRule());
            }
        } else {
            releaseBut.setEnabled(false);
            // Not verified: release is blocked and the dialog is given the auth_realname value so
            // it can choose its action.
            identificationDialog.showAction(obj.getMyUserInfo().getAuth_realname());
        }
    }

    @Override
    public void onSuccessMerchantsData(User user) {
        loadingDialog.dismiss();
    }

    @Override
    public void requestException(String msg) {
        loadingDialog.dismiss();
        // Messages mentioning real-name verification or phone binding disable release and go to
        // the identification dialog. Other messages, such as the amount prompts from
        // collectAndSubmit, appear as an alert tip.
        if(CommonUtils.contains(msg,"实名认证")){
            releaseBut.setEnabled(false);
            identificationDialog.showMessage("发布拍品需实名认证");
        }else if(CommonUtils.contains(msg,"绑定手机")){
            releaseBut.setEnabled(false);
            identificationDialog.showMessage(msg);
        }else {
            loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
        }
    }

    @Override
    public void onSuccessAddWine(String message) {
        // Tells other subscribers that a quick-auction lot changed, then closes this screen once
        // the success tip hides.
        EventBus.getDefault().post(new EventBean(EventsEnum.ADD_QUICK_SHOT_TYPE_MODIFY));
        loadingDialog.showTipWithCallback(R.drawable.ic_success_white, message, true, new LoadingDialog.OnHideListener() {
            @Override
            public void onHide() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSuccessFaDaDA(Fadada obj) {
        // Passes the response to the manager singleton, which shows its auth dialog with the flag
        // false.
        FadadaManager.getInstance().showAuthDialog(this, obj, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initPage.
        EventBus.getDefault().unregister(this);
    }
}
