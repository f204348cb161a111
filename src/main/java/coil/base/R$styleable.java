/*
 * Pairs int arrays of attribute identifiers with int index fields. Each field named Group_attr
 * gives the position of that attribute's identifier in the array named Group, so a field is a
 * position, not an identifier. Several array entries equal constants in R$attr, which ties the two
 * classes to the same values. The index-0 field of each group sits beside its array; the other
 * index fields are declared first.
 */
package coil.base;

public final class R$styleable {
    /**
     * These values are array positions. For example,
     * AnimatedStateListDrawableCompat_android_constantSize = 3 selects the fourth entry of
     * AnimatedStateListDrawableCompat, which is 16843158.
     */
    public static int AnimatedStateListDrawableCompat_android_constantSize = 3;
    public static int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4;
    public static int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5;
    public static int AnimatedStateListDrawableCompat_android_variablePadding = 2;
    public static int AnimatedStateListDrawableCompat_android_visible = 1;
    public static int AnimatedStateListDrawableItem_android_drawable = 1;
    public static int AnimatedStateListDrawableTransition_android_fromId = 2;
    public static int AnimatedStateListDrawableTransition_android_reversible = 3;
    public static int AnimatedStateListDrawableTransition_android_toId = 1;
    /**
     * Index 1 of Capability holds 2130969876, equal to R$attr.shortcutMatchRequired.
     */
    public static int Capability_shortcutMatchRequired = 1;
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    public static int GradientColorItem_android_offset = 1;
    public static int StateListDrawable_android_constantSize = 3;
    public static int StateListDrawable_android_enterFadeDuration = 4;
    public static int StateListDrawable_android_exitFadeDuration = 5;
    public static int StateListDrawable_android_variablePadding = 2;
    public static int StateListDrawable_android_visible = 1;
    /**
     * Each of the six positions, 0 to 5, is named by exactly one AnimatedStateListDrawableCompat_
     * field.
     */
    public static int[] AnimatedStateListDrawableCompat = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int AnimatedStateListDrawableCompat_android_dither = 0;
    public static int[] AnimatedStateListDrawableItem = {16842960, 16843161};
    public static int AnimatedStateListDrawableItem_android_id = 0;
    public static int[] AnimatedStateListDrawableTransition = {16843161, 16843849, 16843850, 16843851};
    public static int AnimatedStateListDrawableTransition_android_drawable = 0;
    /**
     * Capability_queryPatterns = 0 selects 2130969792, which equals R$attr.queryPatterns.
     */
    public static int[] Capability = {2130969792, 2130969876};
    public static int Capability_queryPatterns = 0;
    /**
     * ColorStateListItem_alpha = 3 and ColorStateListItem_lStar = 4 select 2130968635 and
     * 2130969388, equal to R$attr.alpha and R$attr.lStar. The android_ variants use indices 1 and
     * 2.
     */
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968635, 2130969388};
    public static int ColorStateListItem_android_color = 0;
    /**
     * FontFamily_fontProviderAuthority = 0 selects 2130969246, equal to
     * R$attr.fontProviderAuthority. In the same way, FontFamily_fontProviderFetchTimeout = 4
     * selects 2130969250, equal to R$attr.fontProviderFetchTimeout.
     */
    public static int[] FontFamily = {2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253};
    public static int FontFamily_fontProviderAuthority = 0;
    /**
     * Indices 5 to 9 select the last five entries, which equal R$attr font, fontStyle,
     * fontVariationSettings, fontWeight and ttcIndex in that order.
     */
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969244, 2130969254, 2130969255, 2130969256, 2130970217};
    public static int FontFamilyFont_android_font = 0;
    /**
     * Each of the twelve positions, 0 through 11, is named by exactly one GradientColor_ field.
     */
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int GradientColor_android_startColor = 0;
    public static int[] GradientColorItem = {16843173, 16844052};
    public static int GradientColorItem_android_color = 0;
    /**
     * Holds the same six entries, in the same order, as AnimatedStateListDrawableCompat. The index
     * fields of both groups use matching positions, for example visible = 1 in each.
     */
    public static int[] StateListDrawable = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int StateListDrawable_android_dither = 0;
    /**
     * Its single entry, 16843161, also appears at index 1 of AnimatedStateListDrawableItem and at
     * index 0 of AnimatedStateListDrawableTransition, the positions named by their
     * android_drawable fields.
     */
    public static int[] StateListDrawableItem = {16843161};
    public static int StateListDrawableItem_android_drawable = 0;

    private R$styleable() {
    }
}
