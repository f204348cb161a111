/*
 * Public static string naming HomeMainViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class DClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel";
    static HomeMainViewModel keepFieldType;
}
