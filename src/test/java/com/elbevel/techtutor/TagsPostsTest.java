package com.elbevel.techtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagsPostsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static TagsPosts open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagsPosts.class).putExtra("TAG", tag);
        return Robolectric.buildActivity(TagsPosts.class, intent).setup().get();
    }

    @Test
    public void pagesThroughPostsOfTagAndUpCloses() throws Exception {
        TagsPosts posts = open("android");
        assertEquals("android", posts.getTitle().toString());
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Getting started with Android Studio",
                ((TextView) list.getChildAt(0).findViewById(R.id.text_view_item_article_title)).getText());
        assertEquals("14 Likes", ((TextView) list.getChildAt(0).findViewById(R.id.text_view_item_article_likes)).getText());

        list.scrollBy(0, 300);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.scrollBy(0, 2000);
        TestServer.waitFor(() -> "No More Post Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());

        shadowOf(posts).clickMenuItem(android.R.id.home);
        assertTrue(posts.isFinishing());
    }

    @Test
    public void failedPagesAreReportedAndAskedForAgain() throws Exception {
        TestServer.failing = true;
        TagsPosts failed = open("android");
        TestServer.waitFor(() -> "Request Failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, failed.findViewById(R.id.progressbar).getVisibility());

        TestServer.failing = false;
        TagsPosts posts = open("android");
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        TestServer.failing = true;
        ShadowToast.reset();
        list.scrollBy(0, 10);
        TestServer.waitFor(() -> "Request Failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, posts.findViewById(R.id.progressbar).getVisibility());
        TestServer.failing = false;
        list.scrollBy(0, 10);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void tagWithoutPostsFindsNothing() throws Exception {
        open("cobol");
        TestServer.waitFor(() -> "No Result Found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
