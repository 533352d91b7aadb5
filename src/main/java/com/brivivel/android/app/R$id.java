package com.brivivel.android.app;

/**
 * Identifiers generated for this package from its resources; the build tool rewrites this file
 * each time, so hand edits are lost. Each value has the form 0xPPTTEEEE: package byte 0x7f, type
 * byte 0x0a for id, then a 16-bit entry index. The runtime resolves an id through the compiled
 * resource table, so a number changed by hand matches no entry, and findViewById returns null for
 * it.
 */
public final class R$id {
	/**
	 * Every field is static final and set from a literal, so each is a compile-time constant.
	 * Callers copy the number into their own class files and can use it as a switch case label, so
	 * a value changed here without rebuilding those callers leaves them with the old number.
	 * Worked example: 0x7f0a0129 splits into package 0x7f, type 0x0a and entry 0x0129, which is
	 * 297.
	 */
	public static final int access_code = 0x7f0a0129;
	public static final int account_settings_container = 0x7f0a0143;
	public static final int account_settings_icon = 0x7f0a0144;
	public static final int account_settings_label = 0x7f0a0145;
	public static final int accounts_title_text_view = 0x7f0a0188;
	public static final int action_bar = 0x7f0a0043;
	/**
	 * This is the lowest value in the class, entry 0x0000. The build tool assigns entry indices,
	 * and they do not follow the alphabetical order of these fields. Neighbours such as
	 * action_bar_activity_content and action_bar_container (0x0042) carry unrelated numbers, so
	 * one id can never be inferred from another.
	 */
	public static final int action_bar_activity_content = 0x7f0a0000;
	public static final int action_bar_container = 0x7f0a0042;
	public static final int action_bar_root = 0x7f0a003e;
	public static final int action_bar_spinner = 0x7f0a0001;
	public static final int action_bar_subtitle = 0x7f0a0031;
	public static final int action_bar_title = 0x7f0a0030;
	public static final int action_context_bar = 0x7f0a0044;
	public static final int action_menu_divider = 0x7f0a0002;
	public static final int action_menu_presenter = 0x7f0a0003;
	public static final int action_mode_bar = 0x7f0a0040;
	public static final int action_mode_bar_stub = 0x7f0a003f;
	public static final int action_mode_close_button = 0x7f0a0032;
	public static final int action_search = 0x7f0a01ff;
	public static final int activity_chooser_view_content = 0x7f0a0033;
	public static final int activity_placeholder_text_view = 0x7f0a00fb;
	public static final int activity_toolbar = 0x7f0a0057;
	public static final int add_comment_layout = 0x7f0a0175;
	public static final int add_email_button = 0x7f0a00f1;
	public static final int add_mention_button = 0x7f0a0185;
	public static final int add_photo_view = 0x7f0a0107;
	public static final int added_to_bookmarks = 0x7f0a006f;
	public static final int address_layout = 0x7f0a01b9;
	public static final int address_text_view = 0x7f0a009d;
	public static final int adjust_height = 0x7f0a001d;
	public static final int adjust_width = 0x7f0a001e;
	public static final int ads_button = 0x7f0a00f8;
	public static final int all_social_buttons_container = 0x7f0a0190;
	/**
	 * always, never, ifRoom, withText and collapseActionView match the values of the showAsAction
	 * menu attribute. The resource tool emits an id for each enum or flag value of a declared
	 * attribute, so such entries need not belong to any view.
	 */
	public static final int always = 0x7f0a0022;
	public static final int app_id = 0x7f0a017a;
	public static final int arrow_up = 0x7f0a01c1;
	public static final int author = 0x7f0a00e5;
	public static final int avatar_image_view = 0x7f0a0106;
	public static final int back_to_events_arrow = 0x7f0a0147;
	public static final int back_to_events_list_container = 0x7f0a0146;
	/**
	 * The field name copies the resource name exactly, spelling included. Since this file is
	 * regenerated, a rename made only here is lost. Change the layout XML and every Java reference
	 * together; the same holds for resuls_linear_layout.
	 */
	public static final int backgroud_header = 0x7f0a01eb;
	public static final int badge_company_text_view = 0x7f0a014b;
	public static final int badge_edit_panel = 0x7f0a0122;
	public static final int badge_icon = 0x7f0a01bb;
	public static final int badge_layout = 0x7f0a016f;
	public static final int badge_name_text_view = 0x7f0a014a;
	public static final int badge_top = 0x7f0a0066;
	public static final int badges_button = 0x7f0a01cb;
	public static final int badges_count_textview = 0x7f0a01cc;
	public static final int banner = 0x7f0a0016;
	public static final int banner_image_view = 0x7f0a00b2;
	public static final int be_the_first_attendee_textview = 0x7f0a00ff;
	public static final int beginning = 0x7f0a001a;
	public static final int bio_edit_text = 0x7f0a010d;
	public static final int bio_icon_image_view = 0x7f0a010c;
	public static final int bio_limit_text_view = 0x7f0a010e;
	public static final int bio_text_view = 0x7f0a01ba;
	public static final int blurred_icon = 0x7f0a0017;
	public static final int bookmark_almost_anything = 0x7f0a00e8;
	public static final int bookmarks = 0x7f0a0168;
	public static final int bookmarks_count = 0x7f0a0071;
	public static final int bookmarks_icon = 0x7f0a0169;
	public static final int booth = 0x7f0a007f;
	public static final int bottom = 0x7f0a002c;
	public static final int bottom_bar = 0x7f0a011d;
	public static final int bottom_container = 0x7f0a0171;
	public static final int bottom_line = 0x7f0a0087;
	public static final int bottom_line_2 = 0x7f0a0093;
	public static final int bottom_line_3 = 0x7f0a0094;
	public static final int bottom_navigation_container = 0x7f0a0155;
	public static final int bottom_tab_bar = 0x7f0a005a;
	public static final int btnFacebookLabel = 0x7f0a00ba;
	public static final int btnStartAboutWalkthrough = 0x7f0a00b9;
	public static final int btnStartFromScratch = 0x7f0a00bb;
	public static final int btn_cancel = 0x7f0a0080;
	public static final int button = 0x7f0a00b1;
	public static final int buttons_container = 0x7f0a012d;
	public static final int buy_tickets = 0x7f0a0127;
	public static final int buy_tickets_button = 0x7f0a0132;
	public static final int buy_tickets_container = 0x7f0a0131;
	public static final int camera_grid_view = 0x7f0a0197;
	public static final int camera_preview = 0x7f0a01c2;
	public static final int camera_view_container = 0x7f0a0196;
	public static final int caption_text_view = 0x7f0a00b0;
	public static final int change_password = 0x7f0a0116;
	public static final int chars_left_text_view = 0x7f0a015c;
	public static final int chat_clear = 0x7f0a01f7;
	public static final int chat_counter = 0x7f0a0165;
	/**
	 * check_box and checkbox are distinct names and so distinct ids (0x01f1 and 0x003b). A view
	 * declared with one is never found through the other.
	 */
	public static final int check_box = 0x7f0a01f1;
	public static final int check_in = 0x7f0a012a;
	public static final int check_in_button = 0x7f0a0128;
	public static final int checkbox = 0x7f0a003b;
	public static final int checked = 0x7f0a00c1;
	public static final int checkin = 0x7f0a01f9;
	public static final int checkin_container = 0x7f0a0126;
	public static final int checkined_image_view = 0x7f0a007b;
	public static final int checkmark_view = 0x7f0a01f4;
	public static final int checkout = 0x7f0a008b;
	public static final int circle_layout = 0x7f0a01d4;
	public static final int clear = 0x7f0a00eb;
	public static final int clear_confirmation = 0x7f0a00ec;
	public static final int close = 0x7f0a0198;
	public static final int collapseActionView = 0x7f0a0023;
	public static final int color = 0x7f0a00c0;
	public static final int color_view = 0x7f0a0081;
	/**
	 * Names prefixed com_facebook_ carry the Facebook SDK's prefix and share this package's id
	 * space with the app's own ids. An app layout that reuses one of these names gets the same id,
	 * and a lookup can then find either view.
	 */
	public static final int com_facebook_body_frame = 0x7f0a00dc;
	public static final int com_facebook_button_xout = 0x7f0a00de;
	public static final int com_facebook_login_activity_progress_bar = 0x7f0a00cc;
	public static final int com_facebook_picker_activity_circle = 0x7f0a00cb;
	public static final int com_facebook_picker_checkbox = 0x7f0a00ce;
	public static final int com_facebook_picker_checkbox_stub = 0x7f0a00d2;
	public static final int com_facebook_picker_divider = 0x7f0a00d6;
	public static final int com_facebook_picker_done_button = 0x7f0a00d5;
	public static final int com_facebook_picker_image = 0x7f0a00cf;
	public static final int com_facebook_picker_list_section_header = 0x7f0a00d3;
	public static final int com_facebook_picker_list_view = 0x7f0a00ca;
	public static final int com_facebook_picker_profile_pic_stub = 0x7f0a00d0;
	public static final int com_facebook_picker_row_activity_circle = 0x7f0a00cd;
	public static final int com_facebook_picker_search_text = 0x7f0a00db;
	public static final int com_facebook_picker_title = 0x7f0a00d1;
	public static final int com_facebook_picker_title_bar = 0x7f0a00d8;
	public static final int com_facebook_picker_title_bar_stub = 0x7f0a00d7;
	public static final int com_facebook_picker_top_bar = 0x7f0a00d4;
	public static final int com_facebook_search_bar_view = 0x7f0a00da;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00e0;
	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00df;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00dd;
	public static final int com_facebook_usersettingsfragment_login_button = 0x7f0a00e3;
	public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0a00e1;
	public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0a00e2;
	public static final int comment_edit_text = 0x7f0a0176;
	public static final int comments_count_text_view = 0x7f0a01dd;
	public static final int company = 0x7f0a008a;
	public static final int company_edit_text = 0x7f0a0105;
	public static final int company_text_view = 0x7f0a006a;
	public static final int compose_layout = 0x7f0a0117;
	public static final int contact_us_call_container = 0x7f0a0179;
	public static final int contact_us_email_container = 0x7f0a0178;
	public static final int container = 0x7f0a0065;
	public static final int container_layout = 0x7f0a00bf;
	public static final int content = 0x7f0a0097;
	public static final int content_frame = 0x7f0a0059;
	public static final int create_account_layout = 0x7f0a0142;
	public static final int create_account_panel = 0x7f0a0141;
	public static final int create_profile_button = 0x7f0a00bc;
	public static final int current_password = 0x7f0a0113;
	public static final int date = 0x7f0a0075;
	public static final int day = 0x7f0a0086;
	public static final int day_of_week = 0x7f0a0088;
	public static final int decor_content_parent = 0x7f0a0041;
	public static final int default_activity_button = 0x7f0a0036;
	public static final int description = 0x7f0a0099;
	public static final int description_button = 0x7f0a013a;
	public static final int description_container = 0x7f0a012b;
	public static final int description_text_view = 0x7f0a008f;
	public static final int description_web_view = 0x7f0a0135;
	public static final int dialog = 0x7f0a0027;
	/**
	 * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo match action-bar
	 * display-option flags. listMode, normal and tabMode match navigation modes. Like other
	 * attribute values they get ids without being view ids.
	 */
	public static final int disableHome = 0x7f0a000d;
	public static final int divider = 0x7f0a00fd;
	public static final int documents_text_view = 0x7f0a013b;
	public static final int drawer_layout = 0x7f0a0056;
	public static final int dropdown = 0x7f0a0028;
	public static final int edit_note = 0x7f0a01a6;
	public static final int edit_photo_text_view = 0x7f0a0108;
	public static final int edit_query = 0x7f0a0045;
	public static final int edit_tag_container = 0x7f0a00f2;
	public static final int email_button = 0x7f0a0137;
	public static final int email_edit_text = 0x7f0a00ee;
	public static final int email_switch = 0x7f0a0189;
	public static final int empty = 0x7f0a00e7;
	public static final int empty_container = 0x7f0a00fc;
	public static final int empty_image = 0x7f0a011b;
	public static final int empty_text = 0x7f0a00ed;
	public static final int end = 0x7f0a001b;
	public static final int enter_code = 0x7f0a0120;
	public static final int error = 0x7f0a01f3;
	public static final int event_name = 0x7f0a00ea;
	public static final int eventbrite_image_view = 0x7f0a007d;
	public static final int exhibit_map_layout = 0x7f0a017b;
	public static final int exit = 0x7f0a0158;
	public static final int expand_activities_button = 0x7f0a0034;
	public static final int expanded_menu = 0x7f0a003a;
	public static final int facebook_button = 0x7f0a01b3;
	public static final int facebook_checkbox = 0x7f0a015e;
	public static final int facebook_switch = 0x7f0a018c;
	public static final int failed_posts_layout = 0x7f0a019b;
	public static final int feature_name = 0x7f0a0072;
	public static final int find_event = 0x7f0a0121;
	public static final int flash_mode = 0x7f0a0193;
	public static final int flow_layout = 0x7f0a0098;
	public static final int footer = 0x7f0a01d9;
	public static final int forgot_password_text_view = 0x7f0a0152;
	public static final int form_container = 0x7f0a017c;
	public static final int fragment_map_root_container = 0x7f0a0154;
	public static final int full_schedule = 0x7f0a0182;
	public static final int general_settings_panel = 0x7f0a00fa;
	public static final int go_back = 0x7f0a01a8;
	public static final int go_forward = 0x7f0a01a9;
	public static final int google_plus_button = 0x7f0a01b6;
	public static final int google_switch = 0x7f0a018d;
	public static final int grid = 0x7f0a0194;
	public static final int grid_view = 0x7f0a013e;
	public static final int guide_root_bookmarks = 0x7f0a005c;
	public static final int guide_root_home = 0x7f0a005b;
	public static final int guide_root_notes = 0x7f0a005d;
	public static final int guide_root_search = 0x7f0a005e;
	public static final int has_new_notifications = 0x7f0a0051;
	public static final int header_container = 0x7f0a0139;
	public static final int header_view = 0x7f0a0123;
	public static final int headline = 0x7f0a01ea;
	public static final int hidden_layout = 0x7f0a01ac;
	/**
	 * This is the package's own home id, separate from android.R.id.home, whose value starts with
	 * 0x01. An options-item check against this constant will not match a framework item carrying
	 * the framework id.
	 */
	public static final int home = 0x7f0a0004;
	public static final int homeAsUp = 0x7f0a000e;
	/**
	 * hybrid, satellite and terrain, together with none and normal, read as map-type attribute
	 * values. adjust_width and adjust_height likewise get ids as attribute values, not views.
	 */
	public static final int hybrid = 0x7f0a001f;
	public static final int icon = 0x7f0a0038;
	public static final int iconLiked = 0x7f0a01da;
	public static final int iconReplied = 0x7f0a01dc;
	public static final int icon_color = 0x7f0a0018;
	public static final int icon_image_view = 0x7f0a006b;
	public static final int ifRoom = 0x7f0a0024;
	public static final int image = 0x7f0a0035;
	public static final int image_controls_layout = 0x7f0a00f6;
	public static final int image_view = 0x7f0a00be;
	public static final int imvClockIcon = 0x7f0a01df;
	public static final int input_container = 0x7f0a0156;
	/**
	 * item_1 to item_5 are five separate ids whose entries happen to run 0x01e2 to 0x01e6. That
	 * adjacency comes from the build, not from a rule, so adding an offset to item_1 does not
	 * reliably reach the others.
	 */
	public static final int item_1 = 0x7f0a01e2;
	public static final int item_2 = 0x7f0a01e3;
	public static final int item_3 = 0x7f0a01e4;
	public static final int item_4 = 0x7f0a01e5;
	public static final int item_5 = 0x7f0a01e6;
	public static final int item_container = 0x7f0a01d8;
	public static final int item_type_icon = 0x7f0a01d6;
	public static final int large = 0x7f0a002e;
	public static final int last_message_text_view = 0x7f0a0078;
	public static final int left_bar = 0x7f0a0084;
	public static final int left_bar_selection = 0x7f0a0090;
	public static final int left_drawer = 0x7f0a0061;
	public static final int left_menu_layout = 0x7f0a013f;
	public static final int letter_text_view = 0x7f0a01ec;
	public static final int like = 0x7f0a01fb;
	public static final int likeBadgesLayout = 0x7f0a01d3;
	public static final int likeButton = 0x7f0a0172;
	public static final int likes_count_text_view = 0x7f0a01db;
	public static final int lineBottom = 0x7f0a01d7;
	public static final int lineTop = 0x7f0a01d5;
	public static final int linked_in_button = 0x7f0a01b5;
	public static final int linked_in_checkbox = 0x7f0a015f;
	public static final int linkedin_switch = 0x7f0a018a;
	public static final int list = 0x7f0a0055;
	public static final int listMode = 0x7f0a000a;
	public static final int listView = 0x7f0a0118;
	public static final int list_button = 0x7f0a01ae;
	public static final int list_item = 0x7f0a0037;
	public static final int list_swipe_refresh = 0x7f0a016d;
	public static final int loading_events_container = 0x7f0a0133;
	public static final int loading_textview = 0x7f0a0064;
	public static final int location = 0x7f0a007a;
	public static final int location_edit_text = 0x7f0a010b;
	public static final int location_text_view = 0x7f0a00ae;
	public static final int login_button = 0x7f0a012e;
	public static final int login_container = 0x7f0a0151;
	/**
	 * This is the highest value here: 0x7f0a0200, entry 512. Since the top byte 0x7f is below
	 * 0x80, every id in this class is a positive int and never equals View.NO_ID (-1). Ids made at
	 * runtime by View.generateViewId stay below 0x01000000, so they cannot collide with any 0x7f
	 * value.
	 */
	public static final int login_menu_item = 0x7f0a0200;
	public static final int logout = 0x7f0a01d2;
	public static final int long_press_to_bookmark = 0x7f0a00e9;
	/**
	 * ltr and rtl match layout-direction values. The package holds one id per name, so an
	 * attribute value and a view with the same name share this single number.
	 */
	public static final int ltr = 0x7f0a0014;
	public static final int main = 0x7f0a0070;
	public static final int main2 = 0x7f0a007e;
	public static final int main_icon = 0x7f0a009a;
	public static final int main_text_view = 0x7f0a01f0;
	public static final int mapImageView = 0x7f0a0124;
	public static final int map_button = 0x7f0a01ad;
	public static final int map_pin = 0x7f0a009c;
	public static final int mention = 0x7f0a0157;
	public static final int menu_delete = 0x7f0a01fd;
	public static final int menu_filter = 0x7f0a01f8;
	public static final int menu_list = 0x7f0a01bc;
	public static final int menu_list_view = 0x7f0a014d;
	public static final int menu_share = 0x7f0a01fe;
	public static final int message = 0x7f0a0074;
	public static final int messageEditText = 0x7f0a0119;
	public static final int message_edit_text = 0x7f0a015b;
	public static final int message_text_view = 0x7f0a01b8;
	public static final int messages_container = 0x7f0a0163;
	public static final int messages_icon = 0x7f0a0164;
	public static final int middle = 0x7f0a001c;
	public static final int more = 0x7f0a0174;
	public static final int moreButton = 0x7f0a00c4;
	public static final int multiple_items_container = 0x7f0a01c5;
	public static final int my_schedule = 0x7f0a0183;
	public static final int name = 0x7f0a006c;
	public static final int name_edit_text = 0x7f0a0103;
	public static final int name_text_view = 0x7f0a0068;
	public static final int navigation_bar = 0x7f0a01a7;
	public static final int never = 0x7f0a0025;
	public static final int new_items_button = 0x7f0a019c;
	public static final int new_messages = 0x7f0a0073;
	public static final int new_note = 0x7f0a0161;
	public static final int new_password = 0x7f0a0114;
	public static final int new_photo_image_view = 0x7f0a0184;
	public static final int new_polls_text_view = 0x7f0a0052;
	public static final int next_button = 0x7f0a01c9;
	public static final int no_events_container = 0x7f0a0134;
	public static final int no_internet_connection = 0x7f0a0058;
	public static final int no_notification_image_view = 0x7f0a016c;
	public static final int no_notifications = 0x7f0a016b;
	public static final int no_notifications_swipe_refresh = 0x7f0a016a;
	public static final int no_profiles_text_view = 0x7f0a00fe;
	public static final int none = 0x7f0a000f;
	public static final int normal = 0x7f0a000b;
	public static final int note_tag = 0x7f0a01a5;
	public static final int notes = 0x7f0a0166;
	public static final int notes_icon = 0x7f0a0167;
	public static final int notes_menu = 0x7f0a01bf;
	public static final int notes_text = 0x7f0a01c0;
	public static final int notification_center = 0x7f0a01fc;
	public static final int notifications_container = 0x7f0a016e;
	public static final int ok = 0x7f0a011f;
	public static final int one_item_title_text_view = 0x7f0a01ca;
	public static final int options_button = 0x7f0a01f5;
	public static final int or = 0x7f0a0130;
	public static final int order_id_edit_text = 0x7f0a012c;
	public static final int pager = 0x7f0a009f;
	public static final int pager_container = 0x7f0a009e;
	public static final int pager_indicator = 0x7f0a013d;
	public static final int pager_navigator = 0x7f0a01c4;
	public static final int password_edit_text = 0x7f0a00ef;
	public static final int password_repeat_edit_text = 0x7f0a00f0;
	public static final int percent_progress_bar = 0x7f0a01ee;
	public static final int percent_text_view = 0x7f0a01ef;
	public static final int phone_button = 0x7f0a0138;
	public static final int phone_edit_text = 0x7f0a0109;
	public static final int photo_container = 0x7f0a008c;
	public static final int photo_image_view = 0x7f0a0067;
	public static final int pick_photo = 0x7f0a019a;
	public static final int picker_subtitle = 0x7f0a00d9;
	public static final int placeholder_image_view = 0x7f0a008d;
	public static final int polls_counter = 0x7f0a01be;
	public static final int polls_menu = 0x7f0a01bd;
	public static final int position = 0x7f0a0089;
	public static final int position_edit_text = 0x7f0a0104;
	public static final int position_text_view = 0x7f0a0069;
	public static final int post_message_button = 0x7f0a019d;
	public static final int post_photo_button = 0x7f0a019e;
	public static final int post_time_text_view = 0x7f0a00e6;
	public static final int powered_by_brivivel = 0x7f0a014f;
	public static final int powered_by_brivivel_container = 0x7f0a014e;
	public static final int powered_by_brivivel_info = 0x7f0a0150;
	public static final int prev_button = 0x7f0a01c6;
	public static final int private_messages_switch = 0x7f0a01cf;
	public static final int private_policy = 0x7f0a01d0;
	public static final int profile_container = 0x7f0a0148;
	public static final int profile_layout = 0x7f0a0102;
	public static final int profile_settings_image_view = 0x7f0a0149;
	public static final int progress = 0x7f0a01de;
	public static final int progress_bar = 0x7f0a018e;
	public static final int progress_circular = 0x7f0a0005;
	public static final int progress_container = 0x7f0a00c9;
	public static final int progress_horizontal = 0x7f0a0006;
	public static final int progress_layout = 0x7f0a0053;
	public static final int push_notifications_switch = 0x7f0a01cd;
	public static final int question = 0x7f0a01e0;
	public static final int radio = 0x7f0a003d;
	public static final int recycler_view = 0x7f0a0112;
	public static final int refresh = 0x7f0a01ab;
	public static final int remind_cancel_button = 0x7f0a00a9;
	/**
	 * The 15, 30 and 60 are part of the names only; nothing in this class links these values to a
	 * number of minutes.
	 */
	public static final int remind_in_15_min_button = 0x7f0a00a6;
	public static final int remind_in_30_min_button = 0x7f0a00a7;
	public static final int remind_in_60_min_button = 0x7f0a00a8;
	public static final int remind_remove_no = 0x7f0a00ac;
	public static final int remind_remove_yes = 0x7f0a00ab;
	public static final int reminder_added_text_view = 0x7f0a00a3;
	public static final int reminder_container = 0x7f0a00a5;
	public static final int reminder_removed_text_view = 0x7f0a00a2;
	public static final int remove_alert = 0x7f0a00aa;
	public static final int removed_from_bookmarks = 0x7f0a006e;
	public static final int repeat = 0x7f0a0115;
	public static final int reply = 0x7f0a01a1;
	public static final int replyButton = 0x7f0a0173;
	public static final int reply_layout = 0x7f0a00e4;
	public static final int request_a_demo_button = 0x7f0a0177;
	public static final int request_reset_code = 0x7f0a017f;
	public static final int reset_code = 0x7f0a0180;
	public static final int reset_password = 0x7f0a0181;
	public static final int resuls_linear_layout = 0x7f0a01e1;
	public static final int retake_photo = 0x7f0a011e;
	public static final int retweet = 0x7f0a01a2;
	public static final int right_drawer = 0x7f0a0062;
	public static final int rlMessageContainer = 0x7f0a00b6;
	public static final int root_container = 0x7f0a006d;
	public static final int rtl = 0x7f0a0015;
	public static final int satellite = 0x7f0a0020;
	public static final int scan_button = 0x7f0a012f;
	public static final int scanner_view = 0x7f0a0111;
	public static final int scrimInsetsFrameLayout = 0x7f0a0060;
	public static final int search = 0x7f0a014c;
	public static final int search_badge = 0x7f0a0047;
	public static final int search_bar = 0x7f0a0046;
	public static final int search_button = 0x7f0a0048;
	public static final int search_close_btn = 0x7f0a004d;
	public static final int search_edit_frame = 0x7f0a0049;
	public static final int search_go_btn = 0x7f0a004f;
	public static final int search_mag_icon = 0x7f0a004a;
	public static final int search_plate = 0x7f0a004b;
	public static final int search_src_text = 0x7f0a004c;
	public static final int search_voice_btn = 0x7f0a0050;
	public static final int selection_divider_1 = 0x7f0a0082;
	public static final int selection_divider_2 = 0x7f0a0083;
	public static final int selection_icon = 0x7f0a0091;
	public static final int sendButton = 0x7f0a011a;
	public static final int send_send_send = 0x7f0a01fa;
	public static final int separator = 0x7f0a00f4;
	public static final int session_container = 0x7f0a00b3;
	public static final int session_root_container = 0x7f0a00a1;
	public static final int session_track_color = 0x7f0a00b4;
	public static final int sessions_button = 0x7f0a0192;
	public static final int set_alert = 0x7f0a00a4;
	public static final int share = 0x7f0a01aa;
	public static final int shortcut = 0x7f0a003c;
	public static final int showCustom = 0x7f0a0010;
	public static final int showHome = 0x7f0a0011;
	public static final int showTitle = 0x7f0a0012;
	public static final int show_all_button = 0x7f0a00a0;
	public static final int show_results = 0x7f0a01e9;
	public static final int sign_up_button = 0x7f0a0101;
	public static final int sign_up_container = 0x7f0a0100;
	public static final int sign_up_info_text_view = 0x7f0a0187;
	public static final int size_text_view = 0x7f0a0079;
	public static final int small = 0x7f0a002f;
	public static final int small_icon = 0x7f0a009b;
	public static final int social_buttons_container = 0x7f0a0153;
	public static final int social_panel_container = 0x7f0a00f9;
	public static final int some_social_buttons_container = 0x7f0a0191;
	public static final int sounds_switch = 0x7f0a01ce;
	public static final int source = 0x7f0a00c3;
	public static final int speakers_text_view = 0x7f0a0186;
	public static final int splash_image_view = 0x7f0a0063;
	public static final int split_action_bar = 0x7f0a0007;
	public static final int sponsor_layout = 0x7f0a00af;
	public static final int star = 0x7f0a01a3;
	public static final int status_bar_padding_view = 0x7f0a0140;
	public static final int studio_tool = 0x7f0a01b0;
	public static final int studio_tool_container = 0x7f0a01af;
	public static final int studio_tool_expanded = 0x7f0a01b1;
	public static final int submit = 0x7f0a01f6;
	public static final int submit_area = 0x7f0a004e;
	public static final int submit_button = 0x7f0a017d;
	public static final int success_container = 0x7f0a017e;
	public static final int suggestions_list = 0x7f0a00f5;
	public static final int swipe_layout = 0x7f0a0054;
	/**
	 * swipe_layout, swipe_layout_1 and swipe_layout_2 are unrelated ids (0x0054, 0x0160, 0x0162).
	 * The suffix belongs to the name and implies nothing about the values.
	 */
	public static final int swipe_layout_1 = 0x7f0a0160;
	public static final int swipe_layout_2 = 0x7f0a0162;
	public static final int switch_camera = 0x7f0a0195;
	public static final int tabMode = 0x7f0a000c;
	public static final int tag = 0x7f0a00f3;
	public static final int tag_view = 0x7f0a00b5;
	public static final int tags_layout = 0x7f0a0110;
	public static final int tags_layout_category_header = 0x7f0a010f;
	public static final int tags_recycler_view = 0x7f0a015a;
	public static final int take_photo = 0x7f0a0199;
	public static final int target_layout = 0x7f0a00f7;
	public static final int terms_of_services = 0x7f0a01d1;
	public static final int terrain = 0x7f0a0021;
	public static final int text = 0x7f0a0008;
	public static final int text1 = 0x7f0a00c5;
	public static final int text2 = 0x7f0a00c6;
	public static final int text3 = 0x7f0a00c7;
	public static final int text_only = 0x7f0a0019;
	public static final int text_text_view = 0x7f0a01ed;
	public static final int time = 0x7f0a0076;
	public static final int time_2 = 0x7f0a0092;
	public static final int time_text_view = 0x7f0a0077;
	public static final int title = 0x7f0a0039;
	public static final int title_container = 0x7f0a01c7;
	public static final int title_text_view = 0x7f0a008e;
	public static final int toolbar_padding_view = 0x7f0a005f;
	public static final int top = 0x7f0a002d;
	public static final int top_bar = 0x7f0a011c;
	public static final int top_container = 0x7f0a0159;
	public static final int top_line = 0x7f0a0085;
	public static final int top_line_has_tag = 0x7f0a0095;
	public static final int top_line_no_tag = 0x7f0a0096;
	public static final int track_view = 0x7f0a00ad;
	public static final int triangle = 0x7f0a002a;
	public static final int triangle_image_view = 0x7f0a01c8;
	public static final int tvPosition = 0x7f0a00b8;
	public static final int tweet_container = 0x7f0a019f;
	public static final int tweet_text = 0x7f0a01a0;
	public static final int twitter_button = 0x7f0a01b4;
	public static final int twitter_checkbox = 0x7f0a015d;
	public static final int twitter_switch = 0x7f0a018b;
	public static final int txvName = 0x7f0a00b7;
	public static final int underline = 0x7f0a002b;
	public static final int unlocked_image_view = 0x7f0a007c;
	public static final int up = 0x7f0a0009;
	public static final int useLogo = 0x7f0a0013;
	public static final int use_existed_account_text_view = 0x7f0a018f;
	public static final int username = 0x7f0a00c2;
	public static final int vcard_button = 0x7f0a01b7;
	public static final int venue = 0x7f0a0125;
	public static final int view_finder_view = 0x7f0a01c3;
	public static final int view_pager = 0x7f0a013c;
	public static final int view_pager_indicator = 0x7f0a01b2;
	public static final int votes_group = 0x7f0a01f2;
	public static final int votes_text_view = 0x7f0a01e8;
	public static final int vwSeparator = 0x7f0a0170;
	public static final int web_site = 0x7f0a01a4;
	public static final int web_view = 0x7f0a00c8;
	public static final int website_button = 0x7f0a0136;
	public static final int website_edit_text = 0x7f0a010a;
	public static final int welcome_to_textview = 0x7f0a00bd;
	public static final int withText = 0x7f0a0026;
	public static final int wrap_content = 0x7f0a0029;
	public static final int your_vote_text_view = 0x7f0a01e7;
}
