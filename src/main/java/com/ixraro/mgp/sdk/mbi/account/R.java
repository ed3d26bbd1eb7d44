package com.ixraro.mgp.sdk.mbi.account;

public final class R {

	private R() {}

	public static final class layout {
		public static final int mgp_sdk_2_0_account_title = 0x7f08000a;

		public static final int mgp_sdk_2_0_dialog_activate_code = 0x7f08000b;

		/** 自动登录界面 */
		public static final int mgp_sdk_2_0_dialog_auto_login = 0x7f08000c;

		/** 畅游登录布局 */
		public static final int mgp_sdk_2_0_dialog_ixraro_login = 0x7f08000d;

		/** 乘游登录布局 */
		public static final int mgp_sdk_2_0_dialog_chengyou_login = 0x7f08000e;

		/** 登录状态提示界面 */
		public static final int mgp_sdk_2_0_dialog_login_toast = 0x7f08000f;

		public static final int mgp_sdk_2_0_dialog_switch_account_drop_down_pop = 0x7f080010;

		public static final int mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item = 0x7f080011;

		// 浮标
		public static final int mgp_sdk_2_0_float_window_button = 0x7f080012;

		/** 已隐藏浮标界面 */
		public static final int mgp_sdk_2_0_float_window_hide = 0x7f080013;

		/** 浮标菜单界面 */
		public static final int mgp_sdk_2_0_float_window_menu = 0x7f080014;
		// end 浮标

		public static final int mgp_sdk_2_0_webview = 0x7f080022;

		public static final int mgp_sdk_3_0_activity_myvoucher = 0x7f080023;

		public static final int mgp_sdk_3_0_custom_dialog = 0x7f080024;

		/** 道剑登录布局 */
		public static final int mgp_sdk_3_0_dialog_daojian_login = 0x7f080025;

		public static final int mgp_sdk_3_0_fragment_myvoucher = 0x7f080026;

		public static final int mgp_sdk_3_0_fragment_myvoucher_item = 0x7f080027;

		public static final int mgp_sdk_4_0_dialog_homepage_login = 0x7f080028;

		public static final int mgp_sdk_4_0_dialog_homepage_union_login = 0x7f080029;

		public static final int mgp_sdk_4_0_dialog_include_login_bottom = 0x7f08002a;
		public static final int mgp_sdk_4_0_pop_check_privacy_layout = 0x7f080034;

		public static final int mgp_sdk_4_0_dialog_include_title = 0x7f08002b;
		public static final int mgp_sdk_4_0_dialog_jingang_login = 0x7f08002c;
		public static final int mgp_sdk_4_0_dialog_login_privacy = 0x7f08002d;
		public static final int mgp_sdk_4_0_dialog_other_login = 0x7f08002e;

		/** 手机验证码登录布局 */
		public static final int mgp_sdk_4_0_dialog_phone_dynamic_login = 0x7f08002f;
		/** 切换账号登录布局 */
		public static final int mgp_sdk_4_0_dialog_switch_account_login = 0x7f080030;
		public static final int mgp_sdk_4_0_dialog_switch_account_login_listbottom_item = 0x7f080031;
		
		public static final int mgp_sdk_4_0_dialog_user_agreement_webview = 0x7f080032;
		
		public static final int mgp_sdk_4_0_dialog_web = 0x7f080033;

		private layout() {}
	}

	public static final class id {

		public static final int cymg_float_hide_tip_icon = 0x7f07000d;

		public static final int cymg_float_hide_tip_text = 0x7f07000e;

		public static final int cymg_float_hide_view = 0x7f07000f;

		public static final int cymg_float_window_button_FrameLayout = 0x7f070010;

		public static final int cymg_float_window_button_ImageView = 0x7f070011;

		public static final int cymg_float_window_menu_Button1 = 0x7f070012;

		public static final int cymg_float_window_menu_Button2 = 0x7f070013;

		public static final int cymg_float_window_menu_Button3 = 0x7f070014;

		public static final int cymg_float_window_menu_Button4 = 0x7f070015;

		public static final int cymg_float_window_menu_Button5 = 0x7f070016;

		public static final int cymg_float_window_menu_Button6 = 0x7f070017;

		public static final int cymg_float_window_menu_Button7 = 0x7f070018;

		public static final int cymg_float_window_menu_Button8 = 0x7f070019;
		
		public static final int cymg_float_window_menu_Button9 = 0x7f07001a;

		public static final int cymg_float_window_menu_LinearLayout = 0x7f07001b;

		public static final int cymg_float_window_menu_line1 = 0x7f07001c;

		public static final int cymg_float_window_menu_line2 = 0x7f07001d;

		public static final int cymg_float_window_menu_line3 = 0x7f07001e;

		public static final int cymg_float_window_menu_line4 = 0x7f07001f;

		public static final int cymg_float_window_menu_line5 = 0x7f070020;

		public static final int cymg_float_window_menu_line6 = 0x7f070021;

		public static final int cymg_float_window_menu_line7 = 0x7f070022;

		public static final int cymg_float_window_menu_line8 = 0x7f070023;

		/**
		 * 激活码
		 */
		public static final int mgp_sdk_2_0_activate_code_EditText = 0x7f07008a;

		public static final int mgp_sdk_2_0_activate_code_back_ImageButton = 0x7f07008b;

		public static final int mgp_sdk_2_0_activate_code_close_ImageButton = 0x7f07008c;

		public static final int mgp_sdk_2_0_activate_code_commit_Button = 0x7f07008d;

		public static final int mgp_sdk_2_0_activate_code_notcode_TextView = 0x7f07008e;

		/**
		 * 自动登录
		 */
		public static final int mgp_sdk_2_0_auto_login_account_TextView = 0x7f07008f;

