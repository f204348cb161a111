/*
 * Maps readable color names to fixed int identifiers, so other code can refer to theme colors by
 * name rather than by raw number. There are no methods and no instances: callers read the public
 * static fields directly. Each value is an identifier to pass to the platform's resource lookup,
 * not a color value itself. Every name in the background_, button_, control_, divider_, icon_,
 * input_, link_, logo_ and text_ groups has a twin ending in _night, while the blue_, crimson_,
 * grey_, pink_, red_ and yellow_ entries have none. Fields are listed in ascending text order of
 * their names, and the IDs rise in that same order.
 */
package com.sg.selsadex.zb.theme;

/**
 * The fields are static but not final, so none of them is a compile-time constant. Each read
 * fetches the value at run time, and a field can't serve as a case label in a switch or as an
 * annotation value, so use if/else or a lookup table instead.
 */
public final class R$color {
  /**
   * A day name and its _night twin hold neighbouring IDs, here 0x7f060025 and 0x7f060026. Nothing
   * in this class picks between them, so code that wants the night entry has to read the _night
   * field itself.
   */
  public static int background_alert_primary = 0x7f060025;

  public static int background_alert_primary_night = 0x7f060026;

  public static int background_alert_secondary = 0x7f060027;

  public static int background_alert_secondary_night = 0x7f060028;

  public static int background_brand_primary = 0x7f060029;

  public static int background_brand_primary_night = 0x7f06002a;

  public static int background_brand_secondary = 0x7f06002b;

  public static int background_brand_secondary_night = 0x7f06002c;

  public static int background_cinema_primary = 0x7f06002d;

  public static int background_cinema_primary_night = 0x7f06002e;

  public static int background_cinema_secondary = 0x7f06002f;

  public static int background_cinema_secondary_night = 0x7f060030;

  /**
   * The IDs have gaps: the one before this is 0x7f060030 and this one is 0x7f060033. Never compute
   * a neighbour's ID by adding one to a field; always read the named field.
   */
  public static int background_gradient_primary = 0x7f060033;

  public static int background_gradient_primary_night = 0x7f060034;

  public static int background_gradient_secondary = 0x7f060035;

  public static int background_gradient_secondary_night = 0x7f060036;

  public static int background_highlight = 0x7f060037;

  public static int background_highlight_night = 0x7f060038;

  /**
   * The numbering skips again, from 0x7f060038 to 0x7f06003b. The overlay entries sort ahead of
   * background_primary because "overlay" comes before "primary" as text.
   */
  public static int background_overlay_primary = 0x7f06003b;

  public static int background_overlay_primary_night = 0x7f06003c;

  public static int background_overlay_quaternary = 0x7f06003d;

  public static int background_overlay_quaternary_night = 0x7f06003e;

  public static int background_overlay_quinary = 0x7f06003f;

  public static int background_overlay_quinary_night = 0x7f060040;

  public static int background_overlay_secondary = 0x7f060041;

  /**
   * Text order puts the _inverse entries between background_overlay_secondary and its _night twin,
   * since "inverse" sorts before "night". A day entry's twin is therefore not always the field
   * right after it.
   */
  public static int background_overlay_secondary_inverse = 0x7f060042;

  public static int background_overlay_secondary_inverse_night = 0x7f060043;

  public static int background_overlay_secondary_night = 0x7f060044;

  public static int background_overlay_tertiary = 0x7f060045;

  public static int background_overlay_tertiary_night = 0x7f060046;

  /**
   * The plain background_ levels (primary, quaternary, quinary, secondary, tertiary) are spread
   * out by that text order, with the subscriber_ and success_ groups placed between secondary and
   * tertiary.
   */
  public static int background_primary = 0x7f060047;

  public static int background_primary_night = 0x7f060048;

  public static int background_quaternary = 0x7f060049;

  public static int background_quaternary_night = 0x7f06004a;

  public static int background_quinary = 0x7f06004b;

  public static int background_quinary_night = 0x7f06004c;

  public static int background_secondary = 0x7f06004d;

  public static int background_secondary_night = 0x7f06004e;

  public static int background_subscriber_primary = 0x7f06004f;

  public static int background_subscriber_primary_night = 0x7f060050;

  public static int background_subscriber_secondary = 0x7f060051;

  public static int background_subscriber_secondary_night = 0x7f060052;

  public static int background_success_primary = 0x7f060053;

  public static int background_success_primary_night = 0x7f060054;

  public static int background_success_secondary = 0x7f060055;

  public static int background_success_secondary_night = 0x7f060056;

  public static int background_tertiary = 0x7f060057;

  public static int background_tertiary_night = 0x7f060058;

