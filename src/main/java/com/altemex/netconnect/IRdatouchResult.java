/*
 * Outcome of one attempt: success and cancel flags, a BSSID and an InetAddress.
 */
package com.altemex.netconnect;

import java.net.InetAddress;

public interface IRdatouchResult {

    public boolean isSuc();

    public String getBssid();

    public boolean isCancelled();

    public InetAddress getInetAddress();
}
