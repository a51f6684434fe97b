/*
 * Binds each Article to a reused item_group list row. getView inflates the row once and keeps its
 * child views in an ArticleViewHolder stored as the view's tag. On every call it refills the text,
 * the cover image, the joined-member avatars and the status button from the article. Click
 * handlers are set again on each bind: the row opens the group detail by id, the count label opens
 * the join list, each avatar opens that member's home, and the button starts a purchase only for
 * status 2.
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

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Praise;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组局列表适配器
 */
public class ArticleListAdapter2 extends ArrayAdapter<Article> {

    /**
     * Used for inflating rows, for Glide requests and as the context passed to every Navigator
     * call.
     */
    private Context context;
    private List<Article> articles = new ArrayList<Article>();

    /**
     * The resource id 0 is never used because getView is overridden. The list is handed to
     * ArrayAdapter, so getItem reads from it.
     */
    public ArticleListAdapter2(Context context, List<Article> userList) {
        super(context, 0, userList);
        articles = userList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Article item = getItem(position);
        ArticleViewHolder holder;
        // A null convertView means there is no reused row, so child views are looked up once here.
        // Later binds of the same row read them from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, null);

            holder = new ArticleViewHolder();
            holder.rootView = convertView;
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.groupNum = (TextView) convertView.findViewById(R.id.count);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.usersWrap = (ViewGroup) convertView.findViewById(R.id.users);
            holder.userCount = (TextView) convertView.findViewById(R.id.user_count);

            // The tag is what the else branch reads back, so every row must pass through this
            // branch before it can be reused.
            convertView.setTag(holder);
        }else{
            holder = (ArticleViewHolder) convertView.getTag();
        }

        holder.location.setText(item.getActivity_address());
        holder.title.setText(item.getTitle());
        // The maximum head count is followed by a fixed suffix, e.g. max_num 6 gives "6" plus that
        // suffix.
        holder.groupNum.setText(item.getMax_num() + "人局");
        holder.date.setText(item.getActivity_time());
        // Loading into the holder's ImageView lets Glide replace any request still pending from
        // the article this row showed before.
        Glide.with(context).load(item.getLitpic()).centerCrop().into(holder.pic);

        // The count label and the avatar strip appear only when at least one person has joined;
        // the else branch hides both.
        if (item.getParticipate_num() > 0) {
            holder.userCount.setVisibility(View.VISIBLE);
            holder.usersWrap.setVisibility(View.VISIBLE);
            // The number of participants sits between a fixed prefix and suffix, e.g. 3 gives the
            // prefix, "3" and the suffix.
            holder.userCount.setText("已报" + item.getParticipate_num() + "人");
            holder.userCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openActivityJoinList(context, item.getId());
                }
            });
            if (item.getJoinList() != null && item.getJoinList().size() > 0) {
                // Clears avatars added for the article previously bound to this reused row;
                // without it each bind would append to the old strip.
                holder.usersWrap.removeAllViews();
                // Each Praise is final so that its avatar's click handler opens that member and
                // not the last one in the loop.
                for (final Praise praise : item.getJoinList()) {
                    ViewGroup userItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_group_join_list, null);
                    CircleImageView cirPic = userItem.findViewById(R.id.pic);
                    holder.usersWrap.addView(userItem);
                    // An avatar that fails to load falls back to ic_user_avatar.
                    Glide.with(context).load(praise.getAvatar()).error(R.drawable.ic_user_avatar).centerCrop().into(cirPic);
                    userItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openMemberHomeByNickname(context, praise.getUid(), praise.getNickname());
                        }
                    });
                }
            }
        } else {
            holder.userCount.setVisibility(View.GONE);
            holder.usersWrap.setVisibility(View.GONE);
        }
        // The price goes through TextSpanHelper.formatPriceString and gets a currency sign in
        // front.
        holder.price.setText("￥" + TextSpanHelper.formatPriceString(item.getPrice()));
        CommonUtils.ignore("item.getStatus()" + item.getStatus());
        // Statuses 0 to 3 are handled; any other value clears the button text and click action
        // left by the last article bound to this row.
        switch (item.getStatus()) {
            // Every case sets both the text and a listener. This way a reused row that last showed
            // a status-2 article no longer starts a purchase when tapped.
            case 1: {
                holder.button.setText("未开始");
                holder.button.setBackgroundColor(Color.parseColor("#999999"));
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            }
            // This is the only status whose button does something: it passes the whole article to
            // Navigator.buyArticle.
            case 2: {
                holder.button.setText("报名开局");
                holder.button.setBackgroundColor(Color.parseColor("#ee1f35"));
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.buyArticle(context, item);
                    }
                });
                break;
            }
            case 3: {
                holder.button.setText("组局成功");
                holder.button.setBackgroundColor(Color.parseColor("#333333"));
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            }
            // Status 0 uses the same background colour as status 1 but different text.
            case 0: {
                holder.button.setText("组局失败");
                holder.button.setBackgroundColor(Color.parseColor("#999999"));
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            }
            default: {
                holder.button.setText("");
                holder.button.setBackgroundColor(Color.parseColor("#999999"));
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            }
        }
        // Set on every bind so the handler captures the article now shown, not the first one bound
        // to this row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGroupDetailById(context, item.getId());
            }
        });
        return convertView;
    }


    /**
     * Holds the child views looked up once per inflated row; it is reached through the row's tag.
     */
    class ArticleViewHolder {
        View rootView;
        ImageView pic;
        TextView groupNum;
        TextView price;
        TextView location;
        TextView title;
        Button button;
        TextView date;
        ViewGroup usersWrap;
        TextView userCount;
    }

}
