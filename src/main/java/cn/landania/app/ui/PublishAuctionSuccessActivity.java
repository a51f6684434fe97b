/*
 * Shows a fixed confirmation screen after an auction is published; its layout is inflated and
 * injected in onCreate, the title is set in init, and both the close control and the button area
 * just finish it.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.widget.LoadableContainer;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PublishAuctionSuccessActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @ViewInject(R.id.tip)
    private TextView tipView;

    private Context context = this;

    public void init(){
        titleView.setText("上传拍品");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_auction_success);

        ViewUtils.inject(this);

        init();

    }


    /**
     * Both ids share one handler, so either control closes the screen and returns to whatever is
     * below it in the back stack.
     */
    @OnClick({R.id.close, R.id.btn_wrap})
    public void onClose(View v){
        finish();
    }
}
