package cn.landania.app.ui.trade;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.bean.GroupBean;
import cn.landania.app.ui.groupbuy.GroupMineHintAdapter;

import java.util.List;

/**
 * Fills the "my groups" hint area of the trade detail page: one hint row per group the user has
 * joined, shown by {@link GroupMineHintAdapter}. Each call replaces what the area showed before.
 */
public class GroupMineHintView {

    public GroupMineHintView(Context context, LinearLayout container, List<GroupBean> groups) {
        // Clears the previous list so repeated calls do not stack lists.
        container.removeAllViews();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list scrolls with the detail page instead of on its own.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new GroupMineHintAdapter(groups));
        container.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
