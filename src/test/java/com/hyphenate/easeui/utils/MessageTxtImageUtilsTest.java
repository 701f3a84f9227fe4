package com.hyphenate.easeui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTxtImageUtilsTest {

    @Test
    public void tellsDoctorCardImageAndTemplateApart() {
        EMMessage card = message("text://share?json={}");
        EMMessage image = message("img:a/b.jpg");
        EMMessage tips = message("text://tips?content=x");
        assertTrue(MessageTxtImageUtils.isDocorCard(card));
        assertFalse(MessageTxtImageUtils.isImage((EMTextMessageBody) card.getBody()));
        assertTrue(MessageTxtImageUtils.isImage((EMTextMessageBody) image.getBody()));
        assertFalse(MessageTxtImageUtils.isUriMessage(image));
        assertTrue(MessageTxtImageUtils.isTips(tips));
        assertFalse(MessageTxtImageUtils.isDocorCard(tips));
    }

    @Test
    public void cardOfAnotherSchemeIsNoTemplate() {
        assertFalse(MessageTxtImageUtils.isDocorCard(message("https://share?json={}")));
    }

    /**
     * Every case is a received text message from the same sender, so only the body text differs
     * between them.
     */
    private static EMMessage message(String text) {
        return EMMessage.createTxtReceiveMessage(text, "doctor");
    }
}
