/*
 * Robolectric tests of MyAccount for a premium user and for a free user. Premium state is written
 * straight into the PREMIUM_USER preferences instead of being bought. The screen is then checked
 * through its text views, view visibility, ad listener and profile image.
 */
package com.elbevel.techtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login(context, "Mia", "mia@example.com");
    }

    /**
     * Reads a TextView's text as a String so it can be compared with assertEquals.
     */
    private static String text(MyAccount account, int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumUserSeesPackageAndDatesAndNoGoPro() throws Exception {
        // The profile URL is built from the same techtutor.api property that sets the API address,
        // so the picture load can finish against the test server.
        context.getSharedPreferences("LOGED_IN", Context.MODE_PRIVATE).edit()
                .putString("PROFILE", System.getProperty("techtutor.api") + "images/profile.png").commit();
        // ACTIVATED and EXPIRY each hold one "date time" string; the screen is expected to split
        // each at the space into separate date and time views.
        context.getSharedPreferences("PREMIUM_USER", Context.MODE_PRIVATE).edit().putString("PACKAGE", "one_week")
                .putString("ACTIVATED", "2026-12-17 10:00:00").putString("EXPIRY", "2026-12-24 10:00:00").commit();
        MyAccount account = Robolectric.setupActivity(MyAccount.class);
        assertEquals("Mia", text(account, R.id.user_name));
        assertEquals("mia@example.com", text(account, R.id.user_email));
        assertEquals("One Week", text(account, R.id.package_name));
        // one_week shows as ₹ 119.00, the same 119 GoPro stores for that package, with two
        // decimals.
        assertEquals("₹ 119.00", text(account, R.id.package_price));
        assertEquals("2026-12-17", text(account, R.id.activated));
        assertEquals("10:00:00", text(account, R.id.activated_time));
        assertEquals("2026-12-24", text(account, R.id.expiry));
        assertEquals("10:00:00", text(account, R.id.expiry_time));
        assertEquals(View.GONE, account.findViewById(R.id.goPro).getVisibility());
        // A null ad listener shows that no ad was requested for a premium user.
        assertNull(((AdView) account.findViewById(R.id.adView)).getAdListener());
        ImageView profile = account.findViewById(R.id.image_view_profile_user_activity);
        // Glide loads asynchronously, so the test waits until the image view has a drawable.
        TestServer.waitFor(() -> profile.getDrawable() != null);
    }

    @Test
    public void freeUserGetsAdRequestAndGoProOpensPurchase() {
        // No PREMIUM_USER values are written, so the screen treats the user as free.
        MyAccount account = Robolectric.setupActivity(MyAccount.class);
        assertEquals("Mia", text(account, R.id.user_name));
        AdView ad = account.findViewById(R.id.adView);
        assertNotNull(ad.getAdListener());
        // Idling runs the work posted after the ad request; the test expects the ad view to be
        // GONE afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
        // A free user has no time or price to show, so these views must be hidden.
        for (int id : new int[]{R.id.activated_time, R.id.expiry_time, R.id.package_price}) {
            assertEquals(View.GONE, account.findViewById(id).getVisibility());
        }
        account.findViewById(R.id.goPro).performClick();
        assertEquals(GoPro.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // Opening GoPro also finishes MyAccount, so Back does not return to it.
        assertTrue(account.isFinishing());
    }
}
