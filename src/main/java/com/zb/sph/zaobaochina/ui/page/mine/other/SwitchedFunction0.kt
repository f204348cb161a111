/*
 * Implements a zero-argument function whose behaviour is chosen by kind, with target and argument
 * cast to types that depend on that kind, so one instance works as a callback with its inputs
 * fixed at construction. Most branches act on app state: retrying a web load, opening a link,
 * forwarding a search keyword or card, image picking, sharing, marking a guide as shown, toggling
 * mute, choosing a video cover and opening notification settings. The others forward both values
 * to a library function and return its result, while side-effect branches return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.ui.page.mine.other

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.window.reflection.ReflectionUtils
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogHelper
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import notification.openNotificationSettings
import java.lang.reflect.Method
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonNamesMapKt
import app.tracking2.PageTimingTracker

class SwitchedFunction0(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
      // Any kind not listed, negatives included, falls through to the PageTimingTracker report. A
      // target or argument of the wrong class throws ClassCastException at its cast, though
      // generic parameters such as MutableState<Boolean> are not checked.
      when (this.kind) {
        0 -> {
          val viewModel = this.target as WebBrowserViewModel
          val errorState = this.argument as MutableState<WebLoadErrorType>
          viewModel.reload()
          // The error state is reset to None right after the reload is requested.
          errorState.value = WebLoadErrorType.None
          return Unit
        }
        1 -> {
          val view = this.target as View
          val link = this.argument as Pair<*, *>
          // runCatching swallows any failure, including no app handling the URI. The new-task flag
          // lets the start succeed from a view context that is not an Activity.
          runCatching {
            view.context.startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse(link.e() as String)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
          }
          return Unit
        }
        2 -> {
          (this.target as (Any?) -> Unit).invoke(this.argument as NewsSearchKeywordsInfo)
          return Unit
        }
        3 -> {
          (this.target as ShareTypeChooseDialogHelper).launchImagePicker(this.argument as ManagedActivityResultLauncher<*, *>)
          return Unit
        }
        4 -> {
          (this.target as ShareTypeChooseDialogHelper).shareFromActivity(this.argument as FragmentActivity)
          return Unit
        }
        5 -> {
          val config = this.target as AppGlobalConfig
          val shownState = this.argument as MutableState<Boolean>
          // The in-memory state is set first, then the flag is stored under
          // app_article_detail_guide_shown.
          shownState.value = true
          config.preferences.put(true, "app_article_detail_guide_shown")
          return Unit
        }
        6 -> {
          val config = this.target as VideoPlayConfigState
          val onChanged = this.argument as (Boolean) -> Unit
          config.isMuted = !config.isMuted
          // The callback gets the toggled value, e.g. muted false becomes true and true is passed.
          onChanged(config.isMuted)
          return Unit
        }
        7 -> {
          val playerState = this.target as VideoPlayerState
          val coverState = this.argument as MutableState<Bitmap?>
          // Positions below 5000 leave the cover unchanged.
          if (playerState.currentPosition.longValue < 5000L) {
            return Unit
          }
          val frame = playerState.captureFrame()
          if (frame != null) {
            if (coverState.value != null) {
              val current = coverState.value
              if (current == null || !current.isRecycled) {
                coverState.value?.recycle()
              }
              coverState.value = null
            }
            // 缩小到 32x32 后计算平均亮度，过暗的画面不作为封面
            val scaled = Bitmap.createScaledBitmap(frame, 32, 32, false)
            var sum = 0L
            var count = 0
            for (y in 0 until scaled.height) {
              for (x in 0 until scaled.width) {
                val pixel = scaled.getPixel(x, y)
                sum += (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)).toLong()
                count++
              }
            }
            // A 32x32 image gives count 1024, so the frame counts as dark when sum is below
            // 1024*3*5 = 15360, which is a mean channel value under 5 out of 255.
            val isDark = sum.toDouble() / count / 3 < 5.0
            if (!scaled.isRecycled) {
              scaled.recycle()
            }
            // The scaled copy is recycled. The full frame becomes the cover only if it is not
            // dark; otherwise the cover stays null.
            coverState.value = if (isDark) null else frame
          }
          return Unit
        }
        // Kinds 8 and 10 to 15 only forward target and argument to the called function and return
        // its result as is.
        8 -> return ReflectionUtils.a(this.target as Class<*>, this.argument as Method)
        9 -> {
          val context = this.target as Context
          val onDone = this.argument as () -> Unit
          context.openNotificationSettings()
          // onDone runs straight after the settings request, without waiting for the user to come
          // back.
          onDone()
          return Unit
        }
        10 -> return (this.target as Regex).c(this.argument as CharSequence)
        11 -> return SealedClassSerializer.b(this.target as String, this.argument as SealedClassSerializer<*>)
        12 -> return EnumSerializer.a(this.target as EnumSerializer<*>, this.argument as String)
        13 -> return ObjectSerializer.a(this.target as String, this.argument as ObjectSerializer<*>)
        14 -> return JsonNamesMapKt.a(this.target as SerialDescriptor, this.argument as Json)
        15 -> return JsonNamesMapKt.b(this.target as SerialDescriptor, this.argument as JsonNamingStrategy)
        16 -> {
          (this.target as (Any?) -> Unit).invoke(this.argument as CardBarInfo)
          return Unit
        }
        17 -> {
          val message = this.target as String?
          val args = this.argument as Array<Any?>
          // A null message logs nothing. format is applied only when args exist, so a message with
          // a literal percent sign and no args is logged as is rather than parsed.
          if (message != null) {
            Log.d("GlobalCrashLogHandler", if (args.isNotEmpty()) message.format(*args) else message)
          }
          return Unit
        }
        else -> return PageTimingTracker.report(this.target as PageTimingTracker, this.argument as (Any?) -> Unit)
      }
    }
}
