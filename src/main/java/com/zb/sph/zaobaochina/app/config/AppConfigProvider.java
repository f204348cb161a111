/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.zb.sph.zaobaochina.app.config;

public interface AppConfigProvider {

}
