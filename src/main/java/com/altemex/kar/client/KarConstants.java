package com.altemex.kar.client;

/**
 * Server addresses of the SDK. All three come from the one setting, the Java system property
 * "kar.server" (default http://127.0.0.1:18180); the paths of the three servers don't collide.
 */
public class KarConstants {

    public static final String SERVER_DOMAIN = System.getProperty("kar.server", "http://127.0.0.1:18180");

    public static final String ACCOUNT_SERVER_DOMAIN = SERVER_DOMAIN;

    public static final String CHAT_SERVER_DOMAIN = SERVER_DOMAIN;
}
