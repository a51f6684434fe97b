/*
 * Lists MineWine entries as rows of picture, name and formatted date, placed left, center or right
 * in turn, and opens the wine detail screen when a row is tapped. The constructor registers a
 * MineWineReceiver for the article state broadcast and asks the host BaseActivity to unregister it
 * on finish, so the host must be a BaseActivity. getView fills rows through MineWineHolder. The
 * receiver removes deleted entries from the shared items list and triggers a redraw.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.MineWine;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ListMineWineAdapter extends ArrayAdapter<MineWine> {

    private Activity activity;
    /**
     * Same list object passed to the ArrayAdapter constructor, so entries the receiver removes
     * here also change the count the adapter reports.
     */
    public List<MineWine> items = new ArrayList<>();
    MineWineReceiver receiver;
    private LayoutInflater inflater;
    private BaseApplication application;
    private ListMineWineAdapter self = this;

    public ListMineWineAdapter(List<MineWine> mineWines, Activity context) {
        super(context, 0, mineWines);
        this.items = mineWines;
        this.activity = context;
        // The cast requires the activity's application to be a BaseApplication.
        this.application = (BaseApplication) this.activity.getApplication();
        inflater = LayoutInflater.from(activity);
        // The receiver listens from construction on. An adapter has no lifecycle of its own, so
        // unregistering is tied to the host finishing, and the cast that follows requires a
        // BaseActivity host.
        registerReceiver(context);

        ((BaseActivity)activity).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                // unregisterReceiver throws when the receiver is not registered, and the empty
                // catch keeps that from breaking the finish.
                try{
                    if(receiver != null){
                        activity.unregisterReceiver(receiver);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    private void registerReceiver(Activity context) {
        receiver = new MineWineReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MineWine mineWine = items.get(position);
        if (convertView == null) {
            MineWineHolder holder = new MineWineHolder();
            // A row is inflated only when no recycled view is passed in; later calls reuse that
            // view and the holder stored in its tag.
            convertView = inflater.inflate(R.layout.item_list_mine_wine, null);
            holder.wrap = (RelativeLayout) convertView.findViewById(R.id.wrap);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        MineWineHolder holder = (MineWineHolder) convertView.getTag();

        // Rows cycle through three alignments by list index: 0, 3 and 6 go left, 1, 4 and 7
        // center, 2, 5 and 8 right. For example, index 4 fails 4 % 3 == 0 but passes (4 - 1) % 3
        // == 0, giving CENTER. The row root must be a LinearLayout for the cast.
        if (items.indexOf(mineWine) % 3 == 0) {
            ((LinearLayout) convertView).setGravity(Gravity.LEFT);
        } else if ((items.indexOf(mineWine) - 1) % 3 == 0) {
            ((LinearLayout) convertView).setGravity(Gravity.CENTER);
        } else if ((items.indexOf(mineWine) - 2) % 3 == 0) {
            ((LinearLayout) convertView).setGravity(Gravity.RIGHT);
        }

        // Placeholder and error both show the default loading drawable, and the image is center
        // cropped before its corners are rounded.
        Glide.with(activity)
                .load(mineWine.getLitpic()).dontAnimate().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(activity, 5))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.pic);

        holder.title.setText(mineWine.getName());
        holder.date.setText(DateUtils.formatDate(Long.valueOf(mineWine.getDate()), "yyyy-MM-dd HH:mm"));

        // The listener is set on every bind, so a recycled row opens the entry it now shows, not
        // the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToWineDetail(activity, mineWine.getId());
            }
        });

        return convertView;
    }

    class MineWineHolder {
        RelativeLayout wrap;
        ImageView pic;
        TextView title;
        TextView date;
    }

    protected class MineWineReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Reads the changed object and its change type from the broadcast extras. A null
            // object, a zero or missing type, or an empty list skips the update.
            BaseObject o = (BaseObject)extras.get("articleStateChangeExtra");
            int type = extras.getInt("articleStateChangeExtraType");
            if(o != null && type != 0 && items.size() > 0){
                // Matches are gathered first and removed after the loop, since removing from items
                // while iterating it would throw ConcurrentModificationException.
                List<MineWine> deleteItems = new ArrayList<>();
                for(MineWine item : items){
                    // type -1: the article was deleted
                    if(item.getId() == o.getId() && type == -1){
                        if(item.getId() == o.getId()){
                            deleteItems.add(item);
                        }
                    }
                }
                items.removeAll(deleteItems);
                notifyDataSetChanged();
            }
        }
    }
}
