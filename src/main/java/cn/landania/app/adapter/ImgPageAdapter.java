/*
 * Pages a list of ImageDataList items into a ViewPager, showing each item's filepath as an image.
 * It reuses the banner layout, hiding its video container and showing its image container, and
 * loads each picture with Glide behind a large placeholder. Each page view is added to the pager
 * when created and removed when destroyed, and the view itself serves as the page key.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.landania.app.R;
import cn.landania.app.model.ImageDataList;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImgPageAdapter extends PagerAdapter {
    List<ImageDataList> mlist = new ArrayList<>();
    Context  mContext;
    public ImgPageAdapter(List<ImageDataList> list, Context context){
        this.mlist=list;
        this.mContext=context;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_banner,null);
        // The pager only requests positions below getCount, so this get stays inside the list.
        final  ImageDataList dataList=mlist.get(position);

        ViewGroup videoWrap=view.findViewById(R.id.videoWrap);
        ViewGroup imgWrap=view.findViewById(R.id.imgWrap);
        ImageView imageView=view.findViewById(R.id.img);

        // The banner layout holds both a video container and an image container; this adapter uses
        // only the image one.
        videoWrap.setVisibility(View.GONE);
        imgWrap.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(dataList.getFilepath()).placeholder(R.drawable.ic_loading_default_big).dontAnimate().into(imageView);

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
