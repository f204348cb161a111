/*
 * Generated string constants for two permission names, one of them scoped to this package for
 * cloud-to-device messages.
 */
package com.zb.sph.zaobaochina;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zb.sph.zaobaochina.permission.C2D_MESSAGE";
        public static final String STATUS_BAR_SERVICE="android.permission.STATUS_BAR_SERVICE";
    }
}
