/*
 * Same pairing as EClassKeyA: a public static name string for HomeMineViewModel and a typed static
 * field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

public abstract class EClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel";
    static HomeMineViewModel keepFieldType;
}
