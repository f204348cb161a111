/*
 * Draws two kinds of article-page content inside an existing composition, chosen by kind. Kind 0
 * lays out the header's kicker tag and its story thread tags, and any other kind shows the load
 * error view with a retry action. Each branch asks shouldExecute whether to run and otherwise
 * skips to the group end, keeping what was drawn before. Click and retry handlers live in the
 * composer's remembered slots and are rebuilt only when their captured inputs change, so
 * recompositions hand the same handler instance to the child views. The scope argument is never
 * read.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.LocalColorPallet as LocalThemeColors
import app.theme.ThemeColors
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataErrorLoadView
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import dimens.Dimens
import dimens.LocalDimens

/**
 * Kind 0 reads first, second and third as the article detail, text scale and section click
 * handler. Any other kind reads them as page state, view model and document id.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class ArticleHeaderSlotLambda(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Runs [content] in this composer's composition. A composable lambda compiles to a function of
     * (Composer, Int), which is how the runtime itself invokes one; 1 forces it to run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Composer.compose(content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(this, 1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // Kicker and story thread tags of the article header.
                val detail = first as ArticleDetailInfo
                val textScaleType = second as TypographyScaleType
                val onSectionClicked = third as Function1<SectionInfo, Unit>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // shouldExecute receives two values: whether the changed bits masked by 0x11
                // differ from 16, and the low bit as flags. For example, changed = 16 masks to 16,
                // gives false and lets the composer skip. Changed = 17 masks to 17 and runs the
                // body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1502067358, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.HeaderView.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:1204)",
                        )
                    }
                    val kicker = detail.kicker
                    // A null or empty kicker draws nothing but still opens and closes a group with
                    // its own key, so the slot layout stays consistent between the two cases.
                    if (!kicker.isNullOrEmpty()) {
                        composer.startReplaceGroup(1175697489)
                        // Built from the tag background and shared dimens. Unlike the story thread
                        // tags, the kicker gets no click handler.
                        val modifier = Modifier
                            .wrapContentSize()
                            .clip(RoundedCornerShape((composer.consume(LocalDimens) as Dimens).radius()))
                            .background((composer.consume(LocalThemeColors) as ThemeColors).tagBackground)
                            .padding(
                                horizontal = (composer.consume(LocalDimens) as Dimens).spacing,
                                vertical = (composer.consume(LocalDimens) as Dimens).spacingSmall,
                            )
                        val typographyType = TypographyType.Label4
                        val kickerText = detail.kicker ?: ""
                        val kickerColor = (composer.consume(LocalThemeColors) as ThemeColors).kickerText
                        // Keeps the tag text scale between Standard and Large. Small becomes
                        // Standard, Medium stays Medium, and Large, XLarge and ExtraLarge all
                        // become Large.
                        val topicFontScale = when (textScaleType) {
                            TypographyScaleType.Small, TypographyScaleType.Standard -> TypographyScaleType.Standard
                            TypographyScaleType.Medium -> TypographyScaleType.Medium
                            TypographyScaleType.Large, TypographyScaleType.XLarge, TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
                        }
                        composer.compose {
                            ZbText(
                                text = kickerText, modifier = modifier, color = kickerColor,
                                type = typographyType, scaleType = topicFontScale,
                            )
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1176449952)
                        composer.endReplaceGroup()
                    }
                    val storyThreads = detail.storyThreads
                    // A null list gets its own empty group. An empty list opens the other group,
                    // and the loop draws no tags.
                    if (storyThreads == null) {
                        composer.startReplaceGroup(1176582166)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1176582167)
                        val size = storyThreads.size
                        // Each pass reads the next remembered slot in turn, so every story thread
                        // keeps its own click handler.
                        for (i in 0 until size) {
                            val section = storyThreads[i]
                            val modifier = Modifier
                                .wrapContentSize()
                                .clip(RoundedCornerShape((composer.consume(LocalDimens) as Dimens).radius()))
                                .background((composer.consume(LocalThemeColors) as ThemeColors).tagBackground)
                            // The handler is rebuilt when the section click callback or the
                            // section instance differs from the last composition. Otherwise the
                            // stored one is reused, and singleClickable receives the same lambda.
                            val invalid = composer.changed(onSectionClicked) or composer.changedInstance(section)
                            var onClick = composer.rememberedValue()
                            if (invalid || onClick === Composer.Empty) {
                                // Kind 2 of ArticleDetailLambda calls onSectionClicked with this
                                // section when tapped.
                                onClick = ArticleDetailLambda(onSectionClicked, section, 2)
                                composer.updateRememberedValue(onClick)
                            }
                            // Padding is applied after the clickable modifier, so the padded area
                            // is part of the tap target.
                            val clickableModifier = modifier.singleClickable(onClick = onClick as () -> Unit)
                                .padding(
                                    horizontal = (composer.consume(LocalDimens) as Dimens).spacing,
                                    vertical = (composer.consume(LocalDimens) as Dimens).spacingSmall,
                                )
                            val typographyType = TypographyType.Label4
                            val name = section.name
                            val textColor = (composer.consume(LocalThemeColors) as ThemeColors).tagText
                            // Uses the same Standard-to-Large mapping as the kicker, so both kinds
                            // of tags scale alike.
                            val topicFontScale = when (textScaleType) {
                                TypographyScaleType.Small, TypographyScaleType.Standard -> TypographyScaleType.Standard
                                TypographyScaleType.Medium -> TypographyScaleType.Medium
                                TypographyScaleType.Large, TypographyScaleType.XLarge, TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
                            }
                            composer.compose {
                                // A section whose name is null is drawn as empty text.
                                ZbText(
                                    text = name.orEmpty(), modifier = clickableModifier, color = textColor,
                                    type = typographyType, scaleType = topicFontScale,
                                )
                            }
                        }
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the previously composed tags and their remembered handlers are
                    // kept as they were.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Error content of an article page with a retry action.
                val pageState = first as ArticlePageState?
                val viewModel = second as ArticleDetailViewModel?
                val documentId = third as String?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -870418372, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPage.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:301)",
                        )
                    }
                    // A null page state gives false here and a null load result on the next line.
                    // Only a ServerError result sets the flag.
                    val isServerError = pageState?.dataLoadResult is DataLoadResult.ServerError
                    val loadResult: DataLoadResult? = pageState?.dataLoadResult
                    // The retry handler is rebuilt when the view model instance or the document id
                    // changes, so it always captures the values of the current composition.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(documentId)
                    var onRetry = composer.rememberedValue()
                    if (invalid || onRetry === Composer.Empty) {
                        // Kind 0 of ArticleReloadLambda is built from the same view model and
                        // document id that the empty-data slot passes as kind 1.
                        onRetry = ArticleReloadLambda(viewModel, documentId, 0)
                        composer.updateRememberedValue(onRetry)
                    }
                    composer.compose { DataErrorLoadView(Modifier, isServerError, loadResult, onRetry as () -> Unit) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the earlier error view and its retry handler stay in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