		public static final int mgp_sdk_2_0_auto_login_loading_ImageView = 0x7f070090;

		public static final int mgp_sdk_2_0_auto_login_switch_TextView = 0x7f070091;

		/**
		 * 切换账号
		 */
		public static final int mgp_sdk_2_0_dialog_switch_account_drop_down_pop_ListView = 0x7f070092;

		public static final int mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_account_TextView = 0x7f070093;

		public static final int mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_del_ImageView = 0x7f070094;

		public static final int mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_logo_ImageView = 0x7f070095;

		/**
		 * 畅游登陆
		 */
		public static final int mgp_sdk_2_0_login_ixraro_account_EditText = 0x7f070096;

		public static final int mgp_sdk_2_0_login_ixraro_back_ImageButton = 0x7f070097;

		public static final int mgp_sdk_2_0_login_ixraro_close_ImageButton = 0x7f070098;

		public static final int mgp_sdk_2_0_login_ixraro_forget_ImageButton = 0x7f070099;

		public static final int mgp_sdk_2_0_login_ixraro_login_Button = 0x7f07009a;

		public static final int mgp_sdk_2_0_login_ixraro_password_EditText = 0x7f07009b;

		/**
		 * 乘游登陆
		 */
		public static final int mgp_sdk_2_0_login_chengyou_account_EditText = 0x7f07009c;

		public static final int mgp_sdk_2_0_login_chengyou_back_ImageButton = 0x7f07009d;

		public static final int mgp_sdk_2_0_login_chengyou_close_ImageButton = 0x7f07009e;

		public static final int mgp_sdk_2_0_login_chengyou_forget_ImageButton = 0x7f07009f;

		public static final int mgp_sdk_2_0_login_chengyou_login_Button = 0x7f0700a0;

		public static final int mgp_sdk_2_0_login_chengyou_password_EditText = 0x7f0700a1;

		/**
		 * 验证码界面
		 */
		public static final int mgp_sdk_2_0_security_code_EditText = 0x7f0700a7;

		public static final int mgp_sdk_2_0_security_code_container = 0x7f0700a8;

		public static final int mgp_sdk_2_0_security_code_image = 0x7f0700a9;

		public static final int mgp_sdk_3_0_login_daojian_account_EditText = 0x7f0700aa;

		public static final int mgp_sdk_3_0_login_daojian_back_ImageButton = 0x7f0700ab;

		public static final int mgp_sdk_3_0_login_daojian_close_ImageButton = 0x7f0700ac;

		public static final int mgp_sdk_3_0_login_daojian_forget_ImageButton = 0x7f0700ad;

		public static final int mgp_sdk_3_0_login_daojian_login_Button = 0x7f0700ae;

		public static final int mgp_sdk_3_0_login_daojian_password_EditText = 0x7f0700af;

		public static final int mgp_sdk_3_0_myvoucher_fragment_empty_iv = 0x7f0700b0;

		public static final int mgp_sdk_3_0_myvoucher_fragment_empty_tv = 0x7f0700b1;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tv01 = 0x7f0700b2;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tvamount = 0x7f0700b3;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tvamount_tip = 0x7f0700b4;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tvname = 0x7f0700b5;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tvname_tip = 0x7f0700b6;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tvtime = 0x7f0700b7;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_tvtime_tip = 0x7f0700b8;

		public static final int mgp_sdk_3_0_myvoucher_fragment_item_usedim = 0x7f0700b9;

		public static final int mgp_sdk_3_0_myvoucher_fragment_ll = 0x7f0700ba;

		public static final int mgp_sdk_3_0_myvoucher_fragment_lv = 0x7f0700bb;

		public static final int mgp_sdk_3_0_myvoucher_fragment_net_error = 0x7f0700bc;

		public static final int mgp_sdk_3_0_myvoucher_title = 0x7f0700bd;

		public static final int mgp_sdk_3_0_myvoucher_viewpager = 0x7f0700be;

		public static final int mgp_sdk_3_0_myvoucher_viewpager_indicator = 0x7f0700bf;

		public static final int mgp_sdk_4_0_dialog_switch_account_login_listbottom_item_TextView = 0x7f0700c0;
		public static final int mgp_sdk_4_0_dialog_switch_account_login_listbottom_item_layout = 0x7f0700c1;

		public static final int mgp_sdk_4_0_dialog_web_progressBar = 0x7f0700c2;

		public static final int mgp_sdk_4_0_dialog_web_title_bar = 0x7f0700c3;

		public static final int mgp_sdk_4_0_dialog_web_title_tv = 0x7f0700c4;

		public static final int mgp_sdk_4_0_dialog_web_view = 0x7f0700c5;

		public static final int mgp_sdk_4_0_homepage_login_Button = 0x7f0700c6;

		public static final int mgp_sdk_4_0_homepage_login_bottom = 0x7f0700c7;

		public static final int mgp_sdk_4_0_homepage_login_phonecode_account_EditText = 0x7f0700c8;

		public static final int mgp_sdk_4_0_homepage_login_privacy = 0x7f0700c9;

		public static final int mgp_sdk_4_0_homepage_login_title = 0x7f0700ca;

		public static final int mgp_sdk_4_0_homepage_union_login_et = 0x7f0700cb;

		public static final int mgp_sdk_4_0_homepage_union_login_other_tv = 0x7f0700cc;

		public static final int mgp_sdk_4_0_homepage_union_login_switch_tv = 0x7f0700cd;

		public static final int mgp_sdk_4_0_homepage_union_login_title = 0x7f0700ce;

		public static final int mgp_sdk_4_0_include_login_ixraro_Button = 0x7f0700cf;

