/*
 * Binds Article items to item_group rows: picture, address, title, head count, time, price,
 * avatars of joined users and a status button. Clicks on the user count, the button and the row
 * wrap go to onItemChildClick. There, the user count opens the join list, the button starts a
 * purchase only for status 2, and the wrap opens the detail page.
 */
package cn.landania.app.ui.branch.wine.tasting;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Praise;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TastingAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public TastingAdapter(@Nullable List<Article> data) {
        super(R.layout.item_group, data);
        this.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Article item) {

        ImageView pic = holder.getView(R.id.pic);
        RequestBuilder req = Glide.with(mContext)
                .load(item.getLitpic())
                .centerCrop();
        req.into(pic);

        holder.setText(R.id.location, item.getActivity_address())
                .setText(R.id.title, item.getTitle())
                .setText(R.id.count, item.getParticipate_num() > 0 ? ("" + item.getParticipate_num()) : (item.getMax_num() + "") + "")
                .setText(R.id.date, item.getActivity_time())
                .setText(R.id.price, "" + TextSpanHelper.formatPriceString(item.getPrice()) + "")
                .setGone(R.id.user_count, item.getParticipate_num() > 0)
                .setGone(R.id.users, item.getParticipate_num() > 0)
                .addOnClickListener(R.id.user_count, R.id.button, R.id.wrap);

        final ViewGroup usersView = holder.getView(R.id.users);

        // Avatars are rebuilt only when the count is positive and a non-empty join list came with
        // the item.
        boolean show = item.getParticipate_num() > 0 && item.getJoinList() != null && item.getJoinList().size() > 0;

        // Avatars of the joined users, each opening that user's page
        if (show) {
            // Clears avatars left from an earlier item in this recycled row before adding the new
            // ones.
            usersView.removeAllViews();
            for (final Praise praise : item.getJoinList()) {
                // Entries without user data are skipped, so fewer avatars than list entries may
                // appear.
                if (praise != null && praise.getUserData() != null) {

                    // Inflated with a null parent and attached right after through addView.
                    final ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_group_join_list, null);
                    CircleImageView pic2 = view.findViewById(R.id.pic);

                    usersView.addView(view);
                    RequestBuilder r = Glide.with(mContext)
                            .load(praise.getUserData().getAvatar())
                            .error(R.drawable.ic_user_avatar)
                            .centerCrop();

                    r.into(pic2);

                    // The final praise is captured per avatar, so each tap opens that user's home
                    // by uid and nickname.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openMemberHomeByNickname(mContext, praise.getUid(), praise.getNickname());
                        }
                    });
                }
            }
        }

        Button button = holder.getView(R.id.button);

        int status = item.getStatus();

        // Only statuses 0 to 3 restyle the button; any other value leaves the text and color from
        // the row's previous binding.
        switch (status) {
            case 0:
                button.setText("");
                button.setBackgroundColor(Color.parseColor(""));
                break;

            case 1:
                button.setText("");
                button.setBackgroundColor(Color.parseColor(""));
                break;

            case 2:
                button.setText("");
                button.setBackgroundColor(Color.parseColor(""));
                break;

            case 3:
                button.setText("");
                button.setBackgroundColor(Color.parseColor(""));
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = (Article) adapter.getItem(position);

        switch (view.getId()) {
            case R.id.user_count:
                Navigator.openActivityJoinList(mContext, article.getId());
                break;

            case R.id.button:
                // Taps on the button for any status other than 2 do nothing.
                if (article.getStatus() == 2) {
                    Navigator.buyArticle(mContext, article, false);
                }
                break;

            case R.id.wrap:
                Navigator.openTastingDetail(mContext, article.getId());
                break;
        }
    }
}
