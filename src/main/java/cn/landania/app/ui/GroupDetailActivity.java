/*
 * Hosts a GroupDetailFragment for the group id and tag taken from the intent. onCreate reads both
 * extras before init, so the fragment is created with them, and addFragment puts it into the
 * container only while the field is still null. The commit allows state loss, so it goes through
 * even if state has already been saved.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class GroupDetailActivity extends BaseActivity {
    private Context context = this;

    GroupDetailFragment fragment;
    private int groupId;
    private String groupTag;

    private void init(){
        addFragment();
    }

    private void addFragment(){
        // Only the first call creates and attaches the fragment; later calls do nothing while the
        // field is set.
        if(fragment == null){
            try{
                FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
                fragment = (GroupDetailFragment)GroupDetailFragment.newInstance(groupId, groupTag);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_group_detail_container, fragment).commitAllowingStateLoss();
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        groupId = getIntent().getIntExtra("id", 0);
        int tag = getIntent().getIntExtra("tag", 0);
        // A tag of 0, which is also the value when the extra is absent, becomes null; any other
        // tag becomes its decimal text, for example 5 gives "5".
        groupTag = tag == 0 ? null : String.valueOf(tag);
        ViewUtils.inject(this);
        init();
    }

}
