/*
 * Stores the full name of the common package PhotoCarouselViewModel as a string, beside a field of
 * that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common;

public abstract class CommonPhotoCarouselViewModelMapKey {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.common.PhotoCarouselViewModel";
    static PhotoCarouselViewModel keepFieldType;
}
