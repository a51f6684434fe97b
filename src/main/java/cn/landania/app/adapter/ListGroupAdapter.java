/*
 * Lists group events as ArrayAdapter rows. Each row shows place, title, headcount, time, price and
 * picture, plus the avatars of joined users and an action button whose label, color and click
 * follow the event status. getView inflates a row only when convertView is missing and keeps its
 * child views in a tag-stored ViewHolder, so every field and listener is set again on each call.
 * The row, the joined count, each avatar and the button when open each lead to their own screen
 * through IntentUtils.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Praise;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

//组酒
public class ListGroupAdapter extends ArrayAdapter<Article> {

    private List<Article> mLists = new ArrayList<>();
    private Context mContext;

    public ListGroupAdapter(Context context, List<Article> list) {
        super(context, 0, list);
        mLists = list;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Article item = getItem(position);


        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, null);
            ViewHolder viewHolder = new ViewHolder();

            // The whole row is kept as the click target that opens the event detail.
            viewHolder.wrap = convertView;
            viewHolder.location = (TextView) convertView.findViewById(R.id.location);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.button = (Button) convertView.findViewById(R.id.button);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.users = (ViewGroup) convertView.findViewById(R.id.users);
            viewHolder.user_count = (TextView) convertView.findViewById(R.id.user_count);

            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        /*UI*/
        viewHolder.location.setText(item.getActivity_address());
        viewHolder.title.setText(item.getTitle());
        // Headcount label; for example, max_num 6 shows 6人局.
        viewHolder.count.setText(item.getMax_num()+"人局");
        viewHolder.date.setText(item.getActivity_time());
        Glide.with(mContext)
                .load(item.getLitpic())
                .centerCrop()
                .into(viewHolder.pic);

        // The joined count and avatar strip appear only when at least one person has joined. Both
        // are hidden otherwise, so a recycled row does not keep them.
        if (item.getParticipate_num() > 0) {
            viewHolder.user_count.setVisibility(View.VISIBLE);
            viewHolder.users.setVisibility(View.VISIBLE);

            viewHolder.user_count.setText("已报"+item.getParticipate_num()+"人");

            viewHolder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToGroupJoinList(mContext, item.getId());
                }
            });

            // The strip is emptied before avatars are added, so binding the same row again does
            // not append duplicates. One avatar view is then inflated per participant, each with
            // its own click to that member's page.
            if (item.getJoinList() != null && item.getJoinList().size() > 0) {
                viewHolder.users.removeAllViews();
                for (final Praise praise: item.getJoinList()) {
                    // Inflated with a null root, so the root layout attributes of the avatar
                    // layout are not applied and addView gives it default parameters.
                    ViewGroup root = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_group_join_list, null);
                    CircleImageView mPic = (CircleImageView) root.findViewById(R.id.pic);
                    viewHolder.users.addView(root);

                    Glide.with(mContext)
                            .load(praise.getAvatar())
                            .error(R.drawable.ic_user_avatar)
                            .centerCrop()
                            .into(mPic);

                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.intentToMemberHome(mContext, praise.getUid(), praise.getNickname());
                        }
                    });
                }
            }
        } else {
            viewHolder.user_count.setVisibility(View.GONE);
            viewHolder.users.setVisibility(View.GONE);
        }

        // The price goes through ContentUtils.getPrice before the ￥ sign is prefixed.
        viewHolder.price.setText("￥"+ ContentUtils.getPrice(item.getPrice()));

        /*end UI*/

        CommonUtils.log("item.getStatus()"+item.getStatus());

        // Status sets the button's label, color and click. Statuses 0 and 1 share one color, and
        // only status 2 opens order confirmation. The empty listeners for 0, 1 and 3 replace any
        // listener left by an earlier bind of a recycled row, so a stale status-2 action cannot
        // fire.
        switch (item.getStatus()) {
            case 0:
                viewHolder.button.setText("组局失败");
                viewHolder.button.setBackgroundColor(Color.parseColor("#999999"));
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 1:
                viewHolder.button.setText("未开始");
                viewHolder.button.setBackgroundColor(Color.parseColor("#999999"));
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 2:
                viewHolder.button.setText("报名开局");
                viewHolder.button.setBackgroundColor(Color.parseColor("#ee1f35"));
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole article to the order confirmation screen.
                        IntentUtils.intentOrderConfirm(mContext, item);
                    }
                });
                break;
            case 3:
                viewHolder.button.setText("组局成功");
                viewHolder.button.setBackgroundColor(Color.parseColor("#333333"));
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }


        /*点击组酒详情*/
        viewHolder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group detail screen by article id.
                IntentUtils.intentToGruopDetail(mContext, item.getId());
            }
        });

        return convertView;

    }

    /**
     * Child views of one row, cached as the row view's tag so that findViewById runs only when the
     * row is inflated.
     */
    class ViewHolder{
        View wrap;
        TextView location, title, count, price, date, user_count;
        Button button;
        ViewGroup users;
        ImageView pic;
    }
}
