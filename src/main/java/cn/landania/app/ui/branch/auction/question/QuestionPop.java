/*
 * A full-screen popup that either posts a new question on an auction or answers an existing
 * question, depending on whether showQuestion receives a question to reply to. The constructor
 * inflates and binds the layout once. showQuestion must then set the auction, the reply target and
 * the refresh layout before submit is used, because the submit path reads those fields. Submitting
 * sends the typed text through AuctionUtils.sendInteract. Either outcome dismisses the popup and
 * shows a toast, and success also refreshes the caller's list.
 */
package cn.landania.app.ui.branch.auction.question;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Question;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import cn.landania.app.ui.utils.AuctionUtils;
import app.common.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionPop extends PopupWindow {
    private static final String TAG = "QuestionPop";

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_img)
    ImageView titleImg;

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.ask_et)
    EditText askEt;
    @BindView(R.id.ask_tv)
    TextView askTv;
    @BindView(R.id.reply_et)
    EditText replyEt;
    @BindView(R.id.submit)
    Button submit;

    private View contentView;
    private AppCompatActivity activity;
    private Auction auction;
    private Question replyTo;
    private SmartRefreshLayout refreshLayout;

    public QuestionPop(AppCompatActivity mContext) {
        activity = mContext;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_question, null, false);
        // Binds the fields and the close and submit click handlers against the inflated layout,
        // which is why the view fields can be used in showQuestion.
        ButterKnife.bind(this, contentView);

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the edit texts receive keyboard input inside the popup.
        setFocusable(true);
        // Full width and height plus this tinted background make the popup cover the whole window
        // as an overlay.
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color_66_666666)));
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(contentView);
    }

    private void submitQuestion() {
        // Asks on the auction by its id under the cid key, sending the edit text's content as
        // typed.
        AuctionUtils.sendInteract(activity, "ask", "cid", auction.getId(), askEt.getText().toString(), new AuctionUtils.ResultCallback() {
            @Override
            public void error(String message) {
                dismiss();
                ToastUtils.showFailureAutoHide(activity, message);
            }

            @Override
            public void success(String message) {
                dismiss();
                ToastUtils.showSuccessAutoHide(activity, message);
                // Auto-refresh reloads the list so the new entry appears; with no refresh layout,
                // nothing is reloaded.
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void submitReply() {
        if (replyTo != null) {
            // Answers by the question's own id under the id key, using the reply edit text.
            AuctionUtils.sendInteract(activity, "answer", "id", replyTo.getId(), replyEt.getText().toString(), new AuctionUtils.ResultCallback() {
                @Override
                public void error(String message) {
                    dismiss();
                    ToastUtils.showFailureAutoHide(activity, message);
                }

                @Override
                public void success(String message) {
                    dismiss();
                    ToastUtils.showSuccessAutoHide(activity, message);
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            });

        }
    }

    @SuppressLint("WrongConstant")
    public void showQuestion(Auction auction, Question replyTo, SmartRefreshLayout refreshLayout) {
        this.auction = auction;
        // Null means ask mode and a question means answer mode; onClick later branches on this
        // same field.
        this.replyTo = replyTo;
        this.refreshLayout = refreshLayout;
        Glide.with(activity).load(auction.getLitpic()).dontAnimate().centerCrop().into(titleImg);
        titleName.setText(auction.getTitle());
        if (replyTo != null) {
            // Answer mode shows the asker's avatar and the question as read-only text, and swaps
            // the ask field for the reply field.
            Glide.with(activity).load(replyTo.getUserData().getAvatar()).into(avatar);
            askEt.setVisibility(View.GONE);
            askTv.setVisibility(View.VISIBLE);
            askTv.setText(replyTo.getContent());
            replyEt.setVisibility(View.VISIBLE);
            submit.setText("确认回答");
        } else {
            // Ask mode shows the current user's avatar and only the question input.
            Glide.with(activity).load(BaseApplication.getInstance().getUser_2().getAvatar()).into(avatar);
            askEt.setVisibility(View.VISIBLE);
            askTv.setVisibility(View.GONE);
            replyEt.setVisibility(View.GONE);
            submit.setText("发布提问");

        }
        showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

    @OnClick({R.id.close_img, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;

            case R.id.submit:
                if (replyTo == null) {
                    submitQuestion();
                } else {
                    submitReply();
                }
                break;
        }
    }

}
