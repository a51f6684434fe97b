/*
 * Shows one FocusItem: an image as wide as the screen and half as high, two title lines, and a
 * status line whose color depends on the status text. newInstance stores the item in the fragment
 * arguments, onCreate reads it back into mItem, and onCreateView binds it to the views. Tapping
 * the image passes the item's exec type, command, content type and title to
 * IntentUtils.intentByExe.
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
import cn.landania.app.list.BaseFragment;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

public class FocusAuctionItemFragment extends BaseFragment {
    private FocusItem mItem;

    /**
     * Use this factory; a fragment built without it has null arguments, and onCreate then throws a
     * NullPointerException.
     */
    public static FocusAuctionItemFragment newInstance(FocusItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("focusItem", item);
        FocusAuctionItemFragment fragment = new FocusAuctionItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in newInstance.
        mItem = (FocusItem)getArguments().getSerializable("focusItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_focus_auction_item,
                container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.focus_item);

        int width = CommonUtils.getScreenWidth(getActivity());
        // Keeps a 2:1 ratio, for example a 1080-pixel-wide screen gives a 1080 by 540 image.
        int height = width / 2;

        // The params are changed in place, so no setLayoutParams call is needed before the first
        // layout.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        // Any exception while starting the image load is swallowed, and the rest of the view is
        // still bound.
        try{
            Glide.with(getActivity()).load(mItem.getPicurl())
                    .dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default_big)
                    .into(imageView);
        }catch (Exception e){}
        TextView titleView = (TextView) view.findViewById(R.id.focus_title);
        titleView.setText(mItem.getTitle());

        TextView title2View = (TextView) view.findViewById(R.id.focus_title2);
        title2View.setText(mItem.getTitle2());

        TextView statusView = (TextView) view.findViewById(R.id.focus_status);
        statusView.setText(mItem.getTimeStatus());

        // Only these three status strings get a color; others keep the layout's color. A null
        // status keeps it too.
        if("预展中".equals(mItem.getTimeStatus())){
            statusView.setTextColor(Color.parseColor("#28b4f1"));
        }else if("拍卖中".equals(mItem.getTimeStatus())){
            statusView.setTextColor(Color.parseColor("#ff0000"));
        }else if("已结束".equals(mItem.getTimeStatus())){
            statusView.setTextColor(Color.parseColor("#999999"));
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is always null here.
                IntentUtils.intentByExe(getActivity(), mItem.getExectype(), mItem.getExeccmd(), mItem.getContype(), mItem.getTitle(), null);
            }
        });

        return view;
    }
}
