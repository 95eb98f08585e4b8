/*
 * Holds a table of named integer IDs as public static int fields of one abstract class with no
 * methods, so other code only reads a field by name to get its number. Every value has 0x7f07 as
 * its upper 16 bits. In the order written, the lower 16 bits strictly rise, with gaps where no
 * field holds a number. The names form a short abc_ run followed by a long sesl_ run. No field is
 * final, so each is a plain static that is set once during class initialization and shared by
 * every reader, rather than a compile-time constant copied into callers.
 */
package app.colors;

/**
 * Being abstract, the class cannot be created with new, but it declares no constructor, so the
 * implicit one lets a subclass exist. A static field read through such a subclass name, or through
 * an instance, still reaches the one field declared here. Values are assigned in textual order
 * when the class is first initialized, which the first read of any field triggers. An assignment
 * to any field changes it for every later reader. A write on one thread is only guaranteed visible
 * to another once a happens-before edge links them.
 */
public abstract class DimensionIds {
    /**
     * This is the lowest value in the table, 0x7f070000, which is 32519 × 65536 = 2131165184 in
     * decimal, the form it takes when printed as an int. The field is not final, so it is not a
     * constant expression: it cannot serve as a switch case label or an annotation element value,
     * and each use compiles to a read of this field rather than an inlined number.
     */
    public static int abc_cascading_menus_min_smallest_width = 0x7f070000;
    /**
     * Shares the prefDialogWidth suffix with sesl_config_prefDialogWidth, but the two hold
     * different numbers, 0x7f070001 and 0x7f0704ca. They are not aliases, so code must pick the
     * exact name it needs.
     */
    public static int abc_config_prefDialogWidth = 0x7f070001;
    public static int abc_dialog_corner_radius_material = 0x7f070002;
    /**
     * The four abc_dialog_fixed_* fields here take 0x7f070003 through 0x7f070006 without gaps. The
     * sesl_dialog_fixed_* fields with the same suffixes sit far above at 0x7f070519 through
     * 0x7f07051c, also contiguous.
     */
    public static int abc_dialog_fixed_height_major = 0x7f070003;
    public static int abc_dialog_fixed_height_minor = 0x7f070004;
    public static int abc_dialog_fixed_width_major = 0x7f070005;
    public static int abc_dialog_fixed_width_minor = 0x7f070006;
    /**
     * The lower half jumps from 0x0006 on the field above to 0x0009 here, so 0x7f070007 and
     * 0x7f070008 belong to no field in this class. Code must not assume that consecutive numbers
     * map to consecutive fields, nor compute a field's value by adding to a neighbour's.
     */
    public static int abc_dialog_padding_top_material = 0x7f070009;
    public static int abc_dialog_title_divider_material = 0x7f07000a;
    /**
     * The three star fields are adjacent: big is 0x7f07000b, medium 0x7f07000c and small
     * 0x7f07000d. Their order follows the names, not any size the names suggest.
     */
    public static int abc_star_big = 0x7f07000b;
    public static int abc_star_medium = 0x7f07000c;
    public static int abc_star_small = 0x7f07000d;
    /**
     * These four text-size fields, 0x7f07000e to 0x7f070011, end the abc_ run. The
     * sesl_text_size_* fields near the end of the table hold separate values.
     */
    public static int abc_text_size_body_1_material = 0x7f07000e;
    public static int abc_text_size_body_2_material = 0x7f07000f;
    public static int abc_text_size_button_material = 0x7f070010;
    public static int abc_text_size_caption_material = 0x7f070011;
    /**
     * First sesl_ field. From 0x7f070011 on the field above to 0x7f07047e here, the lower half
     * rises by 0x46d, that is 1133, which leaves 1132 numbers in between that no field in this
     * class holds.
     */
    public static int sesl_action_bar_background_divider_height = 0x7f07047e;
    public static int sesl_action_bar_content_inset = 0x7f07047f;
    public static int sesl_action_bar_content_inset_with_nav = 0x7f070480;
    public static int sesl_action_bar_default_height = 0x7f070481;
    public static int sesl_action_bar_elevation = 0x7f070482;
    public static int sesl_action_bar_height_with_padding = 0x7f070483;
    public static int sesl_action_bar_last_padding = 0x7f070484;
    public static int sesl_action_bar_overflow_padding_end = 0x7f070485;
    public static int sesl_action_bar_overflow_padding_start = 0x7f070486;
    public static int sesl_action_bar_overflow_side_padding = 0x7f070487;
    public static int sesl_action_bar_top_padding = 0x7f070488;
    public static int sesl_action_button_icon_size = 0x7f070489;
    public static int sesl_action_button_min_width = 0x7f07048a;
    public static int sesl_action_button_padding_horizontal = 0x7f07048b;
    public static int sesl_action_button_side_padding = 0x7f07048c;
    public static int sesl_action_item_icon_show_button_background_padding_horizontal = 0x7f07048d;
    public static int sesl_action_item_show_button_background_inset_horizontal = 0x7f07048e;
    public static int sesl_action_item_show_button_background_inset_vertical = 0x7f07048f;
    public static int sesl_action_item_show_button_background_padding_horizontal = 0x7f070490;
    public static int sesl_action_menu_item_text_ripple_radius = 0x7f070491;
    public static int sesl_alert_dialog_button_bar_height = 0x7f070492;
    /**
     * The ambient_shadow pair is adjacent, dark at 0x7f070493 then light at 0x7f070494. The
     * spot_shadow pair further down repeats the same dark-then-light order at 0x7f07062d and
     * 0x7f07062e.
     */
    public static int sesl_ambient_shadow_alpha_dark = 0x7f070493;
    public static int sesl_ambient_shadow_alpha_light = 0x7f070494;
    public static int sesl_appbar_bottom_padding = 0x7f070495;
    /**
     * Another gap: after 0x7f070495 above, the eight numbers 0x7f070496 through 0x7f07049d have no
     * field here.
     */
    public static int sesl_background_dim = 0x7f07049e;
    public static int sesl_badge_additional_width = 0x7f07049f;
    public static int sesl_badge_default_width = 0x7f0704a0;
    /**
     * The button fields run contiguously from 0x7f0704bf to 0x7f0704c4. They follow a jump from
     * 0x7f0704a0 on the badge width above, a difference of 0x1f that leaves 30 numbers unheld.
     */
    public static int sesl_button_corner_radius = 0x7f0704bf;
    public static int sesl_button_inset_horizontal = 0x7f0704c0;
    public static int sesl_button_inset_vertical = 0x7f0704c1;
    public static int sesl_button_padding_horizontal = 0x7f0704c2;
    public static int sesl_button_padding_vertical = 0x7f0704c3;
    public static int sesl_button_text_size = 0x7f0704c4;
    public static int sesl_checked_text_padding = 0x7f0704c5;
    /**
     * Counterpart by suffix of abc_config_prefDialogWidth near the top. The slots 0x7f0704c6 to
     * 0x7f0704c9 before it are unheld, as is 0x7f0704cb after it.
     */
    public static int sesl_config_prefDialogWidth = 0x7f0704ca;
    public static int sesl_context_menu_title_bottom_padding = 0x7f0704cc;
    public static int sesl_context_menu_title_end_padding = 0x7f0704cd;
    public static int sesl_context_menu_title_start_padding = 0x7f0704ce;
    public static int sesl_context_menu_title_text_size = 0x7f0704cf;
    public static int sesl_context_menu_title_top_padding = 0x7f0704d0;
    /**
     * The three sesl_control_* fields, 0x7f0704d1 to 0x7f0704d3, end a contiguous run that begins
     * with the context menu title fields at 0x7f0704cc.
     */
    public static int sesl_control_corner = 0x7f0704d1;
    public static int sesl_control_inset = 0x7f0704d2;
    public static int sesl_control_padding = 0x7f0704d3;
    public static int sesl_description_text_size = 0x7f0704f3;
    /**
     * The sesl_dialog_* block is the longest gapless run here, from 0x7f0704fc through 0x7f07052a,
     * including disabled_color_alpha. That is 0x52a − 0x4fc + 1 = 47 fields, one for each number
     * in the range.
     */
    public static int sesl_dialog_background_corner_radius = 0x7f0704fc;
    public static int sesl_dialog_background_inset_horizontal = 0x7f0704fd;
    public static int sesl_dialog_background_inset_vertical = 0x7f0704fe;
    public static int sesl_dialog_body_text_line_spacing_extra = 0x7f0704ff;
    public static int sesl_dialog_body_text_margin_end = 0x7f070500;
    public static int sesl_dialog_body_text_margin_start = 0x7f070501;
    public static int sesl_dialog_body_text_padding_bottom = 0x7f070502;
    public static int sesl_dialog_body_text_padding_top = 0x7f070503;
    public static int sesl_dialog_body_text_scroll_margin_bottom = 0x7f070504;
    public static int sesl_dialog_body_text_scroll_margin_top = 0x7f070505;
    public static int sesl_dialog_body_text_scroll_padding_end = 0x7f070506;
    public static int sesl_dialog_body_text_scroll_padding_start = 0x7f070507;
    public static int sesl_dialog_body_text_size = 0x7f070508;
    public static int sesl_dialog_button_bar_margin_bottom = 0x7f070509;
    public static int sesl_dialog_button_bar_padding_bottom = 0x7f07050a;
    public static int sesl_dialog_button_bar_padding_horizontal = 0x7f07050b;
    public static int sesl_dialog_button_min_height = 0x7f07050c;
    public static int sesl_dialog_button_min_width = 0x7f07050d;
    public static int sesl_dialog_button_padding_horizontal = 0x7f07050e;
    /**
     * Each _with_three_button variant sits right after its plain counterpart: 0x7f07050e then
     * 0x7f07050f for horizontal padding, and 0x7f070517 then 0x7f070518 for text size. Each
     * variant is its own literal ID.
     */
    public static int sesl_dialog_button_padding_horizontal_with_three_button = 0x7f07050f;
    public static int sesl_dialog_button_padding_vertical = 0x7f070510;
    public static int sesl_dialog_button_shape_corner = 0x7f070511;
    public static int sesl_dialog_button_shape_inset_horizontal = 0x7f070512;
    public static int sesl_dialog_button_shape_inset_vertical = 0x7f070513;
    public static int sesl_dialog_button_shape_padding_horizontal = 0x7f070514;
    public static int sesl_dialog_button_show_background_inset_horizontal = 0x7f070515;
    public static int sesl_dialog_button_show_background_inset_vertical = 0x7f070516;
    public static int sesl_dialog_button_text_size = 0x7f070517;
    public static int sesl_dialog_button_text_size_with_three_button = 0x7f070518;
    public static int sesl_dialog_fixed_height_major = 0x7f070519;
    public static int sesl_dialog_fixed_height_minor = 0x7f07051a;
    public static int sesl_dialog_fixed_width_major = 0x7f07051b;
    public static int sesl_dialog_fixed_width_minor = 0x7f07051c;
    public static int sesl_dialog_list_padding_bottom_no_buttons = 0x7f07051d;
    public static int sesl_dialog_list_padding_top_no_title = 0x7f07051e;
    public static int sesl_dialog_min_width_major = 0x7f07051f;
    public static int sesl_dialog_min_width_minor = 0x7f070520;
    public static int sesl_dialog_padding = 0x7f070521;
    public static int sesl_dialog_padding_horizontal = 0x7f070522;
    public static int sesl_dialog_padding_top = 0x7f070523;
    public static int sesl_dialog_padding_vertical = 0x7f070524;
    public static int sesl_dialog_title_padding_bottom = 0x7f070525;
    public static int sesl_dialog_title_padding_top = 0x7f070526;
    public static int sesl_dialog_title_text_size = 0x7f070527;
    public static int sesl_dialog_width_with_large_screen = 0x7f070528;
    public static int sesl_dialog_window_elevation = 0x7f070529;
    /**
     * This closes the dialog run. The next field jumps to 0x7f07052d, so 0x7f07052b and 0x7f07052c
     * are unheld.
     */
    public static int sesl_disabled_color_alpha = 0x7f07052a;
    public static int sesl_dropdown_list_item_min_width = 0x7f07052d;
    public static int sesl_edit_text_inset_bottom_material = 0x7f07052e;
    public static int sesl_edit_text_inset_horizontal_material = 0x7f07052f;
    public static int sesl_edit_text_inset_top_material = 0x7f070530;
    public static int sesl_edit_text_size = 0x7f070531;
    /**
     * The go_to_top fields start at 0x7f070539, after the edit-text run ends at 0x7f070531, which
     * leaves seven numbers with no field.
     */
    public static int sesl_go_to_top_elevation = 0x7f070539;
    public static int sesl_go_to_top_scrollable_view_gap = 0x7f07053a;
    public static int sesl_go_to_top_scrollable_view_size = 0x7f07053b;
    /**
     * The hover_popup and hover_tooltip_popup fields form one gapless run of twelve, from
     * 0x7f07053d to 0x7f070548. The number 0x7f07053c just before it is unheld.
     */
    public static int sesl_hover_popup_corner_radius = 0x7f07053d;
    public static int sesl_hover_popup_elevation = 0x7f07053e;
    public static int sesl_hover_popup_padding_bottom = 0x7f07053f;
    public static int sesl_hover_popup_padding_left = 0x7f070540;
    public static int sesl_hover_popup_padding_right = 0x7f070541;
    public static int sesl_hover_popup_padding_top = 0x7f070542;
    public static int sesl_hover_popup_text_size = 0x7f070543;
    public static int sesl_hover_tooltip_popup_area_margin = 0x7f070544;
    public static int sesl_hover_tooltip_popup_bottom_margin = 0x7f070545;
    public static int sesl_hover_tooltip_popup_left_margin = 0x7f070546;
    public static int sesl_hover_tooltip_popup_right_margin = 0x7f070547;
    public static int sesl_hover_tooltip_popup_top_margin = 0x7f070548;
    /**
     * The list fields span 0x7f070564 to 0x7f070576 with no gaps, nineteen in all. They are
     * preceded by a jump of 0x1c, or 28, from the last hover field.
     */
    public static int sesl_list_divider_height = 0x7f070564;
    public static int sesl_list_divider_inset = 0x7f070565;
    public static int sesl_list_dropdown_item_start_padding = 0x7f070566;
    public static int sesl_list_image_end_padding = 0x7f070567;
    public static int sesl_list_item_padding_end = 0x7f070568;
    public static int sesl_list_item_padding_horizontal = 0x7f070569;
    public static int sesl_list_menu_item_dot_badge_end_margin = 0x7f07056a;
    public static int sesl_list_menu_item_dot_badge_top_margin = 0x7f07056b;
    public static int sesl_list_preferred_item_height = 0x7f07056c;
    public static int sesl_list_preferred_item_height_small = 0x7f07056d;
    public static int sesl_list_primary_text_size = 0x7f07056e;
    public static int sesl_list_secondary_text_size = 0x7f07056f;
    public static int sesl_list_subheader_min_height = 0x7f070570;
    public static int sesl_list_subheader_padding_bottom = 0x7f070571;
    public static int sesl_list_subheader_padding_top = 0x7f070572;
    public static int sesl_list_subheader_text_size = 0x7f070573;
    public static int sesl_list_switch_sreen_start_padding = 0x7f070574;
    public static int sesl_list_widget_end_padding = 0x7f070575;
    public static int sesl_list_widget_start_padding = 0x7f070576;
    /**
     * The menu_item badge fields, the menu_popup fields after them and the more_show_button insets
     * run contiguously from 0x7f070579 to 0x7f07058d, twenty-one fields for twenty-one numbers.
     */
    public static int sesl_menu_item_badge_end_margin = 0x7f070579;
    public static int sesl_menu_item_badge_size = 0x7f07057a;
    public static int sesl_menu_item_badge_text_size = 0x7f07057b;
    public static int sesl_menu_item_badge_top_margin = 0x7f07057c;
    public static int sesl_menu_item_number_badge_end_margin = 0x7f07057d;
    public static int sesl_menu_item_number_badge_top_margin = 0x7f07057e;
    public static int sesl_menu_popup_bottom_margin = 0x7f07057f;
    public static int sesl_menu_popup_bottom_padding = 0x7f070580;
    public static int sesl_menu_popup_corner_radius = 0x7f070581;
    public static int sesl_menu_popup_elevation = 0x7f070582;
    public static int sesl_menu_popup_max_height = 0x7f070583;
    public static int sesl_menu_popup_max_height_mobile_keyboard = 0x7f070584;
    public static int sesl_menu_popup_offset_horizontal = 0x7f070585;
    public static int sesl_menu_popup_offset_vertical = 0x7f070586;
    public static int sesl_menu_popup_scale_anim_pivot_x = 0x7f070587;
    public static int sesl_menu_popup_scale_anim_pivot_y = 0x7f070588;
    public static int sesl_menu_popup_stroke_width = 0x7f070589;
    public static int sesl_menu_popup_top_margin = 0x7f07058a;
    public static int sesl_menu_popup_top_padding = 0x7f07058b;
    public static int sesl_more_show_button_background_inset_left = 0x7f07058c;
    public static int sesl_more_show_button_background_inset_right = 0x7f07058d;
    /**
     * This field stands alone at 0x7f070596. The numbers 0x7f07058e to 0x7f070595 before it and
     * 0x7f070597 to 0x7f0705ae after it have no field.
     */
    public static int sesl_navigation_bar_height = 0x7f070596;
    /**
     * The overflow button width and panel list width are adjacent, at 0x7f0705af and 0x7f0705b0.
     * The popup_menu fields that follow skip 0x7f0705b1 and 0x7f0705b2, then run gaplessly from
     * 0x7f0705b3 to 0x7f0705be.
     */
    public static int sesl_overflow_button_min_width = 0x7f0705af;
    public static int sesl_panel_menu_list_width = 0x7f0705b0;
    public static int sesl_popup_menu_divider_bottom_margin = 0x7f0705b3;
    public static int sesl_popup_menu_divider_end_margin = 0x7f0705b4;
    public static int sesl_popup_menu_divider_start_margin = 0x7f0705b5;
    public static int sesl_popup_menu_divider_top_margin = 0x7f0705b6;
    public static int sesl_popup_menu_first_last_item_vertical_edge_padding = 0x7f0705b7;
    public static int sesl_popup_menu_item_bottom_padding = 0x7f0705b8;
    public static int sesl_popup_menu_item_end_padding = 0x7f0705b9;
    public static int sesl_popup_menu_item_min_height = 0x7f0705ba;
    public static int sesl_popup_menu_item_min_width = 0x7f0705bb;
    public static int sesl_popup_menu_item_start_padding = 0x7f0705bc;
    public static int sesl_popup_menu_item_text_size = 0x7f0705bd;
    public static int sesl_popup_menu_item_top_padding = 0x7f0705be;
    /**
     * The three preference fields are not contiguous: 0x7f0705c1, then 0x7f0705c4 and 0x7f0705c5,
     * with 0x7f0705c2 and 0x7f0705c3 unheld. The progress fields carry on straight from
     * 0x7f0705c6.
     */
    public static int sesl_preference_item_padding_vertical = 0x7f0705c1;
    public static int sesl_preference_seekbar_value_width = 0x7f0705c4;
    public static int sesl_preference_switch_padding_vertical = 0x7f0705c5;
    /**
     * The progress bar, circle and dialog fields form one gapless run of 26, from 0x7f0705c6
     * through 0x7f0705df. quick_controller_size follows directly at 0x7f0705e0.
     */
    public static int sesl_progress_bar_height = 0x7f0705c6;
    public static int sesl_progress_bar_indeterminate_large = 0x7f0705c7;
    public static int sesl_progress_bar_indeterminate_medium = 0x7f0705c8;
    public static int sesl_progress_bar_indeterminate_small = 0x7f0705c9;
    public static int sesl_progress_bar_indeterminate_xsmall = 0x7f0705ca;
    public static int sesl_progress_bar_min_height = 0x7f0705cb;
    public static int sesl_progress_bar_size_large = 0x7f0705cc;
    public static int sesl_progress_bar_size_small = 0x7f0705cd;
    public static int sesl_progress_bar_size_small_title = 0x7f0705ce;
    public static int sesl_progress_bar_size_xlarge = 0x7f0705cf;
    public static int sesl_progress_circle_size = 0x7f0705d0;
    public static int sesl_progress_circle_size_large_padding = 0x7f0705d1;
    public static int sesl_progress_circle_size_large_width = 0x7f0705d2;
    public static int sesl_progress_circle_size_small_padding = 0x7f0705d3;
    public static int sesl_progress_circle_size_small_title_padding = 0x7f0705d4;
    public static int sesl_progress_circle_size_small_title_width = 0x7f0705d5;
    public static int sesl_progress_circle_size_small_width = 0x7f0705d6;
    public static int sesl_progress_circle_size_xlarge_padding = 0x7f0705d7;
    public static int sesl_progress_circle_size_xlarge_width = 0x7f0705d8;
    public static int sesl_progress_circle_thickness = 0x7f0705d9;
    public static int sesl_progress_dialog_circle_message_text_size = 0x7f0705da;
    public static int sesl_progress_dialog_circle_message_width = 0x7f0705db;
    public static int sesl_progress_dialog_circle_size = 0x7f0705dc;
    public static int sesl_progress_dialog_padding_horizontal = 0x7f0705dd;
    public static int sesl_progress_dialog_padding_vertical = 0x7f0705de;
    public static int sesl_progress_dialog_text_size = 0x7f0705df;
    public static int sesl_quick_controller_size = 0x7f0705e0;
    /**
     * This field skips 0x7f0705e1. After it, the search fields continue without a gap to
     * 0x7f0705f1, and the seekbar fields continue to 0x7f0705fd.
     */
    public static int sesl_rounded_corner_radius = 0x7f0705e2;
    public static int sesl_search_dropdown_item_icon_width = 0x7f0705e3;
    public static int sesl_search_margin_end = 0x7f0705e4;
    public static int sesl_search_margin_start = 0x7f0705e5;
    public static int sesl_search_plate_height = 0x7f0705e6;
    public static int sesl_search_plate_margin = 0x7f0705e7;
    public static int sesl_search_plate_radius_size = 0x7f0705e8;
    public static int sesl_search_result_subtitle_text_size = 0x7f0705e9;
    public static int sesl_search_result_title_text_size = 0x7f0705ea;
    public static int sesl_search_view_icon_height = 0x7f0705eb;
    public static int sesl_search_view_icon_width = 0x7f0705ec;
    public static int sesl_search_view_preferred_height = 0x7f0705ed;
    public static int sesl_search_view_preferred_width = 0x7f0705ee;
    public static int sesl_search_view_search_text_size = 0x7f0705ef;
    public static int sesl_search_view_text_min_height = 0x7f0705f0;
    public static int sesl_search_view_text_min_width = 0x7f0705f1;
    public static int sesl_seekbar_level_progress_padding_start_end = 0x7f0705f2;
    public static int sesl_seekbar_level_progress_radius = 0x7f0705f3;
    public static int sesl_seekbar_level_tick_mark_height_width = 0x7f0705f4;
    public static int sesl_seekbar_mode_expand_thumb_radius = 0x7f0705f5;
    /**
     * The four track-height names are four distinct IDs: mode_expand_track_height at 0x7f0705f6,
     * its _expand form at 0x7f0705f7, track_height at 0x7f0705fc and track_height_expand at
     * 0x7f0705fd. Choosing among them picks a number, not a computed offset.
     */
    public static int sesl_seekbar_mode_expand_track_height = 0x7f0705f6;
    public static int sesl_seekbar_mode_expand_track_height_expand = 0x7f0705f7;
    public static int sesl_seekbar_padding_horizontal = 0x7f0705f8;
    public static int sesl_seekbar_ripple_radius = 0x7f0705f9;
    public static int sesl_seekbar_thumb_radius = 0x7f0705fa;
    public static int sesl_seekbar_thumb_stroke = 0x7f0705fb;
    public static int sesl_seekbar_track_height = 0x7f0705fc;
    public static int sesl_seekbar_track_height_expand = 0x7f0705fd;
    /**
     * The select_dialog fields and the show_button_background fields after them run contiguously
     * from 0x7f0705fe to 0x7f070609, twelve fields in all.
     */
    public static int sesl_select_dialog_item_padding_horizontal = 0x7f0705fe;
    public static int sesl_select_dialog_item_padding_vertical = 0x7f0705ff;
    public static int sesl_select_dialog_list_item_text_disabled_alpha = 0x7f070600;
    public static int sesl_select_dialog_list_item_text_size = 0x7f070601;
    public static int sesl_select_dialog_list_item_text_size_secondary = 0x7f070602;
    public static int sesl_select_dialog_padding_bottom = 0x7f070603;
    public static int sesl_select_dialog_padding_end = 0x7f070604;
    public static int sesl_select_dialog_padding_start = 0x7f070605;
    public static int sesl_select_dialog_padding_top = 0x7f070606;
    public static int sesl_select_dialog_single_multi_item_padding_start = 0x7f070607;
    public static int sesl_show_button_background_radius = 0x7f070608;
    public static int sesl_show_button_background_stroke_width = 0x7f070609;
    /**
     * The spinner fields occupy 0x7f07061d to 0x7f070628 without gaps. They come after a jump of
     * 0x14 from 0x7f070609, which leaves 19 numbers unheld.
     */
    public static int sesl_spinner_arrow_icon_end_padding = 0x7f07061d;
    public static int sesl_spinner_arrow_icon_entire_width = 0x7f07061e;
    public static int sesl_spinner_arrow_icon_width = 0x7f07061f;
    public static int sesl_spinner_item_bottom_padding = 0x7f070620;
    public static int sesl_spinner_item_end_padding = 0x7f070621;
    public static int sesl_spinner_item_start_padding = 0x7f070622;
    public static int sesl_spinner_item_text_size = 0x7f070623;
    public static int sesl_spinner_item_top_padding = 0x7f070624;
    public static int sesl_spinner_narrow_icon_end_padding = 0x7f070625;
    public static int sesl_spinner_narrow_icon_entire_width = 0x7f070626;
    public static int sesl_spinner_narrow_item_end_padding = 0x7f070627;
    public static int sesl_spinner_narrow_item_start_padding = 0x7f070628;
    /**
     * The spot_shadow pair and the switch and switchbar fields run gaplessly from 0x7f07062d to
     * 0x7f070634, eight fields.
     */
    public static int sesl_spot_shadow_alpha_dark = 0x7f07062d;
    public static int sesl_spot_shadow_alpha_light = 0x7f07062e;
    public static int sesl_switch_divider_height = 0x7f07062f;
    public static int sesl_switch_width = 0x7f070630;
    public static int sesl_switchbar_height = 0x7f070631;
    public static int sesl_switchbar_margin_end = 0x7f070632;
    public static int sesl_switchbar_margin_start = 0x7f070633;
    public static int sesl_switchbar_progress_margin_right = 0x7f070634;
    /**
     * The text cursor and text size fields run from 0x7f070649 to 0x7f070656 without a gap. They
     * follow a jump of 0x15 from 0x7f070634, which leaves 20 numbers unheld.
     */
    public static int sesl_text_cursor_inset = 0x7f070649;
    public static int sesl_text_cursor_width = 0x7f07064a;
    /**
     * These sesl_text_size_* names differ from the abc_text_size_* ones near the top and hold
     * other numbers. For example, this field is 0x7f07064b, while abc_text_size_body_1_material is
     * 0x7f07000e.
     */
    public static int sesl_text_size_body_1 = 0x7f07064b;
    public static int sesl_text_size_display_1 = 0x7f07064c;
    public static int sesl_text_size_display_2 = 0x7f07064d;
    public static int sesl_text_size_display_3 = 0x7f07064e;
    public static int sesl_text_size_display_4 = 0x7f07064f;
    public static int sesl_text_size_headline = 0x7f070650;
    public static int sesl_text_size_large = 0x7f070651;
    public static int sesl_text_size_medium = 0x7f070652;
    public static int sesl_text_size_menu = 0x7f070653;
    public static int sesl_text_size_small = 0x7f070654;
    public static int sesl_text_size_subhead = 0x7f070655;
    public static int sesl_text_size_title = 0x7f070656;
    /**
     * The toast, toolbar and tooltip fields form the final gapless run, eighteen fields from
     * 0x7f070661 to 0x7f070672. It starts after ten unheld numbers following 0x7f070656.
     */
    public static int sesl_toast_padding_bottom = 0x7f070661;
    public static int sesl_toast_padding_end = 0x7f070662;
    public static int sesl_toast_padding_start = 0x7f070663;
    public static int sesl_toast_padding_top = 0x7f070664;
    public static int sesl_toast_text_size = 0x7f070665;
    public static int sesl_toolbar_content_inset = 0x7f070666;
    public static int sesl_toolbar_menu_text_size = 0x7f070667;
    public static int sesl_toolbar_subtitle_margin_top = 0x7f070668;
    public static int sesl_toolbar_subtitle_text_size = 0x7f070669;
    public static int sesl_toolbar_title_text_size = 0x7f07066a;
    public static int sesl_toolbar_title_text_size_with_subtitle = 0x7f07066b;
    public static int sesl_tooltip_horizontal_padding = 0x7f07066c;
    public static int sesl_tooltip_margin = 0x7f07066d;
    public static int sesl_tooltip_precise_anchor_extra_offset = 0x7f07066e;
    public static int sesl_tooltip_precise_anchor_threshold = 0x7f07066f;
    public static int sesl_tooltip_vertical_padding = 0x7f070670;
    public static int sesl_tooltip_y_offset_non_touch = 0x7f070671;
    /**
     * This is the highest value, 0x7f070672, which is 2131165184 + 1650 = 2131166834 in decimal.
     * Across the whole table the lower half spans 0x0000 to 0x0672, and the top bit is clear in
     * every value, so each field holds a positive int.
     */
    public static int sesl_tooltip_y_offset_touch = 0x7f070672;
}
