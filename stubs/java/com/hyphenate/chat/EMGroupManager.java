// Stand-in for the Hyphenate chat SDK's EMGroupManager. The app has no group chats, so the
// stand-in keeps no groups and loading them finds none.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
