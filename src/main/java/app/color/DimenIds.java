/*
 * Holds a fixed table of several hundred named integer ids as public static int fields, grouped by
 * name prefix (abc, design, m3, material, mtrl, sesl and a few loose names). Other code reads a
 * field by name to get its id; nothing here computes, looks up or checks anything, and there are
 * no methods or static blocks, so each value is set once when the class initialises and changes
 * only if some caller assigns the field. No two fields share a value. In declaration order the
 * values climb strictly, with jumps between blocks, except for two fields in the sesl
 * bottom-navigation block.
 */
package app.color;

/**
 * Abstract with no declared constructor, so it cannot be created with new, and every member is
 * static, so callers write DimenIds.name. The fields are not final, so they are not compile-time
 * constants. They cannot be case labels in a switch and are not inlined into callers, so each use
 * reads the field at run time. Any code can reassign one, and every later read then sees the new
 * value, so two uses of the same name do not have to agree if an assignment happens in between.
 */
public abstract class DimenIds {
	/**
	 * The six abc_dialog ids run from 2131165187 to 2131165192, one higher per line. They come in
	 * major/minor pairs for fixed height, fixed width and min width, and in each pair major is one
	 * below minor.
	 */
	public static int abc_dialog_fixed_height_major	= 2131165187;
	public static int abc_dialog_fixed_height_minor	= 2131165188;
	public static int abc_dialog_fixed_width_major	= 2131165189;
	public static int abc_dialog_fixed_width_minor	= 2131165190;
	public static int abc_dialog_min_width_major	= 2131165191;
	public static int abc_dialog_min_width_minor	= 2131165192;

	/**
	 * Stands alone: it is 36 above abc_dialog_min_width_minor and 61 below chip_close_icon_size.
	 * The table is not one continuous count, so a new id can never be worked out by adding one to
	 * a neighbour's value.
	 */
	public static int appcompat_dialog_background_inset	= 2131165228;

	// Material Design for Chip
	public static int chip_close_icon_size			= 2131165289;
	/**
	 * With chip_close_icon_size just above, the chip ids fill 2131165289 through 2131165299,
	 * eleven consecutive values. Ascending value follows the names' alphabetical order: the five
	 * chip_group_ ids fall between chip_close_icon_size and chip_height, and chip_start_width
	 * lands after the spacing pair.
	 */
	public static int chip_group_bottom_padding		= 2131165290;
	public static int chip_group_end_padding		= 2131165291;
	public static int chip_group_min_height			= 2131165292;
	public static int chip_group_start_padding		= 2131165293;
	public static int chip_group_top_padding		= 2131165294;
	public static int chip_height					= 2131165295;
	public static int chip_spacing_horizontal		= 2131165296;
	public static int chip_spacing_vertical			= 2131165297;
	public static int chip_start_width				= 2131165298;
	public static int chip_text_size				= 2131165299;

	/**
	 * A lone id, 29 above chip_text_size and 117 below design_appbar_elevation, so neither
	 * neighbour is adjacent to it in value.
	 */
	public static int clock_face_margin_start	= 2131165328;

	/**
	 * Opens an unbroken run of design_ ids from 2131165445 to 2131165492, 48 values. The run
	 * covers the appbar, bottom navigation, bottom sheet, fab, navigation, snackbar, tab and text
	 * input blocks below; the blank lines and heading break it only visually.
	 */
	public static int design_appbar_elevation	= 2131165445;

	// Material Design for Bottom Navigation View
	public static int design_bottom_navigation_active_item_max_width	= 2131165446;
	/**
	 * With the max width line above the heading's field, the bottom navigation ids are the twelve
	 * values 2131165446 to 2131165457. The two active_item widths and active_text_size come before
	 * the plain item widths and text size, because that is their alphabetical place.
	 */
	public static int design_bottom_navigation_active_item_min_width	= 2131165447;
	public static int design_bottom_navigation_active_text_size			= 2131165448;
	public static int design_bottom_navigation_elevation				= 2131165449;
	public static int design_bottom_navigation_height					= 2131165450;
	public static int design_bottom_navigation_icon_size				= 2131165451;
	public static int design_bottom_navigation_item_max_width			= 2131165452;
	public static int design_bottom_navigation_item_min_width			= 2131165453;
	public static int design_bottom_navigation_label_padding			= 2131165454;
	public static int design_bottom_navigation_margin					= 2131165455;
	public static int design_bottom_navigation_shadow_height			= 2131165456;
	public static int design_bottom_navigation_text_size				= 2131165457;

	/**
	 * Ten ids, 2131165458 to 2131165467: three bottom_sheet values, then seven fab values. The fab
	 * sizes come as mini then normal, and the two translation_z ids close the block.
	 */
	public static int design_bottom_sheet_elevation				= 2131165458;
	public static int design_bottom_sheet_modal_elevation		= 2131165459;
	public static int design_bottom_sheet_peek_height_min		= 2131165460;
	public static int design_fab_border_width					= 2131165461;
	public static int design_fab_elevation						= 2131165462;
	public static int design_fab_image_size						= 2131165463;
	public static int design_fab_size_mini						= 2131165464;
	public static int design_fab_size_normal					= 2131165465;
	public static int design_fab_translation_z_hovered_focused	= 2131165466;
	public static int design_fab_translation_z_pressed			= 2131165467;

	/**
	 * The nine design_navigation ids take 2131165468 to 2131165476 in alphabetical name order, so
	 * item_icon_padding sits between the two item padding directions.
	 */
	public static int design_navigation_elevation					= 2131165468;
	public static int design_navigation_icon_padding				= 2131165469;
	public static int design_navigation_icon_size					= 2131165470;
	public static int design_navigation_item_horizontal_padding		= 2131165471;
	public static int design_navigation_item_icon_padding			= 2131165472;
	public static int design_navigation_item_vertical_padding		= 2131165473;
	public static int design_navigation_max_width					= 2131165474;
	public static int design_navigation_padding_bottom				= 2131165475;
	public static int design_navigation_separator_vertical_padding	= 2131165476;

	/**
	 * Eleven snackbar ids, 2131165477 to 2131165487. padding_vertical_2lines is exactly one above
	 * padding_vertical (2131165485 and 2131165486), because the longer name sorts straight after
	 * the shorter one.
	 */
	public static int design_snackbar_action_inline_max_width	= 2131165477;
	public static int design_snackbar_action_text_color_alpha	= 2131165478;
	public static int design_snackbar_background_corner_radius	= 2131165479;
	public static int design_snackbar_elevation					= 2131165480;
	public static int design_snackbar_extra_spacing_horizontal	= 2131165481;
	public static int design_snackbar_max_width					= 2131165482;
	public static int design_snackbar_min_width					= 2131165483;
	public static int design_snackbar_padding_horizontal		= 2131165484;
	public static int design_snackbar_padding_vertical			= 2131165485;
	public static int design_snackbar_padding_vertical_2lines	= 2131165486;
	public static int design_snackbar_text_size					= 2131165487;

