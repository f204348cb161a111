/*
 * Keeps NewsSearchViewModel's fully qualified name as a string, plus a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search;

public abstract class SearchKeyHolder {
    static NewsSearchViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel";
}
