/*
 * Stand-in for the WeChat Pay screen (net.sourceforge.simcpux.PayActivity), which no registry here
 * serves. WeChat Pay is not available here, so nothing is paid: the screen closes at once with
 * RESULT_CANCELED, which the callers' onActivityResult reads as "not paid".
 */
package net.sourceforge.simcpux;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
