/*
 * Maps the __zb_theme_app_album_picker_dialog_, __zb_theme_app_dialog_ and
 * __zb_theme_article_font_size_ names to int identifiers. Each value is an ID to resolve through
 * the platform's string lookup, not the text itself. Callers read the static fields, since there
 * are no methods or instances.
 */
package com.sg.selsadex.zb.theme;

public final class R$string {
  public static int __zb_theme_app_album_picker_dialog_btn_cancel = 0x7f120000;

  public static int __zb_theme_app_album_picker_dialog_camera_permission_required = 0x7f120001;

  public static int __zb_theme_app_album_picker_dialog_error_to_get_image = 0x7f120002;

  public static int __zb_theme_app_album_picker_dialog_pick_from_album = 0x7f120003;

  public static int __zb_theme_app_album_picker_dialog_pick_from_camera = 0x7f120004;

  public static int __zb_theme_app_album_picker_dialog_read_write_permission_required = 0x7f120005;

  public static int __zb_theme_app_album_picker_dialog_take_picture_failed = 0x7f120006;

  public static int __zb_theme_app_dialog_btn_cancel = 0x7f120007;

  /**
   * The font_size names run in text order (extra_large, large, medium, small, standard, x_large,
   * x_small), so the order of their IDs follows spelling only.
   */
  public static int __zb_theme_article_font_size_extra_large = 0x7f120008;

  public static int __zb_theme_article_font_size_large = 0x7f120009;

  public static int __zb_theme_article_font_size_medium = 0x7f12000a;

  public static int __zb_theme_article_font_size_small = 0x7f12000b;

  public static int __zb_theme_article_font_size_standard = 0x7f12000c;

  public static int __zb_theme_article_font_size_x_large = 0x7f12000d;

  public static int __zb_theme_article_font_size_x_small = 0x7f12000e;

  private R$string() {}
}
