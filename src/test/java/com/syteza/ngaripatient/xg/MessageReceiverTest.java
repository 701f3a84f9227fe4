/*
 * Sends two push broadcasts through the application to MessageReceiver while Home is open. A shown
 * notification must raise MessageReceiver.unreadCount to 1 and reveal the new-message marker on
 * Home. A click must start Home, which, when built from that intent, opens on the Tab2 tab.
 */
package com.syteza.ngaripatient.xg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void shownNotificationRaisesCountAndClickOpensMessagesTab() {
        // Home needs a saved account to set up, so one is saved before Home is built.
        TestSupport.savedAccount("13700040003");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(XGPushBaseReceiver.TYPE_SHOWED));
        // Broadcasts are delivered on the main looper, so it must run before the count is read.
        ShadowLooper.idleMainLooper();
        // unreadCount is static, so this expects 1 only if nothing earlier in this JVM raised it.
        assertEquals(1, MessageReceiver.unreadCount);
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_msg).getVisibility());

        // Drains every intent already started, so the next one read is the one the click sends.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // A click broadcast carries custom content, here an empty JSON object.
        app.sendBroadcast(push(XGPushBaseReceiver.TYPE_CLICKED).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{}"));
        ShadowLooper.idleMainLooper();
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Tab2", ((TabHost) opened.findViewById(R.id.tabhost)).getCurrentTabTag());
    }

    private static Intent push(String type) {
        return new Intent(XGPushBaseReceiver.ACTION).putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
    }
}
