/*
 * Public static string naming NewsListViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class HClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel";
    static NewsListViewModel keepFieldType;
}
