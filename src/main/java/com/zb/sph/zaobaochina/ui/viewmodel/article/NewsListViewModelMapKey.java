/*
 * Stores the full ArticleSearchViewModel class name as a string, beside a static field of that
 * type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article;

public abstract class NewsListViewModelMapKey {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel";
    static ArticleSearchViewModel keepFieldType;
}
