/*
 * Supplies ViewPager pages for a list of images, one page per entry. instantiateItem inflates a
 * banner page, shows only its image area, loads the entry's file path, adds the page to the
 * container and returns the page itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view from the container.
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
import cn.landania.app.model.ImageDataList;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter4 extends PagerAdapter {

  List<ImageDataList> images = new ArrayList<>();
  Context context;

  public BannerPagerAdapter4(List<ImageDataList> mlist,Context mContext) {
    images = mlist;
    context = mContext;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((ViewGroup)object);
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = LayoutInflater.from(context);
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_list_banner,null);

    ImageDataList model = images.get(position);

    ViewGroup videoWrap = view.findViewById(R.id.videoWrap);
    ViewGroup imgWrap = view.findViewById(R.id.imgWrap);
    ImageView img = view.findViewById(R.id.img);

    // The page layout has both a video area and an image area; this adapter always hides the video
    // area and shows the image.
    videoWrap.setVisibility(View.GONE);
    imgWrap.setVisibility(View.VISIBLE);

    Glide.with(context).load(model.getFilepath())
            .placeholder(R.drawable.ic_loading_default_big)
            .dontAnimate()
            .into(img);

    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

}
