package com.classic.common;

public final class R {
  public static final class id {
    public static final int action0 = 2131296274;
    public static final int action_container = 2131296282;
    public static final int action_divider = 2131296284;
    public static final int action_image = 2131296286;
    public static final int action_text = 2131296294;
    public static final int actions = 2131296296;
    public static final int async = 2131296312;
    public static final int blocking = 2131296318;
    public static final int bottom = 2131296319;
    public static final int cancel_action = 2131296374;
    public static final int chronometer = 2131296397;
    public static final int content_view = 2131296427;
    public static final int empty_retry_view = 2131296491;
    public static final int empty_view = 2131296492;
    public static final int empty_view_tv = 2131296493;
    public static final int end = 2131296494;
    public static final int end_padder = 2131296495;
    public static final int error_retry_view = 2131296503;
    public static final int error_view = 2131296504;
    public static final int error_view_tv = 2131296505;
    public static final int forever = 2131296539;
    public static final int icon = 2131296570;
    public static final int icon_group = 2131296571;
    public static final int info = 2131296647;
    public static final int italic = 2131296652;
    public static final int left = 2131296730;
    public static final int line1 = 2131296733;
    public static final int line3 = 2131296734;
    public static final int loading_progressbar = 2131296753;
    public static final int loading_view = 2131296755;
    public static final int media_actions = 2131296779;
    public static final int no_network_retry_view = 2131296793;
    public static final int no_network_view = 2131296794;
    public static final int no_network_view_tv = 2131296795;
    public static final int none = 2131296798;
    public static final int normal = 2131296799;
    public static final int notification_background = 2131296800;
    public static final int notification_main_column = 2131296801;
    public static final int notification_main_column_container = 2131296802;
    public static final int right = 2131296905;
    public static final int right_icon = 2131296906;
    public static final int right_side = 2131296907;
    public static final int start = 2131296990;
    public static final int status_bar_latest_event_content = 2131296993;
    public static final int tag_transition_group = 2131297013;
    public static final int text = 2131297014;
    public static final int text2 = 2131297015;
    public static final int time = 2131297024;
    public static final int title = 2131297027;
    public static final int top = 2131297046;
  }

  public static final class attr {
    public static final int contentView = 2130968728;
    public static final int coordinatorLayoutStyle = 2130968732;
    public static final int emptyView = 2130968787;
    public static final int errorView = 2130968793;
    public static final int font = 2130968852;
    public static final int fontProviderAuthority = 2130968854;
    public static final int fontProviderCerts = 2130968855;
    public static final int fontProviderFetchStrategy = 2130968856;
    public static final int fontProviderFetchTimeout = 2130968857;
    public static final int fontProviderPackage = 2130968858;
    public static final int fontProviderQuery = 2130968859;
    public static final int fontStyle = 2130968860;
    public static final int fontWeight = 2130968861;
    public static final int keylines = 2130968914;
    public static final int layout_anchor = 2130968922;
    public static final int layout_anchorGravity = 2130968923;
    public static final int layout_behavior = 2130968924;
    public static final int layout_dodgeInsetEdges = 2130968968;
    public static final int layout_insetEdge = 2130968977;
    public static final int layout_keyline = 2130968978;
    public static final int loadingView = 2130969010;
    public static final int noNetworkView = 2130969083;
    public static final int statusBarBackground = 2130969312;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361798;
    public static final int status_bar_notification_info_maxnum = 2131361804;
  }

  public static final class layout {
    public static final int empty_view = 2131427452;
    public static final int empty_view_collections = 2131427453;
    public static final int empty_view_draft = 2131427454;
    public static final int empty_view_joincompany = 2131427455;
    public static final int empty_view_message_box = 2131427456;
    public static final int empty_view_message_reply = 2131427457;
    public static final int empty_view_notice = 2131427458;
    public static final int empty_view_wait2done = 2131427459;
    public static final int error_view = 2131427460;
    public static final int loading_view = 2131427613;
    public static final int no_network_view = 2131427634;
    public static final int notification_action = 2131427639;
    public static final int notification_action_tombstone = 2131427640;
    public static final int notification_media_action = 2131427641;
    public static final int notification_media_cancel_action = 2131427642;
    public static final int notification_template_big_media = 2131427643;
    public static final int notification_template_big_media_custom = 2131427644;
    public static final int notification_template_big_media_narrow = 2131427645;
    public static final int notification_template_big_media_narrow_custom = 2131427646;
    public static final int notification_template_custom_big = 2131427647;
    public static final int notification_template_icon_group = 2131427648;
    public static final int notification_template_lines_media = 2131427649;
    public static final int notification_template_media = 2131427650;
    public static final int notification_template_media_custom = 2131427651;
    public static final int notification_template_part_chronometer = 2131427652;
    public static final int notification_template_part_time = 2131427653;
  }

