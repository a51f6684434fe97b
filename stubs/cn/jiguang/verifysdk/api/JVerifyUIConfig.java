/*
 * Stand-in for the JiGuang one-tap login SDK (cn.jiguang.verifysdk.api.JVerifyUIConfig), which no
 * registry here serves: the look of the one-tap authorisation page, made with its Builder. The
 * page is never shown here (one-tap login is not available), so the values are not kept.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        /** Shows the page as a dialog of this size (dp) and offset. */
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean bottom) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setCheckedImgPath(String drawableName) {
            return this;
        }

        public Builder setUncheckedImgPath(String drawableName) {
            return this;
        }

        public Builder setLogBtnImgPath(String drawableName) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setPrivacyText(String before, String between1, String between2, String after) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
