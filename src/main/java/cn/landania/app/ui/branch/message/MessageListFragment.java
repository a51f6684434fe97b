/*
 * Shows the conversations of a MessageList passed in the arguments as a vertical list.
 */
package cn.landania.app.ui.branch.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.MessageList;

import com.talnovik.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "消息" tab of MessageHomeActivity: one row per conversation of the MessageList given as the
 * "data" argument; without it the list stays empty.
 */
public class MessageListFragment extends BaseFragment {

    private final List<MessageList.RegularMessage> rows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        MessageList messageList = getArguments() == null ? null : (MessageList) getArguments().getSerializable("data");
        // Cleared first so that a second run of onPageReady does not add the rows twice; the
        // adapter is given this same list instance.
        rows.clear();
        if (messageList != null && messageList.getGroupList() != null) {
            rows.addAll(messageList.getGroupList());
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new Message1Adapter(rows));
        // The base's own ready step runs only after the list and its adapter are in place.
        super.onPageReady(savedInstanceState);
    }
}
