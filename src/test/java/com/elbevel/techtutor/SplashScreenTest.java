/*
 * Robolectric tests of SplashScreen. With a logged-in premium user, it copies the server's premium
 * record into PREMIUM_USER. With or without a login, it opens IntroActivity after a real-time
 * delay and finishes.
 */
package com.elbevel.techtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * The format of ACTIVATED and EXPIRY, used to parse both for the date arithmetic below.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void launchStoresPremiumAndOpensIntro() throws Exception {
        String email = "splash@example.com";
        ApiInterface api = Apiclient.getApiclient().create(ApiInterface.class);
        // The paymentId includes nanoTime, so this purchase differs from any earlier one the
        // server has recorded.
        assertEquals("ok", api.performUserPremium("Sam", email, "Pixel", "serial", "o1", "t1", "splash-" + System.nanoTime(),
                "tok", 119, "one_week").execute().body().getUserResponse());
        TestServer.login(context, "Sam", email);

        final SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        final SharedPreferences premium = context.getSharedPreferences("PREMIUM_USER", Context.MODE_PRIVATE);
        // The premium record arrives asynchronously after launch, so the test waits for PACKAGE to
        // appear.
        TestServer.waitFor(() -> premium.getString("PACKAGE", null) != null);
        assertEquals("one_week", premium.getString("PACKAGE", null));
        assertEquals(email, premium.getString("EMAIL", null));
        LocalDateTime activated = LocalDateTime.parse(premium.getString("ACTIVATED", null), TIME);
        // one_week means exactly seven days: EXPIRY must equal ACTIVATED plus seven days, to the
        // second.
        assertEquals(activated.plusDays(7), LocalDateTime.parse(premium.getString("EXPIRY", null), TIME));

        // Nothing is started right away; the next screen waits for the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This is a real sleep, so the splash delay must be shorter than 4.3 seconds of wall-clock
        // time for the assertions to hold.
        Thread.sleep(4300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchWithoutLoginAsksNothingAndStillOpensIntro() throws Exception {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Thread.sleep(4300);
        assertEquals(IntroActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Without a login no premium record is fetched, so PACKAGE stays absent.
        assertFalse(context.getSharedPreferences("PREMIUM_USER", Context.MODE_PRIVATE).contains("PACKAGE"));
    }
}
