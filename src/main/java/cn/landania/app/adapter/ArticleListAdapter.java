/*
 * Fills a list with one simple trade row per article showing picture, title and formatted price,
 * where tapping the row opens that article's trade detail. Rows are reused through a holder stored
 * as the view's tag, so getView only inflates and looks up child views when no recycled view is
 * passed in.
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
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends ArrayAdapter<Article> {

    private List<Article> articles = new ArrayList<>();

    private Context context;

    public ArticleListAdapter(Context c, List<Article>lists) {
        super(c, 0, lists);
        articles = lists;
        context = c;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Article article = getItem(position);

        // A recycled view already carries its holder in its tag; only a fresh inflation creates
        // one, so every returned view has a holder.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_trade_simple, null);
            ArticleListHolder holder  = new ArticleListHolder();
            holder.wrap = view.findViewById(R.id.wrap);
            holder.price = view.findViewById(R.id.price);
            holder.title = view.findViewById(R.id.title);
            holder.pic = view.findViewById(R.id.pic);

            view.setTag(holder);
        }

        final ArticleListHolder holder = (ArticleListHolder) view.getTag();

        // Set again on every call so a reused row opens the article now at this position rather
        // than the one it first showed.
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //jump to article detail
                Navigator.openTradeDetailById(context,article.getId());
            }
        });

        holder.price.setText("￥"+TextSpanHelper.formatPriceString(article.getPrice()));

        holder.title.setText(article.getTitle());

        // An empty picture path shows the default drawable directly; otherwise Glide loads the
        // path, using the same drawable while loading and on error.
        if(StringUtils.isEmpty(article.getLitpic())){
            holder.pic.setImageResource(R.drawable.ic_loading_default);
        }else{
            holder.pic.setVisibility(View.VISIBLE);

            Glide.with(context).load(article.getLitpic())
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .dontAnimate()
                    .into(holder.pic);
        }

        return view;
    }

    class ArticleListHolder{
        View wrap;
        TextView price;
        TextView title;
        ImageView pic;
    }
}
