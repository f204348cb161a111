/*
 * Builds the body of the HTTP proxy settings dialog inside a ConstraintLayout.
 * HttpProxySettingsContent splits the current proxy URL into IP and port states, opens the layout,
 * and on every composition creates and immediately invokes a ConstraintLayoutContentLambda with
 * the layout's scope. That lambda lays out a rounded background column (title, hint, the IP:port
 * row and an apply button) and a close icon anchored to it, using two constraint refs. The two
 * mutable states are shared: the text fields read them, their setters write them, and the apply
 * action receives both. Order matters within invoke: the tracker is written first, the helpers
 * hash is captured before reset, and it is compared again at the end.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import app.theme.ThemeColors
import com.sg.selsadex.zb.common.compose.singleClickable
import dimens.Dimens
import dimens.LocalDimens
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the dialog content needs so that it can run as the ConstraintLayout content
 * block; invoke must be called inside that layout's composition, because it relies on `scope`
 * belonging to it.
 */
class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: Dimens,
    private val onDismissRequest: () -> Unit,
    private val proxyIpState: MutableState<String>,
    private val proxyPortState: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val appConfig: AppGlobalConfig,
) {

    @Composable
    operator fun invoke() {
        // The tracker handed in by HttpProxySettingsContent uses neverEqualPolicy, so this write
        // counts as a change on every pass even though the value is always Unit.
        contentTracker.value = Unit
        with(scope) {
            // The hash is captured before reset so the check at the end can tell whether this pass
            // declared a different set of helpers than the previous one.
            val totalHelpers = helpersHashCode
            // Clears what the scope collected on the previous pass, so that createRefs hands out
            // refs the same way on each recomposition.
            reset()
            // These are exactly two refs; the background column and the close icon constrain
            // against each other.
            val (closeIcon, background) = createRefs()

            // The ref is keyed with dimens so the constraint lambda is rebuilt only when either
            // changes. Although the name mentions the close button, it is applied to the
            // background column and receives the closeIcon ref.
            val btnCloseConstraint: ConstrainScope.() -> Unit = remember(closeIcon, dimens) {
                BtnCloseConstraintLambda(closeIcon, dimens)
            }

            // 主背景
            Column(
                modifier = Modifier
                    .constrainAs(background, btnCloseConstraint)
                    .clip(RoundedCornerShape(8.dp))
                    .background(ColorPaletteLocals.localColorPallet.current.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title row; DividerDrawLambda draws behind it before the padding is applied, so
                // it covers the padded area.
                Text(
                    "代理设置",
                    Modifier
                        .drawBehind(DividerDrawLambda)
                        .padding(horizontal = 18.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontSize = dimens.titleFontSize(),
                    color = ColorPaletteLocals.localColorPallet.current.textColor
                )

                // Two-line hint: the instruction, a newline, then the example in the smaller
                // dimens.smallTextSize span.
                Text(
                    buildAnnotatedString {
                        append("请输入IP地址和端口号")
                        append('\n')
                        withStyle(SpanStyle(fontSize = dimens.smallTextSize)) {
                            append("例如：127.0.0.1:8080")
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimens.horizontalPadding,
                            top = dimens.verticalSpacing,
                            end = dimens.horizontalPadding
                        ),
                    textAlign = TextAlign.Center,
                    color = ColorPaletteLocals.localColorPallet.current.textColor.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium,
                )

                // IP地址和端口输入 - 合并在一个边框内
                val isDark = DarkThemeLocals.localUiUseDarkTheme.current
                // The IP field, the colon and the port share a single border; in dark theme the
                // light-gray outline drops to 60% alpha.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimens.innerPadding,
                            top = dimens.verticalSpacing,
                            end = dimens.innerPadding
                        )
                        .border(
                            width = dimens.borderWidth,
                            color = Color.LightGray.copy(
                                alpha = if (isDark) 0.6f else 1.0f
                            ),
                            shape = RoundedCornerShape(dimens.cornerRadius)
                        )
                        .padding(dimens.fieldSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The IP field uses a text keyboard and the Next IME action. With weights 3
                    // and 2, the fields split the width left after the colon 3:2; for example,
                    // 250dp left gives about 150dp and 100dp.
                    BasicTextField(
                        value = proxyIpState.value,
                        onValueChange = ProxyIpSetter(proxyIpState),
                        modifier = Modifier
                            .weight(3f)
                            .padding(horizontal = dimens.fieldSpacing, vertical = 0.dp),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = ColorPaletteLocals.localColorPallet.current.textColor,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        singleLine = true,
                        decorationBox = { ProxyIpPlaceholderLambda(proxyIpState)(it) }
                    )

                    // The colon is not weighted, so it is measured first at its natural width.
                    Text(
                        text = ":",
                        color = ColorPaletteLocals.localColorPallet.current.textColor,
                        fontWeight = FontWeight.Medium
                    )

                    // The port field uses a number keyboard. Its Done action goes to
                    // NoOpKeyboardActions rather than applying the proxy; only the button below
                    // receives the apply action.
                    BasicTextField(
                        value = proxyPortState.value,
                        onValueChange = ProxyPortSetter(proxyPortState),
                        modifier = Modifier
                            .weight(2f)
                            .padding(horizontal = dimens.fieldSpacing, vertical = 0.dp),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = ColorPaletteLocals.localColorPallet.current.textColor,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = NoOpKeyboardActions
                        ),
                        singleLine = true,
                        decorationBox = { ProxyPortTextFieldContent(proxyPortState)(it) }
                    )
                }

                // 应用按钮
                Button(
                    onClick = ApplyProxyClickAction(
                        coroutineScope,
                        appConfig,
                        onDismissRequest,
                        proxyIpState, proxyPortState
                    ),
                    modifier = Modifier
                        .padding(vertical = dimens.verticalSpacing)
                        .fillMaxWidth(0.8f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPaletteLocals.localColorPallet.current.primaryColor,
                        contentColor = Color.White
                    )
                ) {
                    // The label is built from dimens and drawn by calling the ApplyButtonLabel
                    // instance's invoke.
                    with(ApplyButtonLabel(dimens)) { invoke() }
                }
            }
            // CloseIcon.
            val btnColosenConstraint: ConstrainScope.() -> Unit = remember(background, dimens) {
                // Anchors the close icon to the background ref, mirroring the background's use of
                // the closeIcon ref.
                StartAnchorConstraint(background, dimens)
            }
            // Placed through the closeIcon ref; a tap goes through DismissRequestAction, which
            // wraps the same onDismissRequest the apply action gets.
            HttpProxyDialogs.CloseIconButton(
                Modifier.constrainAs(closeIcon, btnColosenConstraint),
                DismissRequestAction(onDismissRequest),
                currentComposer,
                0,
            )
            // When the helpers hash changed during this pass, onHelpersChanged is deferred to
            // SideEffect, so it runs only after the composition is applied.
            // HttpProxySettingsContent passes an empty lambda, so there nothing happens.
            if ((totalHelpers != helpersHashCode))
                SideEffect(onHelpersChanged)
        }
    }
}

/**
 * Body of HttpProxyDialogs.HttpProxySettingsDialog: the fields start from the proxy in use
 * ("ip:port", split at the colon; empty when none is set).
 */
@Composable
fun HttpProxySettingsContent(proxyUrl: String, onDismissRequest: () -> Unit) {
    // Dimens and app config come from composition locals, so they follow whatever the surrounding
    // tree provides.
    val dimens = LocalDimens.current
    val appConfig = LocalAppGlobalConfig.current
    val coroutineScope = rememberCoroutineScope()
    val proxyIpState = remember { mutableStateOf(proxyUrl.substringBefore(':')) }
    val proxyPortState = remember { mutableStateOf(proxyUrl.substringAfter(':', "")) }
    ConstraintLayout(Modifier.padding(horizontal = dimens.horizontalMargin)) {
        // The tracker is remembered inside the layout content, so it lives as long as this
        // ConstraintLayout; neverEqualPolicy makes every write register.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // A fresh instance is built on every composition and invoked at once; all the state it
        // touches lives in the remembered values passed in.
        ConstraintLayoutContentLambda(
            contentTracker, this, {}, dimens, onDismissRequest,
            proxyIpState, proxyPortState, coroutineScope, appConfig,
        )()
    }
}

/** The proxy dialog's close button: round background and border, clipped, clickable, padded. */
fun closeIconModifier(modifier: Modifier, colors: ThemeColors, dimens: Dimens, onClick: () -> Unit): Modifier =
    modifier
        .background(colors.buttonContainerColor, CircleShape)
        .border(dimens.borderWidth, colors.buttonOutlineColor, CircleShape)
        .clip(CircleShape)
        .singleClickable(onClick = onClick)
        .padding(dimens.iconPadding)
