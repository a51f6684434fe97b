/*
 * Binds each task record into a list row with icon, title, reward tips, note and an action button,
 * and routes button taps by the record's action string. convert fills a row and registers the
 * button for child clicks. Because the constructor makes the adapter its own child-click listener,
 * those taps reach onItemChildClick. That method either returns to the main screen and broadcasts
 * the action over EventBus, or hands the action to the navigator as a client page.
 */
package cn.landania.app.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.bean.TaskBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.ui.MainActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public TaskAdapter(@Nullable List<TaskBean> data) {
        super(R.layout.item_task, data);
        // Registering itself here is what delivers the button click, added in convert, to
        // onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskBean item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getIcon())
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into(img);
        // setGone's flag means visible, so the reward icon shows only when tips is non-empty.
        // setVisible makes the button INVISIBLE, keeping its space, when btn is null or empty, so
        // the "null" text a null btn produces is never seen. A done value of 1 disables the
        // button.
        helper.setText(R.id.tv_title, item.getTitle())
                .setGone(R.id.integral_img, !(item.getTips() == null || item.getTips().isEmpty()))
                .setText(R.id.tv_integral, item.getTips())
                .setText(R.id.tv_hint, item.getNote())
                .setText(R.id.btn, item.getBtn() + "")
                .setVisible(R.id.btn, !(item.getBtn() == null || item.getBtn().isEmpty()))

                .setEnabled(R.id.btn, item.getDone() != 1)
                .addOnClickListener(R.id.btn);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TaskBean item = getItem(position);
        if (view.getId() == R.id.btn) {
            // These two actions clear back to an existing main screen and finish this activity
            // before posting MAIN_VIEW. Casting mContext to Activity requires the adapter to be
            // hosted by an Activity context.
            if (item.getAction().equals("buy") || item.getAction().equals("addCon")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
                Activity activity = (Activity) mContext;
                activity.finish();
                EventBus.getDefault().post(new EventBean(EventsEnum.MAIN_VIEW, item.getAction()));
            } else {
                // Every other action is passed as a client page with empty extra arguments.
                Navigator.dispatchExec(mContext, "clientPage", item.getAction(), "", "", null);
            }
        }
    }
}