	/**
	 * The four tab ids span 2131165488 to 2131165491. The suffix here is _2line, while the
	 * snackbar field above ends in _2lines, so a reference must match each spelling exactly.
	 */
	public static int design_tab_max_width				= 2131165488;
	public static int design_tab_scrollable_min_width	= 2131165489;
	public static int design_tab_text_size				= 2131165490;
	public static int design_tab_text_size_2line		= 2131165491;

	/**
	 * Closes the design_ run at 2131165492. The next field, expansion_button_elevation, is 37
	 * higher.
	 */
	public static int design_textinput_caption_translate_y	= 2131165492;

	/**
	 * Four consecutive ids, 2131165529 to 2131165532, in alphabetical order: elevation,
	 * margin_right, margin_top, size.
	 */
	public static int expansion_button_elevation	= 2131165529;
	public static int expansion_button_margin_right	= 2131165530;
	public static int expansion_button_margin_top	= 2131165531;
	public static int expansion_button_size			= 2131165532;

	// Material Design 3
	public static int m3_alert_dialog_action_bottom_padding	= 2131165745;
	/**
	 * From m3_alert_dialog_action_bottom_padding above, the m3_ ids form one gapless run from
	 * 2131165745 to 2131165951, 207 values. The material_ block continues it without a break up to
	 * 2131165988. The seven alert dialog ids take 2131165745 to 2131165751.
	 */
	public static int m3_alert_dialog_action_top_padding	= 2131165746;
	public static int m3_alert_dialog_corner_size			= 2131165747;
	public static int m3_alert_dialog_elevation				= 2131165748;
	public static int m3_alert_dialog_icon_margin			= 2131165749;
	public static int m3_alert_dialog_icon_size				= 2131165750;
	public static int m3_alert_dialog_title_bottom_margin	= 2131165751;

	/**
	 * Eight appbar ids, 2131165752 to 2131165759. The size and scrim trigger variants appear in
	 * alphabetical order, so compact, large and medium are listed in that order rather than by
	 * size.
	 */
	public static int m3_appbar_expanded_title_margin_bottom		= 2131165752;
	public static int m3_appbar_expanded_title_margin_horizontal	= 2131165753;
	public static int m3_appbar_scrim_height_trigger				= 2131165754;
	public static int m3_appbar_scrim_height_trigger_large			= 2131165755;
	public static int m3_appbar_scrim_height_trigger_medium			= 2131165756;
	public static int m3_appbar_size_compact						= 2131165757;
	public static int m3_appbar_size_large							= 2131165758;
	public static int m3_appbar_size_medium							= 2131165759;

	/**
	 * Twenty-one ids, 2131165760 to 2131165780, covering badge, bottom_nav, bottom_sheet and
	 * bottomappbar names. The bottom_sheet ids come before bottomappbar because an underscore
	 * sorts before a lowercase a by character code.
	 */
	public static int m3_badge_horizontal_offset				= 2131165760;
	public static int m3_badge_radius							= 2131165761;
	public static int m3_badge_vertical_offset					= 2131165762;
	public static int m3_badge_with_text_horizontal_offset		= 2131165763;
	public static int m3_badge_with_text_radius					= 2131165764;
	public static int m3_badge_with_text_vertical_offset		= 2131165765;
	public static int m3_bottom_nav_item_active_indicator_height	= 2131165766;
	public static int m3_bottom_nav_item_active_indicator_margin_horizontal	= 2131165767;
	public static int m3_bottom_nav_item_active_indicator_width	= 2131165768;
	public static int m3_bottom_nav_item_padding_bottom			= 2131165769;
	public static int m3_bottom_nav_item_padding_top			= 2131165770;
	public static int m3_bottom_nav_min_height					= 2131165771;
	public static int m3_bottom_sheet_drag_handle_bottom_padding	= 2131165772;
	public static int m3_bottom_sheet_elevation						= 2131165773;
	public static int m3_bottom_sheet_modal_elevation				= 2131165774;
	public static int m3_bottomappbar_fab_cradle_margin				= 2131165775;
	public static int m3_bottomappbar_fab_cradle_rounded_corner_radius = 2131165776;
	public static int m3_bottomappbar_fab_cradle_vertical_offset	= 2131165777;
	public static int m3_bottomappbar_fab_end_margin				= 2131165778;
	public static int m3_bottomappbar_height						= 2131165779;
	public static int m3_bottomappbar_horizontal_padding			= 2131165780;

	/**
	 * Twenty-five button ids, 2131165781 to 2131165805, one per line with no gaps.
	 */
	public static int m3_btn_dialog_btn_min_width					= 2131165781;
	public static int m3_btn_dialog_btn_spacing						= 2131165782;
	public static int m3_btn_disabled_elevation						= 2131165783;
	public static int m3_btn_disabled_translation_z					= 2131165784;
	public static int m3_btn_elevated_btn_elevation					= 2131165785;
	public static int m3_btn_elevation								= 2131165786;
	public static int m3_btn_icon_btn_padding_left					= 2131165787;
	public static int m3_btn_icon_btn_padding_right					= 2131165788;
	public static int m3_btn_icon_only_default_padding				= 2131165789;
	public static int m3_btn_icon_only_default_size					= 2131165790;
	public static int m3_btn_icon_only_icon_padding					= 2131165791;
	public static int m3_btn_icon_only_min_width					= 2131165792;
	public static int m3_btn_inset									= 2131165793;
	public static int m3_btn_max_width								= 2131165794;
	public static int m3_btn_padding_bottom							= 2131165795;
	public static int m3_btn_padding_left							= 2131165796;
	public static int m3_btn_padding_right							= 2131165797;
	public static int m3_btn_padding_top							= 2131165798;
	public static int m3_btn_stroke_size							= 2131165799;
	public static int m3_btn_text_btn_icon_padding_left				= 2131165800;
	public static int m3_btn_text_btn_icon_padding_right			= 2131165801;
	public static int m3_btn_text_btn_padding_left					= 2131165802;
	public static int m3_btn_text_btn_padding_right					= 2131165803;
	public static int m3_btn_translation_z_base						= 2131165804;
	public static int m3_btn_translation_z_hovered					= 2131165805;

	/**
	 * Fourteen ids, 2131165806 to 2131165819: seven card values, then seven chip values starting
	 * at m3_chip_checked_hovered_translation_z.
	 */
	public static int m3_card_dragged_z						= 2131165806;
	public static int m3_card_elevated_dragged_z			= 2131165807;
	public static int m3_card_elevated_elevation				= 2131165808;
	public static int m3_card_elevated_hovered_z				= 2131165809;
	public static int m3_card_elevation						= 2131165810;
	public static int m3_card_hovered_z						= 2131165811;
	public static int m3_card_stroke_width					= 2131165812;
	public static int m3_chip_checked_hovered_translation_z	= 2131165813;
	public static int m3_chip_corner_size					= 2131165814;
	public static int m3_chip_disabled_translation_z		= 2131165815;
	public static int m3_chip_dragged_translation_z			= 2131165816;
	public static int m3_chip_elevated_elevation			= 2131165817;
	public static int m3_chip_hovered_translation_z			= 2131165818;
	public static int m3_chip_icon_size						= 2131165819;