		public static final int mgp_sdk_4_0_include_login_chengyou_Button = 0x7f0700d0;

		public static final int mgp_sdk_4_0_include_login_daojian_Button = 0x7f0700d1;

		public static final int mgp_sdk_4_0_include_login_jingang_ImageButton = 0x7f0700d2;

		public static final int mgp_sdk_4_0_include_login_qq_ImageButton = 0x7f0700d3;

		public static final int mgp_sdk_4_0_include_login_title_tv = 0x7f0700d4;

		public static final int mgp_sdk_4_0_include_login_touris_Button = 0x7f0700d5;

		public static final int mgp_sdk_4_0_include_login_weixin_ImageButton = 0x7f0700d6;

		public static final int mgp_sdk_4_0_include_title_back_ImageButton = 0x7f0700d7;

		public static final int mgp_sdk_4_0_include_title_back_Layout = 0x7f0700d8;

		public static final int mgp_sdk_4_0_include_title_back_TextView = 0x7f0700d9;

		public static final int mgp_sdk_4_0_include_title_close_ImageButton = 0x7f0700da;

		public static final int mgp_sdk_4_0_include_title_logo_ImageView = 0x7f0700db;

		public static final int mgp_sdk_4_0_include_title_logo_TextView = 0x7f0700dc;

		public static final int mgp_sdk_4_0_login_jingang_account_EditText = 0x7f0700dd;

		public static final int mgp_sdk_4_0_login_jingang_back_ImageButton = 0x7f0700de;

		public static final int mgp_sdk_4_0_login_jingang_close_ImageButton = 0x7f0700df;

		public static final int mgp_sdk_4_0_login_jingang_forget_TextView = 0x7f0700e0;

		public static final int mgp_sdk_4_0_login_jingang_login_Button = 0x7f0700e1;

		public static final int mgp_sdk_4_0_login_jingang_password_EditText = 0x7f0700e2;

		public static final int mgp_sdk_4_0_login_privacy_im = 0x7f0700e3;

		public static final int mgp_sdk_4_0_login_privacy_tv = 0x7f0700e4;

		public static final int mgp_sdk_4_0_other_login_Button0 = 0x7f0700e5;

		public static final int mgp_sdk_4_0_other_login_Button1 = 0x7f0700e6;

		public static final int mgp_sdk_4_0_other_login_Button2 = 0x7f0700e7;

		public static final int mgp_sdk_4_0_other_login_Button3 = 0x7f0700e8;

		public static final int mgp_sdk_4_0_other_login_Button4 = 0x7f0700e9;

		public static final int mgp_sdk_4_0_other_login_Button5 = 0x7f0700ea;

		public static final int mgp_sdk_4_0_other_login_ly0 = 0x7f0700eb;

		public static final int mgp_sdk_4_0_other_login_ly1 = 0x7f0700ec;

		public static final int mgp_sdk_4_0_other_login_ly2 = 0x7f0700ed;

		public static final int mgp_sdk_4_0_other_login_title = 0x7f0700ee;

		public static final int mgp_sdk_4_0_phone_dynamic_code_EditText = 0x7f0700ef;

		public static final int mgp_sdk_4_0_phone_dynamic_getver_code_Textview = 0x7f0700f0;

		public static final int mgp_sdk_4_0_phone_dynamic_login_Button = 0x7f0700f1;

		public static final int mgp_sdk_4_0_phone_dynamic_login_title = 0x7f0700f2;

		public static final int mgp_sdk_4_0_phone_dynamic_message_EditText = 0x7f0700f3;

		public static final int mgp_sdk_4_0_phone_dynamic_other_login_TextView = 0x7f0700f4;

		public static final int mgp_sdk_4_0_phone_dynamic_voice_Layout = 0x7f0700f5;

		public static final int mgp_sdk_4_0_pop_check_privacy_tv_msg = 0x7f0700f6;

		public static final int mgp_sdk_4_0_switch_acc_login_Button = 0x7f0700f7;

		public static final int mgp_sdk_4_0_switch_acc_login_other_tv = 0x7f0700f8;

		public static final int mgp_sdk_4_0_switch_acc_login_title = 0x7f0700f9;

		public static final int mgp_sdk_4_0_switch_acc_other_login_Button = 0x7f0700fa;

		public static final int mgp_sdk_4_0_switch_acc_select_TextView = 0x7f0700fb;

		public static final int mgp_sdk_4_0_user_agreement_Button = 0x7f0700fc;

		public static final int mgp_sdk_4_0_user_agreement_local = 0x7f0700fd;

		public static final int mgp_sdk_4_0_user_agreement_webView = 0x7f0700fe;

		public static final int mgp_sdk_4_0_web_title_back_ImageButton = 0x7f0700ff;

		/*begin mbi view*/
		public static final int mgp_title_layout = 0x7f070127;

		public static final int mgp_title_tv = 0x7f07012a;

		public static final int mgp_title_left_ibtn = 0x7f070128;

		public static final int mgp_title_right_ibth = 0x7f070129;
		/*end mbi view*/

		public static final int imageView = 0x7f070028;

		public static final int message = 0x7f070029;

		public static final int no = 0x7f07012b;

		public static final int textView = 0x7f07013b;

		public static final int title = 0x7f07013e;

		public static final int tv_web_error = 0x7f070140;

		public static final int web_view = 0x7f070186;

		public static final int yes = 0x7f070189;

		private id() {}
	}

	public static final class drawable {
		public static final int icon = 0x7f060006;
		public static final int ic_close = 0x7f060003;

		public static final int mgp_back_btn_xbg = 0x7f060007;

		public static final int mgp_sdk_4_0_check_privacy = 0x7f060062;

