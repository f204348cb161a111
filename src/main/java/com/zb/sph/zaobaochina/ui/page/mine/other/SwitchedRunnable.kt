package com.zb.sph.zaobaochina.ui.page.mine.other

import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.MutableState

/**
 * Runs one of several fixed actions chosen by kind. The casts of target and argument depend on
 * kind.
 */
class SwitchedRunnable(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
      when (this.kind) {
        // A null callback discards the script's result.
        0 -> return (this.target as WebView).evaluateJavascript(this.argument as String, null)
        // Posted after layout: the state takes the text view's line count.
        1 -> (this.argument as MutableState<Int>).value = (this.target as TextView).lineCount
        2 -> {
          val onLineCount = this.target as (Int) -> Unit
          val textView = this.argument as TextView
          // lineCount is read when run executes, not when the runnable is built.
          return onLineCount(textView.lineCount)
        }
        // Kinds past 2 belonged to library code merged into this class (ObjectBox, coroutines,
        // fragment strict mode); none is used here.
        else -> throw IllegalArgumentException("SwitchedRunnable kind $kind")
      }
    }
}