	/**
	 * Two consecutive ids, 2131165820 and 2131165821, for the bottom app bar component.
	 */
	public static int m3_comp_bottom_app_bar_container_elevation				= 2131165820;
	public static int m3_comp_bottom_app_bar_container_height					= 2131165821;

	/**
	 * Twenty-one component fab ids: the nine extended_fab_primary values take 2131165822 to
	 * 2131165830, and the twelve fab_primary values take 2131165831 to 2131165842. Within each,
	 * the focus, hover and pressed variants follow the alphabetical order of their names.
	 */
	public static int m3_comp_extended_fab_primary_container_elevation			= 2131165822;
	public static int m3_comp_extended_fab_primary_container_height				= 2131165823;
	public static int m3_comp_extended_fab_primary_focus_container_elevation	= 2131165824;
	public static int m3_comp_extended_fab_primary_focus_state_layer_opacity	= 2131165825;
	public static int m3_comp_extended_fab_primary_hover_container_elevation	= 2131165826;
	public static int m3_comp_extended_fab_primary_hover_state_layer_opacity	= 2131165827;
	public static int m3_comp_extended_fab_primary_icon_size					= 2131165828;
	public static int m3_comp_extended_fab_primary_pressed_container_elevation	= 2131165829;
	public static int m3_comp_extended_fab_primary_pressed_state_layer_opacity	= 2131165830;
	public static int m3_comp_fab_primary_container_elevation					= 2131165831;
	public static int m3_comp_fab_primary_container_height						= 2131165832;
	public static int m3_comp_fab_primary_focus_state_layer_opacity				= 2131165833;
	public static int m3_comp_fab_primary_hover_container_elevation				= 2131165834;
	public static int m3_comp_fab_primary_hover_state_layer_opacity				= 2131165835;
	public static int m3_comp_fab_primary_icon_size								= 2131165836;
	public static int m3_comp_fab_primary_large_container_height				= 2131165837;
	public static int m3_comp_fab_primary_large_icon_size						= 2131165838;
	public static int m3_comp_fab_primary_pressed_container_elevation			= 2131165839;
	public static int m3_comp_fab_primary_pressed_state_layer_opacity			= 2131165840;
	public static int m3_comp_fab_primary_small_container_height				= 2131165841;
	public static int m3_comp_fab_primary_small_icon_size						= 2131165842;

	/**
	 * Sixteen switch ids, 2131165843 to 2131165858. m3_comp_switch_handle_elevation sits at
	 * 2131165850 between the disabled and selected groups, and the two track sizes sit between the
	 * selected and unselected groups, all by name order.
	 */
	public static int m3_comp_switch_disabled_handle_elevation					= 2131165843;
	public static int m3_comp_switch_disabled_handle_opacity					= 2131165844;
	public static int m3_comp_switch_disabled_selected_handle_opacity			= 2131165845;
	public static int m3_comp_switch_disabled_selected_icon_opacity				= 2131165846;
	public static int m3_comp_switch_disabled_track_opacity						= 2131165847;
	public static int m3_comp_switch_disabled_unselected_handle_opacity			= 2131165848;
	public static int m3_comp_switch_disabled_unselected_icon_opacity			= 2131165849;
	public static int m3_comp_switch_handle_elevation				= 2131165850;
	public static int m3_comp_switch_selected_focus_state_layer_opacity			= 2131165851;
	public static int m3_comp_switch_selected_hover_state_layer_opacity			= 2131165852;
	public static int m3_comp_switch_selected_pressed_state_layer_opacity		= 2131165853;
	public static int m3_comp_switch_track_height				= 2131165854;
	public static int m3_comp_switch_track_width				= 2131165855;
	public static int m3_comp_switch_unselected_focus_state_layer_opacity		= 2131165856;
	public static int m3_comp_switch_unselected_hover_state_layer_opacity		= 2131165857;
	public static int m3_comp_switch_unselected_pressed_state_layer_opacity		= 2131165858;

	/**
	 * Three single ids at 2131165859, 2131165860 and 2131165861 keep the m3_ run gapless up to the
	 * extended fab block.
	 */
	public static int m3_datepicker_elevation	= 2131165859;
	public static int m3_divider_heavy_thickness			= 2131165860;
	public static int m3_exposed_dropdown_menu_popup_elevation	= 2131165861;

	/**
	 * Forty-two ids, 2131165862 to 2131165903, one per line, running from the extended fab
	 * paddings to the snackbar margin.
	 */
	public static int m3_extended_fab_bottom_padding = 2131165862;
	public static int m3_extended_fab_end_padding = 2131165863;
	public static int m3_extended_fab_icon_padding = 2131165864;
	public static int m3_extended_fab_min_height = 2131165865;
	public static int m3_extended_fab_start_padding = 2131165866;
	public static int m3_extended_fab_top_padding = 2131165867;
	public static int m3_fab_border_width = 2131165868;
	public static int m3_fab_corner_size = 2131165869;
	public static int m3_fab_translation_z_hovered_focused = 2131165870;
	public static int m3_fab_translation_z_pressed = 2131165871;
	/**
	 * The two large_fab ids (2131165872 and 2131165873) are declared here, while the matching
	 * small_fab ids sit much lower at 2131165900 and 2131165901, because large and small sort far
	 * apart alphabetically.
	 */
	public static int m3_large_fab_max_image_size = 2131165872;
	public static int m3_large_fab_size = 2131165873;
	public static int m3_menu_elevation = 2131165874;
	public static int m3_navigation_drawer_layout_corner_size = 2131165875;
	public static int m3_navigation_item_horizontal_padding = 2131165876;
	public static int m3_navigation_item_icon_padding = 2131165877;
	public static int m3_navigation_item_shape_inset_bottom = 2131165878;
	public static int m3_navigation_item_shape_inset_end = 2131165879;
	public static int m3_navigation_item_shape_inset_start = 2131165880;
	public static int m3_navigation_item_shape_inset_top = 2131165881;
	public static int m3_navigation_item_vertical_padding = 2131165882;
	public static int m3_navigation_menu_divider_horizontal_padding = 2131165883;
	public static int m3_navigation_menu_headline_horizontal_padding = 2131165884;
	/**
	 * Seven navigation rail ids, 2131165885 to 2131165891. default_width comes first, and the
	 * active_indicator height, margin and width follow in that order.
	 */
	public static int m3_navigation_rail_default_width = 2131165885;
	public static int m3_navigation_rail_item_active_indicator_height = 2131165886;
	public static int m3_navigation_rail_item_active_indicator_margin_horizontal = 2131165887;
	public static int m3_navigation_rail_item_active_indicator_width = 2131165888;
	public static int m3_navigation_rail_item_min_height = 2131165889;
	public static int m3_navigation_rail_item_padding_bottom = 2131165890;
	public static int m3_navigation_rail_item_padding_top = 2131165891;
	/**
	 * Five ripple alpha ids (2131165892 to 2131165896) followed by two simple_item alpha ids
	 * (2131165897 and 2131165898), all consecutive.
	 */
	public static int m3_ripple_default_alpha = 2131165892;
	public static int m3_ripple_focused_alpha = 2131165893;
	public static int m3_ripple_hovered_alpha = 2131165894;
	public static int m3_ripple_pressed_alpha = 2131165895;
	public static int m3_ripple_selectable_pressed_alpha = 2131165896;
	public static int m3_simple_item_color_hovered_alpha = 2131165897;
	public static int m3_simple_item_color_selected_alpha = 2131165898;
	public static int m3_slider_thumb_elevation = 2131165899;
	public static int m3_small_fab_max_image_size = 2131165900;
	public static int m3_small_fab_size = 2131165901;
	public static int m3_snackbar_action_text_color_alpha = 2131165902;
	public static int m3_snackbar_margin = 2131165903;

