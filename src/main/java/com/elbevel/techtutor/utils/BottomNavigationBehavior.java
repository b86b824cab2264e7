/*
 * Slides a BottomNavigationView out of sight while nested content scrolls down and back in when it
 * scrolls up. CoordinatorLayout first calls onStartNestedScroll, which accepts only purely
 * vertical scrolls. After that, each onNestedPreScroll step picks show or hide from the sign of
 * dy.
 */
package com.elbevel.techtutor.utils;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * HIDE BOTOMNAVIGATION AFTER SCROOL
 * */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * CoordinatorLayout needs this constructor when the behavior is declared in XML through
     * layout_behavior.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling counts as a dependency, so dependent-view callbacks fire for it.
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target,
                                  int dx, int dy, int[] consumed) {
        // A zero dy leaves the view as it is. consumed is never written, so the scrolling view
        // still receives the whole distance.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        // Translating by the view's own height moves it fully below its laid-out position. A
        // height of 0 before layout gives no visible movement.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,
                                       View directTargetChild, View target, int axes) {
        // The axes are compared with ==, so a mask that combines vertical and horizontal returns
        // false and the behavior ignores that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
