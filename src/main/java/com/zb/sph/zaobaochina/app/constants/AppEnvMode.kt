package com.zb.sph.zaobaochina.app.constants

/**
 * Each constant's value is the same text as its name.
 */
enum class AppEnvMode(val value: String) {
  DEV("DEV"),
  STAGING("STAGING"),
  PRODUCT("PRODUCT");

  companion object
}
