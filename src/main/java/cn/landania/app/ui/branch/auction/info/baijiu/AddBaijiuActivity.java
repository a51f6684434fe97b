/*
 * Loads a list of ClientForm entries into a RecyclerView, gates the release button on account
 * checks and an agreement checkbox, and hands the entries to PublishHelper.release. Request 0
 * fetches either the form at the intent's URL (when there is no ID) or an existing item's
 * definition (when an ID is given). Its success starts request 2, which returns the publishing
 * configuration. That configuration fills the tip text and the agreement titles, decides through
 * addAllowed and the user info whether release may be enabled, and may open the agreement dialog.
 * The checkbox listener and the agreement dialog both update agreementIds, which is sent on
 * release.
 */
package cn.landania.app.ui.branch.auction.info.baijiu;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.bean.Cate;
import cn.landania.app.bean.ClientForm;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.ui.branch.auction.identification.IdentificationDialog;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.manager.FadadaManager;
import cn.landania.app.util.CommonUtils;
import org.jdeferred2.Deferred;
import com.talnovik.base.http.HttpHelper;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;
import java.util.List;

public class AddBaijiuActivity extends BaseLoadActivity {
    private static final String TAG = AddBaijiuActivity.class.getSimpleName();

    @BindView(R.id.title_title)
    TextView titleTV;
    @BindView(R.id.title_edit)
    Button titleEdit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.release_but)
    TextView releaseBut;
    @BindView(R.id.hint_tip)
    TextView hintTip;
    @BindView(R.id.agreement_hint)
    TextView agreementHint;
    @BindView(R.id.agreement_cb)
    CheckBox agreementCb;

    private BaijiuAdapter adapter;
    /**
     * Shared with the adapter, which is given this same list, so clearing and refilling it and
     * then calling notifyDataSetChanged updates the screen.
     */
    private List<ClientForm> clientForms = new ArrayList<>();
    /**
     * 0 means there is no existing item; the value is read from the "ID" extra and is also passed
     * on release.
     */
    private int id;
    private AuctionAgreementDialog agreementDialog;
    private IdentificationDialog identificationDialog;
    /**
     * Starts as an empty bean so the checkbox handler can read ids before the configuration
     * arrives; it is replaced when the configuration carries treaty data.
     */
    private TreatiesBean treaties;
    /**
     * Agreement ids passed to PublishHelper.release; emptied whenever the checkbox is unchecked.
     */
    private String agreementIds = "";
    /**
     * Set true only when the user is verified and the configuration allows adding; checking the
     * box enables release only while this is true.
     */
    private boolean addAllowed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baijiu_add;
    }

    // Request 0 loads the form definition, request 2 loads the publish configuration
    @Override
    protected Deferred createRequest(int requestCode) {
        if (requestCode == 0) {
            // With no ID, the form definition comes from the URL in the "extra_url" extra and is
            // fetched without parameters.
            if (id == 0) {
                String url = getIntent().getStringExtra("extra_url");
                return HttpHelper.get(url,null);
            }
            // For an existing item, the common parameters plus the auctView action and the id as
            // cid select that item's details.
            ArrayMap<String, String> params = HttpHelper.getCommonParams();
            params.put("action","auctView");
            params.put("cid",id+"");
            return HttpHelper.get("https://sdata.vendor.example/app/auctMy.php", params);
        }
        if (requestCode == 2) {
            ArrayMap<String, String> params = HttpHelper.getCommonParams();
            // The action and item type are already in the query string, so only the common
            // parameters are added.
            return HttpHelper.get("https://sdata.vendor.example/app/auctMy.php?action=getAddCfg&aType=白酒", params);
        }
        // Any other request code produces no request.
        return null;
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return null;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("ID",0);
        titleTV.setText(getIntent().getStringExtra("extra_title"));
        // The title's right button is shown and labelled with the delivery process text; clicking
        // it opens that page.
        titleEdit.setVisibility(View.VISIBLE);
        titleEdit.setText(getString(R.string.delivery_process_str));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaijiuAdapter(clientForms);
        mRecyclerView.setAdapter(adapter);

        treaties = new TreatiesBean();

        identificationDialog = new IdentificationDialog(mContext);

        agreementDialog = new AuctionAgreementDialog(mContext);
        // Accepting in the dialog stores its ids and checks the box. setChecked(true) triggers
        // onCheckedChanged only if the box was unchecked, and that handler then replaces
        // agreementIds with treaties.getTreatiesIds().
        agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree(String id) {
                agreementIds = id;
                agreementCb.setChecked(true);
            }

            @Override
            public void onError(String id) {

            }
        });
    }

    @Override
    protected void onRequestSuccess(int requestCode, RequestSuccess response) {
        if (requestCode == 0){
            // The configuration request is issued before parsing, so it runs even if the parsing
            // below throws.
            loadData(2);
            try {
                if(id == 0){
                    // New item: the response wraps a Cate, whose title and id form the first list
                    // entry, placed ahead of its own client form entries.
                    DataBean<Cate> bean = JSON.parseObject(response.getData().toString(), new TypeReference<DataBean<Cate>>() {
                    }.getType());
                    adapter.setBaseTime(bean.getServerTime());
                    clientForms.clear();
                    clientForms.add(new ClientForm(bean.getData().getTitle(),bean.getData().getId()));
                    clientForms.addAll(bean.getData().getClientForm());
                    adapter.notifyDataSetChanged();
                }else {
                    // Existing item: the entries come from the define data; when that is null, the
                    // list stays empty after the clear.
                    DataBean<AuctionDetails> bean = JSON.parseObject(response.getData().toString(), new TypeReference<DataBean<AuctionDetails>>() {
                    }.getType());
                    adapter.setBaseTime(bean.getServerTime());
                    clientForms.clear();
                    if(bean.getData().getDefineData() != null){
                        clientForms.add(new ClientForm(bean.getData().getDefineData().getTitle(),bean.getData().getDefineData().getId()));
                        clientForms.addAll(bean.getData().getDefineData().getClientForm());
                    }
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){

            }
        }
        if (requestCode == 2) {
            try {
                DataBean<MerchantsBean> bean = JSON.parseObject(response.getData().toString(), new TypeReference<DataBean<MerchantsBean>>() {
                }.getType());

                // Any status other than "success" sends the server message to requestException.
                if (bean.getStatus().equals("success")){
                    // The Fadada auth dialog is shown for every successful configuration, before
                    // the canAdd check.
                    onSuccessFaDaDA(bean.getData().getFadada());

                    // A canAdd of 1 goes on to set up publishing; any other value sends the send
                    // rule text on as the error.
                    if(bean.getData().getCanAdd() == 1){
                        onSuccessRelease(bean.getData());
                    }else {
                        requestException(bean.getData().getSendRule());
                    }
                }else {
                    requestException(bean.getMsg());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A message mentioning real-name verification or phone binding disables release and opens the
     * identification dialog. For the real-name case the dialog shows a fixed message instead of e.
     * Any other message is only shown as a toast.
     */
    public void requestException(String e) {
        if (CommonUtils.contains(e, "实名认证")) {
            releaseBut.setEnabled(false);
            identificationDialog.showMessage("发布拍品需实名认证");
        } else if (CommonUtils.contains(e, "绑定手机")) {
            releaseBut.setEnabled(false);
            identificationDialog.showMessage(e);
        } else {
            ToastUtils.showFailureAutoHide(mContext, e);
        }
    }

    @OnCheckedChanged(R.id.agreement_cb)
    public void onCheckedChanged(CompoundButton button, boolean isChecked){
        // Checking the box enables release only if addAllowed is true; before the configuration
        // arrives addAllowed is false, so the button stays disabled.
        if(isChecked){
            releaseBut.setEnabled(addAllowed);
            agreementIds = treaties.getTreatiesIds();
        }else{
            agreementIds = "";
            releaseBut.setEnabled(false);
        }
    }

    @OnClick({R.id.title_left, R.id.title_edit, R.id.release_but, R.id.agreement_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_edit:
                Navigator.openWebPage(this,"https://sdata.vendor.example/html/auctProcess.php",getString(R.string.delivery_process_str));
                break;
            case R.id.release_but:
                // Disabled first so that repeated taps cannot start a second release while one is
                // pending; both callbacks enable it again. In the unchecked branch it stays
                // disabled until the box is checked.
                releaseBut.setEnabled(false);
                if(agreementCb.isChecked()){
                    PublishHelper.release(mContext, id, agreementIds, adapter.getData(), new PublishHelper.ReleaseCallback() {
                        @Override
                        public void error(String e) {
                            releaseBut.setEnabled(true);
                            ToastUtils.showFailureAutoHide(mContext, e);
                        }

                        @Override
                        public void success(String message) {
                            releaseBut.setEnabled(true);
                            // finish runs in the toast's onDismiss, so the activity closes only
                            // after the success message has been shown.
                            ToastUtils.showSuccessAutoHide(mContext, message).setOnToastLifecycle(new XToast.OnLifecycle() {
                                @Override
                                public void onDismiss(XToast<?> toast) {
                                    XToast.OnLifecycle.super.onDismiss(toast);
                                    finish();
                                }
                            });
                        }
                    });
                }else{
                    ToastUtils.showFailureAutoHide(mContext, "请阅读并同意拍卖规则和流程");
                }
                break;
            case R.id.agreement_hint:
                if(agreementDialog != null){
                    agreementDialog.show();
                }
                break;
        }
    }

    public void onSuccessRelease(MerchantsBean data) {
        // The tip comes from the first aTypeList entry whose aType equals the baijiu_str resource;
        // if none matches, the tip text is left unchanged.
        if(data.getaTypeList() != null && data.getaTypeList().size() > 0){
            for(MerchantsBean.Tip tip : data.getaTypeList()){
                if(tip.getaType().equals(getString(R.string.baijiu_str))){
                    hintTip.setText(tip.getSendTips()+"");
                    break;
                }
            }
        }

        boolean hasTreaties = false;
        String s = "";
        if(agreementDialog != null && data.getTreatiesData() != null){
            hasTreaties = true;
            treaties = data.getTreatiesData();
            agreementDialog.bindTreaties(treaties);
            // Each treaty title is wrapped in 《》 and appended, so titles A and B give 《A》《B》; an
            // empty or null list gives an empty hint.
            if(treaties.getList() != null && treaties.getList().size() > 0){
                for(AgreeBean b : treaties.getList()){
                    s += "《"+b.getTitle()+"》";
                }
            }
            agreementHint.setText(s);
        }

        // Reset before the checks so that only the verified, canAdd path below can allow release.
        addAllowed = false;
        // Missing user info is treated as not verified, and the identification action is shown for
        // level 0.
        if(data.getMyUserInfo() == null){
            releaseBut.setEnabled(false);
            identificationDialog.showAction(0);
        }else if (data.getMyUserInfo().getAuth_realname() > 0) {
            if(data.getCanAdd() == 1){
                addAllowed = true;
                releaseBut.setEnabled(true);
                // When treaties are present, the box is unchecked and the dialog opened so the
                // user must accept again. If the box was checked, unchecking it also disables
                // release and empties agreementIds through onCheckedChanged.
                if(hasTreaties){
                    agreementCb.setChecked(false);
                    agreementDialog.show();
                }
            }else {
                releaseBut.setEnabled(false);
                identificationDialog.showMessage(data.getSendRule());
            }
        } else {
            releaseBut.setEnabled(false);
            identificationDialog.showAction(data.getMyUserInfo().getAuth_realname());
        }
    }

    public void onSuccessFaDaDA(Fadada data) {
        FadadaManager.getInstance().showAuthDialog(this, data, false);
    }
}
