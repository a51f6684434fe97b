/*
 * Shows a wine's awards as a list of inflated rows. onCreate sets the layout, binds the title
 * views with ButterKnife, reads the serialized "wine" extra, and then calls initContent, which
 * sets the title and fills the "wrap" container through showAwards. Binding must come before
 * initContent, because initContent writes to mTitleTitle. Tapping the left title area goes back.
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

public class WineAwardListActivity extends BaseActivity {
    @BindView(R.id.title_title)
    TextView mTitleTitle;
    @BindView(R.id.title_left)
    LinearLayout mTitleBack;
    Wine wine;

    private void showAwards(ViewGroup mView) {
        // A null or empty award list shows the error view and hides the content instead of leaving
        // an empty container.
        if (wine.getAwards() != null && wine.getAwards().size() > 0) {
            findViewById(R.id.listerrorview).setVisibility(View.GONE);
            findViewById(R.id.content).setVisibility(View.VISIBLE);
            // Clears earlier rows so that calling this again does not duplicate them.
            mView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (Wine.Award item : wine.getAwards()) {
                // Each row is inflated with no parent, and its three text views are found by the
                // tags "txt", "txt2" and "txt3" rather than by id; they take the year, the point
                // and the organization.
                ViewGroup wineAwardItemLayout = (ViewGroup) inflater.inflate(R.layout.item_searchwine_item, null);
                TextView mAwardDate = (TextView) wineAwardItemLayout.findViewWithTag("txt");
                TextView mAwardName = (TextView) wineAwardItemLayout.findViewWithTag("txt2");
                TextView mAwardOrganization = (TextView) wineAwardItemLayout.findViewWithTag("txt3");
                mAwardDate.setText(item.getYear());
                mAwardName.setText(item.getPoint());
                mAwardOrganization.setText(item.getOrganization());
                mView.addView(wineAwardItemLayout);
            }
        } else {
            findViewById(R.id.listerrorview).setVisibility(View.VISIBLE);
            findViewById(R.id.content).setVisibility(View.GONE);
        }
    }

    public void initContent() {
        try {
            mTitleTitle.setText("获奖情况");
            ViewGroup mWrap = (ViewGroup) findViewById(R.id.wrap);
            showAwards(mWrap);
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_award_list);
        ButterKnife.bind(this);

        wine = (Wine) getIntent().getSerializableExtra("wine");

        initContent();
    }

    @OnClick(R.id.title_left)
    public void onClick(View v) {

        if (v.getId() == R.id.title_left) {

            onBackPressed();

        }
    }
}
