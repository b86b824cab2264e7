package com.elbevel.techtutor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevel.techtutor.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationBehaviorTest {

    @Test
    public void barSlidesAwayOnScrollDownAndBackOnScrollUp() {
        Activity activity = Robolectric.setupActivity(IntroActivity.class);
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        NestedScrollView content = new NestedScrollView(activity);
        TextView tall = new TextView(activity);
        tall.setHeight(3000);
        content.addView(tall);
        coordinator.addView(content, new CoordinatorLayout.LayoutParams(-1, -1));
        BottomNavigationView bar = new BottomNavigationView(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, 120);
        params.gravity = Gravity.BOTTOM;
        params.setBehavior(new BottomNavigationBehavior());
        coordinator.addView(bar, params);
        activity.setContentView(coordinator, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, bar.getHeight());

        int[] consumed = new int[2];
        content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        content.dispatchNestedPreScroll(0, 40, consumed, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(120f, bar.getTranslationY(), 0.01);

        content.dispatchNestedPreScroll(0, -40, consumed, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, bar.getTranslationY(), 0.01);
        content.stopNestedScroll();
    }
}
