package com.zb.sph.zaobaochina.ui.page.mine.other

import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.zb.sph.zaobaochina.ui.widget.textview.updateTextViewState
import dev.jeziellago.compose.markdowntext.CustomTextView
import io.objectbox.query.Query
import io.objectbox.query.QueryConsumer
import io.objectbox.relation.ToOne
import io.objectbox.tree.Tree

/**
 * Runs one of several fixed actions chosen by kind. The casts of target and argument depend on
 * kind, and kinds above 8 use the last branch.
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
        1 -> return updateTextViewState(this.target as TextView, this.argument as MutableState<Int>, 0)
        2 -> {
          val onLineCount = this.target as (Int) -> Unit
          val textView: TextView = this.argument as CustomTextView
          // lineCount is read when run executes, not when the runnable is built.
          return onLineCount(textView.lineCount)
        }
        3 -> return Query.j(this.target as Query<Any>, this.argument as QueryConsumer<Any>)
        4 -> return ToOne.a(this.target as ToOne<Any>, this.argument)
        5 -> return Tree.b(this.target as Tree, this.argument as Runnable)
        6 -> return (this.target as kotlinx.coroutines.i_2).q(this.argument as kotlinx.coroutines.android.c_2, Unit)
        7 -> return (this.target as kotlinx.coroutines.selects.i_2).e(this.argument as kotlinx.coroutines.selects.a_2, Unit)
        8 -> return FragmentStrictMode.b(this.target as FragmentStrictMode.Policy, this.argument as Violation)
        else -> return FragmentStrictMode.a(this.argument as String, this.target as Violation)
      }
    }
    /**
     * The order is swapped on purpose. The last branch reads argument as the String and target as
     * the Violation.
     */
    constructor(message: String, violation: Violation) : this(violation, message, 9)
}
