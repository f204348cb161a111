/*
 * Carries a dialog's outcome as an integer checked against the companion constants.
 */
package com.zb.sph.zaobaochina.data.results

/**
 * 弹窗的处理结果
 */
data class DialogHandleResultInfoEvent(
    val handleResult: Int
) {
    companion object {
        const val RESULT_OK = 1
        const val RESULT_REFUSE = -1
        const val RESULT_CANCEL = 0
    }
}
