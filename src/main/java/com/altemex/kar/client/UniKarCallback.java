package com.altemex.kar.client;

/**
 * Callback of the SDK's asynchronous calls to the app.
 */
public interface UniKarCallback {
    void onEvent(KarEvent event);

    void onError(KarError error);

    void onResult(KarResult result);
}
