/*
 * Handles speed slider moves by converting the Number to Float and writing it to playSpeed in UI
 * state; the player and MiniPlayerState are not updated here.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import kotlin.jvm.internal.FunctionReferenceImpl
import uistate.updateUiState

class SpeedSliderReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Number, Unit> {
        override fun invoke(value: Number) {
            val floatValue = value.toFloat()
            val mViewModel = this.receiver as MiniPlayerViewModel
            mViewModel.updateUiState { it.copy(playSpeed = floatValue) }
        }
    }
