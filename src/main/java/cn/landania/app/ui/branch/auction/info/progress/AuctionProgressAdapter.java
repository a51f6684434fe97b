/*
 * Fills each progress log row with its note and formatted time, and draws a vertical timeline. The
 * first entry gets dark text, the ic_dot1 marker and top padding. The last entry loses its
 * connecting line and gets bottom padding. The adapter works with a header view at position 0, so
 * log rows run from 1 to getData().size().
 */
package cn.landania.app.ui.branch.auction.info.progress;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.ui.utils.DateTimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionProgressAdapter extends BaseQuickAdapter<AuctionDetails.LogListBean, BaseViewHolder> {

    private Context context;
    public AuctionProgressAdapter(Context context,@Nullable List<AuctionDetails.LogListBean> data) {
        super(R.layout.item_auction_progress, data);
        this.context = context;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionDetails.LogListBean item) {

        // ll is the row's container, whose padding separates the first and last entries from the
        // list edges.
        LinearLayout ll = helper.convertView.findViewById(R.id.ll);
        helper.setText(R.id.text,item.getLogNote())
                .setText(R.id.time, DateTimeUtils.formatDateTime(item.getLogTime()));

        // getPosition counts the header, so with 3 logs the rows are at 1, 2 and 3: row 1 is
        // first, row 3 is last and row 2 uses the middle style.
        if (helper.getPosition()==1){

            // With a single log, row 1 is both first and last, so this branch hides the line
            // itself instead of reaching the last-row branch.
            helper.setVisible(R.id.line,getData().size()==1?false:true)
                    .setTextColor(R.id.text,mContext.getResources().getColor(R.color.color_1a1a1a))
                    .setImageResource(R.id.img,R.drawable.ic_dot1);
            // setPadding takes pixels, so the spacing changes with screen density.
            ll.setPadding(40,50,40,0);

        }else if (helper.getPosition()==getData().size()){

            // The last row hides the line below its dot, so the timeline stops at the final entry.
            helper.setVisible(R.id.line,false)
                    .setTextColor(R.id.text,mContext.getResources().getColor(R.color.color_b3b3b3))
                    .setImageResource(R.id.img,R.drawable.ic_dot2);
            ll.setPadding(40,0,40,100);

        }else {

            helper.setVisible(R.id.line,true)
                    .setTextColor(R.id.text,mContext.getResources().getColor(R.color.color_b3b3b3))
                    .setImageResource(R.id.img,R.drawable.ic_dot2);
            ll.setPadding(40,0,40,0);

        }
    }
}
