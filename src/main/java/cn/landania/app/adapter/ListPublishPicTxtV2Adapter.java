/*
 * Binds the blocks of a post being edited. Each PicTxt is either a text block shown in an emoticon
 * edit field or an image block shown as a cropped picture. Edits are written straight back into
 * the PicTxt, so the list holds the current text. Focus, typing, add image, add text and delete
 * taps are reported to the optional PublishCallback with the block's index and item, leaving the
 * caller to change the list and refresh; with no callback set, those taps do nothing.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.landania.app.R;
import cn.landania.app.model.PicTxt;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LinkTouchMovementMethod;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.keyboard.view.EmoticonsEditText;

import java.util.List;

public class ListPublishPicTxtV2Adapter extends BaseQuickAdapter<PicTxt,BaseViewHolder> {

    public ListPublishPicTxtV2Adapter(List<PicTxt> mList) {
        super(R.layout.item_publish_pictxt, mList);
    }

    /**
     * Callbacks receive the index the block had when it was last bound, the block itself and, for
     * text events, its edit field.
     */
    public interface PublishCallback{
        void onFocus(int position,PicTxt picTxt,EmoticonsEditText editText);
        void onAddImage(int position, PicTxt picTxt);
        void onAddText(int position, PicTxt picTxt);
        void onTextChanged(int position, PicTxt picTxt, EmoticonsEditText editText);
        void onDelete(int position, PicTxt picTxt);
    }

    public PublishCallback callback;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final PicTxt item) {
        // The index comes from mData.indexOf and is captured by every listener below, so it stays
        // as it was at this bind until the row is bound again.
        final int position = mData.indexOf(item);
        final ViewGroup contentWrap = helper.getView(R.id.content_wrap);
        final ImageView img = helper.getView(R.id.img);
        ImageButton addImage = helper.getView(R.id.add_img);
        ImageButton addText = helper.getView(R.id.add_txt);
        View alert = helper.getView(R.id.alert);
        ImageButton close = helper.getView(R.id.close);

        alert.setVisibility(View.GONE);
        if(item.getType().equals("text")){
            img.setVisibility(View.GONE);
            contentWrap.setVisibility(View.VISIBLE);
            // A fresh text layout is inflated on every bind, so no TextWatcher or focus listener
            // from an earlier bind of this recycled row survives to fire against another item.
            contentWrap.removeAllViews();
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_publish_pictxt_txt,null);
            contentWrap.addView(contentView);
            final EmoticonsEditText editText = (EmoticonsEditText)contentWrap.findViewById(R.id.content);
            // Text is set before any listener is attached, so filling the field here neither
            // writes back into the item nor reaches the callback.
            if(StringUtils.isEmpty(item.getCon())){
                editText.setText("");
            }else{
                CharSequence charSequence = TextSpanHelper.buildContentSpannable(mContext,item.getCon(),true,editText.getTextSize());
                editText.setText(charSequence);
                editText.setMovementMethod(LinkTouchMovementMethod.getInstance());
                // Puts the cursor after the last character of the stored content.
                editText.setSelection(item.getCon().toString().length());
            }
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtils.ignore("hasFocus:"+hasFocus);
                    if(hasFocus){
                        if(callback != null){
                            callback.onFocus(position,item,editText);
                        }
                    }
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.ignore("afterTextChanged:"+position+":"+editText.getText().toString());
                    // Copies every edit into the item, keeping the stored content in step with the
                    // field before the callback runs.
                    item.setCon(editText.getText().toString());
                    if(callback != null){
                        callback.onTextChanged(position,item,editText);
                    }
                }
            });

        }else {
            // alert is hidden above on every bind, so it shows only for image blocks whose upload
            // failed.
            if(item.isUploadError()){
                alert.setVisibility(View.VISIBLE);
            }

            img.setVisibility(View.VISIBLE);
            contentWrap.setVisibility(View.GONE);

            // Image height is 62.4% of the screen width less 20 dp. On a 1080 px screen at density
            // 3 that is (1080 - 60) * 0.624 = 636 px. The cast requires mContext to be an
            // Activity.
            img.getLayoutParams().height = (int)((CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity)mContext,20)) * 0.624f);

            Glide.with(mContext).load(item.getCon()).centerCrop().into(img);
            if(!StringUtils.isEmpty(item.getCon())){
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.intentToGallery(mContext,item.getCon(),0);
                    }
                });
            }
        }
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onAddImage(position,item);
                }
            }
        });

        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onAddText(position,item);
                }
            }
        });

        // The first block gets no close button, so it cannot be deleted.
        if(mData.indexOf(item) == 0){
            close.setVisibility(View.GONE);
        }else{
            close.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onDelete(position,item);
                }
            }
        });
    }

    public PublishCallback getCallback() {
        return callback;
    }

    public void setCallback(PublishCallback callback) {
        this.callback = callback;
    }
}
