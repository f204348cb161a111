/*
 * Keeps WebBrowserViewModel's fully qualified name as a string, plus a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.other;

public abstract class ObserverKeyHolder {
    static WebBrowserViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel";
}
