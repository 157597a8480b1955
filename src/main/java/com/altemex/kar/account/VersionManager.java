/*
 * Returns a fixed version string through a static getter; never instantiated.
 */
package com.altemex.kar.account;

public class VersionManager {
    private static final String CURRENT_VERSION = "v0.9";
    private VersionManager() {

    }

    public static String getVersion() {
        return CURRENT_VERSION;
    }


}
