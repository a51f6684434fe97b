/*
 * Shows the user's task list under a header with the current point total and a background image
 * scaled to the screen width. The base list activity drives loading; this class supplies the
 * layout, request URL, row type, adapter and layout manager. initData turns off pull-to-refresh
 * and load-more. Header buttons are handled in onClick: going back, the rules page, the lottery
 * web view and the gift list.
 */
package cn.landania.app.ui.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.TaskBean;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.Navigator;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talnovik.base.http.HttpHelper;
import cn.landania.app.ui.utils.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class TaskListActivity extends BaseLoadListActivity {
    @BindView(R.id.my_integral)
    TextView integralTv;
    @BindView(R.id.take_bg)
    ImageView takeBg;

    /**
     * The point total comes from the signed-in user object; any exception while reading it, such
     * as a missing user, leaves the text as laid out.
     */
    private void loadTakeBg() {
        try {
            integralTv.setText("" + BaseApplication.getInstance().getUser_2().getIntegral());
        } catch (Exception ex) {
        }


        com.bumptech.glide.Glide.with(mContext).asBitmap().load(R.drawable.ic_task_bg)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        // stretch the background to the screen width, keeping its aspect ratio
                        float screen_width = CommonUtils.getScreenWidth(mContext);
                        // Height keeps the bitmap's ratio: a 750x400 image on a 1080-pixel-wide
                        // screen gives 1080x576 (400*1080/750).
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) screen_width, (int) (height * screen_width / width));
                        takeBg.setLayoutParams(params);
                        // Returning false lets Glide still put the bitmap into takeBg after its
                        // size is set.
                        return false;

                    }

                    @Override
                    public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the view's layout size
                        // is not changed.
                        return false;
                    }
                    // load at the original size
                }).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(takeBg);
    }

    @Override
    protected void initData() {
        // With both disabled, the user cannot pull to reload or ask for further pages.
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableLoadMore(false);
        loadTakeBg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected String getUrl() {
        // Common parameters built by HttpHelper are appended after the fixed action query.
        return "https://sdata.appsite.example/app/integral.php?action=getTask" + HttpHelper.buildCommonParamString();
    }

    @Override
    protected Class getDataClass() {
        return TaskBean.class;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter gets the base class's own mList, so rows reflect whatever the base class
        // puts into it.
        return new TaskAdapter((List) mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int requestCode, RequestSuccess model) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImmersionBar.with(this).reset().fullScreen(true).init();
    }

    @OnClick({R.id.back, R.id.title_right, R.id.points_lottery_but, R.id.gift_exchange_but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                Navigator.openWebPage(mContext, "https://sdata.appsite.example/html/integral_rule.php", "");
                break;
            case R.id.points_lottery_but:
                try {
                    // The user's token goes into the lottery URL; if the user object is missing,
                    // the exception is swallowed and nothing opens.
                    Navigator.openWebView(mContext, "https://www.appsite.example/lottery.php?token=" + BaseApplication.getInstance().getUser_2().getToken(), "抽奖中心", BaseApplication.getInstance().getUser_2().getLotteryShareData());
                } catch (Exception ex) {
                }
                break;
            case R.id.gift_exchange_but:
                Navigator.openGiftList(mContext);
                // This screen finishes after opening the gift list, so going back from there does
                // not return here.
                finish();
                break;
        }
    }
}
