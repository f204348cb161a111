/*
 * Wraps fragment content for a ComposeView. It looks up the app config, theme manager, view
 * controller and app manager from the view's context and provides them as composition locals
 * around the given content. The outer and inner lambdas use the same skip rule.
 */
package com.sg.selsadex.core.ui.fragment

import androidx.compose.runtime.d2_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.platform.ComposeView
import com.sg.selsadex.app.config.LocalAppConfig
import com.sg.selsadex.app.manager.AppManagerEntryPoint
import com.sg.selsadex.app.manager.LocalAppManager
import com.sg.selsadex.ui.theme.LocalThemeManager
import com.sg.selsadex.ui.theme.ThemeEntryPoint
import com.sg.selsadex.utils.view.controller.LocalViewController
import entrypoint.AppEntryPoint
import provider.ThemeProvider

class ComposeFragmentContentLambda(
    private val view: ComposeView,
    private val content: (j_2, Int) -> Unit,
): (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // The body is skipped through q0() only when changed masked with 0b1011 equals 0b0010 and
        // b0() is true. For example, changed 2 masks to 2 and may skip, while 0 or 3 always
        // composes.
        if ((changed and 0b1011) != 0b0010 || !composer.b0()) {
            x_2.b(
                arrayOf<d2_2>(
                    LocalAppConfig.c(g8.a_2.a(view.context, AppEntryPoint::class.java).appConfig()),
                    LocalThemeManager.c(g8.a_2.a(view.context, ThemeEntryPoint::class.java).themeManager()),
                    LocalViewController.c(g8.a_2.a(view.context, ThemeProvider::class.java).controller()),
                    LocalAppManager.c(g8.a_2.a(view.context, AppManagerEntryPoint::class.java).appManager()),
                ),
                b_2.b(composer, 663580451) { innerComposer: j_2, innerChanged: Int ->
                    if ((innerChanged and 0b1011) != 0b0010 || !innerComposer.b0()) {
                        // The content always receives flags 0, whatever innerChanged was.
                        content(innerComposer, 0)
                    } else {
                        innerComposer.q0()
                    }
                },
                composer, 56
            )
        } else {
            composer.q0()
        }
    }
}
