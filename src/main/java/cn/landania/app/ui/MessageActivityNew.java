/*
 * Hosts the message list: onCreate sets the layout, injects views and adds one MessageFragmentNew
 * into fragment_message_list_container.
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

public class MessageActivityNew extends BaseActivity {

    MessageFragmentNew messageFragment;
    private Context context = this;

    private void addMessageFragment(){
        // The null check stops a second fragment from being added, and any exception during
        // creation or commit is dropped.
        if (messageFragment == null) {
            try {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                messageFragment = (MessageFragmentNew)
                        BaseListFragment.createEmpty(MessageFragmentNew.class);

                manager.beginTransaction().replace(R.id.fragment_message_list_container, messageFragment).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    private void init(){
        addMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_new);
        ViewUtils.inject(this);
        // init runs after setContentView, because the replace needs the container from this
        // layout.
        init();
    }
}
