package cn.zaltador.metro.main;

public final class R {
    private R() {
    }

    public static final class attr {
        // the older modules (comm)
        public static final int exDefaultText = 2130904576;
        public static final int exText = 2130904577;
        public static final int exTextArea = 2130904578;
        public static final int exImeOptions = 2130904579;
        public static final int exType = 2130904580;
        public static final int WheelStyle = 2130903042;
        public static final int cp_animation = 2130903344;
        public static final int cp_backgroundColor = 2130903345;
        public static final int cp_duration = 2130903346;
        public static final int cp_endAngle = 2130903347;
        public static final int cp_progressColor = 2130903348;
        public static final int cp_progressWidth = 2130903349;
        public static final int cp_startAngle = 2130903350;
        public static final int cp_totalProgress = 2130903351;
        public static final int wheel_atmosphericEnabled = 2130904286;
        public static final int wheel_curtainColor = 2130904287;
        public static final int wheel_curtainCorner = 2130904288;
        public static final int wheel_curtainEnabled = 2130904289;
        public static final int wheel_curtainRadius = 2130904290;
        public static final int wheel_curvedEnabled = 2130904291;
        public static final int wheel_curvedIndicatorSpace = 2130904292;
        public static final int wheel_curvedMaxAngle = 2130904293;
        public static final int wheel_cyclicEnabled = 2130904294;
        public static final int wheel_indicatorColor = 2130904295;
        public static final int wheel_indicatorEnabled = 2130904296;
        public static final int wheel_indicatorSize = 2130904297;
        public static final int wheel_itemSpace = 2130904298;
        public static final int wheel_itemTextAlign = 2130904299;
        public static final int wheel_itemTextBoldSelected = 2130904300;
        public static final int wheel_itemTextColor = 2130904301;
        public static final int wheel_itemTextColorSelected = 2130904302;
        public static final int wheel_itemTextSize = 2130904303;
        public static final int wheel_itemTextSizeSelected = 2130904304;
        public static final int wheel_maxWidthText = 2130904305;
        public static final int wheel_sameWidthEnabled = 2130904306;
        public static final int wheel_visibleItemCount = 2130904307;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int black_50 = 2131034146;
        public static final int black_8 = 2131034147;
        public static final int color_242424 = 2131034161;
        public static final int color_525252 = 2131034162;
        public static final int color_btn_gray2light = 2131034163;
        public static final int color_btn_red2dark = 2131034164;
        public static final int color_btn_status = 2131034165;
        public static final int color_ebebeb = 2131034166;
        public static final int color_f539393d = 2131034167;
        public static final int color_ff0066ff = 2131034168;
        public static final int color_ff888888 = 2131034169;
        public static final int color_ff999999 = 2131034170;
        public static final int color_ffcccccc = 2131034171;
        public static final int color_ffd8d8d8 = 2131034172;
        public static final int color_fff2f2f2 = 2131034173;
        public static final int color_fff7f7f7 = 2131034174;
        public static final int color_fffd9620 = 2131034175;
        public static final int color_fffef0df = 2131034176;
        public static final int color_rb_red2black = 2131034177;
        public static final int green = 2131034225;
        public static final int red = 2131034709;
        public static final int red_40 = 2131034710;
        public static final int red_dark = 2131034711;
        public static final int teal_200 = 2131034724;
        public static final int teal_700 = 2131034725;
        public static final int transparency = 2131034731;
        public static final int white = 2131034740;

        private color() {
        }
    }

    public static final class dimen {
        public static final int transfer_result_decorate_width = 2131100235;

        private dimen() {
        }
    }

