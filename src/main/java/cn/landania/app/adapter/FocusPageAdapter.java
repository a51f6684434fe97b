/*
 * Pages a list of related notification entries into a ViewPager as banner items. instantiateItem
 * inflates a banner layout for each page, loads the entry's picture with Glide (center-cropped,
 * then rounded), and adds a click handler that passes the entry's exec type, command, content type
 * and title to IntentUtils.intentByExe. destroyItem removes the page view again. isViewFromObject
 * can compare by identity because the inflated view itself is returned as the page key.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class FocusPageAdapter extends PagerAdapter {
    ArrayList<NotifyMsg.Relate> mlist = new ArrayList<NotifyMsg.Relate>();
    Context  mContext;
    public FocusPageAdapter(ArrayList<NotifyMsg.Relate> list, Context context){
        // The caller's list is kept by reference, so getCount and the click handlers read its
        // current contents.
        this.mlist=list;
        this.mContext=context;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With a null root, the layout's own root params are dropped, and the container supplies
        // defaults when addView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_banner,null);
        final  NotifyMsg.Relate relate=mlist.get(position);


        ViewGroup imgWrap=view.findViewById(R.id.imgWrap);
        ImageView imageView=view.findViewById(R.id.img);
        imgWrap.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.DATA caches the downloaded source rather than the transformed bitmap;
        // CenterCrop runs first, then the rounded-corner transform with an argument of 3.
        Glide.with(mContext).load(relate.getPicurl()).dontAnimate().transform(new CenterCrop(),new GlideRoundTransform(mContext,3)).diskCacheStrategy(DiskCacheStrategy.DATA).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched again at click time by the captured position, rather than
                // reusing the one bound above.
                NotifyMsg.Relate notify = mlist.get(position);
                IntentUtils.intentByExe(mContext, notify.getExectype(),notify.getExeccmd(), notify.getContype(),notify.getTitle(), null);
            }
        });
        // The pager expects instantiateItem to attach the view itself; the returned view is the
        // key that isViewFromObject and destroyItem work with.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
