package com.sg.selsadex.zb.common;

/**
 * Identifiers for the font size seek bar's description and scale-value arrays.
 */
public final class R$array {
  public static int FontSizeSeekBarDefaultDescriptions = 2130903040;
  public static int FontSizeSeekBarDefaultScaleValues = 2130903041;

  private R$array() {}
}
