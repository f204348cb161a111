/*
 * Like ShareKeyHolder, stores ArticleDetailViewModel's qualified class name and a static field of
 * that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.share;

public abstract class ShareKeyHolderB {
    static ArticleDetailViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.share.ArticleDetailViewModel";
}
