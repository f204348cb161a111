/*
 * Marker interface declaring no methods, so implementing it adds nothing.
 */
package com.zb.sph.zaobaochina.ui.page.home;

public interface HomeEmptyMarker {}
