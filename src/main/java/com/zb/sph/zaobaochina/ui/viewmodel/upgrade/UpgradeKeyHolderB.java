/*
 * Like UpgradeKeyHolder, stores AppUpgradeViewModel's qualified class name and a static field of
 * that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.upgrade;

public abstract class UpgradeKeyHolderB {
    static AppUpgradeViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel";
}
