/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zb.sph.zaobaochina.app.config;

public final class AppConfigFlags {
}
