/*
 * Wraps a header layout: the constructor inflates it and binds four child views from it,
 * bindComments switches between a comment count and an empty placeholder, and bindArticle hands an
 * Article to the content widget. What gets displayed is the inflated tree returned by getView, not
 * this View itself.
 */
package cn.landania.app.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;
import cn.landania.app.widget.ContentView;

import java.util.List;

public class TradeHeaderViewTwo extends View {

    Context context;
    View rootView;

    @BindView(R.id.comment_hint)
    TextView commentHint;

    @BindView(R.id.listemptyview)
    RelativeLayout listemptyview;

    @BindView(R.id.listerrorview)
    RelativeLayout listerrorview;

    @BindView(R.id.detail_content)
    ContentView detailContent;

    public TradeHeaderViewTwo(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_trade_detail_header2, null);
        // Binding against rootView rather than this is needed because the annotated views live in
        // the inflated layout, while this View has no children.
        ButterKnife.bind(this, rootView);
    }

    public void bindComments(List<Comment> comments) {
        // A null or empty list hides the hint and shows listemptyview; with three comments the
        // hint reads 评论3 and the empty view is hidden.
        if (comments != null && comments.size() > 0) {
            commentHint.setText("评论" + comments.size());
            commentHint.setVisibility(VISIBLE);
            listemptyview.setVisibility(GONE);
        } else {
            commentHint.setVisibility(GONE);
            listemptyview.setVisibility(VISIBLE);
        }
    }

    public void bindArticle(Article article) {
        detailContent.fillContent(article,false);
    }

    public View getView() {
        return rootView;
    }

}
