/*
 * Shows a dialog anchored to the bottom of the screen, with a seek bar for picking the article
 * font size level. The Compose content reads the stored level once into remembered state. Each
 * change updates that state, saves the level through ArticleFontSizeController, posts a
 * FontSizeChangedEvent on the default EventBus and logs a mapped value to FirebaseTracker. onStart
 * makes the window full width and cancellable, and colors the navigation bar from the
 * ThemeProvider setting. onConfigurationChanged repeats the navigation bar coloring.
 */
package com.sg.selsadex.ui.common.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.firebase.FirebaseComponent
import com.sg.selsadex.core.analytic.firebase.FirebaseTracker
import com.sg.selsadex.core.data.extra.ArticleFontSizeLevel
import com.sg.selsadex.core.ui.dialog.BaseDialogFragment
import com.sg.selsadex.core.ui.fragment.compose
import com.sg.selsadex.ui.theme.AppTheme
import com.sg.selsadex.utils.view.controller.ArticleFontSizeController
import com.sg.selsadex.utils.view.controller.LocalController
import entrypoint.EntryPointLookup
import event.FontSizeChangedEvent
import mapper.FontSizeMapper
import provider.ArticleFontSizeProvider
import provider.ThemeProvider
import org.greenrobot.eventbus.EventBus

class FontSizeSettingsDialog : BaseDialogFragment() {

    companion object {

        val TAG = "FontSizeSettingsDialog"

    }

    /**
     * Both lazy providers are resolved on first use, and requireContext throws if the fragment is
     * not attached at that moment.
     */
    private val articleFontSizeController: ArticleFontSizeController by lazy {
        EntryPointLookup.get(requireContext(), ArticleFontSizeProvider::class.java).articleFontSizeController
    }

    private val firebaseTracker: FirebaseTracker by lazy {
        EntryPointLookup.get(requireContext(), FirebaseComponent::class.java).firebaseTracker
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return compose {
            val useDarkTheme = LocalController.current.isDarkTheme
            // The controller is read only when this state is first remembered. After that, the
            // slider's level comes from this state and not from the stored setting.
            var currentFontSizeLevel by remember { mutableStateOf(articleFontSizeController.getFontSizeLevel()) }
            AppTheme(
                darkTheme = useDarkTheme,
            ) {
                // The callback receives an index into ArticleFontSizeLevel.entries, so an index
                // outside that range throws. Local state is set first so the widget redraws with
                // the new level. The level is then saved, broadcast to EventBus subscribers and
                // logged as FontSizeMapper's string value for the raw index.
                WidgetContentView(
                    useDarkTheme = useDarkTheme,
                    currentFontSizeLevel = currentFontSizeLevel,
                    onChangeFontSizeLevel = { value ->
                        val level = ArticleFontSizeLevel.entries[value]
                        currentFontSizeLevel = level
                        articleFontSizeController.setFontSizeLevel(level)
                        EventBus.getDefault().post(FontSizeChangedEvent(level))
                        firebaseTracker.logFontSize(FontSizeMapper.toValue(value).toString())
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCancelable(true)
            // Touching outside the window dismisses the dialog.
            setCanceledOnTouchOutside(true)
            window?.run {
                // "window" here is the dialog's window again, looked up through the outer receiver
                attributes = window?.attributes?.apply {
                    gravity = Gravity.BOTTOM
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    windowAnimations = R.style.AppTheme_BottomSheetActivityStyle
                }
                setGravity(Gravity.BOTTOM)
                // A transparent background replaces the default window frame, so only the Compose
                // content is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setWindowAnimations(R.style.AppTheme_BottomSheetActivityStyle)
                // The navigation bar color follows the ThemeProvider dark-theme setting, picking
                // the night or day card background color. It is re-read on every onStart.
                setNavigationBarColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (EntryPointLookup.get(requireContext(), ThemeProvider::class.java).themeSettings.isDarkTheme) {
                            R.color.card_bg_color_night
                        } else {
                            R.color.card_bg_color
                        }
                    )
                )
            }
        }
    }

    /**
     * This makes the same color choice as onStart. It keeps the navigation bar in step with the
     * theme setting when the configuration changes while the dialog is shown. If the dialog or its
     * window is null, nothing happens.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val colorResId = if (EntryPointLookup.get(requireContext(), ThemeProvider::class.java).themeSettings.isDarkTheme) {
            R.color.card_bg_color_night
        } else {
            R.color.card_bg_color
        }
        dialog?.window?.let {
            it.setNavigationBarColor(ContextCompat.getColor(requireContext(), colorResId))
        }
    }

}
