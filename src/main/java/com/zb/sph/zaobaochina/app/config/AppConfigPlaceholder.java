/*
 * Declares an empty final class that carries no state and no methods.
 */
package com.zb.sph.zaobaochina.app.config;

public final class AppConfigPlaceholder {
}
