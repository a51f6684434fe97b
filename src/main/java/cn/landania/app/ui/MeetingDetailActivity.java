/*
 * Shows one meeting article, loaded by the id passed in the launching intent, and lets the user
 * share it or sign up for it. onCreate reads the id and calls init, which shows a loading state
 * and asks ArticleLoader for the article. The loader's callback either stores the article and
 * calls initView, or shows the error and hides the button bar. initView fills the text views and
 * sets the sign-up button from the server time, the meeting window and the places left. The stored
 * article is shared state, read by both the share button and the sign-up click.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.CartItem;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.ArticleLoader;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.LoadableContainer;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class MeetingDetailActivity extends BaseActivity {

	private Context context = this;
	@ViewInject(R.id.button_wrap)private View buttonWrap;
	private LoadableContainer loadableContainer;
	private int meetingId;
	/**
	 * Null until the load callback sets it, and onShare does nothing while it is null.
	 */
	private Article article;

	@OnClick(R.id.goback)
	public void onFinish(View v) {
		finish();
	}

	@OnClick(R.id.share)
	public void onShare(View v) {
		BaseObject shared = article;
		if(shared!=null) {
			// When the content body is empty, the share description falls back to the title.
			ShareDialogs.shareSimple((Activity)context, shared.getTitle(), StringUtils.isEmpty(article.getContent_body())? article.getTitle():article.getContent_body(), article.getShareurl(), new UMImage(context, article.getLitpic()));
		}
	}

	/**
	 * Can run more than once: the retry listener calls init again, which shows loading, registers
	 * a new listener and starts a fresh load for the same meetingId.
	 */
	public void init() {
		loadableContainer.showLoading();
		loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
			@Override
			public void onClick() {
				init();
			}
		});
		ArticleLoader.loadArticle((Activity) context, meetingId, new ArticleLoader.ArticleCallback() {
			@Override
			public void onLoaded(Article data) {
				MeetingDetailActivity.this.article = data;
				initView();
			}

			@Override
			public void error(String txt) {
				loadableContainer.showFailedMessage(txt);
				buttonWrap.setVisibility(View.GONE);
			}
		});
	}

	public void initView() {
		// Content is shown before the null check, so a null article still ends on the failure
		// message with the button bar hidden.
		loadableContainer.showContent();
		if(article==null) {
			loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
			buttonWrap.setVisibility(View.GONE);
			return;
		}
		Activity activity = (Activity)context;
		((TextView)activity.findViewById(R.id.title)).setText(article.getTitle());
		((TextView)activity.findViewById(R.id.date)).setText(article.getMeetingDate());
		((TextView)activity.findViewById(R.id.location)).setText(article.getMeetingLocation());
		((TextView)activity.findViewById(R.id.num)).setText(article.getMeetingNum()+"人");
		((TextView)activity.findViewById(R.id.price)).setText(article.getMeetingPrice());
		((ContentView)activity.findViewById(R.id.detail_content)).setContent(article);
		TextView buttonText = (TextView)activity.findViewById(R.id.button);
		// The bar is made visible only on this path; both failure paths hide it.
		buttonWrap.setVisibility(View.VISIBLE);
		// Sign-up opens only strictly inside the window, starttime < serverTime < endTime; if
		// starttime equals serverTime, the check fails and the else branch labels the meeting as
		// not started.
		if(article.getStarttime()<article.getServerTime() && article.getEndTime()>article.getServerTime()) {
			if(article.getGoods_num()>0) {
				buttonText.setText("马上报名（剩下" + article.getGoods_num() + "个名额）");
				buttonText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A user who is not logged in only gets the login prompt, and no cart item
						// is built.
						if(mApp.isLogin()) {
							CartItem cartItem = new CartItem();
							cartItem.setCid(article.getId());
							// The VIP price is used only when both the user's getCws() and the
							// article's vip price are above zero; otherwise the price string is
							// parsed as a float.
							if(mApp.getUser_2().getCws()>0 && article.getVip_price()>0) {
								cartItem.setPrice(article.getVip_price());
							} else {
								cartItem.setPrice(Float.parseFloat(article.getPrice()));
							}
							cartItem.setShipping_fee(article.getShipping_fee());
							cartItem.setBuy_num(1);
							cartItem.setLitpic(article.getLitpic());
							cartItem.setTitle(article.getTitle());
							cartItem.setSeller(article.getUserData());
							// A one-item list with quantity 1 goes to order confirmation, together
							// with the article's uid, nickname and avatar.
							ArrayList<CartItem> carts = new ArrayList<CartItem>();
							carts.add(cartItem);
							Navigator.openOrderConfirm(context, carts, article.getUid(), article.getNickname(), article.getAvatar());
						} else {
							AccountUtils.showLoginConfirmDialog(context);
						}
					}
				});
			} else {
				// This branch sets no click listener; it only changes the label and greys the
				// background.
				buttonText.setText("名额已满");
				buttonText.setBackgroundResource(R.drawable.background_btn_grey);
			}
		} else {
			// Outside the window, a start time before the server time means the end has passed, so
			// the label reads ended; otherwise it reads not started.
			buttonText.setText(article.getStarttime()<article.getServerTime()?"已结束":"未开始");
			buttonText.setBackgroundResource(R.drawable.background_btn_grey);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_detail);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// A missing "id" extra gives 0, which is still passed to the loader.
		meetingId = intent.getIntExtra("id", 0);
		loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
		((TextView)findViewById(R.id.title_title)).setText("详情");
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
