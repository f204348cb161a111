/*
 * Replays one of three composables that each take two callbacks, chosen by id, using the callbacks
 * and change flags captured at construction. id 0 calls TitleBar, ids 1 and 2 both call
 * NotificationAlertDialog, and any other id calls NotificationOnboardingContent. Each branch ORs
 * bit 0x1 into the stored flags and passes them through updateChangedFlags, while the incoming
 * change argument is not read.
 */
package com.sg.selsadex.zb.audio_player.ui.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import notification.NotificationAlertDialogKt;
import notification.NotificationOnboardingKt;

public final class RecomposeUpdate implements Function2 {
    public final int id;
    /**
     * primary is passed as the first callback argument in every branch and secondary as the
     * second; what each does depends on the composable that id selects.
     */
    public final Function0<Unit> primary;
    public final Function0<Unit> secondary;
    public final int changedFlags;

    /**
     * The id comes last among the constructor arguments, after the flags.
     */
    public RecomposeUpdate(Function0<Unit> primary,
                           Function0<Unit> secondary,
                           int changedFlags,
                           int id) {

        this.id = id;
        this.primary = primary;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg,
                               Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch(id) {
            case 0:
                AudioPlayerFullPageKt.TitleBar(this.primary, this.secondary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                NotificationAlertDialogKt.NotificationAlertDialog(this.primary, this.secondary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                NotificationAlertDialogKt.NotificationAlertDialog(this.primary, this.secondary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                NotificationOnboardingKt.NotificationOnboardingContent(this.primary, this.secondary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
