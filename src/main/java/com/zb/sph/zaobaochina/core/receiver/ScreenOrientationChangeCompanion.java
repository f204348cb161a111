/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.zb.sph.zaobaochina.core.receiver;

public final class ScreenOrientationChangeCompanion {
}
