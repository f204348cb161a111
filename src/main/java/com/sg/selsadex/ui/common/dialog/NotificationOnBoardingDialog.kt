/*
 * Shows the notification onboarding buttons in a dialog fragment by returning a ComposeView as its
 * view. The content reads the dark-theme flag from the UI controller and passes it to AppTheme and
 * ContentView. It also supplies two click handlers: turning on calls f_2.c1 with the hosting
 * activity and then closes the dialog, while refusing only closes it.
 */
package com.sg.selsadex.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.bumptech.glide.f_2
import com.sg.selsadex.ui.theme.AppTheme
import com.sg.selsadex.utils.view.controller.ControllerLocals

class NotificationOnBoardingDialog : BaseComposeFragmentDialog() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            val localUiController = ControllerLocals.localUiController()
            val useDarkTheme = localUiController.current.isDarkTheme()
            AppTheme(
                useDarkTheme = useDarkTheme,
            ) {
                // Keying remember on the fragment hands ContentView the same lambda on every
                // recomposition.
                val onOpenNotificationClick: () -> Unit = remember(this) {
                    {
                        // requireActivity throws IllegalStateException if the fragment is detached
                        // when the click arrives.
                        f_2.c1(requireActivity())
                        // dismiss is called only while the dialog window is showing.
                        if (dialog?.isShowing == true) dismiss()
                    }
                }
                val onRefuseNotificationClick: () -> Unit = remember(this) {
                    {
                        if (dialog?.isShowing == true) dismiss()
                    }
                }
                ContentView(
                    useDarkTheme = useDarkTheme,
                    onOpenNotificationClick = onOpenNotificationClick,
                    onRefuseNotificationClick = onRefuseNotificationClick,
                )
            }
        }
        return composeView
    }

}
