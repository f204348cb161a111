/*
 * Public static string naming IamHomeDialogViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.iam;

public abstract class IamCClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel";
    static IamHomeDialogViewModel keepFieldType;
}
