/*
 * Binds Bar items into rows of item_list_bar_fix: the title, a rounded, center-cropped picture
 * loaded by Glide, and a city line with a distance. The distance comes from the item when it has
 * one; otherwise it is computed from the device position held by BaseApplication. Tapping a row
 * opens the bar's detail screen through Navigator, using the context given to the constructor.
 */
package cn.landania.app.ui.branch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.presenter.positioning.PositioningPresenterImpl;
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BarGuideAdapter extends BaseQuickAdapter<Bar, BaseViewHolder> {

    private Context context;
    private BaseApplication app;

    public BarGuideAdapter(Context context, BaseApplication mApp, @Nullable List<Bar> data) {
        super(R.layout.item_list_bar_fix, data);
        this.context = context;
        this.app = mApp;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Bar bar) {
        helper.setText(R.id.distance, bar.getTitle());
        Glide.with(mContext)
                .load(bar.getLitpic()).placeholder(R.drawable.ic_loading_default).transform(new CenterCrop(), new GlideRoundTransform(mContext, 3))
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into((ImageView) helper.itemView.findViewById(R.id.pic));
        // A distance supplied with the item is shown as it is, with a km suffix, and no position
        // math runs.
        if (bar.getDistance() != null && !bar.getDistance().isEmpty()) {
            helper.setText(R.id.location, bar.getCity() + "  " + bar.getDistance() + "km");
        } else {
            if (app != null) {
                // A latitude or longitude of exactly 0.0 is treated as no known position, so only
                // the city is shown.
                if (app.getLatitude() != 0.0 && app.getLongitude() != 0.0) {
                    double distance = PositioningPresenterImpl.getDistance(app.getLatitude(), app.getLongitude(), Double.valueOf(bar.getGpsLat()), Double.valueOf(bar.getGpsLng()));
                    if (distance > 0) {
                        // The result is divided by 1000 and shown with two decimals, so 1534.6
                        // becomes "1.53km". A distance of zero or less falls back to the city
                        // alone.
                        helper.setText(R.id.location, bar.getCity() + "  " + String.format("%.2f", distance / 1000) + "km");
                    } else {
                        helper.setText(R.id.location, bar.getCity());
                    }
                } else {
                    helper.setText(R.id.location, bar.getCity());
                }
            } else {
                helper.setText(R.id.location, bar.getCity());
            }
        }
        helper.itemView.findViewById(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openBarDetail(context, bar.getId());
            }
        });
    }
}
