/*
 * Stand-in for the Singular attribution SDK, which no reachable registry serves: the members the
 * app calls only. It keeps the configuration and sends nothing anywhere.
 */
package com.singular.sdk;

import android.content.Context;

public final class Singular {
    private static SingularConfig config;

    private Singular() {
    }

    /** Keeps the configuration; false when the key or secret is missing. */
    public static boolean init(Context context, SingularConfig singularConfig) {
        if (context == null || singularConfig == null || singularConfig.apiKey == null || singularConfig.secret == null) {
            return false;
        }
        config = singularConfig;
        return true;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
