/*
 * Hosts Compose content on BaseActivity: onCreate runs a hook and then sets the composable,
 * keeping its recompose scope so refreshContent can force the content to redraw.
 */
package com.sg.selsadex.core.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.currentRecomposeScope

abstract class ComposeActivity : BaseActivity() {

    private var contentViewRecomposeScope: RecomposeScope? = null

    open fun onBeforeSetContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBeforeSetContent()
        setContent {
            composeContent()
            // Stored on each composition, so the scope always refers to the latest one.
            contentViewRecomposeScope = currentRecomposeScope
        }
    }

    @Composable
    abstract fun composeContent()

    fun refreshContent() {
        // Does nothing if called before the first composition.
        contentViewRecomposeScope?.invalidate()
    }

}
