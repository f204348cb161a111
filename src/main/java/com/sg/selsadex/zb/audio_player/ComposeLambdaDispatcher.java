package com.sg.selsadex.zb.audio_player;

import androidx.compose.runtime.Composer;

import com.cyletor.theme.ui.base.TitleBarComposables;
import com.zb.sph.zaobaochina.ui.router.AppNavDisplayKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The body of the app's no-argument composable lambdas (composableLambdaInstance(key, false,
 * new ComposeLambdaDispatcher(index))), picked by index: 7 and 8 are the title bar's leading and
 * trailing items (TitleBarComposables), 20 the host's content, the navigation display
 * (HostActivityComposables). Indices 2, 3 and 9 to 12 belong to lambdas that no code reads
 * (DialogComposableSingletons, AlbumPickerDialogComposableSingletons, DialogComposables), whose
 * bodies no file names; they draw nothing.
 */
public final class ComposeLambdaDispatcher implements Function2<Composer, Integer, Unit> {
    private final int index;

    public ComposeLambdaDispatcher(int index) {
        this.index = index;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedBoxed) {
        int changed = changedBoxed;
        switch (index) {
            case 7:
                return TitleBarComposables.renderLeading(composer, changed);
            case 8:
                return TitleBarComposables.renderTrailing(composer, changed);
            case 20:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    AppNavDisplayKtKt.AppNavDisplay(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