		public static final int mgp_sdk_4_0_dialog_acc_login_bottom_btn_xbg = 0x7f060063;

		public static final int mgp_sdk_4_0_dialog_jingang_logo = 0x7f060071;

		public static final int mgp_sdk_4_0_dialog_input_bg = 0x7f060070;

		public static final int mgp_sdk_4_0_dialog_message = 0x7f060073;

		public static final int mgp_sdk_4_0_dialog_switch_acc_other_login_btn_xbg = 0x7f060075;

		public static final int mgp_sdk_4_0_dialog_switch_acc_other_login_item_selector = 0x7f060076;

		public static final int mgp_sdk_dialog_mwlogin_btn_bg = 0x7f060090;

		public static final int mgp_sdk_dialog_mwlogin_btn_check = 0x7f060091;

		public static final int mgp_sdk_dialog_mwlogin_btn_uncheck = 0x7f060092;

		public static final int mgp_sdk_4_0_dialog_cb_checked = 0x7f060069;

		public static final int mgp_sdk_4_0_dialog_cb_checked2 = 0x7f06006a;

		public static final int mgp_sdk_4_0_dialog_cb_unchecked = 0x7f06006b;

		public static final int mgp_sdk_4_0_dialog_cbbg = 0x7f06006c;

		public static final int mgp_sdk_4_0_dialog_login_privacy_xbg = 0x7f060072;

		public static final int mgp_sdk_4_0_dialog_back_btn_xbg = 0x7f060068;

		public static final int mgp_sdk_4_0_dialog_close_btn_xbg = 0x7f06006f;

		public static final int mgp_sdk_4_0_dialog_back_before = 0x7f060067;

		public static final int mgp_sdk_4_0_dialog_close_before = 0x7f06006e;

		public static final int mgp_sdk_4_0_dialog_close_after = 0x7f06006d;

		public static final int mgp_sdk_4_0_dialog_back_after = 0x7f060066;

		public static final int mgp_sdk_4_0_dialog_account_and_password_et_xbg = 0x7f060064;

		public static final int mgp_sdk_4_0_dialog_account_input_normal = 0x7f060065;

		public static final int mgp_common_net_error_pic = 0x7f06000d;

		public static final int mgp_sdk_2_0_auto_login_loading_pic = 0x7f06002a;

		public static final int mgp_sdk_2_0_common_net_error_pic = 0x7f06002b;

		public static final int mgp_sdk_2_0_dialog_account = 0x7f06002c;

		public static final int mgp_sdk_2_0_dialog_authcode = 0x7f06002d;

		public static final int mgp_sdk_2_0_dialog_back = 0x7f06002e;

		public static final int mgp_sdk_2_0_dialog_ixraro_logo = 0x7f06002f;

		public static final int mgp_sdk_2_0_dialog_ixraro_small_logo = 0x7f060030;

		public static final int mgp_sdk_2_0_dialog_chengyou_logo = 0x7f060031;

		public static final int mgp_sdk_2_0_dialog_chengyou_register_btn_xbg = 0x7f060032;

		public static final int mgp_sdk_2_0_dialog_chengyou_small_logo = 0x7f060033;

		public static final int mgp_sdk_2_0_dialog_common_back = 0x7f060034;

		public static final int mgp_sdk_2_0_dialog_common_null_data = 0x7f060035;

		public static final int mgp_sdk_2_0_dialog_daojian_logo = 0x7f060036;

		public static final int mgp_sdk_2_0_dialog_daojian_small_logo = 0x7f060037;

		public static final int mgp_sdk_2_0_dialog_daojian_title = 0x7f060038;

		public static final int mgp_sdk_2_0_dialog_del = 0x7f060039;

		public static final int mgp_sdk_2_0_dialog_fillet = 0x7f06003a;

		public static final int mgp_sdk_2_0_dialog_get_security = 0x7f06003c;

		public static final int mgp_sdk_2_0_dialog_password = 0x7f06003d;

		public static final int mgp_sdk_2_0_dialog_phone = 0x7f06003e;

		public static final int mgp_sdk_2_0_dialog_switch = 0x7f06003f;

		public static final int mgp_sdk_2_0_float_hide_tip_back = 0x7f060040;

		public static final int mgp_sdk_2_0_float_hide_tip_nor = 0x7f060041;

		public static final int mgp_sdk_2_0_float_hide_tip_sel = 0x7f060042;

		public static final int mgp_sdk_2_0_flow_win_baidu_tieba = 0x7f060043;

		public static final int mgp_sdk_2_0_flow_win_bbs = 0x7f060044;

		public static final int mgp_sdk_2_0_flow_win_btn_rotate = 0x7f060045;

		public static final int mgp_sdk_2_0_flow_win_btn_rotate_transparent = 0x7f060046;

		public static final int mgp_sdk_2_0_flow_win_capture = 0x7f060047;

		public static final int mgp_sdk_2_0_flow_win_cts = 0x7f060048;

		public static final int mgp_sdk_2_0_flow_win_game_circle = 0x7f060049;

		public static final int mgp_sdk_2_0_flow_win_gift = 0x7f06004a;

		public static final int mgp_sdk_2_0_flow_win_hide = 0x7f06004b;

		public static final int mgp_sdk_2_0_flow_win_line = 0x7f06004c;

		public static final int mgp_sdk_2_0_flow_win_menu_bg2 = 0x7f06004d;

		public static final int mgp_sdk_2_0_flow_win_personal_center = 0x7f06004e;

		public static final int mgp_sdk_3_0_custom_dialog_bg = 0x7f060052;

		public static final int mgp_sdk_3_0_dialog_tourist_small_logo = 0x7f06005b;

