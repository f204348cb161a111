/*
 * Context and Activity extensions that hand off to other apps (market, browser, email, dialer),
 * measure the screen, status bar and display, build file URIs, check notification and night-mode
 * state, and end the process. Each launcher adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context
 * can start it. When the receiver is an Activity, the launcher then calls overrideTransition with
 * the slide-in-right/slide-out-left pair. Size readers choose their API by SDK level, using
 * deprecated Display calls below R. openAppMarket and sendEmail report a missing target app
 * through ToastMessageBus instead of throwing.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.net.toUri
import app.dimens.getDimensionPixelSize2
import android.widget.Toast
import com.sg.selsadex.zb.common.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import java.io.File
import kotlin.system.exitProcess

/**
 * 设置 Activity 切换动画，兼容不同系统版本
 */
@Suppress("DEPRECATION")
fun Activity.overrideTransition(enterAnim: Int, exitAnim: Int) {
    // API 34+ sets only the OPEN transition for this Activity; older levels use the deprecated
    // pending-transition call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim)
        return
    }
    overridePendingTransition(enterAnim, exitAnim)
}

/**
 * 结束当前进程
 */
fun exitApp() {
    // Any exception from the kill calls or exitProcess is swallowed, so the caller gets no signal.
    try {
        Process.killProcess(Process.myPid())
        Process.killProcess(Process.myTid())
        Process.killProcess(Process.myUid())
        exitProcess(0)
    } catch (_: Exception) {
    }
}

fun Context.areNotificationsEnabled2(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * 获取带有边界的 Drawable。
 * 确保资源存在且 Bounds 已经设置。
 *
 * @param resId Drawable 的资源 ID。
 * @return 带有边界的 Drawable（资源不存在时抛出异常）。
 */
fun Context.getDrawableWithBounds(resId: Int): Drawable {
    // If the resource resolves to null, the cast to non-null Drawable throws. Bounds use the
    // intrinsic size, e.g. a 24x24 icon gets (0,0,24,24).
    return ContextCompat.getDrawable(this, resId)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    } as Drawable
}

/**
 * 根据Android系统版本获取File对应的Uri
 */
fun Context.getUriForFile2(file: File): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // exact authority is declared and covers the file's directory.
        val authority = "$packageName.FileProvider"
        FileProvider.getUriForFile(this, authority, file)
    } else {
        Uri.fromFile(file)
    }
}

/**
 * 获取顶层Activity所在手机（或平板）屏幕的高度
 * 不管是旋转屏幕还是显示/隐藏状态栏，此方法都会获取实时刷新的高度
 */
fun Context.getScreenHeight(): Int {
    // This is the current window's height from getDisplayMetrics, not the physical display, so
    // system bars may be excluded.
    return getDisplayMetrics().heightPixels
}

/**
 * 获取默认显示屏的真实高度
 */
@Suppress("DEPRECATION")
fun Context.getRealScreenHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetric = DisplayMetrics()
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        wm.defaultDisplay.getRealMetrics(outMetric)
    } else {
        // If the default display is null, outMetric stays unfilled and the method returns 0.
        DisplayManagerCompat.getInstance(this)
            .getDisplay(Display.DEFAULT_DISPLAY)
            ?.run {
                getRealMetrics(outMetric)
            }
    }
    return outMetric.heightPixels
}

/**
 * 跳转至其他APP
 *
 * @param appId 目标APP包名
 */
fun Context.openAppMarket(appId: String): Boolean {
    try {
        val uri = Uri.parse("market://details?id=$appId")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // 检查是否有应用市场 app
        if (intent.resolveActivity(packageManager) == null) {
            // Thrown on purpose so the catch below shows the toast and returns false.
            throw Exception("CANNOT FIND APPLICATION MARKET")
        }
        startActivity(intent)
        if (this is Activity) {
            overrideTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        return true
    } catch (e: Exception) {
        ToastMessageBus.tryEmitMessage(ToastMessage(getString(R.string.common_market_app_not_install)))
        return false
    }
}

/**
 * 跳转至其他 APP
 **/
fun Context.openUrl(url: String) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(url)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Unlike openAppMarket, there is no catch here, so ActivityNotFoundException reaches the
    // caller.
    startActivity(intent)
    if (this is Activity) {
        overrideTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}

/***
 * 跳转至其他 APP
 **/
fun Context.sendEmail(email: String?, text: String?, subject: String?) {
    try {
        startActivity(
            Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_TEXT, text ?: "")
                .putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
                .putExtra(Intent.EXTRA_EMAIL, email?.let { if (email.contains(",")) email.split(",").toTypedArray() else arrayOf(email) })
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        if (this is Activity) {
            overrideTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    } catch (e: ActivityNotFoundException) {
        ToastMessageBus.tryEmitMessage(ToastMessage(getString(R.string.common_email_app_not_install)))
    }
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
 */
fun Context.dialPhone(phoneNumber: String) = startActivity(
    Intent(Intent.ACTION_DIAL)
        .setData("tel:$phoneNumber".toUri())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
).also { if (this is Activity) overrideTransition(R.anim.slide_in_right, R.anim.slide_out_left) }

/**
 * 获取状态栏高度
 *
 * 不管是旋转屏幕还是显示/隐藏状态栏，此方法都会获取实时刷新的高度
 */
fun Context.getStatusBarHeight(): Int {
    // 通过系统资源获取
    return try {
        // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize(0) then
        // throws, which leads to the fixed 75 below.
        val statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        resources.getDimensionPixelSize(statusBarHeightResourceId)
    } catch (_: Exception) {
        // 默认值
        75
    }
}

/**
 * 获取顶层Activity所在手机（或平板）屏幕的宽度
 *
 * 不管是旋转屏幕还是显示/隐藏状态栏，此方法都会获取实时刷新的宽度
 */
fun Context.getScreenWidth(): Int {
    return getDisplayMetrics().widthPixels
}

/**
 * 获取屏幕显示指标
 * 不管是旋转屏幕还是显示/隐藏状态栏，此方法都会获取实时刷新的宽度
 */
@Suppress("DEPRECATION")
fun Context.getDisplayMetrics(): DisplayMetrics {
    // Below R the display's metrics are filled in full. From R on, only widthPixels and
    // heightPixels come from the window bounds, and density and the other fields keep their
    // defaults.
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetric = DisplayMetrics()
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        wm.defaultDisplay.getMetrics(outMetric)
    } else {
        val (width, height) = wm
            .currentWindowMetrics
            .run { bounds.width() to bounds.height() }
        outMetric.widthPixels = width
        outMetric.heightPixels = height
    }
    return outMetric
}

val Context.isNightMode: Boolean
    get() {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            MODE_NIGHT_YES -> true
            MODE_NIGHT_NO -> false
            // Follow-system mode reads the night bits of the current configuration. Modes not
            // listed, such as unspecified or auto-battery, count as not night.
            MODE_NIGHT_FOLLOW_SYSTEM -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            else -> false
        }
    }
