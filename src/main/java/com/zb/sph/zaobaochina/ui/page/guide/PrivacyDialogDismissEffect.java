/*
 * Pause-or-dispose result for a resume/pause lifecycle effect: whenever the screen pauses or the
 * effect leaves composition, it sets the privacy-policy dialog flag to false.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class PrivacyDialogDismissEffect implements LifecyclePauseOrDisposeEffectResult {
    final LifecycleResumePauseEffectScope $this_LifecycleResumePauseEffect;
    final MutableState $shouldShownPrivacyPolicyDialog$delegate$inlined;

    public PrivacyDialogDismissEffect(LifecycleResumePauseEffectScope $this_LifecycleResumePauseEffect, MutableState $shouldShownPrivacyPolicyDialog) {
        this.$this_LifecycleResumePauseEffect = $this_LifecycleResumePauseEffect;
        this.$shouldShownPrivacyPolicyDialog$delegate$inlined = $shouldShownPrivacyPolicyDialog;
    }

    @Override // androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
    public final void runPauseOrOnDisposeEffect() {
        // Writing false is idempotent, so repeated pause and dispose calls leave the same result.
        this.$shouldShownPrivacyPolicyDialog$delegate$inlined.setValue(Boolean.FALSE);
    }
}
