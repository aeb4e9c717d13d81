/*
 * Maps each drawable name to a fixed int through public static final fields, and holds no state or
 * logic. Because every field is a compile-time constant, javac copies its literal value into any
 * class that reads it. A reader gets the number with no call into this class, and there is no call
 * order to keep. An edited value therefore reaches only code compiled after the edit, while
 * classes compiled earlier keep the old number.
 */
package com.test.rommatch;

/**
 * Has only static constants and declares no constructor, so callers read the fields through the
 * class name and never need an instance; final stops subclasses from adding or hiding names.
 */
public final class R$drawable {
    /**
     * Declaration order carries no meaning, because each value is set by its own literal; for
     * example ad_bg_install is 2131230811 and ad_black_bg_20 is 2131230814, leaving a gap of 3
     * between neighbouring lines.
     */
    public static final int ad_bg_install = 2131230811;
    public static final int ad_black_bg_20 = 2131230814;
    public static final int ad_btn_unlock = 2131230816;
    public static final int bg_card = 2131230836;
    public static final int bg_count_down_round = 2131230837;
    public static final int bg_dialog = 2131230839;
    public static final int bg_hang_up_ad_content = 2131230847;
    public static final int bg_hang_up_in = 2131230848;
    public static final int bg_hang_up_out = 2131230849;
    public static final int bg_hang_up_top = 2131230850;
    public static final int bg_hangup_round = 2131230851;
    public static final int bg_hangup_top = 2131230852;
    public static final int bg_loading = 2131230859;
    public static final int bg_recommend_ad = 2131230865;
    public static final int bg_toast = 2131230875;
    public static final int bg_vivo_toast = 2131230876;
    public static final int btn_hangup = 2131230885;
    /**
     * Holding the same value type as the other fields means a reader cannot tell from the constant
     * alone what kind of drawable it names; the name is the only hint.
     */
    public static final int color_app_bg = 2131230897;
    public static final int guide_toast_bg = 2131230971;
    public static final int ic_launcher_about = 2131231048;
    public static final int icon_arrow_right = 2131231131;
    public static final int icon_close_install = 2131231137;
    public static final int toast_bg = 2131231261;
    public static final int white_round_shape_12 = 2131231273;

    /**
     * Numeric order and source order differ here: repair_locking is 2131231217 yet comes before
     * loading_bg at 2131231180, while its partner repair_locking_done (2131231218) sits much
     * further down.
     */
    public static final int repair_locking = 2131231217;
    public static final int loading_bg = 2131231180;
    public static final int complete = 2131230898;
    public static final int main_bg = 2131231181;
    public static final int nav_close_white = 2131231187;
    public static final int nav_close_bg = 2131231185;
    public static final int icon_toast = 2131231167;
    public static final int tips_item_circle_bg = 2131231260;
    /**
     * The repair_ fields form one run of consecutive values from repair_call at 2131231209 through
     * repair_start_btn_bg at 2131231223, including repair_locking above. Each base name is
     * directly followed by its _done form, for example repair_ring 2131231221 and repair_ring_done
     * 2131231222. A change to one number in this run must not make it match another field.
     */
    public static final int repair_call = 2131231209;
    public static final int repair_call_done = 2131231210;
    public static final int repair_caution = 2131231211;
    public static final int repair_exchange = 2131231212;
    public static final int repair_exchange_done = 2131231213;
    public static final int repair_keep = 2131231214;
    public static final int repair_keep_done = 2131231215;
    public static final int repair_loading = 2131231216;
    public static final int repair_locking_done = 2131231218;
    public static final int repair_notice = 2131231219;
    public static final int repair_notice_done = 2131231220;
    public static final int repair_ring = 2131231221;
    public static final int repair_ring_done = 2131231222;
    /**
     * Being static final ints, these values may appear as case labels in a switch, which only
     * works while the labels in a given switch stay distinct.
     */
    public static final int bg_dialog_floating_window_permission_tips = 2131230840;
    public static final int bg_dialog_permissiontps = 2131230841;
    public static final int bg_dialog_permissiontps_repair = 2131230842;
    public static final int bg_fragment_permission_list_repair = 2131230844;
    public static final int bg_permissionopenprogress_btn = 2131230864;
    public static final int repair_start_btn_bg = 2131231223;
    public static final int clean_up_immediately_shape = 2131230896;
    public static final int setting_progressbar = 2131231239;
    public static final int setting_progress_bar_ct = 2131231238;
    /**
     * The notification_ values fill the run from 2131231190 to 2131231201 but are spread across
     * the class: notification_action_background (2131231190), notification_bg_low (2131231192),
     * notification_bg_low_normal (2131231193) and notification_bg_low_pressed (2131231194) are
     * declared further down.
     */
    public static final int notification_bg = 2131231191;
    public static final int notification_bg_normal = 2131231195;
    public static final int notification_bg_normal_pressed = 2131231196;
    public static final int notification_icon_background = 2131231197;
    public static final int notification_template_icon_bg = 2131231198;
    public static final int notification_template_icon_low_bg = 2131231199;
    public static final int notification_tile_bg = 2131231200;
    public static final int notify_panel_notification_icon_bg = 2131231201;
    public static final int ic_launcher_background = 2131231049;