		public static final int mgp_sdk_3_0_dialog_qq_small_logo = 0x7f06005a;

		public static final int mgp_sdk_3_0_dialog_daojian_small_logo = 0x7f060056;

		public static final int mgp_sdk_3_0_dialog_jingang_small_logo = 0x7f060058;

		public static final int mgp_sdk_3_0_dialog_fall_xiala = 0x7f060057;

		public static final int mgp_sdk_3_0_dialog_login_btn_text_color_bg = 0x7f060059;

		public static final int mgp_sdk_3_0_dialog_ixraro_small_logo = 0x7f060053;

		public static final int mgp_sdk_3_0_dialog_weixin_small_logo = 0x7f06005c;

		public static final int mgp_sdk_3_0_dialog_chengyou_small_logo = 0x7f060054;

		public static final int mgp_sdk_3_0_dialog_commit_btn_mobile_bg = 0x7f060055;

		public static final int mgp_sdk_3_0_flow_win_voucher = 0x7f06005d;

		public static final int mgp_sdk_3_0_voucher_expired = 0x7f060060;

		public static final int mgp_sdk_3_0_voucher_used = 0x7f060061;

		public static final int mgp_sdk_4_0_web_close = 0x7f060077;

		public static final int mgp_sdk_4_0_webview_loading_line = 0x7f060078;

		public static final int mgp_sdk_4_0_dialog_phone_dynamic_login_btn_xbg = 0x7f060074;

		private drawable() {}
	}

	public static final class string {
		public static final int cymg_flow_string_post_bar = 0x7f0b0013;
		public static final int cymg_flow_string_bbs = 0x7f0b000b;

		public static final int cymg_flow_string_capture = 0x7f0b000c;

		public static final int cymg_flow_string_cts = 0x7f0b000d;

		public static final int cymg_flow_string_game_circle = 0x7f0b000e;

		public static final int cymg_flow_string_gift = 0x7f0b000f;

		public static final int cymg_flow_string_hide_float = 0x7f0b0010;

		public static final int cymg_flow_string_my_voucher = 0x7f0b0011;

		public static final int cymg_flow_string_personal_center = 0x7f0b0012;
		public static final int cymg_flow_view_hide = 0x7f0b0014;
		public static final int mgp_acc_back_game = 0x7f0b0023;

		public static final int mgp_acc_cancel = 0x7f0b0024;

		public static final int mgp_acc_comitting = 0x7f0b0025;
		public static final int mgp_acc_loading = 0x7f0b0026;

		public static final int mgp_acc_net_error_hint = 0x7f0b0027;

		public static final int mgp_acc_ok = 0x7f0b0028;

		public static final int mgp_acc_registering = 0x7f0b0029;
		public static final int mgp_acc_title_btn_login = 0x7f0b002a;

		public static final int mgp_sdk_2_0_activate_code_str_1 = 0x7f0b0085;

		public static final int mgp_sdk_2_0_activate_code_str_1_1 = 0x7f0b0086;

		public static final int mgp_sdk_2_0_activate_code_str_2 = 0x7f0b0087;
		public static final int mgp_sdk_2_0_activate_code_str_3 = 0x7f0b0088;

		public static final int mgp_sdk_2_0_activate_code_str_4 = 0x7f0b0089;

		public static final int mgp_sdk_2_0_auto_login_str_1 = 0x7f0b008a;
		public static final int mgp_sdk_2_0_auto_login_str_2 = 0x7f0b008b;
		public static final int mgp_sdk_2_0_dialog_login_toast_str_1 = 0x7f0b008c;

		public static final int mgp_sdk_2_0_error_activate_code = 0x7f0b008d;

		public static final int mgp_sdk_2_0_error_common_net = 0x7f0b008e;

		public static final int mgp_sdk_2_0_error_common_server = 0x7f0b008f;

		public static final int mgp_sdk_2_0_error_login_Password = 0x7f0b0090;
		public static final int mgp_sdk_2_0_error_login_account = 0x7f0b0091;
		public static final int mgp_sdk_2_0_error_login_sign = 0x7f0b0092;
		public static final int mgp_sdk_2_0_error_login_space = 0x7f0b0093;
		public static final int mgp_sdk_2_0_error_register_auth_code = 0x7f0b0094;
		public static final int mgp_sdk_2_0_error_register_phone_num = 0x7f0b0095;
		public static final int mgp_sdk_2_0_error_uninstall_browser = 0x7f0b0096;

		public static final int mgp_sdk_2_0_find_password_str_1 = 0x7f0b0097;

		public static final int mgp_sdk_2_0_find_password_str_4 = 0x7f0b0098;
		public static final int mgp_sdk_2_0_login_ixraro_srt_1 = 0x7f0b0099;
		public static final int mgp_sdk_2_0_login_ixraro_srt_2 = 0x7f0b009a;
		public static final int mgp_sdk_2_0_login_ixraro_srt_3 = 0x7f0b009b;
		public static final int mgp_sdk_2_0_login_chengyou_srt_2 = 0x7f0b009c;
		public static final int mgp_sdk_2_0_login_chengyou_srt_3 = 0x7f0b009d;
		public static final int mgp_sdk_2_0_login_daojian_str = 0x7f0b009e;