	/**
	 * The six elevation levels are consecutive, so level N maps to 2131165904 plus N: level0 is
	 * 2131165904 and level3 is 2131165907. The mapping only holds while the values stay untouched.
	 */
	public static int m3_sys_elevation_level0 = 2131165904;
	public static int m3_sys_elevation_level1 = 2131165905;
	public static int m3_sys_elevation_level2 = 2131165906;
	public static int m3_sys_elevation_level3 = 2131165907;
	public static int m3_sys_elevation_level4 = 2131165908;
	public static int m3_sys_elevation_level5 = 2131165909;

	/**
	 * Thirty-six easing ids, 2131165910 to 2131165945, four per curve for nine curves. Each
	 * curve's four values run x1, x2, y1, y2 in a row; for example standard_control runs from
	 * 2131165938 to 2131165941. legacy_control sits between legacy_accelerate and
	 * legacy_decelerate because the names sort that way.
	 */
	public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2131165910;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2131165911;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2131165912;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2131165913;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2131165914;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2131165915;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2131165916;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131165917;
	public static int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2131165918;
	public static int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2131165919;
	public static int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2131165920;
	public static int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2131165921;
	public static int m3_sys_motion_easing_legacy_control_x1 = 2131165922;
	public static int m3_sys_motion_easing_legacy_control_x2 = 2131165923;
	public static int m3_sys_motion_easing_legacy_control_y1 = 2131165924;
	public static int m3_sys_motion_easing_legacy_control_y2 = 2131165925;
	public static int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2131165926;
	public static int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2131165927;
	public static int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2131165928;
	public static int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2131165929;
	public static int m3_sys_motion_easing_linear_control_x1 = 2131165930;
	public static int m3_sys_motion_easing_linear_control_x2 = 2131165931;
	public static int m3_sys_motion_easing_linear_control_y1 = 2131165932;
	public static int m3_sys_motion_easing_linear_control_y2 = 2131165933;
	public static int m3_sys_motion_easing_standard_accelerate_control_x1 = 2131165934;
	public static int m3_sys_motion_easing_standard_accelerate_control_x2 = 2131165935;
	public static int m3_sys_motion_easing_standard_accelerate_control_y1 = 2131165936;
	public static int m3_sys_motion_easing_standard_accelerate_control_y2 = 2131165937;
	public static int m3_sys_motion_easing_standard_control_x1 = 2131165938;
	public static int m3_sys_motion_easing_standard_control_x2 = 2131165939;
	public static int m3_sys_motion_easing_standard_control_y1 = 2131165940;
	public static int m3_sys_motion_easing_standard_control_y2 = 2131165941;
	public static int m3_sys_motion_easing_standard_decelerate_control_x1 = 2131165942;
	public static int m3_sys_motion_easing_standard_decelerate_control_x2 = 2131165943;
	public static int m3_sys_motion_easing_standard_decelerate_control_y1 = 2131165944;
	public static int m3_sys_motion_easing_standard_decelerate_control_y2 = 2131165945;

	/**
	 * Four state layer opacity ids, 2131165946 to 2131165949, in the order dragged, focus, hover,
	 * pressed.
	 */
	public static int m3_sys_state_dragged_state_layer_opacity = 2131165946;
	public static int m3_sys_state_focus_state_layer_opacity = 2131165947;
	public static int m3_sys_state_hover_state_layer_opacity = 2131165948;
	public static int m3_sys_state_pressed_state_layer_opacity = 2131165949;

	/**
	 * The last two m3_ ids, 2131165950 and 2131165951. material_bottom_sheet_max_width continues
	 * directly at 2131165952.
	 */
	public static int m3_timepicker_display_stroke_width	= 2131165950;
	public static int m3_timepicker_window_elevation		= 2131165951;

	/**
	 * Twelve ids, 2131165952 to 2131165963: one bottom sheet width, then eleven clock values. The
	 * material_ run as a whole spans 2131165952 to 2131165988 without gaps.
	 */
	public static int material_bottom_sheet_max_width		= 2131165952;
	public static int material_clock_display_padding		= 2131165953;
	public static int material_clock_face_margin_top		= 2131165954;
	public static int material_clock_hand_center_dot_radius	= 2131165955;
	public static int material_clock_hand_padding			= 2131165956;
	public static int material_clock_hand_stroke_width		= 2131165957;
	public static int material_clock_number_text_padding	= 2131165958;
	public static int material_clock_number_text_size		= 2131165959;
	public static int material_clock_period_toggle_height	= 2131165960;
	public static int material_clock_period_toggle_margin_left	= 2131165961;
	public static int material_clock_period_toggle_width	= 2131165962;
	public static int material_clock_size					= 2131165963;

	// Material Design for TextInputLayout
	public static int material_cursor_inset_bottom	= 2131165964;
	/**
	 * With material_cursor_inset_bottom above, the three cursor ids take 2131165964 to 2131165966.
	 */
	public static int material_cursor_inset_top		= 2131165965;
	public static int material_cursor_width			= 2131165966;

	public static int material_divider_thickness	= 2131165967;

	/**
	 * Four emphasis ids, 2131165968 to 2131165971. The _background variant directly follows plain
	 * disabled.
	 */
	public static int material_emphasis_disabled			= 2131165968;
	public static int material_emphasis_disabled_background = 2131165969;
	public static int material_emphasis_high_type			= 2131165970;
	public static int material_emphasis_medium				= 2131165971;

	// Material Design for TextInputLayout
	public static int material_filled_edittext_font_1_3_padding_bottom	= 2131165972;
	/**
	 * With the filled_edittext bottom padding above, nine padding ids take 2131165972 to
	 * 2131165980. The 1_3 and 2_0 name pieces appear as they stand and order the pairs
	 * alphabetically.
	 */
	public static int material_filled_edittext_font_1_3_padding_top		= 2131165973;
	public static int material_filled_edittext_font_2_0_padding_bottom	= 2131165974;
	public static int material_filled_edittext_font_2_0_padding_top		= 2131165975;
	public static int material_font_1_3_box_collapsed_padding_top		= 2131165976;
	public static int material_font_2_0_box_collapsed_padding_top		= 2131165977;
	public static int material_helper_text_default_padding_top			= 2131165978;
	public static int material_helper_text_font_1_3_padding_horizontal	= 2131165979;
	public static int material_helper_text_font_1_3_padding_top			= 2131165980;

