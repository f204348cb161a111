/*
 * Hands the callback unchanged to onDataReady; private, so only usable here.
 */
package com.sg.selsadex.core.ui.widget.iam

private fun IamHomeOperator.getDataBody(back: () -> Unit) = onDataReady(back)
