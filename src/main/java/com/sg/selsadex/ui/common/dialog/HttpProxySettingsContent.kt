/*
 * Composes the HTTP proxy dialog inside a ConstraintLayout scope: a rounded card with a title, a
 * hint, an IP field and a port field, and a confirm button, plus a close control constrained
 * against that card. Each composition first touches the shared tracker, resets the scope and
 * recreates both references, then lays out the card and the close control. Edits flow into the
 * proxyIP and proxyPort states, and the confirm handler receives those same states together with
 * appConfig and onDismissRequest. At the end the helper hash is compared with its value before
 * composition, and onHelpersChanged is scheduled when they differ.
 */
package com.sg.selsadex.ui.common.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import config.AppConfig
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens

internal class HttpProxySettingsContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: AppDimens,
    private val pageColorId: Int,
    private val useDarkTheme: Boolean,
    private val onDismissRequest: () -> Unit,
    private val textColorPrimaryId: Int,
    private val proxyIP: MutableState<String>,
    private val proxyPort: MutableState<String>,
    private val appConfig: AppConfig
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val tracker = contentTracker
        // Writing the shared tracker on every composition lets whatever reads it notice that this
        // content was recomposed.
        tracker.value = Unit
        // Captured before reset so it can be compared with the hash taken after all constraints
        // are declared.
        val contentHash = scope.helpersHashCode
        // Clearing the scope makes createRefs hand out references in the same order on each
        // composition, so close and dialog stay stable across recompositions.
        scope.reset()
        // The destructuring order matters: the first reference is the close control and the second
        // is the card, and swapping them would swap their constraints.
        val (close, dialog) = scope.createRefs()
        with(scope) {
            // The constraint object is remembered on close and dimens, so a new one is built only
            // when one of those keys changes.
            Modifier.constrainAs(
                dialog,
                remember(close, dimens) {
                    ReferenceConstraints(close, dimens)
                }
            )
        }
            .clip(
                RoundedCornerShape(8.dp)
            )
            .background(
                color = colorResource(pageColorId)
            )
            .let { modifier ->
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title gets its own background drawing and symmetric padding before
                    // filling the card width.
                    Text(
                        text = "代理设置",
                        modifier = Modifier.drawBehind(remember { TitleDrawBehind }).padding(horizontal = 18.dp, vertical = 12.dp).fillMaxWidth(),
                        color = colorResource(textColorPrimaryId),
                        fontSize = dimens.titleFontSize(),
                        textAlign = TextAlign.Center,
                    )
                    // Builds a two-line message in which the second line, the example address, is
                    // drawn at the smaller hint font size.
                    val messageText = buildAnnotatedString {
                        append("请输入IP地址和端口号")
                        append('\n')
                        withStyle(
                            style = SpanStyle(fontSize = dimens.hintFontSize())
                        ) {
                            append("例如：127.0.0.1:8080")
                        }
                    }
                    // The message uses the primary text colour at 70% alpha, so it reads as
                    // secondary text.
                    Text(
                        text = messageText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colorResource(textColorPrimaryId).copy(alpha = 0.7f),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimens.horizontalPadding(), top = dimens.verticalPadding(), end = dimens.horizontalPadding()),
                        textAlign = TextAlign.Center
                    )
                    // The padding before the border insets the frame from the card edges, and the
                    // padding after it spaces the fields from the frame. The border is drawn at
                    // 0.6 alpha in dark theme and fully opaque otherwise.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimens.fieldHorizontalPadding(), top = dimens.verticalPadding(), end = dimens.fieldHorizontalPadding())
                            .border(dimens.borderWidth(), Color.LightGray.copy(alpha = if (useDarkTheme) 0.6f else 1f), RoundedCornerShape(dimens.cornerRadius()))
                            .padding(dimens.innerPadding()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The local holds the same state object as the property, so the remember
                        // keys and the handler capture one instance.
                        val proxyIP = this@HttpProxySettingsContent.proxyIP
                        // Weights 3f for the IP field and 2f for the port field split the width
                        // left after the colon, for example 250dp becomes 150dp and 100dp. The
                        // Next IME action is used here, while the port field uses Done.
                        BasicTextField(
                            value = proxyIP.value,
                            onValueChange = remember(proxyIP) {
                                IpChangeHandler(proxyIP)
                            },
                            modifier = Modifier
                                .weight(3f)
                                .padding(horizontal = dimens.innerPadding()),
                            textStyle = MaterialTheme.typography.bodyMedium.copy(color = colorResource(textColorPrimaryId), textAlign = TextAlign.Center),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                            singleLine = true,
                            decorationBox = remember(proxyIP, useDarkTheme) {
                                IpFieldContent(proxyIP, useDarkTheme)
                            }
                        )
                        // A bold colon between the two fields mirrors the IP:port format shown in
                        // the hint.
                        Text(text = ":", color = colorResource(textColorPrimaryId), fontWeight = FontWeight.Bold)
                        val proxyPort = this@HttpProxySettingsContent.proxyPort
                        // The port field opens a numeric keyboard, and its keyboard action is a
                        // remembered handler rather than a new lambda on every recomposition.
                        BasicTextField(
                            value = proxyPort.value,
                            onValueChange = remember(proxyPort) {
                                PortChangeHandler(proxyPort)
                            },
                            modifier = Modifier
                                .weight(2f)
                                .padding(horizontal = dimens.innerPadding()),
                            textStyle = MaterialTheme.typography.bodyMedium.copy(color = colorResource(textColorPrimaryId), textAlign = TextAlign.Center),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(remember { EmptyKeyboardAction }),
                            singleLine = true,
                            decorationBox = remember(proxyPort, useDarkTheme) {
                                PortFieldContent(proxyPort, useDarkTheme)
                            }
                        )
                    }
                    // The click handler is rebuilt whenever any of the four captured values
                    // changes, so it never holds stale config or state. The button spans 80% of
                    // the card width.
                    Button(
                        onClick = remember(appConfig, onDismissRequest, proxyIP, proxyPort) {
                            ConfirmClickHandler(appConfig, onDismissRequest, proxyIP, proxyPort)
                        },
                        modifier = Modifier
                            .padding(vertical = dimens.verticalPadding())
                            .fillMaxWidth(0.8f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(if (!useDarkTheme) R.color.theme_color else R.color.theme_color_night),
                            contentColor = Color.White
                        ),
                        content = ConfirmButtonContent(dimens)
                    )
                }
            }
        // Composed after the card, with constraints that reference the card, so the close control
        // is positioned relative to it.
        with(scope) {
            Modifier.constrainAs(
                close,
                remember(dialog, dimens) {
                    CloseReferenceConstraints(dialog, dimens)
                }
            )
        }
            .let { modifier ->
                InfoDialog(
                    modifier = modifier,
                    onCloseClick = remember(onDismissRequest) {
                        DismissClickHandler(onDismissRequest)
                    },
                    useDarkTheme = useDarkTheme
                )
            }
        // Taken after every constraint in this content has been declared.
        val newHash = scope.helpersHashCode
        // Helpers added or removed during composition require the constraints to be rebuilt.
        if (newHash != contentHash) {
            // SideEffect defers the callback until the composition is applied, so its state writes
            // do not happen in the middle of composing.
            SideEffect(onHelpersChanged)
        }
    }
}
