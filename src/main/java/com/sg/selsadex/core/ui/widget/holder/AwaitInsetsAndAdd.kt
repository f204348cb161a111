/*
 * Adds the operator to an activity on the main thread, pausing once first if the window has no
 * root insets yet.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.app.Activity
import c3.PairLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun NoneNetworkViewOperator.awaitInsetsAndAdd(act: Activity?) {
    //窗口 insets 尚未就绪时稍等片刻
    if (act?.window?.decorView?.rootWindowInsets == null) {
        // Waits once without rechecking; a null act also lands here.
        delay(200)
    }
    //获取需要执行的主线程协程上下文
    val mainDispatcher = Dispatchers.Main
    //使用 "withContext" 切换到主线程
    withContext(mainDispatcher) {
        addToActivity(act, PairLambda(this@awaitInsetsAndAdd, act, 6))
    }
}
