/*
 * Hosts a single NewsTopListFragment inside this screen's container view. onCreate sets the
 * layout, reads the "id" and "tag" extras, runs xUtils injection and then places the fragment
 * once.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;

import com.lidroid.xutils.ViewUtils;

public class NewsTopListActivity extends BaseActivity {
    private Context context=this;
    BaseListFragment listFragment;

    private int detailId;
    private String detailTag;

    private void loadFragment(){
        if(listFragment==null){
            try {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                // The fragment is built only while listFragment is null, so repeated calls keep
                // the first one. Any exception in these steps is swallowed.
                listFragment= BaseListFragment.createEmpty(NewsTopListFragment.class);
                fm.beginTransaction().replace(R.id.fragment_wine_rate_detail_container, listFragment).commitAllowingStateLoss();
            }catch (Exception e){

            }
        }
    }

    private void init(){
        loadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_rate_detail);
        detailId=getIntent().getIntExtra("id",0);
        detailTag=getIntent().getStringExtra("tag");
        // Injection runs after setContentView so the layout's views exist when xUtils looks them
        // up.
        ViewUtils.inject(this);
        init();
    }
}
