/*
 * Shows one VipRights record in a fragment. newInstance stores the record in the argument bundle
 * under the key "VipRights". onCreateView inflates the layout, reads the record back and calls
 * bindViews, which copies its name, title, title2 and content into four text views.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.VipRights;
import cn.landania.app.ui.utils.CommonUtils;

import com.lidroid.xutils.ViewUtils;

public class VipRightsFragment extends BaseAppFragment {

    private View rootView;
    private Context context;
    VipRights vipRights;

    public static VipRightsFragment newInstance(VipRights vipRights) {
        VipRightsFragment fragment = null;
        try {
            Class oClass = VipRightsFragment.class;
            // Builds the fragment through its no-argument constructor by reflection; any exception
            // is passed to CommonUtils.ignore.
            fragment = (VipRightsFragment) oClass.newInstance();
        } catch (Exception e) {
            CommonUtils.ignore("Exception:" + e.getMessage());
        }
        fragment.setArguments(new Bundle());
        // The record goes into the arguments rather than a field, so onCreateView can read it back
        // from the bundle.
        fragment.getArguments().putSerializable("VipRights", vipRights);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vip_list, container, false);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        // Reads the record stored by newInstance; this must happen before bindViews, which reads
        // the field.
        vipRights = (VipRights)getArguments().getSerializable("VipRights");
        bindViews();
        return rootView;
    }

    void bindViews(){
        // With no record, the four text views keep whatever the layout gives them.
        if(vipRights !=null){
            ((TextView)rootView.findViewById(R.id.title)).setText(vipRights.getName());
            ((TextView)rootView.findViewById(R.id.desc)).setText(vipRights.getTitle());
            ((TextView)rootView.findViewById(R.id.content_title)).setText(vipRights.getTitle2());
            ((TextView)rootView.findViewById(R.id.content)).setText(vipRights.getContent());
        }
    }
}
