package com.sg.selsadex.ui.common.dialog

// Default no-op dismiss callback.
internal object EmptyDismissRequest : Function0<Unit> {
    /**
     * Body stays empty, so invoking this callback has no effect.
     */
    override fun invoke() {

    }
}
