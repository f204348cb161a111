package com.sg.selsadex.zb.common;

/**
 * Identifier of one color resource, named for toast text.
 */
public final class R$color {
  public static int color_toast_text = 2131099818;

  private R$color() {}
}
