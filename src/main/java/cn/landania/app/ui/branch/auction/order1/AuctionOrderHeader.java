/*
 * A View that inflates layout_recycler_view separately, binds its RecyclerView and hands the
 * inflated tree out through getView. As a plain View, it cannot hold that tree as a child.
 */
package cn.landania.app.ui.branch.auction.order1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;

public class AuctionOrderHeader extends View {

    private View contentView;
    private Context context;

    @BindView(R.id.layout_recycler)
    RecyclerView recyclerView;


    public AuctionOrderHeader(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_view, null);
        ButterKnife.bind(this, contentView);
        setup();
    }


    private void setup(){

    }




    /**
     * Callers must add the returned view to a hierarchy for it to show.
     */
    public View getView(){
        return contentView;
    }

}
