/*
 * Lets a merchant fill in a goods listing (title, price, stock count, shipping fee, a strip of
 * pictures and a rich description) and submit it, or edit an existing listing when started with an
 * id. onCreate runs initData to set up state, the presenter, EventBus registration and the detail
 * request, then binds the layout and wires the picture strip and the keyboard listener. Text
 * watchers copy each field into a ReleaseGoods as the user types, the strip edits a TagPic list
 * that starts with an empty add slot, and description entries arrive over EventBus. The release
 * button hands all three to the presenter, whose replies land in the ReleaseAddView callbacks.
 */
package cn.landania.app.ui.branch.merchants.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.landania.app.R;
import cn.landania.app.bean.ReleaseGoods;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.merchants.release.description.DescriptionActivity;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.widget.KeyboardStateObserver;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseAddActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, ReleaseAddView {

    private static final String TAG = ReleaseAddActivity.class.getSimpleName();
    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hint1)
    TextView hint1;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.title_et)
    TextView titleTv;
    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.sum)
    TextView sumTv;
    @BindView(R.id.freight)
    TextView freightTv;
    @BindView(R.id.llbut)
    LinearLayout llbut;
    /**
     * Picture slots shared with the adapter. The entry with no minDir is the add-picture slot,
     * which initData puts first. The list is only changed in place and never reassigned, because
     * the adapter holds the same object.
     */
    private List<TagPic> tagPics;
    private ReleaseImgAdapter adapter;
    private User user = new User();
    private ReleaseAddFooter footer;
    private KeyboardStateObserver keyboardMonitor;
    private ReleaseAddPresenterImpl presenter;
    LoadingDialog dialog;

    /**
     * -1 means a new listing; any other value is the id of a listing to load for editing.
     */
    private int goodId = -1;
    /**
     * Filled by the text watchers as the user types, and replaced as a whole by onSuccessDetails
     * when editing.
     */
    private ReleaseGoods goods;
    /**
     * Last description entries received. buildDescription refills this list in place, and it is
     * sent both to DescriptionActivity and to the presenter on release.
     */
    private List<PicTxt> picTxts;
    /**
     * Optional event kind supplied by the launching intent, broadcast again after a successful
     * release.
     */
    private EventsEnum eventType;

    /**
     * Runs before setContentView, so it must not touch bound views. The isRegistered check avoids
     * a second EventBus registration, which would throw. onSuccessDetails, the reply to
     * requestDetails, uses the adapter and views that exist only after initView, so that reply
     * must arrive after onCreate returns.
     */
    private void initData() {
        keyboardMonitor = new KeyboardStateObserver(this);
        goodId = getIntent().getIntExtra( "id", -1 );
        eventType = (EventsEnum) getIntent().getSerializableExtra( "EventsEnum" );
        dialog = new LoadingDialog( this );
        presenter = new ReleaseAddPresenterImpl( this,this );
        tagPics = new ArrayList<>();
        goods = new ReleaseGoods();
        picTxts = new ArrayList<>();
        if (!EventBus.getDefault().isRegistered( this )) {
            EventBus.getDefault().register( this );
        }
        footer = new ReleaseAddFooter( this );
        // Seeds the add slot, which the adapter draws as the add-picture icon.
        tagPics.add( new TagPic() );
        if (goodId != -1) {
            presenter.requestDetails( goodId );
        }
    }

    /**
     * Each setText fires that field's after-text watcher, which parses the value back into goods
     * and, for the title, updates the counter. For example, a price of 12.5 is shown as "12.5" and
     * parsed back to 12.5.
     */
    private void showGoodsInfo() {
        titleTv.setText( goods.getTitle() );
        moneyTv.setText( goods.getPrice() + "" );
        sumTv.setText( goods.getGoods_num() + "" );
        freightTv.setText( goods.getShipping_fee() + "" );
    }

    private void initView() {
        title_title.setText( "发布商品" );
        mRecyclerView.setHasFixedSize( true );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
        mRecyclerView.setLayoutManager( linearLayoutManager );
        adapter = new ReleaseImgAdapter( this, tagPics );
        mRecyclerView.setAdapter( adapter );
        adapter.setOnItemChildClickListener( this );
        // Hides the bottom bar llbut while the soft keyboard is open and shows it again when the
        // keyboard closes.
        keyboardMonitor.setListener( new KeyboardStateObserver.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                llbut.setVisibility( View.GONE );
            }

            @Override
            public void keyBoardHide(int keyboardHeight) {
                llbut.setVisibility( View.VISIBLE );
            }
        } );

    }

    /**
     * Delivered on the main thread because it writes to descriptionTv. Only DESCRIPTION_DATA is
     * handled; its payload is cast to a list of PicTxt, which also becomes the new picTxts through
     * buildDescription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean.getEvent() == EventsEnum.DESCRIPTION_DATA) {
            descriptionTv.setText( buildDescription( (List<PicTxt>) eventBean.getObject() ) );
        }
    }

    @OnClick({R.id.release_but, R.id.title_left, R.id.description_but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release_but: {
                goods.toString();
                // Submits the current picture slots including the empty add slot, the goods built
                // by the watchers, and the description entries.
                presenter.onDetailsLoaded( tagPics,goods,picTxts );
                break;
            }
            case R.id.title_left: {
                onBackPressed();
                break;
            }
            case R.id.description_but: {
                Intent intent = new Intent( ReleaseAddActivity.this, DescriptionActivity.class );
                // Sent as a Serializable extra; picTxts is the ArrayList created in initData, so
                // it can be serialized.
                intent.putExtra( "data", (Serializable) picTxts );
                startActivity( intent );
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        //数据初始化
        initData();
        // Order matters: initData must first create keyboardMonitor and tagPics for initView, and
        // ButterKnife.bind must run before initView because initView writes to bound views.
        setContentView( R.layout.activity_release_add );
        ButterKnife.bind( this );
        //视图初始化
        initView();
        loadUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering to this activity.
        EventBus.getDefault().unregister( this );
    }

    /**
     * Keeps the default empty User when mApp is null.
     */
    private void loadUser() {
        if (mApp != null) {
            user = mApp.getUser_2();
        }
    }

    /**
     * Returns the summary shown for the description: the content of the first non-empty text
     * entry; otherwise the image-added label if any image entry has content; otherwise "". A
     * non-empty list is copied into picTxts before the loop, because the loop may return early.
     * For example, [img "a.jpg", text "hi"] gives "hi", and [img "a.jpg", text ""] gives the
     * label. A null or empty list gives "" and leaves picTxts unchanged. Each entry's type must be
     * non-null.
     */
    private String buildDescription(List<PicTxt> data) {
        String str = "";
        if (data != null && data.size() != 0) {
            if(picTxts != null){
                picTxts.clear();
                picTxts.addAll( data );
            }
            for (PicTxt curr : data) {
                if (curr != null) {
                    curr.toString();
                    if (curr.getType().equals( "text" ) && curr.getCon() != null && !curr.getCon().isEmpty()) {
                        return curr.getCon();
                    } else if (curr.getType().equals( "img" ) && curr.getCon() != null && !curr.getCon().isEmpty()) {
                        str = "已添加图片描述";
                    }
                }
            }
        }
        return str;
    }

    @OnTextChanged(value = R.id.title_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedTitle(Editable editable) {
        // Shows the typed length against the 60-character cap; 12 characters shows "12/60".
        hint1.setText( editable.length() + "" + "/60" );
        if (goods == null) {
            goods = new ReleaseGoods();
        }
        goods.setTitle( editable.toString() );
    }


    @OnTextChanged(value = R.id.money, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedMoney(Editable editable) {
        if (goods == null) {
            goods = new ReleaseGoods();
        }
        // An empty field counts as 0. Any other text that does not parse as a float, such as "."
        // on its own, also counts as 0.
        goods.setPrice( editable.toString().isEmpty() ? 0f : parseFloatOrZero( editable.toString() ) );
    }

    @OnTextChanged(value = R.id.sum, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedSum(Editable editable) {
        if (goods == null) {
            goods = new ReleaseGoods();
        }
        // An empty field gives 0; any other text is read as an integer, so "5" gives 5.
        goods.setGoods_num( editable.toString().isEmpty() ? 0 : Integer.parseInt( editable.toString() ) );
    }

    @OnTextChanged(value = R.id.freight, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedFreight(Editable editable) {

        if (goods == null) {
            goods = new ReleaseGoods();
        }
        // Same rule as the price field: empty or unparsable text gives 0.
        goods.setShipping_fee( editable.toString().isEmpty() ? 0f : parseFloatOrZero( editable.toString() ) );
    }

    /**
     * Broadcasts the launcher's event kind, if one was given, and shows the message. The activity
     * then finishes after 2100 ms so the tip stays visible. The no-argument Handler uses the
     * calling thread's Looper, so this method must run on a Looper thread such as the main thread.
     */
    @Override
    public void onSuccessReleased(String str) {
        if(eventType != null){
            EventBus.getDefault().post( new EventBean( eventType ) );
        }

        dialog.showTip( R.drawable.ic_alert_white, str, true );
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2100);
    }

    /**
     * Appends the loaded pictures after the existing add slot instead of replacing the list. It
     * adopts the loaded goods before showGoodsInfo, so the watchers fired by setText write into
     * that object.
     */
    @Override
    public void onSuccessDetails(List<TagPic> tagPics, ReleaseGoods goods, List<PicTxt> picTxts) {
        this.tagPics.addAll( tagPics );
        this.goods = goods;
        adapter.notifyDataSetChanged();
        showGoodsInfo();
        descriptionTv.setText( buildDescription(picTxts));
    }

    @Override
    public void requestException(String info) {
        dialog.showTip( R.drawable.ic_alert_white, info, true );
    }

    @Override
    public void noNetwork(String str) {
        dialog.showTip( R.drawable.ic_alert_white, str, true );
    }

    /**
     * Receives taps on the delete and image views that the adapter registers for every slot.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_del: {
                // The delete icon shows only on slots that hold a picture, so this path does not
                // remove the add slot. If the list does end up empty, a new add slot is put back
                // so the strip still has something to tap.
                if (tagPics != null) {
                    tagPics.remove( position );
                }
                if (tagPics.size() == 0) {
                    tagPics.add( new TagPic() );
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.img: {
                // Only an empty slot opens the picker; tapping a filled slot does nothing. The
                // pick limit is 10 minus the slot count, so the add slot plus three pictures
                // allows 10 - 4 = 6 more.
                if (tagPics.get( position ).getMinDir() == null || tagPics.get( position ).getMinDir().isEmpty()) {
                    PublishHelper.pickImages( ReleaseAddActivity.this, 10 - tagPics.size(), new PublishHelper.PhotoPickCallback() {
                        @Override
                        public void onPicsSelected(ArrayList<TagPic> picItems) {
                            // Picked pictures go to the end of the list, after the add slot.
                            tagPics.addAll( picItems );
                            ensureDefaultTag();
                            adapter.notifyDataSetChanged();
                        }
                    } );
                }
                break;
            }
        }
    }

    /**
     * Backs the price and freight watchers, where half-typed text such as "-" would otherwise
     * throw NumberFormatException.
     */
    private static float parseFloatOrZero(String text) {
        try {
            return Float.parseFloat( text );
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Puts back an add slot when the list is empty, so the strip keeps a slot that opens the
     * picker.
     */
    private void ensureDefaultTag() {
        if (tagPics != null && tagPics.size() == 0){
            tagPics.add( new TagPic() );
        }
    }
}
