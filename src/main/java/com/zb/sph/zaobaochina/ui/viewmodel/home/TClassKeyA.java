/*
 * Public static string naming HomeViewModel2, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class TClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2";
    static HomeViewModel2 keepFieldType;
}
