/*
 * Fills its space with a placeholder for the no-WebView message. It uses the content-error image
 * at a 240:181 horizontal ratio and has no button. Tapping anywhere only logs the message.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.zb.sph.zaobaochina.R
import app.theme.LocalColorPallet
import kotlinx.coroutines.launch

@Composable
fun NoWebViewSupportErrorView(modifier: Modifier = Modifier) {
    // The remembered scope is tied to this composition, so any launched coroutine is cancelled
    // when the view leaves the screen.
    val coroutine = rememberCoroutineScope()
    val message = stringResource(R.string.app_no_support_webview)
    DataHandlePlaceHolderView(
        modifier = modifier.fillMaxSize(),
        imageRes = R.drawable.ic_data_load_content_error,
        text = AnnotatedString(message),
        ratioSpec = "H,240:181",
        textColor = LocalColorPallet.current.contentTextColor(),
        heightFraction = 0.35f,
        onButtonClick = null,
        onViewClick = {
            coroutine.launch {
                // Logging is the only effect of the tap; it gives no visible feedback or retry.
                Log.w("NoWebViewSupportErrorView", message)
            }
        },
    )
}
