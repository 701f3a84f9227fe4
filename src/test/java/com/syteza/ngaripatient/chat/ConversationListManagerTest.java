/*
 * Checks that ConversationListManager reports the unread total through its callback and builds
 * each conversation's summary from its last message. The baseline total is read first because the
 * chat store may already hold conversations. Two unread messages then go into a new conversation:
 * a plain text and a card.
 */
package com.syteza.ngaripatient.chat;

import static org.junit.Assert.assertEquals;

import com.android.sys.component.SysApplication;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConversationListManagerTest {

    @Test
    public void listAndUnreadCountComeFromTheConversations() {
        ConversationListManager manager = ConversationListManager.getInstance(SysApplication.getInstance());
        // Starts at -1 so that a callback that never ran would show; the array lets the lambda
        // write the value.
        int[] unread = {-1};
        manager.setUnreadCountCallback(count -> unread[0] = count);
        manager.refresh();
        ShadowLooper.idleMainLooper();
        int before = unread[0];

        // nanoTime makes the peer new, so its conversation holds only these two messages.
        String peer = "doctor" + System.nanoTime();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(peer, EMConversation.EMConversationType.Chat, true);
        conversation.insertMessage(EMMessage.createTxtReceiveMessage("hello", peer));
        EMMessage card = EMMessage.createTxtReceiveMessage("text://share?json={\"name\":\"Li\"}", peer);
        card.setAttribute("docName", "Zhang");
        conversation.insertMessage(card);
        manager.refresh();
        ShadowLooper.idleMainLooper();

        assertEquals(before + 2, unread[0]);
        // The new conversation is listed first, and the card summary joins the docName attribute
        // with the name from the card's JSON.
        assertEquals("Zhang向您推荐了[Li]", manager.conversations.get(0).content);
    }
}
