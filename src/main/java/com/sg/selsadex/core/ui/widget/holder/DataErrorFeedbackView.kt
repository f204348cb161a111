/*
 * A Compose-backed view that offers a data reload and shows server-error and retry state through
 * DataErrorFeedbackContent. The host supplies onReloadDataClick, which receives a function it must
 * call with a ReloadResult. handleReloadResult turns that result into the Compose state fields
 * isServerError, isRetryLoad and currentNetworkInfo. An AtomicBoolean lets one reload run at a
 * time, and it is cleared when the result arrives or an automatic retry is abandoned. Hosts call
 * setViewLifecycleOwner so the view reloads on ON_RESUME and removes itself from
 * NetworkStateHolder and the lifecycle on ON_DESTROY.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.sg.ixtero.utils.NetworkType
import com.sg.selsadex.core.ui.dialog.ControllerFactory
import com.sg.selsadex.core.ui.fragment.PageFragment
import com.sg.selsadex.ui.theme.AppTheme
import com.sg.selsadex.utils.io.http.NetworkStateHolder
import com.sg.selsadex.utils.io.http.NetworkStateListener
import displaymode.UiDisplayModeController
import io.grpc.internal.za
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger as Logger2
import reload.FailureResult
import reload.NetworkAvailableResult
import reload.ReloadResult
import reload.ServerErrorResult
import java.util.concurrent.atomic.AtomicBoolean

open class DataErrorFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr), LifecycleEventObserver, NetworkStateListener {

    private var lifecycleOwner: LifecycleOwner? = null

    private val uiDisplayModeController: UiDisplayModeController by lazy {
        context.getEntryPoint<ControllerFactory>().getUiDisplayModeController()
    }

    private var tagName = "NoneName"

    private var isServerError by mutableStateOf(false)

    private var isRetryLoad by mutableStateOf(false)

    private val isOnReloadingData = AtomicBoolean(false)

    private val lastNetworkType: Pair<NetworkType, Boolean> by lazy {
        context.getEntryPoint<ControllerFactory>().getNetworkService().getIsNetworkAvailable().value
    }

    /**
     * Edit mode gets a fixed value so the layout editor never calls za.n.
     */
    private var currentNetworkInfo: Pair<NetworkType, Boolean> by mutableStateOf(
        if (isInEditMode) {
            NetworkType.Wifi to false
        } else {
            za.n(context)
        }
    )

    /**
     * Set by the host: it starts the load and must invoke the passed function with the outcome,
     * which is what releases the reload guard.
     */
    var onReloadDataClick: (((ReloadResult) -> Unit) -> Unit)? by mutableStateOf(null)

    @Composable
    final override fun Content() {
        // In inspection mode the display mode is forced off, so the lazy controller and its entry
        // point are never resolved in previews.
        val isOn = when {
            LocalInspectionMode.current -> {
                false
            }
            else -> {
                uiDisplayModeController.isDisplayModeOn()
            }
        }
        AppTheme(isOn) {
            DataErrorFeedbackContent(view = this, isOn = isOn)
        }
    }

    final override fun onNetworkStateChanged(isAvailable: Boolean) {
        // Only a change to available triggers a reload, and it uses retry so it waits for za.p
        // before calling the host.
        if (isAvailable) {
            reloadData(true)
        }
        Logger2.log(TAG, "($tagName)网络是否可用：$isAvailable")
    }

    fun performReload(callback: () -> Unit) {
        onReloadDataClick?.invoke { result ->
            result.handleReloadResult(callback)
        }
    }

    /**
     * State is updated before callback, so the reload guard is released only after the UI state
     * reflects the result. NetworkAvailableResult is compared by equality, while FailureResult and
     * ServerErrorResult are type checks, so any FailureResult subtype pushes an unavailable state
     * to NetworkStateHolder.
     */
    private fun ReloadResult.handleReloadResult(callback: () -> Unit) {
        if (this is FailureResult) {
            NetworkStateHolder.updateState(false, false)
        }
        if (this == NetworkAvailableResult) {
            isRetryLoad = true
            currentNetworkInfo = za.n(context)
        } else {
            isRetryLoad = false
        }
        // Recomputed on every result, so a later non-server-error result clears an earlier server
        // error.
        isServerError = this is ServerErrorResult
        callback()
    }

    fun registerNetworkListener() {
        NetworkStateHolder.addListener(this)
        Logger2.log(TAG, "$tagName.注册网络监听")
    }

    fun setTagName(name: String) {
        tagName = name
    }

    fun reloadData(retry: Boolean) {
        // getAndSet checks and claims in one atomic step, so a second call while a reload is
        // pending does nothing.
        if (!isOnReloadingData.getAndSet(true)) {
            if (retry) {
                CoroutineScope(Dispatchers.Default).launch {
                    val time = System.currentTimeMillis()
                    // 最多等待约3秒网络恢复
                    while (!za.p(context)) {
                        delay(200)
                        if ((System.currentTimeMillis() - time) / 1000 > 3) break
                    }
                    Logger2.log("DataErrorFeedbackView", "网络恢复耗时：${(System.currentTimeMillis() - time) / 1000}s")
                    // Re-checks visibility and za.p after the wait. If either fails, the guard is
                    // released here, since no host call will release it.
                    if (visibility == View.VISIBLE && za.p(context)) {
                        // Switches to the main thread so the host call and the state writes in
                        // handleReloadResult run there.
                        withContext(Dispatchers.Main) {
                            performReload {
                                isOnReloadingData.set(false)
                            }
                        }
                    } else {
                        isOnReloadingData.set(false)
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    performReload {
                        isOnReloadingData.set(false)
                    }
                }
            }
        }
    }

    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (visibility == View.VISIBLE) {
                    // A PageFragment counts only when isPageVisible is true, while any Activity
                    // qualifies.
                    if ((source is PageFragment && source.isPageVisible())
                        || source is Activity
                    ) {
                        // 检查网络情况
                        if (za.p(context)) {
                            reloadData(false)
                        }
                    }
                    // Registers whenever the view is visible on resume, even when no reload was
                    // started.
                    registerNetworkListener()
                }
                Logger2.log(TAG, "$tagName[$source].onResume: ${visibility == View.VISIBLE}")
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Removes both registrations so a destroyed owner no longer holds or notifies this
                // view.
                NetworkStateHolder.removeListener(this)
                source.lifecycle.removeObserver(this)
                if (lifecycleOwner === source) lifecycleOwner = null
            }
            else -> Unit
        }
    }

    fun setViewLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
        lifecycleOwner = owner
    }

    override fun setVisibility(visibility: Int) {
        // Edit mode is skipped so the layout editor neither registers with NetworkStateHolder nor
        // calls za.n.
        if (visibility == View.VISIBLE && !isInEditMode) {
            registerNetworkListener()
            currentNetworkInfo = za.n(context)
        }
        // The super call comes last, so the listener and network info are updated before the view
        // becomes visible.
        super.setVisibility(visibility)
    }

    companion object {

        private const val TAG = "NetworkErrorView"
    }
}
