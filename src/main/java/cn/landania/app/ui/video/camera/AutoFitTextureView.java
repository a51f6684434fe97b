/*
 * Sizes a TextureView to a width-to-height ratio chosen at runtime. setAspectRatio stores the
 * ratio and requests a new layout, and onMeasure then picks the largest size with that ratio that
 * fits the space offered.
 */
package cn.landania.app.ui.video.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    /**
     * Both stay 0 until setAspectRatio is called, and while either is 0 onMeasure takes the
     * offered size unchanged.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context,null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }
    public void setAspectRatio(int width, int height){
        // Zero is allowed and switches the ratio off again, because onMeasure treats a 0 side as
        // no ratio.
        if(width<0 ||height<0){
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if(0==this.ratioWidth || 0 == this.ratioHeight){
            setMeasuredDimension(w,h);
        }else{
            // Fits by width when the width is too small for the full height at this ratio,
            // otherwise fits by height; integer division rounds down. Example with ratio 4:3, w
            // 1080, h 1920: 1920*4/3 is 2560, 1080 is less, so the size becomes 1080 by 1080*3/4 =
            // 810.
            if(w<h*this.ratioWidth/this.ratioHeight){
                setMeasuredDimension(w,w*this.ratioHeight/this.ratioWidth);
            }else{
                setMeasuredDimension(h*this.ratioWidth/this.ratioHeight,h);
            }
        }
    }
}
