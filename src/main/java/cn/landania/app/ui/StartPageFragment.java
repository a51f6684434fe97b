/*
 * Builds one page of the start guide from the page index passed to newInstance; the index picks
 * the background picture and the page indicator image. The page with index 2 shows the button that
 * clears the first-start preference and hands over to MainActivity.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.ui.utils.AppPrefs;

/**
 * One page of the start guide; the last page shows the button that opens the main screen.
 */
public class StartPageFragment extends BaseAppFragment {
    /**
     * Argument key holding the page index; newInstance writes it and onCreate reads it.
     */
    public static final String ARG_INDEX = "INDEX";
    private int index;
    private Context context;


    public static StartPageFragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, sectionNumber);
        StartPageFragment fragment = new StartPageFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.index=getArguments().getInt(ARG_INDEX);
        context = getContext();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                             Bundle saveInstanceState){
        View view = inflater.inflate(R.layout.fragment_start_scroll, container, false);
        ImageView v = view.findViewById(R.id.focus_item);
        ImageView index_img=view.findViewById(R.id.focus_index);
        ImageButton btn = view.findViewById(R.id.focus_btn);
        int bg=R.drawable.start1;
        // Indexes 0 to 2 each pick a matching background and indicator. Any other index keeps the
        // start1 background and leaves the indicator as the layout defines it.
        switch (this.index){
            case 0:
                bg=R.drawable.start1;
                index_img.setImageResource(R.drawable.ic_index1);
                break;
            case 1:
                bg=R.drawable.start2;
                index_img.setImageResource(R.drawable.ic_index2);
                break;
            case 2:
                bg=R.drawable.start3;
                index_img.setImageResource(R.drawable.ic_index3);
                break;
        }



        try {
            v.setImageResource(bg);
        }catch (Exception e){

        }
        // The button appears only for index 2, so the guide's pages run from 0 to 2 with the last
        // one at 2.
        if (this.index==2){
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first-start flag is cleared before leaving, so from then on the
                    // preference reads false.
                    AppPrefs.SettingPrefs.setFirstStart(getContext(),false);

                    Intent intent=new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                    // Finishing the host activity removes the guide from the back stack, so
                    // pressing Back in MainActivity does not return to it.
                    getActivity().finish();
                }
            });
        }

        return view;
    }
}
