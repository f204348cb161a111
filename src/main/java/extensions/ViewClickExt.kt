package extensions

import android.view.View

/**
 * Sets a click listener that ignores clicks coming less than [intervalMillis] after the last one
 * it passed on (the first click always passes).
 */
fun View.setOnSingleClickListener(intervalMillis: Long = 800L, onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        if (lastClickTime == 0L || now - lastClickTime >= intervalMillis) {
            lastClickTime = now
            onClick(view)
        }
    }
}
