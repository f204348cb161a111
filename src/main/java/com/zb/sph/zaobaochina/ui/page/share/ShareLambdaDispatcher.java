/*
 * Function1 that routes a StatisticsEvent to one of the share dialog's analytics senders, chosen
 * by a fixed id, and returns whatever that sender returns.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import app.analytics3.StatisticsEvent;

import kotlin.jvm.functions.Function1;

public final class ShareLambdaDispatcher implements Function1 {
    public final int actionId;
    public final ShareTypeChooseDialogHelper helper;

    public ShareLambdaDispatcher(ShareTypeChooseDialogHelper shareTypeChooseDialogHelper, int i) {
        this.actionId = i;
        this.helper = shareTypeChooseDialogHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 to 3 map to WeChat session, WeChat timeline, copy link and share link, and any
        // other id sends the screenshot event. The argument is cast to StatisticsEvent, so any
        // other non-null type throws ClassCastException.
        switch (this.actionId) {
            case 0:
                return ShareTypeChooseDialogHelper.sendWechatSessionShareEvent(this.helper, (StatisticsEvent) obj);
            case 1:
                return ShareTypeChooseDialogHelper.sendWechatTimelineShareEvent(this.helper, (StatisticsEvent) obj);
            case 2:
                return ShareTypeChooseDialogHelper.sendCopyLinkEvent(this.helper, (StatisticsEvent) obj);
            case 3:
                return ShareTypeChooseDialogHelper.sendShareLinkEvent(this.helper, (StatisticsEvent) obj);
            default:
                return ShareTypeChooseDialogHelper.sendScreenshotEvent(this.helper, (StatisticsEvent) obj);
        }
    }
}
