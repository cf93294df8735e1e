package com.belsarix.library;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int alpha = 2130968621;
        public static final int font = 2130968809;
        public static final int fontProviderAuthority = 2130968811;
        public static final int fontProviderCerts = 2130968812;
        public static final int fontProviderFetchStrategy = 2130968813;
        public static final int fontProviderFetchTimeout = 2130968814;
        public static final int fontProviderPackage = 2130968815;
        public static final int fontProviderQuery = 2130968816;
        public static final int fontStyle = 2130968817;
        public static final int fontWeight = 2130968818;

        private attr() {
        }
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131100091;
        public static final int notification_icon_bg_color = 2131100092;
        public static final int ripple_material_light = 2131100176;
        public static final int secondary_text_default_material_light = 2131100185;

        private color() {
        }
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165356;
        public static final int compat_button_inset_vertical_material = 2131165357;
        public static final int compat_button_padding_horizontal_material = 2131165358;
        public static final int compat_button_padding_vertical_material = 2131165359;
        public static final int compat_control_corner_material = 2131165360;
        public static final int notification_action_icon_size = 2131165902;
        public static final int notification_action_text_size = 2131165903;
        public static final int notification_big_circle_margin = 2131165904;
        public static final int notification_content_margin_start = 2131165905;
        public static final int notification_large_icon_height = 2131165906;
        public static final int notification_large_icon_width = 2131165907;
        public static final int notification_main_column_padding_top = 2131165908;
        public static final int notification_media_narrow_margin = 2131165909;
        public static final int notification_right_icon_size = 2131165910;
        public static final int notification_right_side_padding_top = 2131165911;
        public static final int notification_small_icon_background_padding = 2131165912;
        public static final int notification_small_icon_size_as_large = 2131165913;
        public static final int notification_subtext_size = 2131165914;
        public static final int notification_top_pad = 2131165915;
        public static final int notification_top_pad_large_text = 2131165916;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int ic_action_notify_cancel = 2131231547;
        public static final int ic_stat_notify_dfu = 2131231576;
        public static final int notification_action_background = 2131231795;
        public static final int notification_bg = 2131231796;
        public static final int notification_bg_low = 2131231797;
        public static final int notification_bg_low_normal = 2131231798;
        public static final int notification_bg_low_pressed = 2131231799;
        public static final int notification_bg_normal = 2131231800;
        public static final int notification_bg_normal_pressed = 2131231801;
        public static final int notification_icon_background = 2131231802;
        public static final int notification_template_icon_bg = 2131231803;
        public static final int notification_template_icon_low_bg = 2131231804;
        public static final int notification_tile_bg = 2131231805;
        public static final int notify_panel_notification_icon_bg = 2131231806;

        private drawable() {
        }
    }

    public static final class id {

        public static final int action_container = 2131296855;
        public static final int action_divider = 2131296857;
        public static final int action_image = 2131296858;
        public static final int action_text = 2131296866;
        public static final int actions = 2131296869;
        public static final int async = 2131296952;
        public static final int blocking = 2131297005;
        public static final int chronometer = 2131297244;
        public static final int forever = 2131298071;
        public static final int icon = 2131298158;
        public static final int icon_group = 2131298185;
        public static final int info = 2131298236;
        public static final int italic = 2131298257;
        public static final int line1 = 2131298350;
        public static final int line3 = 2131298351;
        public static final int normal = 2131298817;
        public static final int notification_background = 2131298820;
        public static final int notification_main_column = 2131298821;
        public static final int notification_main_column_container = 2131298822;
        public static final int right_icon = 2131299312;
        public static final int right_side = 2131299345;
        public static final int tag_transition_group = 2131299696;
        public static final int text = 2131299702;
        public static final int text2 = 2131299704;
        public static final int time = 2131299759;
        public static final int title = 2131299783;

        private id() {
        }
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361812;

        private integer() {
        }
    }

    public static final class layout {

        public static final int notification_action = 2131427964;
        public static final int notification_action_tombstone = 2131427965;
        public static final int notification_template_custom_big = 2131427972;
        public static final int notification_template_icon_group = 2131427973;
        public static final int notification_template_part_chronometer = 2131427977;
        public static final int notification_template_part_time = 2131427978;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 2131689805;
        public static final int dfu_action_abort = 2131690192;
        public static final int dfu_channel_description = 2131690193;
        public static final int dfu_channel_name = 2131690194;
        public static final int dfu_status_aborted = 2131690195;
        public static final int dfu_status_aborted_msg = 2131690196;
        public static final int dfu_status_aborting = 2131690197;
        public static final int dfu_status_completed = 2131690198;
        public static final int dfu_status_completed_msg = 2131690199;
        public static final int dfu_status_connecting = 2131690200;
        public static final int dfu_status_connecting_msg = 2131690201;
        public static final int dfu_status_disconnecting = 2131690202;
        public static final int dfu_status_disconnecting_msg = 2131690203;
        public static final int dfu_status_error = 2131690204;
        public static final int dfu_status_error_msg = 2131690205;
        public static final int dfu_status_foreground_content = 2131690206;
        public static final int dfu_status_foreground_title = 2131690207;
        public static final int dfu_status_initializing = 2131690208;
        public static final int dfu_status_starting = 2131690209;
        public static final int dfu_status_starting_msg = 2131690210;
        public static final int dfu_status_switching_to_dfu = 2131690211;
        public static final int dfu_status_switching_to_dfu_msg = 2131690212;
        public static final int dfu_status_uploading = 2131690213;
        public static final int dfu_status_uploading_msg = 2131690214;
        public static final int dfu_status_uploading_part = 2131690215;
        public static final int dfu_status_validating = 2131690216;
        public static final int dfu_status_validating_msg = 2131690217;
        public static final int dfu_unknown_name = 2131690218;
        public static final int status_bar_notification_info_overflow = 2131692542;

        private string() {
        }
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131755404;
        public static final int TextAppearance_Compat_Notification_Info = 2131755405;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755407;
        public static final int TextAppearance_Compat_Notification_Time = 2131755410;
        public static final int TextAppearance_Compat_Notification_Title = 2131755412;
        public static final int Widget_Compat_NotificationActionContainer = 2131755565;
        public static final int Widget_Compat_NotificationActionText = 2131755566;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968621};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = new int[]{2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968809, 2130968817, 2130968818};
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

        private styleable() {
        }
    }
}
