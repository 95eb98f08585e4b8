/*
 * Maps each name to a fixed int id, with one public static int field per name, so other code can
 * refer to an id by name instead of writing the number. The class declares no methods,
 * constructors or static blocks, so each field holds its initializer value until some other code
 * assigns it. The fields are not final, so they are not compile-time constants: callers read the
 * current value at run time, and the fields cannot serve as switch case labels. The values rise
 * strictly from the top of the table to the bottom and none repeats, so two different names never
 * share an id.
 */
package app.colors;

// Color resource ids.
public abstract class ColorIds {
	/**
	 * The class is abstract, so no instance of it can be created directly, and the fields are
	 * static, so callers read them through the class name. For example,
	 * ColorIds.abc_decor_view_status_guard yields 2131099648, and the _light twin on the next line
	 * is one higher at 2131099649.
	 */
	public static int abc_decor_view_status_guard = 2131099648;
	/**
	 * There is one copy of each static field per loaded class. If code assigns a new value here,
	 * every later reader sees that value, because nothing in this class restores the initializer.
	 */
	public static int abc_decor_view_status_guard_light = 2131099649;
	/**
	 * After this entry the values jump from 2131099650 to 2131099654, which skips three numbers.
	 * Ids are not contiguous across the table, so adding an offset to one id does not reliably
	 * give another id.
	 */
	public static int abc_tint_btn_checkable = 2131099650;
	/**
	 * Most suffix pairs in the table are adjacent numbers with _dark first: here 2131099654 is
	 * dark and 2131099655 is light. A lookup that picks dark or light by adding one works only
	 * where a pair like this exists.
	 */
	public static int accent_material_dark = 2131099654;
	public static int accent_material_light = 2131099655;
	/**
	 * Entries are numbered in text order of their names. background_floating sorts before
	 * background_material, so the floating pair takes 2131099681 and 2131099682 and the material
	 * pair follows at 2131099683 and 2131099684.
	 */
	public static int background_floating_material_dark = 2131099681;
	public static int background_floating_material_light = 2131099682;
	public static int background_material_dark = 2131099683;
	public static int background_material_light = 2131099684;
	/**
	 * The values jump by 138, from 2131099684 to 2131099822. The size of a gap says nothing that
	 * this table can check.
	 */
	public static int foreground_material_dark = 2131099822;
	public static int foreground_material_light = 2131099823;
	/**
	 * The three blue_grey entries take 2131100300 through 2131100302 in a row. The deep_teal pair
	 * below starts at 2131100304, so 2131100303 belongs to no name here.
	 */
	public static int material_blue_grey_800 = 2131100300;
	public static int material_blue_grey_900 = 2131100301;
	public static int material_blue_grey_950 = 2131100302;
	public static int material_deep_teal_200 = 2131100304;
	public static int material_deep_teal_500 = 2131100305;
	/**
	 * Text order, not numeric order, sets these values. The suffix "50" sorts after "300" because
	 * the character 5 is greater than 3, so material_grey_50 is 2131100374, between grey_300
	 * (2131100373) and grey_600 (2131100375).
	 */
	public static int material_grey_100 = 2131100372;
	public static int material_grey_300 = 2131100373;
	public static int material_grey_50 = 2131100374;
	public static int material_grey_600 = 2131100375;
	public static int material_grey_800 = 2131100376;
	public static int material_grey_850 = 2131100377;
	public static int material_grey_900 = 2131100378;
	/**
	 * primary_dark_material sorts before primary_material, so its pair takes 2131100499 and
	 * 2131100500. The plain pair starts at 2131100502, which leaves 2131100501 unnamed.
	 */
	public static int primary_dark_material_dark = 2131100499;
	public static int primary_dark_material_light = 2131100500;
	public static int primary_material_dark = 2131100502;
	public static int primary_material_light = 2131100503;
	public static int primary_text_default_material_dark = 2131100504;
	public static int primary_text_default_material_light = 2131100505;
	/**
	 * Both secondary_text entries sit nine above the primary_text pair: 2131100504 + 9 =
	 * 2131100513 for dark, and the same holds for light.
	 */
	public static int secondary_text_default_material_dark = 2131100513;
	public static int secondary_text_default_material_light = 2131100514;
	/**
	 * The sesl_ entries begin here at 2131100517 and run up to sesl_white at 2131100936. That
	 * range holds most of the table, but it is not gap-free.
	 */
	public static int sesl_action_bar_background_color_dark = 2131100517;
	public static int sesl_action_bar_background_color_light = 2131100518;
	public static int sesl_action_bar_ripple_color = 2131100519;
	public static int sesl_action_bar_text_color_menu_dark = 2131100520;
	public static int sesl_action_bar_text_color_menu_light = 2131100521;
	public static int sesl_action_bar_text_color_subtitle_dark = 2131100522;
	public static int sesl_action_bar_text_color_subtitle_light = 2131100523;
	public static int sesl_action_bar_text_color_title_dark = 2131100524;
	public static int sesl_action_bar_text_color_title_light = 2131100525;
	/**
	 * This toast entry has only a _light form. Its value of 2131100526 directly follows
	 * title_light (2131100525), so no _dark slot lies between them.
	 */
	public static int sesl_action_bar_toast_text_color_light = 2131100526;
	public static int sesl_action_menu_text_dark = 2131100527;
	public static int sesl_action_menu_text_light = 2131100528;
	/**
	 * An unsuffixed name can sit inside a run of suffixed ones. cache_hint_selector sorts before
	 * color_dark, so it takes 2131100529, just ahead of the 2131100530 and 2131100531 pair.
	 */
	public static int sesl_background_cache_hint_selector = 2131100529;
	public static int sesl_background_color_dark = 2131100530;
	public static int sesl_background_color_light = 2131100531;
	public static int sesl_background_floating_dark = 2131100532;
	public static int sesl_background_floating_light = 2131100533;
	/**
	 * sesl_black is 2131100538. That is five above floating_light (2131100533), so the names
	 * between them are not part of this table.
	 */
	public static int sesl_black = 2131100538;
	public static int sesl_blue_color_dark = 2131100539;
	public static int sesl_blue_color_light = 2131100540;
	public static int sesl_blue_dark_color_dark = 2131100541;
	public static int sesl_blue_dark_color_light = 2131100542;
	/**
	 * The button group starts at 2131100565 after a gap of 23 from blue_dark_color_light
	 * (2131100542). Within the group, names run in text order through 2131100573.
	 */
	public static int sesl_btn_background_color_dark = 2131100565;
	public static int sesl_btn_background_color_light = 2131100566;
	public static int sesl_btn_colored_borderless_text = 2131100567;
	public static int sesl_btn_default_color_dark = 2131100568;
	public static int sesl_btn_default_color_light = 2131100569;
	public static int sesl_btn_default_text_color_dark = 2131100570;
	public static int sesl_btn_default_text_color_light = 2131100571;
	public static int sesl_btn_text_color_dark = 2131100572;
	public static int sesl_btn_text_color_light = 2131100573;
	/**
	 * check_off (2131100574) comes before check_on (2131100575) only because "off" sorts before
	 * "on". The order does not come from any state the two names describe.
	 */
	public static int sesl_check_off = 2131100574;
	public static int sesl_check_on = 2131100575;
	public static int sesl_chip_background = 2131100576;
	public static int sesl_chip_text_color = 2131100577;
	public static int sesl_context_menu_title_text_color = 2131100580;
	public static int sesl_context_menu_title_text_color_dark = 2131100581;
	/**
	 * These two entries break the dark/light pairing. One has no suffix and the other has only
	 * _light, so code that builds a name from a base plus a suffix finds no _dark partner here.
	 */
	public static int sesl_control_activated_color = 2131100582;
	public static int sesl_control_normal_color_light = 2131100583;
	public static int sesl_description_text_color_dark = 2131100601;
	public static int sesl_description_text_color_light = 2131100602;
	/**
	 * The dialog entries run without a gap from 2131100605 to 2131100623, which is nineteen
	 * values. Each _dark name is followed by its _light twin, apart from the single show_button
	 * entry at 2131100617.
	 */
	public static int sesl_dialog_body_text_color_dark = 2131100605;
	public static int sesl_dialog_body_text_color_light = 2131100606;
	public static int sesl_dialog_button_red_text_dark = 2131100607;
	public static int sesl_dialog_button_red_text_light = 2131100608;
	public static int sesl_dialog_button_text_color_dark = 2131100609;
	public static int sesl_dialog_button_text_color_light = 2131100610;
	public static int sesl_dialog_divider_color_material_dark = 2131100611;
	public static int sesl_dialog_divider_color_material_light = 2131100612;
	public static int sesl_dialog_list_text_color_dark = 2131100613;
	public static int sesl_dialog_list_text_color_light = 2131100614;
	public static int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 2131100615;
	public static int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 2131100616;
	public static int sesl_dialog_show_button_background_color = 2131100617;
	public static int sesl_dialog_sub_text_color_material_dark = 2131100618;
	public static int sesl_dialog_sub_text_color_material_light = 2131100619;
	public static int sesl_dialog_title_text_color_dark = 2131100620;
	public static int sesl_dialog_title_text_color_light = 2131100621;
	public static int sesl_dialog_window_background_color_material_dark = 2131100622;
	public static int sesl_dialog_window_background_color_material_light = 2131100623;
	public static int sesl_dropdown_scrollbar_handle_color_dark = 2131100625;
	public static int sesl_dropdown_scrollbar_handle_color_light = 2131100626;
	public static int sesl_edge_effect_device_default_dark = 2131100627;
	public static int sesl_edge_effect_device_default_light = 2131100628;
	/**
	 * Text order mixes the suffixes here. color_dark (2131100629) is followed by
	 * color_disabled_dark, color_disabled_light and color_light (2131100632), so a _light value is
	 * not always its _dark value plus one.
	 */
	public static int sesl_edit_text_color_dark = 2131100629;
	public static int sesl_edit_text_color_disabled_dark = 2131100630;
	public static int sesl_edit_text_color_disabled_light = 2131100631;
	public static int sesl_edit_text_color_light = 2131100632;
	public static int sesl_edit_text_dark = 2131100633;
	public static int sesl_edit_text_hint_color_dark = 2131100634;
	public static int sesl_edit_text_hint_color_light = 2131100635;
	public static int sesl_edit_text_light = 2131100636;
	public static int sesl_edit_text_tint_color_dark = 2131100637;
	public static int sesl_edit_text_tint_color_disabled_dark = 2131100638;
	public static int sesl_edit_text_tint_color_disabled_light = 2131100639;
	public static int sesl_edit_text_tint_color_light = 2131100640;
	public static int sesl_edit_text_tint_color_unfocused_dark = 2131100641;
	public static int sesl_edit_text_tint_color_unfocused_light = 2131100642;
	/**
	 * sesl_error_color stands alone at 2131100643 with no dark or light variants.
	 */
	public static int sesl_error_color = 2131100643;
	public static int sesl_extended_appbar_subtitle_dark = 2131100644;
	public static int sesl_extended_appbar_subtitle_light = 2131100645;
	public static int sesl_fast_scrollbar_bg_color = 2131100646;
	/**
	 * Each functional hue has three entries in the order dark, light, text_dark. For example,
	 * green is 2131100650 to 2131100652 and red is 2131100656 to 2131100658, and no text_light
	 * entry exists.
	 */
	public static int sesl_functional_green_dark = 2131100650;
	public static int sesl_functional_green_light = 2131100651;
	public static int sesl_functional_green_text_dark = 2131100652;
	public static int sesl_functional_orange_dark = 2131100653;
	public static int sesl_functional_orange_light = 2131100654;
	public static int sesl_functional_orange_text_dark = 2131100655;
	public static int sesl_functional_red_dark = 2131100656;
	public static int sesl_functional_red_light = 2131100657;
	public static int sesl_functional_red_text_dark = 2131100658;
	/**
	 * The numbered grays also follow text order. D1 is 2131100659, D10 comes next at 2131100660,
	 * and D2 is 2131100661, so D9 (2131100668) ends the series and D10 does not.
	 */
	public static int sesl_gray_D1 = 2131100659;
	public static int sesl_gray_D10 = 2131100660;
	public static int sesl_gray_D2 = 2131100661;
	public static int sesl_gray_D3 = 2131100662;
	public static int sesl_gray_D4 = 2131100663;
	public static int sesl_gray_D5 = 2131100664;
	public static int sesl_gray_D6 = 2131100665;
	public static int sesl_gray_D7 = 2131100666;
	public static int sesl_gray_D8 = 2131100667;
	public static int sesl_gray_D9 = 2131100668;
	/**
	 * The L series repeats the same pattern ten values higher. L1 is 2131100669, L10 is 2131100670
	 * and L9 is last at 2131100678.
	 */
	public static int sesl_gray_L1 = 2131100669;
	public static int sesl_gray_L10 = 2131100670;
	public static int sesl_gray_L2 = 2131100671;
	public static int sesl_gray_L3 = 2131100672;
	public static int sesl_gray_L4 = 2131100673;
	public static int sesl_gray_L5 = 2131100674;
	public static int sesl_gray_L6 = 2131100675;
	public static int sesl_gray_L7 = 2131100676;
	public static int sesl_gray_L8 = 2131100677;
	public static int sesl_gray_L9 = 2131100678;
	public static int sesl_highlighted_text_color_dark = 2131100681;
	public static int sesl_highlighted_text_color_light = 2131100682;
	public static int sesl_input_method_navigation_guard = 2131100688;
	public static int sesl_list_divider_color_dark = 2131100689;
	public static int sesl_list_divider_color_light = 2131100690;
	/**
	 * The go_to_top group has five parts: arrow_bottom, arrow_top, inner_round, outer_round and
	 * ripple. Each has a dark then light value, which fills 2131100691 through 2131100700.
	 */
	public static int sesl_list_go_to_top_arrow_bottom_dark = 2131100691;
	public static int sesl_list_go_to_top_arrow_bottom_light = 2131100692;
	public static int sesl_list_go_to_top_arrow_top_dark = 2131100693;
	public static int sesl_list_go_to_top_arrow_top_light = 2131100694;
	public static int sesl_list_go_to_top_inner_round_dark = 2131100695;
	public static int sesl_list_go_to_top_inner_round_light = 2131100696;
	public static int sesl_list_go_to_top_outer_round_dark = 2131100697;
	public static int sesl_list_go_to_top_outer_round_light = 2131100698;
	public static int sesl_list_go_to_top_ripple_dark = 2131100699;
	public static int sesl_list_go_to_top_ripple_light = 2131100700;
	public static int sesl_list_ripple_color_dark = 2131100701;
	public static int sesl_list_ripple_color_light = 2131100702;
	/**
	 * Here the unsuffixed name (2131100703) pairs with a _dark name (2131100704) and has no _light
	 * one. The menu_popup and scrollbar_index_tip entries follow the same plain-then-dark pattern.
	 */
	public static int sesl_list_subheader_text_color = 2131100703;
	public static int sesl_list_subheader_text_color_dark = 2131100704;
	/**
	 * The numeric suffixes 1 and 2 match the order of the values, 2131100705 and 2131100706,
	 * because each suffix is a single digit.
	 */
	public static int sesl_loading_progress_color1 = 2131100705;
	public static int sesl_loading_progress_color2 = 2131100706;
	public static int sesl_menu_badge_background_color = 2131100707;
	public static int sesl_menu_badge_text_color = 2131100708;
	public static int sesl_menu_popup_background_color = 2131100709;
	public static int sesl_menu_popup_background_color_dark = 2131100710;
	public static int sesl_menu_popup_background_stroke_color = 2131100711;
	public static int sesl_menu_popup_background_stroke_color_dark = 2131100712;
	/**
	 * The popup_menu block starts at 2131100739, twenty-seven above the stroke_color_dark value
	 * (2131100712).
	 */
	public static int sesl_popup_menu_blur_background = 2131100739;
	public static int sesl_popup_menu_blur_background_dark = 2131100740;
	public static int sesl_popup_menu_divider_color_dark = 2131100741;
	public static int sesl_popup_menu_divider_color_light = 2131100742;
	public static int sesl_popup_menu_item_text_color_checked_dark = 2131100743;
	public static int sesl_popup_menu_item_text_color_checked_light = 2131100744;
	public static int sesl_popup_menu_item_text_color_disabled_dark = 2131100745;
	public static int sesl_popup_menu_item_text_color_disabled_light = 2131100746;
	/**
	 * Unlike the checked and disabled entries, the normal item text color is a plain/_dark pair
	 * (2131100747, 2131100748) rather than a _dark/_light pair.
	 */
	public static int sesl_popup_menu_item_text_color_normal = 2131100747;
	public static int sesl_popup_menu_item_text_color_normal_dark = 2131100748;
	public static int sesl_popup_menu_item_text_dark = 2131100749;
	public static int sesl_popup_menu_item_text_light = 2131100750;
	public static int sesl_primary_color_dark = 2131100753;
	public static int sesl_primary_color_light = 2131100754;
	public static int sesl_primary_dark_color_dark = 2131100755;
	public static int sesl_primary_dark_color_light = 2131100756;
	public static int sesl_primary_text_color_dark = 2131100757;
	public static int sesl_primary_text_color_light = 2131100758;
	public static int sesl_primary_text_dark = 2131100759;
	public static int sesl_primary_text_light = 2131100760;
	/**
	 * In text order, background sits between activated and normal. It therefore splits the two
	 * pairs: activated takes 2131100761 and 2131100762, background takes 2131100763, and normal
	 * takes 2131100764 and 2131100765.
	 */
	public static int sesl_progress_control_color_activated_dark = 2131100761;
	public static int sesl_progress_control_color_activated_light = 2131100762;
	public static int sesl_progress_control_color_background = 2131100763;
	public static int sesl_progress_control_color_normal_dark = 2131100764;
	public static int sesl_progress_control_color_normal_light = 2131100765;
	/**
	 * Only the first two progress_dialog entries carry a suffix, both _light. The other two have
	 * none, and all four run from 2131100766 to 2131100769.
	 */
	public static int sesl_progress_dialog_background_color_light = 2131100766;
	public static int sesl_progress_dialog_circle_text_color_light = 2131100767;
	public static int sesl_progress_dialog_horizontal_text_color = 2131100768;
	public static int sesl_progress_dialog_text_body_color = 2131100769;
	public static int sesl_ripple_color_dark = 2131100770;
	public static int sesl_ripple_color_light = 2131100771;
	public static int sesl_round_and_bgcolor_dark = 2131100772;
	public static int sesl_round_and_bgcolor_light = 2131100773;
	public static int sesl_scrollbar_handle_tint_color_dark = 2131100774;
	public static int sesl_scrollbar_handle_tint_color_light = 2131100775;
	public static int sesl_scrollbar_index_tip_color = 2131100776;
	public static int sesl_scrollbar_index_tip_color_dark = 2131100777;
	public static int sesl_search_result_subtitle_text_color = 2131100778;
	public static int sesl_search_result_title_text_color = 2131100779;
	public static int sesl_search_textfield_color = 2131100780;
	public static int sesl_search_textfield_color_dark = 2131100781;
	/**
	 * The search_url_text family has four names: the base, then default, pressed and selected.
	 * They take 2131100782 to 2131100785.
	 */
	public static int sesl_search_url_text = 2131100782;
	public static int sesl_search_url_text_default = 2131100783;
	public static int sesl_search_url_text_pressed = 2131100784;
	public static int sesl_search_url_text_selected = 2131100785;
	/**
	 * Six background entries for the search view come in dark/light pairs, in the order hint_text,
	 * icon and text, from 2131100786 to 2131100791.
	 */
	public static int sesl_search_view_background_hint_text_color_dark = 2131100786;
	public static int sesl_search_view_background_hint_text_color_light = 2131100787;
	public static int sesl_search_view_background_icon_color_dark = 2131100788;
	public static int sesl_search_view_background_icon_color_light = 2131100789;
	public static int sesl_search_view_background_text_color_dark = 2131100790;
	public static int sesl_search_view_background_text_color_light = 2131100791;
	public static int sesl_search_view_hint_text_color = 2131100792;
	public static int sesl_search_view_hint_text_color_dark = 2131100793;
	public static int sesl_search_view_icon_color = 2131100794;
	public static int sesl_search_view_icon_color_dark = 2131100795;
	public static int sesl_search_view_text_color = 2131100796;
	public static int sesl_search_view_text_color_dark = 2131100797;
	public static int sesl_secondary_text_color_dark = 2131100798;
	public static int sesl_secondary_text_color_light = 2131100799;
	public static int sesl_secondary_text_dark = 2131100800;
	public static int sesl_secondary_text_light = 2131100801;
	/**
	 * The seekbar names mix unsuffixed entries with dark/light pairs in text order, covering
	 * 2131100802 to 2131100812 without a gap.
	 */
	public static int sesl_seekbar_control_color_activated = 2131100802;
	public static int sesl_seekbar_control_color_default = 2131100803;
	public static int sesl_seekbar_control_color_secondary = 2131100804;
	public static int sesl_seekbar_disable_color_activated_dark = 2131100805;
	public static int sesl_seekbar_disable_color_activated_light = 2131100806;
	public static int sesl_seekbar_level_control_color_default = 2131100807;
	public static int sesl_seekbar_overlap_color_activated_dark = 2131100808;
	public static int sesl_seekbar_overlap_color_activated_light = 2131100809;
	public static int sesl_seekbar_overlap_color_default_dark = 2131100810;
	public static int sesl_seekbar_overlap_color_default_light = 2131100811;
	public static int sesl_seekbar_ripple_color = 2131100812;
	public static int sesl_select_dialog_list_item_text_dark = 2131100813;
	public static int sesl_select_dialog_list_item_text_light = 2131100814;
	public static int sesl_show_button_background_color = 2131100815;
	public static int sesl_show_button_background_stroke_color = 2131100816;
	public static int sesl_show_button_shapes_color_default = 2131100817;
	public static int sesl_show_button_shapes_color_disabled = 2131100818;
	public static int sesl_show_button_shapes_stroke_color_default = 2131100819;
	public static int sesl_show_button_shapes_stroke_color_disabled = 2131100820;
	/**
	 * The spinner entries begin at 2131100829, nine above the last show_button value (2131100820),
	 * and run unbroken to 2131100845.
	 */
	public static int sesl_spinner_dropdown_item_checkmark = 2131100829;
	public static int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131100830;
	public static int sesl_spinner_dropdown_item_text_color_disabled_light = 2131100831;
	public static int sesl_spinner_dropdown_item_text_color_normal_dark = 2131100832;
	public static int sesl_spinner_dropdown_item_text_color_normal_light = 2131100833;
	public static int sesl_spinner_dropdown_text_color_dark = 2131100834;
	public static int sesl_spinner_dropdown_text_color_light = 2131100835;
	public static int sesl_spinner_icon_color_default_dark = 2131100836;
	public static int sesl_spinner_icon_color_default_light = 2131100837;
	public static int sesl_spinner_icon_color_disabled_dark = 2131100838;
	public static int sesl_spinner_icon_color_disabled_light = 2131100839;
	public static int sesl_spinner_item_text_color_disabled_dark = 2131100840;
	public static int sesl_spinner_item_text_color_disabled_light = 2131100841;
	public static int sesl_spinner_item_text_color_normal_dark = 2131100842;
	public static int sesl_spinner_item_text_color_normal_light = 2131100843;
	public static int sesl_spinner_item_text_dark = 2131100844;
	public static int sesl_spinner_item_text_light = 2131100845;
	public static int sesl_status_bar_color_dark = 2131100846;
	public static int sesl_status_bar_color_light = 2131100847;
	public static int sesl_switch_divider_color_dark = 2131100848;
	public static int sesl_switch_divider_color_light = 2131100849;
	/**
	 * Among the thumb entries, on_stroke_color has only a _light form (2131100862). The unsuffixed
	 * on_color (2131100857) and off_color (2131100850) have no _light twin.
	 */
	public static int sesl_switch_thumb_off_color = 2131100850;
	public static int sesl_switch_thumb_off_disabled_color = 2131100851;
	public static int sesl_switch_thumb_off_disabled_color_dark = 2131100852;
	public static int sesl_switch_thumb_off_disabled_stroke_color = 2131100853;
	public static int sesl_switch_thumb_off_disabled_stroke_color_dark = 2131100854;
	public static int sesl_switch_thumb_off_stroke_color = 2131100855;
	public static int sesl_switch_thumb_off_stroke_color_dark = 2131100856;
	public static int sesl_switch_thumb_on_color = 2131100857;
	public static int sesl_switch_thumb_on_disabled_color = 2131100858;
	public static int sesl_switch_thumb_on_disabled_color_dark = 2131100859;
	public static int sesl_switch_thumb_on_disabled_stroke_color = 2131100860;
	public static int sesl_switch_thumb_on_disabled_stroke_color_dark = 2131100861;
	public static int sesl_switch_thumb_on_stroke_color_light = 2131100862;
	/**
	 * These track entries are unsuffixed or _dark, except on_color_light (2131100867), which has
	 * no unsuffixed on_color partner.
	 */
	public static int sesl_switch_track_off_color = 2131100863;
	public static int sesl_switch_track_off_color_dark = 2131100864;
	public static int sesl_switch_track_off_disabled_color = 2131100865;
	public static int sesl_switch_track_off_disabled_color_dark = 2131100866;
	public static int sesl_switch_track_on_color_light = 2131100867;
	public static int sesl_switch_track_on_disabled_color = 2131100868;
	/**
	 * switchbar has dark/light pairs for off background, off text and on background, but
	 * on_text_color has only _light (2131100875).
	 */
	public static int sesl_switchbar_off_background_color_dark = 2131100869;
	public static int sesl_switchbar_off_background_color_light = 2131100870;
	public static int sesl_switchbar_off_text_color_dark = 2131100871;
	public static int sesl_switchbar_off_text_color_light = 2131100872;
	public static int sesl_switchbar_on_background_color_dark = 2131100873;
	public static int sesl_switchbar_on_background_color_light = 2131100874;
	public static int sesl_switchbar_on_text_color_light = 2131100875;
	/**
	 * text1 to text6 give six dark/light pairs in twelve consecutive values, from 2131100913 to
	 * 2131100924. For textN, the _dark value is 2131100913 + 2 × (N − 1).
	 */
	public static int sesl_text1_dark = 2131100913;
	public static int sesl_text1_light = 2131100914;
	public static int sesl_text2_dark = 2131100915;
	public static int sesl_text2_light = 2131100916;
	public static int sesl_text3_dark = 2131100917;
	public static int sesl_text3_light = 2131100918;
	public static int sesl_text4_dark = 2131100919;
	public static int sesl_text4_light = 2131100920;
	public static int sesl_text5_dark = 2131100921;
	public static int sesl_text5_light = 2131100922;
	public static int sesl_text6_dark = 2131100923;
	public static int sesl_text6_light = 2131100924;
	/**
	 * The thumb and tick_mark entries start at 2131100926, so 2131100925 is not assigned to any
	 * name here.
	 */
	public static int sesl_thumb_control_color_activated = 2131100926;
	public static int sesl_thumb_control_fill_color_activated = 2131100927;
	public static int sesl_thumb_disable_seekbar_level = 2131100928;
	public static int sesl_thumb_tint_color_disabled = 2131100929;
	public static int sesl_tick_mark_disable_seekbar_level = 2131100930;
	public static int sesl_tick_mark_seekbar_level = 2131100931;
	public static int sesl_tooltip_background_dark = 2131100932;
	public static int sesl_tooltip_background_light = 2131100933;
	public static int sesl_tooltip_foreground_dark = 2131100934;
	public static int sesl_tooltip_foreground_light = 2131100935;
	/**
	 * sesl_white at 2131100936 is the last sesl_ entry.
	 */
	public static int sesl_white = 2131100936;
	/**
	 * This pair holds the two highest values in the table, 2131100952 and 2131100953.
	 */
	public static int switch_thumb_normal_material_dark = 2131100952;
	public static int switch_thumb_normal_material_light = 2131100953;
}
