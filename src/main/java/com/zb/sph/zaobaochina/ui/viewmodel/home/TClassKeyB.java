/*
 * Same pairing as TClassKeyA: a name string for HomeViewModel2 and a typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class TClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2";
    static HomeViewModel2 keepFieldType;
}
