/*
 * Maps the ic_common_nav_ and ic_zb_checkbox names to int identifiers, and every one has a _night
 * twin. Callers read the static fields, since there are no methods or instances.
 */
package com.sg.selsadex.zb.theme;

public final class R$drawable {
  public static int ic_common_nav_back = 0x7f080140;

  public static int ic_common_nav_back_night = 0x7f080141;

  public static int ic_common_nav_close_x = 0x7f080142;

  public static int ic_common_nav_close_x_night = 0x7f080143;

  /**
   * The IDs jump here from 0x7f080143 to 0x7f08021d. ic_zb_checkbox_night sorts after the circle
   * entries because "circle" precedes "night".
   */
  public static int ic_zb_checkbox = 0x7f08021d;

  public static int ic_zb_checkbox_circle = 0x7f08021e;

  public static int ic_zb_checkbox_circle_night = 0x7f08021f;

  public static int ic_zb_checkbox_circle_selected = 0x7f080220;

  public static int ic_zb_checkbox_circle_selected_night = 0x7f080221;

  public static int ic_zb_checkbox_night = 0x7f080222;

  public static int ic_zb_checkbox_only_check = 0x7f080223;

  public static int ic_zb_checkbox_only_check_night = 0x7f080224;

  public static int ic_zb_checkbox_selected = 0x7f080225;

  public static int ic_zb_checkbox_selected_night = 0x7f080226;

  private R$drawable() {}
}
