/*
 * Builds a table from WebUrlType ordinal to a switch case number: Article gives 1, Keywords 2,
 * Byline 3, and any other constant reads 0.
 */
package com.zb.sph.zaobaochina.ui.router;

import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebUrlType;

public abstract class WebUrlTypeSwitchMapping {

    public static final int[] $EnumSwitchMapping$0;
    static {
        int[] iArr = new int[WebUrlType.values().length];
        // Each NoSuchFieldError catch lets the table still build if a listed constant is absent
        // from the WebUrlType loaded at runtime; that slot then stays 0.
        try {
            iArr[WebUrlType.Article.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WebUrlType.Keywords.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[WebUrlType.Byline.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