  /**
   * Palette entries begin here, and none of the blue_ entries has a _night twin. The steps go 100,
   * 150, 200, 300, 400, 500, 900. A step that is not listed, such as blue_600, has no field, and
   * any reference to it fails to compile.
   */
  public static int blue_100 = 0x7f06005b;

  public static int blue_150 = 0x7f06005c;

  public static int blue_200 = 0x7f06005d;

  public static int blue_300 = 0x7f06005e;

  public static int blue_400 = 0x7f06005f;

  public static int blue_500 = 0x7f060060;

  public static int blue_900 = 0x7f060061;

  /**
   * The button_ group starts at 0x7f06007a, well past blue_900 at 0x7f060061. Every button variant
   * has _default and _hover entries, each with a _night twin.
   */
  public static int button_alert_default = 0x7f06007a;

  public static int button_alert_default_night = 0x7f06007b;

  public static int button_alert_hover = 0x7f06007c;

  public static int button_alert_hover_night = 0x7f06007d;

  public static int button_ghost_default = 0x7f06007e;

  public static int button_ghost_default_night = 0x7f06007f;

  public static int button_ghost_hover = 0x7f060080;

  public static int button_ghost_hover_night = 0x7f060081;

  public static int button_primary_default = 0x7f060084;

  public static int button_primary_default_night = 0x7f060085;

  public static int button_primary_hover = 0x7f060086;

  public static int button_primary_hover_night = 0x7f060087;

  /**
   * Only the primary, quaternary and secondary buttons carry a _label entry; the alert, ghost,
   * segmented and tertiary ones have none.
   */
  public static int button_primary_label = 0x7f060088;

  public static int button_primary_label_night = 0x7f060089;

  public static int button_quaternary_default = 0x7f06008a;

  public static int button_quaternary_default_night = 0x7f06008b;

  public static int button_quaternary_hover = 0x7f06008c;

  public static int button_quaternary_hover_night = 0x7f06008d;

  public static int button_quaternary_label = 0x7f06008e;

  public static int button_quaternary_label_night = 0x7f06008f;

  public static int button_secondary_default = 0x7f060090;

  public static int button_secondary_default_night = 0x7f060091;

  public static int button_secondary_hover = 0x7f060092;

  public static int button_secondary_hover_night = 0x7f060093;

  public static int button_secondary_label = 0x7f060094;

  public static int button_secondary_label_night = 0x7f060095;

  /**
   * button_segmented_ sorts after button_secondary_ ("seco" before "segm") and before
   * button_tertiary_, which fixes its place in the ID run.
   */
  public static int button_segmented_primary_default = 0x7f060096;

  public static int button_segmented_primary_default_night = 0x7f060097;

  public static int button_segmented_primary_hover = 0x7f060098;

  public static int button_segmented_primary_hover_night = 0x7f060099;

  public static int button_segmented_secondary_default = 0x7f06009a;

  public static int button_segmented_secondary_default_night = 0x7f06009b;

  public static int button_segmented_secondary_hover = 0x7f06009c;

  public static int button_segmented_secondary_hover_night = 0x7f06009d;

  public static int button_tertiary_default = 0x7f06009e;

  public static int button_tertiary_default_night = 0x7f06009f;

  public static int button_tertiary_hover = 0x7f0600a0;

  public static int button_tertiary_hover_night = 0x7f0600a1;

  /**
   * The control_ entries mix suffixes. The brand, on_dark and primary ones use _default, _disabled
   * or _overlay, while control_quaternary, control_secondary, control_tertiary and
   * control_unselected carry no state word at all.
   */
  public static int control_brand_overlay = 0x7f0600b6;

  public static int control_brand_overlay_night = 0x7f0600b7;

  public static int control_brand_primary_default = 0x7f0600b8;

  public static int control_brand_primary_default_night = 0x7f0600b9;

  public static int control_brand_primary_disabled = 0x7f0600ba;

  public static int control_brand_primary_disabled_night = 0x7f0600bb;

  public static int control_brand_secondary_default = 0x7f0600bc;

  public static int control_brand_secondary_default_night = 0x7f0600bd;

  public static int control_brand_tertiary_default = 0x7f0600be;

  public static int control_brand_tertiary_default_night = 0x7f0600bf;

  public static int control_on_dark_default = 0x7f0600c0;

  public static int control_on_dark_default_night = 0x7f0600c1;

  public static int control_on_dark_disabled = 0x7f0600c2;

  public static int control_on_dark_disabled_night = 0x7f0600c3;

  public static int control_primary_default = 0x7f0600c4;

  public static int control_primary_default_night = 0x7f0600c5;

