/*
 * Checks that LoadMessageManager shows the newest page of a chat conversation and adds older
 * messages on pull to refresh. A conversation with a unique peer is filled with 25 received text
 * messages, and the manager is bound to a RefreshHandler's list. The first setRefresh shows 20 of
 * them, and an auto refresh adds the remaining 5 at the top.
 */
package com.hyphenate.easeui.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.sys.component.hintview.RefreshHandler;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoadMessageManagerTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void showsLatestPageThenPullPagesInOlderMessages() {
        // nanoTime makes the peer unique, so messages from other runs do not mix in.
        String peer = "pager" + System.nanoTime();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(peer, EMConversation.EMConversationType.Chat, true);
        // m0 to m24 are inserted in order, so m24 is the newest.
        for (int i = 0; i < 25; i++) {
            conversation.insertMessage(EMMessage.createTxtReceiveMessage("m" + i, peer));
        }
        EMClient.getInstance().chatManager().loadAllConversations();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshHandler handler = new RefreshHandler(activity, RefreshHandler.ContentType.ListView);
        activity.setContentView(handler.getPtrFrame());
        LoadMessageManager manager = new LoadMessageManager();
        manager.init(handler, peer, 1, null, null);
        manager.setRefresh();
        // The first page is the newest 20 messages, m5 to m24, with the oldest of them first.
        assertEquals(20, handler.getListView().getAdapter().getCount());
        assertEquals("m5", text(manager.getItem(0)));

        handler.setAutoRefresh(true);
        // The auto refresh acts as the pull; the five older messages, m0 to m4, are added before
        // the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, handler.getListView().getAdapter().getCount());
        assertEquals("m0", text(manager.getItem(0)));
    }

    private static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }
}
