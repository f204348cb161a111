/*
 * Thirteen named integer values from 2131820546 to 2131820558, read statically; the private
 * constructor blocks instances.
 */
package com.zb.sph.zaobaochina;

public final class R$raw {
    /**
     * guide_1 to guide_4 are consecutive, guide_n equal to 2131820545 + n, and guide_4_button
     * follows at 2131820550.
     */
    public static int guide_1 = 2131820546;
    public static int guide_2 = 2131820547;
    public static int guide_3 = 2131820548;
    public static int guide_4 = 2131820549;
    public static int guide_4_button = 2131820550;
    public static int loading = 2131820551;
    public static int loading_dark = 2131820552;
    public static int privacy_policy = 2131820553;
    public static int refresh = 2131820554;
    public static int sample_app_navigation_infos = 2131820555;
    public static int sc_bold = 2131820556;
    public static int sc_medium = 2131820557;
    public static int sc_regular = 2131820558;

    private R$raw() {
    }
}
