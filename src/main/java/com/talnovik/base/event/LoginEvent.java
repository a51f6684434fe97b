/*
 * Carries one flag to EventBus subscribers; BaseLoadFragment reloads its page only when the flag
 * is true.
 */
package com.talnovik.base.event;

public class LoginEvent {

    boolean mLoginStateChange;

    public LoginEvent(boolean loginStateChange) {
        mLoginStateChange = loginStateChange;
    }

    public boolean getLoginStateChange() {
        return mLoginStateChange;
    }

    public void setLoginStateChange(boolean loginStateChange) {
        mLoginStateChange = loginStateChange;
    }
}
