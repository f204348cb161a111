/*
 * Same pairing as BookmarkCClassKeyA: a public static name string for BookmarkListViewModel and a
 * typed static field.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark;

public abstract class BookmarkCClassKeyB {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel";
    static BookmarkListViewModel keepFieldType;
}
