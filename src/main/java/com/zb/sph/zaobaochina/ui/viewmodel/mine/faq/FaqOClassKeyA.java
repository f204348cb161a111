/*
 * Public static string naming FeedbackHistoryViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqOClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel";
    static FeedbackHistoryViewModel keepFieldType;
}
