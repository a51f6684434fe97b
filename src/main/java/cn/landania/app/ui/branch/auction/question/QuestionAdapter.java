/*
 * Binds each Question into an item_question row: the question text, with a highlighted prefix when
 * the current user asked it, then each seller reply on its own line. Row text is built as styled
 * slices on two SpannableTextViews. An answer button is shown or hidden per row, and its clicks go
 * to the adapter's child-click listener.
 */
package cn.landania.app.ui.branch.auction.question;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Question;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.landania.app.ui.utils.CommonUtils;
import com.mpt.android.stv.SpannableTextView;
import com.mpt.android.stv.Slice;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

    /**
     * Captured once when the adapter is built, whereas convert reads the user again for the prefix
     * check.
     */
    private int currentUserId = BaseApplication.getInstance().getUser_2().getId();

    private int mode; //为1时，被提问的用户可看到回答按钮
    public QuestionAdapter(@Nullable List<Question> data, int mode) {
        super(R.layout.item_question, data);
        this.mode = mode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Question question) {
        // The button is visible only in mode 1 for rows whose conUid matches the current user;
        // every other row hides it.
        helper.setGone(R.id.answer_but, mode == 1 && question.getConUid() == currentUserId).addOnClickListener(R.id.answer_but);
        SpannableTextView itemAskTv = helper.getView(R.id.item_ask_tv);
        SpannableTextView itemReply = helper.getView(R.id.item_reply);
        // Clears the slices from whatever question this recycled holder showed before; without the
        // reset, text would pile up across rebinds.
        itemAskTv.reset();
        itemReply.reset();
        if (BaseApplication.getInstance().getUser_2().getId() == question.getUid()) {
            itemAskTv.addSlice(new Slice.Builder("我的提问 ")
                    .textSize(CommonUtils.dpToPx(mContext, 15.0f))
                    .textColor(mContext.getResources().getColor(R.color.color_FF7A0F))
                    .build());
        }
        itemAskTv.addSlice(new Slice.Builder(question.getContent())
                .textSize(CommonUtils.dpToPx(mContext, 15.0f))
                .textColor(mContext.getResources().getColor(R.color.color_1a1a1a))
                .build());
        if (question.getReplyList() != null && question.getReplyList().size() != 0) {
            List<Question> replyList = question.getReplyList();
            for (int i = 0; i < replyList.size(); i++) {
                // Every reply except the first starts with a newline. Two replies A and B
                // therefore render as the seller label and A, then on the next line the label and
                // B.
                itemReply.addSlice(new Slice.Builder((i == 0 ? "" : "\n") + "卖家：")
                        .textSize(CommonUtils.dpToPx(mContext, 13.0f))
                        .textColor(mContext.getResources().getColor(R.color.color_999999))
                        .build());
                itemReply.addSlice(new Slice.Builder(replyList.get(i).getContent())
                        .textSize(CommonUtils.dpToPx(mContext, 13.0f))
                        .textColor(mContext.getResources().getColor(R.color.color_1a1a1a))
                        .build());
            }
        }
        itemAskTv.display();
        itemReply.display();

    }
}
