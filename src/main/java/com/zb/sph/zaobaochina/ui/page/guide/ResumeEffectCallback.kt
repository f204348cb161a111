/*
 * Serves as the body of LifecycleResumeEffect. On each resume it starts a delayed privacy policy
 * check, then returns the pause or dispose handler that acts on the dialog's visibility flag.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResumeEffectCallback(
    private val scope: CoroutineScope,
    private val appConfig: AppGlobalConfig,
    private val isPrivacyPolicyDialogVisible: MutableState<Boolean>
) : Function1<LifecycleResumePauseEffectScope, LifecyclePauseOrDisposeEffectResult> {
    override fun invoke(p1: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        // launch returns at once, so the delayed check runs asynchronously in the supplied scope
        // and is cancelled along with that scope.
        scope.launch {
            checkPrivacyPolicyAfterDelay(appConfig, isPrivacyPolicyDialogVisible)
        }
        // LifecycleResumeEffect requires this result, and it runs on pause or when the effect
        // leaves composition.
        return PrivacyDialogDismissEffect(p1, isPrivacyPolicyDialogVisible)
    }
}
