/*
 * Defines a file-private lambda that does nothing when invoked.
 */
package com.sg.selsadex.ui.common.dialog

private val tipAlertEmptyAction: () -> Unit = {}