    /**
     * The blank lines around this block only group the source; they have no effect on any value.
     */
    public static final int dialog_bg = 2131230923;
    public static final int cancel_bg = 2131230894;
    public static final int bg_guide_toast = 2131230846;
    public static final int ad_button_screen_lock_2 = 2131230819;
    public static final int load_fail_refresh_bg = 2131231179;
    public static final int shape_hangup = 2131231243;
    public static final int shape_clean_bg = 2131231242;
    public static final int ad_button_hangup = 2131230818;

    /**
     * The abc_ entries climb in value with their names in alphabetical order, for example
     * abc_ab_share_pack_mtrl_alpha 2131230726, abc_action_bar_item_background_material 2131230727
     * and abc_btn_borderless_material 2131230728. Their source order is shuffled, so searching by
     * name is more reliable than scanning by position.
     */
    public static final int mtrl_snackbar_background = 2131231183;
    public static final int abc_edit_text_material = 2131230744;
    public static final int design_fab_background = 2131230917;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int notification_action_background = 2131231190;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int tooltip_frame_light = 2131231263;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int design_bottom_navigation_item_background = 2131230916;
    public static final int mtrl_tabs_default_indicator = 2131231184;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    /**
     * Sits among the abc_ block by value (2131230809, just above abc_textfield_search_material at
     * 2131230808), which shows that the lines around it are not sorted.
     */
    public static final int abc_vector_test = 2131230809;
    public static final int design_snackbar_background = 2131230921;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int tooltip_frame_dark = 2131231262;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int notification_bg_low_normal = 2131231193;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int default_image = 2131230914;
    public static final int about_back_black = 2131230810;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int notification_bg_low = 2131231192;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int nav_close_black = 2131231186;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int navigation_empty_icon = 2131231188;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    /**
     * The upsdk_ fields occupy 2131231267 to 2131231272 but appear in mixed order. upsdk_cancel_bg
     * (2131231268), upsdk_cancel_normal (2131231269), upsdk_cancel_pressed_bg (2131231270) and
     * upsdk_update_all_button (2131231272) are declared later in the list.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 2131231267;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int avd_hide_password = 2131230823;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_btn_check_material = 2131230729;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int upsdk_third_download_bg = 2131231271;
    /**
     * brvah_sample_footer_loading (2131230883) and brvah_sample_footer_loading_progress
     * (2131230884), declared a few lines apart, hold adjacent values.
     */
    public static final int brvah_sample_footer_loading = 2131230883;
    public static final int upsdk_update_all_button = 2131231272;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int upsdk_cancel_bg = 2131231268;
    public static final int avd_show_password = 2131230824;
    public static final int design_ic_visibility_off = 2131230919;
    public static final int ic_mtrl_chip_checked_black = 2131231059;
    public static final int brvah_sample_footer_loading_progress = 2131230884;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int design_ic_visibility = 2131230918;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int ic_mtrl_chip_checked_circle = 2131231060;
    public static final int upsdk_cancel_normal = 2131231269;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int upsdk_cancel_pressed_bg = 2131231270;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int design_password_eye = 2131230920;
    /**
     * Holds the smallest value in the class, 2131230726, even though it is declared near the end;
     * code that assumes the first field has the lowest number would be wrong here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int ic_mtrl_chip_close_circle = 2131231061;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int notification_bg_low_pressed = 2131231194;
    /**
     * The last field completes the abc_text_select_handle_ family with 2131230801, between
     * abc_text_select_handle_middle_mtrl_dark (2131230800) and
     * abc_text_select_handle_right_mtrl_dark (2131230802).
     */
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

}
