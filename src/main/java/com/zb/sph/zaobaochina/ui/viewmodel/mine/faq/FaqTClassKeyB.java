/*
 * Same pairing as FaqTClassKeyA: a public static name string for FaqFeedbackViewModel and a typed
 * static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqTClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel";
    static FaqFeedbackViewModel keepFieldType;
}
