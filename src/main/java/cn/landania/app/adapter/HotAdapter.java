/*
 * Shows each HotBean's keyword on a tag button and sends button taps to BaseQuickAdapter's
 * child-click listener.
 */
package cn.landania.app.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.HotBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {
    private Context context;

    public HotAdapter(Context context, @Nullable List<HotBean> data) {
        super(R.layout.item_btn_topic_txt1, data);
        this.context = context;
    }

    @Override

    protected void convert(@NonNull BaseViewHolder helper, HotBean item) {


        // Text is set on the inner text view, but the click is registered on the outer button, so
        // a tap anywhere on the button reaches the child-click listener.
        helper.setText(R.id.btn_tag_txt, item.getKeyword())
                .addOnClickListener(R.id.btn_tag)
         ;

    }
}
