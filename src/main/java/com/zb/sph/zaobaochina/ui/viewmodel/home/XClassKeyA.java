/*
 * Public static string naming WebContentViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class XClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel";
    static WebContentViewModel keepFieldType;
}
