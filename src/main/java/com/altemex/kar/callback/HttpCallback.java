/*
 * Receives a typed response with its status code, or an error message.
 */
package com.altemex.kar.callback;

public interface HttpCallback<T> {
    void onResponse(int statusCode, String throwable, T response);

    void onError(String errorMessage);
}
