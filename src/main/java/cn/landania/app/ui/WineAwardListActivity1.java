/*
 * Shows the awards of one Wine passed in the launching intent under the "wine" extra. Each award
 * becomes a row showing its year, point and organization; when there are none, an error view
 * replaces the content. The back item in the title bar leaves the screen.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Wine;

import cn.landania.app.ui.utils.CommonUtils;

public class WineAwardListActivity1 extends BaseActivity {
    @BindView(R.id.title_left)
    LinearLayout mTitleBack;
    @BindView(R.id.title_title)
    TextView mTitleTitle;
    Wine wine;

    /**
     * Switches between the error view and the content first, so a null or empty award list never
     * reaches the loop.
     */
    private void showAwards(ViewGroup wrap) {
        if (wine.getAwards() == null || wine.getAwards().size() == 0) {
            findViewById(R.id.listerrorview).setVisibility(View.VISIBLE);
            findViewById(R.id.content).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.listerrorview).setVisibility(View.GONE);
            findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
        // Clearing first keeps rows from doubling if this runs again.
        wrap.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Wine.Award award : wine.getAwards()) {
            // Inflated without a parent, so the row's root layout attributes are dropped and wrap
            // gives it default layout params on addView.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_searchwine_item, null);
            ((TextView) view.findViewWithTag("txt")).setText(award.getYear());
            ((TextView) view.findViewWithTag("txt2")).setText(award.getPoint());
            ((TextView) view.findViewWithTag("txt3")).setText(award.getOrganization());
            wrap.addView(view);
        }
    }

    /**
     * 初始化界面内容
     */
    public void initContent() {
        // A missing wine extra makes showAwards throw; the exception is only logged, and the
        // screen stays as inflated.
        try {
            mTitleTitle.setText("获奖情况");//标题
            ViewGroup awardWrap = findViewById(R.id.wrap);
            showAwards(awardWrap);
        } catch (Exception exception) {
            CommonUtils.log(exception.getMessage());
        }
    }

    @OnClick({R.id.title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_award_list);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        // Read before initContent, which depends on it.
        wine = (Wine) getIntent().getSerializableExtra("wine");
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
