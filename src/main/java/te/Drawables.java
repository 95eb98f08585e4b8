/*
 * Holds a table of named integer identifiers as 205 public static int fields of one abstract
 * class, with no methods and no instance state. Callers read a field by name to get its number,
 * and nothing here looks values up, checks them or links fields to each other. From top to bottom
 * the values rise strictly and no two are alike, but they are not contiguous, so one id can't be
 * derived from another by arithmetic. Each field is static and non-final, so every reader shares
 * one mutable slot per name.
 */
package te;

/**
 * Being abstract, the class cannot be instantiated directly; it serves only as a namespace for the
 * static fields below.
 */
public abstract class Drawables {
    /**
     * Because these fields lack final, they are not compile-time constants: javac reads them at
     * run time instead of copying 2131230757 into the caller, and they cannot appear as case
     * labels in a switch. A write to any field is seen by every later reader.
     */
    public static int abc_btn_check_material_anim = 2131230757;
    public static int abc_btn_radio_material_anim = 2131230760;
    /**
     * Values are not evenly spaced: the field above holds 2131230760 and this one 2131230766, a
     * step of 6, while the next seven fields step by 1 each. Code that walks ids must use the
     * named fields, not offsets.
     */
    public static int abc_ic_star_black_16dp = 2131230766;
    public static int abc_list_divider_material = 2131230767;
    public static int abc_list_focused_holo = 2131230768;
    public static int abc_list_longpressed_holo = 2131230769;
    public static int abc_list_pressed_holo_dark = 2131230770;
    public static int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static int abc_list_selector_disabled_holo_dark = 2131230772;
    public static int abc_list_selector_holo_dark = 2131230773;
    public static int abc_vector_test = 2131230779;
    /**
     * avd_hide_password and avd_show_password sit on consecutive values, 2131230783 and
     * 2131230784, but nothing makes that true for other pairs.
     */
    public static int avd_hide_password = 2131230783;
    public static int avd_show_password = 2131230784;
    /**
     * The values jump from 2131230784 to 2131230840, a step of 56, and the five design_ fields
     * then run without a break up to 2131230844.
     */
    public static int design_fab_background = 2131230840;
    public static int design_ic_visibility = 2131230841;
    public static int design_ic_visibility_off = 2131230842;
    public static int design_password_eye = 2131230843;
    public static int design_snackbar_background = 2131230844;
    /**
     * The hbd_ fields form two runs, 2131230893 to 2131230897 and 2131230902 to 2131230906, so
     * testing whether an id lies between the first and last hbd_ value would also accept the four
     * numbers between the runs, which no field holds.
     */
    public static int hbd_category_background_dark = 2131230893;
    public static int hbd_category_background_default = 2131230894;
    public static int hbd_category_background_light = 2131230895;
    public static int hbd_category_item_ripple_dark = 2131230896;
    public static int hbd_category_item_ripple_light = 2131230897;
    public static int hbd_ic_delete = 2131230902;
    public static int hbd_ic_handwriting = 2131230903;
    public static int hbd_ic_hwr = 2131230904;
    public static int hbd_ic_keyboard = 2131230905;
    public static int hbd_ic_search = 2131230906;
    public static int ic_arrow_down_24dp = 2131230920;
    public static int ic_mtrl_chip_checked_black = 2131230965;
    public static int ic_mtrl_chip_checked_circle = 2131230966;
    public static int ic_mtrl_chip_close_circle = 2131230967;
    public static int mtrl_popupmenu_background = 2131231085;
    public static int navigation_empty_icon = 2131231107;
    /**
     * The notification_ and notify_ fields run without a break from 2131231110 to 2131231121,
     * twelve values for twelve fields.
     */
    public static int notification_action_background = 2131231110;
    public static int notification_bg = 2131231111;
    public static int notification_bg_low = 2131231112;
    public static int notification_bg_low_normal = 2131231113;
    public static int notification_bg_low_pressed = 2131231114;
    public static int notification_bg_normal = 2131231115;
    public static int notification_bg_normal_pressed = 2131231116;
    public static int notification_icon_background = 2131231117;
    public static int notification_template_icon_bg = 2131231118;
    public static int notification_template_icon_low_bg = 2131231119;
    public static int notification_tile_bg = 2131231120;
    public static int notify_panel_notification_icon_bg = 2131231121;
    public static int preference_list_divider_material = 2131231133;
    /**
     * The sesl_ fields begin here at 2131231166 and run to the end of the class at 2131231422.
     * Where both a _dark and a _light form of a name appear, they take adjacent values with _dark
     * first, as in 2131231166 and 2131231167.
     */
    public static int sesl_action_bar_background_dark = 2131231166;
    public static int sesl_action_bar_background_light = 2131231167;
    public static int sesl_action_bar_background_stacked_dark = 2131231168;
    public static int sesl_action_bar_background_stacked_light = 2131231169;
    public static int sesl_action_bar_icon_current_location_mtrl = 2131231170;
    public static int sesl_action_bar_item_text_background_dark = 2131231172;
    public static int sesl_action_bar_stacked_divider = 2131231174;
    public static int sesl_action_bar_stacked_divider_alpha = 2131231175;
    /**
     * sesl_bottom_left_round at 2131231183 and sesl_bottom_right_round at 2131231195 are far apart
     * because the four bottom_navigation fields, which sort between them by name, take values in
     * that range.
     */
    public static int sesl_bottom_left_round = 2131231183;
    public static int sesl_bottom_navigation_background_dark = 2131231186;
    public static int sesl_bottom_navigation_background_text_dark = 2131231188;
    public static int sesl_bottom_navigation_ripple_mask_dark = 2131231191;
    public static int sesl_bottom_navigation_ripple_mask_text_dark = 2131231193;
    public static int sesl_bottom_right_round = 2131231195;
    /**
     * sesl_btn_check precedes its six _to_on_ fields by exactly 1, so the first frame id is this
     * id plus one. The same layout repeats for sesl_btn_radio at 2131231207.
     */
    public static int sesl_btn_check = 2131231196;
    public static int sesl_btn_check_to_on_000 = 2131231197;
    public static int sesl_btn_check_to_on_001 = 2131231198;
    public static int sesl_btn_check_to_on_002 = 2131231199;
    /**
     * The suffixes 000 to 026 are not offsets: _002 is 2131231199 and _024 is 2131231200, one
     * apart though the suffixes differ by 22.
     */
    public static int sesl_btn_check_to_on_024 = 2131231200;
    public static int sesl_btn_check_to_on_025 = 2131231201;
    public static int sesl_btn_check_to_on_026 = 2131231202;
    /**
     * The run from sesl_btn_check at 2131231196 through sesl_control_background at 2131231214 is
     * unbroken, 19 values for 19 fields.
     */
    public static int sesl_btn_colored = 2131231203;
    public static int sesl_btn_default = 2131231204;
    public static int sesl_btn_default_background = 2131231205;
    public static int sesl_btn_default_mask = 2131231206;
    public static int sesl_btn_radio = 2131231207;
    public static int sesl_btn_radio_to_on_000 = 2131231208;
    public static int sesl_btn_radio_to_on_001 = 2131231209;
    public static int sesl_btn_radio_to_on_002 = 2131231210;
    public static int sesl_btn_radio_to_on_024 = 2131231211;
    public static int sesl_btn_radio_to_on_025 = 2131231212;
    public static int sesl_btn_radio_to_on_026 = 2131231213;
    public static int sesl_control_background = 2131231214;
    public static int sesl_dialog_background = 2131231221;
    public static int sesl_dialog_button_disabled_anim = 2131231228;
    /**
     * sesl_dot_badge at 2131231231 through sesl_edit_text_background_light at 2131231235 run
     * without a break. The six sesl_fastscroll_ fields then hold 2131231238 to 2131231243, three
     * above that run.
     */
    public static int sesl_dot_badge = 2131231231;
    public static int sesl_dropdown_scrollbar_handle_dark = 2131231232;
    public static int sesl_dropdown_scrollbar_handle_light = 2131231233;
    public static int sesl_edit_text_background_dark = 2131231234;
    public static int sesl_edit_text_background_light = 2131231235;
    public static int sesl_fastscroll_label_left = 2131231238;
    public static int sesl_fastscroll_label_right = 2131231239;
    public static int sesl_fastscroll_thumb = 2131231240;
    public static int sesl_fastscroll_thumb_alpha = 2131231241;
    public static int sesl_fastscroll_track = 2131231242;
    public static int sesl_fastscroll_track_alpha = 2131231243;
    /**
     * From 2131231246 to 2131231271 the values skip only 2131231252, 2131231254 and 2131231270.
     */
    public static int sesl_go_to_top_dark = 2131231246;
    public static int sesl_go_to_top_light = 2131231247;
    public static int sesl_ic_ab_add_mtrl = 2131231248;
    public static int sesl_ic_ab_app_info_mtrl = 2131231249;
    public static int sesl_ic_ab_back_dark = 2131231250;
    public static int sesl_ic_ab_back_light = 2131231251;
    public static int sesl_ic_clear = 2131231253;
    public static int sesl_ic_go_search_api = 2131231255;
    public static int sesl_ic_menu_copy_dark = 2131231256;
    public static int sesl_ic_menu_copy_light = 2131231257;
    public static int sesl_ic_menu_cut_dark = 2131231258;
    public static int sesl_ic_menu_cut_light = 2131231259;
    public static int sesl_ic_menu_overflow_dark = 2131231260;
    public static int sesl_ic_menu_overflow_light = 2131231261;
    public static int sesl_ic_menu_paste_dark = 2131231262;
    public static int sesl_ic_menu_paste_light = 2131231263;
    public static int sesl_ic_menu_selectall_dark = 2131231264;
    public static int sesl_ic_menu_selectall_light = 2131231265;
    public static int sesl_ic_menu_share_dark = 2131231266;
    public static int sesl_ic_menu_share_light = 2131231267;
    public static int sesl_ic_search_api = 2131231268;
    public static int sesl_ic_search_back = 2131231269;
    public static int sesl_ic_voice_search_api = 2131231271;
    /**
     * The list_choice fields run from 2131231279 to 2131231292: the two btn_ ids come first, then
     * six check frames and six radio frames. Each radio frame is therefore the matching check
     * frame plus 6, for example 2131231281 and 2131231287 for _000.
     */
    public static int sesl_list_choice_btn_check = 2131231279;
    public static int sesl_list_choice_btn_radio = 2131231280;
    public static int sesl_list_choice_check_to_on_000 = 2131231281;
    public static int sesl_list_choice_check_to_on_001 = 2131231282;
    public static int sesl_list_choice_check_to_on_002 = 2131231283;
    public static int sesl_list_choice_check_to_on_024 = 2131231284;
    public static int sesl_list_choice_check_to_on_025 = 2131231285;
    public static int sesl_list_choice_check_to_on_026 = 2131231286;
    public static int sesl_list_choice_radio_to_on_000 = 2131231287;
    public static int sesl_list_choice_radio_to_on_001 = 2131231288;
    public static int sesl_list_choice_radio_to_on_002 = 2131231289;
    public static int sesl_list_choice_radio_to_on_024 = 2131231290;
    public static int sesl_list_choice_radio_to_on_025 = 2131231291;
    public static int sesl_list_choice_radio_to_on_026 = 2131231292;
    public static int sesl_list_divider_dark = 2131231293;
    public static int sesl_list_divider_light = 2131231294;
    public static int sesl_list_go_to_top_dark = 2131231295;
    public static int sesl_list_go_to_top_light = 2131231296;
    public static int sesl_list_selector_dark = 2131231297;
    public static int sesl_list_selector_light = 2131231298;
    /**
     * sesl_menu_popup_background at 2131231300 and its _dark form at 2131231301 are adjacent, here
     * with the plain name first.
     */
    public static int sesl_menu_popup_background = 2131231300;
    public static int sesl_menu_popup_background_dark = 2131231301;
    public static int sesl_noti_badge = 2131231315;
    public static int sesl_pen_block_selection = 2131231316;
    public static int sesl_progress = 2131231318;
    public static int sesl_progress_bar = 2131231319;
    /**
     * sesl_progress_circle at 2131231330 is 11 above sesl_progress_bar at 2131231319, and
     * sesl_progress_horizontal then steps by 2, so the progress fields are not one unbroken run.
     */
    public static int sesl_progress_circle = 2131231330;
    public static int sesl_progress_dialog_circle_background_shape_dark = 2131231331;
    public static int sesl_progress_horizontal = 2131231333;
    public static int sesl_screen_background_dark = 2131231334;
    public static int sesl_screen_background_light = 2131231335;
    public static int sesl_scrollbar_handle_alpha = 2131231336;
    public static int sesl_scrollbar_handle_dark = 2131231337;
    public static int sesl_scrollbar_handle_light = 2131231338;
    public static int sesl_scrollbar_handle_mtrl_alpha = 2131231339;
    public static int sesl_scrubber_control_anim_dark = 2131231340;
    public static int sesl_scrubber_control_off_disabled_alpha_dark = 2131231342;
    public static int sesl_scrubber_progress_horizontal = 2131231344;
    public static int sesl_scrubber_progress_vertical = 2131231345;
    public static int sesl_search_icon_background_borderless = 2131231346;
    public static int sesl_seek_bar_background_borderless = 2131231347;
    /**
     * Each seekbar thumb name is followed by its _anim name at the next value, so in this group
     * each anim id is its base id plus one: 2131231349 and 2131231350, then 2131231351 and
     * 2131231352.
     */
    public static int sesl_seekbar_thumb_pressed_to_unpressed = 2131231349;
    public static int sesl_seekbar_thumb_pressed_to_unpressed_anim = 2131231350;
    public static int sesl_seekbar_thumb_unpressed_to_pressed = 2131231351;
    public static int sesl_seekbar_thumb_unpressed_to_pressed_anim = 2131231352;
    /**
     * The seven sesl_spinner_ fields hold 2131231353 to 2131231359 without a break.
     */
    public static int sesl_spinner_background_am_alpha_dark = 2131231353;
    public static int sesl_spinner_background_am_alpha_light = 2131231354;
    public static int sesl_spinner_background_dark = 2131231355;
    public static int sesl_spinner_background_light = 2131231356;
    public static int sesl_spinner_background_mask = 2131231357;
    public static int sesl_spinner_checked_ic_selector = 2131231358;
    public static int sesl_spinner_icon_check = 2131231359;
    public static int sesl_split_seekbar_background_progress = 2131231366;
    public static int sesl_split_seekbar_primary_progress = 2131231367;
    public static int sesl_split_seekbar_vertical_bar = 2131231368;
    public static int sesl_switch_background = 2131231369;
    /**
     * sesl_switch_background at 2131231369 sits directly before the thumb run, which ends at
     * 2131231375. The sesl_switch_track_ fields start 5 higher, at 2131231380.
     */
    public static int sesl_switch_thumb_dark_disabled_off = 2131231370;
    public static int sesl_switch_thumb_dark_disabled_on = 2131231371;
    public static int sesl_switch_thumb_disabled_off = 2131231372;
    public static int sesl_switch_thumb_disabled_on = 2131231373;
    public static int sesl_switch_thumb_off = 2131231374;
    public static int sesl_switch_thumb_on = 2131231375;
    public static int sesl_switch_track_dark_disabled_off = 2131231380;
    public static int sesl_switch_track_dark_off = 2131231381;
    public static int sesl_switch_track_disabled_off = 2131231382;
    public static int sesl_switch_track_disabled_on = 2131231383;
    public static int sesl_switch_track_off = 2131231384;
    public static int sesl_switch_track_on = 2131231385;
    public static int sesl_switch_track_selector = 2131231386;
    public static int sesl_switchbar_background = 2131231388;
    /**
     * sesl_tab_n_badge at 2131231401 and its _mtrl form at 2131231402 are adjacent, and the
     * tablayout fields continue to 2131231406 before a step of 2 to 2131231408.
     */
    public static int sesl_tab_n_badge = 2131231401;
    public static int sesl_tab_n_badge_mtrl = 2131231402;
    public static int sesl_tablayout_maintab_indicator_opentheme_background = 2131231403;
    public static int sesl_tablayout_maintab_touch_background_dark = 2131231404;
    public static int sesl_tablayout_maintab_touch_background_light = 2131231405;
    public static int sesl_tablayout_subtab_indicator_background_dark = 2131231406;
    public static int sesl_tablayout_subtab_indicator_shape_dark = 2131231408;
    public static int sesl_tablayout_subtab_indicator_shape_light = 2131231409;
    /**
     * From sesl_text_cursor at 2131231411 the remaining fields climb by 1 each, except for one
     * step of 2 to sesl_toast_frame_alpha at 2131231417.
     */
    public static int sesl_text_cursor = 2131231411;
    public static int sesl_textfield_activated_alpha = 2131231412;
    public static int sesl_textfield_default_alpha = 2131231413;
    public static int sesl_textfield_search_dark = 2131231414;
    public static int sesl_textfield_search_light = 2131231415;
    public static int sesl_toast_frame_alpha = 2131231417;
    public static int sesl_tooltip_background = 2131231418;
    public static int sesl_top_left_round = 2131231419;
    public static int sesl_top_right_round = 2131231420;
    public static int sesl_vector_drawable_progress = 2131231421;
    /**
     * This is the largest value, 2131231422. A field added after it keeps the strictly rising
     * order only if its value is larger. Reusing any existing value would end the
     * one-name-per-value mapping that callers comparing ids rely on.
     */
    public static int sesl_vertical_bar_alpha = 2131231422;
}
