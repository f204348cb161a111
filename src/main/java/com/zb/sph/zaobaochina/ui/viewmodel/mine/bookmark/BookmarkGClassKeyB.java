/*
 * Same pairing as BookmarkGClassKeyA: a public static name string for HistorySearchViewModel and a
 * typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark;

public abstract class BookmarkGClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel";
    static HistorySearchViewModel keepFieldType;
}
