/*
 * Public static string naming FaqFeedbackViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq;

public abstract class FaqTClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel";
    static FaqFeedbackViewModel keepFieldType;
}
