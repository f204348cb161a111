/*
 * Holds GuideViewModel's fully qualified class name as a string, plus a static field of that type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide;

public abstract class GuideViewModelLazyKey {
    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModel";
    static GuideViewModel keepFieldType;
}
