/*
 * Hosts the city-selection fragment for editing a location, shown only after the location
 * permissions pass. getRequestPermissions names coarse and fine location, and permissionPass is
 * the hook that runs initPage. initPage adds a LocationCityFragment to the container once.
 * onCreate only inflates the layout and injects views; it never adds the fragment itself, so
 * without the permissions the container stays empty.
 */
package cn.landania.app.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;

import com.lidroid.xutils.ViewUtils;

public class LocationEditActivity extends BaseActivity {
    private Context context = this;
    public static final int REQUEST_SELECT = 0xD844;

    LocationCityFragment fragment;

    private void initPage(){
        addFragment();
    }

    private void addFragment(){
        // Guarded by the field, so a repeated permission pass does not add a second fragment.
        if(fragment == null){
            try{
                FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
                // Created through BaseListFragment.createEmpty for the given class, then cast back
                // to LocationCityFragment.
                fragment = (LocationCityFragment)BaseListFragment.createEmpty(LocationCityFragment.class);
                FragmentTransaction ft = fm.beginTransaction();
                // Replace with a state-loss commit, so the fragment is attached even if the
                // callback arrives after state is saved.
                ft.replace(R.id.fragment_location_edit_container, fragment).commitAllowingStateLoss();
            }catch(Exception e){

            }
        }
    }

    @Override
    protected String[] getRequestPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    protected void permissionPass() {
        initPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_edit);
        ViewUtils.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback for a chosen place, passing the address text and then its longitude and latitude,
     * in that order.
     */
    public interface LocationSelectListener{
        public void onLocationSelected(String address, double longitude, double latitude);
    }
}
