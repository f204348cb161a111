/*
 * Keeps ArticleDetailViewModel's fully qualified name as a string, plus a static field of that
 * type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.share;

public abstract class ShareKeyHolder {
    static ArticleDetailViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.share.ArticleDetailViewModel";
}
