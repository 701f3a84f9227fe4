// Stand-in for the Hyphenate chat SDK's EMConnectionListener: told when the client connects or drops.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