  public static int control_primary_disabled = 0x7f0600c6;

  public static int control_primary_disabled_night = 0x7f0600c7;

  public static int control_primary_overlay = 0x7f0600c8;

  public static int control_primary_overlay_night = 0x7f0600c9;

  public static int control_quaternary = 0x7f0600ca;

  public static int control_quaternary_night = 0x7f0600cb;

  public static int control_secondary = 0x7f0600cc;

  public static int control_secondary_night = 0x7f0600cd;

  public static int control_tertiary = 0x7f0600ce;

  public static int control_tertiary_night = 0x7f0600cf;

  public static int control_unselected = 0x7f0600d0;

  public static int control_unselected_night = 0x7f0600d1;

  /**
   * The crimson palette also has no _night twins. The _opacity_ fields sit right after the step
   * they extend: crimson_200_opacity_40 at 0x7f0600d4 follows crimson_200 at 0x7f0600d3, because
   * the longer name sorts after its prefix.
   */
  public static int crimson_100 = 0x7f0600d2;

  public static int crimson_200 = 0x7f0600d3;

  public static int crimson_200_opacity_40 = 0x7f0600d4;

  public static int crimson_300 = 0x7f0600d5;

  public static int crimson_500 = 0x7f0600d6;

  public static int crimson_500_opacity_40 = 0x7f0600d7;

  public static int crimson_600 = 0x7f0600d8;

  public static int crimson_900 = 0x7f0600d9;

  /**
   * The divider_ entries start at 0x7f060104, after crimson_900 at 0x7f0600d9, another jump in the
   * numbering.
   */
  public static int divider_brand = 0x7f060104;

  public static int divider_brand_night = 0x7f060105;

  public static int divider_highlight_primary = 0x7f060106;

  public static int divider_highlight_primary_night = 0x7f060107;

  public static int divider_highlight_secondary = 0x7f060108;

  public static int divider_highlight_secondary_night = 0x7f060109;

  public static int divider_primary = 0x7f06010a;

  public static int divider_primary_night = 0x7f06010b;

  public static int divider_primary_on_dark = 0x7f06010c;

  public static int divider_primary_on_dark_night = 0x7f06010d;

  public static int divider_secondary = 0x7f06010e;

  public static int divider_secondary_night = 0x7f06010f;

  public static int divider_subscriber = 0x7f060110;

  public static int divider_subscriber_night = 0x7f060111;

  /**
   * Grey steps sort as text, not as numbers. grey_400 is 0x7f060128, grey_50 is 0x7f060129 and
   * grey_500 is 0x7f06012a, so grey_50 lands between 400 and 500 rather than at the front.
   */
  public static int grey_100 = 0x7f060120;

  public static int grey_150 = 0x7f060121;

  public static int grey_200 = 0x7f060122;

  public static int grey_200_opacity_12 = 0x7f060123;

  public static int grey_200_opacity_40 = 0x7f060124;

  public static int grey_250 = 0x7f060125;

  public static int grey_300 = 0x7f060126;

  public static int grey_300_opacity_40 = 0x7f060127;

  public static int grey_400 = 0x7f060128;

  public static int grey_50 = 0x7f060129;

  public static int grey_500 = 0x7f06012a;

  public static int grey_500_opacity_12 = 0x7f06012b;

  public static int grey_500_opacity_40 = 0x7f06012c;

  public static int grey_600 = 0x7f06012d;

  public static int grey_600_opacity_15 = 0x7f06012e;

  public static int grey_600_opacity_25 = 0x7f06012f;

  public static int grey_600_opacity_60 = 0x7f060130;

  public static int grey_700 = 0x7f060131;

  public static int grey_800 = 0x7f060132;

  public static int grey_800_opacity_70 = 0x7f060133;

  public static int grey_900 = 0x7f060134;

  public static int grey_900_opacity_40 = 0x7f060135;

  /**
   * Letters sort after digits, so grey_black and grey_white, with their opacity forms, follow
   * every numbered grey step. The grey_black_opacity_ forms run 0, 20, 40, 60, 80, 85.
   */
  public static int grey_black = 0x7f060136;

  public static int grey_black_opacity_0 = 0x7f060137;

  public static int grey_black_opacity_20 = 0x7f060138;

  public static int grey_black_opacity_40 = 0x7f060139;

  public static int grey_black_opacity_60 = 0x7f06013a;

  public static int grey_black_opacity_80 = 0x7f06013b;

  public static int grey_black_opacity_85 = 0x7f06013c;

  public static int grey_white = 0x7f06013d;

  public static int grey_white_opacity_0 = 0x7f06013e;

