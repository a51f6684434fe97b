/*
 * Shows and edits the signed-in user's profile: the avatar, nickname, sex, location and signature,
 * the account-binding icons, a blacklist entry and logout. onResume copies the id, the binding
 * flags and the phone from the app's shared user object into fields, then initContent paints the
 * views from that object and those fields. Each profile row opens an edit screen with
 * startActivityForResult, and onActivityResult routes each reply by its request code back into the
 * labels. The avatar goes through the photo picker (code 9), then Crop into a temp file, then
 * uploadAvatar and upload, which store the returned URL on the shared user. Logout calls the
 * server, then clears the stored user and broadcasts the login-state change.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.EncryptUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.StorageUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MineEditInfoActivity extends BaseActivity {

	@ViewInject(R.id.title_title)
	private TextView titleView;
	
	@ViewInject(R.id.avatar)
	private RelativeLayout avatarLayout;
	@ViewInject(R.id.name)
	private RelativeLayout nameLayout;
	@ViewInject(R.id.sex)
	private RelativeLayout sexLayout;
	@ViewInject(R.id.location)
	private RelativeLayout locationLayout;
	@ViewInject(R.id.signature)
	private RelativeLayout signatureLayout;
	@ViewInject(R.id.setting_logout)
	private Button logoutButton;
	
	@ViewInject(R.id.setting_switch_message)
	private CheckBox messageSwitch;
	@ViewInject(R.id.setting_switch_wifi)
	private CheckBox wifiSwitch;
	@ViewInject(R.id.avatar_view)
	private CircleImageView avatarView;
	
	@ViewInject(R.id.nickname_txt)
	private TextView nicknameView;
	
	@ViewInject(R.id.sex_txt)
	private TextView sexView;
	
	@ViewInject(R.id.location_txt)
	private TextView locationView;
	
	@ViewInject(R.id.sign_txt)
	private TextView signatureView;
	
	@ViewInject(R.id.setting_bind)
	private RelativeLayout bindLayout;
	@ViewInject(R.id.setting_bind_weixin)
	private ImageView weixinIcon;
	@ViewInject(R.id.setting_bind_qq)
	private ImageView qqIcon;
	@ViewInject(R.id.setting_bind_weibo)
	private ImageView bindWeiboIcon;

	@ViewInject(R.id.setting_bind_mobile)
	private ImageView  bindMobileIcon;
	
	/**
	 * Target file written by Crop in cropAvatar; uploadAvatar refuses to run while it is null, so
	 * an upload needs a crop first in this activity instance.
	 */
	File avatarFile;
	private Bitmap avatarBitmap;
	/**
	 * Snapshot of the shared user taken in onResume; initContent treats a binding flag of 0 as not
	 * bound and any other value as bound.
	 */
	private int userId;
	private String username;
	private String sex;
	private String location;
	private String signature;
	private int bindWeixin;
	private int bindQq;
	private int bindWeibo;

	/**
	 * A null or empty phone hides the mobile binding icon.
	 */
	private String phone;

	/**
	 * Request code for SettingBindActivity; it must differ from every other constant used as a
	 * case in onActivityResult, since duplicate case labels do not compile.
	 */
	private static final int bindRequestCode = 22;
	/**
	 * Field initializers run during construction, so this holds the activity itself; the casts to
	 * Activity and BaseActivity below rely on that.
	 */
	private Context context=this;
	public static final int REQUEST_AVATAR = 0;
	/**
	 * Request codes passed to the edit screens and matched again in onActivityResult.
	 */
	public static final int REQUEST_NAME = 1;
	public static final int REQUEST_SEX = 2;
	public static final int REQUEST_LOCATION = 3;
	public static final int REQUEST_SIGNATURE = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_info);
		// Injection must follow setContentView so the @ViewInject fields find their views and the
		// @OnClick methods get bound before initContent touches them.
		ViewUtils.inject(this);
		// On this first call the binding fields still hold 0 or null, so every binding icon is
		// hidden; onResume, which always follows, loads them and calls initContent again.
		initContent();
	}

	/**
	 * Repaints the screen from the shared user and the fields; it is run from both onCreate and
	 * onResume.
	 */
	public void initContent() {
		titleView.setText(R.string.mine_edit_info);
		if(mApp.getUser_2()!=null){
			if(!TextUtils.isEmpty(mApp.getUser_2().getAvatar())){
				Glide.with(context).load(mApp.getUser_2().getAvatar()).into(avatarView);
			}
			nicknameView.setText(mApp.getUser_2().getUsername());
			// Maps the stored value to a label: "female" gives 女, "male" gives 男, and any other
			// value, e.g. "" or "unknown", gives 保密.
			if(mApp.getUser_2().getSex().equals("female")){
				sexView.setText("女");
			}else if(mApp.getUser_2().getSex().equals("male")){
				sexView.setText("男");
			}else {
				sexView.setText("保密");
			}

			// A null or empty location is stored as "", so the field and the label never hold
			// null.
			if(!TextUtils.isEmpty(mApp.getUser_2().getLocation())){
				location=mApp.getUser_2().getLocation();
			}else {
				location="";
			}
			locationView.setText(location);
			signatureView.setText(mApp.getUser_2().getSignature());
			// This second setText overwrites the username set above, so the label ends up showing
			// the nickname.
			nicknameView.setText(mApp.getUser_2().getNickname());
		}


		if (mApp.isLogin()) {
			CommonUtils.showView(logoutButton);
		} else {
			CommonUtils.hideView(logoutButton);
		}

		// Each icon is visible only when its flag is nonzero; e.g. bindQq = 1 shows qqIcon, bindQq
		// = 0 hides it.
		if (bindWeixin == 0) {
			CommonUtils.hideView(weixinIcon);
		}else {
			CommonUtils.showView(weixinIcon);
		}

		if (bindQq == 0) {
			CommonUtils.hideView(qqIcon);
		}else {
			CommonUtils.showView(qqIcon);
		}
		if (bindWeibo == 0) {
			CommonUtils.hideView(bindWeiboIcon);
		}else {
			CommonUtils.showView(bindWeiboIcon);
		}
		if (TextUtils.isEmpty(phone)) {
			CommonUtils.hideView(bindMobileIcon);
		}else {
			CommonUtils.showView(bindMobileIcon);
		}


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case Crop.REQUEST_CROP:
				// Only RESULT_OK proceeds; a cancelled crop leaves avatarFile assigned but uploads
				// nothing.
				if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
					//裁剪后，上传头像
					uploadAvatar();
				}
				break;

			// photo picker result
			case 9:
				if (data != null) {
					ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
					ArrayList<TagPic> picPaths = PublishHelper.toTagPics(context,resultPhotos);
					// Only the first converted picture is cropped; a null or empty list ends the
					// flow without cropping.
					if(picPaths!=null && picPaths.size()>0){
						//选择图片后，跳转到裁剪界面
						cropAvatar(picPaths.get(0));
					}
				}
				break;
			case bindRequestCode:
				// The Weixin drawable follows the shared user, while QQ and Weibo use the fields
				// that onResume refreshes; initContent then sets the icons' visibility on resume.
				User user = mApp.getUser_2();
				if (user!=null){
					if (user.getBindWeixin()==0){
						weixinIcon.setImageResource(R.drawable.ic_unbind_weixin);
					}else {
						weixinIcon.setImageResource(R.drawable.ic_bind_weixin);
					}
					if (bindQq==0){
						qqIcon.setImageResource(R.drawable.ic_unbind_qq);
					}else {
						qqIcon.setImageResource(R.drawable.ic_bind_qq);
					}
				if (bindWeibo==0){
					bindWeiboIcon.setImageResource(R.drawable.ic_unbind_weibo);
				}else {
					bindWeiboIcon.setImageResource(R.drawable.ic_bind_weibo);
				}
				}

				break;

			case REQUEST_NAME:
				if (data != null) {
					String username = data.getExtras().getString("username");
					// A missing "username" extra keeps the stored value, and the label is set from
					// that stored value either way.
					if (username != null) {
						this.username = username;
					}
					nicknameView.setText(this.username);
				}
				break;
			// The label is rebuilt from mApp.getUser_2().getSex(), not from the returned extra. It
			// shows the new value only if the edit screen already updated the shared user object.
			case REQUEST_SEX:
				if (data != null) {
					Bundle extras = data.getExtras();
					String sex = extras.getString("sex");
					if (sex != null) {
						this.sex = sex;
					}
					if(mApp.getUser_2().getSex().equals("female")){
						sexView.setText("女");
					}else if(mApp.getUser_2().getSex().equals("male")){
						sexView.setText("男");
					}else {
						sexView.setText("保密");
					}
				}
				break;

			case REQUEST_LOCATION:
				if (data != null) {
					String loc = data.getStringExtra("location");
					// Only a non-empty reply replaces the location, so an empty one leaves the old
					// label in place.
					if (loc != null && !TextUtils.isEmpty(loc)) {
						this.location = loc;
					}
					locationView.setText(location);
				}
				break;


			case REQUEST_SIGNATURE:
				if (data != null) {
					String sigTxt = data.getExtras().getString("signature");
					// An empty or missing signature leaves both the field and the label unchanged.
					if (!TextUtils.isEmpty(sigTxt)) {
						this.signature=sigTxt;
						signatureView.setText(sigTxt);
					}
				}
				break;
		}

	}

	/**
	 * Profile rows are told apart by their view tag strings ("avatar", "username", "sex",
	 * "location", "signature"), address and security by view id; a view matching none of them does
	 * nothing.
	 */
	@OnClick({ R.id.avatar,R.id.name, R.id.sex, R.id.location, R.id.signature,R.id.address,R.id.security})
	public void onClick(View v) {
		if (v.getTag() != null && v.getTag().equals("avatar")) {
			PublishHelper.pickImages((BaseActivity) context,1);
		}

		if (v.getTag() != null && v.getTag().equals("username")) {
			Intent nameIntent = new Intent(this, MineEditNameActivity.class);
			// Name and sex pass the id straight from the shared user, while location and signature
			// pass userId, which onResume copied from the same object.
			nameIntent.putExtra("id", mApp.getUser_2().getId());
			nameIntent.putExtra("username",mApp.getUser_2().getUsername());
			startActivityForResult(nameIntent, REQUEST_NAME);
		}

		if (v.getTag() != null && v.getTag().equals("sex")) {
			Intent sexIntent = new Intent(this, MineEditSexActivity.class);
			sexIntent.putExtra("id", mApp.getUser_2().getId());
			sexIntent.putExtra("sex", mApp.getUser_2().getSex());
			startActivityForResult(sexIntent, REQUEST_SEX);
		}
		if(v.getTag()!=null && v.getTag().equals("location")){
			Intent locationIntent = new Intent(this, MineEditLocationActivity.class);
			locationIntent.putExtra("id", userId);
			locationIntent.putExtra("location", mApp.getUser_2().getLocation());
			startActivityForResult(locationIntent, REQUEST_LOCATION);
		}

		if(v.getTag()!=null && v.getTag().equals("signature")){
			Intent signatureIntent = new Intent(this, MineEditSignatureActivity.class);
			signatureIntent.putExtra("id", userId);
			signatureIntent.putExtra("signature", mApp.getUser_2().getSignature());
			startActivityForResult(signatureIntent, REQUEST_SIGNATURE);
		}

		if (v.getId() == R.id.address) {
			Navigator.openAddressList(this);
		}
		if (v.getId() == R.id.security) {
			Intent intent = new Intent(this, SettingAccountSecurityActivity.class);
			this.startActivity(intent);
		}
	}

	@OnClick(2131298328)
	public void onFinish(View v) {
		this.finish();
	}

	@OnClick(R.id.setting_blacklist)
	public void onBlackListClick(View v) {
		// The blacklist needs a login; otherwise a login prompt is shown.
		if (mApp.isLogin()) {
			Navigator.openBlacklist(this);
		} else {
			AccountUtils.showLoginConfirmDialog(this);
		}
	}


	@OnClick(R.id.setting_logout)
	public void onLogoutClick(View v) {
		// Cancel only closes the dialog; confirm dismisses it first and then starts the logout
		// request.
		final AlertDialog dialog = new AlertDialog(this);
		dialog.build();
		dialog.setMessage(getString(R.string.logout_confirm_txt));
		dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				logout();
			}
		});
		dialog.show();
	}

	/**
	 * Fails fast without a network, otherwise shows a loading tip and sends the token and device
	 * token as query parameters; only status "success" counts as logged out.
	 */
	private void logout() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			final LoadingDialog errorDialog = new LoadingDialog(this);
			errorDialog.showTip(R.drawable.ic_alert_white,
					"网络不可用", true);
			return;
		}

		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		dialog.showTip(R.drawable.rotate_loading_white,
				"正在", false);
		String url = "https://sdata.app-server.example/app/sign.php?action=logout&token="
				+ mApp.getAccessTokenManager().getToken() + "&devicetoken=" + mApp.getDeviceToken();
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
						errorDialog.showTip(R.drawable.ic_alert_white,
								"退出登陆失败", true);
						return;
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						String json = responseInfo.result;
						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								String status = jsonObject.getString("status");
								// Success order: hide the logout button, clear the stored user,
								// clear message counts, broadcast the login change, then finish
								// once the success tip hides.
								if ("success".equals(status)) {
									CommonUtils.hideView(logoutButton);
									mApp.getAccessTokenManager().clearUser();
									AppPrefs.MsgNotifyPrefs.clearAllMsgCounts(context);
									AppBroadcasts
											.sendLoginStateChange(context);
									final LoadingDialog successDialog = new LoadingDialog((Activity) context);
									successDialog.showTipWithCallback(R.drawable.ic_success_white,
											"退出成功", true, new LoadingDialog.OnHideListener() {
												@Override
												public void onHide() {
													finish();
												}
											});
								} else {
									// Other statuses show the server's msg; a missing "msg" key
									// throws JSONException and falls through to the generic
									// failure tip.
									String msg = jsonObject.getString("msg");
									final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
									errorDialog.showTip(R.drawable.ic_alert_white,
											msg, true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
								errorDialog.showTip(R.drawable.ic_alert_white,
										"退出登陆失败", true);
							}
						} else {
							final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
							errorDialog.showTip(R.drawable.ic_alert_white,
									"退出登陆失败", true);
						}
					}
				});
	}

	/**
	 * A random 5-character prefix before "photo.jpg" gives each crop its own file in the temp dir;
	 * asSquare forces a 1:1 crop, and the result returns under Crop.REQUEST_CROP.
	 */
	private void cropAvatar(TagPic tagPic) {
			avatarFile = new File(StorageUtils.getTempDir(getApplicationContext()), EncryptUtils.randomString(5) + "photo.jpg");
			Crop.of(Uri.fromFile(new File(tagPic.getMinDir())), Uri.fromFile(avatarFile)).asSquare().start(this);
	}

	/**
	 * Binding requires a login; the screen receives the current flags and phone, and its result
	 * comes back under bindRequestCode.
	 */
	@OnClick(R.id.setting_bind)
	public void onbindClick(View v) {
		if (!mApp.isLogin()) {
			AccountUtils.showLoginConfirmDialog(this);
			return;
		}
		Intent bindIntent = new Intent(this, SettingBindActivity.class);
		bindIntent.putExtra("id", userId);
		bindIntent.putExtra("bindQq", bindQq);
		bindIntent.putExtra("bindWeibo", bindWeibo);
		bindIntent.putExtra("bindWx", bindWeixin);
		bindIntent.putExtra("phone", phone);
		startActivityForResult(bindIntent, bindRequestCode);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only upload assigns httpHandler, so this cancels a pending avatar upload when the screen
		// pauses; the logout request is not stored there.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the id, the binding flags and the phone each time the screen returns to the
		// foreground, so changes made on other screens show after initContent.
		if(mApp.getUser_2()!=null){
			userId=mApp.getUser_2().getId();
			bindWeixin=mApp.getUser_2().getBindWeixin();
			bindQq=mApp.getUser_2().getBindQq();
			bindWeibo=mApp.getUser_2().getBindWeibo();
			phone=mApp.getUser_2().getPhone();
		}
		initContent();
	}

	/**
	 * Checks for a cropped file and for a network, showing a short toast and returning early if
	 * either is absent, before starting the upload.
	 */
	public void uploadAvatar() {
		if (avatarFile == null) {
			CommonUtils.showShortToast(getApplicationContext(), "请选择图片");
			return;
		}
		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
			CommonUtils.showShortToast(getApplicationContext(), R.string.network_not_connect);
			return;
		}
		upload();
	}

	/**
	 * Posts avatarFile as the "imgFile" part with type image/jpeg, adding the token only when
	 * logged in; the handle is kept in httpHandler so onPause can cancel it.
	 */
	public void upload() {
		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		dialog.showTipRes(R.drawable.rotate_loading_white, R.string.tip_proceed, false);
		RequestParams params = HttpUtils2.getRequestParams();
		params.addBodyParameter("imgFile", avatarFile, "image/jpeg");
		if (mApp.isLogin()) {
			params.addBodyParameter("token", mApp.getAccessTokenManager().getToken());
		}
		String url = "https://supload.app-server.example/app/upfile_api.php?filetype=avatar";
		httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
						errorDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_avatar_error, true);
						return;
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						String json = responseInfo.result;
						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								String status = jsonObject.getString("status");
								if ("success".equals(status)) {
									// The returned URL is set on the shared user and saved through
									// the token manager, so it persists and initContent shows it
									// on later resumes.
									String avatar = jsonObject.getString("url");
									if (mApp.getUser_2() != null) {
										mApp.getUser_2().setAvatar(avatar);
										mApp.getAccessTokenManager().saveUser(mApp.getUser_2());
									}
									final LoadingDialog successDialog = new LoadingDialog((Activity) context);
									successDialog.showTipRes(R.drawable.ic_success_white,
											R.string.modify_avatar_success, true);
									// An empty URL is still saved but not loaded into the view.
									if (!TextUtils.isEmpty(avatar)) {
										Glide.with(context).load(avatar).into(avatarView);
									}
								} else {
									// A non-success status shows the server's msg; other failures,
									// including parse errors and an empty body, show the generic
									// avatar error tip.
									String msg = jsonObject.getString("msg");
									final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
									errorDialog.showTip(R.drawable.ic_alert_white, msg, true);
								}
							} catch (JSONException e) {
								final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
								errorDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_avatar_error, true);
							}
						} else {
							final LoadingDialog errorDialog = new LoadingDialog((Activity) context);
							errorDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_avatar_error, true);
						}
					}
				});
	}
}
