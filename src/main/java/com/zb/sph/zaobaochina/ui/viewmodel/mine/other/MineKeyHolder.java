/*
 * Keeps ClearCacheViewModel's fully qualified name as a string, plus a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.other;

public abstract class MineKeyHolder {
    static ClearCacheViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel";
}
