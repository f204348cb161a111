/*
 * Holds a single int identifier, for zb_theme_file_paths, in a static field.
 */
package com.sg.selsadex.zb.theme;

public final class R$xml {
  public static int zb_theme_file_paths = 0x7f15000c;

  private R$xml() {}
}
