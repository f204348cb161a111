/*
 * Same pairing as XClassKeyA: a public static name string for WebContentViewModel and a typed
 * static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class XClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel";
    static WebContentViewModel keepFieldType;
}
