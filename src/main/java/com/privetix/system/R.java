package com.privetix.system;

/**
 * Class used to hold the internal ids of resources.
 * <p/>
 * The ids are accessible using the inner classes below.
 */

public final class R {

	public static final class layout {
		public static final int privetix_msgalert = 0x7f040037;
		public static final int privetix_viewalert = 0x7f040038;
		public static final int component_top_message = 0x7f040044;
		
		public static final int dummy_layout = 0x7f040054;

		public static final int media_player_controller = 0x7f0400c0;
		public static final int media_player_controller_green = 0x7f0400c1;

		public static final int superactivitytoast_button = 0x7f0400d2;
		public static final int superactivitytoast_progresscircle = 0x7f0400d3;
		public static final int superactivitytoast_progresshorizontal = 0x7f0400d4;
		public static final int supercardtoast = 0x7f0400d5;
		public static final int supercardtoast_button = 0x7f0400d6;
		public static final int supercardtoast_progresscircle = 0x7f0400d7;
		public static final int supercardtoast_progresshorizontal = 0x7f0400d8;
		public static final int supertoast = 0x7f0400d9;
	}

	public static final class dimen {
		public static final int privetix_height_padding = 0x7f090198;
		
		public static final int buttontoast_x_padding = 0x7f09002f;
		public static final int buttontoast_hover = 0x7f09019a;
		public static final int cardtoast_margin = 0x7f09019b;
		public static final int toast_hover = 0x7f0901f7;
	}

	public static final class color {
		public static final int black = 0x7f0c0022;
		public static final int white = 0x7f0c009a;
		public static final int dark_gray = 0x7f0c003b;
		public static final int light_gray = 0x7f0c0058;
		public static final int top_message_error = 0x7f0c0085;
		public static final int top_message_tip = 0x7f0c0086;
	}

	public static final class id {
		public static final int root_layout = 0x7f0d0236;
		public static final int layout_state = 0x7f0d02cd;
		public static final int loading = 0x7f0d02ce;
		public static final int progressBar = 0x7f0d02d2;
		
		public static final int container = 0x7f0d0114;
		public static final int txt_title = 0x7f0d0103;
		public static final int txt_message = 0x7f0d0104;
		public static final int btn_yes = 0x7f0d0105;
		public static final int btn_no = 0x7f0d0106;
		public static final int btn_cancel = 0x7f0d0107;
		public static final int view_content = 0x7f0d0108;
		public static final int view_foot = 0x7f0d0109;
		public static final int message_textview = 0x7f0d02f1;
		public static final int card_container = 0x7f0d012d;
		public static final int divider = 0x7f0d02f2;
		public static final int button = 0x7f0d02f3;

		public static final int btn_pause_play = 0x7f0d02cf;
		public static final int messageLabel = 0x7f0d0115;
		public static final int headTimeLabel = 0x7f0d02d1;
		public static final int layout_ctrlbar = 0x7f0d02d0;
		public static final int progress_bar = 0x7f0d02f4;
		public static final int durationLabel = 0x7f0d02d3;
		public static final int layout_titlebar = 0x7f0d02cb;
		public static final int title_button_back = 0x7f0d02cc;
	}
	
	public static final class string {
		public static final int app_name = 0x7f07001c;
		public static final int page_not_found = 0x7f0700a5;
		public static final int timeout = 0x7f0700be;
		public static final int connect_server_fail = 0x7f070024;
		
		public static final int download_cancel = 0x7f070029;
		public static final int download_fail = 0x7f07002a;
		public static final int download_success = 0x7f07002b;
		public static final int downloading = 0x7f07002c;
		public static final int pending_donwload = 0x7f0700ac;
	}
	
	public static final class attr {
		public static final int isChecked = 0x7f01014a;
		public static final int imageChecked = 0x7f01014b;
		public static final int header_max_height = 0x7f01014c;
		public static final int header_min_height = 0x7f01014d;
		public static final int header_duration = 0x7f01014e;
		
		public static final int progress_drawable=0x7f0101ba;
	}

	public static final class styleable {
		public static final int[] GravityButton = { 0x7f01014a, 0x7f01014b };
		public static final int GravityButton_isChecked = 0;
		public static final int GravityButton_imageChecked = 1;

		public static final int[] HeaderScrollView = { 0x7f01014c, 0x7f01014d, 0x7f01014e };
		public static final int HeaderScrollView_header_max_height = 0;
		public static final int HeaderScrollView_header_min_height = 1;
		public static final int HeaderScrollView_header_duration = 2;