	/**
	 * Four ids, 2131165981 to 2131165984. The textinput widths run default, max, min.
	 */
	public static int material_input_text_to_prefix_suffix_padding	= 2131165981;
	public static int material_textinput_default_width				= 2131165982;
	public static int material_textinput_max_width					= 2131165983;
	public static int material_textinput_min_width					= 2131165984;

	// Material Design for time picker
	public static int material_time_input_padding_bottom		= 2131165985;
	/**
	 * With material_time_input_padding_bottom above, four ids take 2131165985 to 2131165988,
	 * ending the material_ run. time_input and time_picker come before timepicker because an
	 * underscore sorts before p.
	 */
	public static int material_time_picker_minimum_screen_height= 2131165986;
	public static int material_time_picker_minimum_screen_width	= 2131165987;
	public static int material_timepicker_dialog_buttons_margin_top	= 2131165988;

	/**
	 * Takes 2131165990, one below inset_end at 2131165991 under the next heading, so by value it
	 * is the first of the alert dialog inset ids even though it is declared above that heading. No
	 * field here holds 2131165989. From here the mtrl_ ids run without gaps to 2131166184, 195
	 * values.
	 */
	public static int mtrl_alert_dialog_background_inset_bottom	= 2131165990;

	// Material Design for Alert Dialog
	public static int mtrl_alert_dialog_background_inset_end		= 2131165991;
	/**
	 * With inset_end above, the four alert dialog insets take 2131165991 to 2131165994, ending
	 * with picker_background_inset.
	 */
	public static int mtrl_alert_dialog_background_inset_start	= 2131165992;
	public static int mtrl_alert_dialog_background_inset_top		= 2131165993;
	public static int mtrl_alert_dialog_picker_background_inset	= 2131165994;

	/**
	 * Eight badge ids, 2131165995 to 2131166002. The two toolbar_action_menu_item offsets sit
	 * before with_text_radius by name order.
	 */
	public static int mtrl_badge_horizontal_edge_offset			= 2131165995;
	public static int mtrl_badge_long_text_horizontal_padding	= 2131165996;
	public static int mtrl_badge_radius							= 2131165997;
	public static int mtrl_badge_text_horizontal_edge_offset		= 2131165998;
	public static int mtrl_badge_text_size						= 2131165999;
	public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset	= 2131166000;
	public static int mtrl_badge_toolbar_action_menu_item_vertical_offset	= 2131166001;
	public static int mtrl_badge_with_text_radius				= 2131166002;

	/**
	 * Six bottomappbar ids, 2131166003 to 2131166008. The camel-case fabOffsetEndMode takes the
	 * lowest value because an uppercase O sorts before the underscore in fab_bottom_margin.
	 */
	public static int mtrl_bottomappbar_fabOffsetEndMode				= 2131166003;
	public static int mtrl_bottomappbar_fab_bottom_margin				= 2131166004;
	public static int mtrl_bottomappbar_fab_cradle_margin				= 2131166005;
	public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius= 2131166006;
	public static int mtrl_bottomappbar_fab_cradle_vertical_offset		= 2131166007;
	public static int mtrl_bottomappbar_height			= 2131166008;

	// Material Design for Button
	public static int mtrl_btn_corner_radius		= 2131166009;
	/**
	 * With mtrl_btn_corner_radius above, the twenty-four button ids take 2131166009 to 2131166032.
	 * The _z elevation variants are scattered by name rather than grouped.
	 */
	public static int mtrl_btn_dialog_btn_min_width	= 2131166010;
	public static int mtrl_btn_disabled_elevation	= 2131166011;
	public static int mtrl_btn_disabled_z			= 2131166012;
	public static int mtrl_btn_elevation			= 2131166013;
	public static int mtrl_btn_focused_z			= 2131166014;
	public static int mtrl_btn_hovered_z			= 2131166015;
	public static int mtrl_btn_icon_btn_padding_left= 2131166016;
	public static int mtrl_btn_icon_padding			= 2131166017;
	public static int mtrl_btn_inset				= 2131166018;
	public static int mtrl_btn_letter_spacing		= 2131166019;
	public static int mtrl_btn_max_width			= 2131166020;
	public static int mtrl_btn_padding_bottom		= 2131166021;
	public static int mtrl_btn_padding_left			= 2131166022;
	public static int mtrl_btn_padding_right		= 2131166023;
	public static int mtrl_btn_padding_top			= 2131166024;
	public static int mtrl_btn_pressed_z			= 2131166025;
	public static int mtrl_btn_snackbar_margin_horizontal	= 2131166026;
	public static int mtrl_btn_stroke_size			= 2131166027;
	public static int mtrl_btn_text_btn_icon_padding= 2131166028;
	public static int mtrl_btn_text_btn_padding_left= 2131166029;
	public static int mtrl_btn_text_btn_padding_right	= 2131166030;
	public static int mtrl_btn_text_size			= 2131166031;
	public static int mtrl_btn_z					= 2131166032;

	/**
	 * Forty-two calendar ids, 2131166033 to 2131166074, one per line. The fullscreen variants sit
	 * directly after their base names wherever the names sort that way.
	 */
	public static int mtrl_calendar_action_confirm_button_min_width	= 2131166033;
	public static int mtrl_calendar_action_height						= 2131166034;
	public static int mtrl_calendar_action_padding						= 2131166035;
	public static int mtrl_calendar_bottom_padding				= 2131166036;
	public static int mtrl_calendar_content_padding				= 2131166037;
	public static int mtrl_calendar_day_corner					= 2131166038;
	public static int mtrl_calendar_day_height					= 2131166039;
	public static int mtrl_calendar_day_horizontal_padding		= 2131166040;
	public static int mtrl_calendar_day_today_stroke				= 2131166041;
	public static int mtrl_calendar_day_vertical_padding			= 2131166042;
	public static int mtrl_calendar_day_width						= 2131166043;
	public static int mtrl_calendar_days_of_week_height			= 2131166044;
	public static int mtrl_calendar_dialog_background_inset		= 2131166045;
	public static int mtrl_calendar_header_content_padding			= 2131166046;
	public static int mtrl_calendar_header_content_padding_fullscreen	= 2131166047;
	public static int mtrl_calendar_header_divider_thickness		= 2131166048;
	public static int mtrl_calendar_header_height					= 2131166049;
	public static int mtrl_calendar_header_height_fullscreen		= 2131166050;
	public static int mtrl_calendar_header_selection_line_height	= 2131166051;
	public static int mtrl_calendar_header_text_padding			= 2131166052;
	public static int mtrl_calendar_header_toggle_margin_bottom	= 2131166053;
	public static int mtrl_calendar_header_toggle_margin_top		= 2131166054;
	public static int mtrl_calendar_landscape_header_width			= 2131166055;
	public static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166056;
	public static int mtrl_calendar_month_horizontal_padding		= 2131166057;
	public static int mtrl_calendar_month_vertical_padding			= 2131166058;
	public static int mtrl_calendar_navigation_bottom_padding		= 2131166059;
	public static int mtrl_calendar_navigation_height				= 2131166060;
	public static int mtrl_calendar_navigation_top_padding			= 2131166061;
	public static int mtrl_calendar_pre_l_text_clip_padding		= 2131166062;
	public static int mtrl_calendar_selection_baseline_to_top_fullscreen	= 2131166063;
	public static int mtrl_calendar_selection_text_baseline_to_bottom		= 2131166064;
	public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen	= 2131166065;
	public static int mtrl_calendar_selection_text_baseline_to_top				= 2131166066;
	public static int mtrl_calendar_text_input_padding_top							= 2131166067;
	public static int mtrl_calendar_title_baseline_to_top						= 2131166068;
	public static int mtrl_calendar_title_baseline_to_top_fullscreen	= 2131166069;
	public static int mtrl_calendar_year_corner						= 2131166070;
	public static int mtrl_calendar_year_height						= 2131166071;
	public static int mtrl_calendar_year_horizontal_padding			= 2131166072;
	public static int mtrl_calendar_year_vertical_padding			= 2131166073;
	public static int mtrl_calendar_year_width						= 2131166074;

