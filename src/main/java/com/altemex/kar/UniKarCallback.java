package com.altemex.kar;

/**
 * A manager that reports to the app's callback.
 */
public interface UniKarCallback {
    void setKarCallback(com.altemex.kar.client.UniKarCallback callback);
}
