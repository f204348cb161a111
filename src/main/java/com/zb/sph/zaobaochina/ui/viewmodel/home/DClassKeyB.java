/*
 * Same pairing as DClassKeyA: a public static name string for HomeMainViewModel and a typed static
 * field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class DClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel";
    static HomeMainViewModel keepFieldType;
}
