/*
 * Restartable call holder for three different composables, selected by kind, which is fixed by the
 * constructor used. Fields are shared across kinds under generic names, so each branch casts them
 * back to the types its constructor stored. The same field can mean different things: count is
 * change flags for kinds 0 and 1 but a plain argument for kind 2. invoke ignores its second
 * argument and always reuses the stored values.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.sg.selsadex.zb.theme.ui.dialog.base.ListItemActionSheetDialogKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackPageKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class DialogRecomposeAction implements Function2 {
    /**
     * 0 for the Modifier constructor, 1 for the List-and-Function4 constructor, and 2 for the
     * List-position-count constructor.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final List items;
    public final int position;
    public final Function thirdArg;
    public final int count;
    public final int changedFlagsBase;

    public DialogRecomposeAction(Modifier modifier, LazyListState lazyListState, List items, int position, Function2 content, int count, int changedFlagsBase) {
        this.kind = 0;
        this.firstArg = modifier;
        this.secondArg = lazyListState;
        this.items = items;
        this.position = position;
        this.thirdArg = content;
        this.count = count;
        this.changedFlagsBase = changedFlagsBase;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.firstArg;
                LazyListState lazyListState = (LazyListState) this.secondArg;
                Function2 content = (Function2) this.thirdArg;
                Composer composer = (Composer) composerArg;
                // Here count supplies the first changed flags, with its lowest bit set through
                // updateChangedFlags, and changedFlagsBase is passed unchanged as the second flags
                // value.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
                PlayListSettingsDialogKt.PlayListSettingsDialogContentView(modifier, lazyListState, this.items, this.position, content, composer, updateChangedFlags, this.changedFlagsBase);
                return Unit.INSTANCE;
            case 1:
                Function4 itemContent = (Function4) this.firstArg;
                Function0 onDismiss = (Function0) this.secondArg;
                Function3 extraContent = (Function3) this.thirdArg;
                Composer composer2 = (Composer) composerArg;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
                // Same flag handling as kind 0: count becomes the adjusted changed flags, and
                // changedFlagsBase is the second flags argument.
                ListItemActionSheetDialogKt.ListItemPickerContentView(this.items, itemContent, this.position, onDismiss, extraContent, composer2, updateChangedFlags2, this.changedFlagsBase);
                return Unit.INSTANCE;
            // Only the third constructor produces a kind other than 0 or 1, so that kind is 2.
            default:
                Function1 firstFunction = (Function1) this.firstArg;
                Function2 thirdFunction = (Function2) this.thirdArg;
                Function2 secondFunction = (Function2) this.secondArg;
                Composer composer3 = (Composer) composerArg;
                // For kind 2 the roles switch: changedFlagsBase is adjusted into the changed
                // flags, and count is an ordinary argument to imageUploadGridView; for example,
                // count 3 arrives unchanged as its third value.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsBase | 1);
                FeedbackPageKt.imageUploadGridView(this.items, this.position, this.count, firstFunction, thirdFunction, secondFunction, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    public DialogRecomposeAction(List items, int position, int count, Function1 firstFunction, Function2 thirdFunction, Function2 secondFunction, int changedFlagsBase) {
        this.kind = 2;
        this.items = items;
        this.position = position;
        this.count = count;
        // Each function goes into the field named after its argument position, so invoke passes
        // first, third, second, the same order as this constructor's parameters.
        this.firstArg = firstFunction;
        this.thirdArg = thirdFunction;
        this.secondArg = secondFunction;
        this.changedFlagsBase = changedFlagsBase;
    }

    public DialogRecomposeAction(List items, Function4 itemContent, int position, Function0 onDismiss, Function3 extraContent, int count, int changedFlagsBase) {
        this.kind = 1;
        this.items = items;
        this.firstArg = itemContent;
        this.position = position;
        this.secondArg = onDismiss;
        this.thirdArg = extraContent;
        this.count = count;
        this.changedFlagsBase = changedFlagsBase;
    }
}
