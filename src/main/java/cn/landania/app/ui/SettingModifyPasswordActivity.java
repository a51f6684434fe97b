/*
 * Lets the signed-in user set or change the login password. onCreate picks the screen title from
 * the stored user's password flag. submit checks the two new-password fields, packs them with the
 * session token into one encoded query parameter and sends the request; the response callback then
 * calls showError or showSuccess. All three share the loadingDialog field, which submit creates on
 * first use, so showError and showSuccess rely on submit having run. A successful change reloads
 * user info and closes the screen with RESULT_OK, and onPause cancels any request still pending.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Base64Utils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingModifyPasswordActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    /**
     * The activity itself, kept so the request callbacks can pass it on as an Activity.
     */
    private Context context = this;

    /**
     * Created lazily in submit and replaced there by a spinner before each request; showError and
     * showSuccess dereference it without a null check.
     */
    private LoadingDialog loadingDialog;

    @ViewInject(R.id.oldpassword_layout)
    private RelativeLayout oldPasswordLayout;

    @ViewInject(R.id.et_old_password)
    private EditText oldPasswordEdit;

    @ViewInject(R.id.et_password)
    private EditText newPasswordEdit;

    @ViewInject(R.id.et_password2)
    private EditText confirmPasswordEdit;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_modify_password);
        ViewUtils.inject(this);

        // getPassword() returns a number here. 0 gives the set-password title and hides the
        // old-password row; any other value gives the change-password title. With no user object
        // the layout's own title is kept.
        if (mApp.getUser_2() != null) {
            if (mApp.getUser_2().getPassword() == 0) { // 未设置过密码的用户
                titleView.setText("\u8bbe\u7f6e\u767b\u5f55\u5bc6\u7801");
                CommonUtils.hideView(oldPasswordLayout);
            } else { // 设置过密码的用户
                titleView.setText("\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
            }
        }
        // This runs after the branch, so the old-password row is hidden whatever the flag says.
        oldPasswordLayout.setVisibility(View.GONE); // 旧密码的布局设置为隐藏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // httpHandler holds the request started by submit and is null before the first submit; the
        // pending call is cancelled when the screen leaves the foreground.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    /**
     * Turns the current dialog into an auto-hiding alert. A null or empty message falls back to a
     * fixed generic text, which is what the network-failure, bad-JSON and empty-body paths all
     * pass.
     */
    private void showError(String errorMsg) {
        loadingDialog.setPic(R.drawable.ic_alert_white);
        if (TextUtils.isEmpty(errorMsg)) {
            loadingDialog.getTextView().setText("\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
        } else {
            loadingDialog.getTextView().setText(errorMsg);
        }
        loadingDialog.setAutoHide(true);
        loadingDialog.show();
    }

    private void showSuccess(String newPassword) {
        loadingDialog.setPic(R.drawable.ic_success_white);
        loadingDialog.getTextView().setText("\u4fee\u6539\u6210\u529f");
        loadingDialog.setAutoHide(true);
        loadingDialog.show();
        // The success tip is shown first, then user info is reloaded. Both outcomes of the reload
        // set RESULT_OK and finish, because the server has already accepted the change by this
        // point.
        WalletRequests.refreshUserInfo((Activity) context, new WalletRequests.SimpleCallback() {
            @Override
            public void error(String s) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void success(String s) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, each reusing the auto-hiding alert: new
     * password empty, shorter than 6, confirmation empty, shorter than 6, then not equal. Example:
     * "abc12" (5 characters) fails the first length check; "abc123" with confirmation "abc124"
     * passes both length checks but fails the equality check. All checks use trimmed text.
     */
    public void submit(View view) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setPic(R.drawable.ic_alert_white);
            loadingDialog.setAutoHide(true);
        }
        String newPassword = newPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            loadingDialog.getTextView().setText("\u8bf7\u8f93\u5165\u5bc6\u7801");
            loadingDialog.show();
            return;
        }

        if (newPassword.length() < 6) {
            loadingDialog.getTextView().setText("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e6");
            loadingDialog.show();
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            loadingDialog.getTextView().setText("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
            loadingDialog.show();
            return;
        }

        if (confirmPassword.length() < 6) {
            loadingDialog.getTextView().setText("\u786e\u5b9a\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e6");
            loadingDialog.show();
            return;
        }

        if (!confirmPassword.equals(newPassword)) {
            loadingDialog.getTextView().setText("\u5bc6\u7801\u4e0d\u4e00\u81f4");
            loadingDialog.show();
            return;
        }

        // A fresh dialog with auto-hide off replaces the validation alert, so the spinner stays up
        // until showError or showSuccess reconfigures it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.getTextView().setText(R.string.logining);
        loadingDialog.setAutoHide(false);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // These values are read again from the fields without trim, unlike the checks above.
        map.put("password", newPasswordEdit.getText().toString());
        map.put("password2", confirmPasswordEdit.getText().toString());
        // The token is added only for a logged-in session; otherwise the map carries just the two
        // passwords.
        if (mApp.getAccessTokenManager().isLogin()) {
            map.put("token", mApp.getAccessTokenManager().getToken());
        }
        RequestParams params = HttpUtils2.getRequestParams();
        // All fields travel as the single "bDstr" query parameter produced by
        // Base64Utils.encodeMap, not as separate parameters.
        params.addQueryStringParameter("bDstr", Base64Utils.encodeMap(map));
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/sign.php?action=editpassword", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                showError("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body must be a JSON object. A "status" of "success" in any letter case means
                // success, and any other status shows the server's "msg". An empty body, invalid
                // JSON, or a missing "status" or "msg" (getString throws JSONException) ends in
                // the generic error.
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if ("success".equalsIgnoreCase(object.getString("status"))) {
                            showSuccess(newPasswordEdit.getText().toString());
                        } else {
                            String msg = object.getString("msg");
                            showError(msg);
                        }
                    } catch (JSONException e) {
                        showError("");
                    }
                } else {
                    showError("");
                }
            }
        });

    }

}