	// Material Design for CardView
	public static int mtrl_card_checked_icon_margin	= 2131166075;
	/**
	 * With mtrl_card_checked_icon_margin above, the six card ids take 2131166075 to 2131166080.
	 */
	public static int mtrl_card_checked_icon_size	= 2131166076;
	public static int mtrl_card_corner_radius		= 2131166077;
	public static int mtrl_card_dragged_z			= 2131166078;
	public static int mtrl_card_elevation			= 2131166079;
	public static int mtrl_card_spacing				= 2131166080;

	// Material Design for Chip item
	public static int mtrl_chip_pressed_translation_z	= 2131166081;
	/**
	 * With mtrl_chip_pressed_translation_z above, the two chip ids are 2131166081 and 2131166082.
	 */
	public static int mtrl_chip_text_size				= 2131166082;

	/**
	 * Three exposed dropdown ids, 2131166083 to 2131166085, in the order elevation,
	 * vertical_offset, vertical_padding.
	 */
	public static int mtrl_exposed_dropdown_menu_popup_elevation	= 2131166083;
	public static int mtrl_exposed_dropdown_menu_popup_vertical_offset	= 2131166084;
	public static int mtrl_exposed_dropdown_menu_popup_vertical_padding	= 2131166085;

	// Material Design for ExtendedFloatingActionButton
	public static int mtrl_extended_fab_bottom_padding				= 2131166086;
	/**
	 * With mtrl_extended_fab_bottom_padding above, the sixteen extended fab ids take 2131166086 to
	 * 2131166101. Each _icon padding variant directly follows its plain padding.
	 */
	public static int mtrl_extended_fab_disabled_elevation			= 2131166087;
	public static int mtrl_extended_fab_disabled_translation_z		= 2131166088;
	public static int mtrl_extended_fab_elevation					= 2131166089;
	public static int mtrl_extended_fab_end_padding					= 2131166090;
	public static int mtrl_extended_fab_end_padding_icon			= 2131166091;
	public static int mtrl_extended_fab_icon_size					= 2131166092;
	public static int mtrl_extended_fab_icon_text_spacing			= 2131166093;
	public static int mtrl_extended_fab_min_height					= 2131166094;
	public static int mtrl_extended_fab_min_width					= 2131166095;
	public static int mtrl_extended_fab_start_padding				= 2131166096;
	public static int mtrl_extended_fab_start_padding_icon			= 2131166097;
	public static int mtrl_extended_fab_top_padding					= 2131166098;
	public static int mtrl_extended_fab_translation_z_base			= 2131166099;
	public static int mtrl_extended_fab_translation_z_hovered_focused	= 2131166100;
	public static int mtrl_extended_fab_translation_z_pressed			= 2131166101;

	// Material Design for FloatingActionButton
	public static int mtrl_fab_elevation							= 2131166102;
	/**
	 * With mtrl_fab_elevation above, the four fab ids take 2131166102 to 2131166105.
	 */
	public static int mtrl_fab_min_touch_target						= 2131166103;
	public static int mtrl_fab_translation_z_hovered_focused		= 2131166104;
	public static int mtrl_fab_translation_z_pressed				= 2131166105;

	/**
	 * The high and low ripple sets list the same four states in the same order, so each low id is
	 * the matching high id plus 4. For example, pressed is 2131166109 for high and 2131166113 for
	 * low. min_touch_target_size follows at 2131166114.
	 */
	public static int mtrl_high_ripple_default_alpha	= 2131166106;
	public static int mtrl_high_ripple_focused_alpha	= 2131166107;
	public static int mtrl_high_ripple_hovered_alpha	= 2131166108;
	public static int mtrl_high_ripple_pressed_alpha	= 2131166109;
	public static int mtrl_low_ripple_default_alpha		= 2131166110;
	public static int mtrl_low_ripple_focused_alpha		= 2131166111;
	public static int mtrl_low_ripple_hovered_alpha		= 2131166112;
	public static int mtrl_low_ripple_pressed_alpha		= 2131166113;
	public static int mtrl_min_touch_target_size		= 2131166114;

	// Material Design for Navigation Bar
	public static int mtrl_navigation_bar_item_default_icon_size	= 2131166115;
	/**
	 * With the icon size above, the two navigation bar ids are 2131166115 and 2131166116.
	 */
	public static int mtrl_navigation_bar_item_default_margin		= 2131166116;

	/**
	 * Fifteen navigation ids, 2131166117 to 2131166131: six navigation_item and
	 * navigation_elevation values, then nine navigation_rail values.
	 */
	public static int mtrl_navigation_elevation						= 2131166117;
	public static int mtrl_navigation_item_horizontal_padding		= 2131166118;
	public static int mtrl_navigation_item_icon_padding			= 2131166119;
	public static int mtrl_navigation_item_icon_size				= 2131166120;
	public static int mtrl_navigation_item_shape_horizontal_margin	= 2131166121;
	public static int mtrl_navigation_item_shape_vertical_margin	= 2131166122;
	public static int mtrl_navigation_rail_active_text_size		= 2131166123;
	public static int mtrl_navigation_rail_compact_width			= 2131166124;
	public static int mtrl_navigation_rail_default_width			= 2131166125;
	public static int mtrl_navigation_rail_elevation				= 2131166126;
	public static int mtrl_navigation_rail_icon_margin			= 2131166127;
	public static int mtrl_navigation_rail_icon_size				= 2131166128;
	public static int mtrl_navigation_rail_margin					= 2131166129;
	public static int mtrl_navigation_rail_text_bottom_margin = 2131166130;
	public static int mtrl_navigation_rail_text_size = 2131166131;

