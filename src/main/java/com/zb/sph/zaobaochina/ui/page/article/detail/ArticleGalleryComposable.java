/*
 * Replays one DetailPageContentView call with the arguments captured at construction and the
 * Composer passed to invoke, in the (Composer, Int) shape used for restart lambdas. The fields
 * hold a gallery entry and its index, the item width and height, a placeholder flag and two
 * callbacks. Each is forwarded in constructor order.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that re-invokes DetailPageContentView with the captured arguments.
public final class ArticleGalleryComposable implements Function2 {
    public final Modifier $modifier;
    public final int $galleryIndex;
    public final ArticleDetailInfo.GalleryInfo $gallery;
    public final float $itemWidth;
    public final float $itemHeight;
    public final boolean $itemPlaceholder;
    public final Function1 $callback0;
    public final Function1 $callback1;
    /**
     * Flag word from the original call; invoke sets its bit 0 before updateChangedFlags, so 0
     * becomes 1 and 4 becomes 5, with every other bit kept.
     */
    public final int $$changed;

    public ArticleGalleryComposable(Modifier modifier, int i, ArticleDetailInfo.GalleryInfo galleryInfo, float f, float f2, boolean z, Function1 function1, Function1 function12, int i2) {
        this.$modifier = modifier;
        this.$galleryIndex = i;
        this.$gallery = galleryInfo;
        this.$itemWidth = f;
        this.$itemHeight = f2;
        this.$itemPlaceholder = z;
        this.$callback0 = function1;
        this.$callback1 = function12;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ArticleGalleryPageKt.DetailPageContentView(this.$modifier, this.$galleryIndex, this.$gallery, this.$itemWidth, this.$itemHeight, this.$itemPlaceholder, this.$callback0, this.$callback1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
