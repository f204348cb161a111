/*
 * Forwards its three arguments, checked as Long, to the wrapped PlayAudioAction; a non-Long
 * argument fails the cast here, before the action runs.
 */
package com.sg.selsadex.audio_player.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PlayAudioAdapter implements Function3 {
    public final PlayAudioAction action;

    public PlayAudioAdapter(PlayAudioAction playAudioAction) {
        this.action = playAudioAction;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        Long firstValue = (Long) first;
        Long secondValue = (Long) second;
        Long thirdValue = (Long) third;
        this.action.invoke(firstValue, secondValue, thirdValue);
        return Unit.INSTANCE;
    }
}
