/*
 * Shows the details of a single VipRights record. newInstance stores the record in the fragment's
 * arguments under the key "VipRights". onCreateView inflates the layout, runs xUtils view
 * injection and reads the record back. initContent then fills four text views: name, title, second
 * title and content.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseFragment;
import cn.landania.app.model.VipRights;
import cn.landania.app.ui.utils.CommonUtils;

import com.lidroid.xutils.ViewUtils;

public class VipListFragment extends BaseFragment {
    private View mView;
    private Context mContext;
    VipRights mData;
    public static VipListFragment newInstance(VipRights data){
        VipListFragment fragment=null;
        try { //利用反射生成对象
            fragment = VipListFragment.class.newInstance();
        } catch (Exception e) {
            CommonUtils.log("Exception:" + e.getMessage());
        }
        fragment.setArguments(new Bundle());
        // The key must match the one read in onCreateView, or mData comes back null and the texts
        // are left unset.
        fragment.getArguments().putSerializable("VipRights",data);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_vip_list,container,false);
        ViewUtils.inject(this,mView);
        mContext=getActivity();
        // Taking the data from the arguments bundle, not from a field set in newInstance, lets it
        // survive when Android recreates the fragment.
        mData= (VipRights) getArguments().getSerializable("VipRights");
        // Must come after mView is inflated, since initContent looks up its text views inside it.
        initContent();
        return mView;
    }
    void initContent(){
        // With no record, the text views keep whatever the layout gives them.
        if(mData!=null){
            ((TextView)mView.findViewById(R.id.title)).setText(mData.getName());
            ((TextView)mView.findViewById(R.id.desc)).setText(mData.getTitle());
            ((TextView)mView.findViewById(R.id.content_title)).setText(mData.getTitle2());
            ((TextView)mView.findViewById(R.id.content)).setText(mData.getContent());
        }
    }
}
