package coconut.apps.lockscreen;

public final class R {

    public static final class anim {
        public static final int vibrate_anim = 2131034112;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int circleCrop = 2130771973;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int reflectionColor = 2130771974;
        public static final int umanoAnchorPoint = 2130771984;
        public static final int umanoClipPanel = 2130771983;
        public static final int umanoDragView = 2130771980;
        public static final int umanoFadeColor = 2130771978;
        public static final int umanoFlingVelocity = 2130771979;
        public static final int umanoInitialState = 2130771985;
        public static final int umanoOverlay = 2130771982;
        public static final int umanoPanelHeight = 2130771975;
        public static final int umanoParalaxOffset = 2130771977;
        public static final int umanoScrollableView = 2130771981;
        public static final int umanoShadowHeight = 2130771976;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131296256;
        public static final int common_signin_btn_dark_text_default = 2131296257;
        public static final int common_signin_btn_dark_text_disabled = 2131296258;
        public static final int common_signin_btn_dark_text_focused = 2131296259;
        public static final int common_signin_btn_dark_text_pressed = 2131296260;
        public static final int common_signin_btn_default_background = 2131296261;
        public static final int common_signin_btn_light_text_default = 2131296262;
        public static final int common_signin_btn_light_text_disabled = 2131296263;
        public static final int common_signin_btn_light_text_focused = 2131296264;
        public static final int common_signin_btn_light_text_pressed = 2131296265;
        public static final int common_signin_btn_text_dark = 2131296268;
        public static final int common_signin_btn_text_light = 2131296269;
        public static final int item_background = 2131296266;
        public static final int item_background_selected = 2131296267;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }

    public static final class drawable {
        public static final int above_shadow = 2130837504;
        public static final int below_shadow = 2130837505;
        public static final int btn_sandrift = 2130837506;
        public static final int buttom_rounded_edges = 2130837507;
        public static final int buttom_rounded_edges_fill = 2130837508;
        public static final int button_selector = 2130837509;
        public static final int common_full_open_on_phone = 2130837510;
        public static final int common_ic_googleplayservices = 2130837511;
        public static final int dialog_rounded = 2130837512;
        public static final int ic_launcher = 2130837513;
        public static final int mask = 2130837514;
        public static final int passcode = 2130837515;
        public static final int passcode_fill = 2130837516;
        public static final int passcode_fill_color = 2130837517;
        public static final int passcode_fillv2 = 2130837518;
        public static final int passcode_press = 2130837519;
        public static final int passcodev2 = 2130837520;
        public static final int rounded_edges = 2130837521;
        public static final int seekbar_background = 2130837522;
        public static final int seekbar_progress = 2130837523;
        public static final int seekbar_style = 2130837524;
        public static final int seekbar_thumb = 2130837525;
        public static final int spot_mask = 2130837526;
        public static final int switch_bg = 2130837527;
        public static final int switch_off = 2130837528;
        public static final int switch_on = 2130837529;
    }