    public static final class drawable {
        // the older modules (comm)
        public static final int default_button = 2131165952;
        public static final int default_button_img = 2131165953;
        public static final int default_button_title = 2131165954;
        public static final int default_textfield = 2131165955;
        public static final int default_textfield_btn = 2131165956;
        public static final int default_textfield_btn_r = 2131165957;
        public static final int default_textfield_r = 2131165958;
        public static final int default_textfieldend = 2131165959;
        public static final int default_textfieldstart = 2131165960;
        public static final int setting_flag_blue = 2131165961;
        public static final int setting_flag_normal = 2131165962;
        public static final int shape_radius_toast = 2131165963;
        public static final int ic_endpoint_red = 2131165536;
        public static final int ic_startpoint_green = 2131165537;
        public static final int bg_ad_mark = 2131165277;
        public static final int bg_bottom_r12 = 2131165278;
        public static final int bg_bottom_r4 = 2131165279;
        public static final int bg_btn_statue = 2131165280;
        public static final int bg_circle = 2131165281;
        public static final int bg_collection_guide = 2131165282;
        public static final int bg_collection_guide_city_img = 2131165283;
        public static final int bg_delete_facility = 2131165284;
        public static final int bg_exits_prompt = 2131165285;
        public static final int bg_home_pull_refresh = 2131165286;
        public static final int bg_main_city_update = 2131165287;
        public static final int bg_new_version = 2131165289;
        public static final int bg_r10 = 2131165290;
        public static final int bg_r10_border_gray = 2131165291;
        public static final int bg_r12 = 2131165292;
        public static final int bg_r12_border_gray = 2131165293;
        public static final int bg_r14 = 2131165294;
        public static final int bg_r16 = 2131165295;
        public static final int bg_r2 = 2131165296;
        public static final int bg_r20 = 2131165297;
        public static final int bg_r2_border_1_gray = 2131165298;
        public static final int bg_r4 = 2131165299;
        public static final int bg_r6 = 2131165300;
        public static final int bg_r6_border_1_gray = 2131165301;
        public static final int bg_r7 = 2131165302;
        public static final int bg_r8 = 2131165303;
        public static final int bg_r8_border_1_gray = 2131165304;
        public static final int bg_share_top = 2131165305;
        public static final int bg_station_window = 2131165306;
        public static final int bg_top_r12 = 2131165307;
        public static final int bg_top_r20 = 2131165308;
        public static final int bg_top_r4 = 2131165309;
        public static final int bg_top_rr20 = 2131165310;
        public static final int hint_bg = 2131165327;
        public static final int ic_about_24 = 2131165328;
        public static final int ic_ad_24 = 2131165329;
        public static final int ic_add_24 = 2131165330;
        public static final int ic_agreement_24 = 2131165331;
        public static final int ic_arrow_16 = 2131165332;
        public static final int ic_arrow_down_16 = 2131165333;
        public static final int ic_arrow_long_16 = 2131165334;
        public static final int ic_arrow_long_24 = 2131165335;
        public static final int ic_arrow_up_16 = 2131165336;
        public static final int ic_back_24 = 2131165337;
        public static final int ic_back_new = 2131165338;
        public static final int ic_city_data_downloaded = 2131165339;
        public static final int ic_city_data_not_downloaded = 2131165340;
        public static final int ic_city_data_update = 2131165341;
        public static final int ic_city_icon_defult = 2131165342;
        public static final int ic_clean_24 = 2131165343;
        public static final int ic_clear_cache_24 = 2131165344;
        public static final int ic_close_24 = 2131165346;
        public static final int ic_close_32 = 2131165347;
        public static final int ic_close_ad = 2131165348;
        public static final int ic_close_new = 2131165349;
        public static final int ic_delete_24 = 2131165350;
        public static final int ic_double_arrow_up_16 = 2131165351;
        public static final int ic_edit_24 = 2131165353;
        public static final int ic_elevator = 2131165354;
        public static final int ic_elevator_disabled = 2131165355;
        public static final int ic_elevator_down = 2131165356;
        public static final int ic_elevator_up = 2131165357;
        public static final int ic_elevator_up_and_down = 2131165358;
        public static final int ic_end_tag = 2131165359;
        public static final int ic_exchange_16 = 2131165360;
        public static final int ic_exchange_24 = 2131165361;
        public static final int ic_exit_location_24 = 2131165362;
        public static final int ic_facility_normal = 2131165363;
        public static final int ic_facility_selected = 2131165364;
        public static final int ic_feedback_24 = 2131165365;
        public static final int ic_feedback_success = 2131165366;
        public static final int ic_finger_24 = 2131165367;
        public static final int ic_goto_24dp = 2131165368;
        public static final int ic_helpful_16 = 2131165369;
        public static final int ic_helpful_red_16 = 2131165370;
        public static final int ic_history_24 = 2131165371;
        public static final int ic_launcher = 2131165373;
        public static final int ic_launcher_background = 2131165374;
        public static final int ic_launcher_foreground = 2131165375;
        public static final int ic_location_16 = 2131165376;
        public static final int ic_map_marker_exits = 2131165381;
        public static final int ic_map_station = 2131165382;
        public static final int ic_mistake_report_24 = 2131165384;
        public static final int ic_more_24 = 2131165385;
        public static final int ic_more_new = 2131165386;
        public static final int ic_msg_16 = 2131165387;
        public static final int ic_planning_map_logo = 2131165395;
        public static final int ic_prompt = 2131165396;
        public static final int ic_qq = 2131165397;
        public static final int ic_refresh_16 = 2131165398;
        public static final int ic_refresh_24 = 2131165399;
        public static final int ic_refresh_32 = 2131165400;
        public static final int ic_refresh_web = 2131165401;
        public static final int ic_save_img = 2131165402;
        public static final int ic_search_24 = 2131165403;
        public static final int ic_set_end = 2131165404;
        public static final int ic_set_start = 2131165405;
        public static final int ic_setting_24 = 2131165406;
        public static final int ic_share_24 = 2131165407;
        public static final int ic_share_logo = 2131165408;
        public static final int ic_start_tag = 2131165409;
        public static final int ic_station_collection_24 = 2131165410;
        public static final int ic_station_collection_yellow_24 = 2131165411;
        public static final int ic_station_details_location_24 = 2131165412;
        public static final int ic_station_not_open = 2131165413;
        public static final int ic_statirs = 2131165414;
        public static final int ic_transfer_line_prompt = 2131165416;
        public static final int ic_transfer_record = 2131165417;
        public static final int ic_transfer_record_16 = 2131165418;
        public static final int ic_transfer_station_prompt = 2131165419;
        public static final int ic_unhelpful_16 = 2131165420;
        public static final int ic_unhelpful_red_16 = 2131165421;
        public static final int ic_walk_24 = 2131165423;
        public static final int ic_walk_navigation = 2131165424;
        public static final int ic_warning_14 = 2131165425;
        public static final int ic_wc_24 = 2131165426;
        public static final int ic_web_new = 2131165427;
        public static final int ic_wechat = 2131165428;
        public static final int ic_wx = 2131165429;
        public static final int img_8684_splash_ad = 2131165430;
        public static final int img_bus_mini_program = 2131165431;
        public static final int img_distance_map = 2131165432;
        public static final int img_plan_top_bg = 2131165433;
        public static final int img_station_get_on_big_checked = 2131165434;
        public static final int img_station_get_on_big_normal = 2131165435;
        public static final int img_station_get_on_end_big_checked = 2131165436;
        public static final int img_station_get_on_end_big_normal = 2131165437;
        public static final int img_station_get_on_end_checked = 2131165438;
        public static final int img_station_get_on_end_normal = 2131165439;
        public static final int img_station_get_on_front_big_checked = 2131165440;
        public static final int img_station_get_on_front_big_normal = 2131165441;
        public static final int img_station_get_on_front_checked = 2131165442;
        public static final int img_station_get_on_front_normal = 2131165443;
        public static final int img_station_get_on_mid_checked = 2131165444;
        public static final int img_station_get_on_mid_normal = 2131165445;
        public static final int sel_bg_switch = 2131165489;
        public static final int sel_rd_setting = 2131165490;
        public static final int sel_rd_station_get_on_end = 2131165491;
        public static final int sel_rd_station_get_on_end_big = 2131165492;
        public static final int sel_rd_station_get_on_front = 2131165493;
        public static final int sel_rd_station_get_on_front_big = 2131165494;
        public static final int sel_rd_station_get_on_mid = 2131165495;
        public static final int sel_rd_station_get_on_mid_big = 2131165496;
        public static final int sel_thumb_switch = 2131165497;
        public static final int shape_line_normal = 2131165498;
        public static final int shape_line_normal_bottom = 2131165499;
        public static final int shape_line_normal_top = 2131165500;
        public static final int shape_line_selected = 2131165501;