  public static int grey_white_opacity_40 = 0x7f06013f;

  /**
   * The icon_ group returns to day and _night pairs, starting at 0x7f060143 after
   * grey_white_opacity_40 at 0x7f06013f.
   */
  public static int icon_alert_default = 0x7f060143;

  public static int icon_alert_default_night = 0x7f060144;

  public static int icon_alert_hover = 0x7f060145;

  public static int icon_alert_hover_night = 0x7f060146;

  public static int icon_brand_primary_active = 0x7f060147;

  public static int icon_brand_primary_active_night = 0x7f060148;

  public static int icon_brand_primary_default = 0x7f060149;

  public static int icon_brand_primary_default_night = 0x7f06014a;

  public static int icon_brand_secondary = 0x7f06014b;

  public static int icon_brand_secondary_night = 0x7f06014c;

  public static int icon_emphasis = 0x7f06014d;

  public static int icon_emphasis_night = 0x7f06014e;

  /**
   * The icon_flag_ names carry no state suffix, unlike icon_alert_ with its _default and _hover.
   */
  public static int icon_flag_china = 0x7f06014f;

  public static int icon_flag_china_night = 0x7f060150;

  public static int icon_flag_singapore = 0x7f060151;

  public static int icon_flag_singapore_night = 0x7f060152;

  public static int icon_inverse_default = 0x7f060153;

  public static int icon_inverse_default_night = 0x7f060154;

  public static int icon_on_dark_default = 0x7f060155;

  public static int icon_on_dark_default_night = 0x7f060156;

  public static int icon_on_dark_hover = 0x7f060157;

  public static int icon_on_dark_hover_night = 0x7f060158;

  public static int icon_primary_default = 0x7f060159;

  public static int icon_primary_default_night = 0x7f06015a;

  public static int icon_secondary_default = 0x7f06015b;

  public static int icon_secondary_default_night = 0x7f06015c;

  public static int icon_success_default = 0x7f06015d;

  public static int icon_success_default_night = 0x7f06015e;

  /**
   * The input_ entries split into border_ names (active, default, error) and text_ names (error,
   * input, label, success), each with a _night twin.
   */
  public static int input_border_active = 0x7f06015f;

  public static int input_border_active_night = 0x7f060160;

  public static int input_border_default = 0x7f060161;

  public static int input_border_default_night = 0x7f060162;

  public static int input_border_error = 0x7f060163;

  public static int input_border_error_night = 0x7f060164;

  public static int input_text_error = 0x7f060165;

  public static int input_text_error_night = 0x7f060166;

  public static int input_text_input = 0x7f060167;

  public static int input_text_input_night = 0x7f060168;

  public static int input_text_label = 0x7f060169;

  public static int input_text_label_night = 0x7f06016a;

  public static int input_text_success = 0x7f06016b;

  public static int input_text_success_night = 0x7f06016c;

  /**
   * The link_ entries begin at 0x7f06016e. link_default and link_hover are split apart by the
   * emphasis_, headline_ and highlight_ runs, because "hover" sorts after "highlight".
   */
  public static int link_default = 0x7f06016e;

  public static int link_default_night = 0x7f06016f;

  public static int link_emphasis_default = 0x7f060170;

  public static int link_emphasis_default_night = 0x7f060171;

  public static int link_emphasis_hover = 0x7f060172;

  public static int link_emphasis_hover_night = 0x7f060173;

  public static int link_headline_default = 0x7f060174;

  public static int link_headline_default_night = 0x7f060175;

  public static int link_headline_hover = 0x7f060176;

  public static int link_headline_hover_night = 0x7f060177;

  public static int link_headline_on_dark_default = 0x7f060178;

  public static int link_headline_on_dark_default_night = 0x7f060179;

  public static int link_headline_on_dark_hover = 0x7f06017a;

  public static int link_headline_on_dark_hover_night = 0x7f06017b;

  public static int link_highlight_default = 0x7f06017c;

  public static int link_highlight_default_night = 0x7f06017d;

  public static int link_highlight_hover = 0x7f06017e;

  public static int link_highlight_hover_night = 0x7f06017f;

  public static int link_hover = 0x7f060180;

  public static int link_hover_night = 0x7f060181;

  /**
   * link_in_component_ sorts after link_hover_night ("ho" before "in") and before link_on_dark_.
   */
  public static int link_in_component_brand_primary = 0x7f060182;

  public static int link_in_component_brand_primary_night = 0x7f060183;

  public static int link_in_component_brand_secondary = 0x7f060184;

  public static int link_in_component_brand_secondary_night = 0x7f060185;

  public static int link_in_component_on_dark = 0x7f060186;

