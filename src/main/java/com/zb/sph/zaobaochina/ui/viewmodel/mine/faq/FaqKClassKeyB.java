/*
 * Same pairing as FaqKClassKeyA: a public static name string for FeedbackDetailViewModel and a
 * typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqKClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel";
    static FeedbackDetailViewModel keepFieldType;
}
