/*
 * Holds one public static int per named identifier in the R$id group, and the private constructor
 * prevents instances. Values rise with the names in sorted order and no two are equal, so each
 * number maps back to exactly one name here. Runs of related names, such as the
 * accessibility_custom_action_ and tag_ groups, take consecutive values, while other neighbours
 * leave gaps between them.
 */
package coil.base;

public final class R$id {
    /**
     * This is the smallest value in the class, 2131361808, and the custom actions continue from
     * 2131361809.
     */
    public static int accessibility_action_clickable_span = 2131361808;
    /**
     * Names sort as strings, so _10 to _19 follow _1 directly and _2 comes after _19. For example,
     * _1 is 2131361810, _10 is 2131361811 and _2 is 2131361821.
     */
    public static int accessibility_custom_action_0 = 2131361809;
    public static int accessibility_custom_action_1 = 2131361810;
    public static int accessibility_custom_action_10 = 2131361811;
    public static int accessibility_custom_action_11 = 2131361812;
    public static int accessibility_custom_action_12 = 2131361813;
    public static int accessibility_custom_action_13 = 2131361814;
    public static int accessibility_custom_action_14 = 2131361815;
    public static int accessibility_custom_action_15 = 2131361816;
    public static int accessibility_custom_action_16 = 2131361817;
    public static int accessibility_custom_action_17 = 2131361818;
    public static int accessibility_custom_action_18 = 2131361819;
    public static int accessibility_custom_action_19 = 2131361820;
    public static int accessibility_custom_action_2 = 2131361821;
    public static int accessibility_custom_action_20 = 2131361822;
    public static int accessibility_custom_action_21 = 2131361823;
    public static int accessibility_custom_action_22 = 2131361824;
    public static int accessibility_custom_action_23 = 2131361825;
    public static int accessibility_custom_action_24 = 2131361826;
    public static int accessibility_custom_action_25 = 2131361827;
    public static int accessibility_custom_action_26 = 2131361828;
    public static int accessibility_custom_action_27 = 2131361829;
    public static int accessibility_custom_action_28 = 2131361830;
    public static int accessibility_custom_action_29 = 2131361831;
    public static int accessibility_custom_action_3 = 2131361832;
    public static int accessibility_custom_action_30 = 2131361833;
    public static int accessibility_custom_action_31 = 2131361834;
    public static int accessibility_custom_action_4 = 2131361835;
    public static int accessibility_custom_action_5 = 2131361836;
    public static int accessibility_custom_action_6 = 2131361837;
    public static int accessibility_custom_action_7 = 2131361838;
    public static int accessibility_custom_action_8 = 2131361839;
    /**
     * The last custom action, _9, is 2131361840; the thirty-two custom actions fill 2131361809 to
     * 2131361840 with no gap.
     */
    public static int accessibility_custom_action_9 = 2131361840;
    /**
     * From here the values stop being contiguous: action_container is 2131361852 and
     * action_divider is 2131361854.
     */
    public static int action_container = 2131361852;
    public static int action_divider = 2131361854;
    public static int action_image = 2131361855;
    public static int action_text = 2131361861;
    public static int actions = 2131361862;
    public static int async = 2131361889;
    public static int blocking = 2131361915;
    public static int chronometer = 2131361963;
    public static int coil_request_manager = 2131361974;
    public static int dialog_button = 2131362014;
    public static int forever = 2131362123;
    public static int icon = 2131362151;
    public static int icon_group = 2131362153;
    public static int info = 2131362176;
    public static int italic = 2131362181;
    public static int line1 = 2131362199;
    public static int line3 = 2131362200;
    public static int normal = 2131362310;
    public static int notification_background = 2131362312;
    public static int notification_main_column = 2131362313;
    public static int notification_main_column_container = 2131362314;
    public static int right_icon = 2131362400;
    public static int right_side = 2131362401;
    /**
     * The tag_ constants lie between 2131362481 and 2131362495, placed between right_side and text
     * as their names sort.
     */
    public static int tag_accessibility_actions = 2131362481;
    public static int tag_accessibility_clickable_spans = 2131362482;
    public static int tag_accessibility_heading = 2131362483;
    public static int tag_accessibility_pane_title = 2131362484;
    public static int tag_on_apply_window_listener = 2131362486;
    public static int tag_on_receive_content_listener = 2131362487;
    public static int tag_on_receive_content_mime_types = 2131362488;
    public static int tag_screen_reader_focusable = 2131362489;
    public static int tag_state_description = 2131362490;
    public static int tag_transition_group = 2131362492;
    public static int tag_unhandled_key_event_manager = 2131362493;
    public static int tag_unhandled_key_listeners = 2131362494;
    public static int tag_window_insets_animation_callback = 2131362495;
    public static int text = 2131362496;
    public static int text2 = 2131362497;
    public static int time = 2131362514;
    public static int title = 2131362516;
    /**
     * This is the largest value in the class, 2131362567, ending the name order.
     */
    public static int view_tree_lifecycle_owner = 2131362567;

    private R$id() {
    }
}
