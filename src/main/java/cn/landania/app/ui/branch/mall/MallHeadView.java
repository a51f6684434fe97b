/*
 * A View that inflates activity_individual without a parent and binds this object's ButterKnife
 * fields to that inflated tree; the context must be an Activity or the constructor's cast fails.
 */
package cn.landania.app.ui.branch.mall;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import cn.landania.app.R;

public class MallHeadView extends View {
    private static final String TAG="MallHeadView";
    private Activity activity;
    private Context context;
    private View contentView;

    public MallHeadView(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_individual, null);
        ButterKnife.bind(this, contentView);
    }


}
