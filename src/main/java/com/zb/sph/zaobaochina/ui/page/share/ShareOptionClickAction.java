/*
 * Click action for one share option: it looks at the option's ShareOptionType subtype and runs the
 * single callback for that option. Exactly one callback runs per invocation, and the return value
 * is always Unit.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import com.zb.sph.zaobaochina.data.share.ShareOptionType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareOptionClickAction implements Function0<Unit> {
    final Function0<Unit> onShareUrlClick;
    final Function0<Unit> onShareCopyUrlClick;
    final Function0<Unit> onShareScreenShotClick;
    final Function0<Unit> onShareWetChatSessionClick;
    final Function0<Unit> onShareWetChatTimeLineClick;
    final ShareOptionType item;

    /**
     * The constructor order (WeChat session, WeChat timeline, link, screenshot, copy link) differs
     * from the field order, so callers must pass the lambdas in this parameter order.
     */
    public ShareOptionClickAction(ShareOptionType shareOptionType, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03, Function0<Unit> function04, Function0<Unit> function05) {
        this.item = shareOptionType;
        this.onShareWetChatSessionClick = function0;
        this.onShareWetChatTimeLineClick = function02;
        this.onShareUrlClick = function03;
        this.onShareScreenShotClick = function04;
        this.onShareCopyUrlClick = function05;
    }

    @Override
    public final Unit invoke() {
        ShareOptionType shareOptionType = this.item;
        if (shareOptionType instanceof ShareOptionType.Link) {
            this.onShareUrlClick.invoke();
        } else if (shareOptionType instanceof ShareOptionType.CopyLink) {
            this.onShareCopyUrlClick.invoke();
        } else if (shareOptionType instanceof ShareOptionType.LongImage) {
            // The LongImage option is served by the screenshot callback.
            this.onShareScreenShotClick.invoke();
        } else if (shareOptionType instanceof ShareOptionType.WeChatSession) {
            this.onShareWetChatSessionClick.invoke();
        } else {
            // A null item, or a subtype not listed here, matches no check and throws
            // NoWhenBranchMatchedException.
            if (!(shareOptionType instanceof ShareOptionType.WeChatTimeLine)) {
                throw new NoWhenBranchMatchedException();
            }
            this.onShareWetChatTimeLineClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
