/*
 * Shows a popup after paying for a group purchase, with a countdown to the group's end, the
 * buyers' avatars, and buttons to invite others or view the order. The constructor inflates and
 * binds the layout. bindGroup must then be called before any button is used, since the invite and
 * order taps read the stored group.
 */
package cn.landania.app.ui.groupbuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.UserData;

import cn.landania.app.util.TextViewUtils;
import cn.landania.app.ui.utils.GroupShareUtils;
import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingPayDialog extends Dialog {
    @BindView(R.id.timeCount)
    CountdownView timeCount;

    @BindView(R.id.avatar_rv)
    RecyclerView avatarRv;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.hint_text)
    TextView hint_text;

    private Context context;
    private View contentView;
    private Dialog dialog;

    private GroupBean groupBean;

    public GroupBuyingPayDialog(Context context) {
        super(context);
        this.context = context;
        dialog = this;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_group_buying_pay_ok, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {

    }

    public void bindGroup(GroupBean groupBean) {
        this.groupBean = groupBean;
        // Status 3 shows an extra hint; other statuses leave hint_text as the layout set it.
        if (groupBean.getStatus() == 3) {
            hint_text.setVisibility(View.VISIBLE);
            TextViewUtils.setText(context, hint_text, R.string.group_hint6);
        }
        hint.setText(groupBean.getTips());

        // Both times are in seconds, and the difference is taken against server time, so the
        // device clock does not matter. For example, overTime 1000 and serverTime 400 give 600000
        // ms, which is ten minutes.
        long time = (groupBean.getOverTime() - groupBean.getServerTime()) * 1000L;
        timeCount.start(time);

        List<UserData> userDatas = new ArrayList<>();
        userDatas.addAll(groupBean.getBuyerList());
        // An empty UserData is appended after the buyers, so the row holds one entry more than
        // there are buyers.
        userDatas.add(new UserData());
        HeadPicAdapter adapter = new HeadPicAdapter(userDatas, false);
        avatarRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        avatarRv.setAdapter(adapter);
    }

    @OnClick({R.id.close_img, R.id.invite_but, R.id.order_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.invite_but:
                // This cast requires the dialog to be built with an Activity context.
                GroupShareUtils.invite((Activity) context, groupBean);
                dismiss();
                break;
            case R.id.order_but:
                // Passes the group id as the order id for the detail page.
                Navigator.openOrderDetail(context, groupBean.getGroupId());
                dismiss();
                break;
        }
    }
}