        private drawable() {
        }
    }

    public static final class id {
        // the older modules (comm)
        public static final int autocompletetextview = 2131232256;
        public static final int autocompletetextviewbtn = 2131232257;
        public static final int edittext = 2131232258;
        public static final int edittextbtn = 2131232259;
        public static final int IvDot = 2131230730;
        public static final int all = 2131230810;
        public static final int arrowIv = 2131230818;
        public static final int backIv = 2131230826;
        public static final int bgLine = 2131230832;
        public static final int bottom = 2131230835;
        public static final int bottomLayout = 2131230836;
        public static final int btnBack = 2131230841;
        public static final int btnCancel = 2131230842;
        public static final int btnClose = 2131230843;
        public static final int btnCommit = 2131230844;
        public static final int btnConfirm = 2131230845;
        public static final int btnExitSupplement = 2131230846;
        public static final int btnLeft = 2131230847;
        public static final int btnNoLongerRemind = 2131230848;
        public static final int btnRight = 2131230849;
        public static final int btnSearch = 2131230850;
        public static final int btnStart = 2131230851;
        public static final int cancelTv = 2131230855;
        public static final int center = 2131230860;
        public static final int confirmTv = 2131230884;
        public static final int containerLayout = 2131230889;
        public static final int detailLayout = 2131230916;
        public static final int endLayout = 2131230941;
        public static final int et = 2131230946;
        public static final int etAddress = 2131230947;
        public static final int etBus = 2131230948;
        public static final int etContact = 2131230949;
        public static final int etFeedbackContent = 2131230950;
        public static final int etLandmark = 2131230951;
        public static final int etName = 2131230952;
        public static final int etSearch = 2131230953;
        public static final int etTicketPrice = 2131230954;
        public static final int etTransferWalkTime = 2131230955;
        public static final int facilityLayout = 2131230959;
        public static final int facilityScrollLayout = 2131230960;
        public static final int frontLayout = 2131230978;
        public static final int iVRefresh = 2131230996;
        public static final int icon = 2131230997;
        public static final int ivADPic = 2131231014;
        public static final int ivArrow = 2131231015;
        public static final int ivArrowLong = 2131231016;
        public static final int ivBack = 2131231017;
        public static final int ivBgLine = 2131231018;
        public static final int ivBlock = 2131231019;
        public static final int ivCityImg = 2131231020;
        public static final int ivClean = 2131231021;
        public static final int ivClose = 2131231022;
        public static final int ivClosePlan = 2131231023;
        public static final int ivCollect = 2131231024;
        public static final int ivCover = 2131231025;
        public static final int ivDelete = 2131231026;
        public static final int ivElevator = 2131231027;
        public static final int ivEmpty = 2131231028;
        public static final int ivEndLine = 2131231029;
        public static final int ivEndPoint = 2131231030;
        public static final int ivExchange = 2131231031;
        public static final int ivFacilityPattern = 2131231032;
        public static final int ivHelpful = 2131231033;
        public static final int ivIcon = 2131231034;
        public static final int ivLine = 2131231035;
        public static final int ivLocation = 2131231036;
        public static final int ivLogo = 2131231037;
        public static final int ivMiddlePoint = 2131231038;
        public static final int ivMiddlePointIcon = 2131231039;
        public static final int ivMiddlePointWalk = 2131231040;
        public static final int ivMore = 2131231041;
        public static final int ivMsg = 2131231042;
        public static final int ivMsgPrompt = 2131231043;
        public static final int ivNotOpen = 2131231044;
        public static final int ivOpenMiniProgram = 2131231045;
        public static final int ivPoint = 2131231046;
        public static final int ivQrcode = 2131231047;
        public static final int ivRelocation = 2131231048;
        public static final int ivShare = 2131231049;
        public static final int ivShowInMapStatusSelected = 2131231050;
        public static final int ivShowMoreRecords = 2131231051;
        public static final int ivStartPoint = 2131231052;
        public static final int ivStatus = 2131231053;
        public static final int ivTransferFacilityPattern = 2131231054;
        public static final int ivTransferRecord = 2131231055;
        public static final int ivUnhelpful = 2131231056;
        public static final int iv_Line = 2131231057;
        public static final int iv_Loading = 2131231058;
        public static final int iv_closeTopTitle = 2131231060;
        public static final int layout = 2131231067;
        public static final int layoutDateAndTime = 2131231068;
        public static final int layoutNotPlan = 2131231069;
        public static final int layout_Distance = 2131231070;
        public static final int left = 2131231071;
        public static final int line = 2131231074;
        public static final int mainLayout = 2131231084;
        public static final int midLayout = 2131231111;
        public static final int nameLayout = 2131231145;
        public static final int nearestTv = 2131231153;
        public static final int nestedScrollView = 2131231154;
        public static final int none = 2131231160;
        public static final int pb = 2131231183;
        public static final int pbSearchPlan = 2131231184;
        public static final int photoView = 2131231188;
        public static final int progressBar = 2131231193;
        public static final int rb_End = 2131231199;
        public static final int rb_Front = 2131231200;
        public static final int rb_Mid = 2131231201;
        public static final int refreshLayout = 2131231203;
        public static final int rg = 2131231207;
        public static final int rg_StationGetOn = 2131231208;
        public static final int right = 2131231209;
        public static final int rv = 2131231216;
        public static final int rvAd = 2131231217;
        public static final int rvCommendStation = 2131231218;
        public static final int rvElevator = 2131231219;
        public static final int rvFacility = 2131231220;
        public static final int rvLine = 2131231221;
        public static final int rvNotification = 2131231222;
        public static final int rvSearch = 2131231223;
        public static final int rvStation = 2131231224;
        public static final int rvTextAd = 2131231225;
        public static final int scrollView = 2131231234;
        public static final int sdv = 2131231236;
        public static final int sdvCityIcon = 2131231237;
        public static final int sdvFacilityMap = 2131231238;
        public static final int setEndLayout = 2131231252;
        public static final int setStartLayout = 2131231253;
        public static final int startAndEndLayout = 2131231289;
        public static final int stationPromptTv = 2131231295;
        public static final int switchNotify = 2131231302;
        public static final int switchView = 2131231303;
        public static final int tVAdTag = 2131231304;
        public static final int top = 2131231346;
        public static final int topLayout = 2131231347;
        public static final int tv = 2131231370;
        public static final int tvAdMark = 2131231371;
        public static final int tvAdTag = 2131231372;
        public static final int tvAdd = 2131231373;
        public static final int tvAppVersion = 2131231374;
        public static final int tvCancel = 2131231375;
        public static final int tvChangeCity = 2131231376;
        public static final int tvCityName = 2131231377;
        public static final int tvClose = 2131231378;
        public static final int tvCollect = 2131231379;
        public static final int tvCommit = 2131231380;
        public static final int tvConfirm = 2131231381;
        public static final int tvContent = 2131231382;
        public static final int tvDate = 2131231383;
        public static final int tvDefaultPage = 2131231384;
        public static final int tvDelete = 2131231385;
        public static final int tvDeleteConfirm = 2131231386;
        public static final int tvDirection = 2131231387;
        public static final int tvDistance = 2131231388;
        public static final int tvElevator = 2131231389;
        public static final int tvElevatorSupplement = 2131231390;
        public static final int tvElevatorTitle = 2131231391;
        public static final int tvEnd = 2131231392;
        public static final int tvEndLine = 2131231393;
        public static final int tvEndLineEndStation = 2131231394;
        public static final int tvEndLineStartStationName = 2131231395;
        public static final int tvEndStartWalkTime = 2131231396;
        public static final int tvEndStationName = 2131231397;
        public static final int tvEndTime = 2131231398;
        public static final int tvEndingTime = 2131231399;
        public static final int tvExitName = 2131231400;
        public static final int tvExitTitle = 2131231401;
        public static final int tvFacalityAddress = 2131231402;
        public static final int tvFacilityName = 2131231403;
        public static final int tvFacilityTitle = 2131231404;
        public static final int tvFeedback = 2131231405;
        public static final int tvGetOn = 2131231406;
        public static final int tvGetOnEnd = 2131231407;
        public static final int tvGetOnStart = 2131231408;
        public static final int tvGoHome = 2131231409;
        public static final int tvGuide = 2131231410;
        public static final int tvHint = 2131231411;
        public static final int tvHour = 2131231412;
        public static final int tvHourUnit = 2131231413;
        public static final int tvIndex = 2131231414;
        public static final int tvLandmark = 2131231415;
        public static final int tvLandmarkTitle = 2131231416;
        public static final int tvLineInConstruction = 2131231417;
        public static final int tvLineName = 2131231418;
        public static final int tvMinute = 2131231419;
        public static final int tvMinuteUnit = 2131231420;
        public static final int tvMistakeReport = 2131231421;
        public static final int tvName = 2131231422;
        public static final int tvNavigation = 2131231423;
        public static final int tvNearbyBus = 2131231424;
        public static final int tvNearbyBusMore = 2131231425;
        public static final int tvNearbyBusTitle = 2131231426;
        public static final int tvNewVersion = 2131231427;
        public static final int tvNextStationName = 2131231428;
        public static final int tvNotOpen = 2131231429;
        public static final int tvNotOpened = 2131231430;
        public static final int tvNote = 2131231431;
        public static final int tvOpenSetting = 2131231432;
        public static final int tvOpenWeb = 2131231433;
        public static final int tvOperatingInfo = 2131231434;
        public static final int tvPlanEnd = 2131231435;
        public static final int tvPlanStart = 2131231436;
        public static final int tvPrice = 2131231437;
        public static final int tvPriceTitle = 2131231438;
        public static final int tvPriceUnit = 2131231439;
        public static final int tvProgress = 2131231440;
        public static final int tvProgressSize = 2131231441;
        public static final int tvPrompt = 2131231442;
        public static final int tvPromptLocation = 2131231443;
        public static final int tvPublishNumber = 2131231444;
        public static final int tvRefresh = 2131231445;
        public static final int tvReport = 2131231446;
        public static final int tvSelectTimeOnMain = 2131231447;
        public static final int tvSelectTimeOnTransfer = 2131231448;
        public static final int tvSetEnd = 2131231449;
        public static final int tvSetStart = 2131231450;
        public static final int tvShare = 2131231451;
        public static final int tvSkip = 2131231452;
        public static final int tvStart = 2131231453;
        public static final int tvStartLineEndStation = 2131231454;
        public static final int tvStartLineName = 2131231455;
        public static final int tvStartLineStartStationName = 2131231456;
        public static final int tvStartStationName = 2131231457;
        public static final int tvStartTime = 2131231458;
        public static final int tvStartWalkTime = 2131231459;
        public static final int tvStarting = 2131231460;
        public static final int tvStartingTime = 2131231461;
        public static final int tvStationCount = 2131231462;
        public static final int tvStationCountTitle = 2131231463;
        public static final int tvStationCountUnit = 2131231464;
        public static final int tvStationInConstruction = 2131231465;
        public static final int tvStationName = 2131231466;
        public static final int tvTicketPricePrompt = 2131231467;
        public static final int tvTime = 2131231468;
        public static final int tvTimeTitle = 2131231469;
        public static final int tvTitle = 2131231470;
        public static final int tvTransferRemoveFacility = 2131231471;
        public static final int tvTransferStart = 2131231472;
        public static final int tvType = 2131231473;
        public static final int tvUpdate = 2131231474;
        public static final int tvViaStationName = 2131231475;
        public static final int tvWalkTime = 2131231476;
        public static final int tvWalkingNavigation = 2131231477;
        public static final int tvWeChat = 2131231478;
        public static final int tv_Distance = 2131231479;
        public static final int tv_Loading = 2131231480;
        public static final int tv_planningMap = 2131231490;
        public static final int tv_transferEnd = 2131231492;
        public static final int tv_updatePrompts = 2131231493;
        public static final int vLine = 2131231503;
        public static final int vLineColor = 2131231504;
        public static final int vMapView = 2131231505;
        public static final int vMessage = 2131231506;
        public static final int vPriceLine = 2131231507;
        public static final int vTransferPlan = 2131231508;
        public static final int vgAbout = 2131231510;
        public static final int vgAd = 2131231511;
        public static final int vgAdContainer = 2131231512;
        public static final int vgAdSelf = 2131231513;
        public static final int vgAgreement = 2131231514;
        public static final int vgBottom = 2131231515;
        public static final int vgBottomAd = 2131231516;
        public static final int vgBottomContainer = 2131231517;
        public static final int vgBottomSheetBehavior = 2131231518;
        public static final int vgCheckUpdate = 2131231519;
        public static final int vgChooseCity = 2131231520;
        public static final int vgClearCache = 2131231521;
        public static final int vgCollection = 2131231522;
        public static final int vgContainer = 2131231523;
        public static final int vgContent = 2131231524;
        public static final int vgCorrect = 2131231525;
        public static final int vgCurrentLocationCity = 2131231526;
        public static final int vgDecorate = 2131231527;
        public static final int vgDirection = 2131231528;
        public static final int vgEmpty = 2131231529;
        public static final int vgEndStation = 2131231530;
        public static final int vgExit = 2131231531;
        public static final int vgExitContainer = 2131231532;
        public static final int vgExitEmpty = 2131231533;
        public static final int vgFacility = 2131231534;
        public static final int vgFacilityMap = 2131231535;
        public static final int vgFacilityStatus = 2131231536;
        public static final int vgFailure = 2131231537;
        public static final int vgFeedback = 2131231538;
        public static final int vgHead = 2131231539;
        public static final int vgImageContainer = 2131231540;
        public static final int vgInputStartAndEnd = 2131231541;
        public static final int vgJoinUs = 2131231542;
        public static final int vgLeft = 2131231543;
        public static final int vgLine = 2131231544;
        public static final int vgLineAndStation = 2131231545;
        public static final int vgLineOperating = 2131231546;
        public static final int vgLineSwitch = 2131231547;
        public static final int vgLoading = 2131231548;
        public static final int vgLogo = 2131231549;
        public static final int vgMainContainer = 2131231550;
        public static final int vgMapSwitch = 2131231551;
        public static final int vgMessageDetail = 2131231552;
        public static final int vgMetroMap = 2131231553;
        public static final int vgMiddleStation = 2131231554;
        public static final int vgMoreAndCityList = 2131231555;
        public static final int vgMsg = 2131231556;
        public static final int vgNameAndAddress = 2131231557;
        public static final int vgNavigation = 2131231558;
        public static final int vgNearbyStation = 2131231559;
        public static final int vgNext = 2131231560;
        public static final int vgNoData = 2131231561;
        public static final int vgNotOpened = 2131231562;
        public static final int vgOperatingInfo = 2131231563;
        public static final int vgOperatingInfoContainer = 2131231564;
        public static final int vgPermissionToIllustrate = 2131231565;
        public static final int vgPersonalAds = 2131231566;
        public static final int vgPersonalList = 2131231567;
        public static final int vgPosition = 2131231568;
        public static final int vgPrice = 2131231569;
        public static final int vgPrivacyPolicy = 2131231570;
        public static final int vgPrompt = 2131231571;
        public static final int vgPromptDecorate = 2131231572;
        public static final int vgQQ = 2131231573;
        public static final int vgQq = 2131231574;
        public static final int vgRefresh = 2131231575;
        public static final int vgReportNewLine = 2131231576;
        public static final int vgSDKList = 2131231577;
        public static final int vgSaveImage = 2131231578;
        public static final int vgSelectStartOrEnd = 2131231579;
        public static final int vgSelectStartOrEndBSB = 2131231580;
        public static final int vgSetting = 2131231581;
        public static final int vgShowInMap = 2131231582;
        public static final int vgStart = 2131231583;
        public static final int vgStartStation = 2131231584;
        public static final int vgStatingNavigation = 2131231585;
        public static final int vgStationCount = 2131231586;
        public static final int vgStationGetOn = 2131231587;
        public static final int vgTab = 2131231588;
        public static final int vgTabContainer = 2131231589;
        public static final int vgTag = 2131231590;
        public static final int vgThirdAd = 2131231591;
        public static final int vgTime = 2131231592;
        public static final int vgTitle = 2131231593;
        public static final int vgTop = 2131231594;
        public static final int vgTransfer = 2131231595;
        public static final int vgTransferBSB = 2131231596;
        public static final int vgTransferFacilityBtn = 2131231597;
        public static final int vgTransferLines = 2131231598;
        public static final int vgTransferPlan = 2131231599;
        public static final int vgTransferRecord = 2131231600;
        public static final int vgUserAgreement = 2131231601;
        public static final int vgViaCount = 2131231602;
        public static final int vgWeb = 2131231603;
        public static final int vgWidget = 2131231604;
        public static final int vgWx = 2131231605;
        public static final int vg_Decorate = 2131231606;
        public static final int vp = 2131231614;
        public static final int walkIv = 2131231615;
        public static final int wifiAndMobileRb = 2131231617;
        public static final int wifiRb = 2131231618;
        public static final int wv = 2131231624;
        public static final int wvDate = 2131231625;
        public static final int wvHour = 2131231626;
        public static final int wvMinute = 2131231627;

