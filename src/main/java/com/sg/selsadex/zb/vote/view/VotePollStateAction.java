/*
 * Wraps an option callback as a no-argument Kotlin function that captures an option index and two
 * Compose states. invoke passes all three to InternalVotePollViewKt.
 */
package com.sg.selsadex.zb.vote.view;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class VotePollStateAction implements Function0 {
    public final MutableState $expanded$delegate;
    public final MutableState $selected$delegate;
    // Selects which option callback invoke() runs
    public final int $id;
    public final int $index;

    /**
     * The first int is the option index and the last is the id, which is the reverse of the field
     * order.
     */
    public VotePollStateAction(int i, MutableState mutableState, MutableState mutableState2, int i2) {
        this.$id = i2;
        this.$index = i;
        this.$selected$delegate = mutableState;
        this.$expanded$delegate = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$id;
        int i2 = this.$index;
        MutableState mutableState = this.$selected$delegate;
        MutableState mutableState2 = this.$expanded$delegate;
        // Only id 0 runs onOptionSelected, and every other value, such as 1 or 7, runs
        // onOptionToggled.
        switch (i) {
            case 0:
                return InternalVotePollViewKt.onOptionSelected(i2, mutableState, mutableState2);
            default:
                return InternalVotePollViewKt.onOptionToggled(i2, mutableState, mutableState2);
        }
    }
}
