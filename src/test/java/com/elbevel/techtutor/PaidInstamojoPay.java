/*
 * Robolectric shadow that replaces InstamojoPay.start, so no payment screen runs and the listener
 * receives one successful answer per call.
 */
package com.elbevel.techtutor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only shadow of the billing stand-in: start() answers paid, in the SDK's response form. */
@Implements(InstamojoPay.class)
public class PaidInstamojoPay {

    /**
     * Colon-separated key=value pairs; the same paymentId is returned on every call.
     */
    static final String RESPONSE = "status=success:orderId=o-9:txnId=t-9:paymentId=gopro-pay:token=k-9";

    @Implementation
    protected void start(Activity activity, JSONObject pay, final InstapayListener listener) {
        // Posting instead of calling at once delivers onSuccess on the main thread after start has
        // returned, once the looper runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(RESPONSE);
            }
        });
    }
}