	// Progress indicators
	public static int mtrl_progress_circular_inset = 2131166132;
	/**
	 * With mtrl_progress_circular_inset above, the fourteen progress ids take 2131166132 to
	 * 2131166145. The extra_small, medium and small variants follow each base name alphabetically,
	 * not by size.
	 */
	public static int mtrl_progress_circular_inset_extra_small = 2131166133;
	public static int mtrl_progress_circular_inset_medium = 2131166134;
	public static int mtrl_progress_circular_inset_small = 2131166135;
	public static int mtrl_progress_circular_radius = 2131166136;
	public static int mtrl_progress_circular_size = 2131166137;
	public static int mtrl_progress_circular_size_extra_small = 2131166138;
	public static int mtrl_progress_circular_size_medium = 2131166139;
	public static int mtrl_progress_circular_size_small = 2131166140;
	public static int mtrl_progress_circular_track_thickness_extra_small = 2131166141;
	public static int mtrl_progress_circular_track_thickness_medium = 2131166142;
	public static int mtrl_progress_circular_track_thickness_small = 2131166143;
	public static int mtrl_progress_indicator_full_rounded_corner_radius = 2131166144;
	public static int mtrl_progress_track_thickness = 2131166145;

	/**
	 * Three consecutive shape corner ids, 2131166146 to 2131166148, in the order large, medium,
	 * small.
	 */
	public static int mtrl_shape_corner_size_large_component	= 2131166146;
	public static int mtrl_shape_corner_size_medium_component	= 2131166147;
	public static int mtrl_shape_corner_size_small_component	= 2131166148;

	// Material Design for Slider
	public static int mtrl_slider_halo_radius		= 2131166149;
	/**
	 * With mtrl_slider_halo_radius above, the nine slider ids take 2131166149 to 2131166157.
	 */
	public static int mtrl_slider_label_padding		= 2131166150;
	public static int mtrl_slider_label_radius		= 2131166151;
	public static int mtrl_slider_label_square_side	= 2131166152;
	public static int mtrl_slider_thumb_elevation	= 2131166153;
	public static int mtrl_slider_thumb_radius		= 2131166154;
	public static int mtrl_slider_track_height		= 2131166155;
	public static int mtrl_slider_track_side_padding= 2131166156;
	public static int mtrl_slider_widget_height		= 2131166157;

	/**
	 * Six snackbar ids (2131166158 to 2131166163) are followed directly by five switch ids
	 * (2131166164 to 2131166168), with no blank line between the two blocks.
	 */
	public static int mtrl_snackbar_action_text_color_alpha						= 2131166158;
	public static int mtrl_snackbar_background_corner_radius					= 2131166159;
	public static int mtrl_snackbar_background_overlay_color_alpha				= 2131166160;
	public static int mtrl_snackbar_margin										= 2131166161;
	public static int mtrl_snackbar_message_margin_horizontal					= 2131166162;
	public static int mtrl_snackbar_padding_horizontal							= 2131166163;
	public static int mtrl_switch_text_padding	= 2131166164;
	public static int mtrl_switch_thumb_elevation	= 2131166165;
	public static int mtrl_switch_thumb_size	= 2131166166;
	public static int mtrl_switch_track_height	= 2131166167;
	public static int mtrl_switch_track_width	= 2131166168;

	// Material Design for TextInputLayout
	public static int mtrl_textinput_box_corner_radius_medium			= 2131166169;
	/**
	 * With the medium corner radius above, the nine textinput ids take 2131166169 to 2131166177.
	 */
	public static int mtrl_textinput_box_corner_radius_small			= 2131166170;
	public static int mtrl_textinput_box_label_cutout_padding			= 2131166171;
	public static int mtrl_textinput_box_stroke_width_default			= 2131166172;
	public static int mtrl_textinput_box_stroke_width_focused			= 2131166173;
	public static int mtrl_textinput_counter_margin_start				= 2131166174;
	public static int mtrl_textinput_end_icon_margin_start				= 2131166175;
	public static int mtrl_textinput_outline_box_expanded_padding		= 2131166176;
	public static int mtrl_textinput_start_icon_margin_end				= 2131166177;

	/**
	 * The last seven mtrl_ ids, 2131166178 to 2131166184. The camel-case tooltip names sort with
	 * an uppercase letter, which puts minHeight before minWidth.
	 */
	public static int mtrl_toolbar_default_height		= 2131166178;
	public static int mtrl_tooltip_arrowSize			= 2131166179;
	public static int mtrl_tooltip_cornerSize			= 2131166180;
	public static int mtrl_tooltip_minHeight			= 2131166181;
	public static int mtrl_tooltip_minWidth				= 2131166182;
	public static int mtrl_tooltip_padding				= 2131166183;
	public static int mtrl_transition_shared_axis_slide_distance	= 2131166184;

	/**
	 * Stands alone: 45 above the end of the mtrl_ run and 129 below sesl_appbar_elevation.
	 */
	public static int padding_view_width	= 2131166229;

	// SESL app bar
	public static int sesl_appbar_elevation							= 2131166358;
	/**
	 * With sesl_appbar_elevation above, the eight appbar ids take 2131166358 to 2131166365.
	 */
	public static int sesl_appbar_extended_subtitle_text_size				= 2131166359;
	public static int sesl_appbar_extended_title_extra_line_space			= 2131166360;
	public static int sesl_appbar_extended_title_padding						= 2131166361;
	public static int sesl_appbar_extended_title_text_size					= 2131166362;
	public static int sesl_appbar_extended_title_text_size_with_subtitle	= 2131166363;
	public static int sesl_appbar_extended_title_text_view_height			= 2131166364;
	public static int sesl_appbar_height_proportion							= 2131166365;