    public static final class id {
        public static final int adView = 2131492873;
        public static final int adjust_height = 2131492864;
        public static final int adjust_width = 2131492865;
        public static final int anchored = 2131492867;
        public static final int blurred_image = 2131492895;
        public static final int bottom = 2131492902;
        public static final int btnBlueTooth = 2131492917;
        public static final int btnCalculator = 2131492925;
        public static final int btnCamera = 2131492926;
        public static final int btnChangeImage = 2131492879;
        public static final int btnChangePin = 2131492878;
        public static final int btnChooseGallery = 2131492931;
        public static final int btnChooseIOS = 2131492930;
        public static final int btnClear = 2131492951;
        public static final int btnClock = 2131492924;
        public static final int btnDayDream = 2131492918;
        public static final int btnEditTextSlide = 2131492880;
        public static final int btnEmergency = 2131492950;
        public static final int btnLightUp = 2131492923;
        public static final int btnLockEnable = 2131492874;
        public static final int btnLockRotate = 2131492919;
        public static final int btnNum0 = 2131492949;
        public static final int btnNum1 = 2131492940;
        public static final int btnNum2 = 2131492941;
        public static final int btnNum3 = 2131492942;
        public static final int btnNum4 = 2131492943;
        public static final int btnNum5 = 2131492944;
        public static final int btnNum6 = 2131492945;
        public static final int btnNum7 = 2131492946;
        public static final int btnNum8 = 2131492947;
        public static final int btnNum9 = 2131492948;
        public static final int btnRemove = 2131492929;
        public static final int btnSetChangePin = 2131492889;
        public static final int btnSetPin = 2131492876;
        public static final int btnSetSound = 2131492881;
        public static final int btnSetText = 2131492933;
        public static final int btnShare = 2131492883;
        public static final int btnVote = 2131492884;
        public static final int btnWifi = 2131492916;
        public static final int collapsed = 2131492868;
        public static final int dragView = 2131492899;
        public static final int edtConfirmNewPin = 2131492888;
        public static final int edtConfirmPin = 2131492927;
        public static final int edtCurrentPin = 2131492887;
        public static final int edtNewPin = 2131492886;
        public static final int edtPin = 2131492928;
        public static final int edtTextSlide = 2131492932;
        public static final int enableLock = 2131492875;
        public static final int enablePin = 2131492877;
        public static final int enableSound = 2131492882;
        public static final int expanded = 2131492869;
        public static final int gridImage = 2131492871;
        public static final int hidden = 2131492870;
        public static final int imageView = 2131492890;
        public static final int imageView3 = 2131492922;
        public static final int imgEvent = 2131492891;
        public static final int linearLayout = 2131492915;
        public static final int linearLayout2 = 2131492920;
        public static final int linearLayout3 = 2131492905;
        public static final int linearPassCode = 2131492935;
        public static final int list = 2131492900;
        public static final int listEvent = 2131492911;
        public static final int mainFrame = 2131492893;
        public static final int none = 2131492866;
        public static final int normal_image = 2131492894;
        public static final int pager = 2131492896;
        public static final int pass1 = 2131492936;
        public static final int pass2 = 2131492937;
        public static final int pass3 = 2131492938;
        public static final int pass4 = 2131492939;
        public static final int relativeLayout2 = 2131492912;
        public static final int seekBar = 2131492921;
        public static final int sliding_layout = 2131492898;
        public static final int textView = 2131492901;
        public static final int textView2 = 2131492885;
        public static final int textView3 = 2131492872;
        public static final int textView4 = 2131492907;
        public static final int txtAM_PM = 2131492909;
        public static final int txtDate = 2131492910;
        public static final int txtEvent = 2131492892;
        public static final int txtHour = 2131492906;
        public static final int txtLabel = 2131492934;
        public static final int txtMinutes = 2131492908;
        public static final int view1 = 2131492913;
        public static final int view2 = 2131492914;
        public static final int view3 = 2131492903;
        public static final int view4 = 2131492904;
        public static final int viewTop = 2131492897;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361792;
    }

    public static final class layout {
        public static final int activity_gallery = 2130968576;
        public static final int activity_main = 2130968577;
        public static final int change_pin_dialog = 2130968578;
        public static final int empty_fragment = 2130968579;
        public static final int grid_item = 2130968580;
        public static final int item_event = 2130968581;
        public static final int lock_main = 2130968582;
        public static final int main_fragment_update = 2130968583;
        public static final int pin_dialog = 2130968584;
        public static final int remove_pin_dialog = 2130968585;
        public static final int set_lock_wallpaper_dialog = 2130968586;
        public static final int set_text_slide_dialog = 2130968587;
        public static final int unlock_fragment = 2130968588;
    }

    public static final class mipmap {
        public static final int airplance = 2130903040;
        public static final int anh1 = 2130903041;
        public static final int anh10 = 2130903042;
        public static final int anh11 = 2130903043;
        public static final int anh12 = 2130903044;
        public static final int anh13 = 2130903045;
        public static final int anh14 = 2130903046;
        public static final int anh15 = 2130903047;
        public static final int anh16 = 2130903048;
        public static final int anh17 = 2130903049;
        public static final int anh18 = 2130903050;
        public static final int anh19 = 2130903051;
        public static final int anh2 = 2130903052;
        public static final int anh20 = 2130903053;
        public static final int anh21 = 2130903054;
        public static final int anh22 = 2130903055;
        public static final int anh23 = 2130903056;
        public static final int anh24 = 2130903057;
        public static final int anh25 = 2130903058;
        public static final int anh26 = 2130903059;
        public static final int anh27 = 2130903060;
        public static final int anh28 = 2130903061;
        public static final int anh29 = 2130903062;
        public static final int anh3 = 2130903063;
        public static final int anh30 = 2130903064;
        public static final int anh31 = 2130903065;
        public static final int anh32 = 2130903066;
        public static final int anh33 = 2130903067;
        public static final int anh34 = 2130903068;
        public static final int anh35 = 2130903069;
        public static final int anh36 = 2130903070;
        public static final int anh37 = 2130903071;
        public static final int anh38 = 2130903072;
        public static final int anh39 = 2130903073;
        public static final int anh4 = 2130903074;
        public static final int anh40 = 2130903075;
        public static final int anh41 = 2130903076;
        public static final int anh42 = 2130903077;
        public static final int anh43 = 2130903078;
        public static final int anh44 = 2130903079;
        public static final int anh45 = 2130903080;
        public static final int anh5 = 2130903081;
        public static final int anh6 = 2130903082;
        public static final int anh7 = 2130903083;
        public static final int anh8 = 2130903084;
        public static final int anh9 = 2130903085;
        public static final int bg = 2130903086;
        public static final int bluetooth = 2130903087;
        public static final int calculator = 2130903088;
        public static final int camera = 2130903089;
        public static final int camera_main = 2130903090;
        public static final int change_image = 2130903091;
        public static final int change_pin = 2130903092;
        public static final int clock = 2130903093;
        public static final int daydream = 2130903094;
        public static final int edit = 2130903095;
        public static final int ic_launcher = 2130903096;
        public static final int image = 2130903097;
        public static final int light = 2130903098;
        public static final int lock = 2130903099;
        public static final int lock_rotate = 2130903100;
        public static final int maximum_light = 2130903101;
        public static final int minumum_light = 2130903102;
        public static final int missed_call = 2130903103;
        public static final int share = 2130903104;
        public static final int sms = 2130903105;
        public static final int sound = 2130903106;
        public static final int turn_on = 2130903107;
        public static final int vote = 2130903108;
        public static final int wifi = 2130903109;
    }

