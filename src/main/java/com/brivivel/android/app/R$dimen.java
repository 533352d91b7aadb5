package com.brivivel.android.app;

/**
 * Each constant is an Android resource ID for a dimension, laid out as 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x0b for every entry here, then a 16-bit entry index. The int is an ID, not a
 * size. Pass it to Resources methods such as getDimensionPixelSize to get the actual value.
 * Because the fields are static final int constants, Java inlines their values into every class
 * that reads them. A class compiled against different values keeps using the old IDs until it is
 * rebuilt.
 */
public final class R$dimen {
    /**
     * Entry indices start at 0x0000 and rise by one per name in alphabetical order. So this name
     * is entry 0, and timeline_map_height at 0x7f0b0064 is entry 100.
     */
    public static final int abc_action_bar_default_height_material = 0x7f0b0000;
    public static final int abc_action_bar_default_padding_material = 0x7f0b0001;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0b0002;
    public static final int abc_action_bar_progress_bar_size = 0x7f0b0003;
    public static final int abc_action_bar_stacked_max_height = 0x7f0b0004;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0b0005;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0b0006;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0b0007;
    public static final int abc_action_button_min_height_material = 0x7f0b0008;
    public static final int abc_action_button_min_width_material = 0x7f0b0009;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0b000a;
    public static final int abc_config_prefDialogWidth = 0x7f0b000b;
    public static final int abc_control_inset_material = 0x7f0b000c;
    public static final int abc_control_padding_material = 0x7f0b000d;
    public static final int abc_dropdownitem_icon_width = 0x7f0b000e;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0b000f;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0b0010;
    public static final int abc_panel_menu_list_width = 0x7f0b0011;
    public static final int abc_search_view_preferred_width = 0x7f0b0012;
    public static final int abc_search_view_text_min_width = 0x7f0b0013;
    public static final int abc_text_size_body_1_material = 0x7f0b0014;
    public static final int abc_text_size_body_2_material = 0x7f0b0015;
    public static final int abc_text_size_button_material = 0x7f0b0016;
    public static final int abc_text_size_caption_material = 0x7f0b0017;
    public static final int abc_text_size_display_1_material = 0x7f0b0018;
    public static final int abc_text_size_display_2_material = 0x7f0b0019;
    public static final int abc_text_size_display_3_material = 0x7f0b001a;
    public static final int abc_text_size_display_4_material = 0x7f0b001b;
    public static final int abc_text_size_headline_material = 0x7f0b001c;
    public static final int abc_text_size_large_material = 0x7f0b001d;
    public static final int abc_text_size_medium_material = 0x7f0b001e;
    public static final int abc_text_size_menu_material = 0x7f0b001f;
    public static final int abc_text_size_small_material = 0x7f0b0020;
    public static final int abc_text_size_subhead_material = 0x7f0b0021;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0b0022;
    public static final int abc_text_size_title_material = 0x7f0b0023;
    public static final int abc_text_size_title_material_toolbar = 0x7f0b0024;
    public static final int action_bar_size = 0x7f0b0025;
    public static final int border_size = 0x7f0b0026;
    public static final int camera_preview = 0x7f0b0027;
    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f0b0028;
    public static final int com_facebook_loginview_padding_bottom = 0x7f0b0029;
    public static final int com_facebook_loginview_padding_left = 0x7f0b002a;
    public static final int com_facebook_loginview_padding_right = 0x7f0b002b;
    public static final int com_facebook_loginview_padding_top = 0x7f0b002c;
    public static final int com_facebook_loginview_text_size = 0x7f0b002d;
    /**
     * This entry breaks the alphabetical sequence. Its index is 0x65 (101), the highest in the
     * class, while its neighbours run 0x2d then 0x2e. No code should infer a name from an ID's
     * position or assume that consecutive IDs belong to neighbouring names.
     */
    public static final int com_facebook_picker_divider_width = 0x7f0b0065;
    public static final int com_facebook_picker_place_image_size = 0x7f0b002e;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0b002f;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0b0030;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0b0031;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f0b0032;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0b0033;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0b0034;
    public static final int default_circle_indicator_radius = 0x7f0b0035;
    public static final int default_circle_indicator_stroke_width = 0x7f0b0036;
    public static final int default_line_indicator_gap_width = 0x7f0b0037;
    public static final int default_line_indicator_line_width = 0x7f0b0038;
    public static final int default_line_indicator_stroke_width = 0x7f0b0039;
    public static final int default_title_indicator_clip_padding = 0x7f0b003a;
    public static final int default_title_indicator_footer_indicator_height = 0x7f0b003b;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b003c;
    public static final int default_title_indicator_footer_line_height = 0x7f0b003d;
    public static final int default_title_indicator_footer_padding = 0x7f0b003e;
    public static final int default_title_indicator_text_size = 0x7f0b003f;
    public static final int default_title_indicator_title_padding = 0x7f0b0040;
    public static final int default_title_indicator_top_padding = 0x7f0b0041;
    public static final int dialog_fixed_height_major = 0x7f0b0042;
    public static final int dialog_fixed_height_minor = 0x7f0b0043;
    public static final int dialog_fixed_width_major = 0x7f0b0044;
    public static final int dialog_fixed_width_minor = 0x7f0b0045;
    public static final int disabled_alpha_material_dark = 0x7f0b0046;
    public static final int disabled_alpha_material_light = 0x7f0b0047;
    public static final int edit_border_size = 0x7f0b0048;
    public static final int event_icon_border = 0x7f0b0049;
    public static final int extra_extra_small_margin = 0x7f0b004a;
    public static final int extra_large_margin = 0x7f0b004b;
    public static final int extra_small_margin = 0x7f0b004c;
    public static final int guide_vertical_spacing = 0x7f0b004d;
    public static final int header_icon_border = 0x7f0b004e;
    public static final int large_margin = 0x7f0b004f;
    public static final int large_text_size = 0x7f0b0050;
    public static final int left_menu_divider_height = 0x7f0b0051;
    public static final int left_menu_margin_left = 0x7f0b0052;
    public static final int left_menu_margin_left_for_icon = 0x7f0b0053;
    /**
     * The name is used exactly as spelled. Any lookup by name must match this spelling or it finds
     * no resource.
     */
    public static final int lerge_16dp = 0x7f0b0054;
    public static final int like_avatar_icon_size = 0x7f0b0055;
    public static final int news_text_size = 0x7f0b0056;
    public static final int normal_margin = 0x7f0b0057;
    public static final int normal_text_size = 0x7f0b0058;
    public static final int photo_size = 0x7f0b0059;
    public static final int profile_edit_text_padding = 0x7f0b005a;
    public static final int profile_item_height = 0x7f0b005b;
    public static final int round_radius = 0x7f0b005c;
    public static final int rounded_border_radius = 0x7f0b005d;
    public static final int rounded_border_radius_small = 0x7f0b005e;
    public static final int sliding_menu_width = 0x7f0b005f;
    public static final int small_margin = 0x7f0b0060;
    public static final int small_photo_size = 0x7f0b0061;
    public static final int small_text_size = 0x7f0b0062;
    public static final int statusbar_top_padding = 0x7f0b0063;
    public static final int timeline_map_height = 0x7f0b0064;
}
