package com.ixvodor.englishgrammer;

public final class R {

    public static final class anim {
        public static final int anim_scale_in = 2130771980;
        public static final int anim_scale_out = 2130771981;
        public static final int fade_out = 2130771998;
        public static final int rotate_out = 2130772007;

        private anim() {
        }
    }

    public static final class array {
        public static final int config_category = 2130903040;
        public static final int config_level = 2130903041;
        public static final int config_number = 2130903042;
        public static final int dicLoadings = 2130903043;
        public static final int loadingColors = 2130903044;
        public static final int size_entries = 2130903045;
        public static final int size_values = 2130903046;

        private array() {
        }
    }

    public static final class attr {
        public static final int dv_arc_gravity_horizontal = 2130969061;
        public static final int dv_arc_gravity_vertical = 2130969062;
        public static final int dv_lineWidth = 2130969063;
        public static final int dv_rotateAngle = 2130969064;
        public static final int dv_totalAngle = 2130969065;

        private attr() {
        }
    }

    public static final class color {
        public static final int Background_color = 2131099648;
        public static final int Red = 2131099649;
        public static final int accent = 2131099675;
        public static final int black = 2131099684;
        public static final int button_color = 2131099695;
        public static final int colorAccent = 2131099702;
        public static final int colorBackground = 2131099703;
        public static final int colorPrimary = 2131099704;
        public static final int colorPrimaryDark = 2131099705;
        public static final int colorPrimaryLight = 2131099706;
        public static final int counter_text_bg = 2131099735;
        public static final int dicAccent = 2131099774;
        public static final int dicPrimaryDark = 2131099775;
        public static final int dicPrimaryLight = 2131099776;
        public static final int divider = 2131099781;
        public static final int green_color = 2131099788;
        public static final int icons = 2131099791;
        public static final int light_green = 2131099798;
        public static final int list_background = 2131099799;
        public static final int list_divider = 2131099800;
        public static final int list_item_title = 2131099801;
        public static final int player = 2131100291;
        public static final int player_80_percent = 2131100292;
        public static final int primary = 2131100293;
        public static final int primary_dark = 2131100294;
        public static final int primary_light = 2131100297;
        public static final int reading_color = 2131100304;
        public static final int reset_color = 2131100305;
        public static final int row_color = 2131100308;
        public static final int row_lession_color = 2131100309;
        public static final int scrollbar_vertical_thumb = 2131100310;
        public static final int scrollbar_vertical_track = 2131100311;
        public static final int test_list = 2131100322;
        public static final int text_black = 2131100323;
        public static final int voc_color = 2131100326;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int drawable_slider_menu = 2131165348;
        public static final int fab_margin = 2131165351;
        public static final int font_answer = 2131165355;
        public static final int font_larger = 2131165356;
        public static final int font_normal = 2131165357;
        public static final int font_question = 2131165358;
        public static final int height = 2131165359;
        public static final int img_height = 2131165367;
        public static final int img_width = 2131165368;
        public static final int list_test_img_size = 2131165372;
        public static final int margin_1 = 2131165580;
        public static final int margin_10 = 2131165581;
        public static final int margin_15 = 2131165582;
        public static final int margin_19 = 2131165583;
        public static final int margin_2 = 2131165584;
        public static final int margin_20 = 2131165585;
        public static final int margin_25 = 2131165586;
        public static final int margin_3 = 2131165587;
        public static final int margin_30 = 2131165588;
        public static final int margin_35 = 2131165589;
        public static final int margin_4 = 2131165590;
        public static final int margin_40 = 2131165591;
        public static final int margin_5 = 2131165592;
        public static final int margin_7 = 2131165593;
        public static final int result_circle = 2131165841;
        public static final int text_size_10 = 2131165846;
        public static final int width_32 = 2131165855;
        public static final int width_36 = 2131165856;
        public static final int width_40 = 2131165857;
        public static final int width_44 = 2131165858;
        public static final int width_48 = 2131165859;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int a = 2131230755;
        public static final int americanvoice = 2131230837;
        public static final int answer = 2131230838;
        public static final int answer_false = 2131230839;
        public static final int answer_true = 2131230840;
        public static final int b1 = 2131230843;
        public static final int b2 = 2131230844;
        public static final int background_layout = 2131230845;
        public static final int bg_blue = 2131230846;
        public static final int bg_btn = 2131230847;
        public static final int bg_dark_blue = 2131230848;
        public static final int bg_dic_tab = 2131230849;
        public static final int bg_fab = 2131230850;
        public static final int bg_fav = 2131230851;
        public static final int bg_green = 2131230852;
        public static final int bg_image = 2131230853;
        public static final int bg_orange = 2131230854;
        public static final int bg_player_footer = 2131230855;
        public static final int bg_player_header = 2131230856;
        public static final int bg_q_back = 2131230857;
        public static final int bg_red = 2131230858;
        public static final int bg_red_back = 2131230859;
        public static final int bg_repeat = 2131230860;
        public static final int bg_repeat_child = 2131230861;
        public static final int bg_row = 2131230862;
        public static final int bg_row_lession = 2131230863;
        public static final int bg_sc_back = 2131230864;
        public static final int bg_spinner = 2131230865;
        public static final int book = 2131230866;
        public static final int border = 2131230867;
        public static final int border_bottom = 2131230868;
        public static final int border_top = 2131230869;
        public static final int britishvoice = 2131230870;
        public static final int btn_backward = 2131230871;
        public static final int btn_forward = 2131230876;
        public static final int btn_next = 2131230877;
        public static final int btn_play = 2131230878;
        public static final int btn_repeat = 2131230883;
        public static final int btn_search = 2131230884;
        public static final int bussiness = 2131230885;
        public static final int c1 = 2131230886;
        public static final int c2 = 2131230887;
        public static final int check = 2131230888;
        public static final int circle_bad = 2131230889;
        public static final int circle_cat_bg = 2131230890;
        public static final int circle_good = 2131230891;
        public static final int circle_passed = 2131230892;
        public static final int circle_rate = 2131230893;
        public static final int circle_reset = 2131230894;
        public static final int circle_wonderful = 2131230895;
        public static final int conference = 2131230938;
        public static final int config = 2131230939;
        public static final int counter_bg = 2131230940;
        public static final int cursor = 2131230941;
        public static final int download = 2131230947;
        public static final int drop_down_arrow = 2131230948;
        public static final int education = 2131230949;
        public static final int family = 2131230978;
        public static final int favorite_lessons = 2131230979;
        public static final int food = 2131230980;
        public static final int gradient_bg = 2131230983;
        public static final int gradient_bg_hover = 2131230984;
        public static final int gradient_row_lession = 2131230985;
        public static final int gradient_row_lession_active = 2131230986;
        public static final int greylike = 2131230987;
        public static final int hearts = 2131230988;
        public static final int ic_action_done = 2131230989;
        public static final int ic_action_expand = 2131230990;
        public static final int ic_action_favorite = 2131230991;
        public static final int ic_action_favorite_outline = 2131230992;
        public static final int ic_action_next_item = 2131230993;
        public static final int ic_action_settings = 2131230994;
        public static final int ic_app = 2131230995;
        public static final int ic_communities = 2131230997;
        public static final int ic_delete = 2131230998;
        public static final int ic_edit = 2131230999;
        public static final int ic_englishlistening = 2131231000;
        public static final int ic_home = 2131231001;
        public static final int ic_launcher_background = 2131231003;
        public static final int ic_launcher_foreground = 2131231004;
        public static final int ic_like = 2131231005;
        public static final int ic_liked = 2131231006;
        public static final int ic_newtips = 2131231014;
        public static final int ic_pages = 2131231015;
        public static final int ic_passed = 2131231016;
        public static final int ic_photos = 2131231017;
        public static final int ic_right_arrow = 2131231018;
        public static final int ic_search = 2131231019;
        public static final int ic_search_active = 2131231020;
        public static final int ic_sound = 2131231021;
        public static final int ic_sound_active = 2131231022;
        public static final int ic_speaker = 2131231023;
        public static final int ic_sync = 2131231024;
        public static final int ic_whats_hot = 2131231025;
        public static final int ic_word_list = 2131231026;
        public static final int img_btn_backward = 2131231027;
        public static final int img_btn_backward_pressed = 2131231028;
        public static final int img_btn_forward = 2131231029;
        public static final int img_btn_forward_pressed = 2131231030;
        public static final int img_btn_next = 2131231031;
        public static final int img_btn_next_pressed = 2131231032;
        public static final int img_btn_play = 2131231033;
        public static final int img_btn_play_pressed = 2131231034;
        public static final int img_btn_repeat = 2131231035;
        public static final int img_btn_repeat_pressed = 2131231036;
        public static final int international = 2131231037;
        public static final int left_arrow = 2131231039;
        public static final int lifestyle = 2131231040;
        public static final int like = 2131231041;
        public static final int list_item_bg_normal = 2131231042;
        public static final int list_item_bg_pressed = 2131231043;
        public static final int list_selector = 2131231044;
        public static final int list_selector_listening = 2131231045;
        public static final int menu = 2131231064;
        public static final int new_lessons = 2131231112;
        public static final int pause = 2131231125;
        public static final int play = 2131231126;
        public static final int progress_circle_small = 2131231127;
        public static final int radio = 2131231128;
        public static final int refresh = 2131231129;
        public static final int right = 2131231130;
        public static final int rightarrow = 2131231131;
        public static final int rounded_corner = 2131231132;
        public static final int science = 2131231133;
        public static final int seek_bar_progress_fill = 2131231134;
        public static final int seek_handler = 2131231135;
        public static final int seekbar_background = 2131231136;
        public static final int seekbar_progress = 2131231137;
        public static final int seekbar_progress_background = 2131231138;
        public static final int selfinfo = 2131231139;
        public static final int share = 2131231140;
        public static final int splash = 2131231141;
        public static final int stories = 2131231142;
        public static final int thumb = 2131231144;
        public static final int uncheck = 2131231147;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Bottom = 2131296259;
        public static final int Center = 2131296261;
        public static final int Fill = 2131296263;
        public static final int GrammarSentence = 2131296264;
        public static final int GrammarTitle = 2131296265;
        public static final int Grammars = 2131296266;
        public static final int Left = 2131296267;
        public static final int Question = 2131296270;
        public static final int Right = 2131296271;
        public static final int Top = 2131296279;
        public static final int adsmultyViews = 2131296340;
        public static final int adsstatus = 2131296341;
        public static final int anc = 2131296348;
        public static final int answer = 2131296351;
        public static final int answerid = 2131296352;
        public static final int answers = 2131296353;
        public static final int articles = 2131296357;
        public static final int bottomarrow = 2131296376;
        public static final int btnLike = 2131296387;
        public static final int btnPlay = 2131296388;
        public static final int btnRepeat = 2131296389;
        public static final int cannotfound = 2131296398;
        public static final int category = 2131296400;
        public static final int chart = 2131296410;
        public static final int check = 2131296411;
        public static final int chooseLanguage = 2131296414;
        public static final int content = 2131296438;
        public static final int content_wrapper = 2131296440;
        public static final int correct = 2131296444;
        public static final int correct_label = 2131296445;
        public static final int counter = 2131296447;
        public static final int delete = 2131296460;
        public static final int dialogContainer = 2131296470;
        public static final int dialogContent = 2131296471;
        public static final int dialogText = 2131296472;
        public static final int drawer_layout = 2131296490;
        public static final int dynamicArcView = 2131296492;
        public static final int editTextDialogUserInput = 2131296497;
        public static final int edit_layout = 2131296498;
        public static final int examples = 2131296507;
        public static final int examplesWrapper = 2131296508;
        public static final int explain = 2131296533;
        public static final int frame_container = 2131296552;
        public static final int fullscreen_content = 2131296554;
        public static final int grammarsContainer = 2131296559;
        public static final int ic_downloaded = 2131296575;
        public static final int ic_like = 2131296576;
        public static final int icon = 2131296577;
        public static final int imageview1 = 2131296585;
        public static final int imageview2 = 2131296586;
        public static final int imageview3 = 2131296587;
        public static final int imageview4 = 2131296588;
        public static final int imgDlExpand = 2131296589;
        public static final int imgFav = 2131296590;
        public static final int imgGrExpand = 2131296591;
        public static final int imgPlay = 2131296592;
        public static final int imgQtExpand = 2131296593;
        public static final int imgVocExpand = 2131296594;
        public static final int imgWordList = 2131296595;
        public static final int imgWrapper = 2131296596;
        public static final int img_result = 2131296597;
        public static final int infoimg = 2131296602;
        public static final int label = 2131296610;
        public static final int labelArticle = 2131296611;
        public static final int labelExplain = 2131296612;
        public static final int layout_root = 2131296616;
        public static final int lblListHeader = 2131296617;
        public static final int learnVocabulary = 2131296618;
        public static final int level = 2131296622;
        public static final int like = 2131296624;
        public static final int list = 2131296628;
        public static final int listTests = 2131296630;
        public static final int listVocs = 2131296631;
        public static final int list_slidermenu = 2131296633;
        public static final int list_stories = 2131296634;
        public static final int loadingDic = 2131296635;
        public static final int lv_words = 2131296638;
        public static final int mainActivity = 2131296639;
        public static final int mainMeaning = 2131296640;
        public static final int mainMeaningwrapper = 2131296641;
        public static final int mean = 2131296666;
        public static final int meaning = 2131296667;
        public static final int meaningWrapper = 2131296668;
        public static final int mediaplayer = 2131296670;
        public static final int mistake = 2131296676;
        public static final int mistake_label = 2131296677;
        public static final int mnshare = 2131296679;
        public static final int newDialog = 2131296723;
        public static final int next = 2131296724;
        public static final int no = 2131296725;
        public static final int noData = 2131296726;
        public static final int noInternet = 2131296727;
        public static final int number_questions = 2131296736;
        public static final int passed = 2131296753;
        public static final int playAudio = 2131296760;
        public static final int player_footer_bg = 2131296761;
        public static final int progress_load_audio = 2131296768;
        public static final int progress_load_audio1 = 2131296769;
        public static final int pronUk = 2131296770;
        public static final int pronUkAudio = 2131296771;
        public static final int pronUkWrapper = 2131296772;
        public static final int pronUs = 2131296773;
        public static final int pronUsAudio = 2131296774;
        public static final int pronUsWrapper = 2131296775;
        public static final int q_id = 2131296776;
        public static final int question = 2131296778;
        public static final int questionContainer = 2131296779;
        public static final int questions = 2131296780;
        public static final int relative_layout = 2131296785;
        public static final int report = 2131296786;
        public static final int result = 2131296787;
        public static final int resultWrapper = 2131296788;
        public static final int result_wrap = 2131296789;
        public static final int rowdata = 2131296798;
        public static final int rowrate = 2131296799;
        public static final int rr = 2131296800;
        public static final int save = 2131296802;
        public static final int scroll = 2131296808;
        public static final int scroll0 = 2131296809;
        public static final int search = 2131296814;
        public static final int searching = 2131296825;
        public static final int share = 2131296829;
        public static final int showDialog = 2131296834;
        public static final int showDialog1 = 2131296835;
        public static final int showGrammar = 2131296836;
        public static final int showQuestion = 2131296838;
        public static final int showQuestion1 = 2131296839;
        public static final int showVocabularies = 2131296841;
        public static final int songCurrentDurationLabel = 2131296852;
        public static final int songProgressBar = 2131296853;
        public static final int songTotalDurationLabel = 2131296854;
        public static final int start = 2131296869;
        public static final int subMeanings = 2131296878;
        public static final int sync = 2131296883;
        public static final int tab1 = 2131296884;
        public static final int tab2 = 2131296885;
        public static final int tabWrapper = 2131296887;
        public static final int take_test = 2131296901;
        public static final int testImg = 2131296902;
        public static final int testResult = 2131296903;
        public static final int testTitle = 2131296904;
        public static final int testWrapper = 2131296905;
        public static final int test_again = 2131296906;
        public static final int test_title = 2131296907;
        public static final int text = 2131296908;
        public static final int textView1 = 2131296915;
        public static final int textView2 = 2131296916;
        public static final int textView3 = 2131296917;
        public static final int textView4 = 2131296918;
        public static final int timerDisplay = 2131296930;
        public static final int title = 2131296931;
        public static final int toast_layout_root = 2131296934;
        public static final int tool_bar = 2131296936;
        public static final int toolbar = 2131296937;
        public static final int top = 2131296938;
        public static final int total = 2131296940;
        public static final int total_label = 2131296941;
        public static final int translate = 2131296951;
        public static final int tvPronun = 2131296953;
        public static final int tvVocTitle = 2131296954;
        public static final int txtrung = 2131296955;
        public static final int type_id = 2131296956;
        public static final int videos_group_indicator = 2131296965;
        public static final int vocabularyContainer = 2131296974;
        public static final int vocabularyText = 2131296975;
        public static final int vote = 2131296976;
        public static final int word = 2131296984;
        public static final int wrapExplain = 2131296986;
        public static final int yes = 2131296991;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_list_types = 2131492892;
        public static final int activity_list_voc_dic = 2131492893;
        public static final int activity_result = 2131492894;
        public static final int activity_searchable = 2131492895;
        public static final int activity_splash = 2131492896;
        public static final int answer = 2131492897;
        public static final int config = 2131492905;
        public static final int content_result = 2131492906;
        public static final int content_test = 2131492907;
        public static final int detail = 2131492924;
        public static final int dialog_translate = 2131492925;
        public static final int drawer_list_item = 2131492926;
        public static final int exit_dialog = 2131492927;
        public static final int exit_dialog2 = 2131492928;
        public static final int fragment_list_audios = 2131492935;
        public static final int fragment_player = 2131492936;
        public static final int fragment_voc = 2131492937;
        public static final int item_list_test = 2131492938;
        public static final int item_list_voc_dic = 2131492939;
        public static final int list_stories = 2131492941;
        public static final int listening_activity_main = 2131492942;
        public static final int listening_list_group = 2131492943;
        public static final int material_tool_bar = 2131492962;
        public static final int prompts = 2131493014;
        public static final int question = 2131493015;
        public static final int row_article = 2131493016;
        public static final int row_grammar = 2131493017;
        public static final int row_meaning = 2131493018;
        public static final int row_story = 2131493019;
        public static final int row_story2 = 2131493020;
        public static final int row_type = 2131493021;
        public static final int simple_spinner_dropdown_item = 2131493025;
        public static final int simple_spinner_item = 2131493026;
        public static final int test_layout = 2131493028;
        public static final int toast = 2131493029;

