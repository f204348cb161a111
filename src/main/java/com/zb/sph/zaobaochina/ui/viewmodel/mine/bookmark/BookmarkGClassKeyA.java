/*
 * Public static string naming HistorySearchViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark;

public abstract class BookmarkGClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel";
    static HistorySearchViewModel keepFieldType;
}
