package com.elbevel.techtutor.slider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elbevel.techtutor.IntroActivity;
import com.elbevel.techtutor.R;
import com.elbevel.techtutor.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    @Test
    public void pagesShowLoadingThenServedImageOrAlert() throws Exception {
        TestServer.start();
        String base = System.getProperty("techtutor.api") + "images/";
        List<SliderUtils> slides = new ArrayList<>();
        for (String name : new String[]{"red.png", "blue.png", "missing.png"}) {
            SliderUtils slide = new SliderUtils();
            slide.setSliderImageUrl(base + name);
            slides.add(slide);
        }
        Activity activity = Robolectric.setupActivity(IntroActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setOffscreenPageLimit(2);
        activity.setContentView(pager);
        pager.setAdapter(new ViewPagerAdapter(slides, activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.loading, shadowOf(page(pager, i).getDrawable()).getCreatedFromResId());
        }

        TestServer.waitFor(() -> {
            // ImageLoader hands on its answers in batches, 100 ms after they arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < 3; i++) {
                if (shadowOf(page(pager, i).getDrawable()).getCreatedFromResId() == R.drawable.loading) {
                    return false;
                }
            }
            return true;
        });
        List<Integer> widths = new ArrayList<>();
        int alerts = 0;
        for (int i = 0; i < 3; i++) {
            Drawable shown = page(pager, i).getDrawable();
            if (shadowOf(shown).getCreatedFromResId() == android.R.drawable.ic_dialog_alert) {
                alerts++;
            } else {
                widths.add(((BitmapDrawable) shown).getBitmap().getWidth());
            }
        }
        Collections.sort(widths);
        assertEquals(Arrays.asList(64, 80), widths);
        assertEquals(1, alerts);
    }

    private static ImageView page(ViewPager pager, int index) {
        return (ImageView) pager.getChildAt(index);
    }
}
