/*
 * Lets the user pick a city inside the province passed in the launching intent, saves that choice
 * to the server and hands it back to the caller. A background task first reads cached district
 * JSON from preferences. If there is none, it fetches the list from the server when the network is
 * up, and otherwise shows the retryable failure state. Both sources go through parseCities, which
 * keeps the entries belonging to the province and inflates one tappable row per city. Tapping a
 * row sends an edit request, and on success the dialog's hide callback updates the stored user,
 * sets the result extras and finishes.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.landania.app.AppConstants;
import cn.landania.app.CommentCache;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.City;
import cn.landania.app.model.Province;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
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

public class MineEditCityActivity extends BaseActivity{
	/**
	 * Read from the "province" extra; fetchCities, parseCities and the save callback all
	 * dereference it without a null check.
	 */
	private Province province;
	private LayoutInflater inflater;
	@ViewInject(R.id.title_title)
	private TextView titleView;
	@ViewInject(R.id.mine_edit_location_txt)
	private TextView locationView;

	@ViewInject(R.id.mine_edit_location_city)
	private LinearLayout cityContainer;
	/**
	 * Cleared and refilled by each successful parse, then read by initContent to build the rows.
	 */
	private List<City> cities = new ArrayList<City>();

	@ViewInject(R.id.list_content)
	private NestedScrollView listContent;
	@ViewInject(R.id.loadableContainer)
	private LoadableContainer loadableContainer;
	private LoadingDialog statusDialog;
	/**
	 * Handle of the latest save request, assigned only in proceedSave so a later tap or onDestroy
	 * can cancel it; the list fetch is not kept here.
	 */
	private HttpHandler cityRequest;
    private String locationName;

	public static final int REQUEST_CITY = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_city);
		ViewUtils.inject(this);
		
		statusDialog = new LoadingDialog(this);

		province = (Province) getIntent()
				.getSerializableExtra("province");
		// The user's saved city is appended only when their stored province id equals this
		// province's id, so province "A" with saved city "B" shows "A B". Otherwise only the
		// province name appears.
		if (province != null) {
            if (mApp.getUser_2() != null) {
                if (mApp.getUser_2().getProvinceid() == province.getId()) {
                    locationView.setText(province.getName() + " " + mApp.getUser_2().getCity());
                } else {
                    locationView.setText(province.getName());
                }
            } else {
                locationView.setText(province.getName());
            }
        }
		titleView.setText(R.string.edit_city);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Retry reruns the whole load, so the cache is checked again before any network call.
		loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
			@Override
			public void onClick() {
				new CityLoadTask().execute();
			}
		});
		
		new CityLoadTask().execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancellation is wrapped so that an exception thrown while tearing down the request
		// cannot crash the activity's destruction.
		if(cityRequest != null){
			try {cityRequest.cancel();} catch (Exception e) {}
		}
	}
	
	@OnClick(R.id.title_finish)
	public void onFinish(View v){
		finish();
	}
	
	// Uses the cached district data if present, otherwise loads it from the server
	private class CityLoadTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... args) {
			// Preferences are read on the worker thread; the string comes back to onPostExecute on
			// the main thread.
			return AppPrefs.ProvinceDataPrefs.getProvinceData(getApplicationContext());
		}
		
		@Override
		protected void onPostExecute(final String result) {
			// A null or empty string counts as no cache, which triggers the network path or the
			// error state.
			if(!TextUtils.isEmpty(result)){
				parseCities(result);
			}
			else{
				if(CommonUtils.isNetworkAvailable(getApplicationContext())){
					fetchCities();
				}
				else{
					showError();
				}
			}
		}
	}
	
	private void fetchCities(){
		RequestParams params = HttpUtils2.getRequestParams();
		// The query carries the province id and the current access token.
		params.addQueryStringParameter("id",
				String.valueOf(province.getId()));
		params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.example/app/district.php?action=getson", params, new RequestCallBack<String>(){
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				showError();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The server response goes through the same parser as the cached string, so both
                // must share the same JSON shape.
                parseCities(result);
			}

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
	}

	private void parseCities(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				// The status match ignores case here, unlike the save response check below.
				if ("success".equalsIgnoreCase(jsonObj.getString("status"))) {
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					// Clearing first keeps a repeated parse from duplicating cities.
					cities.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Only direct children of the province are kept: with province id 5, an
						// entry with upid 5 is added and one with upid 6 is skipped. A missing key
						// throws JSONException, which fails the whole list.
						if (jsonArray.getJSONObject(i).getInt("upid") == province
								.getId()) {
							City city = new City();
							city.setId(jsonArray.getJSONObject(i).getInt("id"));
							city.setName(jsonArray.getJSONObject(i).getString("name"));
							city.setLevel(jsonArray.getJSONObject(i).getInt("level"));
							city.setUpid(jsonArray.getJSONObject(i).getInt("upid"));
							city.setFindid(jsonArray.getJSONObject(i).getString("findid"));
							city.setHassub(jsonArray.getJSONObject(i).getInt("hassub"));
							cities.add(city);
						}
					}
					// Called even when no entry matched, which shows an empty content area instead
					// of the error state.
					initContent();
				}
				else{
					showError();
				}
			} catch (JSONException e) {
				showError();
			}
		}
		else{
			showError();
		}
	}
	
	private void initContent(){
		// Each row's click listener captures its own final city, so tapping a row saves exactly
		// that city.
		for (final City city : cities) {
			View view = inflater.inflate(R.layout.item_location, null);
			((TextView) view.findViewById(R.id.name)).setText(city.getName());

			cityContainer.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					proceedSave(city);
				}
			});
		}
		
		// Switches the container from its loading or failed view to the built list.
		showContent();
	}
	
	private void showContent(){
		loadableContainer.showContent();
	}
	
	private void showError(){
		loadableContainer.showFailed();
	}
	
	public void proceedSave(final City city){
		// Without a network connection, no request is sent and no dialog appears.
		if (CommonUtils.isNetworkAvailable(this)) {
			// Cancelling the earlier request means only the latest tap's response drives the
			// dialog.
			if (cityRequest != null) {
				cityRequest.cancel();
			}
			// The dialog is non-cancelable while the request is in flight, which keeps the user on
			// this screen.
			statusDialog.showTipRes(R.drawable.rotate_loading_white,
					R.string.tip_proceed, false);

			RequestParams params = HttpUtils2.getRequestParams();
			params.addQueryStringParameter("action", "edit");
			params.addQueryStringParameter("cityid", city.getId() + "");
			params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
			cityRequest = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
					"https://data.example/app/sign.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							// On a transport failure the dialog gets the alert icon and failure
							// text and becomes cancelable before it is dismissed.
							statusDialog.setPic(R.drawable.ic_alert_white);
							statusDialog.getTextView().setText(
									R.string.modify_address_fail);
							statusDialog.setCancelable(true);
							statusDialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;

							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject jsonObj = new JSONObject(result);
									// Exact, case-sensitive match, so a status such as "Success"
									// is treated as a failure.
									if ("success".equals(jsonObj
											.getString("status"))) {
										statusDialog
												.setPic(R.drawable.ic_success_white);
										statusDialog
												.getTextView()
												.setText(
														R.string.modify_address_success);
										statusDialog.setCancelable(true);
										// The user update and finish are deferred until the
										// success dialog hides, so the message is seen first.
										statusDialog.showWithCallback(new LoadingDialog.OnHideListener() {
											@Override
											public void onHide() {
												// A logged-in user gets location "province city"
												// plus the province and city names and ids, is
												// persisted through the token manager, and
												// CommentCache.secondFlag is set.
												if (mApp.getUser_2() != null) {
													User user = mApp.getUser_2();
													user.setLocation(province
															.getName()
															+ " "
															+ city.getName());
													user.setProvince(province
															.getName());
													user.setProvinceid(province
															.getId());
													user.setCity(city.getName());
													user.setCityid(city.getId());
													mApp.getAccessTokenManager().saveUser(
															user);
													CommentCache.secondFlag = true;
												}
												// The result extras are set whether or not a user
												// exists, carrying the combined location and the
												// separate province and city names.
												Intent intent = new Intent();
                                                intent.putExtra(
                                                        "location",
                                                        province.getName()
                                                                + " "
                                                                + city.getName());
                                                intent.putExtra(
                                                        "province",
                                                        province.getName());
                                                intent.putExtra("city",
                                                        city.getName());
                                                setResult(RESULT_OK, intent);
                                                finish();
											}
										});
									}
									else{
										// A parsed but non-success status shows a cancelable
										// failure tip; malformed or empty bodies below do the
										// same.
										statusDialog.showTipRes(R.drawable.ic_alert_white,
												R.string.modify_address_fail, true);
									}
								} catch (JSONException e) {
									statusDialog.showTipRes(R.drawable.ic_alert_white,
											R.string.modify_address_fail, true);
								}
							}
							else{
								statusDialog.showTipRes(R.drawable.ic_alert_white,
										R.string.modify_address_fail, true);
							}
						}
					});
		} 
	}
}
