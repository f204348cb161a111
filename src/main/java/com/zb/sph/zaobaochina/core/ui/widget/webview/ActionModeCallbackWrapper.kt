/*
 * Wraps an ActionMode.Callback and forwards each of the four callback methods to the wrapped one
 * inside a try block. An exception is logged under ZbNativeWebView.TAG and the method falls back
 * to a default instead of letting the exception escape. The Boolean methods return false on
 * failure, and onDestroyActionMode only logs.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import logging.AppLogger

/**
 * Compose 内嵌 WebView 处理长按 ActionMode CRASH的回调封装
 */
class ActionModeCallbackWrapper(private val wrappedCallback: ActionMode.Callback) :
    ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return try {
            wrappedCallback.onActionItemClicked(mode, item)
        } catch (e: Exception) {
            AppLogger.error(ZbNativeWebView.TAG, "onActionItemClicked error", e)
            // Returning false tells the framework the item click was not handled.
            false
        }
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return try {
            wrappedCallback.onCreateActionMode(mode, menu)
        } catch (e: Exception) {
            AppLogger.error(ZbNativeWebView.TAG, "onCreateActionMode error", e)
            // Returning false from create makes the framework abort starting the action mode.
            false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        return try {
            wrappedCallback.onDestroyActionMode(mode)
        } catch (e: Exception) {
            AppLogger.error(ZbNativeWebView.TAG, "onDestroyActionMode error", e)
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return try {
            wrappedCallback.onPrepareActionMode(mode, menu)
        } catch (e: SecurityException) {
            AppLogger.warn(ZbNativeWebView.TAG, "onPrepareActionMode SecurityException caught, ignoring: ${e.message}")
            false
        } catch (e: Exception) {
            AppLogger.error(ZbNativeWebView.TAG, "onPrepareActionMode error", e)
            false
        }
    }

}
