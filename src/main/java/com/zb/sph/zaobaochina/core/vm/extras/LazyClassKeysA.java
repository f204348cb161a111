/*
 * Holds the PageAnalyticsViewModel class name as a string key, with a field typed to that class.
 */
package com.zb.sph.zaobaochina.core.vm.extras;

public abstract class LazyClassKeysA {

    public static String lazyClassKeyName = "com.zb.sph.zaobaochina.core.vm.extras.PageAnalyticsViewModel";

    static PageAnalyticsViewModel keepFieldType;

}
