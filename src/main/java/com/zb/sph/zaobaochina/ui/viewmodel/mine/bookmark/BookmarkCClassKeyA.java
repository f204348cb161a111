/*
 * Public static string naming BookmarkListViewModel, beside a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark;

public abstract class BookmarkCClassKeyA {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel";
    static BookmarkListViewModel keepFieldType;
}
