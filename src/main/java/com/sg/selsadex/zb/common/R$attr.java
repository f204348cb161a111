package com.sg.selsadex.zb.common;

/**
 * Identifiers of four attributes for a font size seek bar's line color, text colors and thumb
 * icon.
 */
public final class R$attr {
  public static int controlSpotLineColor = 2130969000;
  public static int defaultDescriptionTextColor = 2130969044;
  public static int selectedDescriptionTextColor = 2130969849;
  public static int slideThumbIcon = 2130969913;

  private R$attr() {}
}
