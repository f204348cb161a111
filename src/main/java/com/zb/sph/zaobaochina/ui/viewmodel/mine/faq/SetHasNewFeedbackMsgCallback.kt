/*
 * Returns a lambda that stores its Boolean argument as the global new-feedback-message flag.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

private fun setHasNewFeedbackMsgCallback(appGlobalConfig: AppGlobalConfig) =
    { newState: Boolean ->
        appGlobalConfig.setHasNewFeedbackMsg(value = newState)
    }
