/*
 * Like MineKeyHolder, stores ClearCacheViewModel's qualified class name and a static field of that
 * type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.other;

public abstract class MineKeyHolderB {
    static ClearCacheViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel";
}
