/*
 * Signs a user in for the hosting screen. It gathers credentials from one of these sources: a
 * password, a mobile code, a one-tap token, or a WeChat, Weibo or QQ profile fetched through
 * UMShareAPI. It puts them and the device details into a fresh LoginObject and sends that through
 * AccountUtils.sign under an action name. The context must be an Activity, and a BaseActivity once
 * init runs, because the dialog, the platform calls and the result listener all cast it. For
 * third-party data, isBind chooses between the bind and login actions; results go to
 * mLoginCallback, mBindCallback or mUnBindCallback, and a successful login first dispatches any
 * pending mRelate. One LoadingDialog is shared by all requests, and every sign outcome dismisses
 * it before notifying.
 */
package cn.landania.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdLoginObject {

    /**
     * The hosting screen, cast to Activity and BaseActivity throughout, so any other Context fails
     * with a ClassCastException.
     */
    Context mContext;
    /**
     * Supplies the device token copied into each password, mobile and third-party request.
     */
    BaseApplication mApp;
    /**
     * Rebuilt by every entry point, so it holds only the latest request's fields.
     */
    LoginObject mLoginObject;
    /**
     * Created once in the constructor and reused by every request.
     */
    LoadingDialog mTipDialog;
    /**
     * When true, third-party credentials go to the bind action instead of login; password, mobile
     * and one-tap logins ignore it.
     */
    boolean isBind = false;

    /**
     * Pending navigation target; each successful login action dispatches it before dismissing the
     * dialog, while bind and unbind never touch it.
     */
    NotifyMsg.Relate mRelate;

    public AccountUtils.LoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    public void setLoginCallback(AccountUtils.LoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    /**
     * Default login outcome: success marks the activity's result RESULT_OK and finishes it, so a
     * caller that started it for a result sees the sign-in; error shows the message as a short
     * toast. Replace it with setLoginCallback to keep the screen open.
     */
    AccountUtils.LoginCallback mLoginCallback = new AccountUtils.LoginCallback() {
        @Override
        public void success() {
            try {
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                ((Activity) mContext).finish();
            } catch (Exception e) {

            }
        }

        @Override
        public void error(String msg) {
            try {
                CommonUtils.showShortToastText(mContext, msg);
            } catch (Exception e) {

            }
        }
    };

    public void setBind(boolean isbind) {
        this.isBind = isbind;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setRelate(NotifyMsg.Relate relate) {
        mRelate = relate;
    }

    public NotifyMsg.Relate getRelate() {
        return mRelate;
    }

    /**
     * Receives bind results; when null the outcome is dropped once the dialog is dismissed.
     */
    AccountUtils.LoginCallback mBindCallback;

    public void setBindCallback(AccountUtils.LoginCallback loginCallback) {
        this.mBindCallback = loginCallback;
    }

    public AccountUtils.LoginCallback getBindCallback() {
        return mBindCallback;
    }

    /**
     * Receives unbind results, with the same null handling as mBindCallback.
     */
    AccountUtils.LoginCallback mUnBindCallback;

    public void setUnBindCallback(AccountUtils.LoginCallback galleryId) {
        this.mUnBindCallback = galleryId;
    }

    public AccountUtils.LoginCallback getUnBindCallback() {
        return mUnBindCallback;
    }

    public ThirdLoginObject(Context context) {

        mContext = context;
        mApp = (BaseApplication) context.getApplicationContext();
        mTipDialog = new LoadingDialog((Activity) mContext);

        mLoginObject = new LoginObject();
    }

    /**
     * Call before wechatLogin, weiboLogin or qqLogin: it makes the SDK authorize when fetching
     * user info and forwards this activity's results to UMShareAPI, which is how the platform's
     * auth screen reports back to the listeners below.
     */
    public void init() {

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);

        ((BaseActivity) mContext).setOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                try {

                    // Exceptions from the SDK are swallowed so a bad result does not crash the
                    // activity.
                    UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fetches the WeChat profile and passes openid, name, iconurl and access_token to
     * wechatAccessTokenLogin with an empty unionid. No dialog is shown before the profile arrives,
     * so cancelling needs no cleanup.
     */
    public void wechatLogin() {

        CommonUtils.ignore("wechatLogin");

        UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                CommonUtils.ignore("wechatLogin start");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> map) {

                CommonUtils.ignore("wechatLogin onComplete");

                // WeChat's id comes from the key "openid", whereas Weibo and QQ read "uid".
                String openid = map.get("openid");
                String nickname = map.get("name");
                String avatar = map.get("iconurl");
                String access_token = map.get("access_token");

                wechatAccessTokenLogin(openid, access_token, nickname, avatar, "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                CommonUtils.ignore("wechatLogin onError");

                // The failure is only toasted; mLoginCallback is not called.
                Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    public void wechatAccessTokenLogin(String openid, String access_token,
                                       String nickname, String avatar, String unionid) {
        // Tags the credentials with third type "wx".
        login(openid, access_token, nickname, avatar, unionid, "wx");
    }

    /**
     * Same flow as wechatLogin, reading "uid" as the open id and sending third type "sina".
     */
    public void weiboLogin() {
        UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, SHARE_MEDIA.SINA, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> map) {

                String openid = map.get("uid");
                String nickname = map.get("name");
                String avatar = map.get("iconurl");
                String access_token = map.get("access_token");

                weiboAccessTokenLogin(openid, access_token, nickname, avatar, "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    public void weiboAccessTokenLogin(String openid, String access_token,
                                      String nickname, String avatar, String unionid) {
        login(openid, access_token, nickname, avatar, unionid, "sina");
    }

    /**
     * Same flow as weiboLogin, sending third type "qq".
     */
    public void qqLogin() {
        UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, SHARE_MEDIA.QQ, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> map) {

                String openid = map.get("uid");
                String nickname = map.get("name");
                String avatar = map.get("iconurl");
                String access_token = map.get("access_token");

                qqAccessTokenLogin(openid, access_token, nickname, avatar, "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    public void qqAccessTokenLogin(String openid, String access_token,
                                   String nickname, String avatar, String unionid) {

        login(openid, access_token, nickname, avatar, unionid, "qq");
    }

    /**
     * The nickname becomes the login name, unionid is stored as the third secret, and the device
     * os is fixed to "android" with an empty tag. Example: qqLogin returning uid u1 while isBind
     * is false calls login(LoginObject) with third type "qq" and openid u1; with isBind true the
     * same object goes to bind.
     */
    public void login(String openid, String access_token,
                      String nickname, String avatar, String unionid, String third_type) {


        mLoginObject = new LoginObject();
        mLoginObject = new LoginObject();

        mLoginObject.setLoginname(nickname);

        mLoginObject.setAvatar(avatar);

        mLoginObject.setThird_openid(openid);
        mLoginObject.setThird_access_token(access_token);
        mLoginObject.setThird_tsecret(unionid);

        mLoginObject.setDeviceos("android");

        mLoginObject.setDevicetoken(mApp.getDeviceToken());
        mLoginObject.setDevicetag("");

        mLoginObject.setThird_type(third_type);

        // setBind must be called before the platform profile arrives for the bind path to be
        // taken.
        if (isBind) {
            bind(mLoginObject);
        } else {
            login(mLoginObject);
        }
    }

    /**
     * Password login: sets no third-party fields and always uses the login action, whatever isBind
     * holds.
     */
    public void commonLogin(String loginname, String pwd) {
        mLoginObject = new LoginObject();

        mLoginObject.setLoginname(loginname);
        mLoginObject.setPassword(pwd);

        mLoginObject.setDeviceos("android");

        mLoginObject.setDevicetoken(mApp.getDeviceToken());
        mLoginObject.setDevicetag("");

        login(mLoginObject);
    }

    /**
     * Mobile and code login through the "loginMobile" action; results reach mLoginCallback as in
     * login.
     */
    public void commonLoginMobile(String mobile, String code) {
        mLoginObject = new LoginObject();

        mLoginObject.setMobile(mobile);
        mLoginObject.setCode(code);

        mLoginObject.setDeviceos("android");

        mLoginObject.setDevicetoken(mApp.getDeviceToken());
        mLoginObject.setDevicetag("");

        loginMobile(mLoginObject);
    }

    /**
     * One-tap token login; unlike the other requests it sets no device fields.
     */
    public void commonOneLogin(String token) {

        mLoginObject = new LoginObject();

        mLoginObject.setOneToken(token);

        oneLogin(mLoginObject);
    }

    /**
     * Action "loginMyPhone". Unlike the other sign calls it does not show the loading dialog
     * first; its outcomes are handled as in login.
     */
    public void oneLogin(LoginObject loginObject) {

        AccountUtils.sign(mContext, loginObject, "loginMyPhone", new AccountUtils.LoginCallback() {
            @Override
            public void success() {

                // Navigation runs before the callback, whose default finishes the activity.
                if (mRelate != null) Navigator.dispatchRelate(mContext, mRelate);

                try {

                    // An exception here also skips the callback below, because both share the same
                    // try.
                    mTipDialog.dismiss();

                    if (null != mLoginCallback) {
                        mLoginCallback.success();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void error(String msg) {

                try {

                    mTipDialog.dismiss();

                    // An empty server message is replaced by a fixed fallback, so the callback
                    // never receives empty text.
                    msg = StringUtils.isEmpty(msg) ? "登录失败" : msg;

                    if (null != mLoginCallback) {
                        mLoginCallback.error(msg);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows the loading dialog and then signs in with action "login". On success it dispatches
     * mRelate, dismisses the dialog and calls mLoginCallback.success. On failure it dismisses the
     * dialog and passes the message, or the fallback, to mLoginCallback.error.
     */
    public void login(LoginObject loginObject) {

        mTipDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);

        AccountUtils.sign(mContext, loginObject, "login", new AccountUtils.LoginCallback() {
            @Override
            public void success() {

                if (mRelate != null) Navigator.dispatchRelate(mContext, mRelate);

                try {

                    mTipDialog.dismiss();

                    if (null != mLoginCallback) {
                        mLoginCallback.success();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void error(String msg) {

                try {

                    mTipDialog.dismiss();

                    msg = StringUtils.isEmpty(msg) ? "登录失败" : msg;

                    if (null != mLoginCallback) {
                        mLoginCallback.error(msg);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    public void loginMobile(LoginObject loginObject) {

        mTipDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);

        AccountUtils.sign(mContext, loginObject, "loginMobile", new AccountUtils.LoginCallback() {
            @Override
            public void success() {

                if (mRelate != null) {
                    // Logs under the tag TPush only when a relate target is pending.
                    LogUtils.e("TPush", "loginMobile");
                    Navigator.dispatchRelate(mContext, mRelate);
                }

                try {

                    mTipDialog.dismiss();

                    if (null != mLoginCallback) {
                        mLoginCallback.success();
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void error(String msg) {

                try {

                    mTipDialog.dismiss();

                    msg = StringUtils.isEmpty(msg) ? "登录失败" : msg;

                    if (null != mLoginCallback) {
                        mLoginCallback.error(msg);
                    }

                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Action "bind": results go to mBindCallback, mRelate is not dispatched, and the empty-message
     * fallback is bind-specific.
     */
    public void bind(LoginObject loginObject) {

        mTipDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);

        AccountUtils.sign(mContext, loginObject, "bind", new AccountUtils.LoginCallback() {
            @Override
            public void success() {

                try {

                    mTipDialog.dismiss();

                    if (null != mBindCallback) {
                        mBindCallback.success();
                    }

                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void error(String msg) {

                try {

                    mTipDialog.dismiss();

                    msg = StringUtils.isEmpty(msg) ? "绑定失败" : msg;

                    if (null != mBindCallback) {
                        mBindCallback.error(msg);
                    }

                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * Action "unbind" using the LoginObject exactly as given; results go to mUnBindCallback with
     * an unbind-specific fallback message.
     */
    public void unbind(LoginObject loginObject) {

        mTipDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);

        AccountUtils.sign(mContext, loginObject, "unbind", new AccountUtils.LoginCallback() {
            @Override
            public void success() {

                try {

                    mTipDialog.dismiss();

                    if (null != mUnBindCallback) {
                        mUnBindCallback.success();
                    }

                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void error(String msg) {

                try {

                    mTipDialog.dismiss();

                    msg = StringUtils.isEmpty(msg) ? "解绑失败" : msg;

                    if (null != mUnBindCallback) {
                        mUnBindCallback.error(msg);
                    }

                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }
}
