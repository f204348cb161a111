/*
 * Routes one share dialog action, selected by a fixed id, to ShareTypeChooseDialogHelper so that a
 * single Function0 class can serve every option.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareActionRunner implements Function0 {
    public final int actionId;
    public final ShareTypeChooseDialogHelper helper;

    public ShareActionRunner(ShareTypeChooseDialogHelper shareTypeChooseDialogHelper, int i) {
        this.actionId = i;
        this.helper = shareTypeChooseDialogHelper;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 call an instance method and return Unit. Ids 3 and 4 return whatever the
        // static handlers return. Any other id, for example 5 or -1, is treated as cancel.
        switch (this.actionId) {
            case 0:
                this.helper.shareToWechatSession();
                break;
            case 1:
                this.helper.shareToWechatTimeline();
                break;
            case 2:
                this.helper.copyArticleUrl();
                break;
            case 3:
                return ShareTypeChooseDialogHelper.handleShareLinkClick(this.helper);
            case 4:
                return ShareTypeChooseDialogHelper.handleScreenshotClick(this.helper);
            default:
                return ShareTypeChooseDialogHelper.handleCancelClick(this.helper);
        }
        return Unit.INSTANCE;
    }
}
