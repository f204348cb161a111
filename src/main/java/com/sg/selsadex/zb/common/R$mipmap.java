package com.sg.selsadex.zb.common;

public final class R$mipmap {
  /**
   * Identifier of a single mipmap image resource named shadow_left.
   */
  public static int shadow_left = 2131689522;

  private R$mipmap() {}
}
