package app.callback

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import logging.AppLogger
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.ZBWebChromeClient
import com.zb.sph.zaobaochina.utils.view.showSnackBarText
import org.json.JSONObject

/**
 * 自定义WebChromeClient
 * 封装通用的H5交互功能
 */
abstract class HybridWebChromeClient : WebChromeClient() {

    /**
     * Method constants are matched against the methodName field of the injected JSON and action
     * constants against its action field; the ARG_ keys name the fields read from that JSON and
     * from its nested param object.
     */
    companion object {
        private val TAG: String = "b"

        // 对应 H5 那边 JS 调用的 host
        private const val HOST_TACTICAL: String = "tactical://"

        private const val ACTION_NAME_ALERT: String = "alert"
        private const val ACTION_NAME_TOAST: String = "toast"
        private const val ACTION_NAME_CONFIRM: String = "confirm"
        private const val ACTION_NAME_GET_DEVICE_ID: String = "getDeviceId"

        private const val METHOD_NAME_READ_STATE: String = "articleReaded"
        private const val METHOD_NAME_BOOKMARK: String = "bookmark"
        private const val METHOD_NAME_HUD: String = "HUD"
        private const val METHOD_NAME_GET_SYSTEM_INFO: String = "systemInfo"

        // JavaScript 注入参数字段
        private const val ARG_METHOD_NAME: String = "methodName"
        private const val ARG_ACTION_NAME: String = "action"
        private const val ARG_PARAMS: String = "param"
        private const val ARG_PARAMS_MESSAGE: String = "message" // 消息文本
        private const val ARG_PARAMS_CONFIRM_BUTTON_TEXT: String = "confirmTex" // 确认按钮文本
        private const val ARG_PARAMS_TITLE: String = "title" // 标题文本
        private const val ARG_PARAMS_CANCEL_BUTTON_TEXT: String = "cancelText" // 取消按钮文本
    }

    /**
     * HUD 提示弹框的三种类型
     * 用于 H5 页面通过 JS 调用原生方法显示不同类型的提示框
     *
     * @property TYPE_HUD_TOAST Toast 提示
     * @property TYPE_HUD_ALERT  Alert 警告框
     * @property TYPE_HUD_CONFIRM Confirm 确认框
     */
    private val TYPE_HUD_TOAST = 0
    private val TYPE_HUD_ALERT = 1
    private val TYPE_HUD_CONFIRM = 2
    /**
     * Set through setSectionName and passed to handleHudAction on each HUD request; stays null
     * until set.
     */
    private var mSectionName: String? = null

    fun getHudAlertType(): Int = TYPE_HUD_ALERT

    fun getHudConfirmType(): Int = TYPE_HUD_CONFIRM

    fun getHudToastType(): Int = TYPE_HUD_TOAST

    /**
     * 显示 HUD 提示框
     */
    abstract fun showHud(
        type: Int,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        result: JsPromptResult?
    )

    /**
     * 获取设备 ID
     */
    abstract fun getDeviceId(): String?

    /**
     * 处理 HUD 提示框相关操作
     */
    fun handleHudAction(
        thisObject: JSONObject,
        sectionName: String?,
        result: JsPromptResult?,
    ): Boolean {
        // 读取提示框参数
        val params: JSONObject? = thisObject.optJSONObject(ARG_PARAMS)
        // With no param object all four texts are null; with one, a missing key gives an empty
        // string, since optString defaults to it.
        val title: String? = params?.optString(ARG_PARAMS_TITLE)
        val message: String? = params?.optString(ARG_PARAMS_MESSAGE)
        val confirmText: String? = params?.optString(ARG_PARAMS_CONFIRM_BUTTON_TEXT)
        val cancelText: String? = params?.optString(ARG_PARAMS_CANCEL_BUTTON_TEXT)

        // -1 marks an action that is none of alert, toast or confirm: action "confirm" gives type
        // 2, while "prompt" gives -1 and no HUD is shown.
        val actionType = when (thisObject.optString(ARG_ACTION_NAME)) {
            ACTION_NAME_ALERT -> getHudAlertType()
            ACTION_NAME_TOAST -> getHudToastType()
            ACTION_NAME_CONFIRM -> getHudConfirmType()
            else -> -1
        }
        if (actionType != -1) {
            showHud(
                type = actionType,
                title = title,
                message = message,
                confirmText = confirmText,
                cancelText = cancelText,
                result = result
            )
            return true
        } else {
            return false
        }
    }

