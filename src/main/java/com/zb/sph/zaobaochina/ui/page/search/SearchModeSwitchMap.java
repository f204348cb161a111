/*
 * Lookup table filled once when the class loads, with one slot per NewsSearchDisplayMode constant.
 * Only the SearchResult slot is set to 1, and every other slot stays 0.
 */
package com.zb.sph.zaobaochina.ui.page.search;

// Maps NewsSearchDisplayMode ordinals to switch case labels.
public abstract class SearchModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NewsSearchDisplayMode.values().length];
        try {
            mapping[NewsSearchDisplayMode.SearchResult.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
