/*
 * Binds Article items to rows of the item_list_news layout: title, relative post time and author
 * name, the author's avatar when user data is present, and a cover image. A tap on the row's wrap
 * view, registered as a child click in convert, reaches onItemChildClick, which opens the news
 * detail for that article's id.
 */
package cn.landania.app.ui.branch.news.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ListNewsAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Registering itself as child-click listener routes taps on R.id.wrap into onItemChildClick.
     */
    public ListNewsAdapter(@Nullable List<Article> data) {
        super(R.layout.item_list_news, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, Article item) {
        viewHolder
                .setText(R.id.title, item.getTitle())
                .setText(R.id.date, DateTimeUtils.formatTimeAgo(item.getPosttime()))
                .setText(R.id.name, String.valueOf(item.getNickname()))
                .setText(R.id.title, item.getTitle())
                .addOnClickListener(R.id.wrap);

        // With user data, the name is rewritten from the user data's nickname and both name and
        // avatar are made visible. Without it, both are hidden, whatever text the name already
        // holds.
        if(item.getUserData() != null) {
            Glide.with(mContext)
                    .load(item.getUserData().getAvatar())
                    .dontAnimate()
                    .into((ImageView) viewHolder.getView(R.id.user_avatar));

            viewHolder
                    .setText(R.id.name, String.valueOf(item.getUserData().getNickname()))
                    .setGone(R.id.name, true)
                    .setGone(R.id.user_avatar, true);
        }else {
            viewHolder
                    .setGone(R.id.name, false)
                    .setGone(R.id.user_avatar, false);
        }

        // The cover is center-cropped first and then passed through GlideRoundTransform with 3. A
        // failed load falls back to the same drawable as the placeholder.
        Glide.with(mContext)
                .load(item.getLitpic())
                .placeholder(R.drawable.ic_loading_default)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 3))
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into((ImageView) viewHolder.getView(R.id.pic));

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the wrap view is handled: the article at the clicked position is opened by its id.
        Article article = (Article) adapter.getItem(position);

        switch (view.getId()){
            case R.id.wrap:
                Navigator.openNewsDetailById(mContext, article.getId());
                break;
        }
    }
}
