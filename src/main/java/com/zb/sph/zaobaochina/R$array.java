/*
 * Three named integer values read statically: 2130903044, 2130903057 and 2130903059, which are not
 * consecutive.
 */
package com.zb.sph.zaobaochina;

public final class R$array {
    public static int bright_cove_page_video_dialog_play_speed_array = 2130903044;
    public static int common_ui_mode_descriptions = 2130903057;
    public static int faq_feedback_page_questions = 2130903059;

    private R$array() {
    }
}
