/*
 * Lets a user repost an Article, passed in as the "post" extra, with a comment of their own.
 * onCreate shows a preview of the article (title, spanned body with clickable links, thumbnail)
 * and wires an emoticon keyboard bar to the input. The @ button opens a contact picker, and its
 * result is appended to the input as a coloured mention. The right-hand title view sends the
 * repost through sendForward. That method checks login and content, posts the text with the
 * article id, and uses one LoadingDialog for progress, success and failure. On success the user's
 * sent count is bumped and the activity closes after the tip hides.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.CommentCache;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LinkTouchMovementMethod;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.EmoticonBuilderFactory;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.TextSpanHelper;

import com.bumptech.glide.Glide;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.utils.Utils;
import com.keyboard.view.EmoticonsEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class ForwardActivity extends BaseActivity {
    @ViewInject(R.id.forwardView)
    private LinearLayout forwardLayout;
    @ViewInject(R.id.content)
    private TextView contentView;
    @ViewInject(R.id.et_content)
    private EmoticonsEditText contentInput;
    @ViewInject(R.id.emoticonsKeyBoardBar)
    private EmoticonsKeyBoardBar keyBoardBar;
    @ViewInject(R.id.btn_face)
    private ImageButton faceButton;
    @ViewInject(R.id.btn_at)
    private ImageButton atButton;
    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.right)
    private TextView rightView;
    @ViewInject(R.id.left)
    private TextView leftView;
    @ViewInject(R.id.pic)
    private ImageView picView;
    /**
     * Set to the activity in onCreate and used for the Glide request.
     */
    private Context context;
    private Article article;
    /**
     * Created lazily on the first send and reused for every later attempt and result message.
     */
    private LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        ViewUtils.inject(this);
        this.context = this;
        this.article = (Article) getIntent().getSerializableExtra("post");
        // The emoji data is loaded only when Utils.isInitDb reports it is not initialised, and
        // this happens before initContent builds the keyboard bar from EmoticonBuilderFactory.
        if (!Utils.isInitDb(this)) {
            EmoticonBuilderFactory.loadEmojiIntoDb(getApplicationContext());
        }
        initContent();
    }

    private void initContent() {
        this.keyBoardBar.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(this));
        this.keyBoardBar.setEditText(this.contentInput);
        // Without an article the preview stays empty. The input and keyboard still work, but
        // sendForward does nothing.
        if (this.article != null) {
            this.nameView.setText(this.article.getTitle());
            // The body is turned into spans at the view's text size, and the movement method is
            // what lets clickable spans in it respond to taps.
            this.contentView.setText(TextSpanHelper.buildContentSpannable(this, this.article.getContent_body(), true, this.contentView.getTextSize()));
            this.contentView.setMovementMethod(LinkTouchMovementMethod.getInstance());
            // The thumbnail is loaded only when the article has a litpic value; otherwise picView
            // keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(this.article.getLitpic())) {
                Glide.with(this.context).load(this.article.getLitpic()).into(this.picView);
            }
            this.forwardLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }
        this.contentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only recolours the send label: color_AAAAAA when empty, color_9dcc64 otherwise. It
            // does not block sending, and the text is untrimmed, so an input of only spaces shows
            // the active colour but sendForward rejects it after trimming.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(ForwardActivity.this.contentInput.getText().toString())) {
                    ForwardActivity.this.rightView.setTextColor(ForwardActivity.this.getResources().getColor(R.color.color_AAAAAA));
                } else {
                    ForwardActivity.this.rightView.setTextColor(ForwardActivity.this.getResources().getColor(R.color.color_9dcc64));
                }
            }
        });
    }

    @OnClick({2131297368, 2131296587, 2131296600, 2131297931})
    public void onClick(View view) {
        // Dispatches the four clickable views by id; any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_at:
                // Request code 8 is the one onActivityResult checks for the picked contact name.
                startActivityForResult(new Intent(this, AtContactActivity.class), 8);
                return;
            case R.id.btn_face:
                // When the emoticon bar is hidden, it is shown and the icon switches to the
                // keyboard. Otherwise the bar is hidden and Utils.openSoftKeyboard is called on the input,
                // with the face icon restored.
                if (this.keyBoardBar.getVisibility() == View.GONE) {
                    this.keyBoardBar.show();
                    this.faceButton.setImageResource(R.drawable.ic_keyboard);
                    return;
                }
                CommonUtils.hideView(this.keyBoardBar);
                Utils.openSoftKeyboard(this.contentInput);
                this.faceButton.setImageResource(R.drawable.ic_face);
                return;
            case R.id.left:
                // The left title view leaves without posting.
                finish();
                return;
            case R.id.right:
                sendForward();
                return;
            default:
                return;
        }
    }

    /**
     * Posts the repost. Checks run in order: with no article nothing happens; a logged-out user
     * gets AccountUtils.startOneLogin and sending stops; empty trimmed content shows a toast. Only
     * after all three pass is the non-cancelable progress dialog shown and the request sent.
     */
    private void sendForward() {
        if (this.article != null) {
            if (!this.mApp.isLogin()) {
                AccountUtils.startOneLogin(this);
                return;
            }
            String content = this.contentInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CommonUtils.showShortToast(getApplicationContext(), "请填写内容");
                return;
            }
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this);
            }
            // The dialog is reset each time because an earlier attempt may have left it with a
            // result icon, result text and cancelable set to true.
            this.loadingDialog.setPic(R.drawable.rotate_loading_white);
            this.loadingDialog.getTextView().setText("正在转发...");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            RequestParams params = HttpUtils2.getRequestParams();
            // the title is the first ten characters of the content
            String title = content.length() > 10 ? content.substring(0, 10) : content;
            params.addQueryStringParameter("only_me", "0");
            // For "Good morning all" (16 characters) the title sent is "Good morni"; content of
            // ten characters or fewer is used whole.
            params.addQueryStringParameter("title", title);
            params.addQueryStringParameter("content", content);
            params.addQueryStringParameter("cfrom", "android");
            // The token is added only when the token manager reports a login, which is a separate
            // check from mApp.isLogin above.
            if (this.mApp.getAccessTokenManager().isLogin()) {
                params.addQueryStringParameter("token", this.mApp.getAccessTokenManager().getToken());
            }
            // retid carries the id of the article being forwarded, tying the new post to it.
            params.addQueryStringParameter("retid", String.valueOf(this.article.getId()));
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.spirits-app.example/app/content.php?action=save", params, new RequestCallBack<String>() {
                public void onStart() {
                }

                public void onLoading(long total, long current, boolean isUploading) {
                }

                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String response = responseInfo.result;
                    // An empty body is treated as a failure: the dialog switches to the alert icon
                    // and becomes cancelable so the user can dismiss it and try again.
                    if (TextUtils.isEmpty(response)) {
                        ForwardActivity.this.loadingDialog.setPic(R.drawable.ic_alert_white);
                        ForwardActivity.this.loadingDialog.getTextView().setText("转发失败");
                        ForwardActivity.this.loadingDialog.setCancelable(true);
                        ForwardActivity.this.loadingDialog.show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // status is compared ignoring case. getString throws JSONException if the
                        // key is absent, and the catch below turns that into the generic failure.
                        if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                            // Only with a cached user: the sent count goes up by one (for example
                            // 4 to 5), the user is saved, and both CommentCache flags are set.
                            if (ForwardActivity.this.mApp.getUser_2() != null) {
                                ForwardActivity.this.mApp.getUser_2().setStatusSend(ForwardActivity.this.mApp.getUser_2().getStatusSend() + 1);
                                ForwardActivity.this.mApp.getAccessTokenManager().saveUser(ForwardActivity.this.mApp.getUser_2(), false);
                                CommentCache.firstFlag = true;
                                CommentCache.secondFlag = true;
                            }
                            ForwardActivity.this.loadingDialog.setPic(R.drawable.ic_success_white);
                            ForwardActivity.this.loadingDialog.getTextView().setText("转发成功");
                            ForwardActivity.this.loadingDialog.setCancelable(true);
                            // The activity finishes only once the success dialog hides.
                            ForwardActivity.this.loadingDialog.showWithCallback(new LoadingDialog.OnHideListener() {
                                public void onHide() {
                                    ForwardActivity.this.finish();
                                }
                            });
                            return;
                        }
                        // A non-success reply shows the server's msg if present, otherwise the
                        // fixed failure text. A missing msg key throws and lands in the catch.
                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            ForwardActivity.this.loadingDialog.getTextView().setText(msg);
                        } else {
                            ForwardActivity.this.loadingDialog.getTextView().setText("转发失败");
                        }
                        ForwardActivity.this.loadingDialog.setPic(R.drawable.ic_alert_white);
                        ForwardActivity.this.loadingDialog.setCancelable(true);
                        ForwardActivity.this.loadingDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ForwardActivity.this.loadingDialog.setPic(R.drawable.ic_alert_white);
                        ForwardActivity.this.loadingDialog.getTextView().setText("转发失败");
                        ForwardActivity.this.loadingDialog.setCancelable(true);
                        ForwardActivity.this.loadingDialog.show();
                    }
                }

                // Network or HTTP failures show the same cancelable failure dialog. The input is
                // kept, so the user can send again.
                public void onFailure(HttpException error, String msg) {
                    ForwardActivity.this.loadingDialog.setPic(R.drawable.ic_alert_white);
                    ForwardActivity.this.loadingDialog.getTextView().setText("转发失败");
                    ForwardActivity.this.loadingDialog.setCancelable(true);
                    ForwardActivity.this.loadingDialog.show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the contact picker started with request code 8 is handled;
        // other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 8) {
            String at_name = data.getStringExtra("at_name");
            if (!TextUtils.isEmpty(at_name)) {
                // For at_name "lee" the inserted text is "@lee " (5 characters), and the colour
                // span covers indexes 0 to 5. append adds it at the end of the input, not at the
                // cursor.
                String atInfo = "@" + at_name + " ";
                SpannableString ss = new SpannableString(atInfo);
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right after the mention does not take its
                // colour. The trailing space separates the mention from what follows.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9e987b)), 0, atInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.contentInput.append(ss);
            }
        }
    }
}
