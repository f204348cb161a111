package com.zb.sph.zaobaochina.app.constants

/**
 * Each constant's value is the same text as its name.
 */
enum class AppEnvMode(val value: String) {
  DEV("DEV"),
  STAGING("STAGING"),
  PRODUCT("PRODUCT");

  companion object {
    /** The mode whose value is the given text; PRODUCT for any other text. */
    fun parse(value: String): AppEnvMode = entries.firstOrNull { it.value == value } ?: PRODUCT
  }
}
