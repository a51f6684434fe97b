/*
 * A full-screen popup lets the user choose what to publish: a normal post, a rated post or a video
 * capture. The constructor inflates the layout, binds clicks through ButterKnife and then checks
 * access, showing a warning dialog if access is missing. It still builds the popup in that case.
 * Every bound click closes the popup after any navigation.
 */
package cn.landania.app.ui.branch.news.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.ui.video.VideoCaptureActivity;

import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.Navigator;
import com.tellevik.upbc.cashier.access.AccessUtils;

/**
 * 选择发布类型弹窗
 */

public class SelectPostsTypePop extends PopupWindow{

    private Context context;
    private View rootView;

    public SelectPostsTypePop(Context context){
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.view_publish_post_select, null);
        ButterKnife.bind(this, rootView);

        // Runs during construction, before the popup is shown. Lacking access only triggers the
        // dialog and does not stop the popup from being set up.
        checkAccessAndWarn();

        // Match-parent size, together with outside touch and focus, makes the popup cover the
        // screen and able to take input.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(rootView);
    }

    private void checkAccessAndWarn(){
        if(!AccessUtils.hasAccess(context)){
            DialogUtils.showNoAccessDialog(context);
        }
    }

    @SuppressLint("WrongConstant")
    public void showAtCenter(){
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.publish_wrap, R.id.publish_close, R.id.publish_post_normal, R.id.publish_post_rate, R.id.publish_video_but})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.publish_post_normal:
                Navigator.openPublishVerify(context, 1);
                break;
            case R.id.publish_post_rate:
                Navigator.openPublishVerify(context, 2);
                break;
            case R.id.publish_video_but:
                Navigator.openActivity(context, VideoCaptureActivity.class);
                break;
        }
        dismiss();
    }

}
