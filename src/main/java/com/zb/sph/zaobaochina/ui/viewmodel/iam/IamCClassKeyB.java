/*
 * Same pairing as IamCClassKeyA: a public static name string for IamHomeDialogViewModel and a
 * typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.iam;

public abstract class IamCClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel";
    static IamHomeDialogViewModel keepFieldType;
}
