/*
 * Integer resource identifiers for fade and slide animations, with slide entries and exits toward
 * each of four edges, read through Android resource lookups.
 */
package com.sg.selsadex.zb.common;

public final class R$anim {
  public static int fade_in = 2130771998;
  public static int fade_out = 2130771999;
  public static int slide_in_bottom = 2130772016;
  public static int slide_in_left = 2130772017;
  public static int slide_in_right = 2130772018;
  public static int slide_in_top = 2130772019;
  public static int slide_out_bottom = 2130772020;
  public static int slide_out_left = 2130772021;
  public static int slide_out_right = 2130772022;
  public static int slide_out_top = 2130772023;

  /**
   * The private constructor blocks instances, so fields are read statically.
   */
  private R$anim() {}
}
