package com.dorrovel.starwish.activity;

public final class R {

    public static final class anim {
        public static final int left_in = 2130968576;
        public static final int left_out = 2130968577;
        public static final int right_in = 2130968578;
        public static final int right_out = 2130968579;
    }

    public static final class array {
        public static final int date_array = 2131165185;
        public static final int starText_array = 2131165184;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int buttonColor = 2131034116;
        public static final int gridTextColor = 2131034113;
        public static final int linkbg = 2131034117;
        public static final int queryTextColor = 2131034114;
        public static final int titleTextColor = 2131034112;
        public static final int white = 2131034115;
    }

    public static final class drawable {
        public static final int back_focused = 2130837504;
        public static final int back_unfocused = 2130837505;
        public static final int baiyang = 2130837506;
        public static final int baiyang2 = 2130837507;
        public static final int bottom_bg = 2130837508;
        public static final int chunv = 2130837509;
        public static final int chunv2 = 2130837510;
        public static final int diver = 2130837511;
        public static final int ic_launcher = 2130837512;
        public static final int infobg = 2130837513;
        public static final int jinniu = 2130837514;
        public static final int jinniu2 = 2130837515;
        public static final int juxie = 2130837516;
        public static final int juxie2 = 2130837517;
        public static final int lucky_des_bg = 2130837518;
        public static final int luckybutton_focused = 2130837519;
        public static final int luckybutton_selected = 2130837520;
        public static final int luckybutton_unfocused = 2130837521;
        public static final int luckytopbg = 2130837522;
        public static final int mainbg = 2130837523;
        public static final int mojie = 2130837524;
        public static final int mojie2 = 2130837525;
        public static final int newslist_selected_false = 2130837526;
        public static final int newslist_selected_true = 2130837527;
        public static final int newslist_sina_image = 2130837528;
        public static final int newslist_soho_image = 2130837529;
        public static final int newslist_tencent = 2130837530;
        public static final int newslist_wangyi_image = 2130837531;
        public static final int query_item_bg = 2130837532;
        public static final int querybg = 2130837533;
        public static final int querybutton_focused = 2130837534;
        public static final int querybutton_unfocused = 2130837535;
        public static final int selector_back = 2130837536;
        public static final int selector_griditem = 2130837537;
        public static final int selector_luckybutton = 2130837538;
        public static final int selector_newslistitem = 2130837539;
        public static final int selector_query_item = 2130837540;
        public static final int selector_queryback = 2130837541;
        public static final int selector_querybutton = 2130837542;
        public static final int selector_sinabtn = 2130837543;
        public static final int selector_sohobtn = 2130837544;
        public static final int selector_tencentbtn = 2130837545;
        public static final int selector_wangyibtn = 2130837546;
        public static final int sheshou = 2130837547;
        public static final int sheshou2 = 2130837548;
        public static final int shizi = 2130837549;
        public static final int shizi2 = 2130837550;
        public static final int shuangyu = 2130837551;
        public static final int shuangyu2 = 2130837552;
        public static final int shuangzi = 2130837553;
        public static final int shuangzi2 = 2130837554;
        public static final int shuiping = 2130837555;
        public static final int shuiping2 = 2130837556;
        public static final int sinabtn = 2130837557;
        public static final int sinabtn_focused = 2130837558;
        public static final int sinabtn_unfocused = 2130837559;
        public static final int sohobtn_focused = 2130837560;
        public static final int sohobtn_unfocused = 2130837561;
        public static final int star = 2130837562;
        public static final int tencentbtn_focused = 2130837563;
        public static final int tencentbtn_unfocused = 2130837564;
        public static final int tiancheng = 2130837565;
        public static final int tiancheng2 = 2130837566;
        public static final int tianxie = 2130837567;
        public static final int tianxie2 = 2130837568;
        public static final int top_bg = 2130837569;
        public static final int wangyibtn_focused = 2130837570;
        public static final int wangyibtn_unfocused = 2130837571;
        public static final int welcome = 2130837572;
    }

    public static final class id {
        public static final int bottomLayout = 2131230760;
        public static final int button_back = 2131230729;
        public static final int button_detail_back = 2131230756;
        public static final int button_query_back = 2131230752;
        public static final int dateTv = 2131230739;
        public static final int dayButton = 2131230731;
        public static final int desTv = 2131230748;
        public static final int detailTitle = 2131230755;
        public static final int detail_top_layout = 2131230754;
        public static final int flipper = 2131230757;
        public static final int jianjieLayout = 2131230736;
        public static final int linkTv = 2131230750;
        public static final int littleTitle = 2131230749;
        public static final int luckyTitle = 2131230728;
        public static final int mainGrid = 2131230759;
        public static final int mainTitle = 2131230751;
        public static final int maingrid_adapter_imageview = 2131230720;
        public static final int maingrid_adapter_tv = 2131230721;
        public static final int messageTv = 2131230740;
        public static final int monthButton = 2131230734;
        public static final int newsDetailImage = 2131230747;
        public static final int newsDetailTitle = 2131230746;
        public static final int newsImage = 2131230743;
        public static final int newsListView = 2131230744;
        public static final int newsTitle = 2131230742;
        public static final int news_adapter_tv = 2131230723;
        public static final int newslistImage = 2131230722;
        public static final int progressbar = 2131230745;
        public static final int queryButton = 2131230758;
        public static final int queryGrid = 2131230753;
        public static final int query_top_layout = 2131230727;
        public static final int querygrid_adapter_dateTv = 2131230726;
        public static final int querygrid_adapter_imageview = 2131230724;
        public static final int querygrid_adapter_nameTv = 2131230725;
        public static final int sinaButton = 2131230761;
        public static final int sohoButton = 2131230764;
        public static final int starImage = 2131230737;
        public static final int starName = 2131230738;
        public static final int tablerow = 2131230730;
        public static final int tencentButton = 2131230762;
        public static final int tomorrowButton = 2131230732;
        public static final int topLayout = 2131230741;
        public static final int wangyiButton = 2131230763;
        public static final int weekButton = 2131230733;
        public static final int yearButton = 2131230735;
    }

    public static final class layout {
        public static final int adapter_maingrid = 2130903040;
        public static final int adapter_newslist = 2130903041;
        public static final int adapter_querygrid = 2130903042;
        public static final int layout_looklucky = 2130903043;
        public static final int layout_news = 2130903044;
        public static final int layout_newsdetail = 2130903045;
        public static final int layout_query = 2130903046;
        public static final int layout_stardetail = 2130903047;
        public static final int layout_welcome = 2130903048;
        public static final int main = 2130903049;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int detailTitle = 2131099652;
        public static final int littleTitle = 2131099654;
        public static final int mainTitleText = 2131099649;
        public static final int newsDetailText = 2131099653;
        public static final int nonet = 2131099660;
        public static final int sina_rss_address = 2131099655;
        public static final int soho_rss_address = 2131099656;
        public static final int starLucky = 2131099650;
        public static final int starQuery = 2131099651;
        public static final int tencent_rss_address = 2131099658;
        public static final int timeout = 2131099659;
        public static final int wangyi_rss_address = 2131099657;
    }
}
