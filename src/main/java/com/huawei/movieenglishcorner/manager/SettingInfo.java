/*
 * A process-wide singleton that holds account identity and playback settings. Account values are
 * cached in fields and persisted through PreferenceUtil under ConfigManager.NODE. Their keys are
 * built from the current open id, and their getters reset the account when no open id is set, so
 * setHwOpenId must run before account data is read or written. Playback modes, speed, review count
 * and one-way flags are reread from preferences on each call. Timers, action info and refresh
 * flags live only in memory.
 */
package com.huawei.movieenglishcorner.manager;

import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.utils.DeviceTokenUtil;
import com.huawei.movieenglishcorner.utils.PreferenceUtil;

public class SettingInfo {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static SettingInfo settingInfo;
    /**
     * Held only in memory and null until its setter runs; nothing here persists it.
     */
    private Actioninfo huabi_actioninfo = null;//华币
    private Actioninfo turntable_actioninfo = null;//积分

    private int videoPlayTimer=0;

    public long getPlayStartTimer() {
        return playStartTimer;
    }

    public void setPlayStartTimer(long playStartTimer) {
        this.playStartTimer = playStartTimer;
    }

    private long playStartTimer=0;
    private int datiTimer=0;


    /**
     * Empty means no signed-in account, and the account getters then reset and return empty
     * strings. Only memory holds it, so a new process starts empty until it is set again.
     */
    private String hwOpenId = "";
    private String mAccount = "";
    private String mPhotoAddress = "";
    private String userId="";
    private String hwUid="";
    private String sbId="";

    private boolean isFirstLogin=false;

    /**
     * Starts true for each new instance, and only setAppFirstLogin changes it; it is not
     * persisted.
     */
    private boolean appFirstLogin =true;//第一次打开应用

    private boolean isPermissionsRequested =false;//是否已申请权限

    private String appStartTime ="";



    private int logLeval =5;
    private int readnumber =0;

    /**
     * 单独设置SRT加载是否成功的状态
     * 0x001 外挂句子加载成功了
     *0x010 外挂单词加载成功了
     */
    private  int srtMode =0 ;
    /**
     * 播放内循环模式状态记录
     * 0x 0001 一句循环
     * 0x 0010 两句循环
     * 0x 0100 三句循环
     * 0x 1000 全循环
     * 0x 10000 短片循环
     */
    private  int circleMode =0 ;

    /**
     * 消息的传递字段*/
    private  String messageData ="";

    /**
     * 是否打开环境监控*/
    private boolean openAction =false;

    public Actioninfo getHuabi_actioninfo() {
        return huabi_actioninfo;
    }

    public void setHuabi_actioninfo(Actioninfo huabi_actioninfo) {
        this.huabi_actioninfo = huabi_actioninfo;
    }

    public Actioninfo getTurntable_actioninfo() {
        return turntable_actioninfo;
    }

    public void setTurntable_actioninfo(Actioninfo turntable_actioninfo) {
        this.turntable_actioninfo = turntable_actioninfo;
    }

    /**
     * Builds the instance on the first call; the inner null check under the class lock stops a
     * second creation by a thread that also saw null.
     */
    public static SettingInfo getInstance() {
        if (settingInfo == null) {
            synchronized (SettingInfo.class) {
                if (settingInfo == null) {
                    settingInfo = new SettingInfo();
                }
            }
        }
        return settingInfo;
    }

    public String getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(String appStartTime) {
        this.appStartTime = appStartTime;
    }
    public int getLogLeval() {
        return logLeval;
    }

    public void setLogLeval(int logLeval) {
        this.logLeval = logLeval;
    }


    public boolean isPermissionsRequested() {
        return isPermissionsRequested;
    }

    public void setPermissionsRequested(boolean isPermissionsRequested) {
        this.isPermissionsRequested = isPermissionsRequested;
    }


    public boolean isAppFirstLogin() {
        return appFirstLogin;
    }

    public void setAppFirstLogin(boolean appFirstLogin) {
        this.appFirstLogin = appFirstLogin;
    }

