package com.sg.selsadex.zb.common;

/**
 * Identifiers of four string resources: the app name and messages about a missing email app,
 * market app or unknown install source.
 */
public final class R$string {
  public static int app_name = 2131886156;
  public static int common_email_app_not_install = 2131886369;
  public static int common_manage_unknown_install_source_not_exists = 2131886385;
  public static int common_market_app_not_install = 2131886386;

  private R$string() {}
}