	// SESL bottom navigation view
	public static int sesl_bottom_navigation_active_item_max_width	= 2131166374;
	/**
	 * With the max width above, this block's twenty-seven fields cover every value from 2131166372
	 * to 2131166398. Because of the two N_badge lines below, declaration order is not value order
	 * here.
	 */
	public static int sesl_bottom_navigation_active_item_min_width	= 2131166375;
	public static int sesl_bottom_navigation_baseline_margin_top	= 2131166376;
	public static int sesl_bottom_navigation_disabled_color_alpha	= 2131166377;
	public static int sesl_bottom_navigation_dot_badge_size		= 2131166378;
	/**
	 * These two fields hold 2131166372 and 2131166373, below the block's first declared value of
	 * 2131166374. Those values match the place an uppercase N sorts, ahead of every lowercase
	 * name. They are the only fields in the table whose value is lower than the line before.
	 */
	public static int sesl_bottom_navigation_N_badge_start_margin	= 2131166372;
	public static int sesl_bottom_navigation_N_badge_top_margin	= 2131166373;
	public static int sesl_bottom_navigation_elevation			= 2131166379;
	public static int sesl_bottom_navigation_icon_inset			= 2131166380;
	public static int sesl_bottom_navigation_icon_mode_height		= 2131166381;
	public static int sesl_bottom_navigation_icon_mode_min_padding_horizontal	= 2131166382;
	public static int sesl_bottom_navigation_icon_mode_padding_horizontal	= 2131166383;
	public static int sesl_bottom_navigation_icon_mode_text_size		= 2131166384;
	public static int sesl_bottom_navigation_icon_size			= 2131166385;
	public static int sesl_bottom_navigation_item_max_width		= 2131166386;
	public static int sesl_bottom_navigation_item_min_width		= 2131166387;
	public static int sesl_bottom_navigation_label_padding_bottom = 2131166388;
	public static int sesl_bottom_navigation_label_padding_horizontal = 2131166389;
	public static int sesl_bottom_navigation_label_padding_vertical = 2131166390;
	public static int sesl_bottom_navigation_margin				= 2131166391;
	public static int sesl_bottom_navigation_shadow_height		= 2131166392;
	public static int sesl_bottom_navigation_show_button_shapes_inset_vertical	= 2131166393;
	public static int sesl_bottom_navigation_show_button_shapes_padding_horizontal = 2131166394;
	public static int sesl_bottom_navigation_text_mode_height	= 2131166395;
	public static int sesl_bottom_navigation_text_mode_padding_horizontal	= 2131166396;
	public static int sesl_bottom_navigation_text_mode_text_size	= 2131166397;
	public static int sesl_bottom_navigation_width_proportion			= 2131166398;

	/**
	 * A lone id at 2131166411. The camel-case prefSnackWidth is used as it stands.
	 */
	public static int sesl_config_prefSnackWidth	= 2131166411;

	/**
	 * Four snackbar action ids, 2131166452 to 2131166455. The layout and text ids below continue
	 * straight on to 2131166459.
	 */
	public static int sesl_design_snackbar_action_padding_left		= 2131166452;
	public static int sesl_design_snackbar_action_padding_right	= 2131166453;
	public static int sesl_design_snackbar_action_padding_top			= 2131166454;
	public static int sesl_design_snackbar_action_text_size			= 2131166455;

	/**
	 * Four ids, 2131166456 to 2131166459. sip_padding_bottom follows layout_padding_bottom by name
	 * order.
	 */
	public static int sesl_design_snackbar_layout_padding_bottom	= 2131166456;
	public static int sesl_design_snackbar_layout_sip_padding_bottom	= 2131166457;
	public static int sesl_design_snackbar_text_padding_left		= 2131166458;
	public static int sesl_design_snackbar_text_padding_right		= 2131166459;

	/**
	 * Two lone ids: this one at 2131166514 and sesl_immersive_height_proportion at 2131166537,
	 * neither next to any other field.
	 */
	public static int sesl_extended_appbar_bottom_padding	= 2131166514;

	public static int sesl_immersive_height_proportion	= 2131166537;

	// SESL navigation bar
	public static int sesl_navigation_bar_N_badge_start_margin	= 2131166606;
	public static int sesl_navigation_bar_N_badge_top_margin	= 2131166607;
	public static int sesl_navigation_bar_active_item_max_width	= 2131166608;
	public static int sesl_navigation_bar_active_item_min_width	= 2131166609;
	public static int sesl_navigation_bar_baseline_margin_top	= 2131166610;
	public static int sesl_navigation_bar_disabled_color_alpha	= 2131166611;
	public static int sesl_navigation_bar_dot_badge_size		= 2131166612;
	public static int sesl_navigation_bar_elevation			= 2131166613;
	/**
	 * Holds 2131166615, two above elevation at 2131166613. No field here holds 2131166614, so this
	 * block has one gap.
	 */
	public static int sesl_navigation_bar_icon_inset			= 2131166615;
	public static int sesl_navigation_bar_icon_mode_height	= 2131166616;
	public static int sesl_navigation_bar_icon_mode_min_padding_horizontal	= 2131166617;
	public static int sesl_navigation_bar_icon_mode_padding_horizontal	= 2131166618;
	public static int sesl_navigation_bar_icon_mode_text_size	= 2131166619;
	public static int sesl_navigation_bar_icon_size			= 2131166620;
	public static int sesl_navigation_bar_item_max_width		= 2131166621;
	public static int sesl_navigation_bar_item_min_width		= 2131166622;
	public static int sesl_navigation_bar_label_padding_bottom	= 2131166623;
	public static int sesl_navigation_bar_label_padding_horizontal = 2131166624;
	public static int sesl_navigation_bar_label_padding_vertical = 2131166625;
	public static int sesl_navigation_bar_margin			= 2131166626;
	/**
	 * This block has a num_badge_size id with no counterpart among the sesl_bottom_navigation
	 * fields. It sits between margin and shadow_height by name order.
	 */
	public static int sesl_navigation_bar_num_badge_size	= 2131166627;
	public static int sesl_navigation_bar_shadow_height	= 2131166628;
	public static int sesl_navigation_bar_show_button_shapes_inset_vertical	= 2131166629;
	public static int sesl_navigation_bar_show_button_shapes_padding_horizontal = 2131166630;
	public static int sesl_navigation_bar_text_mode_height = 2131166631;
	public static int sesl_navigation_bar_text_mode_padding_horizontal = 2131166632;
	public static int sesl_navigation_bar_text_mode_text_size = 2131166633;
	public static int sesl_navigation_bar_width_proportion	= 2131166634;

	// SESL tab view
	public static int sesl_tab_badge_dot_size						= 2131166773;
	public static int sesl_tab_badge_number_height = 2131166774;
	public static int sesl_tab_badge_number_min_width			= 2131166775;
	public static int sesl_tab_badge_number_text_size = 2131166776;
	public static int sesl_tab_badge_offset_y						= 2131166777;
	public static int sesl_tab_icon_size							= 2131166778;
	public static int sesl_tab_max_width							= 2131166779;
	public static int sesl_tab_min_side_space	= 2131166780;
	public static int sesl_tab_scrollable_min_width			= 2131166781;
	public static int sesl_tab_sub_text_size						= 2131166782;
	public static int sesl_tab_text_size							= 2131166783;
	public static int sesl_tab_text_size_2line	= 2131166784;
	/**
	 * The tablayout ids follow every tab_ id because an underscore sorts before l.
	 * sesl_tablayout_over_screen_max_width_rate therefore takes 2131166785, directly after
	 * sesl_tab_text_size_2line.
	 */
	public static int sesl_tablayout_over_screen_max_width_rate = 2131166785;
	public static int sesl_tablayout_subtab_dot_badge_offset_x	= 2131166786;
	public static int sesl_tablayout_subtab_indicator_2nd_height	= 2131166787;
	public static int sesl_tablayout_subtab_indicator_height	= 2131166788;
	public static int sesl_tablayout_subtab_indicator_radius	= 2131166789;
	public static int sesl_tablayout_subtab_indicator_stroke_width	= 2131166790;
	public static int sesl_tablayout_subtab_n_badge_xoffset		= 2131166791;
	public static int sesl_tablayout_subtab_side_space	= 2131166792;
}
