/*
 * Lets the user set their location, either by saving the province and city the app already holds
 * from positioning or by picking a province here and a city in MineEditCityActivity. Once
 * permissions pass, initPage fills the positioning row, starts a LocationFetcher that refreshes
 * that row, and loads the province list. The list comes from the preferences cache, or from the
 * server when the cache is empty and the device is online. parseProvinces keeps the top-level
 * entries and initContent turns each into a clickable row. Both the positioning save and the city
 * picker end by returning location, city and province extras to the caller and finishing.
 */
package cn.landania.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.landania.app.AppConstants;
import cn.landania.app.CommentCache;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Province;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.LocationFetcher;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineEditLocationActivity extends BaseActivity {
	
	/**
	 * Request code for the city picker; onActivityResult only acts on results carrying this code.
	 */
	public static final int REQUEST_CITY = 1;
	
	/**
	 * Set only by refreshLocation, and only when the app holds both a province and a city;
	 * onGpsClick sends nothing while this is empty.
	 */
	private String address;
	private String province;
	private String city;
	
	@ViewInject(R.id.title_title)
	private TextView titleView;
	
	@ViewInject(R.id.title_left)
	private LinearLayout backButton;
	
	
	@ViewInject(R.id.mine_edit_location_gps_title)
	private TextView gpsTitleView;
	
	@ViewInject(R.id.mine_edit_location_gps)
	private RelativeLayout gpsLayout;
	
	@ViewInject(R.id.mine_edit_location_txt)
	private TextView locationText;
	
	@ViewInject(R.id.mine_edit_location_province)
	private LinearLayout provinceLayout;
	
	private LayoutInflater inflater;
	
	
	private LoadingDialog loadingDialog;
	private HttpHandler httpHandler;
	
	private int provinceId;
	private String location;
	
	// 正常内容
	@ViewInject(R.id.list_content)
	private NestedScrollView scrollView;
	
	@ViewInject(R.id.loadableContainer)
	private LoadableContainer loadableContainer;
	
	/**
	 * Filled by parseProvinces with top-level entries only, and read by initContent to build one
	 * row per entry.
	 */
	private List<Province> provinces = new ArrayList<Province>();
	
    /**
     * Reads the cached province JSON off the main thread, then on the main thread parses it, or
     * falls back to the server or the failure view.
     */
    private class LoadProvincesTask extends AsyncTask<String , String, String> {

		@Override
		protected String doInBackground(String... v) {
			return AppPrefs.ProvinceDataPrefs.getProvinceData(MineEditLocationActivity.this.getApplicationContext());
		}
		
		@Override 
	    protected void onPostExecute(String data) {
			// An empty cache goes to the server only when a network is reported; offline it goes
			// straight to the failure view, whose retry runs this task again.
			if (!TextUtils.isEmpty(data)) {
				parseProvinces(data);
			} else {
				if (CommonUtils.isNetworkConnected(getApplicationContext())) {
					loadProvinces();
				} else {
					showError();
				}
				
			}
		}
	}
	
	/**
	 * Fetches the full district list with the current token; every failure path ends in showError,
	 * so the retry in loadableContainer stays reachable.
	 */
	private void loadProvinces() {
		
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("token", this.mApp.getAccessTokenManager().getToken());
		
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://api.example/app/district.php?action=getall",params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				showError();
			}
						
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 
				String result = responseInfo.result;
				
				if (!TextUtils.isEmpty(result)) {
					
					try {
						// A JSONException or a non-success status shows the failure view.
						JSONObject iObj = new JSONObject(result);
						// The raw response is cached only after a case-insensitive "success"
						// status, so the next visit reads it from preferences instead of the
						// network; parseProvinces then checks the same status again.
						if ("success".equalsIgnoreCase(iObj.getString("status"))) {
							
							AppPrefs.ProvinceDataPrefs.setProvinceData(MineEditLocationActivity.this.getApplicationContext(), result);
							parseProvinces(result);
						} else {
							showError();
						}
					} catch (JSONException e) {
						showError();
					}
				} else {
					showError();
				}
			}
			
			@Override
		    public void onLoading(long total, long current, boolean isUploading) {}
			
			@Override
		    public void onStart() {}
		});
	}		
	
	/**
	 * Rebuilds provinces from the "data" array and then calls initContent; a missing field or a
	 * bad status shows the failure view instead.
	 */
	private void parseProvinces(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject sObj = new JSONObject(data);
				if ("success".equalsIgnoreCase(sObj.getString("status"))) {
					JSONArray jsonArray = sObj.getJSONArray("data");
					
					// Clearing first stops a second parse from doubling the list.
					provinces.clear();
					
					for(int i=0; i< jsonArray.length(); i++){
						
						// Only entries whose upid is 0 are kept. An entry with upid 0 becomes a
						// Province; an entry with upid 12 is skipped.
						if (jsonArray.getJSONObject(i).getInt("upid") == 0) {
							Province province = new Province();
							province.setId(jsonArray.getJSONObject(i).getInt("id"));
							province.setName(jsonArray.getJSONObject(i).getString("name"));
							province.setLevel(jsonArray.getJSONObject(i).getInt("level"));
							province.setUpid(jsonArray.getJSONObject(i).getInt("upid"));
							province.setFindid(jsonArray.getJSONObject(i).getString("findid"));
							province.setHassub(jsonArray.getJSONObject(i).getInt("hassub"));
							
							provinces.add(province);
						}
					}
					
					initContent();
				} else {
					showError();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showError();
			}
		} else {
			showError();
		}
	}
	
	private void showContent() {
        loadableContainer.showContent();
	}

    private void showError() {
        loadableContainer.showFailed();
	}

	@Override
	protected String[] getRequestPermissions() {
		return new String[]{
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views injected before super.onCreate, so the annotated fields
		// are already bound before the base class runs its own setup.
		setContentView(R.layout.activity_mine_edit_location);
		ViewUtils.inject(this);
		
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates one item_location row per province into provinceLayout, with no parent at inflation
	 * time, and then switches the container to the content view.
	 */
	public void initContent() {
		for (final Province item : provinces) {
			View view = inflater.inflate(R.layout.item_location, null);
			((TextView) view.findViewById(R.id.name)).setText(item.getName());
			
			provinceLayout.addView(view);
			
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MineEditLocationActivity.this, MineEditCityActivity.class);
					// The Province object itself goes to the city picker as an extra, and
					// REQUEST_CITY brings the answer back to onActivityResult.
					intent.putExtra("province", item);
					startActivityForResult(intent,REQUEST_CITY);
				}
			});
		}
		
		this.showContent();
	}

	void initPage() {
		// provinceId falls back to 0 and location to null when the caller leaves these extras out.
		provinceId = getIntent().getIntExtra("provinceid", 0);
		location   = getIntent().getStringExtra("location");
		
		loadingDialog = new LoadingDialog(this);
		
		titleView.setText(R.string.edit_location);
		
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        // The row is filled at once from any position the app already holds, and filled again
        // below when a new fix arrives.
        refreshLocation();

		new LocationFetcher(new LocationFetcher.LocationCallback() {
			@Override
			public void onLocated(String address, String province, String city, double latitude, double longitude, String coorType) {
				// The callback's own arguments go unused; refreshLocation reads the province and
				// city again from mApp. The isFinishing check stops it touching views after the
				// screen has begun closing.
				if (!isFinishing()) {
					refreshLocation();
				}
			}

			@Override
			public void onError() {

			}
		}).start();

		new LoadProvincesTask().execute();
		
		// Retry simply starts the cache-then-network load again.
		loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
			@Override
			public void onClick() {
				new LoadProvincesTask().execute();
			}
		});
	}
	
	
	@OnClick(R.id.title_left)
	public void onFinish(View v) {
		finish();
	}
	
	@OnClick(R.id.mine_edit_location_gps)
	public void onGpsClick(View v) {
		if (!TextUtils.isEmpty(address)) proceedSave();
	}

    /**
     * Builds address as province, a space, then city: with province "A" and city "B" it becomes "A
     * B". If either part is empty, the title and the row are both hidden and the previous field
     * values are left as they were.
     */
    void refreshLocation(){
        if(TextUtils.isEmpty(this.mApp.getProvince()) || TextUtils.isEmpty(this.mApp.getCity())){//定位信息不存在，就隐藏定位一栏
            gpsTitleView.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.GONE);
        }else{
            address = this.mApp.getProvince() + " " + this.mApp.getCity();
            province = this.mApp.getProvince();
            city = this.mApp.getCity();
            locationText.setText(address);

            gpsTitleView.setVisibility(View.VISIBLE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed picks leave this screen open.
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUEST_CITY) {
							
				// Without result data the location falls back to the stored user's location, and
				// city and province are returned as null.
				if (data != null) {
					location = data.getExtras().getString("location");
				} else {
					location = mApp.getUser_2().getLocation();
				}
				String city = data != null ? data.getExtras().getString("city") : null;//select city
				String province = data != null ? data.getExtras().getString("province") : null;

				Intent intent = new Intent();
				intent.putExtra("location", location);
				intent.putExtra("city", city);
				intent.putExtra("province", province);
				this.setResult(RESULT_OK, intent);
				
				finish();
			}
		}
		
	}

	
	/**
	 * Sends the positioning address as the new location. With no network it returns without any
	 * dialog. A save already in flight is cancelled, so only the latest response drives the
	 * dialog.
	 */
	public void proceedSave(){
		if (!CommonUtils.isNetworkConnected(this)) return;	
		
		if (httpHandler != null) httpHandler.cancel();
		
		// The false flag keeps the spinner showing until a response replaces it.
		loadingDialog.showTipRes(R.drawable.rotate_loading_white, R.string.tip_proceed,false);
		
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("action","edit");
		params.addQueryStringParameter("location",address);
		params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
		
		
		httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,"https://api.example/app/sign.php", params,new RequestCallBack<String>() {
			
			// A network failure shows the failure tip, which hides itself.
			public void onFailure(HttpException error, String msg) {
				loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_address_fail,true);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jObj = new JSONObject(result);
						// The status must match "success" exactly, case included, which is
						// stricter than the province check. A non-success status shows the
						// failure tip.
						if ("success".equals(jObj.getString("status"))) {
							loadingDialog.setPic(R.drawable.ic_success_white);
							loadingDialog.getTextView().setText(R.string.modify_address_success);
							loadingDialog.setAutoHide(true);
							// The result is set and the screen closed only after the success
							// dialog hides itself, so the user sees the confirmation first.
							loadingDialog.showWithCallback(new LoadingDialog.OnHideListener() {
								@Override
								public void onHide() {
									if(MineEditLocationActivity.this.mApp.getUser_2() != null){
										User _user = MineEditLocationActivity.this.mApp.getUser_2();
										// The stored user takes the new location and is saved
										// through the token manager; CommentCache.secondFlag is
										// raised on this path only.
										_user.setLocation(address);
										
										MineEditLocationActivity.this.mApp.getAccessTokenManager().saveUser(_user);
										CommentCache.secondFlag = true;
									}

                                    Intent intent = new Intent();
                                    // The city and province here are the fields set by
                                    // refreshLocation, not the locals from onActivityResult.
                                    intent.putExtra("location", address);//return location
                                    intent.putExtra("city", city);
                                    intent.putExtra("province", province);

									MineEditLocationActivity.this.setResult(RESULT_OK, intent);
									
									finish();
								}
							});

						} else {
							loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_address_fail,true);
						}
					} catch (JSONException e) {
						loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_address_fail,true);
					}
				} else {
					loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.modify_address_fail,true);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending save so its callbacks do not touch this destroyed screen; an
		// exception thrown by cancel is dropped.
		if (httpHandler != null) {
			try{httpHandler.cancel();} catch(Exception ex){
				
			}
		}
	}

	@Override
	protected void permissionPass() {
		initPage();
	}
}
