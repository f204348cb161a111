/*
 * Composes a full-size box that hosts a share fragment in a container attached to the activity's
 * decor view, and shows the default loading dialog inside that box. Both effects are keyed on
 * articleId and shareContentType, so a change to either disposes them and runs them again. The
 * second effect does work only when it is disposed, clearing the ViewModel stores of the fragments
 * held by the activity's fragment manager.
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import com.zb.sph.zaobaochina.data.share.ShareContentType

@Composable
fun ShareArticleFragmentView(
    activity: FragmentActivity,
    articleId: String,
    shareContentType: ShareContentType,
    onHandleResultCallback: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // Remembered so the container keeps the same generated id across recompositions; the
        // container and its attach listener are both given this id.
        val viewId = remember { View.generateViewId() }
        val fragmentManager = remember(activity) { activity.supportFragmentManager }

        // The share fragment goes into a container over the whole window (the decor view), added
        // once the container is attached; the disposable removes the fragment and the container.
        DisposableEffect(key1 = articleId, key2 = shareContentType, effect = {
            val decorView = activity.window.decorView as FrameLayout
            val containerView = FragmentContainerView(activity).apply {
                id = viewId
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addOnAttachStateChangeListener(ShareFragmentAttachListener(this, fragmentManager, articleId, shareContentType, viewId, onHandleResultCallback))
            }
            decorView.addView(containerView)
            ScreenshotFragmentDisposable(fragmentManager, decorView, containerView)
        })

        DisposableEffect(key1 = articleId, key2 = shareContentType, effect = {
            onDispose {
                // Nothing is cleared once the fragment manager is destroyed.
                if (!fragmentManager.isDestroyed) {
                    val manager = fragmentManager.fragments
                    for (fragment in manager) {
                        // The return exits the whole onDispose, not just this iteration. If a
                        // fragment's activity is finishing or destroyed, or its state is saved,
                        // that fragment and every later one in the list keep their ViewModel
                        // stores.
                        if (fragment.activity?.isFinishing == true ||
                            fragment.activity?.isDestroyed == true ||
                            fragment.isStateSaved
                        ) return@onDispose
                        fragment.viewModelStore.clear()
                    }
                }
            }
        })

        DefaultLoadingDialog()

    }
}
