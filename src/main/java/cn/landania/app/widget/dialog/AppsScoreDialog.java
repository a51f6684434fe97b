/*
 * Shows a rating prompt at most once every three days. The time it was last shown is kept under
 * "APP_SCORE" through SPUtils, and a stored -1 turns the prompt off for good. showIfNeeded decides
 * whether to build and show the dialog. The constructor inflates and binds the layout so that all
 * three buttons reach onClick. The rating button tries the listed app stores in turn until one
 * opens this app's store page.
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

import cn.landania.app.util.SPUtils;

public class AppsScoreDialog extends Dialog {
    private static final String TAG = "AppsScoreDialog";
    /**
     * Three days in milliseconds: 60*60*24*3*1000 = 259,200,000.
     */
    private static final long CYCLE_MILLIS = 60 * 60 * 24L * 3 * 1000;

    private Dialog dialog;
    private View rootView;
    private Context context;
    private Activity activity;

    public AppsScoreDialog(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
        // The cast needs the context to be an Activity; any other context type throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_app_score, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binding against rootView wires the buttons' clicks to onClick, so it must come after
        // inflation.
        ButterKnife.bind(this, rootView);
        setCancelable(true);
        setContentView(rootView);
    }

    public static void showIfNeeded(Context context){
        long time = SPUtils.getLong("APP_SCORE");
        long interval = System.currentTimeMillis() - time ;
        // a negative time means "don't show again"
        if(time < 0){
            return ;
        }
        // A stored 0 means the prompt was never shown. Otherwise more than CYCLE_MILLIS must have
        // passed: shown four days ago gives an interval of 345,600,000, which is above
        // 259,200,000, so the prompt shows again. Saving the current time right after show
        // restarts the wait.
        if(time == 0 || interval > CYCLE_MILLIS ){
            new AppsScoreDialog(context).show();
            SPUtils.putLong("APP_SCORE", System.currentTimeMillis());
        }

    }

    @OnClick({R.id.close_but, R.id.not_show_again_but, R.id.app_score_but})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.app_score_but:
                openMarkets(context);
                dismiss();
                break;
            case R.id.not_show_again_but:
                // With -1 stored, showIfNeeded returns early from then on.
                SPUtils.putLong("APP_SCORE", -1L);
                dismiss();
                break;
            case R.id.close_but:
                dismiss();
                break;
        }
    }

    private void openMarkets(Context context) {
        String[] markets = {
                "com.huawei.appmarket",     //华为
                "com.xiaomi.market",        //小米
                "com.oppo.market",          //oppo
                "com.bbk.appstore",         //vivo
                "com.tencent.android.qqdownloader",   //应用宝
                "com.meizu.mstore"                  //魅族
        };
        // Stores are tried in array order, and the first that starts without an exception ends the
        // loop. If every one throws, nothing opens and no error reaches the caller.
        for (String packName : markets) {
            try {
                openMarketDetail(packName,context);
                return;
            } catch (Exception e) {
                // ignore and try the next market
            }
        }
    }

    private void openMarketDetail(String packName, Context context) {
        try {
            // The link carries this app's own package id, so the store opens this app's page.
            String URL = "market://details?id=" + context.getPackageName() + "&th_name=need_comment";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URL));
            // Limits the intent to one store. If that store is absent, startActivity throws and
            // the catch below passes it on to the caller.
            intent.setPackage(packName);
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // market not installed or not able to handle the intent
            throw new RuntimeException(e);
        }
    }
}
