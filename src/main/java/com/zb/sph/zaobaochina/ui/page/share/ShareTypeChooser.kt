package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.view.View
import androidx.fragment.app.FragmentActivity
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

        val viewId = remember { View.generateViewId() }
        val fragmentManager = remember(activity) { activity.supportFragmentManager }

        DisposableEffect(key1 = articleId, key2 = shareContentType, effect = {
            onDispose {
                if (!fragmentManager.isDestroyed) {
                    val manager = fragmentManager.fragments
                    for (fragment in manager) {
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
