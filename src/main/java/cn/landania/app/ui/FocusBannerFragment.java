/*
 * Shows one focus item as a banner page: a cropped, rounded picture that fills its parent, with
 * the item title beneath. A tap on the picture hands the item's exec type, command, content type
 * and title to Navigator. The item arrives through the fragment arguments set by newInstance and
 * read in onCreate.
 */
package cn.landania.app.ui;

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
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;

public class FocusBannerFragment extends BaseAppFragment {

    private FocusItem focusItem;

    public static FocusBannerFragment newInstance(FocusItem focusItem) {
        Bundle args = new Bundle();
        args.putSerializable("focusItem",focusItem);
        FocusBannerFragment fragment = new FocusBannerFragment();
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
        View view = inflater.inflate(R.layout.fragment_focus_item, container, false);
        ImageView v = view.findViewById(R.id.focus_item);
        TextView t= view.findViewById(R.id.focus_txt);
        // Unlike the auction card, the picture takes the full size of its parent rather than a
        // size computed from the screen width.
        int width=ViewGroup.LayoutParams.MATCH_PARENT;
        int height=ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams vlayout= v.getLayoutParams();
        vlayout.width =width;
        vlayout.height=height;

        try {
            // The picture is first cropped to the view with CenterCrop and then passed through
            // GlideRoundTransform, in that order. Errors while starting the load are swallowed, so
            // the title is still set.
            Glide.with(getActivity())
                    .load(focusItem.getPicurl())
                    .dontAnimate()
                    .centerCrop()
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),new GlideRoundTransform(inflater.getContext(), 5))
                    .placeholder(R.drawable.ic_loading_default_big)
                    .into(v);
        }catch (Exception e){

        }
        t.setText(focusItem.getTitle());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.dispatchExec(getActivity(),focusItem.getExectype(),focusItem.getExeccmd(),focusItem.getContype(),focusItem.getTitle(),null);
            }
        });
        return view;
    }

}