  public static int link_in_component_on_dark_night = 0x7f060187;

  public static int link_in_component_primary = 0x7f060188;

  public static int link_in_component_primary_night = 0x7f060189;

  public static int link_on_dark_default = 0x7f06018a;

  public static int link_on_dark_default_night = 0x7f06018b;

  public static int link_on_dark_hover = 0x7f06018c;

  public static int link_on_dark_hover_night = 0x7f06018d;

  public static int logo_brand_primary = 0x7f060190;

  public static int logo_brand_primary_night = 0x7f060191;

  public static int logo_brand_secondary = 0x7f060192;

  public static int logo_brand_secondary_night = 0x7f060193;

  public static int logo_name = 0x7f060194;

  public static int logo_name_night = 0x7f060195;

  public static int logo_on_dark = 0x7f060196;

  public static int logo_on_dark_night = 0x7f060197;

  /**
   * The pink palette has no _night twins. Its first ID, 0x7f0604f7, is far above
   * logo_on_dark_night at 0x7f060197, so the difference between two IDs is not a count of the
   * fields listed between them.
   */
  public static int pink_100 = 0x7f0604f7;

  public static int pink_200 = 0x7f0604f8;

  public static int pink_300 = 0x7f0604f9;

  public static int pink_500 = 0x7f0604fa;

  public static int pink_900 = 0x7f0604fb;

  /**
   * The red palette has no _night twins. It includes half steps such as red_150 and red_250, and
   * red_400_opacity_12 precedes red_400_opacity_40 because "1" sorts before "4".
   */
  public static int red_100 = 0x7f060509;

  public static int red_150 = 0x7f06050a;

  public static int red_200 = 0x7f06050b;

  public static int red_250 = 0x7f06050c;

  public static int red_300 = 0x7f06050d;

  public static int red_350 = 0x7f06050e;

  public static int red_400 = 0x7f06050f;

  public static int red_400_opacity_12 = 0x7f060510;

  public static int red_400_opacity_40 = 0x7f060511;

  public static int red_450 = 0x7f060512;

  public static int red_500 = 0x7f060513;

  public static int red_500_opacity_12 = 0x7f060514;

  public static int red_500_opacity_40 = 0x7f060515;

  public static int red_550 = 0x7f060516;

  public static int red_600 = 0x7f060517;

  public static int red_900 = 0x7f060518;

  /**
   * The text_ group goes back to day and _night pairs, starting at 0x7f060526.
   */
  public static int text_alert = 0x7f060526;

  public static int text_alert_night = 0x7f060527;

  public static int text_brand_primary = 0x7f060528;

  public static int text_brand_primary_night = 0x7f060529;

  public static int text_brand_secondary = 0x7f06052a;

  public static int text_brand_secondary_night = 0x7f06052b;

  /**
   * text_emphasis is 0x7f06052d, yet its twin text_emphasis_night is 0x7f060530, three steps on,
   * because text_emphasis_inverse and text_emphasis_inverse_night sort in between. text_primary
   * and text_secondary follow the same pattern.
   */
  public static int text_emphasis = 0x7f06052d;

  public static int text_emphasis_inverse = 0x7f06052e;

  public static int text_emphasis_inverse_night = 0x7f06052f;

  public static int text_emphasis_night = 0x7f060530;

  public static int text_highlight = 0x7f060531;

  public static int text_highlight_night = 0x7f060532;

  public static int text_on_dark = 0x7f060533;

  public static int text_on_dark_night = 0x7f060534;

  public static int text_primary = 0x7f060535;

  public static int text_primary_inverse = 0x7f060536;

  public static int text_primary_inverse_night = 0x7f060537;

  public static int text_primary_night = 0x7f060538;

  public static int text_secondary = 0x7f060539;

  public static int text_secondary_inverse = 0x7f06053a;

  public static int text_secondary_inverse_night = 0x7f06053b;

  public static int text_secondary_night = 0x7f06053c;

  public static int text_subscriber = 0x7f06053d;

  public static int text_subscriber_night = 0x7f06053e;

  public static int text_success = 0x7f06053f;

  public static int text_success_night = 0x7f060540;

  /**
   * The yellow palette has no _night twins; yellow_900 at 0x7f06055b is the highest ID in this
   * table.
   */
  public static int yellow_100 = 0x7f060557;

  public static int yellow_200 = 0x7f060558;

  public static int yellow_500 = 0x7f060559;

  public static int yellow_700 = 0x7f06055a;

  public static int yellow_900 = 0x7f06055b;

  /**
   * The private constructor blocks instances, so the class is used only through its static fields.
   */
  private R$color() {}
}
