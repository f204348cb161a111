/*
 * Stand-in for the BytePlus (Volcengine) AppLog SDK, which no reachable registry serves; the tree
 * names its classes under short package names (tracker, encryption) and R8 names
 * (com.bytedance.bdtracker.*). Only the members the app calls. Events are kept in memory and sent
 * nowhere.
 */
package com.bytedance.bdtracker;

import tracker.InitConfig;

public final class n2_2 {
    private n2_2() {
    }

    /** Applies the SDK's regional endpoint setup to a config; the stand-in has no endpoint, so it changes nothing. */
    public static void b(InitConfig config) {
    }
}
