package com.privetix.aplibrary;

public final class R {
    public static final class attr {
        public static final int header_duration = 2130772302;
        public static final int header_max_height = 2130772300;
        public static final int header_min_height = 2130772301;
        public static final int imageChecked = 2130772299;
        public static final int isChecked = 2130772298;
        public static final int progress_drawable = 2130772410;
    }

    public static final class color {
        public static final int black = 2131492898;
        public static final int dark_gray = 2131492923;
        public static final int light_gray = 2131492952;
        public static final int top_message_error = 2131492997;
        public static final int top_message_tip = 2131492998;
        public static final int white = 2131493018;
    }

    public static final class dimen {
        public static final int privetix_height_padding = 2131296664;
        public static final int buttontoast_hover = 2131296666;
        public static final int buttontoast_x_padding = 2131296303;
        public static final int cardtoast_margin = 2131296667;
        public static final int toast_hover = 2131296759;
    }

    public static final class drawable {
        public static final int aplib_toast_green = 2130837579;
        public static final int aplib_toast_red = 2130837580;
        public static final int background_kitkat_black = 2130837583;
        public static final int background_kitkat_blue = 2130837584;
        public static final int background_kitkat_gray = 2130837585;
        public static final int background_kitkat_green = 2130837586;
        public static final int background_kitkat_orange = 2130837587;
        public static final int background_kitkat_purple = 2130837588;
        public static final int background_kitkat_red = 2130837589;
        public static final int background_kitkat_white = 2130837590;
        public static final int background_standard_black = 2130837591;
        public static final int background_standard_blue = 2130837592;
        public static final int background_standard_gray = 2130837593;
        public static final int background_standard_green = 2130837594;
        public static final int background_standard_orange = 2130837595;
        public static final int background_standard_purple = 2130837596;
        public static final int background_standard_red = 2130837597;
        public static final int background_standard_white = 2130837598;
        public static final int icon_dark_edit = 2130837716;
        public static final int icon_dark_exit = 2130837717;
        public static final int icon_dark_info = 2130837718;
        public static final int icon_dark_redo = 2130837719;
        public static final int icon_dark_refresh = 2130837720;
        public static final int icon_dark_save = 2130837721;
        public static final int icon_dark_share = 2130837722;
        public static final int icon_dark_undo = 2130837723;
        public static final int icon_light_edit = 2130837780;
        public static final int icon_light_exit = 2130837781;
        public static final int icon_light_info = 2130837782;
        public static final int icon_light_redo = 2130837783;
        public static final int icon_light_refresh = 2130837784;
        public static final int icon_light_save = 2130837785;
        public static final int icon_light_share = 2130837786;
        public static final int icon_light_undo = 2130837787;
        public static final int notify_icon = 2130837860;
        public static final int selector_kitkat_square_undobutton = 2130837866;
        public static final int selector_kitkat_undobutton = 2130837867;
        public static final int selector_undobutton = 2130837868;
        public static final int shape_kitkat_square_undobarfocused = 2130837869;
        public static final int shape_kitkat_square_undobarselected = 2130837870;
        public static final int shape_kitkat_undobarfocused = 2130837871;
        public static final int shape_kitkat_undobarselected = 2130837872;
        public static final int shape_undobarfocused = 2130837873;
        public static final int shape_undobarselected = 2130837874;
    }

    public static final class id {
        public static final int btn_cancel = 2131558663;
        public static final int btn_no = 2131558662;
        public static final int btn_yes = 2131558661;
        public static final int button = 2131559155;
        public static final int card_container = 2131558701;
        public static final int container = 2131558676;
        public static final int divider = 2131559154;
        public static final int message_textview = 2131559153;
        public static final int messageLabel = 2131558677;
        public static final int progress_bar = 2131559156;
        public static final int root_layout = 2131558966;
        public static final int txt_message = 2131558660;
        public static final int txt_title = 2131558659;
        public static final int view_content = 2131558664;
        public static final int view_foot = 2131558665;
    }

    public static final class layout {
        public static final int privetix_msgalert = 2130968631;
        public static final int privetix_viewalert = 2130968632;
        public static final int component_top_message = 2130968644;
        public static final int dummy_layout = 2130968660;
        public static final int superactivitytoast_button = 2130968786;
        public static final int superactivitytoast_progresscircle = 2130968787;
        public static final int superactivitytoast_progresshorizontal = 2130968788;
        public static final int supercardtoast = 2130968789;
        public static final int supercardtoast_button = 2130968790;
        public static final int supercardtoast_progresscircle = 2130968791;
        public static final int supercardtoast_progresshorizontal = 2130968792;
        public static final int supertoast = 2130968793;
    }

    public static final class string {
        public static final int app_name = 2131165212;
        public static final int connect_server_fail = 2131165220;
        public static final int download_cancel = 2131165225;
        public static final int download_fail = 2131165226;
        public static final int download_success = 2131165227;
        public static final int downloading = 2131165228;
        public static final int page_not_found = 2131165349;
        public static final int pending_donwload = 2131165356;
        public static final int timeout = 2131165374;
    }

    public static final class styleable {
        public static final int GravityButton_imageChecked = 1;
        public static final int GravityButton_isChecked = 0;
        public static final int HeaderScrollView_header_duration = 2;
        public static final int HeaderScrollView_header_max_height = 0;
        public static final int HeaderScrollView_header_min_height = 1;
        public static final int SimpleProgressBar_progress_drawable = 0;
        public static final int[] GravityButton = { 2130772298, 2130772299 };
        public static final int[] HeaderScrollView = { 2130772300, 2130772301, 2130772302 };
        public static final int[] SimpleProgressBar = { 2130772410 };
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427491;
        public static final int AppTheme = 2131427397;
        public static final int DefaultRootLayout = 2131427383;
        public static final int DefaultText = 2131427384;
        public static final int SuperActivityToast_Button_Button = 2131427385;
        public static final int SuperActivityToast_Button_Divider = 2131427386;
        public static final int SuperActivityToast_Button_RootLayout = 2131427387;
        public static final int SuperActivityToast_Button_TextView = 2131427388;
        public static final int SuperActivityToast_ProgressHorizontal_ProgressBar = 2131427389;
        public static final int SuperActivityToast_ProgressHorizontal_RootLayout = 2131427390;
        public static final int SuperActivityToast_ProgressHorizontal_TextView = 2131427391;
        public static final int SuperActivityToast_Progress_ProgressBar = 2131427392;
        public static final int SuperActivityToast_Progress_TextView = 2131427393;
        public static final int SuperCardToast_Button_RootLayout = 2131427394;
    }
}
