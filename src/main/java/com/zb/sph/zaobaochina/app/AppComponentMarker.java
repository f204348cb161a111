/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.zb.sph.zaobaochina.app;

public interface AppComponentMarker {
}
