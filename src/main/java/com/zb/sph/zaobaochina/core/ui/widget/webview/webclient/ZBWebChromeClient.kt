/*
 * Links a hybrid web page's native requests to the app: it supplies the device id from the app
 * config and turns showHud calls into either a snackbar or a routed alert dialog. For alert and
 * confirm types, showHud fills in default button texts, pushes an AlertMessageDialog route through
 * the handler's navigator, and then waits on a channel in the app component's channelMap for the
 * dialog's result. It answers the page's JsPromptResult on the main thread. Show and hide events
 * for custom views go to the optional WebChromeCallback before the base class handles them.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.webclient

import android.content.Context
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.utils.view.showSnackBarText
import app.callback.HybridWebChromeClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ZBWebChromeClient constructor(
    private val context: Context, private val nativeCallHandler: WebChromeCallback?
) : HybridWebChromeClient() {

    /**
     * lazy 的 lambda表达式中的最后一个表达式代表返回值
     * 同时lazy默认是是线程安全的:
     * <li> lazy 默认就是线程安全的(代码中默认值是 LazyThreadSafetyMode.Synchronized)
     */
    private val appGlobalConfig: AppGlobalConfig by lazy {
        AppGlobalConfig.getAppGlobalConfig(context)
    }

    /**
     * Created on first access from the context given to the constructor.
     */
    val bookmarkQuery: BookmarkQuery by lazy {
        BookmarkQuery.getBookmarkQuery(context)
    }

    /**
     * Final, so subclasses cannot replace where the device id comes from.
     */
    final override fun getDeviceId(): String {
        return appGlobalConfig.getDeviceId()
    }

    /**
     * type 决定显示方式：toast、alert 或 confirm 弹窗
     */
    final override fun showHud(
        type: Int,
        title: String?,
        message: String?,
        confirm: String?,
        cancel: String?,
        result: JsPromptResult?
    ) {
        when (type) {
            // A toast needs no user choice, so the prompt is confirmed at once after the snackbar
            // is shown.
            getHudToastType() -> {
                showSnackBarText(message)
                result?.confirm()
            }
            // Alert and confirm share one dialog path and differ only in the onlyOneButton flag.
            getHudAlertType(), getHudConfirmType() -> {
                // The dialog is skipped when there is nothing to show. For example, title null and
                // message "" both count as length 0, so the prompt is cancelled.
                if ((title?.length ?: 0) <= 0 && (message?.length ?: 0) <= 0) {
                    result?.cancel()
                    return
                }
                var confirmText = confirm
                var cancelText = cancel
                // hudAlertType 时只显示一个按钮
                val onlyOneButton = type == getHudAlertType()
                //如果 confirm 为空，那么确定按钮使用默认文本
                if (null == confirmText || confirmText.isEmpty()) {
                    confirmText =
                        context.getString(R.string.dialog_tip_alert_default_primary_button_text)
                }
                //如果 cancel 为空，那么另一个按钮使用默认文本
                if (null == cancelText || cancelText.isEmpty()) {
                    cancelText =
                        context.getString(R.string.dialog_tip_alert_default_secondary_button_text)
                }
                // The constructor value is copied into a local so that the smart cast after the is
                // check holds.
                val nativeCallHandler = nativeCallHandler
                // The dialog is routed only when the handler is a NativeCallHandler whose
                // navigator is not null.
                if (nativeCallHandler is NativeCallHandler) {
                    nativeCallHandler.getNavigator()?.let { navBackStack ->
                        val pageResultEventBus = AppComponentProvider.getAppComponent(context)
                        // Runs off the main thread because waiting for the dialog result suspends
                        // until the user answers.
                        CoroutineScope(Dispatchers.Default).launch {
                            try {
                                val key = "dialog_handle_result_back_data"
                                // The channel is created once per key and reused by later dialogs
                                // that use the same key.
                                if (!pageResultEventBus.channelMap.containsKey(key)) {
                                    pageResultEventBus.channelMap[key] =
                                        Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
                                }
                                // This null is skipped by the non-null filter in the wait below.
                                pageResultEventBus.channelMap[key]?.trySend(null)
                                navBackStack.pushRoute(
                                    AppNavRouter.AlertMessageDialog(
                                        message,
                                        !title.isNullOrEmpty(),
                                        title,
                                        cancelText,
                                        confirmText,
                                        onlyOneButton,
                                        false,
                                        false
                                    )
                                )
                                // 等待弹窗回传的第一个非空结果
                                val respond = pageResultEventBus.channelMap[key]
                                    ?.receiveAsFlow()
                                    ?.first { it != null }
                                    ?: return@launch
                                // Any other result type makes the cast throw, and the catch below
                                // absorbs it.
                                val event = respond as DialogHandleResultInfoEvent
                                // JsPromptResult is answered on the main thread; only RESULT_OK
                                // confirms, and every other value cancels.
                                withContext(Dispatchers.Main) {
                                    if (event.handleResult == DialogHandleResultInfoEvent.RESULT_OK) {
                                        result?.confirm()
                                    } else {
                                        result?.cancel()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            else -> {
                //nothing to do
            }
        }
    }

    /**
     * The handler is notified before the base class handles the hide.
     */
    override fun onHideCustomView() {
        nativeCallHandler?.hideCustomView()
        super.onHideCustomView()
    }

    /**
     * The view and callback go to the handler first and then to the base class.
     */
    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        nativeCallHandler?.showCustomView(view, callback)
        super.onShowCustomView(view, callback)
    }

}
