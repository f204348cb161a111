/*
 * Provides a one-argument function reference whose invoke passes the Int on to
 * SelectionDialog.onItemSelected.
 */
package com.sg.selsadex.ui.common.dialog

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectionDialogOnCreateRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // The receiver is cast to SelectionDialog, so a reference bound to any other receiver type
        // throws ClassCastException here.
        SelectionDialog.onItemSelected(this.receiver as SelectionDialog, p1)
    }
}
