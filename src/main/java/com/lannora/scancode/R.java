package com.lannora.scancode;

public final class R {

    public static final class anim {
        public static final int in_lefttoright = 2130771996;
        public static final int out_righttoleft = 2130771998;
    }

    public static final class attr {
        public static final int font = 2130968758;
        public static final int fontProviderAuthority = 2130968760;
        public static final int fontProviderCerts = 2130968761;
        public static final int fontProviderFetchStrategy = 2130968762;
        public static final int fontProviderFetchTimeout = 2130968763;
        public static final int fontProviderPackage = 2130968764;
        public static final int fontProviderQuery = 2130968765;
        public static final int fontStyle = 2130968766;
        public static final int fontWeight = 2130968767;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int black = 2131099680;
        public static final int contents_text = 2131099708;
        public static final int encode_view = 2131099725;
        public static final int green = 2131099741;
        public static final int help_button_view = 2131099743;
        public static final int help_view = 2131099744;
        public static final int notification_action_color_filter = 2131099766;
        public static final int notification_icon_bg_color = 2131099767;
        public static final int notification_material_background_media_default_color = 2131099768;
        public static final int orgreag = 2131099770;
        public static final int primary_text_default_material_dark = 2131099776;
        public static final int ripple_material_light = 2131099822;
        public static final int sbc_header_text = 2131099823;
        public static final int sbc_header_view = 2131099824;
        public static final int sbc_layout_view = 2131099825;
        public static final int sbc_list_item = 2131099826;
        public static final int sbc_page_number_text = 2131099827;
        public static final int sbc_snippet_text = 2131099828;
        public static final int secondary_text_default_material_dark = 2131099829;
        public static final int secondary_text_default_material_light = 2131099830;
        public static final int share_text = 2131099833;
        public static final int share_view = 2131099834;
        public static final int status_text = 2131099835;
        public static final int status_view = 2131099836;
        public static final int transparent = 2131099848;
        public static final int viewfinder_frame = 2131099851;
        public static final int viewfinder_laser = 2131099852;
        public static final int white = 2131099855;
        public static final int possible_result_points = 2131099771;
        public static final int result_image_border = 2131099816;
        public static final int result_minor_text = 2131099817;
        public static final int result_points = 2131099818;
        public static final int result_text = 2131099819;
        public static final int result_view = 2131099820;
        public static final int viewfinder_mask = 2131099853;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165261;
        public static final int activity_vertical_margin = 2131165262;
        public static final int compat_button_inset_horizontal_material = 2131165287;
        public static final int compat_button_inset_vertical_material = 2131165288;
        public static final int compat_button_padding_horizontal_material = 2131165289;
        public static final int compat_button_padding_vertical_material = 2131165290;
        public static final int compat_control_corner_material = 2131165291;
        public static final int notification_action_icon_size = 2131165400;
        public static final int notification_action_text_size = 2131165401;
        public static final int notification_big_circle_margin = 2131165402;
        public static final int notification_content_margin_start = 2131165403;
        public static final int notification_large_icon_height = 2131165404;
        public static final int notification_large_icon_width = 2131165405;
        public static final int notification_main_column_padding_top = 2131165406;
        public static final int notification_media_narrow_margin = 2131165407;
        public static final int notification_right_icon_size = 2131165408;
        public static final int notification_right_side_padding_top = 2131165409;
        public static final int notification_small_icon_background_padding = 2131165410;
        public static final int notification_small_icon_size_as_large = 2131165411;
        public static final int notification_subtext_size = 2131165412;
        public static final int notification_top_pad = 2131165413;
        public static final int notification_top_pad_large_text = 2131165414;
        public static final int scan_bottom_bar_height = 2131165423;
        public static final int scan_tool_bar_height = 2131165424;
    }

