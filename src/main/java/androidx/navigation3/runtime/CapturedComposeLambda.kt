/*
 * Packs one of three composable bodies into a single three-argument function object. Each
 * constructor stores six captured values in shared slots and fixes a branch number, and invoke
 * casts the slots back and runs the matching body with the composer and change flags it receives.
 * Branch 0 forwards everything to decoratedEntryContent. Branch 1 draws a sheet with camera, album
 * and cancel choices. The remaining branch lays out one clickable tag per keyword and reports the
 * first tag's measured height through a mutable state. Each instance must be invoked with a
 * Composer and an Int, and its slots must hold the types its branch casts to.
 */
package androidx.navigation3.runtime

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.bumptech.glide.pxToDp
import com.sg.selsadex.zb.common.compose.ComposeUtils
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.cyletor.theme.ui.dialog.AlbumPickerDialogComposableSingletons
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardEventRouter
import app.theme.ColorPaletteLocals
import dimens.Dimens
import dimens.LocalDimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 캡처한 인자와 함께 세 가지 Compose 람다 본문 중 하나를 [branch] 값에 따라 실행한다.
 */
@OptIn(ExperimentalMaterial3Api::class)
class CapturedComposeLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Set only by the constructor that was used: 0, 1 or 2. invoke handles 0 and 1 explicitly and
     * sends every other value to the keyword body.
     */
    val branch: Int
    /**
     * The six Arg slots mean different things in each branch. For branches 0 and 1 the slot order
     * differs from the constructor's parameter order, so any change to a constructor must be
     * matched by the casts inside invoke.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?
    val sixthArg: Any?

    constructor(capturedSet1: Set<*>, capturedValue1: Any?, capturedSet2: Set<*>, capturedState: State<*>, localSaveableStateHolder: List<*>, capturedRegistry: NavEntry<*>) {
        // invoke later passes these values to decoratedEntryContent in this constructor's
        // parameter order by reading secondArg, fourthArg, thirdArg, fifthArg, firstArg and then
        // sixthArg.
        this.branch = 0
        this.firstArg = localSaveableStateHolder
        this.secondArg = capturedSet1
        this.thirdArg = capturedSet2
        this.fourthArg = capturedValue1
        this.fifthArg = capturedState
        this.sixthArg = capturedRegistry
    }

    /**
     * The cancel callback goes into firstArg and the two pick callbacks into secondArg and
     * thirdArg. The scope and sheet state are kept together so that cancelling can hide the sheet
     * before it reports the cancel.
     */
    constructor(capturedOnPickFromCamera: () -> Unit, capturedOnPickFromAlbum: () -> Unit, capturedCoroutineScope: CoroutineScope, capturedSheetState: SheetState, capturedOnCancel: () -> Unit, capturedWindowInsets: WindowInsets) {
        this.branch = 1
        this.firstArg = capturedOnCancel
        this.secondArg = capturedOnPickFromCamera
        this.thirdArg = capturedOnPickFromAlbum
        this.fourthArg = capturedCoroutineScope
        this.fifthArg = capturedSheetState
        this.sixthArg = capturedWindowInsets
    }

    /**
     * This is the only constructor whose slots follow its parameter order one to one.
     */
    constructor(localKeywordList: List<KeywordInfo>, localDimens: Dimens, localContext: Context, localViewModel: CardEventRouter, localScaleType: TypographyScaleType, rowHeight: MutableState<Int?>) {
        this.branch = 2
        this.firstArg = localKeywordList
        this.secondArg = localDimens
        this.thirdArg = localContext
        this.fourthArg = localViewModel
        this.fifthArg = localScaleType
        this.sixthArg = rowHeight
    }

    /**
     * If p2 is not a Composer or p3 is not an Int, the casts throw. p1 is used only by branch 0.
     * The other two branches ignore it and return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = p3 as Int
        return when (branch) {
            // Returns whatever decoratedEntryContent returns. This branch makes no skip check of
            // its own before the call.
            0 -> decoratedEntryContent(
                (secondArg as Set<*>),
                fourthArg,
                (thirdArg as Set<*>),
                (fifthArg as State<*>),
                (firstArg as List<*>),
                (sixthArg as NavEntry<*>),
                p1,
                composer,
                changed,
            )
            1 -> {
                val onPickFromCamera: () -> Unit = secondArg as () -> Unit
                val onPickFromAlbum: () -> Unit = thirdArg as () -> Unit
                val coroutineScope: CoroutineScope = fourthArg as CoroutineScope
                val sheetState: SheetState = fifthArg as SheetState
                val onCancel: () -> Unit = firstArg as () -> Unit
                val windowInsets: WindowInsets = sixthArg as WindowInsets
                // The body runs when shouldExecute returns true for these arguments. For changed =
                // 16, 16 and 0x11 is 16, so the first argument is false. For changed = 17 the
                // masked value is 17, which is not 16, so the first argument is true. The low bit,
                // changed and 1, is passed as the second argument.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = ColorPaletteLocals.colors.current.sheetBackground),
                    ) {
                        // Only the camera row gets the top padding. Both option rows share the
                        // same minimum height and horizontal padding.
                        Box(
                            modifier = ComposeUtils.singleClickable(
                                Modifier
                                    .padding(top = LocalDimens.dimens.current.sheetTopPadding)
                                    .defaultMinSize(minHeight = LocalDimens.dimens.current.itemMinHeight)
                                    .fillMaxWidth(),
                            ) {
                                // The pick callbacks run directly and do not hide the sheet. Only
                                // the cancel button hides it.
                                onPickFromCamera()
                            }
                                .padding(horizontal = LocalDimens.dimens.current.itemHorizontalPadding),
                        ) {
                            ZbText(
                                color = ColorPaletteLocals.colors.current.optionText,
                                style = TypographyType.Button4,
                                text = stringResource(R.string.__zb_theme_app_album_picker_dialog_pick_from_camera),
                                textAlign = TextAlign.Start,
                            )
                        }
                        Box(
                            modifier = ComposeUtils.singleClickable(
                                Modifier
                                    .fillMaxWidth()
                                    .defaultMinSize(minHeight = LocalDimens.dimens.current.itemMinHeight),
                            ) {
                                onPickFromAlbum()
                            }
                                .padding(horizontal = LocalDimens.dimens.current.itemHorizontalPadding),
                        ) {
                            ZbText(
                                color = ColorPaletteLocals.colors.current.optionText,
                                style = TypographyType.Button4,
                                text = stringResource(R.string.__zb_theme_app_album_picker_dialog_pick_from_album),
                                textAlign = TextAlign.Start,
                            )
                        }
                        // The cancel button is full width and rectangular. Its label comes from a
                        // shared singleton content lambda rather than from a local ZbText.
                        Button(
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RectangleShape,
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = ColorPaletteLocals.colors.current.buttonBackground,
                                contentColor = ColorPaletteLocals.colors.current.buttonText,
                            ),
                            onClick = {
                                coroutineScope.launch {
                                    // hide suspends until the sheet is hidden, so onCancel runs
                                    // only after it finishes. If hide throws, or the coroutine is
                                    // cancelled first, onCancel is not called.
                                    sheetState.hide()
                                    onCancel()
                                }
                            },
                            content = AlbumPickerDialogComposableSingletons.cancelButtonContent,
                            contentPadding = PaddingValues(
                                vertical = LocalDimens.dimens.current.buttonVerticalPadding,
                            ),
                        )
                        // This bottom spacer's height is the window insets' bottom value in pixels
                        // at the current density, passed through pxToDp. It uses the button
                        // colour, so the area below the cancel button has the same colour as the
                        // button.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    pxToDp(
                                        windowInsets.getBottom(LocalDensity.current),
                                    ),
                                )
                                .background(color = ColorPaletteLocals.colors.current.buttonBackground),
                        )
                    }
                } else {
                    // The whole sheet body is skipped, and what was emitted before is kept.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any branch value other than 0 and 1 lands here. The casts assume the third
                // constructor was used.
                val localKeywordList = firstArg as List<KeywordInfo>
                val localDimens = secondArg as Dimens
                val localContext = thirdArg as Context
                val localViewModel = fourthArg as CardEventRouter
                val localScaleType = fifthArg as TypographyScaleType
                val rowHeight = sixthArg as MutableState<Int?>
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Emits one tag per keyword, in list order, as siblings in the caller's
                    // layout. An empty list emits nothing.
                    for (index in 0 until localKeywordList.size) {
                        val keyword = localKeywordList[index]
                        var boxModifier: Modifier = Modifier
                        if (index == 0) {
                            // Only the first keyword writes into rowHeight, and it stores the
                            // measured height. The value is overwritten on every
                            // size change. An empty list never writes it, so it keeps its previous
                            // value, possibly null.
                            boxModifier = boxModifier.onSizeChanged { rowHeight.value = it.height }
                        }
                        // Each tag is clickable and opens its own keyword through localViewModel
                        // with the captured context. A keyword whose name is null still produces a
                        // clickable tag, but with no text.
                        ZbText(
                            modifier = ComposeUtils.singleClickable(
                                boxModifier
                                    .background(
                                        color = ColorPaletteLocals.colors.current.tagBackground,
                                        shape = RoundedCornerShape(localDimens.tagCornerRadius),
                                    )
                                    .padding(horizontal = localDimens.tagHorizontalPadding, vertical = localDimens.tagVerticalPadding),
                            ) {
                                localViewModel.openNewsUrl(localContext, keyword)
                            },
                            color = ColorPaletteLocals.colors.current.tagText,
                            scaleType = when (localScaleType) {
                                // Limits the user's scale to three sizes. Small is raised to
                                // Standard, and XLarge or ExtraLarge are lowered to Large. For
                                // example, with a Small setting the tag still renders at Standard
                                // size, and with ExtraLarge it renders at Large.
                                TypographyScaleType.Small, TypographyScaleType.Standard -> TypographyScaleType.Standard
                                TypographyScaleType.Medium -> TypographyScaleType.Medium
                                TypographyScaleType.Large, TypographyScaleType.XLarge, TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
                            },
                            style = TypographyType.Label2,
                            text = keyword.name ?: "",
                        )
                    }
                } else {
                    // The tags are not emitted again, and rowHeight keeps the last height written
                    // by a size change.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