    /**
     * With no open id this clears the account state and returns empty. Otherwise it returns the
     * cached field, loading it from preferences only when the field is empty, under the open id
     * plus "userId"; for example, open id "abc" reads key "abcuserId". A stored empty value means
     * preferences are queried on every call.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(getHwOpenId())) {
            resetAcount();
            return "";
        }
        if (TextUtils.isEmpty(userId)) {
            userId= PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,getHwOpenId() + "userId", "");
        }
        return  userId;
    }
    /**
     * Unlike the other account setters, an empty open id here triggers resetAcount instead of just
     * ignoring the value; with an open id the value is saved before the field is updated.
     */
    public void setUserId(String userId) {
        if (TextUtils.isEmpty(getHwOpenId())) {
            resetAcount();
        }else {
            PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE, getHwOpenId()+"userId", userId);
            this.userId = userId;
        }
    }
    public String getHwUid() {
        if (TextUtils.isEmpty(getHwOpenId())) {
            resetAcount();
            return "";
        }
        // This key is fixed rather than prefixed by the open id, so one hwid entry is shared by
        // whichever account is current.
        if (TextUtils.isEmpty(hwUid)) {
            hwUid= PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,"hwid", "");
        }
        return  hwUid;
    }

    /**
     * Ignored entirely when no open id is set.
     */
    public void setHwUid(String hwUid) {
        if (!TextUtils.isEmpty(getHwOpenId())) {
            PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,"hwid", hwUid);
            this.hwUid = hwUid;
        }
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    /**
     * Only memory is changed. Cached userId, account and photo fields are not cleared, so they
     * keep their current values until resetAcount or their own setters run.
     */
    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }
    public String getsbId()
    {
        // Fetched once from DeviceTokenUtil and then cached; it needs no open id and is not
        // written to preferences here.
        if (TextUtils.isEmpty(sbId)) {
            sbId = DeviceTokenUtil.getDeviceInfo(MovieEnglishCornerApplication.getInstance().getApplicationContext());
        }
        return sbId;
    }
    public void setsbId(String sbId)
    {
        this.sbId = sbId;
    }

    public String getmAccount() {

        if (TextUtils.isEmpty(getHwOpenId())) {
            resetAcount();
            return "";
        }
        // The key is the open id plus "Account", so each open id has its own stored name.
        if (TextUtils.isEmpty(mAccount)) {
            mAccount= PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,getHwOpenId()+"Account", "");
        }
        return  mAccount;
    }

    public void setmAccount(String mAccount) {
        if (!TextUtils.isEmpty(getHwOpenId())) {
            PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE, getHwOpenId()+"Account", mAccount);
            this.mAccount = mAccount;
        }
    }

    public String getmPhotoAddress() {
        if (TextUtils.isEmpty(getHwOpenId())) {
            resetAcount();
            return "";
        }
        // The key is the open id plus "photo".
        if (TextUtils.isEmpty(mPhotoAddress)) {
            mPhotoAddress= PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,getHwOpenId()+"photo", "");
        }
        return  mPhotoAddress;
    }

    public void setmPhotoAddress(String mPhotoAddress) {
        if (!TextUtils.isEmpty(getHwOpenId())) {
            PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE, getHwOpenId()+"photo", mPhotoAddress);
            this.mPhotoAddress = mPhotoAddress;
        }
    }
    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean s) {
        isFirstLogin = s;
    }

    /**
     * Clears the cached account fields, then calls the setters while the open id may still be set.
     * With an open id, the stored hwid, photo and account entries are overwritten with empty
     * strings. With an empty open id those setters do nothing and preferences are untouched. The
     * stored userId entry is not written here. Finally it empties the open id and sets
     * isFirstLogin to true.
     */
    public void resetAcount() {
        userId = "";
        hwUid = "";
        mPhotoAddress = "";
        mAccount = "";

        setHwUid("");
        setmPhotoAddress("");
        setmAccount("");
        // Must follow the three setters, because they check the open id, and clearing it first
        // would make them skip their preference writes.
        setHwOpenId("");
        hwOpenId="";
        isFirstLogin=true;
    }

    public String getMessageData() {
        // This rereads preferences on every call, so the field only mirrors the last read; the key
        // literal must match the one in setMessageData.
        messageData=PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "massage_data", "");
        return messageData;
    }

    public void setMessageData(String messageData) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "massage_data", messageData);
        this.messageData = messageData;
    }

    public boolean getOpenAction() {
        return openAction;
    }

    public void setOpenAction(boolean openAction) {
        this.openAction = openAction;
    }

    /**
     * Always rereads preferences, so the field only mirrors the last read; 3 is returned when
     * nothing has been saved.
     */
    public int getSrtMode() {
        srtMode=PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "srt_mode", 3);
        return srtMode;
    }

    /**
     * Saves the value first, then updates the mirror field; getSrtMode overwrites the field on its
     * next read anyway.
     */
    public void setSrtMode(int srtMode) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "srt_mode", srtMode);
        this.srtMode = srtMode;
    }

    /**
     * 播放速度倍数*/
    public float getSpeedMode() {
        // This is not cached, and it yields 1.00f when nothing has been saved.
        return PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "speed_mode",1.00f);

    }

    /**
     * Saves the given multiplier under speed_mode; it is read back only through getSpeedMode.
     */
    public  void setSpeedMode(float srtMode) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "speed_mode", srtMode);
    }

    /**
     * Always rereads preferences; 13 is returned when nothing has been saved.
     */
    public int getCircleMode() {
        // Always rereads preferences, so a value set through setCircleMode shows up only after it
        // has been saved.
        circleMode=PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "circle_mode", 13);
        return circleMode;
    }

    public void setCircleMode(int circleMode) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "circle_mode", circleMode);
        this.circleMode = circleMode;
    }

    private String word = "";
    private int master = 0;
    /**
     * One slot remembers a single word and its level; each call replaces the previous pair.
     */
    public  void setWordMaster(String word,int master)
    {
        this.word=word;
        this.master=master;
    }
    /**
     * Returns the level only for the last word stored. For example, after setWordMaster("apple",
     * 2), getMaster("apple") gives 2 and getMaster("pear") gives 0.
     */
    public int getMaster(String word)
    {
        if (this.word.equals(word))
        {
            return master;
        }
        return 0;
    }
    /**
     * Three in-memory refresh flags, indexed 0 to 2, all false at start.
     */
    Boolean[] boolRefresh={false,false,false};
    /**
     * Marks all three flags as needing a refresh; each consumer later clears its own flag through
     * setRefresh.
     */
    public void  isNeedReFresh()
    {
        boolRefresh[0]=true;
        boolRefresh[1]=true;
        boolRefresh[2]=true;
    }
    /**
     * Clears the flag at index status; values above 2 are ignored.
     */
    public void setRefresh(int status)
    {
        if (status<=2)
            boolRefresh[status]=false;
    }

    /**
     * Logs and returns the flag for status; any status above 2 reports false.
     */
    public boolean getRefresh(int status)
    {
        LogUtil.i("status--"+status+"--: "+(status<=2 ? boolRefresh[status] : false));
        if (status<=2)
            return boolRefresh[status];
        else
            return false;
    }




    ///////////////设置///////////////////////////////
    //网络权限
    //true 不显示  false 显示

    public  boolean getNetworkSwitch() {
        // Gives false when the key has never been saved.
        return PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "netword_switch",false);
    }

    public  void setNetworkSwitch(Boolean s) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "netword_switch", s.booleanValue());
    }

    //单词复习数量
    public  int getReadNumber() {
        // Defaults to 2 when unset. A negative stored value is reported as 0 but left unchanged in
        // preferences; for example, a stored -3 returns 0.
        readnumber=PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "readnumber",2);
        if (readnumber<0)
            readnumber=0;
        return readnumber;
    }

    /**
     * Saves the value as given, negatives included; only the getter clamps it.
     */
    public  void setReadNumber(int s) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "readnumber", s);
        readnumber=s;
    }

    /**
     * 保存每一次请求信息拉取完成数据之后存储的时间*/
    public static void saveRecommendTime(String timeData){
        // A static method, so it needs no singleton; each call overwrites the single stored time
        // string.
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,"recomend_request_time_type",timeData);

    }

    public static String getRecommendTime(){
        // Gives an empty string if no time has been saved yet.
        return PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,"recomend_request_time_type","");

    }

    /**
     * 播放速度改变的类型
     */

    public static boolean getSpeedChangeType(){
        // Stays false until setSpeedChangeType has run once.
        return PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "speed_change_key",false);
    }

    public static void setSpeedChangeType(){
        // Only ever writes true; nothing in this class sets the key back to false.
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "speed_change_key", true);
    }

    /**
     *
     * 重复学习的断点接口
     */

    public static boolean  getLinesStudyType(){
        // Stays false until setLinesStudyType has run once.
        return PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(),ConfigManager.NODE,
                "lines_study_key",false);
    }

    public static void setLinesStudyType(){
        // Only ever writes true, so the flag cannot be cleared from this class.
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), ConfigManager.NODE,
                "lines_study_key", true);
    }



}
