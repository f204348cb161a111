/*
 * One named integer value, 2131165775, read statically; the private constructor blocks instances.
 */
package com.zb.sph.zaobaochina;

public final class R$dimen {
    public static int home_tab_height = 2131165775;

    private R$dimen() {
    }
}
