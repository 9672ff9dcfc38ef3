package com.example.goldenplay;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int blink_animation = 2130771980;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034160;
        public static int colorOnSecondary = 2131034161;
        public static int colorPrimary = 2131034162;
        public static int colorPrimaryDark = 2131034163;
        public static int colorSecondary = 2131034164;
        public static int dark_gray = 2131034165;
        public static int error = 2131034208;
        public static int gray = 2131034213;
        public static int info = 2131034216;
        public static int light_gray = 2131034217;
        public static int purple = 2131035053;
        public static int purple200 = 2131035054;
        public static int purple_500 = 2131035055;
        public static int purple_700 = 2131035056;
        public static int success = 2131035063;
        public static int teal_200 = 2131035070;
        public static int teal_700 = 2131035071;
        public static int warning = 2131035074;
        public static int white = 2131035075;

        private color() {
        }
    }

    public static final class drawable {
        public static int badge_background = 2131165306;
        public static int button_share = 2131165315;
        public static int button_whatsapp = 2131165316;
        public static int circle_background = 2131165317;
        public static int circle_border = 2131165318;
        public static int circle_image_backfround = 2131165319;
        public static int circle_image_border = 2131165320;
        public static int circular_image_background = 2131165321;
        public static int game_results_header_background = 2131165327;
        public static int gradient_background = 2131165328;
        public static int ic_add = 2131165329;
        public static int ic_arrow_right = 2131165331;
        public static int ic_back = 2131165332;
        public static int ic_broadcast = 2131165333;
        public static int ic_contact = 2131165342;
        public static int ic_game_placeholder = 2131165345;
        public static int ic_gpay = 2131165346;
        public static int ic_launcher_background = 2131165348;
        public static int ic_launcher_foreground = 2131165349;
        public static int ic_paytm = 2131165358;
        public static int ic_phonepe = 2131165359;
        public static int ic_refer = 2131165360;
        public static int ic_trophy = 2131165362;
        public static int ic_withdrawal = 2131165363;
        public static int image_background = 2131165364;
        public static int menu_chart = 2131165387;
        public static int menu_history = 2131165388;
        public static int menu_home = 2131165389;
        public static int menu_wallet = 2131165390;
        public static int outline_arrow_upload_ready_24 = 2131165442;
        public static int result_background = 2131165443;
        public static int result_badge_background = 2131165444;
        public static int step_circle = 2131165445;
        public static int telegram = 2131165446;
        public static int tick = 2131165448;
        public static int winner = 2131165451;
        public static int winner_box_background = 2131165452;

        private drawable() {
        }
    }

    public static final class id {
        public static int addMoneyContainer = 2131230792;
        public static int backButton = 2131230815;
        public static int bidHistoryRecyclerView = 2131230822;
        public static int bottomButtonsContainer = 2131230825;
        public static int bottom_navigation = 2131230826;
        public static int btn1000 = 2131230832;
        public static int btn10000 = 2131230833;
        public static int btn2000 = 2131230834;
        public static int btn4000 = 2131230835;
        public static int btn500 = 2131230836;
        public static int btn5000 = 2131230837;
        public static int btnAddMoney = 2131230838;
        public static int btnAddMoneyText = 2131230839;
        public static int btnBack = 2131230840;
        public static int btnChangePassword = 2131230841;
        public static int btnCloseDrawer = 2131230842;
        public static int btnContactUs = 2131230843;
        public static int btnDelhiNightPlay = 2131230844;
        public static int btnDisawarPlay = 2131230845;
        public static int btnDownloadQR = 2131230846;
        public static int btnFaridabadPlay = 2131230847;
        public static int btnGaliPlay = 2131230848;
        public static int btnGhaziabadPlay = 2131230849;
        public static int btnLogin = 2131230850;
        public static int btnPalti = 2131230851;
        public static int btnPatnaKingPlay = 2131230852;
        public static int btnReferEarn = 2131230853;
        public static int btnRegister = 2131230854;
        public static int btnSendOTP = 2131230855;
        public static int btnShareGeneral = 2131230856;
        public static int btnShareWhatsApp = 2131230857;
        public static int btnShreeGaneshPlay = 2131230858;
        public static int btnSonipatPlay = 2131230859;
        public static int btnSubmit = 2131230860;
        public static int btnSubmitWithdrawal = 2131230861;
        public static int btnTelegram = 2131230862;
        public static int btnToggleNotification = 2131230863;
        public static int btnTransferToMainBalance = 2131230864;
        public static int btnUpdate = 2131230865;
        public static int btnUploadBarcode = 2131230866;
        public static int btnUploadScreenshot = 2131230867;
        public static int btnWithdrawal = 2131230868;
        public static int cardHaruf = 2131230873;
        public static int cardJodi = 2131230874;
        public static int cardNeedHelp = 2131230875;
        public static int cashbackOfferCard = 2131230877;
        public static int cashbackOfferImage = 2131230878;
        public static int cbTerms = 2131230879;
        public static int drawer_layout = 2131230942;
        public static int emptyState = 2131230953;
        public static int emptyTransactionState = 2131230954;
        public static int etAmount = 2131230961;
        public static int etConfirmPassword = 2131230962;
        public static int etGooglePayNumber = 2131230963;
        public static int etMobile = 2131230964;
        public static int etMobileNumber = 2131230965;
        public static int etName = 2131230966;
        public static int etNewPassword = 2131230967;
        public static int etOldPassword = 2131230968;
        public static int etPassword = 2131230969;
        public static int etQuickAmount = 2131230970;
        public static int etQuickJodi = 2131230971;
        public static int etTransferAmount = 2131230972;
        public static int etWithdrawalAmount = 2131230973;
        public static int fragment_container = 2131230991;
        public static int gameResultsCard = 2131230995;
        public static int gameResultsRecyclerView = 2131230996;
        public static int gamesContainer = 2131230997;
        public static int gamesLinearLayout = 2131230998;
        public static int imgAppLogo = 2131231023;
        public static int ivBarcodePreview = 2131231033;
        public static int ivGameImage = 2131231034;
        public static int ivGameResultImage = 2131231035;
        public static int ivGameResultsIcon = 2131231036;
        public static int ivLastResultsIcon = 2131231037;
        public static int ivScreenshotPreview = 2131231038;
        public static int jodiGrid = 2131231039;
        public static int lastResultsCard = 2131231043;
        public static int lastResultsRecyclerView = 2131231044;
        public static int nav_change_password = 2131231116;
        public static int nav_chart = 2131231117;
        public static int nav_forgot_password = 2131231119;
        public static int nav_history = 2131231120;
        public static int nav_home = 2131231121;
        public static int nav_logout = 2131231123;
        public static int nav_notification = 2131231124;
        public static int nav_refer_earn = 2131231125;
        public static int nav_rules = 2131231126;
        public static int nav_view = 2131231127;
        public static int nav_wallet = 2131231128;
        public static int nav_winner = 2131231129;
        public static int numberGridAndar = 2131231151;
        public static int numberGridBahar = 2131231152;
        public static int qrCodeImage = 2131231194;
        public static int rankNumber = 2131231196;
        public static int scrollView = 2131231218;
        public static int space_bottom = 2131231250;
        public static int space_top = 2131231251;
        public static int switchNotification = 2131231276;
        public static int tableChart1 = 2131231278;
        public static int tableChart2 = 2131231279;
        public static int textViewBalance = 2131231300;
        public static int textViewCustomerName = 2131231301;
        public static int textViewHomeSubtitle = 2131231302;
        public static int textViewMobile = 2131231303;
        public static int titleCard = 2131231315;
        public static int toolbar = 2131231319;
        public static int toolbar_balance = 2131231320;
        public static int toolbar_logo = 2131231321;
        public static int toolbar_title = 2131231322;
        public static int transactionHistoryRecyclerView = 2131231328;
        public static int tvAmountError = 2131231340;
        public static int tvAvailableBalance = 2131231341;
        public static int tvBidAmount = 2131231342;
        public static int tvBidDate = 2131231343;
        public static int tvBidTime = 2131231344;
        public static int tvChart1Title = 2131231345;
        public static int tvChart2Title = 2131231346;
        public static int tvCloseTime = 2131231347;
        public static int tvDelhiNightBettingStatus = 2131231348;
        public static int tvDelhiNightCloseTime = 2131231349;
        public static int tvDelhiNightLivePlayers = 2131231350;
        public static int tvDelhiNightResult = 2131231351;
        public static int tvDelhiNightResultTime = 2131231352;
        public static int tvDelhiNightTitle = 2131231353;
        public static int tvDisawarBettingStatus = 2131231354;
        public static int tvDisawarCloseTime = 2131231355;
        public static int tvDisawarLivePlayers = 2131231356;
        public static int tvDisawarResult = 2131231357;
        public static int tvDisawarResultTime = 2131231358;
        public static int tvDisawarTitle = 2131231359;
        public static int tvEmail = 2131231360;
        public static int tvEmptyWithdrawalHistory = 2131231361;
        public static int tvFaridabadBettingStatus = 2131231362;
        public static int tvFaridabadCloseTime = 2131231363;
        public static int tvFaridabadLivePlayers = 2131231364;
        public static int tvFaridabadResult = 2131231365;
        public static int tvFaridabadResultTime = 2131231366;
        public static int tvFaridabadTitle = 2131231367;
        public static int tvForgotPassword = 2131231368;
        public static int tvGaliBettingStatus = 2131231369;
        public static int tvGaliCloseTime = 2131231370;
        public static int tvGaliLivePlayers = 2131231371;
        public static int tvGaliResult = 2131231372;
        public static int tvGaliResultTime = 2131231373;
        public static int tvGaliTitle = 2131231374;
        public static int tvGameName = 2131231375;
        public static int tvGameResultsTitle = 2131231376;
        public static int tvGhaziabadBettingStatus = 2131231377;
        public static int tvGhaziabadCloseTime = 2131231378;
        public static int tvGhaziabadLivePlayers = 2131231379;
        public static int tvGhaziabadResult = 2131231380;
        public static int tvGhaziabadResultTime = 2131231381;
        public static int tvGhaziabadTitle = 2131231382;
        public static int tvLastResult = 2131231383;
        public static int tvLogin = 2131231384;
        public static int tvNoLastResults = 2131231385;
        public static int tvNoResults = 2131231386;
        public static int tvNotificationStatus = 2131231387;
        public static int tvNumber = 2131231388;
        public static int tvPatnaKingBettingStatus = 2131231389;
        public static int tvPatnaKingCloseTime = 2131231390;
        public static int tvPatnaKingLivePlayers = 2131231391;
        public static int tvPatnaKingResult = 2131231392;
        public static int tvPatnaKingResultTime = 2131231393;
        public static int tvPatnaKingTitle = 2131231394;
        public static int tvPaymentNote = 2131231395;
        public static int tvRegister = 2131231396;
        public static int tvResultTime = 2131231397;
        public static int tvSelectedType = 2131231398;
        public static int tvShreeGaneshBettingStatus = 2131231399;
        public static int tvShreeGaneshCloseTime = 2131231400;
        public static int tvShreeGaneshLivePlayers = 2131231401;
        public static int tvShreeGaneshResult = 2131231402;
        public static int tvShreeGaneshResultTime = 2131231403;
        public static int tvShreeGaneshTitle = 2131231404;
        public static int tvSonipatBettingStatus = 2131231405;
        public static int tvSonipatCloseTime = 2131231406;
        public static int tvSonipatLivePlayers = 2131231407;
        public static int tvSonipatResult = 2131231408;
        public static int tvSonipatResultTime = 2131231409;
        public static int tvSonipatTitle = 2131231410;
        public static int tvStatusIcon = 2131231411;
        public static int tvTotalAmount = 2131231412;
        public static int tvTransactionAmount = 2131231413;
        public static int tvTransactionDateTime = 2131231414;
        public static int tvTransactionStatus = 2131231415;
        public static int tvUpdateMessage = 2131231416;
        public static int tvUpdateTitle = 2131231417;
        public static int tvWinningNumber = 2131231418;
        public static int tvWorliGoldBettingStatus = 2131231419;
        public static int tvWorliGoldCloseTime = 2131231420;
        public static int tvWorliGoldLivePlayers = 2131231421;
        public static int tvWorliGoldResult = 2131231422;
        public static int tvWorliGoldResultTime = 2131231423;
        public static int tvWorliGoldTitle = 2131231424;
        public static int updateNotificationCard = 2131231429;
        public static int winAmount = 2131231443;
        public static int winTime = 2131231444;
        public static int winnerName = 2131231445;
        public static int winnersRecyclerView = 2131231446;
        public static int withdrawalHistoryRecyclerView = 2131231449;
        public static int worlibutton = 2131231451;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_notification = 2131427358;
        public static int activity_register = 2131427359;
        public static int add_money = 2131427360;
        public static int border_result = 2131427361;
        public static int change_password = 2131427362;
        public static int contactus = 2131427363;
        public static int forgot_password = 2131427380;
        public static int fragment_bid_history = 2131427381;
        public static int fragment_chart = 2131427382;
        public static int fragment_home = 2131427383;
        public static int fragment_top_winner = 2131427384;
        public static int fragment_wallet = 2131427385;
        public static int haruf_selection = 2131427386;
        public static int item_bid_history = 2131427389;
        public static int item_game_result = 2131427390;
        public static int item_last_result = 2131427391;
        public static int item_top_winner = 2131427392;
        public static int item_transaction_history = 2131427393;
        public static int jodi_selection = 2131427394;
        public static int nav_header = 2131427448;
        public static int notification = 2131427449;
        public static int play_game = 2131427456;
        public static int referearn = 2131427457;
        public static int rules = 2131427458;
        public static int withdrawal = 2131427463;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;
        public static int nav_drawer_menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
        public static int image = 2131623939;
        public static int image_background = 2131623940;
        public static int image_foreground = 2131623941;
        public static int image_head = 2131623942;
        public static int image_round = 2131623943;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int menu_home = 2131755102;
        public static int menu_news = 2131755103;
        public static int navigation_drawer_close = 2131755174;
        public static int navigation_drawer_open = 2131755175;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_GoldenPlay = 2131820632;
        public static int Theme_AddMoney = 2131821136;
        public static int Theme_GoldenPlay = 2131821165;
        public static int Theme_Goldenplay = 2131821166;
        public static int Theme_Goldenplay_Light = 2131821167;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951622;

        private xml() {
        }
    }
}
