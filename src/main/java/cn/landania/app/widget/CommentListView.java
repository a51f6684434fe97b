/*
 * Renders a short preview of comments as a vertical stack of single-line, ellipsized texts of the
 * form @nickname: body. Their spans are made clickable through FixTouchConsumeTextView's movement
 * method. It also nests CategoryActivity, a list screen that turns each JSON item into an
 * AuctionCate.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseListActivity2;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.TextSpanHelper;

import java.util.List;

import org.json.JSONObject;

public class CommentListView extends LinearLayout {

    private Context context;
    private int maxLines=8;
    private int maxCount=3;

    /**
     * List screen built on BaseListActivity2 that inflates activity_category. Every item passed to
     * addToList must be a JSONObject, since it is cast before being parsed with Gson into an
     * AuctionCate and appended to dataList.
     */
    public static class CategoryActivity extends BaseListActivity2 {

        private com.google.gson.Gson gson=new com.google.gson.Gson();

        @Override
        public void iniView() {
            setContentView(R.layout.activity_category);
        }

        @Override
        public void afterIniView() {

        }

        @Override
        public void iniAdapter() {

        }

        @Override
        public void afterIniPage() {

        }

        @Override
        public void addToList(Object item) {
            AuctionCate auctionCate=AuctionCate.getAuctionCateFromJSONObject(gson,(JSONObject)item);
            dataList.add(auctionCate);
        }

        @Override
        public void onPointerCaptureChanged(boolean hasCapture) {

        }
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public CommentListView(Context context) {
        super(context);
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rebuilds the children from scratch on each call. mComments must not be null, and each
     * nickname must be non-null because its length is read. Only the first maxCount entries are
     * shown: five comments yield three lines, and the loop breaks at index 3.
     */
    public void setText(List<Comment> mComments){
        removeAllViews();
        int size=mComments.size();
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i=0;i<size;i++){

            if(i<maxCount) {
                FixTouchConsumeTextView tv = new FixTouchConsumeTextView(context);
                // The shared lp1 gets the same 3px top and bottom margins on every pass, so all
                // lines use one LayoutParams object.
                lp1.setMargins(0, 3, 0, 3);
                tv.setLayoutParams(lp1);
                tv.setSingleLine();
                tv.setTextSize(13);
                tv.setTextColor(getResources().getColor(R.color.color_333333));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                String nickName = mComments.get(i).getNickname();
                String bodyStr = mComments.get(i).getComment_body();
                int len = nickName.length();
                // The @ prefix and colon are part of the plain string handed to TextSpanHelper,
                // which builds the styled text at the view's current text size.
                String content = "@" + nickName + ": " + bodyStr;
                tv.setText(TextSpanHelper.buildContentSpannable(
                        context,
                        content,
                        false,
                        tv.getTextSize()
                ));
                // Without this movement method, clickable spans in the comment would not react to
                // taps, and FixTouchConsumeTextView would never mark a touch as consumed.
                tv.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                addView(tv);
            }else{
                break;
            }
        }
    }
}