		public static final int mgp_sdk_2_0_net_error_hint1 = 0x7f0b009f;
		public static final int mgp_sdk_2_0_net_error_hint2 = 0x7f0b00a0;
		public static final int mgp_sdk_2_0_quick_into_str_4 = 0x7f0b00ab;
		public static final int mgp_sdk_2_0_quick_into_str_5 = 0x7f0b00ac;
		public static final int mgp_sdk_2_0_quick_into_str_6 = 0x7f0b00ad;
		public static final int mgp_sdk_2_0_quick_into_str_7 = 0x7f0b00ae;
		public static final int mgp_sdk_2_0_quick_into_str_8 = 0x7f0b00af;
		public static final int mgp_sdk_2_0_refresh = 0x7f0b00b0;
		public static final int mgp_sdk_2_0_register_for_user_str_6 = 0x7f0b00b1;
		public static final int mgp_sdk_2_0_switch_account_str_1 = 0x7f0b00b2;
		public static final int mgp_sdk_2_0_switch_account_str_10 = 0x7f0b00b3;
		public static final int mgp_sdk_2_0_switch_account_str_3 = 0x7f0b00b4;

		public static final int mgp_sdk_2_0_switch_account_str_4 = 0x7f0b00b5;

		public static final int mgp_sdk_2_0_switch_account_str_5 = 0x7f0b00b6;
		public static final int mgp_sdk_2_0_switch_account_str_6 = 0x7f0b00b7;
		public static final int mgp_sdk_2_0_switch_account_str_7 = 0x7f0b00b8;

		public static final int mgp_sdk_2_0_switch_account_str_8 = 0x7f0b00b9;
		public static final int mgp_sdk_2_0_switch_account_str_9 = 0x7f0b00ba;
		public static final int mgp_sdk_2_0_toast_login_fail = 0x7f0b00bb;
		public static final int mgp_sdk_2_0_toast_login_success = 0x7f0b00bc;

		public static final int mgp_sdk_2_0_toast_login_token_fail = 0x7f0b00bd;

		public static final int mgp_sdk_3_0_login_cancel = 0x7f0b00be;

		public static final int mgp_sdk_3_0_login_tq_uninstalled = 0x7f0b00bf;

		public static final int mgp_sdk_3_0_login_wexin_uninstalled = 0x7f0b00c0;

		public static final int mgp_sdk_3_0_login_wexin_user_to_authorize = 0x7f0b00c1;

		public static final int mgp_sdk_3_0_quick_into_account_dj = 0x7f0b00c2;

		public static final int mgp_sdk_3_0_voucher_all_use = 0x7f0b00c3;

		public static final int mgp_sdk_3_0_voucher_left_title = 0x7f0b00c4;

		public static final int mgp_sdk_3_0_voucher_null = 0x7f0b00c5;

		public static final int mgp_sdk_3_0_voucher_right_title = 0x7f0b00c6;

		public static final int mgp_sdk_3_0_voucher_tip = 0x7f0b00c7;

		public static final int mgp_sdk_3_0_voucher_tip_name = 0x7f0b00c8;

		public static final int mgp_sdk_3_0_voucher_title = 0x7f0b00c9;

		public static final int mgp_sdk_3_0_voucher_title_item = 0x7f0b00ca;

		public static final int mgp_sdk_3_0_voucher_used_null = 0x7f0b00cb;

		public static final int mgp_sdk_4_0_home_union_login = 0x7f0b00cc;

		public static final int mgp_sdk_4_0_home_union_login_switch_tv = 0x7f0b00cd;

		public static final int mgp_sdk_4_0_homepage_login_srt_1 = 0x7f0b00ce;

		public static final int mgp_sdk_4_0_include_login_account_str_1 = 0x7f0b00cf;

		public static final int mgp_sdk_4_0_jingang_user_srt_0 = 0x7f0b00d0;

		public static final int mgp_sdk_4_0_jingang_user_srt_1 = 0x7f0b00d1;

		public static final int mgp_sdk_4_0_jingang_user_srt_2 = 0x7f0b00d2;

		public static final int mgp_sdk_4_0_jingang_user_srt_3 = 0x7f0b00d3;

		public static final int mgp_sdk_4_0_login_check_mw_privacy = 0x7f0b00d4;

		public static final int mgp_sdk_4_0_login_check_mw_user = 0x7f0b00d5;

		public static final int mgp_sdk_4_0_login_check_privacy = 0x7f0b00d6;

		public static final int mgp_sdk_4_0_login_check_privacy_hint = 0x7f0b00d7;

		public static final int mgp_sdk_4_0_other_login_srt_1 = 0x7f0b00d8;

		public static final int mgp_sdk_4_0_phone_bind_srt_2 = 0x7f0b00d9;

		public static final int mgp_sdk_4_0_phone_bind_srt_3 = 0x7f0b00da;

		public static final int mgp_sdk_4_0_phone_bind_srt_6 = 0x7f0b00db;

		public static final int mgp_sdk_4_0_phone_dynamic_login_srt_1 = 0x7f0b00dc;

		public static final int mgp_sdk_4_0_phone_dynamic_login_srt_2 = 0x7f0b00dd;

		public static final int mgp_sdk_4_0_phone_dynamic_login_srt_3 = 0x7f0b00de;

		public static final int mgp_sdk_4_0_switch_account_login_srt_1 = 0x7f0b00df;

		public static final int mgp_sdk_4_0_switch_account_login_srt_2 = 0x7f0b00e0;

		public static final int mgp_sdk_4_0_user_agreement_srt_error = 0x7f0b00e1;

		public static final int mgp_sdk_4_0_user_agreement_srt_ok = 0x7f0b00e2;

		public static final int mgp_sdk_4_0_user_agreement_srt_re_sign = 0x7f0b00e3;

		public static final int mgp_sdk_4_0_user_agreement_srt_title = 0x7f0b00e4;

		private string() {}
	}

	public static final class dimen {

		public static final int mgp_acc_float_window_button_FrameLayout_wh = 0x7f050003;
		/**
		 * 浮标菜单界面
		 */
		public static final int mgp_acc_float_window_menu_LinearLayout_h = 0x7f050004;

