/*
 * Same pairing as FaqXClassKeyA: a public static name string for FaqImageShareViewModel and a
 * typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqXClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel";
    static FaqImageShareViewModel keepFieldType;
}
