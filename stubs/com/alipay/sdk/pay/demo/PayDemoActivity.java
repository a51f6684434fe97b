/*
 * Stand-in for the Alipay payment screen (com.alipay.sdk.pay.demo.PayDemoActivity), which no
 * registry here serves. Alipay is not available here, so nothing is paid: the screen closes at
 * once with RESULT_CANCELED, which the callers' onActivityResult reads as "not paid".
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;

public class PayDemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
