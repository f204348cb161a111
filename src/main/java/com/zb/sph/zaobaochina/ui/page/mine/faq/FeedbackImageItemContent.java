/*
 * Content of one cell in an indexed lazy list of feedback images. For each index it looks up the
 * ContentRiskInfo and draws either a forbidden-image view or the image built from its
 * checkContent. The image is drawn only when display is non-zero and checkContent is neither null
 * nor empty. Both views are clipped to rounded corners and sized from the current Dimens. Tapping
 * a drawn image runs a remembered ImageListClickAction built from the full risk-info list, the
 * cell index and onShowImageClick.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.StringResources_androidKt;

import com.sg.selsadex.zb.common.compose.ComposeUtils;
import com.zb.sph.zaobaochina.R$mipmap;
import com.zb.sph.zaobaochina.R$string;
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo;
import com.zb.sph.zaobaochina.utils.view.ComposeViewUtilsKt;

import theme.Dimens;
import theme.LocalDimens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class FeedbackImageItemContent implements Function4 {
    /**
     * Read with get at the index the lazy list supplies, so it must hold at least as many elements
     * as the list has items.
     */
    final List items;
    /**
     * Passed whole to every ImageListClickAction, which does its own filtering and index
     * remapping.
     */
    final List imageRiskInfos;
    final Function2 onShowImageClick;

    public FeedbackImageItemContent(List list, List list2, Function2 onShowImageClick) {
        this.items = list;
        this.imageRiskInfos = list2;
        this.onShowImageClick = onShowImageClick;
    }

    @Override
    public final Object invoke(Object itemsIndexed, Object num, Object composer, Object num2) {
        boolean placeholderNeeded;
        LazyItemScope lazyItemScope = (LazyItemScope) itemsIndexed;
        int intValue = ((Number) num).intValue();
        Composer composer2 = (Composer) composer;
        int changed = ((Number) num2).intValue();
        int intValue2;
        // If the caller left bits 1-2 empty, this records whether the item scope changed (4) or
        // not (2). Otherwise the caller's bits are kept.
        if ((changed & 6) == 0) {
            intValue2 = (composer2.changed(lazyItemScope) ? 4 : 2) | changed;
        } else {
            intValue2 = changed;
        }
        // Does the same for the index in bits 4-5: 32 if it changed, 16 if not.
        if ((changed & 48) == 0) {
            intValue2 |= composer2.changed(intValue) ? 32 : 16;
        }
        // The body runs unless intValue2 & 147 equals 146, which means bits 1, 4 and 7 set and bit
        // 0 clear. For example, 18 (2 | 16) masks to 18, so the body still runs, while 146 alone
        // skips to the group end.
        if (composer2.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, intValue2, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            ContentRiskInfo item = (ContentRiskInfo) this.items.get(intValue);
            composer2.startReplaceGroup(1348894055);
            Integer display = item.getDisplay();
            // A null display counts as 0 and takes the forbidden path. Any non-zero value passes
            // here, while ImageListClickAction keeps only entries whose display is exactly 1.
            if ((display != null ? display.intValue() : 0) != 0) {
                String checkContent = item.getCheckContent();
                // With a null or empty checkContent there is nothing to load, so the forbidden
                // view is used even when display allows showing.
                if (!(checkContent == null) && !(checkContent.length() == 0)) {
                    placeholderNeeded = false;
                } else {
                    placeholderNeeded = true;
                }
            } else {
                placeholderNeeded = true;
            }
            // Each branch opens its own replace group with a distinct key. Switching between the
            // forbidden view and the image then replaces the subtree instead of reusing the other
            // branch's slots.
            if (placeholderNeeded) {
                composer2.startReplaceGroup(1348998090);
                FeedbackDetailViews.forbiddenImageContentView(SizeKt.size_3ABfNKs(ClipKt.clip(Modifier.Companion_2, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(((Dimens) composer2.consume(LocalDimens.getCompositionLocal())).getImageCorner())), ((Dimens) composer2.consume(LocalDimens.getCompositionLocal())).getImageSize()), composer2, 0);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1349317855);
                // The painter is built from two mipmap resources and is passed three times to the
                // image call below.
                Painter rememberImagePlaceholderPainter = ComposeViewUtilsKt.rememberImagePlaceholderPainter(R$mipmap.ic_loading_logo_new, composer2, R$mipmap.ic_loading_logo_new_night);
                Modifier modifier = SizeKt.size_3ABfNKs(ClipKt.clip(Modifier.Companion_2, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(((Dimens) composer2.consume(LocalDimens.getCompositionLocal())).getImageCorner())), ((Dimens) composer2.consume(LocalDimens.getCompositionLocal())).getImageSize());
                // 点击回调按列表、回调和下标记忆
                boolean invalid = composer2.changedInstance(this.imageRiskInfos)
                        | composer2.changed(this.onShowImageClick)
                        | (((intValue2 & 112 ^ 48) > 32 && composer2.changed(intValue)) || (intValue2 & 48) == 32);
                // In the key check, index bits of 16 mean unchanged and skip the lookup, and 32
                // means changed and forces a new action. Anything else asks the composer; for
                // example, 0 gives 0 ^ 48 = 48, which is greater than 32.
                Object clickAction = composer2.rememberedValue();
                // rememberedValue returns Empty on the first composition, so an action is always
                // built at least once. Later passes reuse it unless a key changed.
                if (invalid || clickAction == Composer.Companion.getEmpty()) {
                    clickAction = new ImageListClickAction(this.imageRiskInfos, intValue, this.onShowImageClick);
                    composer2.updateRememberedValue(clickAction);
                }
                // The remembered action, not a fresh one, goes to the clickable modifier, so
                // recomposition keeps the same callback instance.
                Modifier imageModifier = ComposeUtils.clickable(modifier, false, (Function0) clickAction, 63);
                String checkContent2 = item.getCheckContent();
                ContentScale crop = ContentScale.Companion_2.getCrop();
                String description = StringResources_androidKt.stringResource(R$string.feedback_detail_page_normal_image, composer2, 0);
                int i = Painter.$stable;
                coil3.compose.b0_2.b(checkContent2, description, imageModifier, rememberImagePlaceholderPainter, rememberImagePlaceholderPainter, rememberImagePlaceholderPainter, null, null, null, null, crop, 0.0f, composer2, (i << 9) | (i << 12) | (i << 15), 6, 31680);
                composer2.endReplaceGroup();
            }
            // Closes the outer group opened before the display check. Each path closes exactly one
            // inner group and then this one.
            composer2.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the forbidden view or image from the last composition
            // stays as it was.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
