/*
 * Assigns each of 588 color-related names its own int value through public static int fields of a
 * single class that has no methods, so callers read them as ColorRes.name. Names are grouped by
 * prefix (design_, m3_, material_, mtrl_, sesl_) and sorted in ASCII order, and the values rise
 * strictly in that same order, stepping by one inside each unbroken run and jumping between runs.
 * Nothing in the class reads, combines or checks the fields; every use lies in the callers that
 * compare or pass these ints. The fields are not final, so they get their values when the class is
 * initialized and stay open to reassignment afterward.
 */
package app.color;

/**
 * Being abstract, ColorRes cannot be created with new, and since it has no instance members
 * everything is reached statically. Because the fields are static but not final, none is a
 * compile-time constant: javac does not copy their values into callers, each read goes to the
 * field at run time, and a reference such as ColorRes.design_error cannot be used as a switch case
 * label. Callers that branch on these values therefore need if/else chains or a lookup map
 * instead.
 */
public abstract class ColorRes {
   /**
    * Lowest value in the class, 0x7f060070. The design_ run continues without a break to
    * design_snackbar_background_color at 0x7f060094, giving 37 names: 0x94 minus 0x70 is 36, and
    * adding one counts both ends. Every value in the file is distinct, so a name added to this run
    * needs a value that no other field already holds.
    */
   public static int design_box_stroke_color = 0x7f060070;
   /**
    * The design_dark_default_color_ list (13 names, 0x7f060071 to 0x7f06007d) and the
    * design_default_color_ list below (13 names, 0x7f06007e to 0x7f06008a) carry the same suffixes
    * in the same order. So the dark and plain entry for one role sit exactly 13 apart:
    * design_dark_default_color_error is 0x7f060072 and design_default_color_error is 0x7f06007f,
    * and 0x7f minus 0x72 is 13. That offset holds only while both lists keep identical members.
    */
   public static int design_dark_default_color_background = 0x7f060071;
   public static int design_dark_default_color_error = 0x7f060072;
   public static int design_dark_default_color_on_background = 0x7f060073;
   public static int design_dark_default_color_on_error = 0x7f060074;
   public static int design_dark_default_color_on_primary = 0x7f060075;
   public static int design_dark_default_color_on_secondary = 0x7f060076;
   public static int design_dark_default_color_on_surface = 0x7f060077;
   public static int design_dark_default_color_primary = 0x7f060078;
   public static int design_dark_default_color_primary_dark = 0x7f060079;
   public static int design_dark_default_color_primary_variant = 0x7f06007a;
   public static int design_dark_default_color_secondary = 0x7f06007b;
   public static int design_dark_default_color_secondary_variant = 0x7f06007c;
   public static int design_dark_default_color_surface = 0x7f06007d;
   /**
    * This list follows the dark one only because "design_da" sorts before "design_de", with 'a'
    * ahead of 'e'. Its first value, 0x7f06007e, is the dark list's last value, 0x7f06007d, plus
    * one.
    */
   public static int design_default_color_background = 0x7f06007e;
   public static int design_default_color_error = 0x7f06007f;
   public static int design_default_color_on_background = 0x7f060080;
   public static int design_default_color_on_error = 0x7f060081;
   public static int design_default_color_on_primary = 0x7f060082;
   public static int design_default_color_on_secondary = 0x7f060083;
   public static int design_default_color_on_surface = 0x7f060084;
   public static int design_default_color_primary = 0x7f060085;
   public static int design_default_color_primary_dark = 0x7f060086;
   public static int design_default_color_primary_variant = 0x7f060087;
   public static int design_default_color_secondary = 0x7f060088;
   public static int design_default_color_secondary_variant = 0x7f060089;
   public static int design_default_color_surface = 0x7f06008a;
   public static int design_error = 0x7f06008b;
   /**
    * The seven design_fab_ names split into three shadow entries (end, mid, start) and four stroke
    * entries, and take 0x7f06008c to 0x7f060092. Their numeric order comes from sorting the names
    * alphabetically and from nothing else.
    */
   public static int design_fab_shadow_end_color = 0x7f06008c;
   public static int design_fab_shadow_mid_color = 0x7f06008d;
   public static int design_fab_shadow_start_color = 0x7f06008e;
   public static int design_fab_stroke_end_inner_color = 0x7f06008f;
   public static int design_fab_stroke_end_outer_color = 0x7f060090;
   public static int design_fab_stroke_top_inner_color = 0x7f060091;
   public static int design_fab_stroke_top_outer_color = 0x7f060092;
   public static int design_icon_tint = 0x7f060093;
   public static int design_snackbar_background_color = 0x7f060094;
   /**
    * The m3_ run is the largest: 327 names from 0x7f060142 to 0x7f060288 with no break (0x288
    * minus 0x142 is 0x146, which is 326, plus one). Its first value is 0xae, or 174, above the
    * design_ run's last value 0x7f060094, and no field in this class holds a value between the
    * two.
    */
   public static int m3_appbar_overlay_color = 0x7f060142;
   public static int m3_assist_chip_icon_tint_color = 0x7f060143;
   public static int m3_assist_chip_stroke_color = 0x7f060144;
   /**
    * The m3_button_ names take five consecutive values, 0x7f060145 to 0x7f060149.
    * m3_button_ripple_color and m3_button_ripple_color_selector are two separate fields one apart,
    * 0x7f060148 and 0x7f060149, so comparing against one never matches the other.
    */
   public static int m3_button_background_color_selector = 0x7f060145;
   public static int m3_button_foreground_color_selector = 0x7f060146;
   public static int m3_button_outline_color_selector = 0x7f060147;
   public static int m3_button_ripple_color = 0x7f060148;
   public static int m3_button_ripple_color_selector = 0x7f060149;
   public static int m3_calendar_item_disabled_text = 0x7f06014a;
   public static int m3_calendar_item_stroke_color = 0x7f06014b;
   public static int m3_card_foreground_color = 0x7f06014c;
   public static int m3_card_ripple_color = 0x7f06014d;
   public static int m3_card_stroke_color = 0x7f06014e;
   public static int m3_checkbox_button_icon_tint = 0x7f06014f;
   public static int m3_checkbox_button_tint = 0x7f060150;
   public static int m3_chip_assist_text_color = 0x7f060151;
   public static int m3_chip_background_color = 0x7f060152;
   public static int m3_chip_ripple_color = 0x7f060153;
   public static int m3_chip_stroke_color = 0x7f060154;
   public static int m3_chip_text_color = 0x7f060155;
   /**
    * Text colors come in parallel sets split by dark and dynamic: m3_dark_ (five names from
    * 0x7f060156), m3_default_color_ (two), m3_dynamic_dark_ (five from 0x7f06015d) and
    * m3_dynamic_default_color_ (two). The dark sets include highlighted_text, hint_foreground and
    * primary_text_disable_only. Sorting moves the plain forms of those three names far from this
    * block, to 0x7f06016d, 0x7f06016e and 0x7f060178.
    */
   public static int m3_dark_default_color_primary_text = 0x7f060156;
   public static int m3_dark_default_color_secondary_text = 0x7f060157;
   public static int m3_dark_highlighted_text = 0x7f060158;
   public static int m3_dark_hint_foreground = 0x7f060159;
   public static int m3_dark_primary_text_disable_only = 0x7f06015a;
   public static int m3_default_color_primary_text = 0x7f06015b;
   public static int m3_default_color_secondary_text = 0x7f06015c;
   public static int m3_dynamic_dark_default_color_primary_text = 0x7f06015d;
   public static int m3_dynamic_dark_default_color_secondary_text = 0x7f06015e;
   public static int m3_dynamic_dark_highlighted_text = 0x7f06015f;
   public static int m3_dynamic_dark_hint_foreground = 0x7f060160;
   public static int m3_dynamic_dark_primary_text_disable_only = 0x7f060161;
   public static int m3_dynamic_default_color_primary_text = 0x7f060162;
   public static int m3_dynamic_default_color_secondary_text = 0x7f060163;
   /**
    * These three names finish the dynamic non-dark set at 0x7f060164 to 0x7f060166. The spacing
    * between matching entries differs from one set to another. The dark highlighted_text at
    * 0x7f060158 sits 7 below its dynamic dark twin at 0x7f06015f. The plain m3_highlighted_text at
    * 0x7f06016d sits 9 above m3_dynamic_highlighted_text at 0x7f060164. Each of the four variants
    * has to be picked by name.
    */
   public static int m3_dynamic_highlighted_text = 0x7f060164;
   public static int m3_dynamic_hint_foreground = 0x7f060165;
   public static int m3_dynamic_primary_text_disable_only = 0x7f060166;
   public static int m3_efab_ripple_color_selector = 0x7f060167;
   public static int m3_elevated_chip_background_color = 0x7f060168;
   public static int m3_fab_efab_background_color_selector = 0x7f060169;
   public static int m3_fab_efab_foreground_color_selector = 0x7f06016a;
   public static int m3_fab_ripple_color_selector = 0x7f06016b;
   public static int m3_filled_icon_button_container_color_selector = 0x7f06016c;
   public static int m3_highlighted_text = 0x7f06016d;
   public static int m3_hint_foreground = 0x7f06016e;
   public static int m3_icon_button_icon_color_selector = 0x7f06016f;
   /**
    * The m3_navigation_bar_ names (three) sort ahead of the m3_navigation_item_ names (four)
    * because "bar" precedes "item". The mtrl_ run later repeats this layout with four
    * navigation_bar names and three navigation_item names at 0x7f060312 to 0x7f060318.
    */
   public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060170;
   public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060171;
   public static int m3_navigation_bar_ripple_color_selector = 0x7f060172;
   public static int m3_navigation_item_background_color = 0x7f060173;
   public static int m3_navigation_item_icon_tint = 0x7f060174;
   public static int m3_navigation_item_ripple_color = 0x7f060175;
   public static int m3_navigation_item_text_color = 0x7f060176;
   public static int m3_popupmenu_overlay_color = 0x7f060177;
   public static int m3_primary_text_disable_only = 0x7f060178;
   public static int m3_radiobutton_button_tint = 0x7f060179;
   public static int m3_radiobutton_ripple_tint = 0x7f06017a;
   /**
    * m3_ref_palette_black at 0x7f06017b and m3_ref_palette_white at 0x7f06020b bracket the tone
    * families, because "black" sorts before "dynamic" and "white" after "tertiary". The 143 values
    * between them, 0x20b minus 0x17b less one, are exactly the 65 dynamic tones plus the 78
    * non-dynamic tones.
    */
   public static int m3_ref_palette_black = 0x7f06017b;
   /**
    * Each tone family has 13 names with the suffixes 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90,
    * 95 and 99, in string order rather than numeric order. Tone 100 therefore lies between 10 and
    * 20: neutral0 is 0x7f06017c, neutral10 is 0x7f06017d, neutral100 is 0x7f06017e and neutral20
    * is 0x7f06017f. Adding one to a value walks this string order, not rising tone.
    */
   public static int m3_ref_palette_dynamic_neutral0 = 0x7f06017c;
   public static int m3_ref_palette_dynamic_neutral10 = 0x7f06017d;
   public static int m3_ref_palette_dynamic_neutral100 = 0x7f06017e;
   public static int m3_ref_palette_dynamic_neutral20 = 0x7f06017f;
   public static int m3_ref_palette_dynamic_neutral30 = 0x7f060180;
   public static int m3_ref_palette_dynamic_neutral40 = 0x7f060181;
   public static int m3_ref_palette_dynamic_neutral50 = 0x7f060182;
   public static int m3_ref_palette_dynamic_neutral60 = 0x7f060183;
   public static int m3_ref_palette_dynamic_neutral70 = 0x7f060184;
   public static int m3_ref_palette_dynamic_neutral80 = 0x7f060185;
   public static int m3_ref_palette_dynamic_neutral90 = 0x7f060186;
   public static int m3_ref_palette_dynamic_neutral95 = 0x7f060187;
   public static int m3_ref_palette_dynamic_neutral99 = 0x7f060188;
   /**
    * neutral_variant comes after neutral99 because the digit '9' (0x39) sorts before '_' (0x5f).
    * The five dynamic families, neutral, neutral_variant, primary, secondary and tertiary, take 65
    * consecutive values from 0x7f06017c to 0x7f0601bc, 13 each.
    */
   public static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060189;
   public static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06018a;
   public static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f06018b;
   public static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f06018c;
   public static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f06018d;
   public static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06018e;
   public static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06018f;
   public static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060190;
   public static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060191;
   public static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060192;
   public static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060193;
   public static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060194;
   public static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060195;
   /**
    * Inside any family, a tone's value is the family's tone-0 value plus the tone's position in
    * the suffix list, counting from zero. For example, tone 40 is the sixth suffix, at index 5, so
    * m3_ref_palette_dynamic_primary40 is 0x7f060196 plus 5, which is 0x7f06019b. This holds only
    * while every family keeps all 13 names, unbroken.
    */
   public static int m3_ref_palette_dynamic_primary0 = 0x7f060196;
   public static int m3_ref_palette_dynamic_primary10 = 0x7f060197;
   public static int m3_ref_palette_dynamic_primary100 = 0x7f060198;
   public static int m3_ref_palette_dynamic_primary20 = 0x7f060199;
   public static int m3_ref_palette_dynamic_primary30 = 0x7f06019a;
   public static int m3_ref_palette_dynamic_primary40 = 0x7f06019b;
   public static int m3_ref_palette_dynamic_primary50 = 0x7f06019c;
   public static int m3_ref_palette_dynamic_primary60 = 0x7f06019d;
   public static int m3_ref_palette_dynamic_primary70 = 0x7f06019e;
   public static int m3_ref_palette_dynamic_primary80 = 0x7f06019f;
   public static int m3_ref_palette_dynamic_primary90 = 0x7f0601a0;
   public static int m3_ref_palette_dynamic_primary95 = 0x7f0601a1;
   public static int m3_ref_palette_dynamic_primary99 = 0x7f0601a2;
   public static int m3_ref_palette_dynamic_secondary0 = 0x7f0601a3;
   public static int m3_ref_palette_dynamic_secondary10 = 0x7f0601a4;
   public static int m3_ref_palette_dynamic_secondary100 = 0x7f0601a5;
   public static int m3_ref_palette_dynamic_secondary20 = 0x7f0601a6;
   public static int m3_ref_palette_dynamic_secondary30 = 0x7f0601a7;
   public static int m3_ref_palette_dynamic_secondary40 = 0x7f0601a8;
   public static int m3_ref_palette_dynamic_secondary50 = 0x7f0601a9;
   public static int m3_ref_palette_dynamic_secondary60 = 0x7f0601aa;
   public static int m3_ref_palette_dynamic_secondary70 = 0x7f0601ab;
   public static int m3_ref_palette_dynamic_secondary80 = 0x7f0601ac;
   public static int m3_ref_palette_dynamic_secondary90 = 0x7f0601ad;
   public static int m3_ref_palette_dynamic_secondary95 = 0x7f0601ae;
   public static int m3_ref_palette_dynamic_secondary99 = 0x7f0601af;
   public static int m3_ref_palette_dynamic_tertiary0 = 0x7f0601b0;
   public static int m3_ref_palette_dynamic_tertiary10 = 0x7f0601b1;
   public static int m3_ref_palette_dynamic_tertiary100 = 0x7f0601b2;
   public static int m3_ref_palette_dynamic_tertiary20 = 0x7f0601b3;
   public static int m3_ref_palette_dynamic_tertiary30 = 0x7f0601b4;
   public static int m3_ref_palette_dynamic_tertiary40 = 0x7f0601b5;
   public static int m3_ref_palette_dynamic_tertiary50 = 0x7f0601b6;
   public static int m3_ref_palette_dynamic_tertiary60 = 0x7f0601b7;
   public static int m3_ref_palette_dynamic_tertiary70 = 0x7f0601b8;
   public static int m3_ref_palette_dynamic_tertiary80 = 0x7f0601b9;
   public static int m3_ref_palette_dynamic_tertiary90 = 0x7f0601ba;
   public static int m3_ref_palette_dynamic_tertiary95 = 0x7f0601bb;
   public static int m3_ref_palette_dynamic_tertiary99 = 0x7f0601bc;
   /**
    * The non-dynamic tones add an error family, which sorts first because 'e' precedes 'n'. That
    * makes six families of 13, or 78 values from 0x7f0601bd to 0x7f06020a. With error placed ahead
    * of them, each shared family sits exactly 78 (0x4e) above its dynamic twin, which is the 65
    * dynamic tones plus error's 13. For example, dynamic_primary0 is 0x7f060196 and primary0 is
    * 0x7f0601e4.
    */
   public static int m3_ref_palette_error0 = 0x7f0601bd;
   public static int m3_ref_palette_error10 = 0x7f0601be;
   public static int m3_ref_palette_error100 = 0x7f0601bf;
   public static int m3_ref_palette_error20 = 0x7f0601c0;
   public static int m3_ref_palette_error30 = 0x7f0601c1;
   public static int m3_ref_palette_error40 = 0x7f0601c2;
   public static int m3_ref_palette_error50 = 0x7f0601c3;
   public static int m3_ref_palette_error60 = 0x7f0601c4;
   public static int m3_ref_palette_error70 = 0x7f0601c5;
   public static int m3_ref_palette_error80 = 0x7f0601c6;
   public static int m3_ref_palette_error90 = 0x7f0601c7;
   public static int m3_ref_palette_error95 = 0x7f0601c8;
   public static int m3_ref_palette_error99 = 0x7f0601c9;
   /**
    * neutral0 at 0x7f0601ca equals error0 at 0x7f0601bd plus 13, and it equals dynamic_neutral0 at
    * 0x7f06017c plus 78, which matches the shift given for the shared families.
    */
   public static int m3_ref_palette_neutral0 = 0x7f0601ca;
   public static int m3_ref_palette_neutral10 = 0x7f0601cb;
   public static int m3_ref_palette_neutral100 = 0x7f0601cc;
   public static int m3_ref_palette_neutral20 = 0x7f0601cd;
   public static int m3_ref_palette_neutral30 = 0x7f0601ce;
   public static int m3_ref_palette_neutral40 = 0x7f0601cf;
   public static int m3_ref_palette_neutral50 = 0x7f0601d0;
   public static int m3_ref_palette_neutral60 = 0x7f0601d1;
   public static int m3_ref_palette_neutral70 = 0x7f0601d2;
   public static int m3_ref_palette_neutral80 = 0x7f0601d3;
   public static int m3_ref_palette_neutral90 = 0x7f0601d4;
   public static int m3_ref_palette_neutral95 = 0x7f0601d5;
   public static int m3_ref_palette_neutral99 = 0x7f0601d6;
   public static int m3_ref_palette_neutral_variant0 = 0x7f0601d7;
   public static int m3_ref_palette_neutral_variant10 = 0x7f0601d8;
   public static int m3_ref_palette_neutral_variant100 = 0x7f0601d9;
   public static int m3_ref_palette_neutral_variant20 = 0x7f0601da;
   public static int m3_ref_palette_neutral_variant30 = 0x7f0601db;
   public static int m3_ref_palette_neutral_variant40 = 0x7f0601dc;
   public static int m3_ref_palette_neutral_variant50 = 0x7f0601dd;
   public static int m3_ref_palette_neutral_variant60 = 0x7f0601de;
   public static int m3_ref_palette_neutral_variant70 = 0x7f0601df;
   public static int m3_ref_palette_neutral_variant80 = 0x7f0601e0;
   public static int m3_ref_palette_neutral_variant90 = 0x7f0601e1;
   public static int m3_ref_palette_neutral_variant95 = 0x7f0601e2;
   public static int m3_ref_palette_neutral_variant99 = 0x7f0601e3;
   public static int m3_ref_palette_primary0 = 0x7f0601e4;
   public static int m3_ref_palette_primary10 = 0x7f0601e5;
   public static int m3_ref_palette_primary100 = 0x7f0601e6;
   public static int m3_ref_palette_primary20 = 0x7f0601e7;
   public static int m3_ref_palette_primary30 = 0x7f0601e8;
   public static int m3_ref_palette_primary40 = 0x7f0601e9;
   public static int m3_ref_palette_primary50 = 0x7f0601ea;
   public static int m3_ref_palette_primary60 = 0x7f0601eb;
   public static int m3_ref_palette_primary70 = 0x7f0601ec;
   public static int m3_ref_palette_primary80 = 0x7f0601ed;
   public static int m3_ref_palette_primary90 = 0x7f0601ee;
   public static int m3_ref_palette_primary95 = 0x7f0601ef;
   public static int m3_ref_palette_primary99 = 0x7f0601f0;
   public static int m3_ref_palette_secondary0 = 0x7f0601f1;
   public static int m3_ref_palette_secondary10 = 0x7f0601f2;
   public static int m3_ref_palette_secondary100 = 0x7f0601f3;
   public static int m3_ref_palette_secondary20 = 0x7f0601f4;
   public static int m3_ref_palette_secondary30 = 0x7f0601f5;
   public static int m3_ref_palette_secondary40 = 0x7f0601f6;
   public static int m3_ref_palette_secondary50 = 0x7f0601f7;
   public static int m3_ref_palette_secondary60 = 0x7f0601f8;
   public static int m3_ref_palette_secondary70 = 0x7f0601f9;
   public static int m3_ref_palette_secondary80 = 0x7f0601fa;
   public static int m3_ref_palette_secondary90 = 0x7f0601fb;
   public static int m3_ref_palette_secondary95 = 0x7f0601fc;
   public static int m3_ref_palette_secondary99 = 0x7f0601fd;
   /**
    * The tertiary family ends at 0x7f06020a, so m3_ref_palette_white follows at 0x7f06020b and
    * closes the palette block. The tertiary offset from the dynamic list is again 78:
    * dynamic_tertiary0 is 0x7f0601b0 and tertiary0 is 0x7f0601fe.
    */
   public static int m3_ref_palette_tertiary0 = 0x7f0601fe;
   public static int m3_ref_palette_tertiary10 = 0x7f0601ff;
   public static int m3_ref_palette_tertiary100 = 0x7f060200;
   public static int m3_ref_palette_tertiary20 = 0x7f060201;
   public static int m3_ref_palette_tertiary30 = 0x7f060202;
   public static int m3_ref_palette_tertiary40 = 0x7f060203;
   public static int m3_ref_palette_tertiary50 = 0x7f060204;
   public static int m3_ref_palette_tertiary60 = 0x7f060205;
   public static int m3_ref_palette_tertiary70 = 0x7f060206;
   public static int m3_ref_palette_tertiary80 = 0x7f060207;
   public static int m3_ref_palette_tertiary90 = 0x7f060208;
   public static int m3_ref_palette_tertiary95 = 0x7f060209;
   public static int m3_ref_palette_tertiary99 = 0x7f06020a;
   public static int m3_ref_palette_white = 0x7f06020b;
   /**
    * The names from here through m3_switch_track_tint (0x7f06020c to 0x7f060213) go back to
    * component names. They sit between the palette and the m3_sys_color_ sets only because "sel",
    * "sim", "sli" and "swi" all sort after "ref" and before "sys".
    */
   public static int m3_selection_control_ripple_color_selector = 0x7f06020c;
   public static int m3_simple_item_ripple_color = 0x7f06020d;
   public static int m3_slider_active_track_color = 0x7f06020e;
   public static int m3_slider_halo_color = 0x7f06020f;
   public static int m3_slider_inactive_track_color = 0x7f060210;
   public static int m3_slider_thumb_color = 0x7f060211;
   public static int m3_switch_thumb_tint = 0x7f060212;
   public static int m3_switch_track_tint = 0x7f060213;
   /**
    * There are four m3_sys_color_ sets: dark (26 names, 0x7f060214 to 0x7f06022d), dynamic_dark
    * (22), dynamic_light (22) and light (26). The dynamic sets hold every role except error,
    * error_container, on_error and on_error_container. So a caller that picks a set at run time
    * finds error roles only in the dark and light sets.
    */
   public static int m3_sys_color_dark_background = 0x7f060214;
   public static int m3_sys_color_dark_error = 0x7f060215;
   public static int m3_sys_color_dark_error_container = 0x7f060216;
   public static int m3_sys_color_dark_inverse_on_surface = 0x7f060217;
   public static int m3_sys_color_dark_inverse_primary = 0x7f060218;
   public static int m3_sys_color_dark_inverse_surface = 0x7f060219;
   public static int m3_sys_color_dark_on_background = 0x7f06021a;
   public static int m3_sys_color_dark_on_error = 0x7f06021b;
   public static int m3_sys_color_dark_on_error_container = 0x7f06021c;
   public static int m3_sys_color_dark_on_primary = 0x7f06021d;
   public static int m3_sys_color_dark_on_primary_container = 0x7f06021e;
   public static int m3_sys_color_dark_on_secondary = 0x7f06021f;
   public static int m3_sys_color_dark_on_secondary_container = 0x7f060220;
   public static int m3_sys_color_dark_on_surface = 0x7f060221;
   public static int m3_sys_color_dark_on_surface_variant = 0x7f060222;
   public static int m3_sys_color_dark_on_tertiary = 0x7f060223;
   public static int m3_sys_color_dark_on_tertiary_container = 0x7f060224;
   public static int m3_sys_color_dark_outline = 0x7f060225;
   public static int m3_sys_color_dark_primary = 0x7f060226;
   public static int m3_sys_color_dark_primary_container = 0x7f060227;
   public static int m3_sys_color_dark_secondary = 0x7f060228;
   public static int m3_sys_color_dark_secondary_container = 0x7f060229;
   public static int m3_sys_color_dark_surface = 0x7f06022a;
   public static int m3_sys_color_dark_surface_variant = 0x7f06022b;
   public static int m3_sys_color_dark_tertiary = 0x7f06022c;
   public static int m3_sys_color_dark_tertiary_container = 0x7f06022d;
   /**
    * The offset from dark to dynamic_dark changes with the role, because the four error names fall
    * between some roles only in the dark set. For background it is 26, from 0x7f060214 to
    * 0x7f06022e. For primary it is 22, from 0x7f060226 to 0x7f06023c.
    */
   public static int m3_sys_color_dynamic_dark_background = 0x7f06022e;
   public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f06022f;
   public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f060230;
   public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f060231;
   public static int m3_sys_color_dynamic_dark_on_background = 0x7f060232;
   public static int m3_sys_color_dynamic_dark_on_primary = 0x7f060233;
   public static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060234;
   public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f060235;
   public static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f060236;
   public static int m3_sys_color_dynamic_dark_on_surface = 0x7f060237;
   public static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f060238;
   public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060239;
   public static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f06023a;
   public static int m3_sys_color_dynamic_dark_outline = 0x7f06023b;
   public static int m3_sys_color_dynamic_dark_primary = 0x7f06023c;
   public static int m3_sys_color_dynamic_dark_primary_container = 0x7f06023d;
   public static int m3_sys_color_dynamic_dark_secondary = 0x7f06023e;
   public static int m3_sys_color_dynamic_dark_secondary_container = 0x7f06023f;
   public static int m3_sys_color_dynamic_dark_surface = 0x7f060240;
   public static int m3_sys_color_dynamic_dark_surface_variant = 0x7f060241;
   public static int m3_sys_color_dynamic_dark_tertiary = 0x7f060242;
   public static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060243;
   /**
    * dynamic_light matches dynamic_dark name for name, in the same order. So every role sits
    * exactly 22 values later: dynamic_dark_background is 0x7f06022e and dynamic_light_background
    * is 0x7f060244.
    */
   public static int m3_sys_color_dynamic_light_background = 0x7f060244;
   public static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f060245;
   public static int m3_sys_color_dynamic_light_inverse_primary = 0x7f060246;
   public static int m3_sys_color_dynamic_light_inverse_surface = 0x7f060247;
   public static int m3_sys_color_dynamic_light_on_background = 0x7f060248;
   public static int m3_sys_color_dynamic_light_on_primary = 0x7f060249;
   public static int m3_sys_color_dynamic_light_on_primary_container = 0x7f06024a;
   public static int m3_sys_color_dynamic_light_on_secondary = 0x7f06024b;
   public static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f06024c;
   public static int m3_sys_color_dynamic_light_on_surface = 0x7f06024d;
   public static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f06024e;
   public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f06024f;
   public static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060250;
   public static int m3_sys_color_dynamic_light_outline = 0x7f060251;
   public static int m3_sys_color_dynamic_light_primary = 0x7f060252;
   public static int m3_sys_color_dynamic_light_primary_container = 0x7f060253;
   public static int m3_sys_color_dynamic_light_secondary = 0x7f060254;
   public static int m3_sys_color_dynamic_light_secondary_container = 0x7f060255;
   public static int m3_sys_color_dynamic_light_surface = 0x7f060256;
   public static int m3_sys_color_dynamic_light_surface_variant = 0x7f060257;
   public static int m3_sys_color_dynamic_light_tertiary = 0x7f060258;
   public static int m3_sys_color_dynamic_light_tertiary_container = 0x7f060259;
   /**
    * light matches dark member for member, and every role sits 70 values higher, which is 26 plus
    * 22 plus 22 for the three sets in between. For example, dark_background is 0x7f060214 and
    * light_background is 0x7f06025a, a difference of 0x46.
    */
   public static int m3_sys_color_light_background = 0x7f06025a;
   public static int m3_sys_color_light_error = 0x7f06025b;
   public static int m3_sys_color_light_error_container = 0x7f06025c;
   public static int m3_sys_color_light_inverse_on_surface = 0x7f06025d;
   public static int m3_sys_color_light_inverse_primary = 0x7f06025e;
   public static int m3_sys_color_light_inverse_surface = 0x7f06025f;
   public static int m3_sys_color_light_on_background = 0x7f060260;
   public static int m3_sys_color_light_on_error = 0x7f060261;
   public static int m3_sys_color_light_on_error_container = 0x7f060262;
   public static int m3_sys_color_light_on_primary = 0x7f060263;
   public static int m3_sys_color_light_on_primary_container = 0x7f060264;
   public static int m3_sys_color_light_on_secondary = 0x7f060265;
   public static int m3_sys_color_light_on_secondary_container = 0x7f060266;
   public static int m3_sys_color_light_on_surface = 0x7f060267;
   public static int m3_sys_color_light_on_surface_variant = 0x7f060268;
   public static int m3_sys_color_light_on_tertiary = 0x7f060269;
   public static int m3_sys_color_light_on_tertiary_container = 0x7f06026a;
   public static int m3_sys_color_light_outline = 0x7f06026b;
   public static int m3_sys_color_light_primary = 0x7f06026c;
   public static int m3_sys_color_light_primary_container = 0x7f06026d;
   public static int m3_sys_color_light_secondary = 0x7f06026e;
   public static int m3_sys_color_light_secondary_container = 0x7f06026f;
   public static int m3_sys_color_light_surface = 0x7f060270;
   public static int m3_sys_color_light_surface_variant = 0x7f060271;
   public static int m3_sys_color_light_tertiary = 0x7f060272;
   public static int m3_sys_color_light_tertiary_container = 0x7f060273;
   public static int m3_tabs_icon_color = 0x7f060274;
   public static int m3_tabs_ripple_color = 0x7f060275;
   public static int m3_text_button_background_color_selector = 0x7f060276;
   public static int m3_text_button_foreground_color_selector = 0x7f060277;
   public static int m3_text_button_ripple_color_selector = 0x7f060278;
   public static int m3_textfield_filled_background_color = 0x7f060279;
   public static int m3_textfield_indicator_text_color = 0x7f06027a;
   public static int m3_textfield_input_text_color = 0x7f06027b;
   public static int m3_textfield_label_color = 0x7f06027c;
   public static int m3_textfield_stroke_color = 0x7f06027d;
   /**
    * The m3_timepicker_ names (ten, 0x7f06027e to 0x7f060287) and the material_timepicker_ names
    * (five, 0x7f0602ef to 0x7f0602f3) share only one identical suffix, clock_text_color, held at
    * 0x7f060281 and 0x7f0602f1. Names such as button_background_color and button_background differ
    * in name as well as in value.
    */
   public static int m3_timepicker_button_background_color = 0x7f06027e;
   public static int m3_timepicker_button_ripple_color = 0x7f06027f;
   public static int m3_timepicker_button_text_color = 0x7f060280;
   public static int m3_timepicker_clock_text_color = 0x7f060281;
   public static int m3_timepicker_display_background_color = 0x7f060282;
   public static int m3_timepicker_display_ripple_color = 0x7f060283;
   public static int m3_timepicker_display_stroke_color = 0x7f060284;
   public static int m3_timepicker_display_text_color = 0x7f060285;
   public static int m3_timepicker_secondary_text_button_ripple_color = 0x7f060286;
   public static int m3_timepicker_secondary_text_button_text_color = 0x7f060287;
   public static int m3_tonal_button_ripple_color_selector = 0x7f060288;
   /**
    * The material_ run does not begin at 0x7f060289, one past the m3_ run's end at 0x7f060288. Its
    * first two names, 0x7f06028f and 0x7f060292, are also not consecutive. The values 0x7f060289
    * to 0x7f06028e, 0x7f060290 and 0x7f060291 are held by no field in this class.
    */
   public static int material_cursor_color = 0x7f06028f;
   public static int material_divider_color = 0x7f060292;
   /**
    * material_dynamic_ repeats the five dynamic families and the 13-suffix order of
    * m3_ref_palette_dynamic_, running from 0x7f060293 to 0x7f0602d3 with no break. Each tone here
    * is 0x117, or 279, above its m3_ref_palette_dynamic_ twin. For example, neutral0 is 0x7f060293
    * here and 0x7f06017c there, and tertiary99 is 0x7f0602d3 here and 0x7f0601bc there.
    */
   public static int material_dynamic_neutral0 = 0x7f060293;
   public static int material_dynamic_neutral10 = 0x7f060294;
   public static int material_dynamic_neutral100 = 0x7f060295;
   public static int material_dynamic_neutral20 = 0x7f060296;
   public static int material_dynamic_neutral30 = 0x7f060297;
   public static int material_dynamic_neutral40 = 0x7f060298;
   public static int material_dynamic_neutral50 = 0x7f060299;
   public static int material_dynamic_neutral60 = 0x7f06029a;
   public static int material_dynamic_neutral70 = 0x7f06029b;
   public static int material_dynamic_neutral80 = 0x7f06029c;
   public static int material_dynamic_neutral90 = 0x7f06029d;
   public static int material_dynamic_neutral95 = 0x7f06029e;
   public static int material_dynamic_neutral99 = 0x7f06029f;
   public static int material_dynamic_neutral_variant0 = 0x7f0602a0;
   public static int material_dynamic_neutral_variant10 = 0x7f0602a1;
   public static int material_dynamic_neutral_variant100 = 0x7f0602a2;
   public static int material_dynamic_neutral_variant20 = 0x7f0602a3;
   public static int material_dynamic_neutral_variant30 = 0x7f0602a4;
   public static int material_dynamic_neutral_variant40 = 0x7f0602a5;
   public static int material_dynamic_neutral_variant50 = 0x7f0602a6;
   public static int material_dynamic_neutral_variant60 = 0x7f0602a7;
   public static int material_dynamic_neutral_variant70 = 0x7f0602a8;
   public static int material_dynamic_neutral_variant80 = 0x7f0602a9;
   public static int material_dynamic_neutral_variant90 = 0x7f0602aa;
   public static int material_dynamic_neutral_variant95 = 0x7f0602ab;
   public static int material_dynamic_neutral_variant99 = 0x7f0602ac;
   public static int material_dynamic_primary0 = 0x7f0602ad;
   public static int material_dynamic_primary10 = 0x7f0602ae;
   public static int material_dynamic_primary100 = 0x7f0602af;
   public static int material_dynamic_primary20 = 0x7f0602b0;
   public static int material_dynamic_primary30 = 0x7f0602b1;
   public static int material_dynamic_primary40 = 0x7f0602b2;
   public static int material_dynamic_primary50 = 0x7f0602b3;
   public static int material_dynamic_primary60 = 0x7f0602b4;
   public static int material_dynamic_primary70 = 0x7f0602b5;
   public static int material_dynamic_primary80 = 0x7f0602b6;
   public static int material_dynamic_primary90 = 0x7f0602b7;
   public static int material_dynamic_primary95 = 0x7f0602b8;
   public static int material_dynamic_primary99 = 0x7f0602b9;
   public static int material_dynamic_secondary0 = 0x7f0602ba;
   public static int material_dynamic_secondary10 = 0x7f0602bb;
   public static int material_dynamic_secondary100 = 0x7f0602bc;
   public static int material_dynamic_secondary20 = 0x7f0602bd;
   public static int material_dynamic_secondary30 = 0x7f0602be;
   public static int material_dynamic_secondary40 = 0x7f0602bf;
   public static int material_dynamic_secondary50 = 0x7f0602c0;
   public static int material_dynamic_secondary60 = 0x7f0602c1;
   public static int material_dynamic_secondary70 = 0x7f0602c2;
   public static int material_dynamic_secondary80 = 0x7f0602c3;
   public static int material_dynamic_secondary90 = 0x7f0602c4;
   public static int material_dynamic_secondary95 = 0x7f0602c5;
   public static int material_dynamic_secondary99 = 0x7f0602c6;
   public static int material_dynamic_tertiary0 = 0x7f0602c7;
   public static int material_dynamic_tertiary10 = 0x7f0602c8;
   public static int material_dynamic_tertiary100 = 0x7f0602c9;
   public static int material_dynamic_tertiary20 = 0x7f0602ca;
   public static int material_dynamic_tertiary30 = 0x7f0602cb;
   public static int material_dynamic_tertiary40 = 0x7f0602cc;
   public static int material_dynamic_tertiary50 = 0x7f0602cd;
   public static int material_dynamic_tertiary60 = 0x7f0602ce;
   public static int material_dynamic_tertiary70 = 0x7f0602cf;
   public static int material_dynamic_tertiary80 = 0x7f0602d0;
   public static int material_dynamic_tertiary90 = 0x7f0602d1;
   public static int material_dynamic_tertiary95 = 0x7f0602d2;
   public static int material_dynamic_tertiary99 = 0x7f0602d3;
   /**
    * The four material_harmonized_color_ names start at 0x7f0602db, after 0x7f0602d4 to
    * 0x7f0602da, which no field holds. From here the values run unbroken to
    * material_timepicker_modebutton_tint at 0x7f0602f3, 25 names in all.
    */
   public static int material_harmonized_color_error = 0x7f0602db;
   public static int material_harmonized_color_error_container = 0x7f0602dc;
   public static int material_harmonized_color_on_error = 0x7f0602dd;
   public static int material_harmonized_color_on_error_container = 0x7f0602de;
   /**
    * The nine material_on_ names are three bases (background, primary, surface) times three
    * endings (disabled, emphasis_high_type, emphasis_medium), at 0x7f0602df to 0x7f0602e7. Within
    * each base, disabled comes first because 'd' precedes 'e'. material_on_surface_stroke at
    * 0x7f0602e8 extends only the surface base.
    */
   public static int material_on_background_disabled = 0x7f0602df;
   public static int material_on_background_emphasis_high_type = 0x7f0602e0;
   public static int material_on_background_emphasis_medium = 0x7f0602e1;
   public static int material_on_primary_disabled = 0x7f0602e2;
   public static int material_on_primary_emphasis_high_type = 0x7f0602e3;
   public static int material_on_primary_emphasis_medium = 0x7f0602e4;
   public static int material_on_surface_disabled = 0x7f0602e5;
   public static int material_on_surface_emphasis_high_type = 0x7f0602e6;
   public static int material_on_surface_emphasis_medium = 0x7f0602e7;
   public static int material_on_surface_stroke = 0x7f0602e8;
   /**
    * The six material_slider_ names (0x7f0602e9 to 0x7f0602ee) cover the four m3_slider_ roles at
    * 0x7f06020e to 0x7f060211, which are active_track, halo, inactive_track and thumb. They also
    * add active and inactive tick-mark names that the m3_ list does not have.
    */
   public static int material_slider_active_tick_marks_color = 0x7f0602e9;
   public static int material_slider_active_track_color = 0x7f0602ea;
   public static int material_slider_halo_color = 0x7f0602eb;
   public static int material_slider_inactive_tick_marks_color = 0x7f0602ec;
   public static int material_slider_inactive_track_color = 0x7f0602ed;
   public static int material_slider_thumb_color = 0x7f0602ee;
   public static int material_timepicker_button_background = 0x7f0602ef;
   public static int material_timepicker_button_stroke = 0x7f0602f0;
   public static int material_timepicker_clock_text_color = 0x7f0602f1;
   public static int material_timepicker_clockface = 0x7f0602f2;
   public static int material_timepicker_modebutton_tint = 0x7f0602f3;
   /**
    * The mtrl_ run holds 47 names from 0x7f0602f9 to 0x7f060327 with no break (0x2e, or 46, plus
    * one). It leaves 0x7f0602f4 to 0x7f0602f8, after the material_ run, held by no field.
    */
   public static int mtrl_btn_bg_color_selector = 0x7f0602f9;
   public static int mtrl_btn_ripple_color = 0x7f0602fa;
   public static int mtrl_btn_stroke_color_selector = 0x7f0602fb;
   public static int mtrl_btn_text_btn_bg_color_selector = 0x7f0602fc;
   public static int mtrl_btn_text_btn_ripple_color = 0x7f0602fd;
   public static int mtrl_btn_text_color_selector = 0x7f0602fe;
   public static int mtrl_calendar_item_stroke_color = 0x7f0602ff;
   public static int mtrl_calendar_selected_range = 0x7f060300;
   public static int mtrl_card_view_foreground = 0x7f060301;
   public static int mtrl_card_view_ripple = 0x7f060302;
   public static int mtrl_chip_background_color = 0x7f060303;
   public static int mtrl_chip_close_icon_tint = 0x7f060304;
   public static int mtrl_chip_surface_color = 0x7f060305;
   public static int mtrl_chip_text_color = 0x7f060306;
   public static int mtrl_choice_chip_background_color = 0x7f060307;
   public static int mtrl_choice_chip_ripple_color = 0x7f060308;
   public static int mtrl_choice_chip_text_color = 0x7f060309;
   /**
    * mtrl_error at 0x7f06030a and design_error at 0x7f06008b are separate values, so a comparison
    * against one never matches the other.
    */
   public static int mtrl_error = 0x7f06030a;
   public static int mtrl_fab_bg_color_selector = 0x7f06030b;
   public static int mtrl_fab_icon_text_color_selector = 0x7f06030c;
   public static int mtrl_fab_ripple_color = 0x7f06030d;
   public static int mtrl_filled_background_color = 0x7f06030e;
   public static int mtrl_filled_icon_tint = 0x7f06030f;
   public static int mtrl_filled_stroke_color = 0x7f060310;
   public static int mtrl_indicator_text_color = 0x7f060311;
   public static int mtrl_navigation_bar_colored_item_tint = 0x7f060312;
   public static int mtrl_navigation_bar_colored_ripple_color = 0x7f060313;
   public static int mtrl_navigation_bar_item_tint = 0x7f060314;
   public static int mtrl_navigation_bar_ripple_color = 0x7f060315;
   public static int mtrl_navigation_item_background_color = 0x7f060316;
   public static int mtrl_navigation_item_icon_tint = 0x7f060317;
   public static int mtrl_navigation_item_text_color = 0x7f060318;
   public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f060319;
   public static int mtrl_on_surface_ripple_color = 0x7f06031a;
   public static int mtrl_outlined_icon_tint = 0x7f06031b;
   public static int mtrl_outlined_stroke_color = 0x7f06031c;
   public static int mtrl_popupmenu_overlay_color = 0x7f06031d;
   public static int mtrl_scrim_color = 0x7f06031e;
   public static int mtrl_switch_thumb_icon_tint = 0x7f06031f;
   public static int mtrl_switch_thumb_tint = 0x7f060320;
   public static int mtrl_switch_track_decoration_tint = 0x7f060321;
   public static int mtrl_switch_track_tint = 0x7f060322;
   public static int mtrl_text_btn_text_color_selector = 0x7f060323;
   /**
    * The four mtrl_textinput_ names take consecutive values, 0x7f060324 to 0x7f060327.
    * disabled_color sorts between default_box_stroke_color and focused_box_stroke_color, so the
    * three box-stroke values are not adjacent to one another.
    */
   public static int mtrl_textinput_default_box_stroke_color = 0x7f060324;
   public static int mtrl_textinput_disabled_color = 0x7f060325;
   public static int mtrl_textinput_focused_box_stroke_color = 0x7f060326;
   public static int mtrl_textinput_hovered_box_stroke_color = 0x7f060327;
   /**
    * The sesl_ names fall into seven separate runs between 0x7f060376 and 0x7f0604fd. The two
    * sesl_badge_ names hold 0x7f060376 and 0x7f060377, and the values 0x7f060378 to 0x7f06037e
    * before sesl_bottom_nav_color_dark are held by no field. The run starts 0x4f, or 79, past the
    * mtrl_ run's end at 0x7f060327.
    */
   public static int sesl_badge_background_color = 0x7f060376;
   public static int sesl_badge_text_color = 0x7f060377;
   /**
    * The sesl_bottom_nav_ names (nine, 0x7f06037f to 0x7f060387) and the sesl_navbar_ names (nine,
    * 0x7f060429 to 0x7f060431) share the same suffixes in the same order. So each pair differs by
    * 0xaa, or 170: for example, color_dark is 0x7f06037f here and 0x7f060429 there. "color_dark"
    * sorts before "colored" because '_' precedes 'e'.
    */
   public static int sesl_bottom_nav_color_dark = 0x7f06037f;
   public static int sesl_bottom_nav_color_light = 0x7f060380;
   public static int sesl_bottom_nav_colored_item_tint = 0x7f060381;
   public static int sesl_bottom_nav_colored_ripple_color = 0x7f060382;
   public static int sesl_bottom_nav_icon_color_dark = 0x7f060383;
   public static int sesl_bottom_nav_icon_color_light = 0x7f060384;
   public static int sesl_bottom_nav_ripple_color = 0x7f060385;
   public static int sesl_bottom_nav_text_color_dark = 0x7f060386;
   public static int sesl_bottom_nav_text_color_light = 0x7f060387;
   /**
    * sesl_bottom_navigation_ has 13 names (0x7f060388 to 0x7f060394), and sesl_navigation_bar_ has
    * 11 (0x7f060432 to 0x7f06043c). ripple_dark and shadow_color appear only in this list. So the
    * offset between the two lists slips after those names: background_dark differs by 0xaa (0x388
    * to 0x432), while text_light differs by 0xa8 (0x392 to 0x43a).
    */
   public static int sesl_bottom_navigation_background_dark = 0x7f060388;
   public static int sesl_bottom_navigation_background_light = 0x7f060389;
   public static int sesl_bottom_navigation_icon_dark = 0x7f06038a;
   public static int sesl_bottom_navigation_icon_light = 0x7f06038b;
   public static int sesl_bottom_navigation_ripple_dark = 0x7f06038c;
   public static int sesl_bottom_navigation_ripple_light = 0x7f06038d;
   public static int sesl_bottom_navigation_shadow_color = 0x7f06038e;
   public static int sesl_bottom_navigation_text_dark = 0x7f06038f;
   public static int sesl_bottom_navigation_text_disable_dark = 0x7f060390;
   public static int sesl_bottom_navigation_text_disable_light = 0x7f060391;
   public static int sesl_bottom_navigation_text_light = 0x7f060392;
   public static int sesl_bottom_navigation_text_text_dark = 0x7f060393;
   public static int sesl_bottom_navigation_text_text_light = 0x7f060394;
   /**
    * These two sesl_design_snackbar_ names hold 0x7f0603bb and 0x7f0603bc.
    * design_snackbar_background_color at 0x7f060094 and sesl_snackbar_action_ripple_color at
    * 0x7f06049c are different fields that sort far away, so related names are not close in value.
    */
   public static int sesl_design_snackbar_action_text_color = 0x7f0603bb;
   public static int sesl_design_snackbar_text_color = 0x7f0603bc;
   /**
    * The navbar names run straight into the navigation_bar names without a break, 20 values from
    * 0x7f060429 to 0x7f06043c, because "navb" sorts just before "navi".
    */
   public static int sesl_navbar_color_dark = 0x7f060429;
   public static int sesl_navbar_color_light = 0x7f06042a;
   public static int sesl_navbar_colored_item_tint = 0x7f06042b;
   public static int sesl_navbar_colored_ripple_color = 0x7f06042c;
   public static int sesl_navbar_icon_color_dark = 0x7f06042d;
   public static int sesl_navbar_icon_color_light = 0x7f06042e;
   public static int sesl_navbar_ripple_color = 0x7f06042f;
   public static int sesl_navbar_text_color_dark = 0x7f060430;
   public static int sesl_navbar_text_color_light = 0x7f060431;
   public static int sesl_navigation_bar_background_dark = 0x7f060432;
   public static int sesl_navigation_bar_background_light = 0x7f060433;
   public static int sesl_navigation_bar_icon_dark = 0x7f060434;
   public static int sesl_navigation_bar_icon_light = 0x7f060435;
   public static int sesl_navigation_bar_ripple_light = 0x7f060436;
   public static int sesl_navigation_bar_text_dark = 0x7f060437;
   public static int sesl_navigation_bar_text_disable_dark = 0x7f060438;
   public static int sesl_navigation_bar_text_disable_light = 0x7f060439;
   public static int sesl_navigation_bar_text_light = 0x7f06043a;
   public static int sesl_navigation_bar_text_text_dark = 0x7f06043b;
   public static int sesl_navigation_bar_text_text_light = 0x7f06043c;
   /**
    * This name stands alone at 0x7f06049c. No field in this class holds 0x7f06043d to 0x7f06049b
    * or 0x7f06049d to 0x7f0604cb.
    */
   public static int sesl_snackbar_action_ripple_color = 0x7f06049c;
   /**
    * sesl_tablayout_ and sesl_tabs_ form one unbroken run of 37 values, 0x7f0604cc to 0x7f0604f0.
    * Many tablayout names come as a plain name and its _dark twin in adjacent values. For example,
    * main_tab_indicator_color is 0x7f0604cc and main_tab_indicator_color_dark is 0x7f0604cd.
    */
   public static int sesl_tablayout_main_tab_indicator_color = 0x7f0604cc;
   public static int sesl_tablayout_main_tab_indicator_color_dark = 0x7f0604cd;
   public static int sesl_tablayout_selected_indicator_color = 0x7f0604ce;
   public static int sesl_tablayout_selected_indicator_color_dark = 0x7f0604cf;
   public static int sesl_tablayout_selected_text_color = 0x7f0604d0;
   public static int sesl_tablayout_selected_text_color_dark = 0x7f0604d1;
   public static int sesl_tablayout_subtab_background_stroke_color_dark = 0x7f0604d2;
   public static int sesl_tablayout_subtab_background_stroke_color_light = 0x7f0604d3;
   public static int sesl_tablayout_subtab_indicator_background = 0x7f0604d4;
   public static int sesl_tablayout_subtab_indicator_background_dark = 0x7f0604d5;
   public static int sesl_tablayout_subtab_sub_text_color_dark = 0x7f0604d6;
   public static int sesl_tablayout_subtab_sub_text_color_default = 0x7f0604d7;
   public static int sesl_tablayout_subtab_sub_text_color_default_dark = 0x7f0604d8;
   /**
    * The sub_text disabled name at 0x7f0604d9 has no _dark twin, while subtab_text_color_disabled
    * at 0x7f0604e0 does, at 0x7f0604e1. So code that builds the dark variant of a name has to
    * confirm that such a field exists.
    */
   public static int sesl_tablayout_subtab_sub_text_color_disabled = 0x7f0604d9;
   public static int sesl_tablayout_subtab_sub_text_color_light = 0x7f0604da;
   public static int sesl_tablayout_subtab_sub_text_color_selected = 0x7f0604db;
   public static int sesl_tablayout_subtab_sub_text_color_selected_dark = 0x7f0604dc;
   public static int sesl_tablayout_subtab_text_color_dark = 0x7f0604dd;
   public static int sesl_tablayout_subtab_text_color_default = 0x7f0604de;
   public static int sesl_tablayout_subtab_text_color_default_dark = 0x7f0604df;
   public static int sesl_tablayout_subtab_text_color_disabled = 0x7f0604e0;
   public static int sesl_tablayout_subtab_text_color_disabled_dark = 0x7f0604e1;
   public static int sesl_tablayout_subtab_text_color_light = 0x7f0604e2;
   public static int sesl_tablayout_subtab_text_color_selected = 0x7f0604e3;
   public static int sesl_tablayout_subtab_text_color_selected_dark = 0x7f0604e4;
   public static int sesl_tablayout_text_color = 0x7f0604e5;
   public static int sesl_tablayout_text_color_dark = 0x7f0604e6;
   public static int sesl_tablayout_text_color_default = 0x7f0604e7;
   public static int sesl_tablayout_text_color_default_dark = 0x7f0604e8;
   public static int sesl_tablayout_text_color_disabled = 0x7f0604e9;
   public static int sesl_tablayout_text_color_disabled_dark = 0x7f0604ea;
   public static int sesl_tablayout_text_color_selected = 0x7f0604eb;
   public static int sesl_tablayout_text_color_selected_dark = 0x7f0604ec;
   /**
    * The four sesl_tabs_ names (0x7f0604ed to 0x7f0604f0) follow tablayout because "tabs" sorts
    * after "tabl". The _colored icon selector at 0x7f0604ef sits right after the plain selector at
    * 0x7f0604ee.
    */
   public static int sesl_tabs_colored_ripple_color = 0x7f0604ed;
   public static int sesl_tabs_icon_color_selector = 0x7f0604ee;
   public static int sesl_tabs_icon_color_selector_colored = 0x7f0604ef;
   public static int sesl_tabs_ripple_color = 0x7f0604f0;
   /**
    * Highest value in the class, 0x7f0604fd, which is 13 past sesl_tabs_ripple_color at
    * 0x7f0604f0. The class spans 0x7f060070 to 0x7f0604fd with 588 fields. A new field whose value
    * falls outside that span keeps names and values in the same order only if its name also sorts
    * before design_box_stroke_color or after this one.
    */
   public static int sesl_text_input_layout_hint_text_color = 0x7f0604fd;
}
