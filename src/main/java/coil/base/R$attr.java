/*
 * Holds attribute identifier constants as static ints in ascending name order, with a private
 * constructor so no instance exists. Several of these values reappear inside the arrays of
 * R$styleable.
 */
package coil.base;

public final class R$attr {
    public static int alpha = 2130968635;
    public static int font = 2130969244;
    /**
     * fontProviderAuthority through fontWeight take consecutive values from 2130969246 to
     * 2130969256, except 2130969248. That value has no field here; it sits at index 2 of
     * R$styleable.FontFamily, named by FontFamily_fontProviderFallbackQuery.
     */
    public static int fontProviderAuthority = 2130969246;
    public static int fontProviderCerts = 2130969247;
    public static int fontProviderFetchStrategy = 2130969249;
    public static int fontProviderFetchTimeout = 2130969250;
    public static int fontProviderPackage = 2130969251;
    public static int fontProviderQuery = 2130969252;
    public static int fontProviderSystemFontFamily = 2130969253;
    public static int fontStyle = 2130969254;
    public static int fontVariationSettings = 2130969255;
    public static int fontWeight = 2130969256;
    public static int lStar = 2130969388;
    public static int nestedScrollViewStyle = 2130969697;
    public static int queryPatterns = 2130969792;
    public static int shortcutMatchRequired = 2130969876;
    public static int ttcIndex = 2130970217;

    private R$attr() {
    }
}
