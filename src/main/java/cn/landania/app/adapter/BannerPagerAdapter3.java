/*
 * Supplies ViewPager pages, one per related entry in the list given to the constructor, each
 * showing that entry's picture through Glide with center-crop and rounded corners. Tapping a page
 * passes the entry's execution type, command, content type and title to Navigator.dispatchExec.
 * The inflated page view is itself the key object returned from instantiateItem, so
 * isViewFromObject compares identity and destroyItem removes that same view from the container.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.GlideRoundTransform;

import java.util.ArrayList;

public class BannerPagerAdapter3 extends PagerAdapter {

    /**
     * Replaced by the constructor argument, which may be null; getCount then reports zero pages.
     */
    ArrayList<NotifyMsg.Relate> relates = new ArrayList<>();
    Context context;

    public BannerPagerAdapter3(ArrayList<NotifyMsg.Relate> mlist, Context mContext){
        this.relates = mlist;
        this.context = mContext;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ViewGroup that instantiateItem inflated and returned, so it can be
        // removed from the container directly.
        container.removeView((ViewGroup) object);
    }

    @Override
    public int getCount() {
        if(relates == null){
            return 0;
        }
        return relates.size();
    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        // Inflated without a parent; the page is attached to the container only once its image and
        // click listener are set up.
        ViewGroup item = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.item_list_banner, null);
        NotifyMsg.Relate relate = relates.get(position);
        ViewGroup imgWrap = (ViewGroup) item.findViewById(R.id.imgWrap);
        ImageView img = (ImageView) item.findViewById(R.id.img);

        imgWrap.setVisibility(View.VISIBLE);
        Glide.with(context).load(relate.getPicurl())
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(context, 3))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .into(img);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry again at click time through the captured position instead of
                // reusing the outer local.
                NotifyMsg.Relate relate = relates.get(position);
                Navigator.dispatchExec(context, relate.getExectype(), relate.getExeccmd(), relate.getContype(), relate.getTitle(), null);
            }
        });

        container.addView(item);

        return item;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
