/*
 * Holds the arguments of one ShimmerDividerLineView call so Compose can call it again later with
 * the same values through Function2.invoke.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShimmerComponentContent implements Function2 {
  public final int $$changed;

  public final long $color;

  public final float $cornerRadiusDp;

  public final float $elevationDp;

  public final float $height;

  public final float $width;

  public final int $$default;

  public ShimmerComponentContent(float width, float height, float cornerRadiusDp, float elevationDp,
      long color, int changed, int defaults) {
    this.$width = width;
    this.$height = height;
    this.$cornerRadiusDp = cornerRadiusDp;
    this.$elevationDp = elevationDp;
    this.$color = color;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  /**
   * The second argument is unboxed but otherwise ignored, and the stored flags drive the call.
   */
  @Override
  public final Object invoke(Object composer, Object flags) {
    ((Integer) flags).intValue();
    // ORs in the lowest bit of the stored change flags before normalising them with
    // updateChangedFlags; a stored 0, for example, becomes 1.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
    ShimmerDividerLineViewKt.ShimmerDividerLineView(this.$width, this.$height,
        this.$cornerRadiusDp, this.$elevationDp, this.$color, (Composer) composer,
        updateChangedFlags, this.$$default);
    // Function2 needs a return value, so Unit is returned.
    return Unit.INSTANCE;
  }
}
