/*
 * Maps FeedbackMsgType ordinals to small case numbers for use in a switch: ZbManagerFeedbackMsg
 * maps to 1 and UserFeedbackMsg to 2. Every other constant keeps the array default of 0.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgType;

public abstract class FeedbackMsgTypeSwitchMap {
    public static final int[] feedbackMsgTypeMapping = new int[FeedbackMsgType.values().length];

    static {
        // Catching NoSuchFieldError means a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            int[] _tmp = feedbackMsgTypeMapping;
            _tmp[FeedbackMsgType.ZbManagerFeedbackMsg.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int[] _tmp2 = feedbackMsgTypeMapping;
            _tmp2[FeedbackMsgType.UserFeedbackMsg.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
