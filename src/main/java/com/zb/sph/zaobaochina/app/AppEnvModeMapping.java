/*
 * Builds, once at class load, a table from AppEnvMode ordinal to switch label: DEV maps to 1,
 * STAGING to 2, PRODUCT to 3, and any constant not listed keeps 0.
 */
package com.zb.sph.zaobaochina.app;

import com.zb.sph.zaobaochina.app.constants.AppEnvMode;

public abstract class AppEnvModeMapping {
  // Switch case labels indexed by AppEnvMode ordinal.
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[AppEnvMode.values().length];
    // Each store has its own try, so a constant missing at run time leaves only its slot at 0
    // instead of failing class initialization.
    try {
      mapping[AppEnvMode.DEV.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      mapping[AppEnvMode.STAGING.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      mapping[AppEnvMode.PRODUCT.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
