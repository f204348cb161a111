/*
 * Compose DisposableEffect result that, when the effect leaves composition, checks the captured
 * AppNavRemoveHandler. If it has a removal scheduled, it applies that removal with the captured
 * condition function; otherwise disposal does nothing.
 */
package com.zb.sph.zaobaochina.ui.router;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

public final class DisposableConditionEffect implements DisposableEffectResult {
    final Function1 $condition;
    final AppNavRemoveHandler $scope;

    public DisposableConditionEffect(AppNavRemoveHandler appNavRemoveHandler, Function1 function1) {
        this.$scope = appNavRemoveHandler;
        this.$condition = function1;
    }

    @Override
    public final void dispose() {
        if (this.$scope.isRemovalScheduled()) {
            this.$scope.applyScheduledRemoval(this.$condition);
        }
    }
}