		public static final int mgp_acc_float_hide_tip_tmp = 0x7f050002;

		public static final int mgp_acc_float_hide_tip_black_height = 0x7f050000;

		public static final int mgp_acc_float_hide_tip_icon = 0x7f050001;

		public static final int mgp_acc_net_error_btn_margin_top = 0x7f050005;

		public static final int mgp_acc_net_error_btn_padding_left_right = 0x7f050006;

		public static final int mgp_acc_net_error_btn_padding_top_bottom = 0x7f050007;

		public static final int mgp_acc_net_error_tv1_margin_top = 0x7f050008;

		public static final int mgp_acc_net_error_tv2_margin_top = 0x7f050009;

		public static final int mgp_acc_privacy_height = 0x7f05000a;

		public static final int mgp_acc_privacy_padding_horizontal = 0x7f05000c;

		public static final int mgp_acc_privacy_padding_bottom = 0x7f05000b;

		public static final int mgp_acc_privacy_text_margin_left = 0x7f05000d;

		public static final int mgp_acc_privacy_width = 0x7f05000e;

		public static final int mgp_acc_sdk_2_0_dialog_EditText_layout_height = 0x7f05000f;

		public static final int mgp_acc_sdk_2_0_dialog_auto_login_img_layout_height = 0x7f050010;

		public static final int mgp_acc_sdk_2_0_dialog_auto_login_img_layout_width = 0x7f050011;

		public static final int mgp_acc_sdk_2_0_dialog_auto_login_root_layout_height = 0x7f050012;

		public static final int mgp_acc_sdk_2_0_dialog_auto_login_root_layout_width = 0x7f050013;

		public static final int mgp_acc_sdk_2_0_dialog_commit_btn_layout_height = 0x7f050014;

		public static final int mgp_acc_sdk_2_0_dialog_loading_dialog_img_layout_height = 0x7f050015;

		public static final int mgp_acc_sdk_2_0_dialog_loading_dialog_img_layout_width = 0x7f050016;

		public static final int mgp_acc_sdk_2_0_dialog_loading_dialog_layout_height = 0x7f050017;

		public static final int mgp_acc_sdk_2_0_dialog_loading_dialog_layout_width = 0x7f050018;

		public static final int mgp_acc_sdk_2_0_dialog_login_toast_img_layout_height = 0x7f050019;

		public static final int mgp_acc_sdk_2_0_dialog_login_toast_layout_height = 0x7f05001a;

		public static final int mgp_acc_sdk_2_0_dialog_login_toast_layout_width = 0x7f05001b;

		public static final int mgp_acc_sdk_2_0_dialog_login_toast_tv_layout_width = 0x7f05001c;

		public static final int mgp_acc_sdk_2_0_dialog_root_layout_height = 0x7f05001d;

		public static final int mgp_acc_sdk_2_0_dialog_root_layout_min_height = 0x7f05001e;

		public static final int mgp_acc_sdk_2_0_dialog_root_layout_width = 0x7f05001f;

		public static final int mgp_acc_sdk_2_0_dialog_switch_account_drop_down_pop_item_layout_height = 0x7f050020;

		public static final int mgp_acc_sdk_2_0_dialog_title_layout_height = 0x7f050021;

		public static final int mgp_acc_sdk_2_0_login_forget_img_layout_height = 0x7f050022;

		public static final int mgp_acc_sdk_2_0_login_forget_img_layout_width = 0x7f050023;

		public static final int mgp_acc_sdk_2_0_quick_into_chengyou_btn_layout_height = 0x7f050024;

		public static final int mgp_acc_sdk_2_0_quick_into_kuaisu_btn_layout_height = 0x7f050025;

		public static final int mgp_acc_sdk_2_0_register_container_cursor_layout_height = 0x7f050026;

		public static final int mgp_acc_sdk_2_0_register_for_user_et_layout_height = 0x7f050027;

		public static final int mgp_acc_sdk_2_0_register_get_authcode_img_layout_height = 0x7f050028;

		public static final int mgp_acc_sdk_2_0_register_get_authcode_img_layout_width = 0x7f050029;

		public static final int mgp_acc_sdk_2_0_switch_account_select_tv_layout_height = 0x7f05002a;

		public static final int mgp_acc_sdk_2_0_text_size_F20 = 0x7f05002b;

		public static final int mgp_acc_sdk_2_0_text_size_F24 = 0x7f05002c;

		public static final int mgp_acc_sdk_2_0_text_size_F30 = 0x7f05002d;

		public static final int mgp_acc_sdk_2_0_text_size_F32 = 0x7f05002e;

		public static final int mgp_acc_sdk_2_0_text_size_F36 = 0x7f05002f;

		public static final int mgp_acc_sdk_2_0_text_size_F40 = 0x7f050030;

		public static final int mgp_acc_sdk_2_0_update_dialog_root_layout_height = 0x7f050031;

		public static final int mgp_acc_title_layout_height = 0x7f050032;

		public static final int mgp_acc_title_paddingLeft_and_right = 0x7f050033;

		public static final int mgp_auth_edit = 0x7f050034;

		public static final int mgp_auth_text_size = 0x7f050037;

		public static final int mgp_auth_releatelayout = 0x7f050035;

		public static final int mgp_auth_text = 0x7f050036;

		private dimen() {}
	}

	public static final class color {

		public static final int mgp_acc_authention_chs = 0x7f04000c;

		public static final int mgp_acc_black = 0x7f04000d;

		public static final int mgp_acc_blue = 0x7f04000e;

		public static final int mgp_acc_brown = 0x7f04000f;

		public static final int mgp_acc_chocolate = 0x7f040010;

