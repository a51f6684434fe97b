/*
 * Shows one wine entry's detail page: a header built from a server JSON response, a paged list of
 * comments under it, a reply box and a title bar. The base class drives the flow. inflateView
 * reads the id and tag, getHeaderUrl and getListUrl build the request URLs, and iniHeaderObject
 * parses the header reply into mItem and signals the header handler. iniHeaderView then builds
 * views from mItem, and addItems appends each page of comments to the shared items list. The
 * header, the reply callbacks and the scroll step all share mItem and items, and a non-null tag
 * makes the first load jump down the list.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListCommentAdapter;
import cn.landania.app.list.BaseHeaderListFrgment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Comment;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.MineWine;
import cn.landania.app.model.Photo;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WineDetailFrgment extends BaseHeaderListFrgment {
    /**
     * One Gson instance is reused for both the header entry and every page of comments.
     */
    private Gson gson=new Gson();
    /**
     * Stays null until a header reply with a success status is parsed; iniHeaderView returns early
     * and the share button ignores taps while it is null.
     */
    private MineWine mItem;
    private int id;
    /**
     * A non-null value requests one scroll after the first data load; scrollToComment resets it so
     * later reloads leave the position alone.
     */
    private String tag;
    public static BaseListFragment newInstance(int id){
        return newInstance(id,null);
    }
    /**
     * Builds the fragment through createFragment with the empty-state drawable, text and layout,
     * then stores tag and id in its arguments for inflateView to read back. The one-argument
     * overload passes a null tag, so no scroll happens.
     */
    public static BaseListFragment newInstance(int id,String tag){
        BaseListFragment fragment=createFragment("", R.drawable.ic_none_default,R.string.empty_default,false,R.layout.view_empty,false,WineDetailFrgment.class);
        fragment.getArguments().putString("tag",tag);
        fragment.getArguments().putInt("id",id);
        return fragment;
    }

    @Override
    public void iniHeaderObject(JSONObject data) {
        try {
            // A missing "status" key makes getString throw, which leads to the same message 2 as a
            // non-success status. A match, checked ignoring case, stores the entry as
            // mHeaderObject and sends message 3.
            if("success".equalsIgnoreCase(data.getString("status"))){
                JSONObject od = data.optJSONObject("data");
                mItem = MineWine.getMineWineFromJSONObject(gson,od);
                mHeaderObject=mItem;
                mHeaderHandle.sendEmptyMessage(3);
            }else{
                mHeaderHandle.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            mHeaderHandle.sendEmptyMessage(2);
        }
    }

    @Override
    public void getListUrl() {
        // Leaves two %s placeholders, token then page, for later formatting. Building it also sets
        // up the footer and title bar, and iniFootBar reads mItem.getId(), so mItem must already
        // be loaded when this runs.
        url= "https://data.wineapp.example/app/content.php?action=commentlist&ver="+ UpdateUtils.getAndroidVerName()+"&cid="+ String.valueOf(id)+"&token=%s&page=%s";
        iniFootBar();
        iniTitleBar();
    }
    @Override
    public void getHeaderUrl(){
        mHeaderUrl= "https://data.wineapp.example/app/content.php?action=conview&ver="+ UpdateUtils.getAndroidVerName();
        mHeaderUrl+="&cid="+String.valueOf(id);
        // The token is appended only for a logged-in user, so anonymous requests omit it.
        if(app.isLogin()) {
            mHeaderUrl+=("&token=" + app.getAccessTokenManager().getToken());
        }
    }

    @Override
    public void addItem(Object data) {
    }

    @Override
    public void addItems(JSONArray data) {
        try {
            // Appends the parsed page and then drops repeated comments from the shared list in
            // place. Any failure is swallowed, which can leave a page partly appended.
            items.addAll(Comment.getCommentListFromJSONObject(gson,data));
            ContentUtils.deleteRepeatComment((ArrayList) items);
        }catch (Exception e){}
    }

    @Override
    public void createAdapter() {
        // The adapter wraps the same items list that addItems and the reply box modify. Its
        // callback hides the header placeholders, which stay null until iniHeaderView has run, and
        // the try block absorbs that case.
        adapter=new ListCommentAdapter(activity, (List) items, new ReplyUtils.CallBack() {
            @Override
            public void success(Comment comment) {
               try {
                   mTempHeaderEmptyView.setVisibility(View.GONE);
                   mTempHeaderErrorView.setVisibility(View.GONE);
               }catch (Exception e){}
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void onDataSuccess() {
        // Both success and empty results scroll, so a page with no comments still jumps when a tag
        // was given.
        scrollToComment();
    }

    @Override
    public void onDataEmpty() {
        scrollToComment();
    }

    private void scrollToComment(){
        // Runs 100 ms later on the looper of the thread that called it, not during the data
        // callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tag!=null&&listView!=null){
                    try {
                        // With no comments the last row is selected: a count of 3 selects position
                        // 2. Otherwise position 2 is selected.
                        listView.setSelection((items.size()==0?listView.getCount()-1:2));
                    }catch (Exception e){}
                    // Cleared only once a list exists, so the jump happens a single time.
                    tag=null;
                }
            }
        },100);
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_wine_detail,container,false);
        tag=getArguments().getString("tag");
        id=getArguments().getInt("id");
    }

    @Override
    public void iniHeaderView() {
        if (mItem == null) return;
        mTempHeaderView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_wine_detail_header, null);
        mTempHeaderEmptyView = (ViewGroup) mTempHeaderView.findViewById(R.id.listemptyview);
        mTempHeaderErrorView = (ViewGroup) mTempHeaderView.findViewById(R.id.listerrorview);

        ViewGroup title_wrap = (ViewGroup) mTempHeaderView.findViewById(R.id.title_wrap);
        TextView date = (TextView) mTempHeaderView.findViewById(R.id.date);
        TextView commentCount = (TextView) mTempHeaderView.findViewById(R.id.commentCount);

        // The title area spans the screen width minus 40 dp, and its height is a fixed fraction of
        // that width. A width of 1000 px gives a height of 472 px.
        int width = CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(activity, 40);
        title_wrap.getLayoutParams().width = width;
        title_wrap.getLayoutParams().height = (int) (width * 0.47297297297297297297297297297297f);

        // The date is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        date.setText(DateUtils.getFormateDate(Long.valueOf(mItem.getDate())));
        commentCount.setText(String.valueOf(mItem.getReptimes()));

        TextView title = (TextView) mTempHeaderView.findViewById(R.id.title);
        TextView area = (TextView) mTempHeaderView.findViewById(R.id.area);
        TextView alcohol = (TextView) mTempHeaderView.findViewById(R.id.alcohol);
        title.setText(mItem.getName());
        area.setText(mItem.getArea());
        alcohol.setText(mItem.getAlcohol() + "%");

        TextView taste = (TextView) mTempHeaderView.findViewById(R.id.taste);
        View taste_title = (View) mTempHeaderView.findViewById(R.id.taste_title);
        TextView comment = (TextView) mTempHeaderView.findViewById(R.id.comment);
        View comment_title = (View) mTempHeaderView.findViewById(R.id.comment_title);
        TextView recommend = (TextView) mTempHeaderView.findViewById(R.id.recommend);
        View recommend_title = (View) mTempHeaderView.findViewById(R.id.recommend_title);

        // An empty section hides both its text and its heading view, so no bare heading is left.
        if (!StringUtils.isEmpty(mItem.getTaste())) {
            taste.setText(mItem.getTaste());
        } else {
            taste.setVisibility(View.GONE);
            taste_title.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mItem.getComment())) {
            comment.setText(mItem.getComment());
        } else {
            comment.setVisibility(View.GONE);
            comment_title.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mItem.getRecommend())) {
            recommend.setText(mItem.getRecommend());
        } else {
            recommend.setVisibility(View.GONE);
            recommend_title.setVisibility(View.GONE);
        }

        ViewGroup img_wrap = (ViewGroup) mTempHeaderView.findViewById(R.id.img_wrap);
        img_wrap.removeAllViews();
        // Holds one Photo per image in the same order as the views, so a tap index maps straight
        // to the gallery list. Every click listener shares this final list.
        final List mPhotos= new ArrayList();

        img_wrap.removeAllViews();
        mPhotos.clear();
        if (mItem.getImgs() != null && mItem.getImgs().size() > 0) {
            for (int i=0;i<mItem.getImgs().size();i++) {
                final ImageDataList img=mItem.getImgs().get(i);
                ImageView iv_img = new ImageView(activity);
                img_wrap.addView(iv_img);
                Photo photo=new Photo();
                photo.setUrl(img.getFilepath());
                mPhotos.add(photo);

                // r is width divided by height, and a zero height yields 0, which falls back to a
                // square view. An 800x400 image on a 1080 px screen gets r = 2 and a height of
                // 540.
                float r = img.getImgheight() == 0 ? 0 : (float) img.getImgwidth() / img.getImgheight();
                int wfixed = CommonUtils.getScreenWidth(activity);
                LinearLayout.LayoutParams p = null;
                if (r == 0) {
                    p = new LinearLayout.LayoutParams(wfixed, wfixed);
                } else {
                    p = new LinearLayout.LayoutParams(wfixed, (int) (wfixed * (1 / r)));
                }
                p.setMargins(0, 10, 0, 10);
                iv_img.setLayoutParams(p);
                try {
                    Glide.with(activity)
                            .load(img.getFilepath())
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.ic_loading_default_big)
                            .into(iv_img);
                }catch (Exception e){}
                // The loop index is copied per image so each listener opens the gallery at its own
                // picture, with the full list passed along.
                final int index=i;
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(activity, GalleryActivity.class);
                        intent.putExtra("photoList", (Serializable) mPhotos);
                        intent.putExtra("current",index);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }

    private void iniFootBar() {
        ViewGroup content_wrap = (ViewGroup) rootView.findViewById(R.id.content_wrap);

        // The reply box is attached to content_wrap for this entry's id. A posted comment is
        // appended to the end of items, the adapter is refreshed and the header placeholders are
        // hidden. Errors, such as the header views not existing yet, are swallowed.
        ReplyUtils.iniReplyBox(activity, content_wrap, mItem.getId(), new ReplyUtils.CallBack() {
            @Override
            public void success(Comment comment) {
                try {
                    items.add(comment);
                    adapter.notifyDataSetChanged();
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.GONE);
                }catch (Exception e){}
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void iniTitleBar() {
        // The left title button closes the whole hosting activity.
        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        ((TextView)rootView.findViewById(R.id.title_detail)).setText("酒窖详情");

        rootView.findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the header has loaded do nothing, because the share data comes from
                // mItem.
                if(mItem!=null)
                    DialogUtils.showShareDialog(activity,mItem.getShareData());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this fragment adds no result handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // Only delegates to the base class; the delayed scroll runnable is not cancelled here.
        super.onDestroy();
    }


}
