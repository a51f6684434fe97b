/*
 * Binds a list of Article items to list rows, each showing the title, the author nickname, the
 * relative post time, the author avatar and a thumbnail. getView inflates a row once and caches
 * its child views in an ArticleViewHolder stored as the row's tag. Later calls reuse that holder
 * and only rebind data. Tapping a row opens the article's detail screen by its id.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter4 extends ArrayAdapter<Article> {

    private Context context;
    /**
     * Holds the same list reference passed to the superclass; getView reads items through getItem,
     * not through this field.
     */
    private List<Article> articles = new ArrayList<Article>();

    public ArticleAdapter4(Context context, List<Article> articles) {
        super(context, 0, articles);
        this.articles = articles;
        this.context = context;
    }

    /**
     * Caches a row's child views so findViewById runs only when a new row is inflated, not on
     * every bind.
     */
    class ArticleViewHolder {
        View wrapView;
        TextView titleView;
        TextView nameView;
        TextView dateView;
        ImageView picView;
        ImageView iconView;
        ImageView avatarView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Article article = getItem(position);

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_news, null);
            final ArticleViewHolder holder = new ArticleViewHolder();

            holder.wrapView = view.findViewById(R.id.wrap);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.picView = (ImageView) view.findViewById(R.id.pic);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);

            holder.avatarView = (ImageView) view.findViewById(R.id.user_avatar);

            view.setTag(holder);
        }

        // Reached for both new and recycled rows; the tag always holds a holder because it is set
        // right after inflation.
        final ArticleViewHolder tag = (ArticleViewHolder) view.getTag();
        // The listener is replaced on every bind so that it captures this position's article, not
        // one from an earlier use of the recycled row.
        tag.wrapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openNewsDetailById(context, article.getId());
            }
        });

        tag.dateView.setText(DateTimeUtils.formatTimeAgo(article.getPosttime()));
        tag.nameView.setText(String.valueOf(article.getNickname()));
        tag.titleView.setText(article.getTitle());
        Glide.with(context).load(article.getAvatar()).dontAnimate().into(tag.avatarView);

        // With no thumbnail URL, any pending Glide load on the recycled image view is cleared
        // first, so it cannot later overwrite the default drawable set next.
        if (StringUtils.isEmpty(article.getLitpic())) {
            Glide.with(context).clear(tag.picView);
            tag.picView.setImageResource(R.drawable.ic_loading_default);
        } else {
            tag.picView.setVisibility(View.VISIBLE);
            // CenterCrop runs before the rounding transform, so the image is first cropped to the
            // view's shape and then has its corners rounded using the value 3 passed to
            // GlideRoundTransform.
            Glide.with(context).load(article.getLitpic())
                    .placeholder(R.drawable.ic_loading_default)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(context, 3))
                    .error(R.drawable.ic_loading_default).dontAnimate()
                    .into(tag.picView);
        }

        return view;
    }
}
