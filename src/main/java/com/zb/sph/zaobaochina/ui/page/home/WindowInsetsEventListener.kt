package com.zb.sph.zaobaochina.ui.page.home

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.brightcove.player.event.EventListener
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Pads the view's bottom by the navigation bar inset and consumes the insets.
 */
val onApplyWindowInsetsListener = OnApplyWindowInsetsListener { view, windowInsetsCompat ->
  val bottomInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
  // Left, top and right padding are kept. Only the bottom is replaced, so any earlier bottom
  // padding is lost.
  view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
  // Returning CONSUMED stops these insets from reaching child views.
  WindowInsetsCompat.CONSUMED
}

// Ignores the touch event
val onTouchClickedListener = View.OnTouchListener { _, _ -> false }

/**
 * Every player event is forwarded unchanged to the shared controller.
 */
val onPlayerEventListener = EventListener {
  BcVideoPlayerController.onPlayerEvent(it)
}

// Ignores the response body and yields null
val emptyResponseConverter = Converter<ResponseBody, Any?> {
  it.close()
  null
}
