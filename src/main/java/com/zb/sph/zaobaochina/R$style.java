/*
 * Ten named integer values from 2131951616 to 2131952231, read statically by class name. They are
 * not final, so they cannot be switch case labels.
 */
package com.zb.sph.zaobaochina;

public final class R$style {
    public static int ActionSheetAnimationStyle = 2131951616;
    public static int ActivityDialogStyle = 2131951617;
    public static int ActivityTransparentStyle = 2131951618;
    /**
     * AppTheme and AppTheme_CommonToolbar are adjacent, 2131951630 and 2131951631.
     */
    public static int AppTheme = 2131951630;
    public static int AppTheme_CommonToolbar = 2131951631;
    public static int BottomDialogAnim = 2131951924;
    public static int DialogFadeAnimationStyle = 2131951941;
    public static int DialogTransparent = 2131951942;
    public static int FullScreenDialogStyle = 2131951994;
    public static int SwipeTheme = 2131952231;

    private R$style() {
    }
}
