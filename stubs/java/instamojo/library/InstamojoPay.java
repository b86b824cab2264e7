// Billing stand-in for the Instamojo payment SDK, which no registry here serves. No payment can be
// made through it: start() always answers unpaid, through onFailure with a code and a reason, on
// the main thread once the caller has returned, as a finished payment screen would.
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

    public void start(Activity activity, final JSONObject pay, final InstapayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(UNPAID, "No payment made for " + pay.optString("amount"));
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
