/*
 * Like ObserverKeyHolder, stores WebBrowserViewModel's qualified class name and a static field of
 * that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.other;

public abstract class ObserverKeyHolderB {
    static WebBrowserViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel";
}
