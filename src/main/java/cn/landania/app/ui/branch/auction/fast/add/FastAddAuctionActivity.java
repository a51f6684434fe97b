/*
 * Lets a seller fill in a quick-auction listing of the AType category (titles, product details,
 * three amounts, a 12- or 24-hour duration, a return option, a shipping company and photos) and
 * send it through FastAddPresenterImpl. On creation it starts the add-configuration request on
 * MerchantsPresenterImpl, and when an ID extra above zero is given it also asks
 * FastAddPresenterImpl to load that auction, whose fields onData copies into the form.
 * onSuccessRelease reads the returned MerchantsBean to set addAllowed and fill the agreement
 * dialog and hint; the agreement box handler uses addAllowed to enable the release button, and a
 * click submits only while the box is checked. The auction object is shared state: the duration
 * group, the return box and the logistics event write into it as the user acts, and submitAuction
 * copies the remaining form text into it before sending it with the photo list.
 */
package cn.landania.app.ui.branch.auction.fast.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.manager.FadadaManager;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Express;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.auction.identification.IdentificationDialog;
import cn.landania.app.ui.branch.merchants.MerchantsPresenterImpl;
import cn.landania.app.ui.branch.merchants.MerchantsView;
import cn.landania.app.ui.branch.merchants.logistics.express.ExpressListActivity;
import cn.landania.app.ui.branch.merchants.release.ReleaseImgAdapter;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.util.CommonUtils;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastAddAuctionActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, MerchantsView, FastAddView {

    private static final String TAG = "FastAddAuctionActivity";
    /**
     * Category value sent with each add-configuration request and set on the auction as its aType
     * by submitAuction.
     */
    public static final String AType="威士忌";


    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.details_tv1)
    EditText tv1;
    @BindView(R.id.details_tv2)
    EditText tv2;
    @BindView(R.id.details_tv3)
    EditText tv3;
    @BindView(R.id.details_tv4)
    EditText tv4;
    @BindView(R.id.details_tv5)
    EditText tv5;
    @BindView(R.id.details_tv6)
    EditText tv6;
    @BindView(R.id.details_tv7)
    EditText tv7;
    @BindView(R.id.details_tv8)
    EditText tv8;
    @BindView(R.id.details_tv9)
    EditText tv9;
    @BindView(R.id.money1)
    EditText money1;
    @BindView(R.id.money2)
    EditText money2;
    @BindView(R.id.money3)
    EditText money3;
    @BindView(R.id.hint1)
    EditText hint1;
    @BindView(R.id.hint2)
    EditText hint2;
    @BindView(R.id.radio_but1)
    RadioButton radioBut1;
    @BindView(R.id.radio_but2)
    RadioButton radioBut2;
    @BindView(R.id.express_cb)
    CheckBox expressCb;
    @BindView(R.id.express_tv)
    TextView expressTv;
    @BindView(R.id.hint_tv3)
    TextView hint_tv3;
    @BindView(R.id.hint_tv6)
    TextView hint_tv6;
    @BindView(R.id.hint_tv7)
    TextView hint_tv7;
    @BindView(R.id.hint_tv8)
    TextView hint_tv8;
    @BindView(R.id.title1)
    EditText title1;

    @BindView(R.id.title2)
    EditText title2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hint)
    TextView hint;

    @BindView(R.id.agreement_hint)
    TextView agreementHint;
    @BindView(R.id.agreement_cb)
    CheckBox agreementCb;
    @BindView(R.id.hint_tip)
    TextView hintTip;
    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.title_edit)
    Button title_edit;
    @BindView(R.id.release_but)
    TextView releaseBut;
    private ReleaseImgAdapter imgAdapter;
    /**
     * Photo list shown by imgAdapter. An empty TagPic serves as the add-photo placeholder and is
     * put back whenever the list becomes empty, so size() > 1 is taken to mean at least one real
     * photo is present.
     */
    private List<TagPic> tagPics;
    //快速拍协议
    private TreatiesBean treaties;
    private MerchantsPresenterImpl merchantsPresenter;
    private LoadingDialog loadingDialog;
    private Auction auction;
    /**
     * Read from the "ID" extra with a default of 0; only a value above zero triggers loading an
     * existing auction.
     */
    private int auctionId;

    private AuctionAgreementDialog agreementDialog;
    private IdentificationDialog identificationDialog;
    private FastAddPresenterImpl fastAddPresenter;

    /**
     * Last company received through the logistics event; only its shipping name is copied onto the
     * auction.
     */
    private Express express;
    private String treatiesIds="";//快速拍卖，已同意的协议id累计字符串
    /**
     * Set only by onSuccessRelease, true when the user is verified and the response allows adding;
     * it is reset to false at the start of every such response.
     */
    private boolean addAllowed = false;


    /**
     * Runs before the layout is bound, so it touches dialogs, lists and presenters but no bound
     * view.
     */
    private void initData() {
        auctionId = getIntent().getIntExtra("ID",0);
        loadingDialog = new LoadingDialog(this);
        agreementDialog = new AuctionAgreementDialog(this);
        identificationDialog = new IdentificationDialog(this);

        auction = new Auction();
        tagPics = new ArrayList<>();
        treaties = new TreatiesBean();
        tagPics.add(new TagPic());


        merchantsPresenter = new MerchantsPresenterImpl(this, this);
        loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
        merchantsPresenter.requestAddConfig(false, 17, AType);

        fastAddPresenter = new FastAddPresenterImpl(this, this);
        if (auctionId>0){
            loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
            // The loading tip is shown a second time here because two requests are now outstanding
            // when editing.
            fastAddPresenter.loadAuction(auctionId);
        }
    }


    /**
     * Wires the photo strip, the agreement callback and the duration group to the shared state set
     * up in initData.
     */
    private void initView() {
        title_title.setText("快速竞拍");
        title_edit.setVisibility(View.VISIBLE);
        title_edit.setText("速拍流程");


        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        imgAdapter = new ReleaseImgAdapter(this, tagPics);
        mRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(this);

        //同意协议后记录协议id并勾选
        agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree(String allIds) {
                // After this, checking the box fires onCheckedChanged, which replaces these ids
                // with treaties.getTreatiesIds() and enables release only if addAllowed is true.
                treatiesIds = allIds;
                agreementCb.setChecked(true);
            }

            @Override
            public void onError(String msg) {

            }
        });

        // Only the two known buttons change the duration (12 or 24 hours); any other checked id
        // leaves the auction untouched.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {

                switch (id) {
                    case R.id.radio_but1: {
                        if (auction != null) {
                            auction.setDurationHours(12);
                        }
                        break;
                    }
                    case R.id.radio_but2: {
                        if (auction != null) {
                            auction.setDurationHours(24);
                        }
                        break;
                    }
                }
            }
        });
    }

    private void disableReleaseButton() {
        releaseBut.setEnabled(false);
    }


    /**
     * Copies every form field into auction, parses the three amounts and hands auction to the
     * presenter together with tagPics as held, placeholder included.
     */
    private void submitAuction() {
        if (auction == null) {
            auction = new Auction();
        }
        auction.setaType(AType);
        auction.setTitle(title1.getText().toString().trim());
        auction.setTitle2(title2.getText().toString().trim());
        auction.setBrand(tv1.getText().toString().trim());
        auction.setRegion_name(tv2.getText().toString().trim());
        auction.setYear(tv3.getText().toString().trim());

        auction.setWine_type(tv4.getText().toString().trim());
        auction.setBarrel_shaped(tv5.getText().toString().trim());
        auction.setAlcoholic(tv6.getText().toString().trim());
        auction.setWeight(tv7.getText().toString().trim());
        auction.setNet_volume(tv8.getText().toString().trim());

        auction.setSurface(tv9.getText().toString().trim());
        auction.setWine_note(hint1.getText().toString().trim());
        auction.setRefund_note(hint2.getText().toString().trim());
        // An empty money field is sent as 0. Otherwise the trimmed text is parsed as the amount's
        // type in Auction (float, or double for the deposit); text that is no number (a lone ".")
        // gets the prompt for that field and nothing is sent.
        try {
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


        if (treaties != null) {
            auction.setTreatiesBean(treaties);
        }
        LogUtils.e(TAG, auction.toString());
        // Parse failures return before this call, so nothing is sent while any amount is not a
        // number.
        fastAddPresenter.submitAuction(auction, tagPics);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run first because initView uses the dialogs, lists and adapter it creates.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_auction_fast_add);
        ButterKnife.bind(this);
        // Guarded so a second registration is avoided; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // The button starts disabled and is turned on only by onSuccessRelease or by checking the
        // agreement box while addAllowed is true.
        disableReleaseButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) return;

        if (eventBean.getEvent() == EventsEnum.SELECT_LOGISTICS_CO) {
            // The event's object is cast to Express; its shipping name is both displayed and
            // stored as the auction's shipping note.
            express = (Express) eventBean.getObject();
            expressTv.setText(express.getShipping_name());
            auction.setShipping_note(express.getShipping_name());
        } else if (eventBean.getEvent() == EventsEnum.REFRESH_FAST_ADD_AUCTION_ACTIVITY) {
            if (merchantsPresenter != null) {
                // Repeats the same configuration request that initData starts.
                merchantsPresenter.requestAddConfig(false, 17, AType);
            }
        }
    }

    @OnCheckedChanged(R.id.agreement_cb)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            releaseBut.setEnabled(addAllowed);
            treatiesIds = treaties.getTreatiesIds();
        } else {
            treatiesIds="";
            releaseBut.setEnabled(false);
        }
    }

    @OnCheckedChanged(R.id.express_cb)
    public void onCheckedChangedExpress(CompoundButton buttonView, boolean isChecked) {
        // Stores 7 return days when checked and 0 otherwise; onData checks the box only for
        // exactly 7.
        auction.setRefund_days(isChecked ? 7 : 0);
    }

    @OnTextChanged(value = R.id.details_tv6, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedTv6(Editable s) {
        if (s.length() == 0) {
            tv6.setWidth(500);
            hint_tv6.setVisibility(View.GONE);
        } else if (s.length() == 1) {
            tv6.setWidth(50);
            hint_tv6.setVisibility(View.VISIBLE);
        } else {
            tv6.setWidth(50 + 26 * (s.length() - 1));
            hint_tv6.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.details_tv7, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedTv7(Editable s) {
        if (s.length() == 0) {
            hint_tv7.setVisibility(View.GONE);
        } else if (s.length() == 1) {
            hint_tv7.setVisibility(View.VISIBLE);
        } else {
            hint_tv7.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.details_tv8, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedTv8(Editable s) {
        if (s.length() == 0) {
            hint_tv8.setVisibility(View.GONE);
        } else if (s.length() == 1) {
            hint_tv8.setVisibility(View.VISIBLE);
        } else {
            hint_tv8.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_left, R.id.express_tv, R.id.agreement_hint, R.id.release_but, R.id.title_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left: {
                onBackPressed();
                break;
            }
            case R.id.release_but: {
                if (agreementCb.isChecked()) {
                    submitAuction();
                } else {
                    loadingDialog.showTip(R.drawable.ic_alert_white, "请阅读并同意拍卖规则和流程", true);
                }
                break;
            }
            case R.id.express_tv: {
                startActivity(new Intent(this, ExpressListActivity.class));
                break;
            }
            case R.id.agreement_hint: {
                if (agreementDialog != null) {
                    agreementDialog.show();
                }
                break;
            }
            case R.id.title_edit:{
                Navigator.openWebPage(this,"https://data.auction-host.example/html/auct2Process.php","速拍流程");
                break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.img: {
                // Only a cell without a MinDir (the placeholder) opens the picker; the limit is 10
                // minus the current size, so the placeholder plus 3 photos (size 4) allows 6 more.
                if (tagPics.get(position).getMinDir() == null || tagPics.get(position).getMinDir().isEmpty()) {
                    PublishHelper.pickImages(this, 10 - tagPics.size(), new PublishHelper.PhotoPickCallback() {
                        @Override
                        public void onPicsSelected(ArrayList<TagPic> arrayList) {
                            tagPics.addAll(arrayList);
                            ensurePlaceholderPic();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            }
            case R.id.img_del: {
                if (tagPics != null) {
                    // Removes the element found at position by value, then puts the placeholder
                    // back if the list ended up empty.
                    tagPics.remove(tagPics.get(position));
                }

                if (tagPics.size() == 0) {
                    tagPics.add(new TagPic());
                }
                hint.setVisibility(tagPics.size() > 1 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onData(Auction data) {
        if (data!=null){
            auction=data;
            title1.setText(""+data.getTitle());
            title2.setText(""+data.getTitle2());

            tv1.setText(""+data.getBrand());
            tv2.setText(""+data.getRegion_name());
            tv3.setText(""+data.getYear());

            tv4.setText(""+data.getWine_type());
            tv5.setText(""+data.getBarrel_shaped());
            tv6.setText(""+data.getAlcoholic());
            tv7.setText(""+data.getWeight());
            tv8.setText(""+data.getNet_volume());

            tv9.setText(""+data.getSurface());
            hint1.setText(""+data.getWine_note());
            hint2.setText(""+data.getRefund_note());

            // The casts drop any fraction, so a price of 12.5 is shown as 12 and is sent as 12 if
            // left unedited.
            money1.setText(""+(int) data.getPrice());
            money2.setText(""+(int) data.getAuction_deposit());
            money3.setText(""+(int) data.getAddPrice());

            // Any duration other than 12 selects the second button; if that changes the group's
            // selection, the rg listener then writes 24 hours into the auction.
            if (data.getDurationHours()==12){
                radioBut1.setChecked(true);
            }else {
                radioBut2.setChecked(true);
            }

            // A change of this box runs onCheckedChangedExpress, which writes 7 or 0 back into the
            // auction.
            expressCb.setChecked(data.getRefund_days()==7);
            expressTv.setText(data.getShipping_note());

            // Blank or null URLs are skipped, and each remaining URL becomes a TagPic with the
            // same value as both MinDir and URL.
            List<TagPic> p=new ArrayList<>();
            for (String url:data.getImglist()){
                if (url!=null&&!url.isEmpty()){
                    TagPic pic=new TagPic();
                    pic.setMinDir(url);
                    pic.setUrl(url);
                    p.add(pic);
                }
            }
            // Loaded photos are appended after the entries already held, so the placeholder stays
            // in the list.
            tagPics.addAll(p);
            hint.setVisibility(tagPics.size() > 1 ? View.GONE : View.VISIBLE);
        }
        // The adapter is refreshed even when data is null.
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the placeholder after a change and shows the hint only while no real photo is
     * present.
     */
    private void ensurePlaceholderPic() {
        if (tagPics == null) {
            return;
        }
        if (tagPics.size() == 0) {
            tagPics.add(new TagPic());
        }
        hint.setVisibility(tagPics.size() > 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccessAdd(String msg) {
        // Posted before the success tip, so other screens can refresh while the tip is still
        // showing.
        EventBus.getDefault().post(new EventBean(EventsEnum.ADD_QUICK_SHOT_TYPE_MODIFY));//刷新拍品列表
        loadingDialog.showTipWithCallback(R.drawable.ic_success_white, msg, true, new LoadingDialog.OnHideListener() {
            @Override
            public void onHide() {
                // Leaving the screen waits until the success tip hides.
                onBackPressed();
            }
        });
    }

    @Override
    public void onSuccessFaDaDA(Fadada fadada) {
        FadadaManager.getInstance().showAuthDialog(this,fadada,false);
    }

    @Override
    public void onSuccessRelease(MerchantsBean bean) {
        loadingDialog.dismiss();
        addAllowed = false;
        if (bean!=null) {
            hintTip.setText(""+bean.getSendTips());
        }

        String tip="";
        boolean hasTreaties=false;
        //如果协议文章正常，那么弹出协议列表，
        if (agreementDialog!=null&&bean!=null&&bean.getTreatiesData()!=null){
            treaties=bean.getTreatiesData();
            agreementDialog.bindTreaties(treaties);
            hasTreaties=true;
            if (treaties.getList()!=null&&treaties.getList().size()>0){
                for (AgreeBean agree:treaties.getList()){
                    // Each agreement title is wrapped in 《》 and appended, so titles A and B give
                    // 《A》《B》.
                    tip+="《"+agree.getTitle()+"》";
                }
            }
            agreementHint.setText(tip);
        }

        if (bean==null||bean.getMyUserInfo() == null) {
            releaseBut.setEnabled(false);
            // With no user info, showAction gets 0, the same value as an unverified user.
            identificationDialog.showAction(0);
            return;
        }
        if (bean.getMyUserInfo().getAuth_realname() > 0) {
            // Only a canAdd value of exactly 1 permits publishing; any other value shows the
            // deposit and sending rule instead.
            if (bean.getCanAdd() == 1) {
                addAllowed = true;
                releaseBut.setEnabled(true);
                if (hasTreaties){
                    // If the box was checked, unchecking it runs onCheckedChanged, which clears
                    // the ids and disables release again until the user agrees in the dialog.
                    agreementCb.setChecked(false);
                    agreementDialog.show();
                }
            } else {
                identificationDialog.setDeposit(bean.getSendNeedDeposit());

                releaseBut.setEnabled(false);
                identificationDialog.showMessage(bean.getSendRule());
            }
        } else {
            releaseBut.setEnabled(false);
            identificationDialog.showAction(bean.getMyUserInfo().getAuth_realname());
        }


    }

    @Override
    public void onSuccessMerchantsData(User user) {
        loadingDialog.dismiss();
    }

    @Override
    public void requestException(String msg) {
        loadingDialog.dismiss();
        // Messages about real-name verification or phone binding disable release and go to the
        // identification dialog; all others become an alert tip.
        if (CommonUtils.contains(msg, "实名认证")) {
            releaseBut.setEnabled(false);
            identificationDialog.showMessage("发布拍品需实名认证");
        } else if (CommonUtils.contains(msg, "绑定手机")) {
            releaseBut.setEnabled(false);
            identificationDialog.showMessage(msg);
        } else {
            loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
        }
    }


    @Override
    public void noNetwork(String msg) {
        loadingDialog.dismiss();
        // The loading dialog is dismissed first and then reused to show the message as an alert
        // tip.
        loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded registration in onCreate so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }
}
