// Stand-in for com.altemex.uniotaserver.client.UniOTAManagerListener of the OTA update client.
package com.altemex.uniotaserver.client;

public interface UniOTAManagerListener {
    void onEvent(UniOTAEvent.Event event, UniOTAEvent uniOTAEvent);

    void onError(UniOTAError error);

    void onResult(UniOTAResult result);
}
