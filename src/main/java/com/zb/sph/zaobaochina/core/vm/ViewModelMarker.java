/*
 * A marker interface with no methods, so implementing it needs no code.
 */
package com.zb.sph.zaobaochina.core.vm;

public interface ViewModelMarker {
}
