/*
 * Reads an OkHttp response body into a String.
 */
package com.altemex.kar.util;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads a response body as text.
 */
public class IOStreamUtils {

    public static String formatResponse(Response response) {
        try {
            // string() consumes the body, so it can be read only once; an IOException is printed
            // and gives null.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