    public static final class drawable {
        public static final int author_back = 2131230822;
        public static final int b = 2131230827;
        public static final int back = 2131230828;
        public static final int back_ = 2131230829;
        public static final int back_style = 2131230831;
        public static final int backg = 2131230833;
        public static final int bookbackg = 2131230878;
        public static final int build = 2131230931;
        public static final int close = 2131230962;
        public static final int close_ = 2131230963;
        public static final int code = 2131230964;
        public static final int code_ = 2131230965;
        public static final int code_style = 2131230966;
        public static final int codebackground = 2131230967;
        public static final int erweima = 2131231050;
        public static final int flash_light_close = 2131231057;
        public static final int flash_light_level = 2131231058;
        public static final int flash_light_open = 2131231059;
        public static final int left = 2131231302;
        public static final int list_item_color_bg = 2131231311;
        public static final int messageback = 2131231354;
        public static final int next = 2131231388;
        public static final int nilss = 2131231389;
        public static final int notification_action_background = 2131231395;
        public static final int notification_bg = 2131231396;
        public static final int notification_bg_low = 2131231397;
        public static final int notification_bg_low_normal = 2131231398;
        public static final int notification_bg_low_pressed = 2131231399;
        public static final int notification_bg_normal = 2131231400;
        public static final int notification_bg_normal_pressed = 2131231401;
        public static final int notification_icon_background = 2131231402;
        public static final int notification_template_icon_bg = 2131231403;
        public static final int notification_template_icon_low_bg = 2131231404;
        public static final int notification_tile_bg = 2131231405;
        public static final int notify_panel_notification_icon_bg = 2131231406;
        public static final int photo = 2131231428;
        public static final int photo_ = 2131231429;
        public static final int photo_style = 2131231430;
        public static final int pic_dir = 2131231431;
        public static final int picture_unselected = 2131231432;
        public static final int pictures_no = 2131231433;
        public static final int pictures_selected = 2131231435;
        public static final int right = 2131231690;
        public static final int scan = 2131231694;
        public static final int scan_back = 2131231695;
        public static final int scan_photo = 2131231696;
        public static final int scan_toggle_down = 2131231697;
        public static final int tatle = 2131231829;
        public static final int tbackg = 2131231832;
        public static final int untitled = 2131232034;
        public static final int pop = 2131231439;
        public static final int line = 2131231310;
        public static final int ic_launcher = 2131231182;
    }

    public static final class id {
        public static final int RelativeLayout1 = 2131296270;
        public static final int action_container = 2131296300;
        public static final int action_divider = 2131296302;
        public static final int action_image = 2131296305;
        public static final int action_text = 2131296326;
        public static final int actions = 2131296328;
        public static final int async = 2131296352;
        public static final int blocking = 2131296368;
        public static final int cancel_action = 2131296429;
        public static final int chronometer = 2131296445;
        public static final int encode_failed = 2131296524;
        public static final int encode_succeeded = 2131296525;
        public static final int end_padder = 2131296527;
        public static final int forever = 2131296609;
        public static final int icon = 2131296681;
        public static final int icon_group = 2131296682;
        public static final int info = 2131296723;
        public static final int italic = 2131296726;
        public static final int line1 = 2131296941;
        public static final int line3 = 2131296943;
        public static final int media_actions = 2131297189;
        public static final int normal = 2131297214;
        public static final int notification_background = 2131297217;
        public static final int notification_main_column = 2131297222;
        public static final int notification_main_column_container = 2131297223;
        public static final int progressBar1 = 2131297287;
        public static final int relativeLayout11 = 2131297439;
        public static final int relativeLayout2 = 2131297440;
        public static final int right_icon = 2131297450;
        public static final int right_side = 2131297451;
        public static final int search_book_contents_failed = 2131297524;
        public static final int search_book_contents_succeeded = 2131297525;
        public static final int status_bar_latest_event_content = 2131297590;
        public static final int text = 2131297625;
        public static final int text2 = 2131297626;
        public static final int textView1 = 2131297630;
        public static final int time = 2131297639;
        public static final int title = 2131297642;
        public static final int abcount = 2131296278;
        public static final int abimageView = 2131296279;
        public static final int abname = 2131296280;
        public static final int action0 = 2131296288;
        public static final int action_settings = 2131296321;
        public static final int albumlist = 2131296335;
        public static final int auto_focus = 2131296358;
        public static final int backB = 2131296360;
        public static final int choseimage = 2131296444;
        public static final int closeButton = 2131296456;
        public static final int codebulid = 2131296457;
        public static final int codeview = 2131296458;
        public static final int decode = 2131296481;
        public static final int decode_failed = 2131296482;
        public static final int decode_succeeded = 2131296483;
        public static final int dirButton = 2131296497;
        public static final int dirText = 2131296498;
        public static final int editmessage = 2131296521;
        public static final int id_item_image = 2131296689;
        public static final int imagegridview = 2131296707;
        public static final int imagelayout = 2131296708;
        public static final int ivFlashLight = 2131296754;
        public static final int launch_product_query = 2131296927;
        public static final int leftimageBu = 2131296936;
        public static final int llFlashLight = 2131296960;
        public static final int llPhoto = 2131296968;
        public static final int preview_view = 2131297280;
        public static final int quit = 2131297304;
        public static final int restart_preview = 2131297441;
        public static final int return_scan_result = 2131297442;
        public static final int rrr1 = 2131297491;
        public static final int texter = 2131297635;
        public static final int titletext = 2131297656;
        public static final int tvCancel = 2131297679;
        public static final int viewfinder_view = 2131298022;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361807;
    }

