/*
 * Suspending extension on IamHomeOperator that passes the callback straight to onDataLoaded.
 */
package com.sg.selsadex.ui.common.widget.iam

internal suspend fun IamHomeOperator.getDataBody(
    back: () -> Unit
) {
    onDataLoaded(back)
}
