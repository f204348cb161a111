/*
 * Element 0 of ShimmerContainerLayout is 2130969875, the same value as R$attr.shimmer_layout_id.
 */
package com.zb.sph.zaobaochina;

public final class R$styleable {
    public static int ShimmerContainerLayout_shimmer_layout_id = 0;
    public static int[] ShimmerContainerLayout = {2130969875};

    private R$styleable() {
    }
}
