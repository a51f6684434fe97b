package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class MeetingActivity extends BaseActivity {

    private Context context = this;

    MeetingTopFragment meetingFragment;

    /**
     * Puts the top meeting fragment into its container; any failure is ignored and the screen
     * stays empty.
     */
    private void addMeetingFragment() {
        try {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

            meetingFragment = MeetingTopFragment.newInstance();

            // Layout must be set before this runs, since the transaction targets
            // fragment_meeting_top_container.
            fragmentManager.beginTransaction().replace(R.id.fragment_meeting_top_container, meetingFragment).commitAllowingStateLoss();
        }catch (Exception e){

        }
    }

    private void init() {
        addMeetingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_top);
        ViewUtils.inject(this);

        init();
    }


}
