/*
 * Empty holder class; PageViewModelCache exposes one instance as its Companion field.
 */
package com.zb.sph.zaobaochina.app.manager;

public final class CacheCompanion {
}
