/*
 * Robolectric tests of the support flow. SupportActivity is prefilled from the login,
 * SigninSupportActivity starts empty, and ShowSupportRequests lists what was sent. Messages go
 * through the send helper, which waits for any toast. Results are checked through toast text,
 * field contents, list rows and, once, a direct API query. TestServer.failing is set to drive the
 * screens down their failure paths.
 */
package com.elbevel.techtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.constants.DataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Reads a view's text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Resets toasts first, so the wait below ends only on a toast caused by this send and not on
     * one left from an earlier step.
     */
    private static void send(Activity activity, String message) throws Exception {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.support_input_message)).setText(message);
        activity.findViewById(R.id.support_send).performClick();
        // Any toast ends the wait, success or failure; callers then assert which one it was.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void signedInUserSendsRequestsAndListsThem() throws Exception {
        TestServer.login(context, "Sue", "sue@example.com");
        SupportActivity support = Robolectric.setupActivity(SupportActivity.class);
        // Name and email are filled from the login, not typed.
        assertEquals("Sue", text(support, R.id.support_input_name));
        assertEquals("sue@example.com", text(support, R.id.support_input_email));
        // An empty message is refused before any request is made.
        send(support, "");
        assertEquals("Please fill all fields...", ShadowToast.getTextOfLatestToast());
        for (String message : new String[]{"App crashes on start", "Videos do not play"}) {
            send(support, message);
            assertEquals("Request Sent Successfully", ShadowToast.getTextOfLatestToast());
            // Each successful send clears only the message field.
            assertEquals("", text(support, R.id.support_input_message));
        }

        support.findViewById(R.id.support_my_requests).performClick();
        Intent next = shadowOf(support).getNextStartedActivity();
        assertEquals(ShowSupportRequests.class.getName(), next.getComponent().getClassName());
        // Launches the list screen with the exact intent the button produced.
        ShowSupportRequests requests = Robolectric.buildActivity(ShowSupportRequests.class, next).setup().get();
        RecyclerView list = requests.findViewById(R.id.reyclerview_message_list);
        // Two rows are expected because this email sent exactly two requests, listed in the order
        // they were sent.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("App crashes on start", ((TextView) list.getChildAt(0).findViewById(R.id.request_message)).getText());
        assertEquals("Videos do not play", ((TextView) list.getChildAt(1).findViewById(R.id.request_message)).getText());
    }

    @Test
    public void tapOutsideTheFieldHidesTheKeyboard() {
        SupportActivity support = Robolectric.setupActivity(SupportActivity.class);
        EditText message = support.findViewById(R.id.support_input_message);
        message.requestFocus();
        shadowOf(support).setCurrentFocus(message);
        InputMethodManager imm = (InputMethodManager) support.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(message, 0);
        long now = SystemClock.uptimeMillis();
        // A touch-down at (5000, 5000), outside the field, is expected to clear focus and hide the
        // soft keyboard.
        support.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        assertFalse(message.hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void userWithoutRequestsIsTold() throws Exception {
        TestServer.login(context, "Nia", "nia@example.com");
        // This email sent nothing, so the list screen reports that with a toast.
        Robolectric.setupActivity(ShowSupportRequests.class);
        TestServer.waitFor(() -> "No requests found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverErrorIsReportedOnEveryScreen() throws Exception {
        TestServer.login(context, "Sue", "sue@example.com");
        // Set before any screen opens, so both the list load and the sends fail.
        TestServer.failing = true;
        ShowSupportRequests requests = Robolectric.setupActivity(ShowSupportRequests.class);
        TestServer.waitFor(() -> "Request Failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, requests.findViewById(R.id.progress_bar_comment_list).getVisibility());
        // Both forms use the same field ids, so one loop fills and sends on each.
        for (Class<? extends Activity> form : Arrays.asList(SupportActivity.class, SigninSupportActivity.class)) {
            // Name and email are typed by hand because SigninSupportActivity does not prefill
            // them.
            Activity support = Robolectric.setupActivity(form);
            ((EditText) support.findViewById(R.id.support_input_name)).setText("Sue");
            ((EditText) support.findViewById(R.id.support_input_email)).setText("sue@example.com");
            send(support, "Videos do not play");
            assertEquals("Request Failed...", ShadowToast.getTextOfLatestToast());
            // A failed send keeps the message so it is not lost.
            assertEquals("Videos do not play", text(support, R.id.support_input_message));
        }
    }

    @Test
    public void signedOutFormStartsEmptyAndSends() throws Exception {
        // A login exists, yet this form still starts empty, which the asserts below check.
        TestServer.login(context, "Sue", "sue@example.com");
        SigninSupportActivity support = Robolectric.setupActivity(SigninSupportActivity.class);
        assertEquals("", text(support, R.id.support_input_name));
        assertEquals("", text(support, R.id.support_input_email));
        send(support, "I cannot sign in");
        // With name and email empty, the message alone is refused.
        assertEquals("Please fill all fields...", ShadowToast.getTextOfLatestToast());
        ((EditText) support.findViewById(R.id.support_input_name)).setText("Ola");
        ((EditText) support.findViewById(R.id.support_input_email)).setText("ola@example.com");
        send(support, "I cannot sign in");
        assertEquals("Request Sent Successfully", ShadowToast.getTextOfLatestToast());

        ApiInterface api = Apiclient.getApiclient().create(ApiInterface.class);
        // Reads back through the API, not the screen, to see what the server stored under the
        // typed email.
        List<DataResponse> answer = api.getRequests("ola@example.com").execute().body();
        assertEquals("ok", answer.get(0).getStatus());
        assertEquals("I cannot sign in", answer.get(1).getSupport().get(0).getMessage());
        // The stored date must be a four-digit year and two-digit month and day, then two-digit
        // hour, minute and second, with the date and time separated by a space.
        assertTrue(answer.get(1).getSupport().get(0).getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
