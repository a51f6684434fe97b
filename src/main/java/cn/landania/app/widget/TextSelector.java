/*
 * Decides which NextDo actions get a button and styles a TextView as that button from the action's
 * colors and title. Two parallel pairs of filter and bind methods exist, each with its own list of
 * accepted action names; an empty action name is accepted by all four. Backgrounds are a
 * pressed-state selector of two rounded rectangles, the pressed one being the same color at
 * reduced alpha.
 */
package cn.landania.app.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.bean.NextDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 动态设置TextView
 */
public class TextSelector {
    private TextSelector() {
    }
    public static TextSelector instance = null;

    /**
     * Lazily creates the shared instance with double-checked locking on the class.
     */
    public static TextSelector getInstance() {
        if (instance == null) {
            synchronized (TextSelector.class){
                if (instance == null)
                    instance = new TextSelector();
            }
        }
        return instance;
    }

    /**
     * Returns a new list holding, in input order, only the entries whose action is one of the
     * listed names or empty; the input list is left as is.
     */
    public List<NextDo> filterShownActions(List<NextDo> nextDos) {
        List<NextDo> listList = new ArrayList<>();
        for (NextDo nd : nextDos) {
            if (nd.getAction().equals("saveAuction") ||
                    nd.getAction().equals("del") ||
                    nd.getAction().equals("auctOnline") ||
                    nd.getAction().equals("auctOffline") ||
                    nd.getAction().equals("sendShipping") ||
                    nd.getAction().equals("")) {
                listList.add(nd);
            }
        }
        return listList;
    }

//saveAuction  del auctOnline auctOffline sendShipping
    public void bindActionButton(NextDo nd, TextView view) {
        if (nd == null) return;
        if (nd.getAction().equals("saveAuction") ||
                nd.getAction().equals("del") ||
                nd.getAction().equals("auctOnline") ||
                nd.getAction().equals("auctOffline") ||
                nd.getAction().equals("sendShipping") ||
                nd.getAction().equals("")) {
            view.setVisibility(View.VISIBLE);
            if (view == null) return;
            // Colors are hex strings without '#'; e.g. bgColor FF0000 gives opaque #FF0000
            // normally and #88FF0000, the same red at alpha 0x88, when pressed. Malformed strings
            // make Color.parseColor throw IllegalArgumentException.
            view.setBackground(getSelector(getDrawable(10, Color.parseColor("#" + nd.getBgColor()), 0, 0), getDrawable(10, Color.parseColor("#88" + nd.getBgColor()), 0, 0)));
            // An empty action still shows the button, but disabled.
            view.setEnabled(nd.getAction() == null || nd.getAction().isEmpty() ? false : true);
            view.setTextColor(Color.parseColor("#" + nd.getColor()));
            view.setText("" + nd.getTitle());
        } else {
            // Unlisted actions hide the view entirely, so it takes no layout space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same as filterShownActions but with the second set of action names.
     */
    public List<NextDo> filterShownActions2(List<NextDo> nextDos) {
        List<NextDo> listList = new ArrayList<>();
        for (NextDo nd : nextDos) {
            if (nd.getAction().equals("saveAuction2") ||
                    nd.getAction().equals("del") ||
                    nd.getAction().equals("shippingOrder") ||
                    nd.getAction().equals("onlineAgain") ||
                    nd.getAction().equals("")) {
                listList.add(nd);
            }
        }
        return listList;
    }

    //saveAuction2 del shippingOrder onlineAgain
    public void bindActionButton2(NextDo nd, TextView view) {
        if (nd == null) return;
        // Same styling rules as bindActionButton, applied to the second set of names.
        if (nd.getAction().equals("saveAuction2") ||
                nd.getAction().equals("del") ||
                nd.getAction().equals("shippingOrder") ||
                nd.getAction().equals("onlineAgain") ||
                nd.getAction().equals("")) {
            view.setVisibility(View.VISIBLE);
            if (view == null) return;
            view.setBackground(getSelector(getDrawable(10, Color.parseColor("#" + nd.getBgColor()), 0, 0), getDrawable(10, Color.parseColor("#88" + nd.getBgColor()), 0, 0)));
            view.setEnabled(nd.getAction() == null || nd.getAction().isEmpty() ? false : true);
            view.setTextColor(Color.parseColor("#" + nd.getColor()));
            view.setText("" + nd.getTitle());
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 设置点击效果
     */
    private StateListDrawable getSelector(Drawable normalDrawable, Drawable pressedDrawable) {

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first matching state, so while the window lacks focus the
        // normal background wins even when pressed.
        stateListDrawable.addState(new int[]{-android.R.attr.state_window_focused}, normalDrawable);
        // A catch-all state follows, so a focused window with the view not pressed draws the
        // normal background.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * 设置drawable
     */
    private GradientDrawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radius is in pixels; both selector states above use 10.
        gradientDrawable.setCornerRadius(radius);//设置矩形的圆角半径。
        gradientDrawable.setColor(color);//矩形的内部填充颜色。
        gradientDrawable.setStroke(strokeWidth, strokeColor);//描边的宽度与颜色
        return gradientDrawable;
    }

}