		public static final int mgp_acc_gold = 0x7f040011;

		public static final int mgp_acc_gray = 0x7f040012;

		public static final int mgp_acc_green = 0x7f040013;

		public static final int mgp_acc_light_balck = 0x7f040014;

		public static final int mgp_acc_maroon = 0x7f040015;

		public static final int mgp_acc_net_error_tv_color1 = 0x7f040016;

		public static final int mgp_acc_olive = 0x7f040017;

		public static final int mgp_acc_orange = 0x7f040018;

		public static final int mgp_acc_pink = 0x7f040019;

		public static final int mgp_acc_purple = 0x7f04001a;

		public static final int mgp_acc_red = 0x7f04001b;

		public static final int mgp_acc_sdkBackground = 0x7f04001c;

		public static final int mgp_acc_sdkBackground1 = 0x7f04001d;

		/** 2.0 begin */
		public static final int mgp_acc_sdk_2_0_c1 = 0x7f04001e;

		public static final int mgp_acc_sdk_2_0_c10 = 0x7f04001f;

		public static final int mgp_acc_sdk_2_0_c11 = 0x7f040020;

		public static final int mgp_acc_sdk_2_0_c12 = 0x7f040021;

		public static final int mgp_acc_sdk_2_0_c13 = 0x7f040022;

		public static final int mgp_acc_sdk_2_0_c14 = 0x7f040023;

		public static final int mgp_acc_sdk_2_0_c2 = 0x7f040024;

		public static final int mgp_acc_sdk_2_0_c3 = 0x7f040025;

		public static final int mgp_acc_sdk_2_0_c4 = 0x7f040026;

		public static final int mgp_acc_sdk_2_0_c5 = 0x7f040027;

		public static final int mgp_acc_sdk_2_0_c6 = 0x7f040028;

		public static final int mgp_acc_sdk_2_0_c7 = 0x7f040029;

		public static final int mgp_acc_sdk_2_0_c8 = 0x7f04002a;

		public static final int mgp_acc_sdk_2_0_c9 = 0x7f04002b;

		/** 2.0 end */

		public static final int mgp_acc_sdk_color = 0x7f04002c;

		public static final int mgp_acc_sdk_color1 = 0x7f04002d;

		public static final int mgp_acc_sdk_color2 = 0x7f04002e;

		public static final int mgp_acc_sdk_color3 = 0x7f04002f;

		public static final int mgp_acc_sdk_color5 = 0x7f040030;

		public static final int mgp_acc_sdk_color6 = 0x7f040031;

		public static final int mgp_acc_sdk_color7 = 0x7f040032;

		public static final int mgp_acc_silver = 0x7f040033;

		public static final int mgp_acc_silver_bak = 0x7f040034;

		public static final int mgp_acc_transparent = 0x7f040035;

		public static final int mgp_acc_white = 0x7f040036;

		public static final int mgp_authentication_color = 0x7f040037;

		public static final int mgp_sdk_auth_go_pressed = 0x7f040059;

		public static final int mgp_sdk_auth_light_blue = 0x7f04005a;

		public static final int mgp_sdk_pressed_float_tab_title = 0x7f04005d;

		public static final int mgp_sdk_sel_float_tab_title = 0x7f04005e;

		private color() {}
	}

	public static final class style {
		public static final int mgp_onlineserver_custom_dialog_style = 0x7f0c0013;

		public static final int mgp_sdk_2_0_dialog_EditText_style = 0x7f0c0015;

		public static final int mgp_sdk_2_0_dialog_base_style = 0x7f0c0016;

		public static final int mgp_sdk_2_0_dialog_close_btn_style = 0x7f0c0017;

		public static final int mgp_sdk_2_0_dialog_root_layout_style = 0x7f0c0018;

		public static final int mgp_sdk_2_0_dialog_title_layout_style = 0x7f0c0019;

		public static final int mgp_sdk_2_0_float_window_menu_btn_style = 0x7f0c001a;

		public static final int mgp_sdk_2_0_float_window_menu_line_style = 0x7f0c001b;

		public static final int mgp_sdk_2_0_loading_dialog = 0x7f0c001c;

		public static final int mgp_sdk_2_0_mian_dialog = 0x7f0c001d;

		public static final int mgp_sdk_2_0_update_dialog_root_layout_style = 0x7f0c001e;

		public static final int mgp_sdk_2_0_update_mian_dialog = 0x7f0c001f;

		public static final int mgp_sdk_3_0_custom_dialog = 0x7f0c0020;

		public static final int mgp_sdk_4_0_account_loading_dialog_style = 0x7f0c0021;

		public static final int mgp_sdk_4_0_dialog_activity_style = 0x7f0c0023;

		public static final int mgp_sdk_4_0_dialog_back_btn_style = 0x7f0c0024;

		public static final int mgp_sdk_4_0_dialog_include_other_login_btn_style = 0x7f0c0026;

		public static final int mgp_sdk_4_0_dialog_login_btn_style = 0x7f0c0027;

		public static final int mgp_sdk_4_0_dialog_root_layout_style = 0x7f0c0028;

		public static final int mgp_sdk_4_0_dialog_root_layout_wrap_style = 0x7f0c0029;

		public static final int cymg_flow_win_iv = 0x7f0c000f;

		public static final int cymg_flow_win_tv = 0x7f0c0010;

		public static final int cymg_flow_window_btn_ll = 0x7f0c0011;

		public static final int Theme = 0x7f0c0006;

		public static final int Theme_AppCompat = 0x7f0c0007;

		public static final int Theme_AppCompat_Light = 0x7f0c0008;

		public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0c0009;

		private style() {}
	}

}
