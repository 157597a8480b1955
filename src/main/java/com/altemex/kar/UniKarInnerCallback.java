package com.altemex.kar;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

/**
 * Callback of the HTTP layer to the SDK's managers.
 */
public interface UniKarInnerCallback {
    void onError(KarError karError);

    void onResult(KarResult karResult);

    default void onEvent(KarEvent karEvent) {
    }
}