    public static final class raw {
        public static final int lock_sound = 2131099648;
    }

    public static final class string {
        public static final int accept = 2131165214;
        public static final int app_name = 2131165215;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165216;
        public static final int auth_google_play_services_client_google_display_name = 2131165217;
        public static final int banner_ad_unit_id = 2131165218;
        public static final int common_android_wear_notification_needs_update_text = 2131165184;
        public static final int common_android_wear_update_text = 2131165185;
        public static final int common_android_wear_update_title = 2131165186;
        public static final int common_google_play_services_api_unavailable_text = 2131165187;
        public static final int common_google_play_services_enable_button = 2131165188;
        public static final int common_google_play_services_enable_text = 2131165189;
        public static final int common_google_play_services_enable_title = 2131165190;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165191;
        public static final int common_google_play_services_install_button = 2131165192;
        public static final int common_google_play_services_install_text_phone = 2131165193;
        public static final int common_google_play_services_install_text_tablet = 2131165194;
        public static final int common_google_play_services_install_title = 2131165195;
        public static final int common_google_play_services_invalid_account_text = 2131165196;
        public static final int common_google_play_services_invalid_account_title = 2131165197;
        public static final int common_google_play_services_needs_enabling_title = 2131165198;
        public static final int common_google_play_services_network_error_text = 2131165199;
        public static final int common_google_play_services_network_error_title = 2131165200;
        public static final int common_google_play_services_notification_needs_update_title = 2131165201;
        public static final int common_google_play_services_notification_ticker = 2131165202;
        public static final int common_google_play_services_sign_in_failed_text = 2131165203;
        public static final int common_google_play_services_sign_in_failed_title = 2131165204;
        public static final int common_google_play_services_unknown_issue = 2131165205;
        public static final int common_google_play_services_unsupported_text = 2131165206;
        public static final int common_google_play_services_unsupported_title = 2131165207;
        public static final int common_google_play_services_update_button = 2131165208;
        public static final int common_google_play_services_update_text = 2131165209;
        public static final int common_google_play_services_update_title = 2131165210;
        public static final int common_google_play_services_updating_text = 2131165211;
        public static final int common_google_play_services_updating_title = 2131165212;
        public static final int common_open_on_phone = 2131165213;
        public static final int create_calendar_message = 2131165219;
        public static final int create_calendar_title = 2131165220;
        public static final int decline = 2131165221;
        public static final int preference_file_key = 2131165222;
        public static final int preference_key_is_day_night = 2131165223;
        public static final int preference_key_is_flash_light = 2131165224;
        public static final int preference_key_is_lock = 2131165225;
        public static final int preference_key_is_pin = 2131165226;
        public static final int preference_key_is_sound = 2131165227;
        public static final int preference_key_new_phone_call = 2131165228;
        public static final int preference_key_pin_code = 2131165229;
        public static final int preference_key_slide_text = 2131165230;
        public static final int store_picture_message = 2131165231;
        public static final int store_picture_title = 2131165232;
    }

    public static final class style {
        public static final int OverlayDialog = 2131427328;
        public static final int Theme_IAPTheme = 2131427329;
        public static final int Theme_Transparent = 2131427330;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] ShimmerView = {2130771974};
        public static final int ShimmerView_reflectionColor = 0;
        public static final int[] SlidingUpPanelLayout = {2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9;
        public static final int SlidingUpPanelLayout_umanoClipPanel = 8;
        public static final int SlidingUpPanelLayout_umanoDragView = 5;
        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static final int SlidingUpPanelLayout_umanoInitialState = 10;
        public static final int SlidingUpPanelLayout_umanoOverlay = 7;
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;
        public static final int SlidingUpPanelLayout_umanoParalaxOffset = 2;
        public static final int SlidingUpPanelLayout_umanoScrollableView = 6;
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;
    }
}
