/*
 * Lets the user pick a nearby place and returns it to the caller as an activity result. At startup
 * it checks location permission. Without it, a dialog offers to request permission or leave. With
 * it, getLocation starts a location fix, and on success loadLocations fetches nearby places for
 * the position held by BaseApplication. initView then fills the list, and tapping a row's
 * clickable child sends that Location back under the "location" extra. The cancel view returns
 * RESULT_OK without that extra, while the back arrow just closes.
 */
package cn.landania.app.ui.location;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListLocationNearAdapter;
import cn.landania.app.model.Location;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.MarqueeTextView;
import cn.landania.app.widget.dialog.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.LocationFetcher;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.util.PermissionUtils;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;

/**
 * 选择地址
 */
public class LocationNearActivity extends BaseActivity {

    public final static int REQUEST_SELECT = 0x6d00;
    @BindView(R.id.loadableContainer)
    LoadableContainer mLoadableContainer;
    @BindView(R.id.list)
    RecyclerView mListView;

    @BindView(R.id.title_title)
    TextView barTitle;

    @BindView(R.id.UI_Tob_Hint)
    MarqueeTextView UI_Tob_Hint;

    /**
     * Holds the list from the latest nearby lookup. Item clicks index into it, which lines up with
     * the rows because initView builds the adapter from this same list.
     */
    private ArrayList<Location> locations;

    private static String TAG = LocationNearActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_near;
    }

    /**
     * Continues once permission is available; onCreate calls it directly when the permissions are
     * already held.
     */
    protected void onPermissionsGranted() {
        getLocation();
    }

    @Override
    protected String[] getRequestPermissions() {
        return new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @Override
    protected boolean isForceRequired() {
        return true;
    }

    /**
     * Starts a location fix. On success, the coordinates passed to onLocated are not used here;
     * loadLocations reads the position from BaseApplication instead. The null check covers a
     * callback that arrives after unbinding has cleared the view fields.
     */
    public void getLocation() {
        new LocationFetcher(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocated(String address, String province, String city, double latitude, double longitude, String district) {
                loadLocations();
            }

            @Override
            public void onError() {
                if (mLoadableContainer != null) {
                    mLoadableContainer.showFailedMessage("定位出错");
                }
            }
        }).start(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        butterknife.ButterKnife.bind(this);
        barTitle.setText("选择位置");
        UI_Tob_Hint.setText(getString(R.string.address_permissions_hint));

        //没权限去申请
        if (!PermissionUtils.hasPermissions(mContext, mRequestPermissions)) {
            // In this branch nothing is loaded. Cancel closes the screen, and confirm asks the
            // system for the permissions again.
            new AlertDialog(mContext).build()
                .setMessage(mContext.getString(R.string.address_permissions_hint))
                .setNegativeButton(mContext.getString(R.string.cancel), v -> onCancelClick(v))
                .setPositiveButton(mContext.getString(R.string.confirm), v -> onPermissionRetryClick(v))
                .show();

        } else {
            onPermissionsGranted();
        }
    }

    private void loadLocations() {
        if (mLoadableContainer != null) {
            mLoadableContainer.showLoading();
        }
        // The arguments are passed longitude first, then latitude, both read from the application
        // instance at call time.
        PublishHelper.requestNearbyPois(mContext, BaseApplication.getInstance().getLongitude(), BaseApplication.getInstance().getLatitude(), new PublishHelper.NearbyPoisCallback() {
                @Override
                public void onLocations(ArrayList<Location> locations) {
                    try {
                        // The response can arrive after the user has left the screen; returning
                        // here keeps it from building views for a finishing activity.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        LocationNearActivity.this.locations = locations;
                        initView();
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onError() {
                    if (mContext == null || isFinishing()) {
                        return;
                    }
                    if (mLoadableContainer != null) {
                        mLoadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
                    }
                }
            });
    }

    public void initView() {
        // A null result and an empty one both count as failure, so the user sees the unknown-error
        // message rather than a blank list.
        if (locations != null && locations.size() > 0) {

            if (mLoadableContainer != null) {
                mLoadableContainer.showContent();
            }

            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            mListView.setLayoutManager(manager);
            mListView.setHasFixedSize(true);
            BaseQuickAdapter<Location, BaseViewHolder> mAdapter
                = new ListLocationNearAdapter(locations);
            mListView.setAdapter(mAdapter);
            // Only child views that the adapter registers for clicks reach this listener, not the
            // whole row. For example, a tap in the third row gives position 2 and returns
            // locations.get(2).
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                    Intent intent = new Intent();
                    Location l = locations.get(position);
                    intent.putExtra("location", l);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            if (mLoadableContainer != null) {
                mLoadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            }
        }
    }

    /**
     * Closes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.cancel)
    public void onUnSelect(View view) {
        // Returns RESULT_OK with no "location" extra, which lets the caller tell a cleared choice
        // apart from a picked place.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onPermissionRetryClick(View v) {
        // Asks the system again; the outcome comes back through the activity's permission-result
        // handling under REQUEST_PERMISSION_CODE.
        requestPermissions(mRequestPermissions, REQUEST_PERMISSION_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 选择地址回调
     */
    public interface LocationSelectCallback {
        /**
         * 选择成功
         */
        void onSelected(Location l);

        /**
         * 定位失败
         */
        void onFailure();
    }
}
