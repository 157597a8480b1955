// Stand-in for com.hyphenate.EMConnectionListener of the Hyphenate (Easemob) IM SDK: told by the
// in-memory IM stand-in (com.hyphenate.chat.EMClient) when a login connects.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
