/*
 * Two named integer values, read statically; instances cannot be made.
 */
package com.zb.sph.zaobaochina;

public final class R$anim {
    public static int bottom_dialog_scale_in = 2130771980;
    public static int bottom_dialog_scale_out = 2130771981;

    private R$anim() {
    }
}
