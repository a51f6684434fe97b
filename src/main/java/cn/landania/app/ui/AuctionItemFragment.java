/*
 * Shows one auction focus item as a card: a screen-wide picture, two title lines and a coloured
 * time status. A tap on the picture sends the item to its target through Navigator. The item
 * travels in the fragment arguments from newInstance to onCreate, and onCreateView binds it.
 */
package cn.landania.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

public class AuctionItemFragment extends BaseAppFragment {

    private FocusItem focusItem;

    /**
     * The item is stored in the arguments bundle, not only in a field, so the framework can
     * restore it when it recreates the fragment. It must be Serializable and use the same key that
     * onCreate reads back.
     */
    public static AuctionItemFragment newInstance(FocusItem focusItem) {
        Bundle args = new Bundle();
        args.putSerializable("focusItem",focusItem);
        AuctionItemFragment fragment = new AuctionItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.focusItem = (FocusItem)getArguments().getSerializable("focusItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_auction_item, container, false);
        ImageView v = view.findViewById(R.id.focus_item);
        // The picture takes the full screen width and half that height, a 2:1 box. On a
        // 1080-pixel-wide screen it becomes 1080 by 540.
        final int width=CommonUtils.getScreenWidth(getActivity());
        final int height=width/2;
        ViewGroup.LayoutParams vlayout= v.getLayoutParams();
        vlayout.width =width;
        vlayout.height=height;

        // A failure while starting the image load is caught and ignored, so the text views below
        // are still bound.
        try {
            Glide.with(getActivity()).load(focusItem.getPicurl()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default_big).into(v);
        }catch (Exception e){

        }
        TextView titleTV=view.findViewById(R.id.focus_title);
        titleTV.setText(focusItem.getTitle());
        TextView title2TV=view.findViewById(R.id.focus_title2);
        title2TV.setText(focusItem.getTitle2());
        TextView statusTV=view.findViewById(R.id.focus_status);
        statusTV.setText(focusItem.getTimeStatus());
        // Each of the three known status strings gets its own text colour. Any other status keeps
        // the colour set in the layout.
        if (focusItem.getTimeStatus().equals("预展中")){
            statusTV.setTextColor(Color.parseColor("#28b4f1"));
        }else if (focusItem.getTimeStatus().equals("拍卖中")){
            statusTV.setTextColor(Color.parseColor("#ff0000"));
        }else if (focusItem.getTimeStatus().equals("已结束")){
            statusTV.setTextColor(Color.parseColor("#999999"));
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.dispatchExec(getActivity(),focusItem.getExectype(),focusItem.getExeccmd(),focusItem.getContype(),focusItem.getTitle(),null);
            }
        });
        return view;
    }

}
