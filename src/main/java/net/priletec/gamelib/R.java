package net.priletec.gamelib;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int error_message=0x7f060001;
        public static final int screen_background=0x7f060000;
    }
    public static final class drawable {
        public static final int ad_dotquest=0x7f020000;
        public static final int ad_dotquest_en=0x7f020001;
        public static final int aris_f=0x7f020002;
        public static final int aris_face=0x7f020003;
        public static final int arisu_name=0x7f020004;
        public static final int b_button=0x7f020005;
        public static final int bomb=0x7f020006;
        public static final int bombattackup=0x7f020007;
        public static final int bombnumup=0x7f020008;
        public static final int boss_stage=0x7f020009;
        public static final int button_bomb=0x7f02000a;
        public static final int button_gatgame=0x7f02000b;
        public static final int button_slow=0x7f02000c;
        public static final int button_sp=0x7f02000d;
        public static final int button_sp2=0x7f02000e;
        public static final int button_totitle=0x7f02000f;
        public static final int characterselect=0x7f020010;
        public static final int chiruno_f=0x7f020011;
        public static final int chiruno_face=0x7f020012;
        public static final int chiruno_name=0x7f020013;
        public static final int continueselect=0x7f020014;
        public static final int dead_character=0x7f020015;
        public static final int dothome2_ad=0x7f020016;
        public static final int enemy01=0x7f020017;
        public static final int enemy02=0x7f020018;
        public static final int enemy03=0x7f020019;
        public static final int enemy04=0x7f02001a;
        public static final int energy=0x7f02001b;
        public static final int explosion=0x7f02001c;
        public static final int fragile=0x7f02001d;
        public static final int gameclear=0x7f02001e;
        public static final int icon=0x7f02001f;
        public static final int icon_old=0x7f020020;
        public static final int icon_old2=0x7f020021;
        public static final int item_b=0x7f020022;
        public static final int item_f=0x7f020023;
        public static final int item_life=0x7f020024;
        public static final int item_p=0x7f020025;
        public static final int item_s=0x7f020026;
        public static final int joystick=0x7f020027;
        public static final int joystick_ball=0x7f020028;
        public static final int knife=0x7f020029;
        public static final int level_chirno=0x7f02002a;
        public static final int level_easy=0x7f02002b;
        public static final int level_extra=0x7f02002c;
        public static final int level_hard=0x7f02002d;
        public static final int level_lunatic=0x7f02002e;
        public static final int level_normal=0x7f02002f;
        public static final int level_sakuya=0x7f020030;
        public static final int level_veryhard=0x7f020031;
        public static final int levelselect=0x7f020032;
        public static final int marisa_f=0x7f020033;
        public static final int marisa_face=0x7f020034;
        public static final int marisa_name=0x7f020035;
        public static final int miku=0x7f020036;
        public static final int miku_name=0x7f020037;
        public static final int no=0x7f020038;
        public static final int normal_stage=0x7f020039;
        public static final int number=0x7f02003a;
        public static final int one_up_item=0x7f02003b;
        public static final int othergames2=0x7f02003c;
        public static final int reimu_f=0x7f02003d;
        public static final int reimu_face=0x7f02003e;
        public static final int reimu_name=0x7f02003f;
        public static final int roamingsheepgirl_ad=0x7f020040;
        public static final int runrun_ad=0x7f020041;
        public static final int s_button=0x7f020042;
        public static final int sakuya_f=0x7f020043;
        public static final int sakuya_face=0x7f020044;
        public static final int sakuya_name=0x7f020045;
        public static final int shop=0x7f020046;
        public static final int shop_comment=0x7f020047;
        public static final int shot=0x7f020048;
        public static final int shot2=0x7f020049;
        public static final int shot3=0x7f02004a;
        public static final int shot4=0x7f02004b;
        public static final int shot5=0x7f02004c;
        public static final int shot6=0x7f02004d;
        public static final int sidesheepbrowser_ad=0x7f02004e;
        public static final int sidesheepviewer_ad=0x7f02004f;
        public static final int specialmode=0x7f020050;
        public static final int speedup=0x7f020051;
        public static final int stage_img=0x7f020052;
        public static final int stageselect=0x7f020053;
        public static final int storymode=0x7f020054;
        public static final int title=0x7f020055;
        public static final int trainingmode=0x7f020056;
        public static final int walk=0x7f020057;
        public static final int wall=0x7f020058;
        public static final int yes=0x7f020059;
    }
    public static final class id {
        public static final int adview=0x7f08000e;
        public static final int arrowKey=0x7f080019;
        public static final int billing_supported=0x7f080000;
        public static final int buy_button=0x7f080002;
        public static final int description=0x7f080006;
        public static final int exitgame=0x7f080015;
        public static final int gameview=0x7f08000c;
        public static final int imageAdView=0x7f08000d;
        public static final int inputmode=0x7f080016;
        public static final int item_choices=0x7f080001;
        public static final int item_name=0x7f080008;
        public static final int item_quantity=0x7f080009;
        public static final int joystick=0x7f080017;
        public static final int joystick2=0x7f080018;
        public static final int log=0x7f080004;
        public static final int mainview=0x7f08000b;
        public static final int message=0x7f080005;
        public static final int mode_auto=0x7f080010;
        public static final int mode_full=0x7f080011;
        public static final int mode_heightfit=0x7f080014;
        public static final int mode_original=0x7f080012;
        public static final int mode_widthfit=0x7f080013;
        public static final int owned_items=0x7f080003;
        public static final int payload_text=0x7f080007;
        public static final int screenmode=0x7f08000f;
        public static final int topview=0x7f08000a;
    }
    public static final class layout {
        public static final int billing_main=0x7f030000;
        public static final int billing_not_supported=0x7f030001;
        public static final int edit_payload=0x7f030002;
        public static final int item_row=0x7f030003;
        public static final int item_row2=0x7f030004;
        public static final int main=0x7f030005;
    }
    public static final class menu {
        public static final int mainmenu=0x7f070000;
    }
    public static final class raw {
        public static final int chirno_64k=0x7f040000;
        public static final int explosion=0x7f040001;
        public static final int fall_of_fall_64k=0x7f040002;
        public static final int last_judgement_64k=0x7f040003;
        public static final int luna_dial=0x7f040004;
        public static final int plastic_mind_64k=0x7f040005;
    }
    public static final class string {
        public static final int abortConfirm=0x7f050003;
        public static final int ad_market_url=0x7f050022;
        public static final int ad_name=0x7f050021;
        public static final int addChirno=0x7f050006;
        public static final int addExtra=0x7f050005;
        public static final int addSakuya=0x7f050007;
        public static final int android_test_canceled=0x7f05001c;
        public static final int android_test_item_unavailable=0x7f05001e;
        public static final int android_test_purchased=0x7f05001d;
        public static final int android_test_refunded=0x7f05001f;
        public static final int app_name=0x7f050001;
        public static final int billing_not_supported_message=0x7f05000a;
        public static final int billing_not_supported_title=0x7f050009;
        public static final int buy=0x7f050010;
        public static final int cannot_connect_message=0x7f05000c;
        public static final int cannot_connect_title=0x7f05000b;
        public static final int continueConfirm=0x7f050002;
        public static final int edit_payload=0x7f050012;
        public static final int edit_payload_accept=0x7f050014;
        public static final int edit_payload_clear=0x7f050015;
        public static final int edit_payload_title=0x7f050013;
        public static final int hello=0x7f050000;
        public static final int help_url=0x7f05000f;
        public static final int items_for_sale=0x7f050016;
        public static final int items_you_own=0x7f050017;
        public static final int learn_more=0x7f05000e;
        public static final int operatingInstructions=0x7f050004;
        public static final int potions=0x7f05001b;
        public static final int recent_transactions=0x7f050018;
        public static final int restoring_transactions=0x7f05000d;
        public static final int select_item=0x7f050011;
        public static final int test_sakuya_character=0x7f05001a;
        public static final int test_sakuya_stage=0x7f050019;
        public static final int url_othergames=0x7f050020;
        public static final int welcome=0x7f050008;
    }
}
