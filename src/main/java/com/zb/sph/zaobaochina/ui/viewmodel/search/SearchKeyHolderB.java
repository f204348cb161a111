/*
 * Like SearchKeyHolder, stores NewsSearchViewModel's qualified class name and a static field of
 * that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search;

public abstract class SearchKeyHolderB {
    static NewsSearchViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel";
}
