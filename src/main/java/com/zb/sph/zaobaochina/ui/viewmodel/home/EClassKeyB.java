package com.zb.sph.zaobaochina.ui.viewmodel.home;

/**
 * Same name as EClassKeyA; change both if e0 is renamed.
 */
public abstract class EClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.e0";
    static e0 keepFieldType;
}
