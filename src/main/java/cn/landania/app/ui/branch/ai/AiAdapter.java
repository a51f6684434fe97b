package cn.landania.app.ui.branch.ai;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.bean.AIBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of the AI chat: each AIBean is one question with its answer, shown as the question, the
 * answer's state message, the thinking text and the answer text as it streams in.
 */
public class AiAdapter extends BaseQuickAdapter<AIBean, BaseViewHolder> {

    public AiAdapter(List<AIBean> data) {
        // Layout id 0, because the rows are built in code in onCreateDefViewHolder.
        super(0, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Four text views. convert relies on their order: question, state message, thinking text,
        // answer text.
        for (int i = 0; i < 4; i++) {
            row.addView(new TextView(parent.getContext()));
        }
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, AIBean item) {
        LinearLayout row = (LinearLayout) helper.itemView;
        showText((TextView) row.getChildAt(0), item.getQuestion());
        showText((TextView) row.getChildAt(1), item.getMsg());
        showText((TextView) row.getChildAt(2), item.getThinkContent());
        showText((TextView) row.getChildAt(3), item.getDelta());
    }

    private void showText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view, so a row shows only the parts it has. Visibility is
        // set on every bind because rows are recycled.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Scrolls the list this adapter is bound to down to its last row.
     */
    public void scrollToBottom() {
        RecyclerView recyclerView = getRecyclerView();
        // With no list attached or no rows, there is no position to scroll to.
        if (recyclerView != null && getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }
}