    public static final class layout {
        public static final int activity_build = 2131427373;
        public static final int activity_capture = 2131427374;
        public static final int activity_imagecheck = 2131427399;
        public static final int activity_main = 2131427402;
        public static final int dialod_album = 2131427509;
        public static final int notification_template_lines_media = 2131427730;
        public static final int dialog_pup = 2131427526;
        public static final int grid_item = 2131427589;
        public static final int notification_action = 2131427719;
        public static final int notification_action_tombstone = 2131427720;
        public static final int notification_media_action = 2131427722;
        public static final int notification_media_cancel_action = 2131427723;
        public static final int notification_template_big_media = 2131427724;
        public static final int notification_template_big_media_custom = 2131427725;
        public static final int notification_template_big_media_narrow = 2131427726;
        public static final int notification_template_big_media_narrow_custom = 2131427727;
        public static final int notification_template_custom_big = 2131427728;
        public static final int notification_template_icon_group = 2131427729;
        public static final int notification_template_media = 2131427731;
        public static final int notification_template_media_custom = 2131427732;
        public static final int notification_template_part_chronometer = 2131427733;
        public static final int notification_template_part_time = 2131427734;
        public static final int photo_item = 2131427741;
    }

    public static final class menu {
        public static final int build = 2131492864;
        public static final int capture = 2131492865;
        public static final int codemessage = 2131492866;
        public static final int imagecheck = 2131492867;
        public static final int main = 2131492868;
    }

    public static final class raw {
        public static final int beep = 2131558400;
    }

    public static final class string {
        public static final int action_settings = 2131623996;
        public static final int activity_capture_title = 2131623999;
        public static final int app_name = 2131624020;
        public static final int hello_world = 2131624138;
        public static final int status_bar_notification_info_overflow = 2131624618;
        public static final int str_flash_light = 2131624643;
        public static final int str_photo = 2131624644;
        public static final int title_activity_build = 2131624651;
        public static final int title_activity_codemessage = 2131624652;
        public static final int title_activity_imagecheck = 2131624654;
        public static final int to_build = 2131624663;
        public static final int to_scan = 2131624664;
        public static final int scan_text = 2131624427;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131689479;
        public static final int AppTheme = 2131689482;
        public static final int AnimationFade = 2131689478;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689768;
        public static final int TextAppearance_Compat_Notification_Media = 2131689771;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689775;
        public static final int Widget_Compat_NotificationActionContainer = 2131689898;
        public static final int Widget_Compat_NotificationActionText = 2131689899;
        public static final int TextAppearance_Compat_Notification = 2131689766;
        public static final int TextAppearance_Compat_Notification_Info = 2131689767;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689769;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689770;
        public static final int TextAppearance_Compat_Notification_Time = 2131689772;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689773;
        public static final int TextAppearance_Compat_Notification_Title = 2131689774;
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
