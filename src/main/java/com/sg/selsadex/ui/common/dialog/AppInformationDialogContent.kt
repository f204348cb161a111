/*
 * Builds the body of an application-information dialog as a Compose card. The card holds a
 * centered title, five selectable rows and a full-width button. The rows show the package name, a
 * fixed channel and three optional values passed in. The class takes all inputs at construction
 * and renders them through its invoke operator, so callers compose it by calling the instance like
 * a function. Every color is chosen per element from a day or night resource pair based on
 * useDarkTheme, and font sizes come from the theme's LocalDimens.
 */
package com.sg.selsadex.ui.common.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

/**
 * Holds the dialog inputs. Each of the three nullable strings may be null, and a null still
 * renders its row, with the placeholder text in place of a value.
 */
internal class AppInformationDialogContent(
    private val useDarkTheme: Boolean,
    private val onDismissRequest: () -> Unit,
    private val tplVersion: String?,
    private val ssid: String?,
    private val deviceId: String?,
) {
    /**
     * Because invoke is an operator, a caller composes the content with instance(). That call must
     * happen inside a composition, since it reads composition locals and color resources.
     */
    @Composable
    operator fun invoke() {
        // Read once so the title, the rows and the button label all take their font sizes from the
        // same current theme dimensions.
        val dimens = LocalDimens.current
        // clip comes before background so the fill is cut to the rounded shape.
        // RoundedCornerShape(8) takes a percentage of the shorter side, so a 300 by 400 dp card
        // gets 24 dp corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8))
                .background(
                    colorResource(
                        if (!useDarkTheme) {
                            R.color.card_bg_color
                        } else {
                            // Picked when useDarkTheme is true; every other color in this card
                            // switches the same way, one resource pair per element.
                            R.color.card_bg_color_night
                        }
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                val context = LocalContext.current
                Text(
                    modifier = Modifier
                        .drawBehind { drawInfoItemDecoration() }
                        .padding(horizontal = 18.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    text = "应用信息",
                    style = TextStyle(
                        color = colorResource(
                            if (!useDarkTheme) {
                                // The title is not wrapped in a SelectionContainer, so unlike the
                                // rows below it cannot be selected or copied.
                                R.color.text_color_primary
                            } else {
                                R.color.text_color_primary_night
                            }
                        ),
                        fontSize = dimens.titleFontSize,
                        textAlign = TextAlign.Center
                    )
                )
                SelectionContainer {
                    // drawBehind is applied outside padding, so the decoration covers the whole
                    // padded row rather than only the text area. Each row below repeats this
                    // modifier chain, so a change here has to be repeated in all five rows.
                    Text(
                        modifier = Modifier
                            .drawBehind { drawInfoItemDecoration() }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        text = "应用包名：${context.packageName}",
                        fontSize = dimens.bodyFontSize,
                        color = colorResource(
                            if (!useDarkTheme) {
                                R.color.text_color_primary
                            } else {
                                R.color.text_color_primary_night
                            }
                        )
                    )
                }
                SelectionContainer {
                    // The channel value is a fixed literal, not read from any constructor argument
                    // or from the context.
                    Text(
                        modifier = Modifier
                            .drawBehind { drawInfoItemDecoration() }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        text = "应用渠道：Google",
                        fontSize = dimens.bodyFontSize,
                        color = colorResource(
                            if (!useDarkTheme) {
                                R.color.text_color_primary
                            } else {
                                R.color.text_color_primary_night
                            }
                        )
                    )
                }
                SelectionContainer {
                    // A null tplVersion falls back to the placeholder, so this row always appears.
                    // An empty string is not replaced and shows an empty value after the label.
                    Text(
                        modifier = Modifier
                            .drawBehind { drawInfoItemDecoration() }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        text = "TPL_VERSION：${tplVersion ?: "无信息"}",
                        fontSize = dimens.bodyFontSize,
                        color = colorResource(
                            if (!useDarkTheme) {
                                R.color.text_color_primary
                            } else {
                                R.color.text_color_primary_night
                            }
                        )
                    )
                }
                SelectionContainer {
                    Text(
                        modifier = Modifier
                            .drawBehind { drawInfoItemDecoration() }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        text = "SSID：${ssid ?: "无信息"}",
                        fontSize = dimens.bodyFontSize,
                        color = colorResource(
                            if (!useDarkTheme) {
                                R.color.text_color_primary
                            } else {
                                R.color.text_color_primary_night
                            }
                        )
                    )
                }
                SelectionContainer {
                    // Uses the same null fallback as the rows above. Because it sits in a
                    // SelectionContainer, the full device ID can be selected and copied by the
                    // user.
                    Text(
                        modifier = Modifier
                            .drawBehind { drawInfoItemDecoration() }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        text = "DEVICE_ID：${deviceId ?: "无信息"}",
                        fontSize = dimens.bodyFontSize,
                        color = colorResource(
                            if (!useDarkTheme) {
                                R.color.text_color_primary
                            } else {
                                R.color.text_color_primary_night
                            }
                        )
                    )
                }
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(
                            if (!useDarkTheme) {
                                // Only the container color follows the theme. The label stays
                                // black in both themes, set both as contentColor and on the Text
                                // itself. onClick passes the dismiss callback straight through
                                // without doing anything else.
                                R.color.theme_color
                            } else {
                                R.color.theme_color_night
                            }
                        ),
                        contentColor = Color.Black
                    ),
                    content = {
                        Text(
                            text = "知道了",
                            color = Color.Black,
                            fontSize = dimens.buttonFontSize
                        )
                    }
                )
            }
        )
    }
}
