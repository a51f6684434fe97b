/*
 * Stand-in for the Tencent push SDK (com.tencent.android.tpush.XGPushRegisterResult), which no
 * registry here serves: the outcome of a registration, with the device's token.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
