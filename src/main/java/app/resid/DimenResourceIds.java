/*
 * Maps 420 names to int identifiers, one per public static field, with no methods, so callers get
 * a value only by naming its field. The fields are listed in code-point order of their names, and
 * their values rise strictly in that same order, from 2131165184 on the first field to 2131166834
 * on the last, with no value repeated. Names fall into prefix groups such as abc_, design_, hbd_,
 * mtrl_ and sesl_. Within a group the values are mostly consecutive, and wider gaps lie between
 * groups. No field depends on another, so reads need no call order beyond normal class
 * initialization.
 */
package app.resid;

/**
 * Being abstract with no abstract members, the class cannot be created with new, though its
 * implicit public constructor still allows a subclass. Such a subclass shares these same static
 * fields rather than getting its own, so reading a name through it or through this class gives the
 * same value.
 */
public abstract class DimenResourceIds {
   /**
    * Because the fields are static but not final, none is a compile-time constant. A reference
    * such as this one cannot serve as a switch case label or an annotation element value, and
    * javac does not inline it into callers. Each use therefore reads the field at run time and
    * sees any value assigned to it since class initialization.
    */
   public static int abc_cascading_menus_min_smallest_width = 2131165184;
   /**
    * The value jumps from 2131165184 to 2131165186, so 2131165185 belongs to no field here. A
    * reverse lookup that scans these fields for a number must treat such in-between values as
    * having no name, rather than assuming the range is dense.
    */
   public static int abc_dialog_corner_radius_material = 2131165186;
   public static int abc_dialog_fixed_height_major = 2131165187;
   public static int abc_dialog_fixed_height_minor = 2131165188;
   public static int abc_dialog_fixed_width_major = 2131165189;
   public static int abc_dialog_fixed_width_minor = 2131165190;
   public static int abc_dialog_min_width_major = 2131165191;
   public static int abc_dialog_min_width_minor = 2131165192;
   public static int abc_dialog_padding_top_material = 2131165193;
   public static int abc_dialog_title_divider_material = 2131165194;
   /**
    * Another gap: abc_dialog_title_divider_material ends at 2131165194 and this run resumes at
    * 2131165198, leaving three unnamed values between the two.
    */
   public static int abc_text_size_body_1_material = 2131165198;
   public static int abc_text_size_body_2_material = 2131165199;
   public static int abc_text_size_button_material = 2131165200;
   public static int abc_text_size_caption_material = 2131165201;
   /**
    * The three cardview_ names sit on consecutive values, 2131165266 to 2131165268. Any name
    * inserted between two of them would have no free value that still keeps values rising with
    * name order.
    */
   public static int cardview_compat_inset_shadow = 2131165266;
   public static int cardview_default_elevation = 2131165267;
   public static int cardview_default_radius = 2131165268;
   /**
    * Seven compat_ names occupy 2131165329 through 2131165335 with no holes, sorted by name like
    * the rest of the class.
    */
   public static int compat_button_inset_horizontal_material = 2131165329;
   public static int compat_button_inset_vertical_material = 2131165330;
   public static int compat_button_padding_horizontal_material = 2131165331;
   public static int compat_button_padding_vertical_material = 2131165332;
   public static int compat_control_corner_material = 2131165333;
   public static int compat_notification_large_icon_max_height = 2131165334;
   public static int compat_notification_large_icon_max_width = 2131165335;
   /**
    * The design_ group runs from 2131165459 to 2131165492, and its values are consecutive except
    * for the single hole noted at design_navigation_max_width.
    */
   public static int design_bottom_sheet_modal_elevation = 2131165459;
   public static int design_bottom_sheet_peek_height_min = 2131165460;
   public static int design_fab_border_width = 2131165461;
   public static int design_fab_elevation = 2131165462;
   public static int design_fab_image_size = 2131165463;
   public static int design_fab_size_mini = 2131165464;
   public static int design_fab_size_normal = 2131165465;
   public static int design_fab_translation_z_hovered_focused = 2131165466;
   public static int design_fab_translation_z_pressed = 2131165467;
   public static int design_navigation_elevation = 2131165468;
   public static int design_navigation_icon_padding = 2131165469;
   public static int design_navigation_icon_size = 2131165470;
   public static int design_navigation_item_horizontal_padding = 2131165471;
   public static int design_navigation_item_icon_padding = 2131165472;
   /**
    * 2131165473 is skipped here: design_navigation_item_icon_padding holds 2131165472 and this
    * field holds 2131165474.
    */
   public static int design_navigation_max_width = 2131165474;
   public static int design_navigation_padding_bottom = 2131165475;
   public static int design_navigation_separator_vertical_padding = 2131165476;
   public static int design_snackbar_action_inline_max_width = 2131165477;
   /**
    * A name containing color_alpha is stored the same way as the size names around it, as a plain
    * int identifier. The field type alone does not tell a caller what kind of value the identifier
    * refers to.
    */
   public static int design_snackbar_action_text_color_alpha = 2131165478;
   public static int design_snackbar_background_corner_radius = 2131165479;
   public static int design_snackbar_elevation = 2131165480;
   public static int design_snackbar_extra_spacing_horizontal = 2131165481;
   public static int design_snackbar_max_width = 2131165482;
   public static int design_snackbar_min_width = 2131165483;
   public static int design_snackbar_padding_horizontal = 2131165484;
   public static int design_snackbar_padding_vertical = 2131165485;
   /**
    * Names may carry digits, as in _2lines. Ordering is by character code, so padding_vertical
    * comes before padding_vertical_2lines because it is a prefix of it, matching 2131165485 before
    * 2131165486.
    */
   public static int design_snackbar_padding_vertical_2lines = 2131165486;
   public static int design_snackbar_text_size = 2131165487;
   public static int design_tab_max_width = 2131165488;
   public static int design_tab_scrollable_min_width = 2131165489;
   public static int design_tab_text_size = 2131165490;
   public static int design_tab_text_size_2line = 2131165491;
   public static int design_textinput_caption_translate_y = 2131165492;
   /**
    * The three fastscroll_ values are consecutive at 2131165559 to 2131165561, which is 67 above
    * the last design_ value. margin precedes minimum_range because 'a' sorts before 'i'.
    */
   public static int fastscroll_default_thickness = 2131165559;
   public static int fastscroll_margin = 2131165560;
   public static int fastscroll_minimum_range = 2131165561;
   /**
    * hbd_category_height opens the hbd_ group at 2131165609. The group then holds 14 triples of
    * leftarea and rightarea names, 42 fields in all, plus a few single names.
    */
   public static int hbd_category_height = 2131165609;
   /**
    * Each triple uses three consecutive values in the order plain, _floating, _tablet: divider_end
    * is 2131165610, divider_end_floating is 2131165611 and divider_end_tablet is 2131165612.
    * Code-point order produces this because the plain name is a prefix of the other two, and 'f'
    * sorts before 't'.
    */
   public static int hbd_category_leftarea_divider_end = 2131165610;
   public static int hbd_category_leftarea_divider_end_floating = 2131165611;
   public static int hbd_category_leftarea_divider_end_tablet = 2131165612;
   /**
    * The _start triple follows the _end triple because 'e' sorts before 's', so the start variants
    * take the next three values, 2131165613 to 2131165615.
    */
   public static int hbd_category_leftarea_divider_start = 2131165613;
   public static int hbd_category_leftarea_divider_start_floating = 2131165614;
   public static int hbd_category_leftarea_divider_start_tablet = 2131165615;
   public static int hbd_category_leftarea_keyboard_end = 2131165616;
   public static int hbd_category_leftarea_keyboard_end_floating = 2131165617;
   public static int hbd_category_leftarea_keyboard_end_tablet = 2131165618;
   public static int hbd_category_leftarea_keyboard_start = 2131165619;
   public static int hbd_category_leftarea_keyboard_start_floating = 2131165620;
   public static int hbd_category_leftarea_keyboard_start_tablet = 2131165621;
   /**
    * The only_ names sort after divider_ and keyboard_, so only_divider_end at 2131165622 follows
    * keyboard_start_tablet at 2131165621. As a result, the ten leftarea triples fill 2131165610 to
    * 2131165639, thirty values with no hole.
    */
   public static int hbd_category_leftarea_only_divider_end = 2131165622;
   public static int hbd_category_leftarea_only_divider_end_floating = 2131165623;
   public static int hbd_category_leftarea_only_divider_end_tablet = 2131165624;
   public static int hbd_category_leftarea_only_divider_start = 2131165625;
   public static int hbd_category_leftarea_only_divider_start_floating = 2131165626;
   public static int hbd_category_leftarea_only_divider_start_tablet = 2131165627;
   public static int hbd_category_leftarea_only_keyboard_end = 2131165628;
   public static int hbd_category_leftarea_only_keyboard_end_floating = 2131165629;
   public static int hbd_category_leftarea_only_keyboard_end_tablet = 2131165630;
   public static int hbd_category_leftarea_only_keyboard_start = 2131165631;
   public static int hbd_category_leftarea_only_keyboard_start_floating = 2131165632;
   public static int hbd_category_leftarea_only_keyboard_start_tablet = 2131165633;
   public static int hbd_category_leftarea_search_end = 2131165634;
   public static int hbd_category_leftarea_search_end_floating = 2131165635;
   public static int hbd_category_leftarea_search_end_tablet = 2131165636;
   public static int hbd_category_leftarea_search_start = 2131165637;
   public static int hbd_category_leftarea_search_start_floating = 2131165638;
   public static int hbd_category_leftarea_search_start_tablet = 2131165639;
   /**
    * margin_bottom and margin_top break the triple pattern as single names on 2131165640 and
    * 2131165641. They sit between the leftarea and rightarea runs because 'm' falls between 'l'
    * and 'r'.
    */
   public static int hbd_category_margin_bottom = 2131165640;
   public static int hbd_category_margin_top = 2131165641;
   /**
    * The four rightarea triples follow the same plain, _floating, _tablet pattern on 2131165642 to
    * 2131165653, with button names before divider names.
    */
   public static int hbd_category_rightarea_button_end = 2131165642;
   public static int hbd_category_rightarea_button_end_floating = 2131165643;
   public static int hbd_category_rightarea_button_end_tablet = 2131165644;
   public static int hbd_category_rightarea_button_start = 2131165645;
   public static int hbd_category_rightarea_button_start_floating = 2131165646;
   public static int hbd_category_rightarea_button_start_tablet = 2131165647;
   public static int hbd_category_rightarea_divider_end = 2131165648;
   public static int hbd_category_rightarea_divider_end_floating = 2131165649;
   public static int hbd_category_rightarea_divider_end_tablet = 2131165650;
   public static int hbd_category_rightarea_divider_start = 2131165651;
   public static int hbd_category_rightarea_divider_start_floating = 2131165652;
   public static int hbd_category_rightarea_divider_start_tablet = 2131165653;
   /**
    * Values 2131165654 and 2131165655 have no field, and top_line_height closes the hbd_ group at
    * 2131165656.
    */
   public static int hbd_category_top_line_height = 2131165656;
   /**
    * The item_touch_helper_ names take three consecutive values, 2131165699 to 2131165701.
    * swipe_escape_max_velocity precedes swipe_escape_velocity because 'm' sorts before 'v'.
    */
   public static int item_touch_helper_max_drag_scroll_per_frame = 2131165699;
   public static int item_touch_helper_swipe_escape_max_velocity = 2131165700;
   public static int item_touch_helper_swipe_escape_velocity = 2131165701;
   /**
    * The step from 2131165701 to 2131165990 is 289, the widest gap between neighbouring fields
    * anywhere in the class. Nothing here assigns the values inside that gap.
    */
   public static int mtrl_alert_dialog_background_inset_bottom = 2131165990;
   public static int mtrl_alert_dialog_background_inset_end = 2131165991;
   public static int mtrl_alert_dialog_background_inset_start = 2131165992;
   public static int mtrl_alert_dialog_background_inset_top = 2131165993;
   /**
    * This mixed-case name sorts before fab_cradle_margin because the code of 'O' (79) is below
    * that of '_' (95), and its value 2131166003 is below 2131166005 to match. A case-insensitive
    * sort would move it after fab_cradle_vertical_offset, and values would then no longer rise
    * down the list.
    */
   public static int mtrl_bottomappbar_fabOffsetEndMode = 2131166003;
   public static int mtrl_bottomappbar_fab_cradle_margin = 2131166005;
   public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166006;
   public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166007;
   public static int mtrl_bottomappbar_height = 2131166008;
   /**
    * The mtrl_btn_ names run from 2131166009 to 2131166032 with two holes: 2131166020 after
    * letter_spacing and 2131166026 after pressed_z.
    */
   public static int mtrl_btn_corner_radius = 2131166009;
   public static int mtrl_btn_dialog_btn_min_width = 2131166010;
   public static int mtrl_btn_disabled_elevation = 2131166011;
   public static int mtrl_btn_disabled_z = 2131166012;
   public static int mtrl_btn_elevation = 2131166013;
   public static int mtrl_btn_focused_z = 2131166014;
   public static int mtrl_btn_hovered_z = 2131166015;
   public static int mtrl_btn_icon_btn_padding_left = 2131166016;
   public static int mtrl_btn_icon_padding = 2131166017;
   public static int mtrl_btn_inset = 2131166018;
   public static int mtrl_btn_letter_spacing = 2131166019;
   public static int mtrl_btn_padding_bottom = 2131166021;
   public static int mtrl_btn_padding_left = 2131166022;
   public static int mtrl_btn_padding_right = 2131166023;
   public static int mtrl_btn_padding_top = 2131166024;
   public static int mtrl_btn_pressed_z = 2131166025;
   public static int mtrl_btn_stroke_size = 2131166027;
   public static int mtrl_btn_text_btn_icon_padding = 2131166028;
   public static int mtrl_btn_text_btn_padding_left = 2131166029;
   public static int mtrl_btn_text_btn_padding_right = 2131166030;
   public static int mtrl_btn_text_size = 2131166031;
   public static int mtrl_btn_z = 2131166032;
   /**
    * mtrl_card_corner_radius and mtrl_card_elevation are two apart, at 2131166077 and 2131166079,
    * so 2131166078 has no name here.
    */
   public static int mtrl_card_corner_radius = 2131166077;
   public static int mtrl_card_elevation = 2131166079;
   public static int mtrl_card_spacing = 2131166080;
   public static int mtrl_chip_pressed_translation_z = 2131166081;
   public static int mtrl_chip_text_size = 2131166082;
   /**
    * design_fab_ near 2131165461 and mtrl_fab_ from 2131166102 are separate fields with distinct
    * values. A caller gets one or the other only by naming it.
    */
   public static int mtrl_fab_elevation = 2131166102;
   public static int mtrl_fab_min_touch_target = 2131166103;
   public static int mtrl_fab_translation_z_hovered_focused = 2131166104;
   public static int mtrl_fab_translation_z_pressed = 2131166105;
   public static int mtrl_min_touch_target_size = 2131166114;
   public static int mtrl_navigation_elevation = 2131166117;
   public static int mtrl_navigation_item_horizontal_padding = 2131166118;
   public static int mtrl_navigation_item_icon_padding = 2131166119;
   /**
    * The three shape corner sizes take consecutive values in the order large, medium, small, which
    * is simply their alphabetical order.
    */
   public static int mtrl_shape_corner_size_large_component = 2131166146;
   public static int mtrl_shape_corner_size_medium_component = 2131166147;
   public static int mtrl_shape_corner_size_small_component = 2131166148;
   public static int mtrl_snackbar_action_text_color_alpha = 2131166158;
   public static int mtrl_snackbar_background_corner_radius = 2131166159;
   public static int mtrl_snackbar_background_overlay_color_alpha = 2131166160;
   public static int mtrl_snackbar_margin = 2131166161;
   public static int mtrl_textinput_box_corner_radius_medium = 2131166169;
   public static int mtrl_textinput_box_corner_radius_small = 2131166170;
   public static int mtrl_textinput_box_label_cutout_padding = 2131166171;
   public static int mtrl_textinput_box_stroke_width_default = 2131166172;
   public static int mtrl_textinput_box_stroke_width_focused = 2131166173;
   public static int mtrl_textinput_outline_box_expanded_padding = 2131166176;
   public static int mtrl_toolbar_default_height = 2131166178;
   /**
    * The notification_ names fill fifteen consecutive values, 2131166198 to 2131166212, with
    * right_icon_size before right_side_padding_top because 'i' sorts before 's'.
    */
   public static int notification_action_icon_size = 2131166198;
   public static int notification_action_text_size = 2131166199;
   public static int notification_big_circle_margin = 2131166200;
   public static int notification_content_margin_start = 2131166201;
   public static int notification_large_icon_height = 2131166202;
   public static int notification_large_icon_width = 2131166203;
   public static int notification_main_column_padding_top = 2131166204;
   public static int notification_media_narrow_margin = 2131166205;
   public static int notification_right_icon_size = 2131166206;
   public static int notification_right_side_padding_top = 2131166207;
   public static int notification_small_icon_background_padding = 2131166208;
   public static int notification_small_icon_size_as_large = 2131166209;
   public static int notification_subtext_size = 2131166210;
   public static int notification_top_pad = 2131166211;
   public static int notification_top_pad_large_text = 2131166212;
   /**
    * preference_icon_minWidth keeps its uppercase 'W', but it still sorts after
    * preference_dropdown_padding_start because the comparison is decided earlier, at 'i' versus
    * 'd'.
    */
   public static int preference_dropdown_padding_start = 2131166283;
   public static int preference_icon_minWidth = 2131166284;
   /**
    * The sesl_ group is the largest, with 236 fields spread over 2131166334 to 2131166834. That
    * span covers 501 values, so 265 values inside it have no field.
    */
   public static int sesl_action_bar_background_divider_height = 2131166334;
   public static int sesl_action_bar_content_inset = 2131166335;
   public static int sesl_action_bar_content_inset_with_nav = 2131166336;
   public static int sesl_action_bar_default_height = 2131166337;
   public static int sesl_action_bar_elevation = 2131166338;
   public static int sesl_action_bar_overflow_padding_end = 2131166341;
   public static int sesl_action_bar_overflow_padding_start = 2131166342;
   public static int sesl_action_button_min_width = 2131166346;
   public static int sesl_action_button_padding_horizontal = 2131166347;
   public static int sesl_action_item_icon_show_button_background_padding_horizontal = 2131166349;
   public static int sesl_action_item_show_button_background_inset_horizontal = 2131166350;
   public static int sesl_action_item_show_button_background_inset_vertical = 2131166351;
   public static int sesl_action_item_show_button_background_padding_horizontal = 2131166352;
   public static int sesl_alert_dialog_button_bar_height = 2131166354;
   public static int sesl_appbar_bottom_padding = 2131166357;
   /**
    * sesl_background_dim sits alone between the appbar and badge names, nine above
    * sesl_appbar_bottom_padding at 2131166357.
    */
   public static int sesl_background_dim = 2131166366;
   public static int sesl_badge_additional_width = 2131166367;
   public static int sesl_badge_default_width = 2131166368;
   public static int sesl_bottom_navigation_active_item_max_width = 2131166374;
   public static int sesl_bottom_navigation_baseline_margin_top = 2131166376;
   public static int sesl_bottom_navigation_disabled_color_alpha = 2131166377;
   public static int sesl_bottom_navigation_elevation = 2131166379;
   public static int sesl_bottom_navigation_icon_inset = 2131166380;
   public static int sesl_bottom_navigation_item_max_width = 2131166386;
   public static int sesl_bottom_navigation_item_min_width = 2131166387;
   public static int sesl_bottom_navigation_margin = 2131166391;
   public static int sesl_bottom_navigation_shadow_height = 2131166392;
   public static int sesl_button_corner_radius = 2131166399;
   public static int sesl_button_inset_horizontal = 2131166400;
   public static int sesl_button_inset_vertical = 2131166401;
   public static int sesl_button_padding_horizontal = 2131166402;
   public static int sesl_button_padding_vertical = 2131166403;
   public static int sesl_button_text_size = 2131166404;
   public static int sesl_checked_text_padding = 2131166405;
   /**
    * Like the other mixed-case names, sesl_config_prefDialogWidth sorts by raw character codes. It
    * precedes sesl_context_menu_ because 'f' sorts before 't' at the first differing character.
    */
   public static int sesl_config_prefDialogWidth = 2131166410;
   public static int sesl_context_menu_title_bottom_padding = 2131166412;
   public static int sesl_context_menu_title_end_padding = 2131166413;
   public static int sesl_context_menu_title_start_padding = 2131166414;
   public static int sesl_context_menu_title_text_size = 2131166415;
   public static int sesl_context_menu_title_top_padding = 2131166416;
   public static int sesl_control_corner = 2131166417;
   public static int sesl_control_inset = 2131166418;
   public static int sesl_control_padding = 2131166419;
   /**
    * 2131166451 follows sesl_control_padding at 2131166419, leaving 31 unnamed values, the widest
    * hole inside the sesl_ group.
    */
   public static int sesl_description_text_size = 2131166451;
   /**
    * The sesl_dialog_ names run from 2131166461 to 2131166505, with holes only at 2131166473 and
    * 2131166504. Each _with_three_button variant sits one above its base name, for example
    * text_size at 2131166487 and its variant at 2131166488.
    */
   public static int sesl_dialog_background_inset_horizontal = 2131166461;
   public static int sesl_dialog_background_inset_vertical = 2131166462;
   public static int sesl_dialog_body_text_line_spacing_extra = 2131166463;
   public static int sesl_dialog_body_text_margin_end = 2131166464;
   public static int sesl_dialog_body_text_margin_start = 2131166465;
   public static int sesl_dialog_body_text_padding_bottom = 2131166466;
   public static int sesl_dialog_body_text_padding_top = 2131166467;
   public static int sesl_dialog_body_text_scroll_margin_bottom = 2131166468;
   public static int sesl_dialog_body_text_scroll_margin_top = 2131166469;
   public static int sesl_dialog_body_text_scroll_padding_end = 2131166470;
   public static int sesl_dialog_body_text_scroll_padding_start = 2131166471;
   public static int sesl_dialog_body_text_size = 2131166472;
   public static int sesl_dialog_button_bar_padding_bottom = 2131166474;
   public static int sesl_dialog_button_bar_padding_horizontal = 2131166475;
   public static int sesl_dialog_button_min_height = 2131166476;
   public static int sesl_dialog_button_min_width = 2131166477;
   public static int sesl_dialog_button_padding_horizontal = 2131166478;
   public static int sesl_dialog_button_padding_horizontal_with_three_button = 2131166479;
   public static int sesl_dialog_button_padding_vertical = 2131166480;
   public static int sesl_dialog_button_shape_corner = 2131166481;
   public static int sesl_dialog_button_shape_inset_horizontal = 2131166482;
   public static int sesl_dialog_button_shape_inset_vertical = 2131166483;
   public static int sesl_dialog_button_shape_padding_horizontal = 2131166484;
   public static int sesl_dialog_button_show_background_inset_horizontal = 2131166485;
   public static int sesl_dialog_button_show_background_inset_vertical = 2131166486;
   public static int sesl_dialog_button_text_size = 2131166487;
   public static int sesl_dialog_button_text_size_with_three_button = 2131166488;
   public static int sesl_dialog_fixed_height_major = 2131166489;
   public static int sesl_dialog_fixed_height_minor = 2131166490;
   public static int sesl_dialog_fixed_width_major = 2131166491;
   public static int sesl_dialog_fixed_width_minor = 2131166492;
   public static int sesl_dialog_list_padding_bottom_no_buttons = 2131166493;
   public static int sesl_dialog_list_padding_top_no_title = 2131166494;
   public static int sesl_dialog_min_width_major = 2131166495;
   public static int sesl_dialog_min_width_minor = 2131166496;
   public static int sesl_dialog_padding = 2131166497;
   public static int sesl_dialog_padding_horizontal = 2131166498;
   public static int sesl_dialog_padding_top = 2131166499;
   public static int sesl_dialog_padding_vertical = 2131166500;
   public static int sesl_dialog_title_padding_bottom = 2131166501;
   public static int sesl_dialog_title_padding_top = 2131166502;
   public static int sesl_dialog_title_text_size = 2131166503;
   public static int sesl_dialog_window_elevation = 2131166505;
   public static int sesl_disabled_color_alpha = 2131166506;
   public static int sesl_dropdown_list_item_min_width = 2131166509;
   public static int sesl_edit_text_size = 2131166513;
   /**
    * The fast_scroll_ names precede fast_scroller_ because '_' (95) sorts before 'e' (101). This
    * gives 2131166515 to 2131166517, and then 2131166518.
    */
   public static int sesl_fast_scroll_additional_touch_area = 2131166515;
   public static int sesl_fast_scroll_preview_margin_end = 2131166516;
   public static int sesl_fast_scroll_thumb_margin_end = 2131166517;
   public static int sesl_fast_scroller_touch_target_min_size = 2131166518;
   public static int sesl_go_to_top_scrollable_view_gap = 2131166522;
   public static int sesl_go_to_top_scrollable_view_size = 2131166523;
   public static int sesl_hover_popup_corner_radius = 2131166525;
   public static int sesl_hover_popup_elevation = 2131166526;
   public static int sesl_hover_popup_padding_bottom = 2131166527;
   public static int sesl_hover_popup_padding_left = 2131166528;
   public static int sesl_hover_popup_padding_right = 2131166529;
   public static int sesl_hover_popup_padding_top = 2131166530;
   public static int sesl_hover_popup_text_size = 2131166531;
   public static int sesl_hover_tooltip_popup_area_margin = 2131166532;
   public static int sesl_hover_tooltip_popup_bottom_margin = 2131166533;
   public static int sesl_hover_tooltip_popup_left_margin = 2131166534;
   public static int sesl_hover_tooltip_popup_right_margin = 2131166535;
   public static int sesl_hover_tooltip_popup_top_margin = 2131166536;
   /**
    * The sesl_list_ block spans 2131166564 to 2131166579, with holes after divider_inset and after
    * item_padding_horizontal.
    */
   public static int sesl_list_divider_height = 2131166564;
   public static int sesl_list_divider_inset = 2131166565;
   public static int sesl_list_item_padding_horizontal = 2131166569;
   public static int sesl_list_preferred_item_height = 2131166572;
   public static int sesl_list_preferred_item_height_small = 2131166573;
   public static int sesl_list_primary_text_size = 2131166574;
   public static int sesl_list_secondary_text_size = 2131166575;
   public static int sesl_list_subheader_min_height = 2131166576;
   public static int sesl_list_subheader_padding_bottom = 2131166577;
   public static int sesl_list_subheader_padding_top = 2131166578;
   public static int sesl_list_subheader_text_size = 2131166579;
   public static int sesl_menu_item_badge_end_margin = 2131166585;
   public static int sesl_menu_item_badge_size = 2131166586;
   public static int sesl_menu_item_badge_text_size = 2131166587;
   public static int sesl_menu_item_badge_top_margin = 2131166588;
   /**
    * The sesl_menu_popup_ values run from 2131166591 to 2131166603 and skip only 2131166600, which
    * lies between scale_anim_pivot_x and stroke_width.
    */
   public static int sesl_menu_popup_bottom_margin = 2131166591;
   public static int sesl_menu_popup_bottom_padding = 2131166592;
   public static int sesl_menu_popup_corner_radius = 2131166593;
   public static int sesl_menu_popup_elevation = 2131166594;
   public static int sesl_menu_popup_max_height = 2131166595;
   public static int sesl_menu_popup_max_height_mobile_keyboard = 2131166596;
   public static int sesl_menu_popup_offset_horizontal = 2131166597;
   public static int sesl_menu_popup_offset_vertical = 2131166598;
   public static int sesl_menu_popup_scale_anim_pivot_x = 2131166599;
   public static int sesl_menu_popup_stroke_width = 2131166601;
   public static int sesl_menu_popup_top_margin = 2131166602;
   public static int sesl_menu_popup_top_padding = 2131166603;
   public static int sesl_more_show_button_background_inset_left = 2131166604;
   public static int sesl_more_show_button_background_inset_right = 2131166605;
   public static int sesl_navigation_bar_height = 2131166614;
   public static int sesl_panel_menu_list_width = 2131166640;
   public static int sesl_popup_menu_item_bottom_padding = 2131166648;
   public static int sesl_popup_menu_item_end_padding = 2131166649;
   public static int sesl_popup_menu_item_min_height = 2131166650;
   public static int sesl_popup_menu_item_min_width = 2131166651;
   public static int sesl_popup_menu_item_start_padding = 2131166652;
   public static int sesl_popup_menu_item_text_size = 2131166653;
   public static int sesl_popup_menu_item_top_padding = 2131166654;
   public static int sesl_preference_item_icon_size = 2131166656;
   public static int sesl_preference_item_padding_vertical = 2131166657;
   public static int sesl_preference_seekbar_value_width = 2131166660;
   public static int sesl_preference_switch_padding_vertical = 2131166661;
   /**
    * The progress bar values jump from 2131166662 to 2131166667. circle_size at 2131166672 and
    * circle_thickness at 2131166681 leave further holes before the progress_dialog_ run.
    */
   public static int sesl_progress_bar_height = 2131166662;
   public static int sesl_progress_bar_min_height = 2131166667;
   public static int sesl_progress_bar_size_large = 2131166668;
   public static int sesl_progress_bar_size_small = 2131166669;
   public static int sesl_progress_bar_size_small_title = 2131166670;
   public static int sesl_progress_circle_size = 2131166672;
   public static int sesl_progress_circle_thickness = 2131166681;
   public static int sesl_progress_dialog_circle_message_text_size = 2131166682;
   public static int sesl_progress_dialog_circle_message_width = 2131166683;
   public static int sesl_progress_dialog_circle_size = 2131166684;
   public static int sesl_progress_dialog_padding_horizontal = 2131166685;
   public static int sesl_progress_dialog_padding_vertical = 2131166686;
   public static int sesl_progress_dialog_text_size = 2131166687;
   public static int sesl_quick_controller_size = 2131166688;
   public static int sesl_search_dropdown_item_icon_width = 2131166691;
   public static int sesl_search_margin_end = 2131166692;
   public static int sesl_search_margin_start = 2131166693;
   public static int sesl_search_plate_height = 2131166694;
   public static int sesl_search_plate_radius_size = 2131166696;
   public static int sesl_search_result_subtitle_text_size = 2131166697;
   public static int sesl_search_result_title_text_size = 2131166698;
   public static int sesl_search_view_icon_height = 2131166699;
   public static int sesl_search_view_icon_width = 2131166700;
   public static int sesl_search_view_preferred_height = 2131166701;
   public static int sesl_search_view_preferred_width = 2131166702;
   public static int sesl_search_view_search_text_size = 2131166703;
   public static int sesl_search_view_text_min_width = 2131166705;
   public static int sesl_seekbar_ripple_radius = 2131166713;
   public static int sesl_seekbar_track_height = 2131166716;
   public static int sesl_select_dialog_item_padding_horizontal = 2131166718;
   public static int sesl_select_dialog_item_padding_vertical = 2131166719;
   public static int sesl_select_dialog_list_item_text_disabled_alpha = 2131166720;
   public static int sesl_select_dialog_list_item_text_size = 2131166721;
   public static int sesl_select_dialog_list_item_text_size_secondary = 2131166722;
   public static int sesl_select_dialog_padding_bottom = 2131166723;
   public static int sesl_select_dialog_padding_end = 2131166724;
   public static int sesl_select_dialog_padding_start = 2131166725;
   public static int sesl_select_dialog_padding_top = 2131166726;
   public static int sesl_show_button_background_radius = 2131166728;
   public static int sesl_show_button_background_stroke_width = 2131166729;
   public static int sesl_spinner_item_bottom_padding = 2131166752;
   public static int sesl_spinner_item_end_padding = 2131166753;
   public static int sesl_spinner_item_start_padding = 2131166754;
   public static int sesl_spinner_item_text_size = 2131166755;
   public static int sesl_spinner_item_top_padding = 2131166756;
   /**
    * The sesl_switch_ names precede sesl_switchbar_ because '_' sorts before 'b'. Together they
    * run from 2131166767 to 2131166772 without a hole.
    */
   public static int sesl_switch_divider_height = 2131166767;
   public static int sesl_switch_width = 2131166768;
   public static int sesl_switchbar_height = 2131166769;
   public static int sesl_switchbar_margin_end = 2131166770;
   public static int sesl_switchbar_margin_start = 2131166771;
   public static int sesl_switchbar_progress_margin_right = 2131166772;
   public static int sesl_tab_icon_size = 2131166778;
   public static int sesl_tab_max_width = 2131166779;
   /**
    * The sesl_tab_ values 2131166778, 2131166779, 2131166781, 2131166783 and 2131166784 leave
    * holes at 2131166780 and 2131166782. sesl_tablayout_ follows them because '_' sorts before
    * 'l'.
    */
   public static int sesl_tab_scrollable_min_width = 2131166781;
   public static int sesl_tab_text_size = 2131166783;
   public static int sesl_tab_text_size_2line = 2131166784;
   public static int sesl_tablayout_subtab_indicator_height = 2131166788;
   public static int sesl_tablayout_subtab_indicator_radius = 2131166789;
   public static int sesl_tablayout_subtab_indicator_stroke_width = 2131166790;
   public static int sesl_tablayout_subtab_n_badge_xoffset = 2131166791;
   public static int sesl_tablayout_subtab_side_space = 2131166792;
   /**
    * The twelve sesl_text_size_ names take consecutive values, 2131166795 to 2131166806, in name
    * order. display_1 to display_4 therefore sit between body_1 and headline.
    */
   public static int sesl_text_size_body_1 = 2131166795;
   public static int sesl_text_size_display_1 = 2131166796;
   public static int sesl_text_size_display_2 = 2131166797;
   public static int sesl_text_size_display_3 = 2131166798;
   public static int sesl_text_size_display_4 = 2131166799;
   public static int sesl_text_size_headline = 2131166800;
   public static int sesl_text_size_large = 2131166801;
   public static int sesl_text_size_medium = 2131166802;
   public static int sesl_text_size_menu = 2131166803;
   public static int sesl_text_size_small = 2131166804;
   public static int sesl_text_size_subhead = 2131166805;
   public static int sesl_text_size_title = 2131166806;
   public static int sesl_toast_padding_bottom = 2131166817;
   public static int sesl_toast_padding_end = 2131166818;
   public static int sesl_toast_padding_start = 2131166819;
   public static int sesl_toast_padding_top = 2131166820;
   public static int sesl_toast_text_size = 2131166821;
   public static int sesl_toolbar_content_inset = 2131166822;
   /**
    * The sesl_tooltip_ names close the class with seven consecutive values, 2131166828 to
    * 2131166834, so the last field holds the largest value here. A new name that sorts after
    * y_offset_touch would need a value above 2131166834 to keep the order.
    */
   public static int sesl_tooltip_horizontal_padding = 2131166828;
   public static int sesl_tooltip_margin = 2131166829;
   public static int sesl_tooltip_precise_anchor_extra_offset = 2131166830;
   public static int sesl_tooltip_precise_anchor_threshold = 2131166831;
   public static int sesl_tooltip_vertical_padding = 2131166832;
   public static int sesl_tooltip_y_offset_non_touch = 2131166833;
   public static int sesl_tooltip_y_offset_touch = 2131166834;
}
