/*
 * Declares an interface with no methods, so it serves only as a type.
 */
package com.zb.sph.zaobaochina.app.handler;

public interface NavigationEvents {
}