        private id() {
        }
    }

    public static final class layout {
        // the older modules (comm)
        public static final int view_autocompletetextviewex = 2131427840;
        public static final int view_edittextex = 2131427841;
        public static final int activity_about = 2131427356;
        public static final int activity_city_list = 2131427357;
        public static final int activity_correct_transfer_position_and_time = 2131427358;
        public static final int activity_exit_correction = 2131427359;
        public static final int activity_faaclity_correction = 2131427360;
        public static final int activity_feedback = 2131427361;
        public static final int activity_feedback_success = 2131427362;
        public static final int activity_html = 2131427363;
        public static final int activity_image = 2131427364;
        public static final int activity_main = 2131427365;
        public static final int activity_message = 2131427366;
        public static final int activity_more = 2131427367;
        public static final int activity_notify_setting = 2131427368;
        public static final int activity_personal_ads = 2131427369;
        public static final int activity_privacy_agreement = 2131427370;
        public static final int activity_start = 2131427371;
        public static final int activity_station_collection = 2131427372;
        public static final int activity_station_details = 2131427373;
        public static final int activity_walking_navigation = 2131427374;
        public static final int activity_web = 2131427375;
        public static final int bottom_sheet_select_date_time = 2131427376;
        public static final int dialog_app_agreement_alert = 2131427393;
        public static final int dialog_app_alert = 2131427394;
        public static final int dialog_common_list = 2131427395;
        public static final int dialog_common_share = 2131427396;
        public static final int dialog_correct_ticket = 2131427397;
        public static final int dialog_data_update = 2131427398;
        public static final int dialog_db_downloading = 2131427399;
        public static final int dialog_downloading = 2131427400;
        public static final int dialog_line_operating_info = 2131427401;
        public static final int dialog_line_remark = 2131427402;
        public static final int dialog_loading = 2131427403;
        public static final int dialog_new_version = 2131427404;
        public static final int dialog_off_site_facility = 2131427405;
        public static final int dialog_planning_map = 2131427406;
        public static final int dialog_self_interstitial_ad = 2131427407;
        public static final int dialog_share_transfer = 2131427408;
        public static final int dialog_station_collect_guide = 2131427409;
        public static final int dialog_station_supplement_exits_elevator = 2131427410;
        public static final int dialog_transfer_feedback = 2131427411;
        public static final int dialog_transfer_records = 2131427412;
        public static final int dialog_web_more = 2131427413;
        public static final int fragment_trnasfer_plan = 2131427414;
        public static final int item_common = 2131427415;
        public static final int item_facility_cover = 2131427416;
        public static final int item_main_banner_ad = 2131427417;
        public static final int item_station_remark = 2131427418;
        public static final int layout_line_and_station = 2131427419;
        public static final int layout_map_station_point = 2131427420;
        public static final int layout_refresh_header = 2131427421;
        public static final int layout_select_start_or_end = 2131427422;
        public static final int layout_self_splash_ad = 2131427423;
        public static final int layout_station_info = 2131427424;
        public static final int layout_transfer_change = 2131427431;
        public static final int layout_transfer_end = 2131427432;
        public static final int layout_transfer_line = 2131427433;
        public static final int layout_transfer_plan_container = 2131427434;
        public static final int layout_transfer_plan_head = 2131427435;
        public static final int layout_transfer_start = 2131427436;
        public static final int layout_transfer_starting_walk = 2131427437;
        public static final int layout_transfer_via = 2131427438;
        public static final int layout_transfer_walk_line = 2131427439;
        public static final int list_item_city = 2131427440;
        public static final int list_item_city_head = 2131427441;
        public static final int list_item_city_placeholder = 2131427442;
        public static final int list_item_collection_empty = 2131427443;
        public static final int list_item_commend_station = 2131427444;
        public static final int list_item_common_head = 2131427445;
        public static final int list_item_common_list = 2131427446;
        public static final int list_item_elevator = 2131427447;
        public static final int list_item_elevator_supplement = 2131427448;
        public static final int list_item_elevator_supplement_small = 2131427449;
        public static final int list_item_empty = 2131427450;
        public static final int list_item_empty_feedback_and_chang_city = 2131427451;
        public static final int list_item_exit_correction = 2131427452;
        public static final int list_item_facility = 2131427453;
        public static final int list_item_facility_correction = 2131427454;
        public static final int list_item_facility_correction_new = 2131427455;
        public static final int list_item_facility_empty_or_fail = 2131427456;
        public static final int list_item_feedback_option = 2131427457;
        public static final int list_item_history_station = 2131427458;
        public static final int list_item_image_text_ad = 2131427459;
        public static final int list_item_line = 2131427460;
        public static final int list_item_line_operating_info = 2131427461;
        public static final int list_item_line_report_new_line = 2131427462;
        public static final int list_item_message = 2131427463;
        public static final int list_item_message_placeholder = 2131427464;
        public static final int list_item_off_site_facility = 2131427465;
        public static final int list_item_placeholder = 2131427466;
        public static final int list_item_search_city = 2131427467;
        public static final int list_item_search_station = 2131427468;
        public static final int list_item_station = 2131427469;
        public static final int list_item_station_collection = 2131427470;
        public static final int list_item_station_head = 2131427471;
        public static final int list_item_station_notification = 2131427472;
        public static final int list_item_station_report_new_line = 2131427473;
        public static final int list_item_text_ad = 2131427474;
        public static final int list_item_transfer_line = 2131427475;
        public static final int list_item_transfer_plan_line = 2131427476;
        public static final int list_item_transfer_record = 2131427477;
        public static final int view_exit_info = 2131427569;
        public static final int view_exit_info_empty = 2131427570;
        public static final int view_exit_info_not_network = 2131427571;
        public static final int view_line_time_and_direction = 2131427572;
        public static final int view_message = 2131427573;
        public static final int view_qrcode_share = 2131427574;
        public static final int view_station_get_on = 2131427575;
        public static final int view_switch_city_prompt = 2131427576;
        public static final int view_time_and_direction = 2131427577;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_location_24_white = 2131558402;
        public static final int ic_wc_24_white = 2131558403;
        public static final int img_exit_empty = 2131558404;
        public static final int img_info_empty = 2131558405;
        public static final int img_network_bad = 2131558406;
        public static final int img_search_empty = 2131558407;
        public static final int img_station_not_opened = 2131558408;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int refresh = 2131689472;
        public static final int start = 2131689473;

