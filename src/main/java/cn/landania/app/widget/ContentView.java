/*
 * Builds a vertical column of body text, images and tagged pictures from several content models.
 * fillContent lays out a BaseObject either as interleaved text and image pieces (conformat 2) or
 * as body text followed by its image list. The setContent overloads do the same for Article,
 * Auction, WineRate and Bar. Each image made through createImageWithGap appends its URL to photos,
 * and tapping an image opens GalleryActivity with that list and the tapped position. Image heights
 * are screen width divided by the width/height ratio, and tag overlays are then placed by
 * layoutTags from fractional coordinates.
 */
package cn.landania.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Bar;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.Photo;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.Tag;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.GalleryActivity;
import cn.landania.app.ui.PublishAddTagActivity;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentView extends LinearLayout {

    /**
     * Text size in sp for both body text and centered caption text.
     */
    private static final int DEFAULT_TEXT_SIZE = 15;
    private Context context;
    private LayoutInflater inflater;
    /**
     * textParams is created lazily and shared by every text view this class builds, so margins set
     * on it apply to all of them at once.
     */
    private LinearLayout.LayoutParams extraParams, pictureParams, textParams;
    /**
     * Image URLs in creation order. The position of an entry is what the gallery receives as the
     * current image.
     */
    private List<Photo> photos = new ArrayList();

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ContentView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Centered variant of createBodyText, used for image captions in setContent(Bar). Margins are
     * 12dp left and right and 5dp top and bottom.
     */
    private TextView createCenteredText(String txt) {
        if (textParams == null) {
            textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        TextView tv = new TextView(context);
        int horizontalMargin = CommonUtils.dpToPx((Activity) context, 12);
        int verticalMargin = CommonUtils.dpToPx((Activity) context, 5);
        textParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        tv.setLayoutParams(textParams);
        tv.setGravity(Gravity.CENTER);
        tv.setLineSpacing(6, 1.2f);
        tv.setTextSize(DEFAULT_TEXT_SIZE);
        tv.setText(TextSpanHelper.buildContentSpannable(
                context,
                txt,
                true,
                tv.getTextSize()
        ));
        tv.setMovementMethod(LinkTouchMovementMethod.getInstance());
        return tv;
    }

    /**
     * Inflates one tag bubble and finds its parts by view tag strings. It stores a TagHolder
     * carrying the Tag and the image ratio on the bubble, so layoutTags can later recognise and
     * position it.
     */
    private LinearLayout createTagView(Tag tObj,float rate) {
        LinearLayout llTag = (LinearLayout) inflater.inflate(R.layout.item_tag_new, null);
        TextView tvTag = (TextView) llTag.findViewWithTag("tag_txt");
        RelativeLayout rlDot = (RelativeLayout) llTag.findViewWithTag("tag_dot");
        RelativeLayout rlDot2 = (RelativeLayout) llTag.findViewWithTag("tag_dot_2");
        ImageView ivLeft = (ImageView) llTag.findViewWithTag("tag_left");
        ImageView ivLeft2 = (ImageView) llTag.findViewWithTag("tag_left_2");
        ImageView ivRight = (ImageView) llTag.findViewWithTag("tag_right");
        ImageView ivRight2 = (ImageView) llTag.findViewWithTag("tag_right_2");
        tvTag.setText(tObj.getName());
        PublishAddTagActivity.TagHolder holder =
                new PublishAddTagActivity.TagHolder(tvTag, rlDot, rlDot2, ivLeft, ivLeft2, ivRight, ivRight2, tObj,rate);
        llTag.setTag(holder);
        applyTagDirection(holder, tObj.getDir());
        return llTag;
    }

    /**
     * Plain left-aligned body text in dark grey. LinkTouchMovementMethod makes the clickable spans
     * from TextSpanHelper respond to taps.
     */
    private TextView createBodyText(String txt) {
        if (textParams == null) {
            textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        TextView tv = new TextView(context);
        int horizontalMargin = CommonUtils.dpToPx((Activity) context, 12);
        int verticalMargin = CommonUtils.dpToPx((Activity) context, 5);
        textParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        tv.setLayoutParams(textParams);
        tv.setLineSpacing(6, 1.2f);
        tv.setTextSize(DEFAULT_TEXT_SIZE);
        tv.setTextColor(Color.parseColor("#1a1a1a"));
        tv.setText(TextSpanHelper.buildContentSpannable(
                context,
                txt,
                true,
                tv.getTextSize()
        ));
        tv.setMovementMethod(LinkTouchMovementMethod.getInstance());
        return tv;
    }

    /**
     * Same as createImageWithGap with no top or bottom margin.
     */
    private ImageView createImage(final String filePath, final float rate) {
        return createImageWithGap(filePath, rate, 0);
    }

    @SuppressLint("CheckResult")
    private ImageView createImageWithGap(final String filePath, final float rate, final int gap) {
        Photo p = new Photo();
        p.setUrl(filePath);
        photos.add(p);
        final ImageView imageView = new ImageView(context);
        applyImageLayoutWithGap(imageView, rate, gap);
        imageView.setBackgroundColor(context.getResources().getColor(
                R.color.color_fafafa));
        /**
         * 加载图片
         */
        if (rate != 0) {
            // A known ratio fixes the view size now, so the image is center-cropped into it with a
            // loading placeholder at high priority.
            Glide.with(context).load(filePath).placeholder(
                    R.drawable.ic_loading_default_big).priority(
                    Priority.HIGH).centerCrop().dontAnimate().into(imageView);
        } else { // 之前获取不到图片大小，加载后按实际尺寸调整
            // Unknown ratio: the bitmap loads at original size, and once ready its ratio resizes
            // the view. For example, 800x600 gives 1.333, which on a 1080px screen makes the
            // height 810px.
            Glide.with(context).asBitmap().load(filePath).listener(
                    new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide. The view keeps its
                            // wrap-content height.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                         DataSource dataSource, boolean isFirstResource) {
                            int w = resource.getWidth(); // 图片宽度
                            int h = resource.getHeight(); // 图片高度
                            float r = (float) w / (float) h;
                            applyImageLayoutWithGap(imageView, r, gap);
                            // Returning false lets Glide go on to set the bitmap into the view
                            // itself.
                            return false;
                        }
                    }).override(Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL)
                    .into(imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GalleryActivity.class);
                i.putExtra("photoList", (Serializable) photos);
                // The index is looked up by URL at click time, so two images with the same URL
                // both open at the first one.
                i.putExtra("current", indexOfPhoto(filePath));
                context.startActivity(i);
            }
        });
        return imageView;
    }

    private RelativeLayout createPicItem(final ImageDataList imgData) {
        return createPicItemWithGap(imgData, 10);
    }

    /**
     * Wraps an image and its tag overlays in a screen-wide RelativeLayout whose height is width /
     * ratio. Missing dimensions fall back to a square (ratio 1), whereas fillContent uses 0 in
     * that case. The image is added first, so the tags added after it draw on top.
     */
    private RelativeLayout createPicItemWithGap(final ImageDataList imgData, int gap) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.item_pic_with_tags, null);
        float w = CommonUtils.getScreenWidth((Activity) context);
        float r;
        if (imgData.getImgwidth() == 0 || imgData.getImgheight() == 0) {
            r = 1;
        } else {
            r = (float) imgData.getImgwidth()
                    / (float) imgData.getImgheight();
        }
        float h = w * (1 / r);
        LayoutParams lp = new LayoutParams((int) w, (int) h);

        lp.setMargins(0, gap, 0, 0);
        rl.setLayoutParams(lp);
        rl.addView(createImage(imgData.getFilepath(), r));
        if (imgData.getImgTags() != null) {
            for (int j = 0; j < imgData.getImgTags().size(); j++) {
                rl.addView(createTagView(imgData.getImgTags().get(j),r));
            }
        }
        return rl;
    }

    /**
     * Like createPicItemWithGap, except the inner image also gets picGap as its top and bottom
     * margin.
     */
    private RelativeLayout createPicItemWithPicGap(final ImageDataList imgData, int gap, int picGap) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.item_pic_with_tags, null);
        float w = CommonUtils.getScreenWidth((Activity) context);
        float r;
        if (imgData.getImgwidth() == 0 || imgData.getImgheight() == 0) {
            r = 1;
        } else {
            r = (float) imgData.getImgwidth()
                    / (float) imgData.getImgheight();
        }
        float h = w * (1 / r);
        LayoutParams lp = new LayoutParams((int) w, (int) h);

        lp.setMargins(0, gap, 0, 0);
        rl.setLayoutParams(lp);
        rl.addView(createImageWithGap(imgData.getFilepath(), r, picGap));
        if (imgData.getImgTags() != null) {
            for (int j = 0; j < imgData.getImgTags().size(); j++) {
                rl.addView(createTagView(imgData.getImgTags().get(j),r));
            }
        }
        return rl;
    }

    /**
     * Returns the position of the first photo whose URL equals u, or 0 when none matches.
     */
    private int indexOfPhoto(String u) {
        if (photos != null) {
            for (Photo p : photos) {
                if (p.getUrl().equals(u)) {
                    return photos.indexOf(p);
                }
            }
        }
        return 0;
    }

    /**
     * Places every child of rl that carries a TagHolder, using the tag's x and y strings as
     * fractions of the picture's width and height.
     */
    private void layoutTags(RelativeLayout rl) {
        float w = CommonUtils.getScreenWidth((Activity) context);
        for (int i = 0; i < rl.getChildCount(); i++) {
            if (rl.getChildAt(i) instanceof LinearLayout
                    && rl.getChildAt(i).getTag() instanceof
                    PublishAddTagActivity.TagHolder) {
                LinearLayout ll = (LinearLayout) rl.getChildAt(i);
                PublishAddTagActivity.TagHolder holder = (PublishAddTagActivity.TagHolder) ll
                        .getTag();
                // f is the picture height, screen width / ratio. At 1080px wide and scale 1.5, f =
                // 720, so a y of 0.5 lands at 360px minus 14dp.
                float f = (1/holder.scale)* w;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A right-facing bubble starts 7dp left of the point, so its dot sits on the
                // point.
                int p=(int) (Float.valueOf(holder.tag.getX()) * w) - CommonUtils.dpToPx((Activity) context, 7);
                // A left-facing bubble ends at the point instead. It is shifted left by the bubble
                // width that CommonUtils.getViewWidth reports, plus 7dp back.
                if (holder.tag.getDir().equals("left")) {
                    p= (int) (Float.valueOf(holder.tag.getX()) * w)
                            - CommonUtils.getViewWidth(context, ll) + CommonUtils.dpToPx((Activity) context,7);
                }
                lp.setMargins(p,(int)(Float.valueOf(holder.tag.getY()) * f) -CommonUtils
                        .dpToPx((Activity) context, 14),0,0);
                ll.setLayoutParams(lp);
            }
        }
    }

    /**
     * Shows the second dot and arrow set for left and the first set for every other value. It
     * writes the normalized direction back, so later checks only see left or right. dir must not
     * be null.
     */
    private void applyTagDirection(PublishAddTagActivity.TagHolder holder, String dir) {
        if (dir.equals("left")) {
            holder.dot.setVisibility(View.GONE);
            holder.dot2.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);
            holder.left2.setVisibility(View.VISIBLE);
            holder.right.setVisibility(View.GONE);
            holder.right2.setVisibility(View.VISIBLE);
            holder.tag.setDir("left");
        } else {
            holder.dot.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            holder.left2.setVisibility(View.GONE);
            holder.right.setVisibility(View.VISIBLE);
            holder.right2.setVisibility(View.GONE);
            holder.tag.setDir("right");
        }
    }

    /**
     * Anything other than right becomes right, so an unexpected direction flips to right rather
     * than left.
     */
    private void flipTagDirection(PublishAddTagActivity.TagHolder holder) {
        String dir;
        if (holder.tag.getDir().equals("right")) {
            dir = "left";
        } else {
            dir = "right";
        }
        applyTagDirection(holder, dir);
    }

    public void applyImageLayout(ImageView imageView, float rate) {
        applyImageLayoutWithGap(imageView, rate, 10);
    }

    /**
     * Sizes an image to the screen width. A zero ratio leaves the height as wrap-content until a
     * load listener supplies the real ratio; otherwise the height is width / ratio. gap is applied
     * both above and below.
     */
    public void applyImageLayoutWithGap(ImageView imageView, float rate, int gap) {
        float w = CommonUtils.getScreenWidth((Activity) context);
        LayoutParams params;
        if (rate == 0) {
            params = new LayoutParams((int) w, LayoutParams.WRAP_CONTENT);
        } else {
            float h = w * (1 / rate);
            params = new LayoutParams((int) w, (int) h);
        }
        params.setMargins(0, gap, 0, gap);
        imageView.setLayoutParams(params);
    }

    /**
     * Clears the old views and the photo list first. A null object therefore leaves the view
     * empty, and gallery positions restart at 0.
     */
    public void fillContent(final BaseObject obj, boolean gap) {
        removeAllViews();
        photos.clear();
        if (obj == null) {
            return;
        }
        if (obj.getConformat() == 2) { // 图文格式
            for (PicTxt e : obj.getPictxts()) {
                if (e.getType().equals("text")) { // 文字
                    addView(createBodyText(e.getCon()));
                } else { // 图片
                    float r;
                    // Zero width or height gives ratio 0, which defers the sizing until after the
                    // image loads.
                    if (e.getW() == 0 || e.getH() == 0) {
                        r = 0;
                    } else {
                        r = (float) e.getW() / (float) e.getH();
                    }
                    ImageView iv = !gap ? createImage(e.getCon(), r) :
                            createImageWithGap(e.getCon(), r, 0);
                    addView(iv);
                }
            }
        } else { // 传统格式
            // 文章内容
            String contnt_body = obj.getContent_body();

            // Body text is skipped when null or empty, but the images are still added.
            if (!TextUtils.isEmpty(contnt_body)) {
                // 内容方式显示
                addView(createBodyText(contnt_body));
            }

            // 传统格式，图片附加在文字之后
            List<ImageDataList> ls = obj.getImgdatalist();
            if (ls != null) {
                for (int i = 0; i < ls.size(); i++) {
                    ImageDataList imgData = ls.get(i);
                    float r;
                    if (imgData.getImgwidth() == 0 || imgData.getImgheight() == 0) {
                        r = 0;
                    } else {
                        r = (float) imgData.getImgwidth()
                                / (float) imgData.getImgheight();
                    }
                    ImageView iv = !gap ? createImage(imgData
                                    .getFilepath(),
                            r) : createImageWithGap(imgData
                                    .getFilepath(),
                            r, 0);
                    addView(iv);
                }
            }
        }
    }

    public void setContent(final Article obj) {
        // Articles go through fillContent with the gap flag set.
        fillContent(obj, true);
    }

    /**
     * Auction pictures are tagged containers with no margin on either the container or the image.
     */
    public void setContent(final Auction obj) {
        removeAllViews();

        // 文章内容
        String contnt_body = obj.getContent_body();

        if (!TextUtils.isEmpty(contnt_body)) {
            // 内容方式显示
            addView(createBodyText(contnt_body));
        }

        // 传统格式，图片附加在文字之后
        List<ImageDataList> ls = obj.getImgdatalist();
        if (ls != null) {
            for (int i = 0; i < ls.size(); i++) {
                ImageDataList imgData = ls.get(i);
                RelativeLayout rl = createPicItemWithPicGap(imgData, 0, 0);
                addView(rl);
                // layoutTags runs after addView, once each bubble is already a child of rl with
                // its TagHolder attached.
                layoutTags(rl);
            }
        }
    }

    public void setContent(final WineRate obj) {
        removeAllViews();

        // 文章内容
        String contnt_body = obj.getContent_body();

        if (!TextUtils.isEmpty(contnt_body)) {
            // 内容方式显示
            addView(createBodyText(contnt_body));
        }

        // 传统格式，图片附加在文字之后
        List<ImageDataList> ls = obj.getImgdatalist();
        if (ls != null) {
            for (int i = 0; i < ls.size(); i++) {
                ImageDataList imgData = ls.get(i);
                // WineRate pictures get a 10px top margin on the container.
                RelativeLayout rl = createPicItem(imgData);
                addView(rl);
                layoutTags(rl);
            }
        }
    }

    /**
     * Bar content is always piecewise. Text pieces become body text, and each image is followed by
     * its title as centered text when the title is non-empty. getPictxts() must not be null.
     */
    public void setContent(final Bar obj) {
        removeAllViews();
        for (PicTxt e : obj.getPictxts()) {
            if (e.getType().equals("text")) { // 文字
                addView(createBodyText(e.getCon()));
            } else { // 图片
                float r;
                if (e.getW() == 0 || e.getH() == 0) {
                    r = 0;
                } else {
                    r = (float) e.getW() / (float) e.getH();
                }
                addView(createImage(e.getCon(), r));
                if (!StringUtils.isEmpty(e.getTitle())) {
                    addView(createCenteredText(e.getTitle()));
                }
            }
        }
    }
}
