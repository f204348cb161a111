/*
 * Boolean callback that saves whether the FAQ has a new reply via the config's
 * setHasNewFeedbackMsg.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

internal class CheckFaqNewMessageAlertFunction(
    private val receiver: AppGlobalConfig
) : (Boolean) -> Unit {
    override fun invoke(hasFaqNewReply: Boolean) {
        receiver.setHasNewFeedbackMsg(hasFaqNewReply)
    }
}