        private raw() {
        }
    }

    public static final class string {
        // the older modules (comm)
        public static final int check_network = 2131755520;
        public static final int str_exit = 2131755521;
        public static final int str_sure = 2131755522;
        public static final int user_cacel = 2131755523;
        public static final int user_submit = 2131755524;
        public static final int app_name = 2131755036;
        public static final int click_me_to_correct_mistakes = 2131755045;
        public static final int click_to_report = 2131755046;
        public static final int hr_website = 2131755052;
        public static final int network_unavailable = 2131755138;
        public static final int official_qq = 2131755139;
        public static final int official_website = 2131755140;

        private string() {
        }
    }

    public static final class style {
        // the older modules (comm)
        public static final int AnimationPreview = 2131821568;
        public static final int Theme_Metro = 2131821144;
        public static final int TransparentBottomSheetDialog = 2131821243;
        public static final int TransparentBottomSheetStyle = 2131821244;
        public static final int WheelDefault = 2131821245;
        public static final int Widget_Custom_Button = 2131821321;

        private style() {
        }
    }

    public static final class styleable {
        // the older modules (comm), read by index
        public static final int[] EditTextEx = {2130904576, 2130904577, 2130904578, 2130904579};
        public static final int[] AutoCompleteTextViewEx = {2130904576, 2130904577, 2130904578};
        public static final int[] ButtonEx = {2130904576, 2130904577, 2130904580};
        public static final int[] CircleProgressView = {2130903344, 2130903345, 2130903346, 2130903347, 2130903348,
            2130903349, 2130903350, 2130903351};
        public static final int CircleProgressView_cp_animation = 0;
        public static final int CircleProgressView_cp_backgroundColor = 1;
        public static final int CircleProgressView_cp_duration = 2;
        public static final int CircleProgressView_cp_endAngle = 3;
        public static final int CircleProgressView_cp_progressColor = 4;
        public static final int CircleProgressView_cp_progressWidth = 5;
        public static final int CircleProgressView_cp_startAngle = 6;
        public static final int CircleProgressView_cp_totalProgress = 7;
        public static final int[] WheelView = {2130904286, 2130904287, 2130904288, 2130904289, 2130904290, 2130904291,
            2130904292, 2130904293, 2130904294, 2130904295, 2130904296, 2130904297, 2130904298, 2130904299,
            2130904300, 2130904301, 2130904302, 2130904303, 2130904304, 2130904305, 2130904306, 2130904307};
        public static final int WheelView_wheel_atmosphericEnabled = 0;
        public static final int WheelView_wheel_curtainColor = 1;
        public static final int WheelView_wheel_curtainCorner = 2;
        public static final int WheelView_wheel_curtainEnabled = 3;
        public static final int WheelView_wheel_curtainRadius = 4;
        public static final int WheelView_wheel_curvedEnabled = 5;
        public static final int WheelView_wheel_curvedIndicatorSpace = 6;
        public static final int WheelView_wheel_curvedMaxAngle = 7;
        public static final int WheelView_wheel_cyclicEnabled = 8;
        public static final int WheelView_wheel_indicatorColor = 9;
        public static final int WheelView_wheel_indicatorEnabled = 10;
        public static final int WheelView_wheel_indicatorSize = 11;
        public static final int WheelView_wheel_itemSpace = 12;
        public static final int WheelView_wheel_itemTextAlign = 13;
        public static final int WheelView_wheel_itemTextBoldSelected = 14;
        public static final int WheelView_wheel_itemTextColor = 15;
        public static final int WheelView_wheel_itemTextColorSelected = 16;
        public static final int WheelView_wheel_itemTextSize = 17;
        public static final int WheelView_wheel_itemTextSizeSelected = 18;
        public static final int WheelView_wheel_maxWidthText = 19;
        public static final int WheelView_wheel_sameWidthEnabled = 20;
        public static final int WheelView_wheel_visibleItemCount = 21;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int file_paths = 2131951618;
        public static final int file_qq_paths = 2131951619;
        public static final int network_security_config = 2131951621;

        private xml() {
        }
    }
}
