/*
 * Stand-in for the JiGuang one-tap login SDK (cn.jiguang.verifysdk.api.JVerifyUIConfig), which no
 * registry here serves: the look of the one-tap authorisation page, made with its Builder. The
 * page is never shown here (one-tap login is not available), so the values are only kept.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    /** The settings by name, e.g. "logBtnText". */
    private final Map<String, Object> values = new HashMap<>();
    private final List<View> customViews = new ArrayList<>();

    private JVerifyUIConfig() {
    }

    public Object get(String name) {
        return values.get(name);
    }


    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        private Builder set(String name, Object value) {
            config.values.put(name, value);
            return this;
        }

        /** Shows the page as a dialog of this size (dp) and offset. */
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean bottom) {
            return set("dialogTheme", new int[] {width, height, offsetX, offsetY, bottom ? 1 : 0});
        }

        public Builder setLogoHidden(boolean hidden) {
            return set("logoHidden", hidden);
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(view);
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return set("numFieldOffsetY", offsetY);
        }

        public Builder setNumberColor(int color) {
            return set("numberColor", color);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return set("sloganOffsetY", offsetY);
        }

        public Builder setSloganTextColor(int color) {
            return set("sloganTextColor", color);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return set("logBtnOffsetY", offsetY);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return set("privacyOffsetY", offsetY);
        }

        public Builder setCheckedImgPath(String drawableName) {
            return set("checkedImgPath", drawableName);
        }

        public Builder setUncheckedImgPath(String drawableName) {
            return set("uncheckedImgPath", drawableName);
        }

        public Builder setLogBtnImgPath(String drawableName) {
            return set("logBtnImgPath", drawableName);
        }

        public Builder setPrivacyState(boolean checked) {
            return set("privacyState", checked);
        }

        public Builder setLogBtnText(String text) {
            return set("logBtnText", text);
        }

        public Builder setLogBtnHeight(int height) {
            return set("logBtnHeight", height);
        }

        public Builder setLogBtnWidth(int width) {
            return set("logBtnWidth", width);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return set("appPrivacyColor", new int[] {baseColor, linkColor});
        }

        public Builder setPrivacyText(String before, String between1, String between2, String after) {
            return set("privacyText", new String[] {before, between1, between2, after});
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return set("privacyCheckboxHidden", hidden);
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return set("privacyTextCenterGravity", center);
        }

        public Builder setPrivacyTextSize(int size) {
            return set("privacyTextSize", size);
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
