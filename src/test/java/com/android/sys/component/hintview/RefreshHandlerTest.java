package com.android.sys.component.hintview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
