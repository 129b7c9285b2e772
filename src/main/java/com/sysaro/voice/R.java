package com.sysaro.voice;

public final class R {
	public static final class anim {
		public static final int dialog_in = 0x7f040000;
		public static final int dialog_out = 0x7f040001;
		public static final int translate_z = 0x7f040002;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f070001;
		public static final int grey = 0x7f070003;
		public static final int pref_category = 0x7f070004;
		public static final int transparent = 0x7f070000;
		public static final int white = 0x7f070002;
	}

	public static final class drawable {
		public static final int back_button = 0x7f020000;
		public static final int back_button1 = 0x7f020001;
		public static final int back_button2 = 0x7f020002;
		public static final int bg_body = 0x7f020003;
		public static final int bg_list_item_bot_normal = 0x7f020004;
		public static final int bg_list_item_bot_pressed = 0x7f020005;
		public static final int bg_list_item_mid_normal = 0x7f020006;
		public static final int bg_list_item_mid_pressed = 0x7f020007;
		public static final int bg_list_item_top_normal = 0x7f020008;
		public static final int bg_list_item_top_pressed = 0x7f020009;
		public static final int checkbox_checked = 0x7f02000a;
		public static final int checkbox_checked_unclickable = 0x7f02000b;
		public static final int checkbox_normal = 0x7f02000c;
		public static final int icn_settings_arrow = 0x7f02000d;
		public static final int icn_settings_arrow_pressed = 0x7f02000e;
		public static final int icon = 0x7f02000f;
		public static final int list_divider = 0x7f020010;
		public static final int selector_checkbox = 0x7f020011;
		public static final int selector_list_item_bot = 0x7f020012;
		public static final int selector_list_item_mid = 0x7f020013;
		public static final int selector_list_item_top = 0x7f020014;
		public static final int selector_pref_more = 0x7f020015;
		public static final int selector_text_detail = 0x7f020016;
		public static final int selector_text_title = 0x7f020017;
	}

	public static final class id {
		public static final int about_tv = 0x7f0b0003;
		public static final int about_tv1 = 0x7f0b0004;
		public static final int about_tv2 = 0x7f0b0005;
		public static final int about_tv3 = 0x7f0b0006;
		public static final int about_tv4 = 0x7f0b0007;
		public static final int about_tv5 = 0x7f0b0008;
		public static final int about_tv6 = 0x7f0b0009;
		public static final int about_tvtitle = 0x7f0b0001;
		public static final int ad_container = 0x7f0b0000;
		public static final int banner = 0x7f0b0010;
		public static final int down_progress_bar = 0x7f0b0016;
		public static final int down_progress_info = 0x7f0b0017;
		public static final int down_title = 0x7f0b0015;
		public static final int event_info = 0x7f0b0013;
		public static final int event_title = 0x7f0b0012;
		public static final int ibback_about = 0x7f0b000a;
		public static final int image = 0x7f0b000e;
		public static final int menu_settings = 0x7f0b0018;
		public static final int panel_download = 0x7f0b0014;
		public static final int panel_event = 0x7f0b0011;
		public static final int panel_image = 0x7f0b000f;
		public static final int scrollView1 = 0x7f0b0002;
		public static final int wy_btn_cancel = 0x7f0b000d;
		public static final int wy_btn_download = 0x7f0b000c;
		public static final int wy_web = 0x7f0b000b;
	}

	public static final class layout {
		public static final int about = 0x7f030000;
		public static final int layout_setting = 0x7f030001;
		public static final int pref_category = 0x7f030002;
		public static final int pref_list_item_bot = 0x7f030003;
		public static final int pref_list_item_mid = 0x7f030004;
		public static final int pref_list_item_top = 0x7f030005;
		public static final int pref_widget_checkbox = 0x7f030006;
		public static final int pref_widget_more = 0x7f030007;
		public static final int wy_simple_browser_activity = 0x7f030008;
		public static final int wy_universal_notification = 0x7f030009;
	}

	public static final class menu {
		public static final int activity_main = 0x7f0a0000;
	}

	public static final class raw {
		public static final int ba = 0x7f060000;
		public static final int dian = 0x7f060001;
		public static final int er = 0x7f060002;
		public static final int jia = 0x7f060003;
		public static final int jian = 0x7f060004;
		public static final int jiu = 0x7f060005;
		public static final int ling = 0x7f060006;
		public static final int liu = 0x7f060007;
		public static final int qi = 0x7f060008;
		public static final int san = 0x7f060009;
		public static final int si = 0x7f06000a;
		public static final int wu = 0x7f06000b;
		public static final int yi = 0x7f06000c;
	}

	public static final class string {
		public static final int about = 0x7f080004;
		public static final int app_name = 0x7f080000;
		public static final int app_name_all = 0x7f080005;
		public static final int author = 0x7f080006;
		public static final int caption = 0x7f080008;
		public static final int devdate = 0x7f08000a;
		public static final int email = 0x7f080003;
		public static final int hello_world = 0x7f080001;
		public static final int introduce = 0x7f080007;
		public static final int menu_settings = 0x7f080002;
		public static final int powered = 0x7f080009;
	}

	public static final class style {
		public static final int AppTheme = 0x7f090000;
	}

	public static final class xml {
		public static final int setting = 0x7f050000;
	}
}
