/*
 * Public static string naming FeedbackDetailViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqKClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel";
    static FeedbackDetailViewModel keepFieldType;
}
