// Stands in for the chat SDK's com.hyphenate.EMConnectionListener (connection state of the chat service).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
