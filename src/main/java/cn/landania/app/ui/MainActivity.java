package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.User;
import cn.landania.app.service.MessageReceiver;
import cn.landania.app.ui.branch.fragment.MineNewFragment;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.MessageUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.util.NotificationPrefs;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.widget.dialog.NotificationDialog;

import app.common.AppUpdater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Host screen with five tab pages; radio button order in tabs_rg must match the fragment order
 * built in initFragments, because tab index and pager index are used interchangeably.
 */
public class MainActivity extends BaseActivity {

	public static final String SHOWLOGIN = "showLogin";
    public static final int ON_CURRENT_CHANGE = 11;
	private static final String TAG = MainActivity.class.getSimpleName();

	@ViewInject(R.id.tabs_rg)
	private RadioGroup tabsRadioGroup;

	@ViewInject(R.id.lv_alert_wrap)
	private View lvAlertWrap;
	@ViewInject(R.id.ic_lv_img)
	private ImageView lvImage;
	@ViewInject(R.id.ic_lv_txt)
	private TextView lvText;

	@ViewInject(R.id.system_noRead_all)
	private TextView badgeText;

	private static boolean backExitEnabled = true;
	private static Boolean backPressedOnce = false;

	private Context context = this;
	private Gson gson = new Gson();

	// 交易首页

	private TradeHomeFragment tradeFragment;
	private int tradeClicks = 0;

	// 竞拍首页
	private AuctionHomeFragment auctionFragment;
	private int auctionClicks = 0;

	private cn.landania.app.ui.branch.fragment.auction.AuctionHomeFragment auctionSpeedFragment;
	private int auctionSpeedClicks = 0;

	// 论坛首页
	private BbsFragment2 bbsFragment;
	private int bbsClicks = 0;

	// 我的
	private MineNewFragment mineFragment;

	private List<BaseAppFragment> fragments = new ArrayList<BaseAppFragment>();
	private FragmentListPagerAdapter pagerAdapter;

	@ViewInject(R.id.main_viewpager)
	private CustomViewPager viewPager;


	private UserReceiver userReceiver;
	private MsgPushReceiver msgPushReceiver;
	private MsgCountReceiver msgCountReceiver;
	private GotoTradeReceiver gotoTradeReceiver;

	private BaseApplication app;

