/*
 * Same pairing as FaqOClassKeyA: a public static name string for FeedbackHistoryViewModel and a
 * typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqOClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel";
    static FeedbackHistoryViewModel keepFieldType;
}
