/*
 * Checks RefreshHandler, which wraps list or scroll content in a pull-to-refresh frame and reports
 * refresh and load-more through listeners. The first test relies on auto refresh and a tall
 * screen. The second drives the frame with synthetic touch events to show that a pull refreshes
 * only when the scroll content is at its top. Listener calls are counted in small arrays because
 * lambdas can change only the contents of effectively final references.
 */
package com.android.sys.component.hintview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class RefreshHandlerTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void refreshesAndLoadsMoreAtListEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshHandler handler = new RefreshHandler(activity, RefreshHandler.ContentType.ListView);
        activity.setContentView(handler.getPtrFrame());
        final int[] calls = new int[2];
        handler.setRefreshListener(() -> calls[0]++);
        handler.setLoadMoreListener(() -> calls[1]++);
        handler.setAutoRefresh(true);
        handler.getListView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}));

        // One second of looper time must produce exactly one auto refresh and exactly one
        // load-more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }

    @Test
    public void scrollViewContentRefreshesOnlyWhenAtItsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshHandler handler = new RefreshHandler(activity, RefreshHandler.ContentType.ScrollView);
        ScrollView scrollView = new ScrollView(activity);
        View tall = new View(activity);
        // A minimum height of 5000 px makes the scroll view scrollable, so an offset of 2000 is a
        // real position away from the top.
        tall.setMinimumHeight(5000);
        scrollView.addView(tall);
        handler.getHintLayout().setContentView(scrollView);
        activity.setContentView(handler.getPtrFrame());
        final int[] refreshes = new int[1];
        handler.setRefreshListener(() -> refreshes[0]++);
        // Idles so that layout has happened before scrolling.
        shadowOf(Looper.getMainLooper()).idle();

        // Scrolled away from the top, the same pull must be left to the scroll view and start no
        // refresh.
        scrollView.scrollTo(0, 2000);
        pullDown(handler.getPtrFrame());
        assertEquals(0, refreshes[0]);
        scrollView.scrollTo(0, 0);
        pullDown(handler.getPtrFrame());
        assertEquals(1, refreshes[0]);
    }

    /**
     * Sends a down event at y=100, then moves every 50 px from 150 to 700 in twelve steps, then an
     * up event at 700: a 600 px downward drag. All events share one timestamp.
     */
    private static void pullDown(PtrFrameLayout frame) {
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
