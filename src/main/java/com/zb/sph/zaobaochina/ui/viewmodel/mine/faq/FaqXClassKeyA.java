/*
 * Public static string naming FaqImageShareViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqXClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel";
    static FaqImageShareViewModel keepFieldType;
}
