/*
 * Defines a fixed table of named int constants that other code reads by static field access
 * instead of holding the numbers itself. The class keeps no state and runs no logic. Each field is
 * static final with a literal initializer, so Java treats it as a compile-time constant. Any class
 * that reads one embeds the number when that class is compiled. Values share the prefix 0x7f06 and
 * rise by exactly one from each entry to the next, in the same order as the names are listed, so a
 * value follows from a name's position in the list.
 */
package com.rennonix.hailive;

/**
 * Entries follow plain character-code order of their names. Upper-case letters (65–90) sort before
 * '_' (95), which sorts before lower-case letters (97–122), and a name that is a prefix of another
 * comes first. So every Grey_ name precedes the abc_ names, because 'G' is below 'a'. Values track
 * this position, not meaning. A field inserted by that rule would push each later value up by one,
 * and classes compiled against the old numbers would keep the stale ones until rebuilt.
 */
public final class R$color {
    /**
     * Holds the lowest value, 0x7f060000. The field n lines further down holds 0x7f060000 + n; for
     * example, Grey_50, four lines down, holds 0x7f060004. Being compile-time constants, any of
     * these may serve as a case label in a switch over an int. Since no two values are equal, such
     * a switch gets no duplicate labels from this table.
     */
    public static final int Grey_100 = 0x7f060000;
    public static final int Grey_200 = 0x7f060001;
    public static final int Grey_300 = 0x7f060002;
    public static final int Grey_400 = 0x7f060003;
    /**
     * Grey_50 lands between Grey_400 and Grey_500 because names compare character by character. At
     * the sixth character, '5' is above '4', so it follows Grey_400. Grey_50 is a prefix of
     * Grey_500, so the shorter name comes first. Its value 0x7f060004 therefore sits between
     * 0x7f060003 and 0x7f060005, not before Grey_100 as a numeric order would put it.
     */
    public static final int Grey_50 = 0x7f060004;
    public static final int Grey_500 = 0x7f060005;
    public static final int Grey_600 = 0x7f060006;
    public static final int Grey_700 = 0x7f060007;
    public static final int Grey_800 = 0x7f060008;
    public static final int Grey_900 = 0x7f060009;
    /**
     * Names with the abc_ prefix run from here to abc_tint_switch_track at 0x7f060022, a
     * contiguous run of 25 values. They follow the Grey_ block directly because no name in the
     * list starts with a character that sorts between upper-case 'G' and lower-case 'a'.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000a;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06000b;
    public static final int abc_btn_colored_borderless_text_material = 0x7f06000c;
    public static final int abc_btn_colored_text_material = 0x7f06000d;
    public static final int abc_color_highlight_material = 0x7f06000e;
    public static final int abc_decor_view_status_guard = 0x7f06000f;
    public static final int abc_decor_view_status_guard_light = 0x7f060010;
    public static final int abc_hint_foreground_material_dark = 0x7f060011;
    public static final int abc_hint_foreground_material_light = 0x7f060012;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060013;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060014;
    public static final int abc_primary_text_material_dark = 0x7f060015;
    public static final int abc_primary_text_material_light = 0x7f060016;
    /**
     * abc_search_url_text precedes its _normal, _pressed and _selected variants by the prefix
     * rule. Those three then order by their first differing letters, n < p < s, giving four
     * consecutive values, 0x7f060017 through 0x7f06001a.
     */
    public static final int abc_search_url_text = 0x7f060017;
    public static final int abc_search_url_text_normal = 0x7f060018;
    public static final int abc_search_url_text_pressed = 0x7f060019;
    public static final int abc_search_url_text_selected = 0x7f06001a;
    public static final int abc_secondary_text_material_dark = 0x7f06001b;
    public static final int abc_secondary_text_material_light = 0x7f06001c;
    public static final int abc_tint_btn_checkable = 0x7f06001d;
    public static final int abc_tint_default = 0x7f06001e;
    public static final int abc_tint_edittext = 0x7f06001f;
    public static final int abc_tint_seek_thumb = 0x7f060020;
    public static final int abc_tint_spinner = 0x7f060021;
    public static final int abc_tint_switch_track = 0x7f060022;
    /**
     * accent_ entries follow the abc_ block because their second letters compare as 'b' below 'c'.
     * Here and in each later *_dark / *_light pair, dark comes first because 'd' sorts below 'l',
     * so dark always holds the smaller value by one, as with 0x7f060023 against 0x7f060024.
     */
    public static final int accent_material_dark = 0x7f060023;
    public static final int accent_material_light = 0x7f060024;
    /**
     * The _default / _pressed suffix pair orders by 'd' below 'p', so the default entry holds
     * 0x7f060025 and the pressed entry 0x7f060026.
     */
    public static final int accept_btn_default = 0x7f060025;
    public static final int accept_btn_pressed = 0x7f060026;
    public static final int action_bar_txt_color = 0x7f060027;
    public static final int actionbar_pres_color = 0x7f060028;
    public static final int all_members_bg_color = 0x7f060029;
    /**
     * The two androidx_core_ fields fall between all_members_bg_color and applyColor. At the
     * second character, 'n' sorts between 'l' and 'p', so they take 0x7f06002a and 0x7f06002b.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06002a;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06002b;
    /**
     * applyColor and backgroundColor use camel case where most neighbours use underscores. Both
     * styles are legal identifiers, but the style changes where a name sorts. backgroundColor
     * precedes background_floating_material_dark because, after the shared prefix, upper-case 'C'
     * (67) is below '_' (95).
     */
    public static final int applyColor = 0x7f06002c;
    public static final int backgroundColor = 0x7f06002d;
    public static final int background_floating_material_dark = 0x7f06002e;
    public static final int background_floating_material_light = 0x7f06002f;
    public static final int background_material_dark = 0x7f060030;
    public static final int background_material_light = 0x7f060031;
    public static final int bantouming = 0x7f060032;
    public static final int bg_edittext_color = 0x7f060033;
    public static final int bg_horizontal_btn_normal = 0x7f060034;
    public static final int bg_horizontal_btn_selected = 0x7f060035;
    public static final int bg_horizontal_line_color = 0x7f060036;
    public static final int bg_indicator_point_normal = 0x7f060037;
    public static final int bg_indicator_point_selected = 0x7f060038;
    /**
     * black precedes black1 and black2 because a name that is a prefix of another sorts first. The
     * digits then order the remaining two, so the three values step by one from 0x7f060039 to
     * 0x7f06003b.
     */
    public static final int black = 0x7f060039;
    public static final int black1 = 0x7f06003a;
    public static final int black2 = 0x7f06003b;
    public static final int blue = 0x7f06003c;
    /**
     * The blue_btn_ names sort after plain blue by the prefix rule. Among them, cannot_pressed,
     * normal, pressed, text_70 and text_press follow their first differing characters, giving
     * 0x7f06003d through 0x7f060041.
     */
    public static final int blue_btn_cannot_pressed = 0x7f06003d;
    public static final int blue_btn_normal = 0x7f06003e;
    public static final int blue_btn_pressed = 0x7f06003f;
    public static final int blue_btn_text_70 = 0x7f060040;
    public static final int blue_btn_text_press = 0x7f060041;
    public static final int bottom_container_bg = 0x7f060042;
    /**
     * bright_foreground_disabled_ and bright_foreground_inverse_ precede
     * bright_foreground_material_ because 'd' and 'i' are below 'm'. Each dark/light pair still
     * keeps dark first, so these six names occupy 0x7f060043 to 0x7f060048 in that order.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060043;
    public static final int bright_foreground_disabled_material_light = 0x7f060044;
    public static final int bright_foreground_inverse_material_dark = 0x7f060045;
    public static final int bright_foreground_inverse_material_light = 0x7f060046;
    public static final int bright_foreground_material_dark = 0x7f060047;
    public static final int bright_foreground_material_light = 0x7f060048;
    public static final int btn_bg = 0x7f060049;
    public static final int btn_send_textcolor = 0x7f06004a;
    public static final int button_material_dark = 0x7f06004b;
    public static final int button_material_light = 0x7f06004c;
    public static final int button_no_click = 0x7f06004d;
    public static final int button_press = 0x7f06004e;
    public static final int cardview_dark_background = 0x7f06004f;
    public static final int cardview_light_background = 0x7f060050;
    public static final int cardview_shadow_end_color = 0x7f060051;
    public static final int cardview_shadow_start_color = 0x7f060052;
    public static final int chat_detail_item_hit_color = 0x7f060053;
    public static final int chat_item_file_size = 0x7f060054;
    public static final int chat_text_color = 0x7f060055;
    public static final int checkbox_themeable_attribute_color = 0x7f060056;
    /**
     * colorAccent, colorBlack_Three, colorPrimary and colorPrimaryDark precede every color_ entry.
     * After the shared prefix "color", an upper-case letter sorts below '_'. colorPrimary comes
     * before colorPrimaryDark by the prefix rule, taking 0x7f060059 and 0x7f06005a.
     */
    public static final int colorAccent = 0x7f060057;
    public static final int colorBlack_Three = 0x7f060058;
    public static final int colorPrimary = 0x7f060059;
    public static final int colorPrimaryDark = 0x7f06005a;
    public static final int color_activity_blue_bg = 0x7f06005b;
    public static final int color_b3b3b3 = 0x7f06005c;
    public static final int color_black_333333 = 0x7f06005d;
    public static final int color_gray_d9d9d9 = 0x7f06005e;
    public static final int color_green_text_view_selector = 0x7f06005f;
    public static final int color_grey_999999 = 0x7f060060;
    public static final int color_grey_eaeaea = 0x7f060061;
    public static final int color_line_border = 0x7f060062;
    public static final int color_picker_preview_selector = 0x7f060063;
    public static final int color_split_line_d9d9d9 = 0x7f060064;
    /**
     * The eleven common_ entries that start here form one contiguous run, 0x7f060065 through
     * 0x7f06006f. Within it, the _dark names precede the _light names, and a bare name precedes
     * its suffixed variants, for the same ordering reasons as above.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f060065;
    public static final int common_google_signin_btn_text_dark_default = 0x7f060066;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f060067;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f060068;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f060069;
    public static final int common_google_signin_btn_text_light = 0x7f06006a;
    public static final int common_google_signin_btn_text_light_default = 0x7f06006b;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f06006c;
    public static final int common_google_signin_btn_text_light_focused = 0x7f06006d;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f06006e;
    public static final int common_google_signin_btn_tint = 0x7f06006f;
    public static final int contacts_pinner_txt = 0x7f060070;
    public static final int conv_list_background = 0x7f060071;
    public static final int conv_list_split_line_color = 0x7f060072;
    public static final int cpv_default_color = 0x7f060073;
    /**
     * crop__ names carry a double underscore, which is legal in an identifier. They sort after
     * cpv_default_color because, at the second character, 'r' follows 'p'.
     */
    public static final int crop__button_bar = 0x7f060074;
    public static final int crop__button_text = 0x7f060075;
    public static final int crop__selector_focused = 0x7f060076;
    public static final int crop__selector_pressed = 0x7f060077;
    /**
     * The name d5d5d5 is a legal identifier only because it begins with a letter; a field name
     * starting with a digit would not compile. It sorts before default_cursor_color since '5' (53)
     * is below 'e' (101) at the second character.
     */
    public static final int d5d5d5 = 0x7f060078;
    public static final int default_cursor_color = 0x7f060079;
    public static final int del_conversation_background = 0x7f06007a;
    public static final int delete_pressed = 0x7f06007b;
    /**
     * The design_ block runs from 0x7f06007c to 0x7f06009f. After "design_", the next letters
     * decide order, so bottom, box, dark and default entries come before error, fab, icon and
     * snackbar entries.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f06007c;
    public static final int design_box_stroke_color = 0x7f06007d;
    public static final int design_dark_default_color_background = 0x7f06007e;
    public static final int design_dark_default_color_error = 0x7f06007f;
    public static final int design_dark_default_color_on_background = 0x7f060080;
    public static final int design_dark_default_color_on_error = 0x7f060081;
    public static final int design_dark_default_color_on_primary = 0x7f060082;
    public static final int design_dark_default_color_on_secondary = 0x7f060083;
    public static final int design_dark_default_color_on_surface = 0x7f060084;
    public static final int design_dark_default_color_primary = 0x7f060085;
    public static final int design_dark_default_color_primary_dark = 0x7f060086;
    public static final int design_dark_default_color_primary_variant = 0x7f060087;
    public static final int design_dark_default_color_secondary = 0x7f060088;
    public static final int design_dark_default_color_secondary_variant = 0x7f060089;
    public static final int design_dark_default_color_surface = 0x7f06008a;
    /**
     * Each design_default_ field sits exactly 13 above its design_dark_default_ counterpart. Both
     * sets hold the same 13 names in the same order, for example background at 0x7f06007e and at
     * 0x7f06008b. They are ordered dark first because, after "design_d", 'a' is below 'e'.
     */
    public static final int design_default_color_background = 0x7f06008b;
    public static final int design_default_color_error = 0x7f06008c;
    public static final int design_default_color_on_background = 0x7f06008d;
    public static final int design_default_color_on_error = 0x7f06008e;
    public static final int design_default_color_on_primary = 0x7f06008f;
    public static final int design_default_color_on_secondary = 0x7f060090;
    public static final int design_default_color_on_surface = 0x7f060091;
    public static final int design_default_color_primary = 0x7f060092;
    public static final int design_default_color_primary_dark = 0x7f060093;
    public static final int design_default_color_primary_variant = 0x7f060094;
    public static final int design_default_color_secondary = 0x7f060095;
    public static final int design_default_color_secondary_variant = 0x7f060096;
    public static final int design_default_color_surface = 0x7f060097;
    public static final int design_error = 0x7f060098;
    public static final int design_fab_shadow_end_color = 0x7f060099;
    public static final int design_fab_shadow_mid_color = 0x7f06009a;
    public static final int design_fab_shadow_start_color = 0x7f06009b;
    public static final int design_fab_stroke_end_inner_color = 0x7f06009c;
    public static final int design_fab_stroke_end_outer_color = 0x7f06009d;
    public static final int design_fab_stroke_top_inner_color = 0x7f06009e;
    public static final int design_fab_stroke_top_outer_color = 0x7f06009f;
    public static final int design_icon_tint = 0x7f0600a0;
    public static final int design_snackbar_background_color = 0x7f0600a1;
    public static final int dialog_line = 0x7f0600a2;
    public static final int dialog_select_color = 0x7f0600a3;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600a4;
    public static final int dim_foreground_disabled_material_light = 0x7f0600a5;
    public static final int dim_foreground_material_dark = 0x7f0600a6;
    public static final int dim_foreground_material_light = 0x7f0600a7;
    public static final int duoduo_orange = 0x7f0600a8;
    public static final int error_color_material_dark = 0x7f0600a9;
    public static final int error_color_material_light = 0x7f0600aa;
    public static final int exo_edit_mode_background_color = 0x7f0600ab;
    public static final int exo_error_message_background_color = 0x7f0600ac;
    public static final int finish_btn_clickable_color = 0x7f0600ad;
    public static final int footer_text_normal = 0x7f0600ae;
    public static final int footer_text_pressed = 0x7f0600af;
    public static final int foreground_material_dark = 0x7f0600b0;
    public static final int foreground_material_light = 0x7f0600b1;
    public static final int gray = 0x7f0600b2;
    public static final int header_pressed = 0x7f0600b3;
    public static final int highlighted_text_material_dark = 0x7f0600b4;
    public static final int highlighted_text_material_light = 0x7f0600b5;
    public static final int hzb_hot = 0x7f0600b6;
    public static final int hzb_new = 0x7f0600b7;
    public static final int hzb_red = 0x7f0600b8;
    public static final int iphone_selete_color = 0x7f0600b9;
    public static final int item_click_bg_color = 0x7f0600ba;
    public static final int jmui_chat_detail_split_line_color = 0x7f0600bb;
    public static final int jmui_jpush_blue = 0x7f0600bc;
    public static final int jmui_reset_password_title_color = 0x7f0600bd;
    public static final int line = 0x7f0600be;
    public static final int line_normal = 0x7f0600bf;
    public static final int line_press = 0x7f0600c0;
    public static final int login_button_normal = 0x7f0600c1;
    public static final int login_button_pressed = 0x7f0600c2;
    public static final int main_color = 0x7f0600c3;
    public static final int main_theme_color = 0x7f0600c4;
    /**
     * material_ entries are ordered by full name, so numeric suffixes sort as text, not as
     * numbers. material_grey_50 lands after material_grey_300 and before material_grey_600,
     * because at the first differing character '5' lies between '3' and '6'.
     */
    public static final int material_blue_grey_800 = 0x7f0600c5;
    public static final int material_blue_grey_900 = 0x7f0600c6;
    public static final int material_blue_grey_950 = 0x7f0600c7;
    public static final int material_cursor_color = 0x7f0600c8;
    public static final int material_deep_teal_200 = 0x7f0600c9;
    public static final int material_deep_teal_500 = 0x7f0600ca;
    public static final int material_grey_100 = 0x7f0600cb;
    public static final int material_grey_300 = 0x7f0600cc;
    public static final int material_grey_50 = 0x7f0600cd;
    public static final int material_grey_600 = 0x7f0600ce;
    public static final int material_grey_800 = 0x7f0600cf;
    public static final int material_grey_850 = 0x7f0600d0;
    public static final int material_grey_900 = 0x7f0600d1;
    /**
     * The material_on_ entries group by the word after on_ (background, primary, surface). Within
     * each group, disabled precedes emphasis_high_type and emphasis_medium because 'd' is below
     * 'e', and "emphasis_h" is below "emphasis_m".
     */
    public static final int material_on_background_disabled = 0x7f0600d2;
    public static final int material_on_background_emphasis_high_type = 0x7f0600d3;
    public static final int material_on_background_emphasis_medium = 0x7f0600d4;
    public static final int material_on_primary_disabled = 0x7f0600d5;
    public static final int material_on_primary_emphasis_high_type = 0x7f0600d6;
    public static final int material_on_primary_emphasis_medium = 0x7f0600d7;
    public static final int material_on_surface_disabled = 0x7f0600d8;
    public static final int material_on_surface_emphasis_high_type = 0x7f0600d9;
    public static final int material_on_surface_emphasis_medium = 0x7f0600da;
    public static final int material_on_surface_stroke = 0x7f0600db;
    public static final int material_slider_active_tick_marks_color = 0x7f0600dc;
    public static final int material_slider_active_track_color = 0x7f0600dd;
    public static final int material_slider_halo_color = 0x7f0600de;
    public static final int material_slider_inactive_tick_marks_color = 0x7f0600df;
    public static final int material_slider_inactive_track_color = 0x7f0600e0;
    public static final int material_slider_thumb_color = 0x7f0600e1;
    public static final int material_timepicker_button_background = 0x7f0600e2;
    public static final int material_timepicker_button_stroke = 0x7f0600e3;
    public static final int material_timepicker_clock_text_color = 0x7f0600e4;
    public static final int material_timepicker_clockface = 0x7f0600e5;
    public static final int material_timepicker_modebutton_tint = 0x7f0600e6;
    public static final int me_no_picture_color = 0x7f0600e7;
    public static final int me_split_line_color = 0x7f0600e8;
    public static final int menu_item_back_pres_color = 0x7f0600e9;
    public static final int menu_item_click_color = 0x7f0600ea;
    public static final int message_already_receipt = 0x7f0600eb;
    public static final int message_no_receipt = 0x7f0600ec;
    /**
     * The mtrl_ block begins at 0x7f0600ed and is the longest prefix run in the table, ending with
     * mtrl_textinput_hovered_box_stroke_color at 0x7f06011f, which makes 51 values.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f0600ed;
    public static final int mtrl_btn_ripple_color = 0x7f0600ee;
    public static final int mtrl_btn_stroke_color_selector = 0x7f0600ef;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0600f0;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600f1;
    public static final int mtrl_btn_text_color_disabled = 0x7f0600f2;
    public static final int mtrl_btn_text_color_selector = 0x7f0600f3;
    public static final int mtrl_btn_transparent_bg_color = 0x7f0600f4;
    public static final int mtrl_calendar_item_stroke_color = 0x7f0600f5;
    public static final int mtrl_calendar_selected_range = 0x7f0600f6;
    public static final int mtrl_card_view_foreground = 0x7f0600f7;
    public static final int mtrl_card_view_ripple = 0x7f0600f8;
    public static final int mtrl_chip_background_color = 0x7f0600f9;
    public static final int mtrl_chip_close_icon_tint = 0x7f0600fa;
    public static final int mtrl_chip_surface_color = 0x7f0600fb;
    public static final int mtrl_chip_text_color = 0x7f0600fc;
    public static final int mtrl_choice_chip_background_color = 0x7f0600fd;
    public static final int mtrl_choice_chip_ripple_color = 0x7f0600fe;
    public static final int mtrl_choice_chip_text_color = 0x7f0600ff;
    /**
     * The sequence keeps counting by one across this boundary. mtrl_choice_chip_text_color above
     * holds 0x7f0600ff, and adding one gives 0x7f060100 here, so consecutive values are not
     * confined to any two-hex-digit range.
     */
    public static final int mtrl_error = 0x7f060100;
    public static final int mtrl_fab_bg_color_selector = 0x7f060101;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060102;
    public static final int mtrl_fab_ripple_color = 0x7f060103;
    public static final int mtrl_filled_background_color = 0x7f060104;
    public static final int mtrl_filled_icon_tint = 0x7f060105;
    public static final int mtrl_filled_stroke_color = 0x7f060106;
    public static final int mtrl_indicator_text_color = 0x7f060107;
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060108;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060109;
    public static final int mtrl_navigation_bar_item_tint = 0x7f06010a;
    public static final int mtrl_navigation_bar_ripple_color = 0x7f06010b;
    public static final int mtrl_navigation_item_background_color = 0x7f06010c;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06010d;
    public static final int mtrl_navigation_item_text_color = 0x7f06010e;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06010f;
    public static final int mtrl_on_surface_ripple_color = 0x7f060110;
    public static final int mtrl_outlined_icon_tint = 0x7f060111;
    public static final int mtrl_outlined_stroke_color = 0x7f060112;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060113;
    public static final int mtrl_scrim_color = 0x7f060114;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060115;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060116;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060117;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060118;
    public static final int mtrl_tabs_ripple_color = 0x7f060119;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06011a;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06011b;
    public static final int mtrl_textinput_disabled_color = 0x7f06011c;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06011d;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06011e;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06011f;
    public static final int network_disconnected_bg_color = 0x7f060120;
    public static final int nine_image_text_background_color = 0x7f060121;
    public static final int nine_image_text_color = 0x7f060122;
    public static final int no_edit = 0x7f060123;
    public static final int notification_action_color_filter = 0x7f060124;
    public static final int notification_icon_bg_color = 0x7f060125;
    public static final int notification_material_background_media_default_color = 0x7f060126;
    public static final int picker_list_divider = 0x7f060127;
    public static final int picker_map_nearby_divider = 0x7f060128;
    /**
     * pickerview_bgColor_default and pickerview_bgColor_overlay sort before pickerview_bg_topbar.
     * After "pickerview_bg", upper-case 'C' (67) is below '_' (95), just as a camel-case suffix
     * sorted ahead of underscore names earlier.
     */
    public static final int pickerview_bgColor_default = 0x7f060129;
    public static final int pickerview_bgColor_overlay = 0x7f06012a;
    public static final int pickerview_bg_topbar = 0x7f06012b;
    public static final int pickerview_timebtn_nor = 0x7f06012c;
    public static final int pickerview_timebtn_pre = 0x7f06012d;
    public static final int pickerview_topbar_title = 0x7f06012e;
    public static final int pickerview_wheelview_textcolor_center = 0x7f06012f;
    public static final int pickerview_wheelview_textcolor_divider = 0x7f060130;
    public static final int pickerview_wheelview_textcolor_out = 0x7f060131;
    public static final int press = 0x7f060132;
    /**
     * primary_dark_material_ entries precede primary_material_ entries because 'd' is below 'm'.
     * The primary_text_ entries follow them, since 'm' is below 't'.
     */
    public static final int primary_dark_material_dark = 0x7f060133;
    public static final int primary_dark_material_light = 0x7f060134;
    public static final int primary_material_dark = 0x7f060135;
    public static final int primary_material_light = 0x7f060136;
    public static final int primary_text_default_material_dark = 0x7f060137;
    public static final int primary_text_default_material_light = 0x7f060138;
    public static final int primary_text_disabled_material_dark = 0x7f060139;
    public static final int primary_text_disabled_material_light = 0x7f06013a;
    public static final int province_line_border = 0x7f06013b;
    public static final int radiobutton_themeable_attribute_color = 0x7f06013c;
    public static final int red = 0x7f06013d;
    public static final int red_btn_normal = 0x7f06013e;
    public static final int red_btn_press = 0x7f06013f;
    public static final int red_btn_text_70 = 0x7f060140;
    public static final int refuse_btn_default = 0x7f060141;
    public static final int reply_button_disable = 0x7f060142;
    public static final int reply_button_text = 0x7f060143;
    public static final int reply_button_text_disable = 0x7f060144;
    public static final int ripple_material_dark = 0x7f060145;
    public static final int ripple_material_light = 0x7f060146;
    public static final int scan_bg = 0x7f060147;
    public static final int secondary_text_default_material_dark = 0x7f060148;
    public static final int secondary_text_default_material_light = 0x7f060149;
    public static final int secondary_text_disabled_material_dark = 0x7f06014a;
    public static final int secondary_text_disabled_material_light = 0x7f06014b;
    public static final int section_color = 0x7f06014c;
    public static final int section_text_color = 0x7f06014d;
    public static final int send_file_action_bar = 0x7f06014e;
    public static final int send_file_action_bar_selected = 0x7f06014f;
    public static final int send_file_desc_color = 0x7f060150;
    public static final int send_file_divider_color = 0x7f060151;
    public static final int send_file_title_color = 0x7f060152;
    public static final int shadow_color = 0x7f060153;
    public static final int shop_main = 0x7f060154;
    public static final int shop_main2 = 0x7f060155;
    public static final int shop_red = 0x7f060156;
    public static final int spilt_line = 0x7f060157;
    public static final int split_line_grey_color_d9d9d9 = 0x7f060158;
    public static final int status_bar = 0x7f060159;
    public static final int style_color = 0x7f06015a;
    /**
     * switch_thumb_ holds three dark/light pairs, disabled, material and normal, ordered by 'd' <
     * 'm' < 'n'. Dark stays first in each pair, giving six values from 0x7f06015b to 0x7f060160.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f06015b;
    public static final int switch_thumb_disabled_material_light = 0x7f06015c;
    public static final int switch_thumb_material_dark = 0x7f06015d;
    public static final int switch_thumb_material_light = 0x7f06015e;
    public static final int switch_thumb_normal_material_dark = 0x7f06015f;
    public static final int switch_thumb_normal_material_light = 0x7f060160;
    /**
     * test_mtrl_calendar_day sorts before textColor because, at the third character, 's' (115) is
     * below 'x' (120). Like every field here, it is a public constant open to any caller.
     */
    public static final int test_mtrl_calendar_day = 0x7f060161;
    public static final int test_mtrl_calendar_day_selected = 0x7f060162;
    /**
     * textColor precedes text_back_ground and every other text_ entry. After "text", upper-case
     * 'C' sorts below '_', the same rule that placed colorAccent ahead of the color_ names.
     */
    public static final int textColor = 0x7f060163;
    public static final int text_back_ground = 0x7f060164;
    public static final int text_black = 0x7f060165;
    public static final int text_black_color = 0x7f060166;
    public static final int text_bottom_comment = 0x7f060167;
    public static final int text_bottom_comment2 = 0x7f060168;
    public static final int text_content = 0x7f060169;
    public static final int text_hint = 0x7f06016a;
    public static final int text_line_color = 0x7f06016b;
    public static final int text_more = 0x7f06016c;
    public static final int text_news_bottom = 0x7f06016d;
    public static final int text_no_click = 0x7f06016e;
    public static final int text_normal = 0x7f06016f;
    public static final int text_primary = 0x7f060170;
    public static final int text_red = 0x7f060171;
    public static final int text_tips_color = 0x7f060172;
    public static final int text_zj = 0x7f060173;
    public static final int theme_body = 0x7f060174;
    public static final int titlebar_text_color = 0x7f060175;
    public static final int toolbar_btn_nomal = 0x7f060176;
    public static final int toolbar_btn_select = 0x7f060177;
    public static final int toolbar_spilt_line = 0x7f060178;
    public static final int tooltip_background_dark = 0x7f060179;
    public static final int tooltip_background_light = 0x7f06017a;
    public static final int touming = 0x7f06017b;
    public static final int transparent = 0x7f06017c;
    public static final int transparent_background = 0x7f06017d;
    public static final int wait_inviting = 0x7f06017e;
    public static final int white = 0x7f06017f;
    public static final int white_btn_press = 0x7f060180;
    public static final int white_btn_text_normal = 0x7f060181;
    public static final int white_btn_text_press = 0x7f060182;
    public static final int windows_color = 0x7f060183;
    public static final int xuxian_bg = 0x7f060184;
    public static final int xuxian_color = 0x7f060185;
    /**
     * The last entry holds 0x7f060186, which is 0x7f060000 plus 390, so the class holds 391
     * constants with no gaps or repeats. Every value stays positive, since all are below
     * Integer.MAX_VALUE, 0x7fffffff.
     */
    public static final int yi_caina = 0x7f060186;

    /**
     * The private constructor blocks creating instances from outside the class. Together with the
     * final class modifier, it leaves the static fields as the only use of this type.
     */
    private R$color() {
    }
}
