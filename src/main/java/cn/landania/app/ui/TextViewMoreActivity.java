/*
 * Shows a string passed in the "txt" intent extra in a single TextView, with a close button that
 * finishes the activity.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TextViewMoreActivity extends BaseActivity {
    private Context context = this;

    @ViewInject(R.id.txt)
    private TextView txtView;

    private String text;

    public void initContent() {

        // A missing extra leaves the layout's own text in place.
        if(text != null)
            txtView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview_more);
        ViewUtils.inject(this);

        text = getIntent().getStringExtra("txt");

        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(2131298537)
    public void onFinish(View v) {
        finish();
    }
}
