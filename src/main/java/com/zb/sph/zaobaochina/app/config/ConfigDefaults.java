/*
 * Keeps a single instance, created when the class initializes and exposed through INSTANCE, and
 * sets $stable to 0.
 */
package com.zb.sph.zaobaochina.app.config;

public final class ConfigDefaults {
    public static final int $stable;
    public static final ConfigDefaults INSTANCE;

    static {
        ConfigDefaults configDefaults = new ConfigDefaults();
        INSTANCE = configDefaults;
        $stable = 0;
    }
}
