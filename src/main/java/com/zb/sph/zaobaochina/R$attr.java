/*
 * One named integer value, 2130969875, which R$styleable also stores in its array.
 */
package com.zb.sph.zaobaochina;

public final class R$attr {
    public static int shimmer_layout_id = 2130969875;

    private R$attr() {
    }
}
