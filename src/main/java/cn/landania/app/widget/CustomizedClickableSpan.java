/*
 * Clickable text span that, when tapped, opens MemberHomeNewActivity with its text passed as the
 * "nickname" extra; it can also recolor the spanned text.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.ui.MemberHomeNewActivity;

public class CustomizedClickableSpan extends ClickableSpan {
    boolean isAtLightHight;
    String text;
    private Context ctx;

    public CustomizedClickableSpan(Context context, boolean isAtLightHight, String text) {
        this.isAtLightHight = isAtLightHight;
        this.text = text;
        this.ctx = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //针对部分代码进行个性化处理
        if (isAtLightHight) {
            // Only highlighted spans get the custom color; since super is not called, other spans
            // keep whatever color the paint already has.
            ds.setColor(ctx.getResources().getColor(R.color.color_9e987b));
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        //取消选中状态
        Selection.removeSelection(((Spannable) ((TextView) widget).getText()));
        Intent intent = new Intent(ctx, MemberHomeNewActivity.class);
        intent.putExtra("nickname", text);
        ctx.startActivity(intent);
    }
}