        private layout() {
        }
    }

    public static final class menu {
        public static final int list_types = 2131623936;
        public static final int list_voc_dic = 2131623937;
        public static final int listening_main = 2131623938;
        public static final int main = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int AdMob_AppId = 2131886080;
        public static final int AdMob_Banner = 2131886081;
        public static final int AdMob_Interstitial = 2131886082;
        public static final int AdMob_OpenApp = 2131886083;
        public static final int Folodername = 2131886084;
        public static final int app_label = 2131886113;
        public static final int app_name = 2131886114;
        public static final int cannot_connect_server = 2131886122;
        public static final int choose_one = 2131886126;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886128;
        public static final int default_web_client_id = 2131886171;
        public static final int desc_list_item_icon = 2131886181;
        public static final int download_audio = 2131886182;
        public static final int favorite_lesson = 2131886223;
        public static final int gcm_defaultSenderId = 2131886901;
        public static final int google_api_key = 2131887834;
        public static final int google_app_id = 2131887835;
        public static final int google_crash_reporting_api_key = 2131887836;
        public static final int google_storage_bucket = 2131887837;
        public static final int no = 2131887988;
        public static final int nothing = 2131887989;
        public static final int please_connect_internet = 2131888002;
        public static final int please_connect_internet_for_this = 2131888003;
        public static final int project_id = 2131888004;
        public static final int rate_5_stars_content = 2131888005;
        public static final int really_delte = 2131888006;
        public static final int search_hint = 2131888014;
        public static final int thanks_for_reporting = 2131888017;
        public static final int why_this_wrong = 2131888018;
        public static final int yes = 2131888019;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131951626;
        public static final int AppCompatAlertDialogStyle = 2131951627;
        public static final int AppTheme = 2131951628;
        public static final int AppTheme_AppBarOverlay = 2131951629;
        public static final int AppTheme_PopupOverlay = 2131951630;
        public static final int ButtonStyle = 2131951894;
        public static final int CustomTheme = 2131951898;
        public static final int CustomeDialog = 2131951899;
        public static final int DetailTheme = 2131951900;
        public static final int Material_Drawable_CircularProgress_LoadingAudio = 2131951925;
        public static final int Material_Drawable_CircularProgress_LoadingDic = 2131951926;
        public static final int MyActionBar = 2131952013;
        public static final int MyTheme_ActionBar_TitleTextStyle = 2131952014;
        public static final int RadioButton = 2131952029;
        public static final int cursorColor = 2131952788;
        public static final int dicTheme = 2131952789;
        public static final int fontBig = 2131952790;
        public static final int fontLarger = 2131952791;
        public static final int fontNormal = 2131952792;
        public static final int fontSmall = 2131952793;
        public static final int fontSupperLarger = 2131952794;
        public static final int load_more = 2131952795;
        public static final int mainMenuImage = 2131952796;
        public static final int row = 2131952797;
        public static final int row_lesion = 2131952798;
        public static final int row_lession_text = 2131952799;
        public static final int row_text = 2131952800;
        public static final int row_type = 2131952801;
        public static final int row_type_text = 2131952802;
        public static final int spinnerDropDownItemStyle = 2131952803;
        public static final int spinnerItemStyle = 2131952804;

        private style() {
        }
    }

    public static final class styleable {
        public static final int DecoView_dv_arc_gravity_horizontal = 0;
        public static final int DecoView_dv_arc_gravity_vertical = 1;
        public static final int DecoView_dv_lineWidth = 2;
        public static final int DecoView_dv_rotateAngle = 3;
        public static final int DecoView_dv_totalAngle = 4;
        public static final int[] DecoView = {R.attr.dv_arc_gravity_horizontal, R.attr.dv_arc_gravity_vertical, R.attr.dv_lineWidth, R.attr.dv_rotateAngle, R.attr.dv_totalAngle};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int nav_states = 2132082689;
        public static final int network_security_config = 2132082690;
        public static final int searchable = 2132082691;

        private xml() {
        }
    }

    private R() {
    }
}
