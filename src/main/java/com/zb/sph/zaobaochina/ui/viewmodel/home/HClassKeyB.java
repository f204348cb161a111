/*
 * Same pairing as HClassKeyA: a public static name string for NewsListViewModel and a typed static
 * field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class HClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel";
    static NewsListViewModel keepFieldType;
}
