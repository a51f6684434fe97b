package cn.landania.app;

import android.graphics.Color;

/**
 * The text colours the app uses where it colours text in code: body and secondary text, and the
 * colours of amounts added (positive) and taken off (negative).
 */
public class AppTheme {

    private static AppTheme instance;

    /**
     * Public mutable fields on the single instance: a change made by one caller shows in every
     * screen that reads them.
     */
    public int primaryTextColor = Color.parseColor("#222222");
    public int secondaryTextColor = Color.parseColor("#999999");
    public int positiveColor = Color.parseColor("#E83A3A");
    /**
     * Negative amounts share the body text colour.
     */
    public int negativeColor = Color.parseColor("#222222");

    private AppTheme() {
    }

    public static AppTheme getInstance() {
        if (instance == null) {
            instance = new AppTheme();
        }
        return instance;
    }
}
