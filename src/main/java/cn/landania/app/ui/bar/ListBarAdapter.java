/*
 * Adapter for a list of bars. convert fills each row's image and text from a Bar, and the adapter
 * registers itself as the child-click listener so that taps on a row's wrap, call and navigation
 * views reach onItemChildClick. That handler looks up the Bar by position. It then opens the bar's
 * detail screen, dials its phone after permission, or opens a map page at its coordinates.
 */
package cn.landania.app.ui.bar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Bar;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.PermissionUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ListBarAdapter extends BaseQuickAdapter<Bar, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    public ListBarAdapter(@Nullable List<Bar> data) {
        super(R.layout.item_list_bar_new, data);
        // Registering itself here is what connects the child ids added in convert to
        // onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Bar item) {
        // The picture is center-cropped and then given rounded corners, with a placeholder shown
        // while loading and on error.
        Glide.with(mContext).load(item.getLitpic()).placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 3)).dontAnimate()
                .into((ImageView) helper.getView(R.id.pic));

        // Only the ids passed to addOnClickListener raise child clicks. A null, empty or "0"
        // distance shows blank; otherwise the string is parsed as a double and truncated, so
        // "1234.7" becomes 1234 before formatDistance.
        helper.addOnClickListener(R.id.wrap, R.id.call_but, R.id.navigation_but)
                .setText(R.id.title, item.getTitle())
                .setText(R.id.distance, item.getDistance() == null || item.getDistance().isEmpty() || "0".equals(item.getDistance()) ? "" : DateTimeUtils.formatDistance((int) Double.parseDouble(item.getDistance())))
                .setText(R.id.price, "人均 ￥" + item.getAverageCost())
                .setText(R.id.time, "营业时间 " + item.getTime())
                .setText(R.id.address, "地址：" + item.getLocation());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data list.
        Bar bar = (Bar) adapter.getData().get(position);
        switch (view.getId()){
            case R.id.call_but:
                // The call is placed only from the permission callback's success; a denial does
                // nothing.
                PermissionUtils.getInstance().requestCallPhonePermission(mContext, null, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void success() {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bar.getTel()));
                        mContext.startActivity(intent);
                    }
                });

                break;
            case R.id.navigation_but:
                Navigator.openWebPage(mContext, "http://data.spirits-app.example/html/mapview.php?gps_lng=" + bar.getGpsLng() + "&gps_lat=" + bar.getGpsLat(), bar.getTitle());
                break;
            case R.id.wrap:
                // Tapping the row body opens the detail screen with the bar's id.
                Navigator.openBarDetail(mContext, bar.getId());
                break;
        }
    }
}
