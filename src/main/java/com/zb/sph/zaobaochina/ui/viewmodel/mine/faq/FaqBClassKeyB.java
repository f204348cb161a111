/*
 * Same pairing as FaqBClassKeyA: a public static name string for FeedbackPageViewModel and a typed
 * static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqBClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel";
    static FeedbackPageViewModel keepFieldType;
}
