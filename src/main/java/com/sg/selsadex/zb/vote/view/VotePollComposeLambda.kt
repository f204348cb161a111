/*
 * Wraps two unrelated composable bodies behind one invoke(): the vote poll view (kind 0) and an
 * app information card (kind 1). The constructor that is called sets kind and stores its arguments
 * in six untyped fields. invoke() reads kind and casts those fields back to the types that
 * constructor stored. Kind 0 forwards everything to InternalVotePollView. Kind 1 lays out rows for
 * version, channel, three texts, an optional proxy row and a retry button. A field holding a type
 * the branch does not expect fails with ClassCastException during composition.
 */
package com.sg.selsadex.zb.vote.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.sg.selsadex.zb.common.compose.noRippleClickable
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandlerImpl
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.zb.sph.zaobaochina.ui.page.mine.other.ButtonLabelContent
import com.zb.sph.zaobaochina.ui.page.mine.other.AppInfoRowLambda
import com.zb.sph.zaobaochina.ui.page.mine.other.drawDivider
import dimens.LocalDimens
import app.channel.AppEnvHelper
import app.theme.LocalColorPallet as LocalColorPalette

/**
 * Composable content of the vote poll view (kind 0) and of the app information dialog (kind 1).
 */
public class VotePollComposeLambda {