    /**
     * 设置章节名称
     */
    fun setSectionName(sectionName: String?) {
        mSectionName = sectionName
    }

    /**
     * Alert 对话框
     */
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        // A page alert is shown as a snackbar instead of a dialog, and confirming the result at
        // once lets the page's alert call return; without a view context the default handling
        // applies.
        if (view?.context != null) {
            showSnackBarText(message)
            result?.confirm()
            return true
        } else {
            return super.onJsAlert(view, url, message, result)
        }
    }

    /**
     * 监听 H5 调用
     */
    final override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?,
    ): Boolean {
        // Only prompts that begin with the bridge host are treated as calls; any other prompt goes
        // straight to the default handling at the end.
        if (message?.startsWith(HOST_TACTICAL) == true) {
            try {
                // Malformed JSON in the default value throws here and is caught below, so the call
                // ends in the default handling. Example value:
                // {"methodName":"HUD","action":"toast","param":{"message":"Saved"}}.
                val thisObject: JSONObject? = defaultValue?.let { JSONObject(it) }
                AppLogger.logMessage(TAG, "调试H5 onJsPrompt获取注入数据 $thisObject")
                // 方法名
                val methodName: String? = thisObject?.optString(ARG_METHOD_NAME)
                // A null default value or an empty methodName leaves nothing to dispatch.
                if (thisObject == null || methodName.isNullOrEmpty())
                    return super.onJsPrompt(view, url, message, defaultValue, result)

                when (methodName) {
                    // HUD 提示框
                    METHOD_NAME_HUD -> {
                        // An unknown HUD action leaves this when without returning and reaches the
                        // default handling below.
                        if (handleHudAction(thisObject, mSectionName, result)) {
                            return true
                        }
                    }
                    // 返回已读状态
                    METHOD_NAME_READ_STATE -> {
                        val param: String? = thisObject.optString(ARG_PARAMS)
                        if (result != null) {
                            // Read state comes from the bookmarkQuery of the concrete client type;
                            // the page receives "1" for read and "0" otherwise, and true is
                            // returned even when there is no result to confirm.
                            val client = this as ZBWebChromeClient
                            result.confirm(
                                if (param != null && client.bookmarkQuery.isRead(param)) "1" else "0"
                            )
                        }
                        AppLogger.logMessage(TAG, "调试H5 onJsPrompt返回已读状态")
                        return true
                    }
                    // 返回收藏状态
                    METHOD_NAME_BOOKMARK -> {
                        val param: String? = thisObject.optString(ARG_PARAMS)
                        if (result != null) {
                            // Same reply scheme as read state: "1" if param is collected, else
                            // "0".
                            val client = this as ZBWebChromeClient
                            result.confirm(
                                if (param != null && client.bookmarkQuery.isCollected(param)) "1" else "0"
                            )
                        }
                        AppLogger.logMessage(TAG, "调试H5 onJsPrompt返回收藏状态")
                        return true
                    }

                    // 返回 deviceId
                    METHOD_NAME_GET_SYSTEM_INFO -> {
                        // Only the getDeviceId action is answered, with the subclass's device id;
                        // any other action gets the default handling.
                        val action = thisObject.optString(ARG_ACTION_NAME)
                        return if (action == ACTION_NAME_GET_DEVICE_ID) {
                            if (result != null) {
                                result.confirm(getDeviceId())
                                return true
                            }
                            return true
                        } else {
                            super.onJsPrompt(view, url, message, defaultValue, result)
                        }
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Any failure in parsing or in a handler is only logged; control then reaches the
                // default handling.
                AppLogger.logException("ZbWebChromeClient", e)
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }
}
