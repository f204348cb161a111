/*
 * Final class with no fields, methods or explicit constructor.
 */
package com.zb.sph.zaobaochina.app;

public final class AppModule {
}
