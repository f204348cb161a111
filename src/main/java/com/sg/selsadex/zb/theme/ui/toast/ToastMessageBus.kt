package com.sg.selsadex.zb.theme.ui.toast

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide toast bus: screens and view models post toast items, the snackbar host collects
 * [messageFlow] and shows them. The last item is replayed to a collector that starts late.
 */
object ToastMessageBus {
    private val mutableMessageFlow = MutableSharedFlow<ToastItem>(replay = 1)

    val messageFlow: SharedFlow<ToastItem> = mutableMessageFlow.asSharedFlow()

    /** Posts [item], suspending while the bus cannot take it. */
    suspend fun emitMessage(item: ToastItem) {
        mutableMessageFlow.emit(item)
    }

    /** Posts [item] without suspending; false when the bus could not take it. */
    fun tryEmitMessage(item: ToastItem): Boolean = mutableMessageFlow.tryEmit(item)
}

/** Callers name the bus ToastController too. */
typealias ToastController = ToastMessageBus

/** Callers name the bus ToastEventBus too. */
typealias ToastEventBus = ToastMessageBus

/** A toast that asks for a light or dark snackbar regardless of the app theme (null: follow it). */
interface ToastDarkThemeMessage : ToastItem {
    val useDarkTheme: Boolean?
}

/** A toast text shown in the given mode. */
class ThemedToastItem(override val useDarkTheme: Boolean?, private val text: String?) : ToastDarkThemeMessage {
    override fun getMessage(): String? = text
}