	private int startIndex = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == ON_CURRENT_CHANGE) {
				try {
					// The obj carries the selected page, but the code re-reads the checked radio
					// button instead, so this message only re-asserts the current tab and
					// refreshes the adapter.
					int pos = (int)msg.obj;
					RadioButton radioButton = (RadioButton)findViewById(tabsRadioGroup.getCheckedRadioButtonId());//获取被选中的RadioButton
					int radioButtonId = tabsRadioGroup.indexOfChild(radioButton);//被选中RadioButton的下标
					// Index 1 is the auction tab; when it becomes current, its filter popup is
					// asked to show.
					if (radioButtonId == 1) {
						//竞拍
						EventBus.getDefault().post(new EventBean(EventsEnum.POP_SHOW_SIFT_DAPAI));
					}
					// Any failure here, such as no checked button giving index -1 and a null
					// child, is swallowed by the catch below.
					RadioButton rb = (RadioButton)tabsRadioGroup.getChildAt(radioButtonId);//获取被选中的RadioButton
					rb.setChecked(true);
					pagerAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		};
	};

	private void initContent() {

		initFragments();

		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), (List) fragments);

		// Swiping is off, so pages change only through the radio group or explicit setCurrentItem
		// calls.
		viewPager.setPagingEnabled(false);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Page changes are routed through the handler so tab syncing runs as a queued message
			// rather than inside the pager callback.
			public void onPageSelected(int pos) {
                Message msg = new Message();
                msg.obj = pos;
                msg.what = ON_CURRENT_CHANGE;
                handler.sendMessage(msg);
			}
		});

		viewPager.setCurrentItem(startIndex, false);
		// A limit of 5 keeps all five pages alive at once, so switching tabs never recreates a
		// fragment.
		viewPager.setOffscreenPageLimit(5);
		tabsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching tabs resets every double-tap counter, so a refresh needs two taps on
				// the same tab in a row.
				tradeClicks = 0;
				auctionClicks = 0;
				bbsClicks = 0;
				auctionSpeedClicks = 0;
				try {
					RadioButton rb = (RadioButton)findViewById(tabsRadioGroup.getCheckedRadioButtonId());//获取被选中的RadioButton
					int radioButtonId = tabsRadioGroup.indexOfChild(rb);//被选中RadioButton的下标
					viewPager.setCurrentItem(radioButtonId, false);

				} catch (Exception e) {
				}
			}
		});

		// The ad loads five seconds after setup; a failure there is ignored rather than breaking
		// startup.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {


				try{
					iniAD();
				} catch (Exception e) {
				}
			}

		},5000);

		AppUpdater.checkUpdate((AppCompatActivity) context, "https://data.vendor.example/update/update2.php?qudao=test");
	}

	private void maybeShowWelcome() {
		// Welcome is shown only when logged in and the stored login info exists and reports itself
		// valid.
		if (app.isLogin() && app.getAccessTokenManager() != null
				&& app.getAccessTokenManager().isLogin()) {
			LoginUtils.showWelcome(this);
		}
	}

	/**
	 * Fragment order fixes the tab indexes: 0 trade, 1 auction, 2 fast auction, 3 forum, 4 mine.
	 */
	private void initFragments() {
		tradeFragment = TradeHomeFragment.newInstance();
		auctionFragment = AuctionHomeFragment.newInstance();
		auctionSpeedFragment = cn.landania.app.ui.branch.fragment.auction.AuctionHomeFragment.newInstance();
		bbsFragment = BbsFragment2.newInstance();
		mineFragment = MineNewFragment.newInstance();

		fragments.clear();
		fragments.add(tradeFragment);
		fragments.add(auctionFragment);
		fragments.add(auctionSpeedFragment);
		fragments.add(bbsFragment);
		fragments.add(mineFragment);
	}

	private void handleLaunchRelate() {
		// A stored relate is a pending navigation; it is cleared before dispatching so it runs
		// once even if dispatch reopens this screen.
		NotifyMsg.Relate relate = AppPrefs.SettingPrefs.getMsgRelate(context, gson);
		if (relate != null) {
			AppPrefs.SettingPrefs.setMsgRelate(context, null);
			Navigator.dispatchExec(context, relate.getExectype(),
					relate.getExeccmd(), relate.getContype(),
					relate.getTitle(), null);
			// The badge removal result is ignored in both outcomes.
			if (!StringUtils.isEmpty(relate.getMsgId())) {
				MessageUtils.setMessageRead(context, relate.getMsgId(), new MessageUtils.CallBack() {
					@Override
					public void error(String text) {

					}

					@Override
					public void success(String text) {

					}
				});
			}
		}
	}

	private void handlePendingRelate() {
		// Same run-once pattern as handleLaunchRelate, for a relate saved under the start key; no
		// badge call here.
		NotifyMsg.Relate relate = AppPrefs.SettingPrefs.getStartRelate(context, gson);
		if (relate != null) {
			AppPrefs.SettingPrefs.setStartRelate(context, null);
			Navigator.dispatchExec(context, relate.getExectype(),
					relate.getExeccmd(), relate.getContype(),
					relate.getTitle(), null);
		}
	}

	private void registerReceivers(Activity mContext) {
		userReceiver = new UserReceiver();
		IntentFilter userFollowFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
		mContext.registerReceiver(userReceiver, userFollowFilter);

		gotoTradeReceiver = new GotoTradeReceiver();
		IntentFilter gotoTradeFilter = new IntentFilter("cn.landania.app.GOTOTRADE.broadcast");
		mContext.registerReceiver(gotoTradeReceiver, gotoTradeFilter);
	}

	private void showVipLevel(User user) {
		lvAlertWrap.setVisibility(View.VISIBLE);
		Glide.with(context)
				.load(user.getLevelData().getArming())
				.into(lvImage);
		// Label reads as "V" + level number + level name, e.g. level 3 named Gold gives "V3Gold".
		lvText.setText("V" + user.getVip_level() + user.getLevelData().getName());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventBean msg) {
		if (msg == null) return;

		if (msg.getEvent() == EventsEnum.HOS_FAST_AUCTION_LIST) {
			// Index 2 is the fast auction page; the matching radio button is checked too so the
			// tab bar agrees.
			viewPager.setCurrentItem(2);
			tabsRadioGroup.check(R.id.index_tab_auction_speed);
		}

	}

	public void gotoAuction() {
		try {
			((RadioButton)tabsRadioGroup.getChildAt(1)).setChecked(true);
		} catch (Exception e) {
		}
	}

	public void gotoBBS() {
		try {
			((RadioButton)tabsRadioGroup.getChildAt(3)).setChecked(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Same target as gotoBBS.
	 */
	public void gotoBBSNew() {
		try {
			((RadioButton)tabsRadioGroup.getChildAt(3)).setChecked(true);
		} catch (Exception e) {
		}
	}

	public void gotoMine() {
		try {
			((RadioButton)tabsRadioGroup.getChildAt(4)).setChecked(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Child 3 is the forum page in initFragments order.
	 */
	public void gotoNews() {
		try {
			((RadioButton)tabsRadioGroup.getChildAt(3)).setChecked(true);
		} catch (Exception e) {
		}
	}

	public void gotoTrade() {
		try {
			((RadioButton)tabsRadioGroup.getChildAt(0)).setChecked(true);
		} catch (Exception e) {
		}
	}

	public void hideBadgeMessage() {
		try {
			badgeText.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	public void iniAD() {

		final View adWrap = findViewById(R.id.main_ad_wrap);
		final View adClose = findViewById(R.id.main_ad_close);
		final ImageView adImg = (ImageView) findViewById(R.id.main_ad_img);

		adClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adWrap.setVisibility(View.GONE);
			}

		});

		ApiRequests.CardLoader.getLevitateRelate(context, gson, new ApiRequests.RelateCallback() {
			@Override
			public void onRelate(final NotifyMsg.Relate mRelate) {
				// The callback can arrive after the screen is closing; touching views then is
				// skipped.
				if (((BaseActivity) context).isFinishing()) {
					return;
				}



				if (mRelate != null) {
					try{
						((RequestBuilder) Glide.with(context).load(mRelate.getPicurl()).centerCrop()).into(adImg);
						adWrap.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								LogUtils.e("TPush", "intentByExe999");
									Navigator.dispatchExec(context, mRelate.getExectype(),
											mRelate.getExeccmd(), mRelate.getContype(),
											mRelate.getTitle(), null);
							}
						});
						adWrap.setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFallback() {

			}
		});
	}

	public void iniGetCard() {
		final View cardWrap = findViewById(R.id.get_new_card_wrap);
		final View cardClose = findViewById(R.id.get_new_card_close);
		final ImageView cardImg = (ImageView) findViewById(R.id.get_new_card_img);

		cardWrap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cardWrap.setVisibility(View.GONE);
			}

		});

		cardClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cardWrap.setVisibility(View.GONE);
			}

		});


		// The card is fetched at most once per day: when no time is stored yet or the stored time
		// is not today.
		if (AppPrefs.SignPrefs.getLastCardTime(context) == 0 ||
				!DateTimeUtils.isToday(AppPrefs.SignPrefs.getLastCardTime(context))) {

			ApiRequests.CardLoader.startCoupon(context, new ApiRequests.StartCallback() {
				@Override
				public void onStart(String picurl, final String action, final int needBindPhone) {

					try {
						cardWrap.setVisibility(View.VISIBLE);
						Glide.with(context).load(picurl).into(cardImg);

						// The time is saved when the card is shown, not when it is claimed, so
						// dismissing it still uses up the day.
						AppPrefs.SignPrefs.setLastCardTime(context, new Date().getTime());

						cardImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!app.isLogin()) {
									LoginUtils.goToLogin(context);
									return;
								}

								// Any positive value means the phone must be bound first; the card
								// is hidden and claiming stops here.
								if (needBindPhone > 0) {
									cardWrap.setVisibility(View.GONE);
									final AlertDialog dialog = new AlertDialog(context);
									dialog.build();
									dialog.setMessage("您需要绑定手机才能领取优惠券");
									dialog.setPositiveButton("立即绑定",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent =
															new Intent(context, BindMobileActivity.class);
													startActivity(intent);
												}
											});
									dialog.setNegativeButton("取消",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
									dialog.show();
									return;
								}

								ApiRequests.CardLoader.callCoupon(context, action,
										new ApiRequests.CouponCallback() {
											@Override
											public void error(String text) {
												try {
													new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white,
															text, true);
												} catch (Exception e) {
												}
											}

											@Override
											public void success(String text) {
												try {
													cardWrap.setVisibility(View.GONE);
													new LoadingDialog((Activity)context).showTip(R.drawable.ic_success_white,
															text, true);
												} catch (Exception e) {
												}
											}
										});
							}
						});
					} catch (Exception e) {
					}
				}

				@Override
				public void onFallback() {}
			});
		}


	}

	@OnClick({ R.id.index_tab_trade,
			R.id.index_tab_auction,
			R.id.index_tab_auction_speed,
			R.id.index_tab_bbs})
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.index_tab_trade:
				// The first tap only selects the tab; each further tap while it stays selected
				// refreshes the page. Counters reset on any tab change.
				if (++tradeClicks > 1 && tradeFragment != null) {
					tradeFragment.refreshMall();
				}
				break;

			case R.id.index_tab_auction:
				if (++auctionClicks > 1 && auctionFragment != null) {
					auctionFragment.refreshHome();
				}
				break;
			case R.id.index_tab_bbs:
				if (++bbsClicks > 1 && bbsFragment != null) {
					bbsFragment.refreshCurrentFragment();
				}
				break;

			case R.id.index_tab_auction_speed:
				if (++auctionSpeedClicks > 1 && auctionSpeedFragment != null) {
					auctionSpeedFragment.refreshTab();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);

		// Guards against registering twice, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		// Login opens on top of this screen; the tabs are still built underneath.
		if (getIntent().getBooleanExtra(SHOWLOGIN, false)) {
			startActivity(new Intent(context, StartLoginActivity.class));
		}

		// app must be set before initContent, since later callbacks read it.
		app = (BaseApplication) getApplication();

		initContent();
		registerReceivers(this);

		msgPushReceiver = new MsgPushReceiver();
		context.registerReceiver(msgPushReceiver,
				new IntentFilter(MessageReceiver.msgNotifyAction));

		msgCountReceiver = new MsgCountReceiver();
		context.registerReceiver(msgCountReceiver,
				new IntentFilter("cn.landania.app.messageCountChange.broadcast"));

		//通知栏
		NotificationPrefs.checkNotification(context, new NotificationPrefs.Callback() {
			@Override
			public void showDialog() {
				new NotificationDialog(context).show();
			}

			@Override
			public void dismiss() {

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistration happens on every destroy, matching the registration in onCreate.
		EventBus.getDefault().unregister(this);

		if (userReceiver != null) {
			// Each receiver is removed in its own try so one failure does not skip the rest.
			try {
				unregisterReceiver(userReceiver);
			} catch (Exception e) {
			}
		}
		if (msgPushReceiver != null) {
			try {
				context.unregisterReceiver(msgPushReceiver);
			} catch (Exception e) {
			}
		}
		if (gotoTradeReceiver != null) {
			try {
				context.unregisterReceiver(gotoTradeReceiver);
			} catch (Exception e) {
			}
		}
		if (msgCountReceiver != null) {
			try {
				context.unregisterReceiver(msgCountReceiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false after confirmExit keeps the default back handling from closing the
		// screen on the first press.
		if (keyCode == KeyEvent.KEYCODE_BACK && MainActivity.backExitEnabled) {
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest launch extras.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Push start/stop is reported only while message push is enabled in settings; onStart uses
		// the same check.
		if (AppPrefs.SettingPrefs.isMessagePush(this)) {
			XGPushManager.onActivityStoped(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		showBadgeMessage();
		maybeShowWelcome();
		// Every resume schedules a card check five seconds later; the once-a-day check in
		// iniGetCard limits real fetches.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				try{
					iniGetCard();
				} catch (Exception ignores) {

				}
			}

		}, 5000);


		try {
			// The push token is read from the push SDK only while the app has none stored.
			if (StringUtils.isEmpty(app.getDeviceToken())) {
				String token = XGPushConfig.getToken(this);
				app.setDeviceToken(token);
			}
		} catch (Exception e){
		}



		// Launch relate runs before the start relate, so both can dispatch on one resume.
		handleLaunchRelate();
		handlePendingRelate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (AppPrefs.SettingPrefs.isMessagePush(this)) {
			XGPushManager.onActivityStarted(this);
		}
	}

	@OnClick(R.id.lv_close)
	public void onlvClose(View v) {
		lvAlertWrap.setVisibility(View.GONE);
	}

	@OnClick(R.id.lv_share)
	public void onlvShare(View v) {
		lvAlertWrap.setVisibility(View.GONE);
		if (app.getUser_2() != null){
			try {
				UMImage umBitmap = new UMImage(this, "https://supload.vendor.example/images/avatar.png");
				ShareDialogs.shareSimple(this, app.getUser_2().getLevelData().getShareTitle(),
						app.getUser_2().getLevelData().getShareContent(),
						app.getUser_2().getLevelData().getShareurl(),
						umBitmap);
			} catch (Exception e) {
			}
		}
	}

	protected void confirmExit() {
		// Two back presses within 2000 ms exit; the first shows a toast and a timer clears the
		// flag.
		if (!backPressedOnce) {
			backPressedOnce = true;
			Toast.makeText(this, getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					backPressedOnce = false;
				}
			}, 2000);
		} else  {

			finish();
			// After finish the process is killed outright, ending all its activities and services.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	public void showBadgeMessage() {
		try{
			if (!app.isLogin()) {
				badgeText.setVisibility(View.GONE);
			} else {
				MessageUtils.getSystemNewCount(context, new MessageUtils.SystemCountCallBack() {
					@Override
					public void success(int atUnreadCount, int commentUnreadCount, int praiseUnreadCount,
											  int followUnreadCount, int managerUnreadCount, int catUnreadCount, int tradeUnreadCount) {
						int unreadAll = commentUnreadCount +
								praiseUnreadCount +
								followUnreadCount +
								atUnreadCount +
								managerUnreadCount +
								catUnreadCount +
								tradeUnreadCount;

						// The badge also shows on a new day even with zero unread, e.g. counts
						// 0+0+0+0+0+0+0 still show it if isNewDay is true.
						if (unreadAll > 0 || AppPrefs.SignPrefs.isNewDay(context)) {
							badgeText.setVisibility(View.VISIBLE);
						} else {
							badgeText.setVisibility(View.GONE);
						}
					}

					@Override
					public void error(String text) {
						// On error the badge is hidden rather than left as it was.
						badgeText.setVisibility(View.GONE);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	protected class UserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent i) {
			Bundle b = i.getExtras();

			// Only type 4 with a user updates the level; no extras gives a null Bundle and throws
			// here.
			User user = (User)b.getSerializable("userExtra");
			int type = b.getInt("userTypeExtra");
			if (user != null && type == 4) {
				int currentLv = AppPrefs.SignPrefs.getCurrentLv(MainActivity.this);
				// A stored level of -1 or lower means none recorded yet: the first value is saved
				// silently with no popup.
				if (currentLv > -1) {
					// The popup shows only when the level rises above the stored one.
					if (currentLv < user.getVip_level()) {
						AppPrefs.SignPrefs.setCurrentLv(MainActivity.this, user.getVip_level());
						showVipLevel(user);
					}
				} else {
					AppPrefs.SignPrefs.setCurrentLv(MainActivity.this, user.getVip_level());
				}
			}
		}
	}
	public class MsgPushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			showBadgeMessage();
		}
	}

	public class MsgCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			showBadgeMessage();
		}
	}

	protected class GotoTradeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent i) {
			try {
				gotoTrade();
			} catch (Exception e) {
			}
		}
	}
}
