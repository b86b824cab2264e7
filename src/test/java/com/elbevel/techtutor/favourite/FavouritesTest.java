package com.elbevel.techtutor.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbevel.techtutor.IntroActivity;
import com.elbevel.techtutor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ItemDb item(String aid, String title, String likes) {
        ItemDb item = new ItemDb();
        item.setAid(aid);
        item.setImages("http://127.0.0.1:1/" + aid + ".png");
        item.setVideo_type("none");
        item.setVideo("");
        item.setTitle(title);
        item.setContent("About " + title);
        item.setColor("#C62828");
        item.setType("image");
        item.setViews("120");
        item.setLikes(likes);
        item.setCreated("2026-11-02 09:15:00");
        item.setEnabled("1");
        item.setComment("3");
        item.setTags("android");
        return item;
    }

    @Test
    public void storeAddsListsFindsAndRemoves() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.AddtoFavorite(item("1", "Getting started", "14"));
        db.AddtoFavorite(item("2", "Kotlin for Java developers", "9"));
        db.AddtoFavorite(item("1", "Getting started", "14"));

        List<ItemDb> all = db.getAllData();
        assertEquals(3, all.size());
        ItemDb second = all.get(1);
        String[] got = {second.getAid(), second.getImages(), second.getVideo_type(), second.getVideo(),
                second.getTitle(), second.getContent(), second.getColor(), second.getType(), second.getViews(),
                second.getLikes(), second.getCreated(), second.getEnabled(), second.getComment(), second.getTags()};
        String[] want = {"2", "http://127.0.0.1:1/2.png", "none", "", "Kotlin for Java developers",
                "About Kotlin for Java developers", "#C62828", "image", "120", "9", "2026-11-02 09:15:00", "1", "3", "android"};
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], got[i]);
        }

        assertEquals(2, db.getFavRow("1").size());
        assertTrue(db.getFavRow("7").isEmpty());
        db.RemoveFav(all.get(0));
        assertTrue(db.getFavRow("1").isEmpty());
        assertEquals(1, db.getAllData().size());

        DatabaseHandler.DatabaseManager manager = DatabaseHandler.DatabaseManager.INSTANCE;
        manager.init(context);
        assertFalse(manager.isDatabaseClosed());
        manager.closeDatabase();
        assertTrue(manager.isDatabaseClosed());
    }

    @Test
    public void adapterShowsRowsAndFiltersByTitle() {
        Activity activity = Robolectric.setupActivity(IntroActivity.class);
        List<ItemDb> items = new java.util.ArrayList<>();
        items.add(item("1", "Getting started", "14"));
        items.add(item("2", "Kotlin for Java developers", "9"));
        FavoriteAdapter adapter = new FavoriteAdapter(activity, R.layout.item_post, items, 0, activity);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        View row = adapter.getView(1, null, list);
        assertEquals("Kotlin for Java developers", text(row, R.id.text_view_item_article_title));
        assertEquals("9 Likes", text(row, R.id.text_view_item_article_likes));
        assertEquals("120 Views", text(row, R.id.text_view_item_article_views));
        assertEquals("3 Comments", text(row, R.id.text_view_item_article_comments));
        assertEquals("2026-11-02 09:15:00", text(row, R.id.text_view_item_article_time));

        adapter.filter("KOTLIN");
        assertEquals(1, list.getCount());
        assertEquals("Kotlin for Java developers", adapter.getItem(0).getTitle());
        adapter.filter("");
        assertEquals(2, list.getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
