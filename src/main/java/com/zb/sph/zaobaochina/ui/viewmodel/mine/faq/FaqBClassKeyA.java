/*
 * Public static string naming FeedbackPageViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqBClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel";
    static FeedbackPageViewModel keepFieldType;
}
