/*
 * Robolectric tests of PostsCommentActivity opened for one post with a given email and timestamp.
 * One test lists comments and sends two through the server. The other sets TestServer.failing and
 * checks that both loading and sending report the failure, hide their progress bars and keep the
 * typed text.
 */
package com.elbevel.techtutor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elbevel.techtutor.getcomments.PostsCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostsCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * The activity takes the post id, commenter email and timestamp from the intent extras;
     * setup() drives it to the resumed state.
     */
    private static PostsCommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostsCommentActivity.class)
                .putExtra("ID", 7).putExtra("EMAIL", "cal@example.com").putExtra("DATE", "2026-12-17 12:00:00");
        return Robolectric.buildActivity(PostsCommentActivity.class, intent).setup().get();
    }

    @Test
    public void commentsAreListedAndSent() throws Exception {
        PostsCommentActivity activity = open();
        // Post 7 starts with no comments, and the screen reports that with a toast.
        TestServer.waitFor(() -> "No comments found".equals(ShadowToast.getTextOfLatestToast()));

        EditText box = activity.findViewById(R.id.edittext_commentbox);
        activity.findViewById(R.id.button_commentbox_send).performClick();
        // An empty box is refused with a toast before any request is made.
        assertEquals("Write some comments", ShadowToast.getTextOfLatestToast());

        RecyclerView list = activity.findViewById(R.id.reyclerview_message_list);
        String[] sent = {"first!", "second"};
        for (int i = 0; i < sent.length; i++) {
            box.setText(sent[i]);
            activity.findViewById(R.id.button_commentbox_send).performClick();
            // count is final so the lambda can capture it. After sending comment i, the list must
            // show i+1 rows.
            final int count = i + 1;
            TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
            // A successful send clears the box.
            assertEquals("", box.getText().toString());
        }
        for (int i = 0; i < sent.length; i++) {
            assertEquals(sent[i], ((TextView) list.getChildAt(i).findViewById(R.id.comment_text)).getText());
            // Every row shows the DATE extra as its time, so the shown time is the one sent, not
            // the device clock.
            assertEquals("2026-12-17 12:00:00", ((TextView) list.getChildAt(i).findViewById(R.id.comment_time)).getText());
        }
    }

    @Test
    public void serverErrorIsReportedWhenListingAndSending() throws Exception {
        TestServer.failing = true;
        PostsCommentActivity activity = open();
        TestServer.waitFor(() -> "Request Failed...".equals(ShadowToast.getTextOfLatestToast()));
        // The list's progress bar is hidden even when loading fails.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_comment_list).getVisibility());

        // Clears the earlier failure toast, so the next wait can match only a toast caused by the
        // send.
        ShadowToast.reset();
        EditText box = activity.findViewById(R.id.edittext_commentbox);
        box.setText("lost?");
        activity.findViewById(R.id.button_commentbox_send).performClick();
        TestServer.waitFor(() -> "Request Failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // A failed send keeps the text so it can be sent again.
        assertEquals("lost?", box.getText().toString());
    }
}
