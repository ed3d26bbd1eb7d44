package com.drarano.authcmic;

public final class R {
    private R() {}

    public static final class anim {

        public static final int umcsdk_anim_loading = 2130771970;

        private anim() {}
    }

    public static final class dimen {

        public static final int umcsdk_btn_height = 2131034227;
        public static final int umcsdk_capaids_margin = 2131034228;
        public static final int umcsdk_dimen_eight = 2131034229;
        public static final int umcsdk_dimen_fifteen = 2131034230;
        public static final int umcsdk_dimen_ten = 2131034231;
        public static final int umcsdk_dimen_twenty = 2131034232;
        public static final int umcsdk_font_eighteen = 2131034233;
        public static final int umcsdk_font_eleven = 2131034234;
        public static final int umcsdk_font_fourteen = 2131034235;
        public static final int umcsdk_font_seventeen = 2131034236;
        public static final int umcsdk_font_sixteen = 2131034237;
        public static final int umcsdk_font_ten = 2131034238;
        public static final int umcsdk_font_thirteen = 2131034239;
        public static final int umcsdk_font_twenteen = 2131034240;
        public static final int umcsdk_loginbtn_left = 2131034241;
        public static final int umcsdk_loginbtn_margin = 2131034242;
        public static final int umcsdk_min_width = 2131034243;
        public static final int umcsdk_mobilelogo_margin = 2131034244;
        public static final int umcsdk_padding_account = 2131034245;
        public static final int umcsdk_padding_container = 2131034246;
        public static final int umcsdk_server_checkbox_size = 2131034247;
        public static final int umcsdk_server_clause_margin = 2131034248;
        public static final int umcsdk_smscode_login_margin = 2131034249;
        public static final int umcsdk_smscode_margin = 2131034250;
        public static final int umcsdk_title_height = 2131034251;
        public static final int umcsdk_version_margin = 2131034252;

        private dimen() {}
    }

    public static final class drawable {

        public static final int umcsdk_check_image = 2131099805;
        public static final int umcsdk_dialog_loading = 2131099806;
        public static final int umcsdk_exception_bg = 2131099807;
        public static final int umcsdk_exception_icon = 2131099808;
        public static final int umcsdk_get_smscode_btn_bg = 2131099809;
        public static final int umcsdk_load_complete_w = 2131099810;
        public static final int umcsdk_load_dot_white = 2131099811;
        public static final int umcsdk_loading = 2131099812;
        public static final int umcsdk_login_btn_bg = 2131099813;
        public static final int umcsdk_login_btn_normal = 2131099814;
        public static final int umcsdk_login_btn_press = 2131099815;
        public static final int umcsdk_login_btn_unable = 2131099816;
        public static final int umcsdk_mobile_logo = 2131099817;
        public static final int umcsdk_return_bg = 2131099818;
        public static final int umcsdk_shape_input = 2131099819;
        public static final int umcsdk_sms_normal = 2131099820;
        public static final int umcsdk_sms_press = 2131099821;
        public static final int umcsdk_sms_unable = 2131099822;
        public static final int umcsdk_toast_bg = 2131099823;
        public static final int umcsdk_uncheck_image = 2131099824;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131427333;
        public static final int can_not_get_operator_type = 2131427334;
        public static final int channel_init_fail = 2131427336;
        public static final int channel_init_success = 2131427337;
        public static final int get_check_code_token_fail = 2131427352;
        public static final int get_check_code_token_success = 2131427353;
        public static final int get_login_access_code_fail = 2131427354;
        public static final int get_login_access_code_success = 2131427355;
        public static final int get_login_token_fail = 2131427356;
        public static final int get_login_token_success = 2131427357;
        public static final int mobile_network_not_enabled = 2131427609;
        public static final int no_available_channel = 2131427615;
        public static final int umcsdk_account_login = 2131427616;
        public static final int umcsdk_account_name = 2131427617;
        public static final int umcsdk_auto_login = 2131427618;
        public static final int umcsdk_auto_login_ing = 2131427619;
        public static final int umcsdk_capability = 2131427620;
        public static final int umcsdk_capaids_text = 2131427621;
        public static final int umcsdk_cmcc_wap = 2131427623;
        public static final int umcsdk_cmcc_wifi = 2131427624;
        public static final int umcsdk_get = 2131427625;
        public static final int umcsdk_get_sms_code = 2131427626;
        public static final int umcsdk_getphonenumber_timeout = 2131427627;
        public static final int umcsdk_getsmscode_failure = 2131427628;
        public static final int umcsdk_hint_passwd = 2131427629;
        public static final int umcsdk_hint_username = 2131427630;
        public static final int umcsdk_local_mobile = 2131427631;
        public static final int umcsdk_login = 2131427632;
        public static final int umcsdk_login_account_info_expire = 2131427633;
        public static final int umcsdk_login_failure = 2131427634;
        public static final int umcsdk_login_ing = 2131427635;
        public static final int umcsdk_login_limit = 2131427636;
        public static final int umcsdk_login_other_number = 2131427637;
        public static final int umcsdk_login_owner_number = 2131427638;
        public static final int umcsdk_login_success = 2131427639;
        public static final int umcsdk_network_error = 2131427640;
        public static final int umcsdk_oauth_version_name = 2131427641;
        public static final int umcsdk_openapi_error = 2131427642;
        public static final int umcsdk_other_wap = 2131427643;
        public static final int umcsdk_other_wifi = 2131427644;
        public static final int umcsdk_permission = 2131427645;
        public static final int umcsdk_permission_no = 2131427646;
        public static final int umcsdk_permission_ok = 2131427647;
        public static final int umcsdk_permission_tips = 2131427648;
        public static final int umcsdk_phonenumber_failure = 2131427649;
        public static final int umcsdk_pref_about = 2131427650;
        public static final int umcsdk_pref_item1 = 2131427651;
        public static final int umcsdk_pref_item2 = 2131427652;
        public static final int umcsdk_pref_value1 = 2131427653;
        public static final int umcsdk_pref_value2 = 2131427654;
        public static final int umcsdk_sms_login = 2131427655;
        public static final int umcsdk_smscode_error = 2131427656;
        public static final int umcsdk_smscode_wait_time = 2131427657;
        public static final int umcsdk_smslogin_failure = 2131427658;
        public static final int umcsdk_sure = 2131427659;
        public static final int umcsdk_switch_account = 2131427660;
        public static final int umcsdk_verify_identity = 2131427661;
        public static final int umcsdk_version_name = 2131427662;

        private string() {}
    }

    public static final class style {
        public static final int AuthDialog = 2131492864;
        public static final int AuthDialogNew = 2131492865;
        public static final int AuthTheme = 2131492866;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131623936;

        private xml() {}
    }
}
