/*
 * Shows one FocusItem as an image filling its parent, with rounded corners, and a single title
 * line. newInstance stores the item in the fragment arguments, onCreate reads it back into mItem,
 * and onCreateView binds it. Tapping the image passes the item's exec type, command, content type
 * and title to IntentUtils.intentByExe.
 */
package cn.landania.app.ui;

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
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class FocusItemFragment extends BaseFragment {

	private FocusItem mItem;

	/**
	 * Use this factory; without arguments, onCreate throws a NullPointerException.
	 */
	public static FocusItemFragment newInstance(FocusItem item) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("focusItem", item);
		FocusItemFragment fragment = new FocusItemFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mItem = (FocusItem) getArguments().getSerializable("focusItem");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_focus_item,
				container, false);

		ImageView imageView = (ImageView) view.findViewById(R.id.focus_item);
		TextView textView = (TextView) view.findViewById(R.id.focus_txt);

		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Fills the parent instead of taking a size from the screen width.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		try{
		// CenterCrop runs first, then GlideRoundTransform with argument 5 rounds the corners; any
		// exception while starting the load is swallowed.
		Glide.with(this.getActivity()).load(mItem.getPicurl())
        .dontAnimate().centerCrop().transform(new CenterCrop(), new GlideRoundTransform(inflater.getContext(),5)).placeholder(R.drawable.ic_loading_default_big)
        .into(imageView);
        }catch (Exception e){}
		textView.setText(mItem.getTitle());
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes null as the last argument.
				IntentUtils.intentByExe(getActivity(), mItem.getExectype(),
						mItem.getExeccmd(), mItem.getContype(), mItem.getTitle(), null);
			}
		});

		return view;
	}

}