    /**
     * The suppression covers the unchecked cast of content to a function type in the kind-1
     * branch. Every cast here holds only because each constructor stores matching types for the
     * kind it sets.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    public operator fun invoke() {
        // The constructors only ever set 0 or 1, but any kind other than 0 falls into the
        // app-information branch.
        when (this.kind) {
            0 -> {
                // key() drops the poll subtree's remembered state whenever the key held in state
                // changes; sharedState holds the poll data.
                key((state as MutableState<*>).value) {
                    // In this branch content holds the caller's Modifier. The poll data is read as
                    // a nullable VoteDataInfo, so an empty shared state passes null down instead
                    // of failing.
                    InternalVotePollView(
                        Modifier.then(content as Modifier),
                        text,
                        (sharedState as State<*>).value as VoteDataInfo?,
                        location as DisplayLocation,
                        handler as VotePollViewEventHandlerImpl,
                    )
                }
            }
            else -> {
                // These locals shadow the fields with their kind-1 meanings. content is the
                // settings callback and location is the retry callback. handler, state and
                // sharedState are the three texts.
                val content = this.content as (() -> Unit)?
                val location = this.location as () -> Unit
                val handler = this.handler as String?
                val state = this.state as String?
                val sharedState = this.sharedState as String?
                AppInformationContent(content, location, text, handler, state, sharedState)
            }
        }
    }

    @Composable
    private fun AppInformationContent(
        onSettings: (() -> Unit)?,
        onRetry: () -> Unit,
        versionText: String,
        handlerResultText: String?,
        globalStateText: String?,
        sharedStateText: String?,
    ) {
        // Sizes and colours come from composition locals, so they follow whatever dimens and
        // palette providers surround this call.
        val dimens = LocalDimens.current
        val context: Context = LocalContext.current
        // Padding comes before clip and background, so the rounded background is inset by the
        // horizontal margin rather than drawn under it.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimens.horizontalMargin,
                )
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(dimens.smallSpacing)
                )
                .background(
                    color = LocalColorPalette.current.background
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // drawBehind is the first modifier, so drawDivider gets the row's full bounds, padding
            // included. The same order is repeated on each row below.
            Text(
                text = "应用信息",
                modifier = Modifier
                    .drawBehind { drawDivider(this) }
                    .padding(
                        horizontal = dimens.titleHorizontalPadding,
                        vertical = dimens.mediumSpacing,
                    )
                    .fillMaxWidth(),
                color = LocalColorPalette.current.textPrimary,
                fontSize = dimens.titleTextSize,
                textAlign = TextAlign.Center,
            )

            SelectionContainer {
                // The installed version, read from the package manager; unreadable shows "无信息".
                val versionName = remember(context) {
                    // runCatching turns a failed package lookup into null. Keying remember on
                    // context runs the lookup once per context instead of on every recomposition.
                    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
                }
                Text(
                    text = "应用版本：${versionName ?: "无信息"}",
                    modifier = Modifier
                        .drawBehind { drawDivider(this) }
                        .padding(
                            horizontal = dimens.mediumSpacing,
                            vertical = dimens.smallSpacing,
                        )
                        .fillMaxWidth(),
                    color = LocalColorPalette.current.textPrimary,
                    fontSize = dimens.bodyTextSize,
                )
            }

            // The channel is read from AppEnvHelper on every recomposition; it is not remembered.
            Text(
                text = "应用渠道：${AppEnvHelper.get().channel}",
                modifier = Modifier
                    .drawBehind { drawDivider(this) }
                    .padding(
                        horizontal = dimens.mediumSpacing,
                        vertical = dimens.smallSpacing,
                    )
                    .fillMaxWidth(),
                color = LocalColorPalette.current.textPrimary,
                fontSize = dimens.bodyTextSize,
            )
            Text(
                text = "TPL_VERSION：2.4.2",
                modifier = Modifier
                    .drawBehind { drawDivider(this) }
                    .padding(
                        horizontal = dimens.mediumSpacing,
                        vertical = dimens.smallSpacing,
                    )
                    .fillMaxWidth(),
                color = LocalColorPalette.current.textPrimary,
                fontSize = dimens.bodyTextSize,
            )

            // Each row gets its own SelectionContainer so its text can be selected. The same row
            // composable is used with third arguments 0, 1 and 2.
            SelectionContainer {
                AppInfoRowLambda(dimens, versionText, 0)()
            }
            SelectionContainer {
                AppInfoRowLambda(dimens, handlerResultText, 1)()
            }
            SelectionContainer {
                AppInfoRowLambda(dimens, globalStateText, 2)()
            }

            // The proxy row exists only when a settings callback was supplied. Tapping anywhere on
            // the row calls it, with no ripple.
            if (onSettings != null) {
                Row(
                    modifier = Modifier
                        .drawBehind { drawDivider(this) }
                        .noRippleClickable(onClick = onSettings),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The text is trimmed only for the emptiness check and shown as given. For
                    // example, null or "   " shows 未设置, while " host:8080" is shown with its
                    // leading space.
                    Text(
                        text = "网络代理 ：${if (!sharedStateText?.trim().isNullOrEmpty()) sharedStateText else "未设置"}",
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = dimens.mediumSpacing,
                                vertical = dimens.smallSpacing,
                            )
                            .fillMaxWidth(),
                        color = LocalColorPalette.current.textPrimary,
                        fontSize = dimens.bodyTextSize,
                    )
                    // The weight(1f) on the previous text takes the free width, pushing this label
                    // to the row's end.
                    Text(
                        modifier = Modifier.padding(
                            end = dimens.mediumSpacing,
                        ),
                        text = "去设置 >",
                        color = Color.LightGray.copy(alpha = 0.6f),
                        fontSize = dimens.smallTextSize,
                    )
                }
            }

            // The button is always shown, because onRetry is non-nullable.
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .padding(
                        horizontal = dimens.buttonHorizontalPadding,
                        vertical = dimens.buttonVerticalPadding,
                    )
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalColorPalette.current.primary,
                    contentColor = Color.White,
                ),
            ) {
                with(ButtonLabelContent(dimens, 0)) { invoke() }
            }
        }
    }

    /**
     * Poll-view form: kind 0. content holds the Modifier, state is the MutableState whose value
     * keys the poll subtree, and sharedState is the State carrying the VoteDataInfo.
     */
    public constructor(
        content: Modifier,
        text: String,
        location: DisplayLocation,
        handler: VotePollViewEventHandlerImpl,
        state: MutableState<*>,
        sharedState: State<*>,
    ) {
        this.kind = 0
        this.content = content
        this.text = text
        this.location = location
        this.handler = handler
        this.state = state
        this.sharedState = sharedState
    }

    /**
     * App-info form: kind 1. It reuses the same fields, storing onSettings in content, onRetry in
     * location and the three texts in handler, state and sharedState.
     */
    public constructor(
        onSettings: (() -> Unit)?,
        onRetry: () -> Unit,
        versionText: String,
        handlerResultText: String?,
        globalStateText: String?,
        sharedStateText: String?,
    ) {
        this.kind = 1
        this.content = onSettings
        this.location = onRetry
        this.text = versionText
        this.handler = handlerResultText
        this.state = globalStateText
        this.sharedState = sharedStateText
    }

    /**
     * Kind is fixed at construction and decides how invoke() casts every field below.
     */
    public val kind: Int

    public val content: Any?

    public val text: String

    public val location: Any?

    public val handler: Any?

    public val state: Any?

    public val sharedState: Any?
}
