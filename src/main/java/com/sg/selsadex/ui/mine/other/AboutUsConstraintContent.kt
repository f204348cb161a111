/*
 * Lays out the About Us screen inside an existing ConstraintLayout scope: an app logo, a version
 * line tied to it, and a web page filling the space below. The caller supplies all state, theme
 * flags and callbacks. Each call of invoke() rebuilds the references and constraints. It reads the
 * helpers hash before resetting the scope and compares it afterwards, so onHelpersChanged runs
 * only when that pass changed the helpers.
 */
package com.sg.selsadex.ui.mine.other

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.drawablePainter
import com.sg.selsadex.utils.view.testTag
import com.selsadex.common.compose.widget.ComposeWebView
import com.selsadex.common.compose.widget.WebNavigator
import com.selsadex.common.compose.widget.WebState
import handler.SecureKeypadHandler
import io.grpc.internal.za

/**
 * Carries everything the content needs so it can be called as a composable, while the caller keeps
 * ownership of the scope and the shared states.
 */
class AboutUsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val localDimens: AppDimens,
    private val appVersionText: String?,
    private val useDarkTheme: Boolean,
    private val webState: WebState,
    private val webNavigator: WebNavigator,
    private val webView: WebView,
    private val isInEditMode: Boolean,
    private val onChangeWebBackgroundColor: (Boolean) -> Unit,
    private val loadFinishedDelegate: MutableState<Boolean>,
    private val webErrorTypeDelegate: MutableState<Boolean>,
    private val localView: View,
    private val tacticalHandler: SecureKeypadHandler,
    private val localContext: Context,
    private val webLoadProgressDelegate: MutableFloatState,
    private val onShowAppInformationDialog: (() -> Unit)?
) {
    @Composable
    operator fun invoke(): Unit = with(scope) {
        // Writes the tracker on every composition of this content, before the scope is reset.
        contentTracker.value = Unit
        // Read before reset() so the final comparison reflects only helpers created during this
        // pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (refImgLogo, refTvAppVersion, refWebView) = scope.createRefs()
        // The web area spans the parent from start to end, and from the version text's bottom to
        // the parent's bottom. fillToConstraints makes it take that whole span: in an 800 px
        // parent where the version text ends at 200 px, the box is 600 px tall.
        Box(
            modifier = Modifier.constrainAs(refWebView) {
                top.linkTo(refTvAppVersion.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
                bottom.linkTo(parent.bottom)
            },
            contentAlignment = Alignment.TopCenter
        ) {
            // Clipping to a rectangle keeps web content from drawing outside the box, and the tag
            // lets UI tests find the view.
            val modifier: Modifier = Modifier
                .testTag(tag = "webview_about_us")
                .clip(RectangleShape)
            val h = DisplaySettingsActivityEntryPoint(onChangeWebBackgroundColor, loadFinishedDelegate = loadFinishedDelegate, webErrorTypeDelegate = webErrorTypeDelegate, localView = localView, tacticalHandler = tacticalHandler, localContext = localContext)
            val i = ShareArticleReceiverCompanion(webErrorTypeDelegate = webErrorTypeDelegate, webLoadProgressDelegate = webLoadProgressDelegate)
            // Uses the same webState and webNavigator that loadWebContent checks and loads
            // through.
            ComposeWebView(webState, modifier, false, webNavigator, null, null, h, i, ShareResultCallback(webView = webView, isInEditMode = isInEditMode))
        }
        // The logo's constraint block is built from localDimens alone.
        val logoModifier = Modifier.testTag(tag = "img_app_logo").constrainAs(
            ref = refImgLogo,
            constrainBlock = GuideClickListener(localDimens)
        )
        Image(
            painter = drawablePainter(drawableRes = R.mipmap.ic_launcher),
            contentDescription = null,
            modifier = logoModifier
        )
        // Declared var so the long-click wrapper below can replace it; its constraint block is
        // given refImgLogo so the text can be placed relative to the logo.
        var modifier = Modifier.testTag(tag = "tv_app_version")
            .constrainAs(
                ref = refTvAppVersion,
                constrainBlock = GuideDelayedRunnable(refImgLogo, localDimens)
            )
        // Make the version text open the app information dialog when a handler is given
        if (onShowAppInformationDialog != null) modifier = za.D(modifier, AppBarOffsetListener(onLongClick = onShowAppInformationDialog), false, 15)
        // Falls back to the app name when no version text is given, and picks the night color when
        // useDarkTheme is true.
        Text(
            text = appVersionText ?: stringResource(id = R.string.app_name),
            modifier = modifier,
            color = if (!useDarkTheme) colorResource(id = R.color.activity_about_us_text_primary_color) else colorResource(id = R.color.activity_about_us_text_primary_color_night),
            fontSize = localDimens.appVersionFontSize,
            textAlign = TextAlign.Center,
        )
        // SideEffect runs the callback after this composition is applied, and only when the hash
        // differs from the one read before reset.
        if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
    }
}
