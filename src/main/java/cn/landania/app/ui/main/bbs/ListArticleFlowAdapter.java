/*
 * Adapts Article rows for the staggered feed. Each row takes one of three layouts, checked in
 * order: a banner carousel when the article has a banner list, a video-draft tile when it has a
 * video list, otherwise a post card. The adapter registers itself as child-click listener, so taps
 * on the post card and draft tile are routed through onItemChildClick to navigation. Post cards
 * store their layout position and event kind on the article, which the list fragment later uses to
 * match player updates to rows.
 */
package cn.landania.app.ui.main.bbs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.landania.app.R;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Article;
import cn.landania.app.model.Square;
import cn.landania.app.ui.video.VideoCaptureActivity;
import cn.landania.app.ui.video.VideoDraftActivity;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.banner.ImageCycleView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.PostImageBinder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ListArticleFlowAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "ListArticleFlowAdapter";

    /**
     * True on a user's profile list; picks VIDEO_PLAY_USER_UI over VIDEO_PLAY_LIST_UI for post
     * rows.
     */
    private boolean userMode = false;

    public ListArticleFlowAdapter(@NonNull List<Article> data, boolean userMode) {
        super(R.layout.item_list_article_new_flow, data);
        this.userMode = userMode;
        setOnItemChildClickListener(this);
    }

    private void bindBanner(ImageCycleView bannerImageCycleView, final ArrayList<Square.Banner> huandengList) {
        // Width is 143/300 of the screen and height 1.3 times that; on a 1080px screen,
        // 1080*143/300 = 514 with integer division, giving a height of 668. The size is applied
        // even when the list turns out empty.
        int width = CommonUtils.getScreenWidth(mContext) * 143 / 300;
        bannerImageCycleView.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * 1.3)));

        if (huandengList == null || huandengList.size() <= 0) {
            return;
        }

        bannerImageCycleView.setImages(huandengList, new ImageCycleView.ImageCycleListener() {
            @Override
            public void loadImage(String imageURL, ImageView imageView) {
                Glide.with(mContext).load(imageURL)
                        .error(R.drawable.ic_loading_default_big)
                        .dontAnimate()
                        .into(imageView);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                // The carousel position indexes straight into huandengList, and the banner's own
                // fields decide where the tap leads.
                Square.Banner banner = huandengList.get(position);
                Navigator.dispatchExec(mContext, banner.getExectype(), banner.getExeccmd(), banner.getContype(), banner.getTitle(), null);
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Article item) {
        ArrayList<Square.Banner> arrayList = item.getHuandengList();

        // 是否是轮播广告
        if (arrayList != null) {
            helper.setGone(R.id.wrap_img, true)
                    .setGone(R.id.wrap, false)
                    .setGone(R.id.wrap_video, false);
            bindBanner((ImageCycleView) helper.getView(R.id.banner), item.getHuandengList());
        } else if (item.getVideoList() != null) {
            helper.setGone(R.id.wrap_img, false)
                    .setGone(R.id.wrap, false)
                    .setGone(R.id.wrap_video, true)
                    .addOnClickListener(R.id.wrap_video);

            Glide.with(mContext).load(R.drawable.ic_video_draft_bg).into((ImageView) helper.getView(R.id.item_video_bg));

            // The hint shows the draft count when there are drafts, else a prompt to film one.
            if (item.getVideoList().size() > 0) {
                helper.setText(R.id.item_video_hint, "有" + item.getVideoList().size() + "篇视频贴子待发布");
            } else {
                helper.setText(R.id.item_video_hint, "暂无草稿，\n快去拍摄视频发布");
            }
        } else {
            // This is the layout position, headers included, which the fragment's Event handler
            // turns back into a data index.
            item.setPosition(helper.getLayoutPosition());
            item.setEventsEnum(userMode ? EventsEnum.VIDEO_PLAY_USER_UI : EventsEnum.VIDEO_PLAY_LIST_UI);
            ImageView img = helper.getView(R.id.img);
            ViewGroup longImgWrap = helper.getView(R.id.long_img_wrap);

            // The picture comes from litpic first, then from the video file path; if neither is
            // set, nothing is loaded into img.
            if (item.getLitpic() != null && !item.getLitpic().isEmpty()) {
                PostImageBinder.loadImage((Activity) mContext, img, longImgWrap, item.getLitpic(), item.getImgwidth(), item.getImgheight());
            } else if (item.getVideo() != null && item.getVideo().getFilepath() != null && !item.getVideo().getFilepath().isEmpty()) {
                PostImageBinder.loadImage((Activity) mContext, img, longImgWrap, item.getVideo().getFilepath(), item.getVideo().getWidth(), item.getVideo().getHeight());
            }

            CircleImageView imageView = helper.getView(R.id.avatar_img);

            Glide.with(mContext).load(item.getUserData().getAvatar())
                    .placeholder(R.drawable.ic_user_avatar)
                    .error(R.drawable.ic_user_avatar)
                    .dontAnimate()
                    .centerCrop()
                    .into(imageView);

            // In these setGone calls a true second argument shows the view, so the like count and
            // icon disappear at zero hits.
            helper.setText(R.id.title, item.getTitle())
                    .setText(R.id.author, item.getUserData().getNickname())
                    .setGone(R.id.svip, item.getUserData().getVip_level() > 0)
                    .setGone(R.id.vip, item.getUserData().getAuth_expert() > 0)
                    .setGone(R.id.topic_wrap, !StringUtils.isEmpty(item.getTags()))
                    .setText(R.id.topic, item.getTags())
                    .setText(R.id.like, String.valueOf(item.getHits()))
                    .setGone(R.id.like, item.getHits() > 0)
                    .setGone(R.id.like_img, item.getHits() > 0)
                    .setGone(R.id.wrap_img, false)
                    .setGone(R.id.wrap, true)
                    .setGone(R.id.wrap_video, false)
                    .setGone(R.id.item_video_img, item.getVideo() != null)
                    .addOnClickListener(R.id.avatar, R.id.wrap);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = (Article) adapter.getItem(position);

        switch (view.getId()) {
            case R.id.avatar:
                Navigator.openMemberHomeByNickname(mContext, article.getUid(), article.getNickname());
                break;
            case R.id.wrap:
                // Content type 1 opens the video page with the article passed along; any other
                // type opens the post by id.
                if (article.getContype() == 1) {
                    Navigator.openVideoDetail(mContext, article.getId(), article);
                } else {
                    Navigator.openPostDetailById(mContext, article.getId());
                }
                break;
            case R.id.wrap_video:
                // Existing drafts lead to the draft list, and a null or empty list leads to video
                // capture.
                if (article.getVideoList() != null && article.getVideoList().size() != 0) {
                    Navigator.openActivity(mContext, VideoDraftActivity.class);
                } else {
                    Navigator.openActivity(mContext, VideoCaptureActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
