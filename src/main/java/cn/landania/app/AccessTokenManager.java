package cn.landania.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talnovik.base.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import cn.landania.app.model.User;
import cn.landania.app.service.AppBroadcasts;

/**
 * Keeps the logged-in user and its token. The user is stored as JSON in the "user.data"
 * preferences, so the login survives a restart; clearing it logs the user out. A change of the
 * login state is announced to the screens.
 */
public class AccessTokenManager {

	private static final String SHARE_NAME = "user.data";
	private static final String USER_KEY = "user";

	private final Context context;
	private User user;

	AccessTokenManager(Context context) {
		// Holds the application context when there is one, so this manager does not keep an
		// activity alive; it falls back to the given context otherwise.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String json = prefs().getString(USER_KEY, null);
		if (!TextUtils.isEmpty(json)) {
			// Stored JSON that cannot be parsed counts as logged out instead of failing the start.
			try {
				user = JSON.parseObject(json, User.class);
			} catch (Exception e) {
				user = null;
			}
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
	}

	public User getUser() {
		return user;
	}

	public String getToken() {
		// Never null: "" when there is no user or the user has no token.
		return user == null || user.getToken() == null ? "" : user.getToken();
	}

	/** A user counts as logged in while a user with a token is stored. */
	public boolean isLogin() {
		return user != null && !TextUtils.isEmpty(user.getToken());
	}

	/** Stores the user and tells the screens that the login state changed. */
	public void saveUser(User user) {
		saveUser(user, true);
	}

	/** Stores the user; the broadcast is sent only when notify is set. */
	public void saveUser(User user, boolean notify) {
		// A null user is a logout, and that notifies even when notify is false.
		if (user == null) {
			clearUser();
			return;
		}
		// The field is set before apply(), which writes in the background, so getUser() sees the
		// new user at once.
		this.user = user;
		prefs().edit().putString(USER_KEY, JSON.toJSONString(user)).apply();
		if (notify) {
			notifyLoginStateChange();
		}
	}

	/** Logs out: drops the stored user and tells the screens. */
	public void clearUser() {
		this.user = null;
		prefs().edit().remove(USER_KEY).apply();
		notifyLoginStateChange();
	}

	/** Tells the screens (broadcast) and the base library's pages (event bus) to reload. */
	private void notifyLoginStateChange() {
		AppBroadcasts.sendLoginStateChange(context);
		EventBus.getDefault().post(new LoginEvent(true));
	}
}