  public static final class string {
    public static final int app_name = 2131689505;
    public static final int empty_view_collection = 2131689517;
    public static final int empty_view_draft = 2131689518;
    public static final int empty_view_hint = 2131689519;
    public static final int empty_view_joincompany = 2131689520;
    public static final int empty_view_notice = 2131689521;
    public static final int empty_view_wait2bedone = 2131689522;
    public static final int error_view_hint = 2131689523;
    public static final int error_view_messages = 2131689524;
    public static final int error_view_reply = 2131689525;
    public static final int no_network_view_hint = 2131689566;
    public static final int status_bar_notification_info_overflow = 2131689627;
  }

  public static final class drawable {
    public static final int img_empty_balloons = 2131231959;
    public static final int img_empty_bo = 2131231960;
    public static final int img_empty_box = 2131231961;
    public static final int img_empty_bubble = 2131231962;
    public static final int img_empty_collection = 2131231963;
    public static final int img_empty_cover = 2131231964;
    public static final int img_empty_draftbo = 2131231965;
    public static final int img_empty_loudspeaker = 2131231966;
    public static final int img_empty_paper = 2131231967;
    public static final int img_empty_search = 2131231968;
    public static final int notification_action_background = 2131232027;
    public static final int notification_bg = 2131232028;
    public static final int notification_bg_low = 2131232029;
    public static final int notification_bg_low_normal = 2131232030;
    public static final int notification_bg_low_pressed = 2131232031;
    public static final int notification_bg_normal = 2131232032;
    public static final int notification_bg_normal_pressed = 2131232033;
    public static final int notification_icon_background = 2131232034;
    public static final int notification_template_icon_bg = 2131232035;
    public static final int notification_template_icon_low_bg = 2131232036;
    public static final int notification_tile_bg = 2131232037;
    public static final int notify_panel_notification_icon_bg = 2131232038;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165268;
    public static final int compat_button_inset_vertical_material = 2131165269;
    public static final int compat_button_padding_horizontal_material = 2131165270;
    public static final int compat_button_padding_vertical_material = 2131165271;
    public static final int compat_control_corner_material = 2131165272;
    public static final int notification_action_icon_size = 2131165385;
    public static final int notification_action_text_size = 2131165386;
    public static final int notification_big_circle_margin = 2131165387;
    public static final int notification_content_margin_start = 2131165388;
    public static final int notification_large_icon_height = 2131165389;
    public static final int notification_large_icon_width = 2131165390;
    public static final int notification_main_column_padding_top = 2131165391;
    public static final int notification_media_narrow_margin = 2131165392;
    public static final int notification_right_icon_size = 2131165393;
    public static final int notification_right_side_padding_top = 2131165394;
    public static final int notification_small_icon_background_padding = 2131165395;
    public static final int notification_small_icon_size_as_large = 2131165396;
    public static final int notification_subtext_size = 2131165397;
    public static final int notification_top_pad = 2131165398;
    public static final int notification_top_pad_large_text = 2131165399;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099833;
    public static final int notification_icon_bg_color = 2131099834;
    public static final int notification_material_background_media_default_color = 2131099835;
    public static final int primary_text_default_material_dark = 2131099850;
    public static final int ripple_material_light = 2131099868;
    public static final int secondary_text_default_material_dark = 2131099869;
    public static final int secondary_text_default_material_light = 2131099870;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class styleable {
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int MultipleStatusView_contentView = 0;
    public static final int MultipleStatusView_emptyView = 1;
    public static final int MultipleStatusView_errorView = 2;
    public static final int MultipleStatusView_loadingView = 3;
    public static final int MultipleStatusView_noNetworkView = 4;
    public static final int[] CoordinatorLayout = {
        2130968914, 2130969312
    };
    public static final int[] CoordinatorLayout_Layout = {
        16842931, 2130968922, 2130968923, 2130968924, 2130968968, 2130968977, 2130968978
    };
    public static final int[] FontFamily = {
        2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859
    };
    public static final int[] FontFamilyFont = {
        16844082, 16844083, 16844095, 2130968852, 2130968860, 2130968861
    };
    public static final int[] MultipleStatusView = {
        2130968728, 2130968787, 2130968793, 2130969010, 2130969083
    };
  }

  public static final class style {
    public static final int MultipleStatusView = 2131755204;
    public static final int MultipleStatusView_Content = 2131755205;
    public static final int TextAppearance_Compat_Notification = 2131755285;
    public static final int TextAppearance_Compat_Notification_Info = 2131755286;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755287;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755288;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755289;
    public static final int TextAppearance_Compat_Notification_Media = 2131755290;
    public static final int TextAppearance_Compat_Notification_Time = 2131755291;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755292;
    public static final int TextAppearance_Compat_Notification_Title = 2131755293;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755294;
    public static final int Widget_Compat_NotificationActionContainer = 2131755419;
    public static final int Widget_Compat_NotificationActionText = 2131755420;
    public static final int Widget_Support_CoordinatorLayout = 2131755440;
  }
}
