// Billing stand-in for the Instamojo payment SDK, which no registry here serves. No payment can be
// made through it: start() answers unpaid, on the main thread once the caller has returned, as a
// finished payment screen would. Only a test's own call to answerNextPaid() makes the
// next start() answer paid, with a response in the SDK's
// "status=..:orderId=..:txnId=..:paymentId=..:token=.." form.
package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InstamojoPay extends BroadcastReceiver {

    public static final int UNPAID = 4;
    private static String nextPaidResponse;

    /** For tests only: the next start() answers paid with this response. */
    public static void answerNextPaid(String response) {
        nextPaidResponse = response;
    }

    public void start(Activity activity, final JSONObject pay, final InstapayListener listener) {
        final String response = nextPaidResponse;
        nextPaidResponse = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(UNPAID, "No payment made for " + pay.optString("amount"));
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
