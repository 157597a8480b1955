/*
 * Receives a raw OkHttp Response with its request tag, or a KarError.
 */
package com.altemex.kar.callback;

import com.altemex.kar.client.KarError;

import okhttp3.Response;

public interface OkHttpCallback {
    void onResponse(Object reqTag, Response response);

    void onResponseError(KarError error);
}
