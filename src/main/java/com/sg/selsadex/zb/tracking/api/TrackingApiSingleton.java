/*
 * Holds one eagerly created shared instance, with no state or behaviour.
 */
package com.sg.selsadex.zb.tracking.api;

public final class TrackingApiSingleton {
    public static final TrackingApiSingleton INSTANCE = new TrackingApiSingleton();
}
