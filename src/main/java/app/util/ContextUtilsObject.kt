/*
 * Exposes the Context extension helpers as @JvmStatic members that take the context first, so Java
 * code can call ContextUtils.getScreenWidth(context) and the like. Each member only forwards to
 * its extension and adds no logic of its own.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File

/** Callers that name the helpers of ContextUtils.kt as static members, with the context first. */
object ContextUtils {
    @JvmStatic fun areNotificationsEnabled2(context: Context): Boolean = context.areNotificationsEnabled2()
    @JvmStatic fun sendEmail(context: Context, email: String?, text: String?, subject: String?) =
        context.sendEmail(email, text, subject)
    @JvmStatic fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()
    @JvmStatic fun getScreenWidth(context: Context): Int = context.getScreenWidth()
    @JvmStatic fun getScreenHeight(context: Context): Int = context.getScreenHeight()
    @JvmStatic fun getRealScreenHeight(context: Context): Int = context.getRealScreenHeight()
    /**
     * Takes no context and forwards to exitApp.
     */
    @JvmStatic fun killProcess() = exitApp()
    /**
     * isNightMode is read as a property of the context, not called.
     */
    @JvmStatic fun isNightMode(context: Context): Boolean = context.isNightMode
    @JvmStatic fun getDrawableWithBounds(context: Context, resId: Int): Drawable = context.getDrawableWithBounds(resId)
    @JvmStatic fun openUrl(context: Context, url: String) = context.openUrl(url)
    @JvmStatic fun openAppMarket(context: Context, appId: String): Boolean = context.openAppMarket(appId)
    /**
     * The name differs from the extension it calls, which is getUriForFile2.
     */
    @JvmStatic fun getUriForFile(context: Context, file: File): Uri = context.getUriForFile2(file)
    @JvmStatic fun dialPhone(context: Context, phoneNumber: String) = context.dialPhone(phoneNumber)
}
