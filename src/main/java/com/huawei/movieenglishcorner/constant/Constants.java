/*
 * Holds app-wide values: a database name, query-string fragments in dev and pro variants, integer
 * codes and delays, activity IDs, fixed message texts, word-list markers, practice type numbers
 * and a page size. The class has only static fields and no logic.
 */
package com.huawei.movieenglishcorner.constant;

public class Constants {
    public final static String DB_NAME = "englishcorner_db";

    public final static String WORD_TYPE = "wordType";

    public final static String INVITE_FRIENDS = "D";

    public final static String TEST_TYPE = "type";
    public final static String TEST_APP = "app";

    /**
     * These fragments begin with & so that they append to a query string that already exists; each
     * _TEST fragment differs from its _PRO twin only in env=dev versus env=pro.
     */
    public final static String FRIENDS_TEST = "&userDarw=D&env=dev";
    public final static String ZHUANPAN_TEST = "&actionId=2&env=dev";

    /**
     * SEARCH_REQUEST and SEARCH_INPUT reuse 1 and 2, the same numbers as TEST_TYPE_1 and
     * TEST_TYPE_CNCHOOSEWORRD, so these codes are distinct only within their own group.
     */
    public static final int SEARCH_REQUEST = 1;
    public static final int SEARCH_INPUT = 2;
    public static final int TO_MAINATY = 0;
    public static final int TO_REFRESH = 5;
    public static final int TIME_REFRESH = 6;
    public static final long TO_MAINATY_WAIT = 100;
    public static final long TO_MAINATY_DELAYED = 2000;
    public static final int TO_ACTION = 7;//跳转到活动页面
    public static final String HUABI_ACTION_ID = "1";

    public static final int SHOW_TURNTABLE = 9;//跳转到积分抽奖
    /**
     * Matches the actionId=2 carried in ZHUANPAN_TEST and ZHUANPAN_PRO.
     */
    public static final String CHOUJIANG_ACTION_ID = "2";
    public static final int SHOW_HUABI = 8;//跳转到积分赠送页面
    public static final String HUABI_RESULT_ISTO = "你已经参加过活动";
    public static final String HUABI_RESULT_END = "花币已经发放完毕";
    public static final String OLD_NEW_ACTION_ID = "3";
    public static final String SHARE_ACTION = "U1";
    public static final String WATCH_FILMS = "w1";


    public static final String ZHUANPAN_PRO = "&actionId=2&env=pro";
    public static final String FRIENDS_PRO = "&userDarw=D&env=pro";

    public static final String ALL_PRACTICE = "all";

    public static final String IS_BANNER = "&isBanner=true";
    public static final String NO_BANNER = "&isBanner=false";
    public static final String IS_ALLWORD = "allword";
    public static final String NO_ADD = "noadd";
    public static final String ADDED = "added";
    /**
     * As a regular expression, !! contains no special characters, so it matches two exclamation
     * marks literally.
     */
    public static final String WORD_REGEX = "!!";

    public static final int TEST_TYPE_1 = 1;
    public static final int TEST_TYPE_CNCHOOSEWORRD = 2;
    public static final int TEST_TYPE_LISTEN = 3;
    public static final int TEST_TYPE_FILLEMPTY = 4;

    // 短视频的专题频道id
    public static final String SHORT_VIDEO_CATE_ID = "669690335";

    public static final int SUBJECT_PAGESIZE = 40;


}
