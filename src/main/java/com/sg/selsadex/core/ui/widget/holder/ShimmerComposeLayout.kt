/*
 * Shimmer frame layout that hosts Compose UI. During construction it adds a ComposeView that fills
 * the whole layout, and that view's content is a ShimmerContentLambda bound to this instance.
 * Subclasses supply the actual UI by implementing renderContent.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.facebook.shimmer.ShimmerFrameLayout
import com.sg.selsadex.core.ui.dialog.ControllerFactory
import uimode.UiDisplayModeController
import kotlin.jvm.JvmOverloads

abstract class ShimmerComposeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created only on first access, through ControllerFactory with this view's context.
     */
    private val uiDisplayModeController: UiDisplayModeController by lazy(ControllerFactory(context, 6))

    init {
        addView(
            ComposeView(context).apply {
                setContent(ShimmerContentLambda(this@ShimmerComposeLayout))
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )
    }

    companion object

    @Composable
    abstract fun renderContent()

}
