/*
 * Shows a list of barrel listings beneath a header that holds a banner image, a collapsible
 * question-and-answer block and an optional share button. The base list activity loads from getUrl
 * and fills the list through BarrelListAdapter. onLoadSuccess parses the same response into
 * BarrelData and, on load status 0, rebuilds the header through initData(BarrelData). The header
 * items live both in view_hint and in expandLayouts, in the same order. The expand listeners look
 * items up in expandLayouts by index, so both must be cleared and refilled together.
 */
package cn.landania.app.ui.branch.barrel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.BarrelBean;
import cn.landania.app.bean.BarrelData;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.ShareData;
import cn.landania.app.widget.ExpandLayout;
import cn.landania.app.widget.dialog.GoodShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.annotation.Nullable;
import com.talnovik.base.http.HttpHelper;
import cn.landania.app.ui.utils.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;
import java.util.List;

public class BarrelListActivity extends BaseLoadListActivity {

    private static String TAG = "BarrelListActivity";

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.view_hint)
    LinearLayout view_hint;

    @BindView(R.id.more)
    View more;

    @BindView(R.id.more_img)
    ImageView more_img;

    GoodShareDialog shareDialog;

    private ShareData shareData;

    /**
     * Left empty: the header is filled by initData(BarrelData) once a response arrives, not during
     * setup.
     */
    @Override
    protected void initData()
    {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barrel_list;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected Class getDataClass() {
        return BarrelBean.class;
    }

    /**
     * Holds the Q&A header items in display order, with index 0 being the first question, which is
     * always visible. It mirrors the children of view_hint and is emptied together with them on
     * each reload.
     */
    List<ExpandLayout> expandLayouts = new ArrayList<>();

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The base class's mList is passed through a raw cast to fit the adapter's
        // List<BarrelBean> constructor.
        return new BarrelListAdapter((List) mList);
    }

    /**
     * Switches the whole Q&A block between its open and closed states. It is called from the first
     * item's expand listener and from the last item's collapse listener. A single item returns at
     * once, because its own listener in addQaItem drives it.
     */
    private void setAllExpanded(boolean isExpanded) {
        if (expandLayouts == null)
            return;


        if (expandLayouts.size() == 1)
            return;
        int expandLayoutsSize = expandLayouts.size();
        // Opening shows and expands every item, and only the last one gets setExpandGone(true).
        // With three items, indices 0 and 1 get false and index 2 gets true.
        if (isExpanded) {
            for (int i = 0; i < expandLayoutsSize; i++) {
                // 执行展开操作
                expandLayouts.get(i).setVisibility(View.VISIBLE);
                expandLayouts.get(i).expand();
                expandLayouts.get(i).setExpandGone(i == expandLayoutsSize - 1);
            }
        } else {
            // Closing keeps only item 0 visible and gives it setExpandGone(true). The rest are set
            // to GONE and collapsed, which returns the block to the state addQaItem builds.
            for (int i = 0; i < expandLayoutsSize; i++) {
                // 执行收起操作
                expandLayouts.get(i).setExpandGone(i == 0);
                expandLayouts.get(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                expandLayouts.get(i).collapse();

            }
        }
    }

    /**
     * Builds one item, appends it to view_hint and returns it. The caller adds it to expandLayouts
     * afterwards, and the listeners rely on that when they fire later. Item 0 starts visible and
     * not expanded. Later items get their answer and start expanded but hidden until
     * setAllExpanded(true).
     */
    private ExpandLayout addQaItem(BarrelData.QAList qaList, int index, boolean isLast,int size) {
        ExpandLayout expand = new ExpandLayout(mContext);
        expand.setTitle(qaList.getQ());
        if (index == 0) {
            expand.setExpandGone(true);
            expand.setIsExpand(false);
        } else {
            expand.setContent(qaList.getA());
            expand.setExpandGone(false);
            expand.setIsExpand(true);
            expand.setVisibility(View.GONE);
        }
            // With one item, its listener simply forwards to expandLayouts.get(0), which is this
            // same item once addQaItems has stored it.
            if (size == 1) {
                expand.loadContent(qaList.getA(), new ExpandLayout.OnExpandListener() {
                    @Override
                    public void onExpand() {
                        expandLayouts.get(0).expand();
                    }

                    @Override
                    public void onCollapse() {
                        expandLayouts.get(0).collapse();
                    }
                });
            }else {
                // With several items, only the first and last receive loadContent: the first opens
                // the whole block when expanded, and the last closes it when collapsed. Middle
                // items get their answer only through setContent above. For three items, expanding
                // item 0 reveals items 0 to 2, and collapsing item 2 hides items 1 and 2 again.
                if (index == 0) {
                    expand.loadContent(qaList.getA(), new ExpandLayout.OnExpandListener() {
                        @Override
                        public void onExpand() {
                            setAllExpanded(true);
                        }

                        @Override
                        public void onCollapse() {

                        }
                    });
                }
                if (isLast) {
                    expand.loadContent(qaList.getA(), new ExpandLayout.OnExpandListener() {

                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {
                            setAllExpanded(false);

                        }
                    });
                }
            }
        view_hint.addView(expand);
        return expand;
    }

    private void addQaItems(List<BarrelData.QAList> qaList) {
        // A null or empty list still yields one item, built from string resources and passed as
        // index 0, last, size 1, so the header never ends up without a Q&A entry.
        if (qaList == null || qaList.size() <= 0) {
            BarrelData.QAList qa = new BarrelData.QAList();
            String q = mContext.getString(R.string.barrel_hind11);
            String s = mContext.getString(R.string.barrel_hint);
            qa.setQ(q);
            qa.setA(s);
            expandLayouts.add(addQaItem(qa, 0, true, 1));
        } else {
            // The index, the last flag and the total size decide each item's starting state and
            // listener in addQaItem.
            for (int i = 0; i < qaList.size(); i++) {
                boolean isLast = (qaList.size() - 1 == i);
                ExpandLayout item = addQaItem(qaList.get(i), i, isLast,qaList.size());
                expandLayouts.add(item);
            }
        }
    }

    @Override
    protected String getUrl() {
        return   "https://sdata.caskmarket.example/app/barrel.php?action=getList" + HttpHelper.buildCommonParamString();
    }

    /**
     * Parses the response data as DataBean<BarrelData> for the header only; the list rows are not
     * touched here. Only load status 0 rebuilds the header.
     */
    @Override
    protected void onLoadSuccess(int loadStatus, RequestSuccess requestSuccess) {
        try {
            DataBean<BarrelData> barrelDataBean = JSON.parseObject(requestSuccess.getData().toString(), new TypeReference<DataBean<BarrelData>>() {
            });
            if (loadStatus == 0) {
                // view_hint is null once the bindings are cleared, so the rebuild is skipped then.
                // The views and expandLayouts are cleared first, so a repeated load does not stack
                // a second copy of the Q&A items.
                if (view_hint != null) {
                    expandLayouts.clear();
                    view_hint.removeAllViews();
                    initData(barrelDataBean.getData());
                }
            }


        }catch (Exception e){
        }
    }


    /**
     * Builds the header from the response: the Q&A items, the banner image and the share button.
     * override(Integer.MIN_VALUE, Integer.MIN_VALUE) is Glide's Target.SIZE_ORIGINAL, so the
     * bitmap arrives at its source size and the ratio below uses its real dimensions.
     */
    public void initData(BarrelData data)
    {
        if(data != null){
            addQaItems(data.getQAList());
            Glide.with(mContext)
                    .asBitmap()
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_loading_default_big)
                    )
                    .load(data.getLitpic())
                    .listener(new RequestListener<Bitmap>() {
                         @Override
                         public boolean onLoadFailed(@Nullable GlideException e,
                                                     Object model, Target<Bitmap> target,
                                                     boolean isFirstResource) {
                             return false;
                         }

                         @Override
                         public boolean onResourceReady(
                                 Bitmap resource, Object model,
                                 Target<Bitmap> target,
                                 DataSource dataSource,
                                 boolean isFirstResource) {
                             // The image view is sized to full screen width, with the height kept
                             // in the bitmap's ratio. For example, a 750×1500 bitmap on a
                             // 1080-pixel-wide screen gives 1080 × 1500 / 750 = 2160 pixels. The
                             // product is computed in float before the division, so nothing is
                             // truncated before the cast.
                             int intrinsicWidth = resource.getWidth();
                             int intrinsicHeight = resource.getHeight();
                             final float width = CommonUtils.getScreenWidth(mContext);
                             int height = (int) (width * intrinsicHeight / intrinsicWidth);

                             //根据图片宽高比在ImageView宽度填充全屏情况下获取的图片高度
                             RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, height);
                             img.setLayoutParams(lp);
                             // Returning false lets Glide go on and put the bitmap into img as
                             // usual.
                             return false;
                         }
                     }
                    )
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .into(img);
            // When share data exists, its title, picture and link are replaced before use, and the
            // picture becomes the wxxcxQr value. The dialog is created here, so the share button
            // works only after a load that carried share data.
            if(data.getShareData() != null){
                shareData = data.getShareData();
                shareData.setTitle("发布包桶");
                shareData.setLitpic(shareData.getWxxcxQr());
                shareData.setUrl("http://www.caskmarket.example/auction_page.php");
                more.setVisibility(View.VISIBLE);
                more_img.setImageResource(R.drawable.ic_barrel_share2);
                shareDialog = new GoodShareDialog(mContext);
            }else {
                more.setVisibility(View.GONE);
                shareDialog = null;
                shareData = null;
            }
        }
    }

    @OnClick({R.id.back,R.id.more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // The dialog opens only when both share data and the dialog exist and it is not
                // already showing, so repeated taps do not stack it.
                if(shareData != null){
                    if(shareDialog != null && !shareDialog.isShowing()){
                        shareData.setWxxcxQr(shareData.getWxxcxQr());
                        shareDialog.showShare(0, 0, shareData);
                    }

                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window pans rather than resizes when the soft keyboard opens, and ImmersionBar
        // switches the activity to full-screen mode after the base setup.
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImmersionBar.with(this).reset().fullScreen(true).init();
    }
}
