/*
 * Binds each Article in the list to its item view, a PagerVideoController. When an item is bound,
 * it queues a preload of the article's video file, and when the item leaves the window it drops
 * that preload; both calls use the file path as the key.
 */
package cn.landania.app.ui.video.player;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Video;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.landania.app.ui.video.player.PreloadManager;

import java.util.List;

public class PagerPlayerAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public PagerPlayerAdapter(@Nullable List<Article> data) {
        super(R.layout.item_video_page, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Article item) {
        int pos =  helper.getLayoutPosition();
        PagerVideoController controller = helper.getView(R.id.item_video_pager);
        // The cast requires the adapter's context to be an AppCompatActivity.
        controller.bind((AppCompatActivity) mContext, item,pos);
        //自动缓存一部分视频文件
        Video video = item.getVideo();
        if(null != video){
            PreloadManager.getInstance().addPreloadTask(video.getFilepath(),pos,1024*1024);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        int pos = holder.getAdapterPosition();
        // getAdapterPosition returns -1 when the holder no longer maps to an item, for example
        // after removal, so no lookup is made in that case.
        if(pos >-1){
            Video video = getItem(pos).getVideo();
            if(null != video){
                PreloadManager.getInstance().removePreloadTask(video.getFilepath());
            }
        }
        super.onViewDetachedFromWindow(holder);
    }
}
