/*
 * Offers to open the stored coordinates in an installed map app. The constructor keeps the name,
 * longitude and latitude strings and binds the two buttons. The map button builds a geo URI and
 * starts a viewer activity if one resolves. Every click, cancel included, dismisses the dialog;
 * name is stored but not read here.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;

import cn.landania.app.ui.utils.CommonUtils;

public class MapDialog extends Dialog {

    private View contentView;
    private Context context;
    private Activity activity;
    String name, longitude, latitude;

    public MapDialog(Context context, String name, String longitude, String latitude) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context; activity supplies the
        // package manager and startActivity.
        activity = (Activity) context;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_map, null);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        builder.create();
        setContentView(contentView);
    }


    /*通过 geo URI 打开已安装的地图应用*/
    private void openMapApp() {
        try {
            // Latitude comes first in a geo URI, so latitude 31.2 and longitude 121.5 give
            // geo:31.2,121.5.
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude);//在该坐标处显示地图
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles the intent, and the toast
            // then takes the place of startActivity.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                CommonUtils.showShortToast(context, "请先安装第三方导航软件");
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            CommonUtils.showShortToast(context, "打开百度地图失败，请检测是否安装百度地图");
        }
    }


    @OnClick({R.id.UI_Cancel, R.id.UI_GaoDe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.UI_GaoDe:
                openMapApp();
                break;
        }
        // Runs after the switch for both buttons, so the dialog closes on cancel and also after
        // trying to open a map.
        dismiss();
    }
}
