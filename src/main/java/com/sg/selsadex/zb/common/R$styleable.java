/*
 * Index constants that pick each font size seek bar attribute out of the array below.
 */
package com.sg.selsadex.zb.common;

public final class R$styleable {
  public static int FontSizeSeekBar_controlSpotLineColor = 0;
  public static int FontSizeSeekBar_defaultDescriptionTextColor = 1;
  public static int FontSizeSeekBar_selectedDescriptionTextColor = 2;
  public static int FontSizeSeekBar_slideThumbIcon = 3;
  /**
   * Holds the same four values as R$attr, in the order indexes 0 to 3 expect.
   */
  public static int[] FontSizeSeekBar = {
    2130969000, 2130969044, 2130969849, 2130969913
  };

  private R$styleable() {}
}
