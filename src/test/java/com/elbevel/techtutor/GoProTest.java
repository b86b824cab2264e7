/*
 * Robolectric tests of the GoPro purchase screen, driven through its dialogs and package buttons
 * and checked by toasts and the PREMIUM preferences. Each test starts the test server and logs a
 * user in. Tests that must skip the phone prompt store PHONE before launching. Work the activity
 * posts to the main looper is run with idle() before asserting, and server answers are awaited
 * with TestServer.waitFor.
 */
package com.elbevel.techtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.constants.DataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoProTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests expect PHONE to stay stored, while AMOUNT and PACKAGE exist only between a package
     * click and the end of that payment.
     */
    private final SharedPreferences premium = context.getSharedPreferences("PREMIUM", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login(context, "Gia", "gia@example.com");
    }

    /**
     * Fills the dialog's field and presses OK. It then idles the main looper, so the resulting
     * toast or preference write happens before the caller asserts.
     */
    private static void confirm(AlertDialog dialog, String text, int editId) {
        ((EditText) dialog.findViewById(editId)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstOpenAsksForPhoneUntilTenDigitsAreGiven() {
        Robolectric.setupActivity(GoPro.class);
        confirm((AlertDialog) ShadowDialog.getLatestDialog(), "12345", R.id.etPhone);
        // "12345" has five digits, so the first-launch dialog refuses it and PHONE stays unset.
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        assertFalse(premium.contains("PHONE"));

        Robolectric.setupActivity(GoPro.class);
        confirm((AlertDialog) ShadowDialog.getLatestDialog(), "9876543210", R.id.etPhone);
        assertEquals("9876543210", premium.getString("PHONE", null));

        // The number of shown dialogs must not change on the third launch, which proves no phone
        // dialog opens once PHONE is stored.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.setupActivity(GoPro.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachPackageStoresItsPriceAndUnpaidClearsIt() {
        premium.edit().putString("PHONE", "9876543210").commit();
        GoPro goPro = Robolectric.setupActivity(GoPro.class);
        // The three arrays line up by index: button i must store amounts[i] and packages[i], for
        // example one_week with 119.
        int[] buttons = {R.id.one_day, R.id.one_week, R.id.one_month, R.id.three_months, R.id.six_months, R.id.one_year};
        int[] amounts = {19, 119, 399, 999, 1999, 2999};
        String[] packages = {"one_day", "one_week", "one_month", "three_months", "six_months", "one_year"};
        for (int i = 0; i < buttons.length; i++) {
            goPro.findViewById(buttons[i]).performClick();
            assertEquals(amounts[i], premium.getInt("AMOUNT", 0));
            assertEquals(packages[i], premium.getString("PACKAGE", null));
            // No payment shadow is configured in this test. After idling, it expects the payment
            // to fail with a toast starting "Failed: " and both pending keys to be removed.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed: "));
            assertFalse(premium.contains("AMOUNT") || premium.contains("PACKAGE"));
        }
    }

    /**
     * The payment library's classes are listed as instrumented so that PaidInstamojoPay can
     * replace InstamojoPay.start.
     */
    @Test
    @Config(shadows = PaidInstamojoPay.class, instrumentedPackages = "instamojo.library")
    public void paidPurchaseReachesServerOnceAndErrorsAreShown() throws Exception {
        premium.edit().putString("PHONE", "9876543210").commit();
        GoPro goPro = Robolectric.setupActivity(GoPro.class);
        goPro.findViewById(R.id.one_month).performClick();
        TestServer.waitFor(() -> "Payment Success - Enjoy Pro Version".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(premium.contains("AMOUNT") || premium.contains("PACKAGE"));
        ApiInterface api = Apiclient.getApiclient().create(ApiInterface.class);
        // Asks the server directly, without the activity, whether the purchase was recorded under
        // the logged-in email.
        List<DataResponse> status = api.getPremiumStatus("gia@example.com").execute().body();
        assertEquals("ok", status.get(0).getStatus());
        assertEquals("one_month", status.get(1).getGetDetails().get(0).getGetPackage());

        // The shadow sends back the same paymentId on every call, so this second purchase is
        // expected to be reported as not reflected in the database.
        GoPro again = Robolectric.setupActivity(GoPro.class);
        again.findViewById(R.id.one_month).performClick();
        TestServer.waitFor(() -> "Payment Success - Not Reflected In Our Database".equals(ShadowToast.getTextOfLatestToast()));

        // No package stored: the server refuses the purchase.
        again.submitPremium("o-10", "t-10", "gopro-pay-2", "k-10");
        TestServer.waitFor(() -> "Something Went Wrong...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneDialogRefusesTextThatIsNoPhoneNumber() {
        premium.edit().putString("PHONE", "9876543210").commit();
        GoPro goPro = Robolectric.setupActivity(GoPro.class);
        // Called directly because PHONE is stored and no dialog opens on launch. This dialog's
        // field is android.R.id.edit, not R.id.etPhone.
        goPro.phoneDialoge();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm(dialog, "abc", android.R.id.edit);
        assertEquals("Invalid Phone Number", ((EditText) dialog.findViewById(android.R.id.edit)).getError().toString());
        // Invalid text puts an error on the field and keeps the dialog open, instead of showing a
        // toast.
        assertTrue(dialog.isShowing());
        // A number with a leading plus and country code is accepted, and acceptance dismisses the
        // dialog.
        confirm(dialog, "+919876543210", android.R.id.edit);
        assertFalse(dialog.isShowing());
    }
}