		public static final int[] SimpleProgressBar=
			{
			   0x7f0101ba
			};
		public static final int SimpleProgressBar_progress_drawable=0;
		
	}

	
	public static final class drawable {

		public static final int icon_dark_edit = 0x7f0200d4;
		public static final int icon_dark_exit = 0x7f0200d5;
		public static final int icon_dark_info = 0x7f0200d6;
		public static final int icon_dark_redo = 0x7f0200d7;
		public static final int icon_dark_refresh = 0x7f0200d8;
		public static final int icon_dark_save = 0x7f0200d9;
		public static final int icon_dark_share = 0x7f0200da;
		public static final int icon_dark_undo = 0x7f0200db;
		public static final int icon_light_edit = 0x7f020114;
		public static final int icon_light_exit = 0x7f020115;
		public static final int icon_light_info = 0x7f020116;
		public static final int icon_light_redo = 0x7f020117;
		public static final int icon_light_refresh = 0x7f020118;
		public static final int icon_light_save = 0x7f020119;
		public static final int icon_light_share = 0x7f02011a;
		public static final int icon_light_undo = 0x7f02011b;
		
		public static final int video_player_play_center = 0x7f020193;
		public static final int video_player_pause_center = 0x7f020192;		//播放按钮图
		public static final int video_player_thumb = 0x7f020195;			//进度条图
		public static final int video_player_seekbar_style = 0x7f020194;	//进度条图
		public static final int video_seekbar_bg = 0x7f020196;				//进度条图
		public static final int video_seekbar_progress = 0x7f020197;		//进度条图
		public static final int video_seekbar_secondaryprogress = 0x7f020198;//进度条图
		
		public static final int background_kitkat_black = 0x7f02004f;
		public static final int background_kitkat_blue = 0x7f020050;
		public static final int background_kitkat_gray = 0x7f020051;
		public static final int background_kitkat_green = 0x7f020052;
		public static final int background_kitkat_orange = 0x7f020053;
		public static final int background_kitkat_purple = 0x7f020054;
		public static final int background_kitkat_red = 0x7f020055;
		public static final int background_kitkat_white = 0x7f020056;
		public static final int background_standard_black = 0x7f020057;
		public static final int background_standard_blue = 0x7f020058;
		public static final int background_standard_gray = 0x7f020059;
		public static final int background_standard_green = 0x7f02005a;
		public static final int background_standard_orange = 0x7f02005b;
		public static final int background_standard_purple = 0x7f02005c;
		public static final int background_standard_red = 0x7f02005d;
		public static final int background_standard_white = 0x7f02005e;
		public static final int selector_kitkat_square_undobutton = 0x7f02016a;
		public static final int selector_kitkat_undobutton = 0x7f02016b;
		public static final int selector_undobutton = 0x7f02016c;
		public static final int shape_kitkat_square_undobarfocused = 0x7f02016d;
		public static final int shape_kitkat_square_undobarselected = 0x7f02016e;
		public static final int shape_kitkat_undobarfocused = 0x7f02016f;
		public static final int shape_kitkat_undobarselected = 0x7f020170;
		public static final int shape_undobarfocused = 0x7f020171;
		public static final int shape_undobarselected = 0x7f020172;
		
		public static final int titlebar_back_icon = 0x7f02017e;
		public static final int titlebar_back_icon_down = 0x7f02017f;
		public static final int titlebar_back_icon_up = 0x7f020180;
		
		public static final int aplib_toast_red =0x7f02004c;
		public static final int aplib_toast_green =0x7f02004b;
		
		public static final int notify_icon = 0x7f020164;
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f0b00a3;
		public static final int AppTheme = 0x7f0b0045;
		public static final int DefaultRootLayout = 0x7f0b0037;
		public static final int DefaultText = 0x7f0b0038;
		public static final int SuperActivityToast_Button_Button = 0x7f0b0039;
		public static final int SuperActivityToast_Button_Divider = 0x7f0b003a;
		public static final int SuperActivityToast_Button_RootLayout = 0x7f0b003b;
		public static final int SuperActivityToast_Button_TextView = 0x7f0b003c;
		public static final int SuperActivityToast_ProgressHorizontal_ProgressBar = 0x7f0b003d;
		public static final int SuperActivityToast_ProgressHorizontal_RootLayout = 0x7f0b003e;
		public static final int SuperActivityToast_ProgressHorizontal_TextView = 0x7f0b003f;
		public static final int SuperActivityToast_Progress_ProgressBar = 0x7f0b0040;
		public static final int SuperActivityToast_Progress_TextView = 0x7f0b0041;
		public static final int SuperCardToast_Button_RootLayout = 0x7f0b0042;
		
		
	}
}
