/*
 * Public static string naming HomeMineViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class EClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel";
    static HomeMineViewModel keepFieldType;
}
