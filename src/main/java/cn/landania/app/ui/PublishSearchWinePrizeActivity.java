/*
 * Edits one award, either passed in under the intent extra "award" or created blank, and returns
 * it to the caller as the activity result under the same key. Save requires a year, prize and
 * organization and answers RESULT_OK. The title button is shown only for an existing award and
 * answers RESULT_CANCELED with the award attached.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PublishSearchWinePrizeActivity extends BaseActivity {

    public static final int REQUEST_PUBLISH_PRIZE = 0x6968;

    LoadingDialog loadingDialog;


    @ViewInject(R.id.title_title)
    private TextView titleText;

    @ViewInject(R.id.title_edit)
    private TextView deleteText;

    @ViewInject(R.id.year)
    private EditText yearEdit;

    @ViewInject(R.id.organization)
    private EditText organizationEdit;

    @ViewInject(R.id.finish)
    private Button finishButton;

    @ViewInject(R.id.prize)
    private EditText prizeEdit;

    private Context context = this;

    /**
     * The award being edited; onSave writes the form into this object before returning it.
     */
    private Wine.Award award;

    /**
     * Callbacks a caller can supply for a saved or a deleted award.
     */
    public interface AwardListener {
        void onAwardSaved(Wine.Award award);
        void onAwardDeleted(Wine.Award award);
    }
    AwardListener listener;

    public void init() {
        initView();

    }


    public void initView() {
        // Only non-empty values are copied. The organization field is filled from the presenter,
        // which onSave sets to the same text.
        if (!StringUtils.isEmpty(award.getYear())) {
            yearEdit.setText(award.getYear());
        }
        if (!StringUtils.isEmpty(award.getPresenter())) {
            organizationEdit.setText(award.getPresenter());
        }
        if (!StringUtils.isEmpty(award.getPrize())) {
            prizeEdit.setText(award.getPrize());
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_searchwine_prize);

        ViewUtils.inject(this);
        // A missing extra leaves award null until the check below replaces it.
        award = (Wine.Award) getIntent().getSerializableExtra("award");
        titleText.setText("添加获奖详情");
        deleteText.setText("删除");
        deleteText.setTextColor(getResources().getColor(R.color.color_999999));

        loadingDialog = new LoadingDialog((Activity) context);

        // A new award has nothing to delete
        if (award == null) {
            award = new Wine.Award();
            deleteText.setVisibility(View.GONE);
        }
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * Back sets no result, so the caller gets RESULT_CANCELED with no data, unlike the delete
     * button, which attaches the award.
     */
    @OnClick(R.id.btn_back)
    public void onBack(View v) {
        finish();
    }

    @OnClick(R.id.title_edit)
    public void onFinish(View v) {
        // Deletion is signalled as RESULT_CANCELED carrying the award, which tells it apart from a
        // plain back.
        setResult(RESULT_CANCELED, new Intent().putExtra("award", award));
        finish();
    }


    @OnClick(R.id.finish)
    public void onSave(View v) {
        // Checks stop at the first empty field, in the order year, prize, organization.
        if (StringUtils.isEmpty(yearEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入年份", true);
            return;
        }
        if (StringUtils.isEmpty(prizeEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入奖级", true);
            return;
        }
        if (StringUtils.isEmpty(organizationEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入颁奖组织", true);
            return;
        }
        award.setYear(yearEdit.getText().toString());
        // The organization text is stored as both organization and presenter, and the prize text
        // as both prize and point.
        award.setOrganization(organizationEdit.getText().toString());
        award.setPresenter(organizationEdit.getText().toString());
        award.setPrize(prizeEdit.getText().toString());
        award.setPoint(prizeEdit.getText().toString());

        setResult(RESULT_OK, new Intent().putExtra("award", award));
        finish();
    }
}
