/*
 * Computes the Dp width of a FAQ item from the current column count and an optional measured item
 * size. With one column or fewer, the width is two thirds of the measured width. With more
 * columns, three columns share the measured width after spacing is removed. When no measurement
 * exists yet, a fallback is used: 170 or 74 dp, either as fixed values or from dimension
 * resources, depending on DimenConfig. The result is boxed as a Dp because the callback returns
 * Object.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;

import com.sg.selsadex.zb.theme.R$dimen;

import config.DimenConfig;
import density.DensityUtils;
import dimens.Dimens;

import kotlin.jvm.functions.Function0;

public final class FaqItemWidthProvider implements Function0 {
    public final IntSize $itemSize;
    public final Dimens $this_resolve;
    public final Context $context;
    /**
     * A State delegate whose value is read inside invoke, so a caller observing this provider sees
     * the column count at call time.
     */
    public final State $columnCount$delegate;

    public FaqItemWidthProvider(IntSize intSize, Dimens dimens, Context context, State state) {
        this.$itemSize = intSize;
        this.$this_resolve = dimens;
        this.$context = context;
        this.$columnCount$delegate = state;
    }

    @Override
    public final Object invoke() {
        int columnCount = ((Number) this.$columnCount$delegate.getValue()).intValue();
        IntSize itemSize = this.$itemSize;
        Dimens dimens = this.$this_resolve;
        Context context = this.$context;
        float width;
        Resources resources;
        int dimenId;
        // The measured width is the upper 32 bits of the packed IntSize, converted from px to dp.
        // With one column, 240 dp gives about 160 dp. With more columns, a width of 100 dp and
        // spacing 8 gives (100 − 24) / 3 ≈ 25.33, which the int cast truncates to 25 dp.
        if (columnCount <= 1) {
            // itemSize is null until the item has been measured, so the fallback branches cover
            // the first layout.
            if (itemSize != null) {
                // Two thirds of the measured item width
                width = com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(DensityUtils.pxToDp(context, (int) (itemSize.unbox_impl() >> 32))
                        .intValue()) * 0.6666667F);
            } else if (DimenConfig.useFixedValues()) {
                // Fixed fallback for a single column, used when DimenConfig asks for fixed values
                // instead of resources.
                width = com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(170);
            } else {
                resources = dimens.getResources();
                dimenId = R$dimen.dp_170;
                width = com.bytedance.applog.log.m_2.a(resources, dimenId, dimens);
            }
        } else if (itemSize != null) {
            // Measured width minus the spacing, split into three columns
            width = com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl((int) com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(DensityUtils.pxToDp(context,
                    (int) (itemSize.unbox_impl() >> 32)).floatValue()) - com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(dimens.getItemSpacing() * 3.0F)) / 3.0F));
        } else if (DimenConfig.useFixedValues()) {
            // Fixed fallback for the multi-column case, mirroring the 170 dp single-column value.
            width = com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(74);
        } else {
            resources = dimens.getResources();
            dimenId = R$dimen.dp_74;
            width = com.bytedance.applog.log.m_2.a(resources, dimenId, dimens);
        }
        // Dp is an inline value type, so it must be boxed to be returned as an Object.
        return com.zb.sph.zaobaochina.core.compose.JavaDp.box_impl(width);
    }
}
