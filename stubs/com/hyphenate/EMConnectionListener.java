// Stand-in for the Hyphenate chat SDK's EMConnectionListener: hears login (connected) and logout (disconnected).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
