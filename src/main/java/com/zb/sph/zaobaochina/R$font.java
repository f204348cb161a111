/*
 * One named integer value, 2131296257, read statically by class name.
 */
package com.zb.sph.zaobaochina;

public final class R$font {
    public static int sc_font_family = 2131296257;

    private R$font() {
    }
}
