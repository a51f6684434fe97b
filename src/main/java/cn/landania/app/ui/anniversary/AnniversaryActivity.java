/*
 * Shows an anniversary page for a logged-in user. initView reads an execution type and command
 * from the launching intent. The base class's load cycle then posts an action to the member
 * endpoint, and the reply is parsed into an AnniversaryBean. Its title is shown, along with a
 * share image scaled to the screen width. The share button hands the loaded share data, stamped
 * with the intent's type and command, to a GoodShareDialog; anniversaryBean stays null until a
 * reply parses, and sharing does nothing until then.
 */
package cn.landania.app.ui.anniversary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AnniversaryBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.widget.dialog.GoodShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.transition.Transition;
import org.jdeferred2.Deferred;
import cn.landania.app.ui.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

public class AnniversaryActivity extends BaseLoadActivity {

    /**
     * Intent extra keys under which callers pass the values that initView copies into exeType and
     * exeCmd.
     */
    public static final String EXE_TYPE = "exeType";
    public static final String EXE_CMD = "exeCmd";
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title_title)
    TextView title_title;
    private AnniversaryBean anniversaryBean;
    private GoodShareDialog shareDialog;

    private String exeType;
    private String exeCmd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anniversary;
    }

    @Override
    protected Deferred createRequest(int i) {
        ArrayMap<String, String> params = com.talnovik.base.http.HttpHelper.getCommonParams();
        // An empty or missing command falls back to "8years" so the share data set in onClick
        // carries a value; the posted action is "8years" either way.
        if (TextUtils.isEmpty(exeCmd)){
            exeCmd = "8years";
        }
        params.put("action","8years");
        return com.talnovik.base.http.HttpHelper.post("https://sdata.spirits-app.example/app/member.php", params);
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return findViewById(R.id.loadingLayout);
    }

    @OnClick({R.id.title_left, R.id.share_but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.share_but:
                shareDialog = new GoodShareDialog(mContext);
                // A new dialog is built on each click, and the share opens only once a reply has
                // been parsed into anniversaryBean.
                if (anniversaryBean != null && !shareDialog.isShowing()) {
                    anniversaryBean.getShareData().setExeType(exeType);
                    anniversaryBean.getShareData().setExeCmd(exeCmd);
                    shareDialog.showShare(0, 0, anniversaryBean.getShareData());
                }
                break;
        }

    }

    @Override
    protected void initView(Bundle bundle) {
        exeType = getIntent().getStringExtra(EXE_TYPE);
        exeCmd = getIntent().getStringExtra(EXE_CMD);
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected void onRequestSuccess(int i, RequestSuccess requestSuccess) {
        // The reply wraps its payload in a DataBean, so the parse goes through a TypeReference for
        // the generic type and then unwraps getData.
        anniversaryBean = JSON.parseObject(requestSuccess.getData().toString(),
                new TypeReference<DataBean<AnniversaryBean>>() {
                }).getData();
        // A reply without a payload leaves the title and image untouched.
        if (anniversaryBean==null){
            return;
        }
        title_title.setText(anniversaryBean.getShareData().getTitle());
        final float screenWidth = CommonUtils.getScreenWidth(mContext);
        // This first load fetches the bitmap only to learn its size; the second load inside the
        // callback draws it into img.
        Glide.with(mContext).asBitmap().load(anniversaryBean.getShareImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                // 按屏幕宽度等比缩放图片
                float ratio = screenWidth / resource.getWidth();
                // The height is scaled by the same factor as the width, so the aspect ratio is
                // kept: a 540x900 image on a 1080-wide screen gives ratio 2.0 and an override of
                // 1080x1800.
                Glide.with(mContext).load(anniversaryBean.getShareImg())
                        .override((int) screenWidth, (int) (ratio * resource.getHeight())).fitCenter()
                        .placeholder(R.drawable.ic_loading_default)
                        .error(R.drawable.ic_loading_default).dontAnimate()
                        .into(img);
            }
        });
    }
}
