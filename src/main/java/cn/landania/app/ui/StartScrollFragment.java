/*
 * Shows one page of a start-up pager. newInstance stores the page position in the arguments
 * bundle, onCreate reads it back, and onCreateView picks an image for positions 0 to 2. Page 2
 * also shows a button that opens MainActivity and closes the host activity.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.list.BaseFragment;

/**
 * 启动滑动界面
 */
public class StartScrollFragment extends BaseFragment {
	public static final String INDEX = "INDEX";

	/** page index */
	private int index;

	/**
	 * Passing the index through arguments rather than a constructor lets it survive fragment
	 * recreation.
	 */
	public static StartScrollFragment newInstance(int index) {
		Bundle bundle = new Bundle();
		bundle.putInt(INDEX, index);
		StartScrollFragment fragment = new StartScrollFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without newInstance, since getArguments() is then
		// null.
		index = getArguments().getInt(INDEX);
	}

	@Override
	public View onCreateView(LayoutInflater ltf, ViewGroup container,
			Bundle savedInstanceState) {
		View view = ltf.inflate(R.layout.fragment_start_scroll, container, false);
		ImageView img_start = (ImageView) view.findViewById(R.id.focus_item);
		
		ImageButton btn_focus = (ImageButton) view.findViewById(R.id.focus_btn);
		// Other indexes, such as 5, fall back to start1.
		int picid = R.drawable.start1;

		switch (index) {
		case 0:
			picid = R.drawable.start1;
			break;
		case 1:
			picid = R.drawable.start2;
			break;
		case 2:
			picid = R.drawable.start3;
		}
		try {
			img_start.setImageResource(picid);

		} catch (Exception e) {

		}
		
		// Only index 2 gets a listener; other pages keep whatever visibility the layout gives the
		// button.
		if (index == 2) {
			btn_focus.setVisibility(View.VISIBLE);
			btn_focus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(getActivity(),MainActivity.class);
					getActivity().startActivity(intent);
					// Finishing the host activity removes the start screens, so Back does not
					// return to them.
					getActivity().finish();
				}
			});
		}
		return view;
	}
}
