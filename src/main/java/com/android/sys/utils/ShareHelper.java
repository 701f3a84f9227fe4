/*
 * Builds a WeChat web-page message with title, description and an optional JPEG thumbnail, wraps
 * it in a send request and sends it. The request goes through the static handle WXApiHelper keeps,
 * which this helper's constructor replaces.
 */
package com.android.sys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares web pages to WeChat through the helper's handle.
 */
public class ShareHelper extends WXApiHelper {

    public ShareHelper(Context context) {
        super(context);
    }

    /** To the moments timeline when timeline, else to a chat. thumb may be null. */
    public void shareWebPage(String url, String title, Bitmap thumb, String description, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is compressed at quality 90 into memory and its bytes become thumbData as
            // they are, with no resizing here.
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix makes the transaction text differ between calls made at different
        // times.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getApi().sendReq(req);
    }
}
