/*
 * Key strings for stored user and app settings: user identity fields, study and playback modes,
 * cached notification data, a network switch, a recommendation request time, update log and flags
 * for guide screens.
 */
package com.huawei.movieenglishcorner.constant;

public class PreferenceKeyConstant {
    public final static String APP_USER_KEY="app_user_key";
    public final static String UPDATE_LOG_KEY = "app_update_log";
    public final static String USER_ID_KEY="userId"; //用户ID
    public final static String USER_HWID_KEY="hwid";// 华为id
    public final static String USER_HUAWEIUID_KEY = "uid";//华为uid
    public final static String USER_HWOPENID_KEY = "hwOpenId";//华为HwOpenId
    public final static String USER_READNUMBER_KEY="readnumber";//已学单词
    public final static String LINES_STUDY_KEY="lines_study_key";//逐句学习
    public final static String SPEEND_CHANGE_KEY="speed_change_key";//速度练习
    public final static String MASSAGE_DATA="massage_data";//通知栏数据
    public final static String CIRCLE_MODE = "circle_mode";
    public final static String SPEED_MODE = "speed_mode";
    public final static String SRT_MODE = "srt_mode";
    public final static String PRACTICE_TYPE_KEY = "practice_type";
    /**
     * Lookups match the string value, not the field name, so values such as netword_switch and
     * recomend_request_time_type must stay spelled exactly as written or entries saved under them
     * are no longer found.
     */
    public final static String USER_NETWORD_SWITCH_KEY = "netword_switch";
    public static final String RECOMMEND_REQUEST_TIME_KEY = "recomend_request_time_type"; // 获取推荐数据请求服务器的时间
    // 辅助功能
    public static final String ADD_WORD_BOOK_GUIDE = "add_word_book_guide"; // 加入生词本
    public static final String SMALL_SCRENN_GUIDE = "small_screnn_guide"; //小屏幕
    public static final String FULL_SCRENN_GUIDE = "full_screnn_guide"; //全屏幕
    public static final String OPENACTION = "openaction";

}
