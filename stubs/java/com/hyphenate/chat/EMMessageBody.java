// Stand-in for the Hyphenate chat SDK's EMMessageBody: the content part of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
