/*
 * Handles a tap on a legal link shown in a dialog: it dismisses the dialog first, then pushes a
 * web page route showing either the privacy policy or the terms of use, using the tapped text as
 * the page title.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute

internal class LegalLinkHandler(
    private val dismiss: () -> Unit,
    private val backStack: NavBackStack<NavKey>?,
    private val type: Int,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // type 0 selects the privacy policy; any other value, negative ones included, falls
        // through to the terms of use.
        when (type) {
            0 -> {
                dismiss()
                // With a null back stack the dialog still closes, but no page opens.
                backStack?.pushRoute(
                    route = AppNavRouter.PrivacyPolicyPageForDialog(
                        WebContentType.Url(
                            content = "https://www.publisher.example/static/Privacy-Android.html",
                            title = text,
                            isFixedTitle = false,
                        ),
                    ),
                )
            }

            else -> {
                dismiss()
                backStack?.pushRoute(
                    route = AppNavRouter.PrivacyPolicyPageForDialog(
                        WebContentType.Url(
                            content = "https://www.publisher.example/static/terms-of-use-Android.html",
                            title = text,
                            isFixedTitle = false,
                        ),
                    ),
                )
            }
        }
    }
}
