package cn.landania.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.talnovik.base.BaseLib;
import com.talnovik.base.http.RequestFormat;

import java.util.HashMap;
import java.util.Map;

import cn.landania.app.model.ChatDao;
import cn.landania.app.model.DaoSession;
import cn.landania.app.model.MessageDao;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AppPrefs;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The application: the login state and user, the push device token, the last known location,
 * the chat database and the request parameter names.
 */
public class BaseApplication extends Application implements BaseLib.Handler {

	private static final String DB_NAME = "landania-db";
	private static final int SCHEMA_VERSION = 1;

	private static BaseApplication instance;

	/** Names and default values of the common request parameters. */
	public final RequestFormat config = new RequestFormat();

	private AccessTokenManager accessTokenManager;
	private DaoSession daoSession;
	private String deviceToken;

	/**
	 * Held in memory only: latitude and longitude are 0.0 until set, and none of these survives a
	 * restart.
	 */
	private double latitude;
	private double longitude;
	private String province;
	private String city;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything the next lines start can already reach getInstance().
		instance = this;
		// Created before BaseLib.init, so the stored login is loaded before the base library gets
		// this app as its Handler.
		accessTokenManager = new AccessTokenManager(this);
		BaseLib.init(this, getApplicationInfo().loadLabel(getPackageManager()).toString(), "landania", this);
		FileDownloader.setup(this);
		// The third-party SDKs start only once the user has agreed to the privacy terms;
		// before that ProtectionDialog starts them when consent is given.
		if (AppPrefs.SettingPrefs.isPersonalInfoProtected(this)) {
			new SDKInit(this);
		}
	}

	public AccessTokenManager getAccessTokenManager() {
		return accessTokenManager;
	}

	public boolean isLogin() {
		return accessTokenManager.isLogin();
	}

	/**
	 * The logged-in user, or an empty user (id 0, no token) when nobody is logged in: screens
	 * read it on the start path without checking the login first. (Context has a hidden
	 * getUser() of its own, hence the name.)
	 */
	public User getUser_2() {
		// When logged out, each call returns a new empty User, so changes made to it are not kept.
		return accessTokenManager.isLogin() ? accessTokenManager.getUser() : new User();
	}

	// BaseLib.Handler: what the base library asks of the app

	@Override
	public RequestFormat getRequestFormat() {
		return config;
	}

	@Override
	public ArrayMap<String, String> getCommonParams() {
		return AccountUtils.commonParams();
	}

	@Override
	public void toLogin(AppCompatActivity activity) {
		AccountUtils.startOneLogin(activity);
	}

	// push

	public String getDeviceToken() {
		// Cached after the first read; while nothing is stored, each call reads the preferences
		// again.
		if (deviceToken == null) {
			deviceToken = AppPrefs.XingeTokenStore.getXingeToken(this);
		}
		return deviceToken;
	}

	/** Keeps the push device token, also in the preferences for the next start. */
	public void setDeviceToken(String token) {
		deviceToken = token;
		AppPrefs.XingeTokenStore.setXingeToken(this, token);
	}

	// location

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	// chat database

	/** The greenDAO session over the CHAT and MESSAGE tables, opened on first use. */
	public synchronized DaoSession getDaoSession(Context context) {
		// The method is synchronized, so two threads on first use cannot open two sessions.
		if (daoSession == null) {
			SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, SCHEMA_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					ChatDao.createTable(db, false);
					MessageDao.createTable(db, false);
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Any version change drops both chat tables and recreates them; stored chats
					// and messages are lost on upgrade.
					ChatDao.dropTable(db, true);
					MessageDao.dropTable(db, true);
					onCreate(db);
				}
			};
			// Opens, and creates or upgrades, the database on the calling thread.
			SQLiteDatabase db = helper.getWritableDatabase();
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
			configs.put(ChatDao.class, new DaoConfig(db, ChatDao.class));
			configs.put(MessageDao.class, new DaoConfig(db, MessageDao.class));
			// Session identity scope: the session hands out the same entity object for the same
			// row.
			daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
		}
		return daoSession;
	}
}
