/*
 * Marker interface with no methods, implemented by DeepLinkState.
 */
package com.zb.sph.zaobaochina.app.handler;

public interface NavigationCallback {
}
