/*
 * Keeps process-wide playback settings and the current video in static fields shared by every
 * caller. The subtitle, loop and speed modes and the source screen are independent static values,
 * while the video-specific accessors all route through one shared VideoInfo. Those accessors
 * tolerate a missing VideoInfo: getters return an empty string, 0, false or null, and setters do
 * nothing, so setVideoInfo must run before any video value can be stored. The play start and load
 * time values are also static and outlive a change of video.
 */
package com.huawei.movieenglishcorner.exoplayer;

import com.huawei.movieenglishcorner.exoplayer.srt.SrtCue;

/**
 * 视频的控制
 */
public class VideoSetting {

    /**
     * 无字幕
     */
    public static final int NO_SRT =1;

    /**
     * 只有英文字幕
     */
    public static final int EN_SRT =2;

    /**
     * 中英文字幕
     */
    public static final int ENCN_SRT =3;

    /**
     * 无循环
     */
    public static final int NO_CIRCLE =11;

    /**
     * 单词循环
     */
    public static final int WORD_CIRCLE =12;

    /**
     * 句子循环
     */
    public static final int SENTENCE_CIRCLE =13;

    /**
     * 变速
     */
    public static final int SPEED_CHANGE =14;

    /**
     * 视屏循环的模式
     *
     */
    public static int reRendMode = SENTENCE_CIRCLE;

    /**
     * 字幕的模式
     *
     */
    public static int subtitleMode =ENCN_SRT;


    /**
     * 速度的常量值
     */
    public static final float SPEED_0_5 =0.5f;
    /**
     * speedMode is a plain float, so nothing restricts it to these constants.
     */
    public static final float SPEED_0_7 =0.7f;
    public static final float SPEED_1_0 =1.0f;

    /**
     * 播放速度的模式
     *
     */
    public static float speedMode = 1.0f;


    /**
     * 从哪个界面过来的
     */
    public static String fromAty = "";

    /**
     * fromAty is public, so it can also be written directly, bypassing setFromAty.
     */
    public static String getFromAty() {
        return fromAty;
    }

    public static void setFromAty(String fromAty) {
        VideoSetting.fromAty = fromAty;
    }

    /**
     * The only reference to the current video; it is null until setVideoInfo is called.
     */
    private static VideoInfo videoInfo;

    public static VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Replaces the shared instance by reference, without copying it. Passing null clears it, after
     * which each video getter returns its default and each video setter is ignored.
     */
    public static void setVideoInfo(VideoInfo info) {
        if (videoInfo != info) {
            videoInfo = info;
        }
    }

    /**
     * Falls back to 0 when no video is set, the same as the VideoInfo default, so callers cannot
     * tell a missing video from an unstarred one.
     */
    public static int getIsStar(){
        return videoInfo!=null?videoInfo.isStar:0;
    }

    /**
     * Writes through to the shared VideoInfo, so anything holding that same object sees the
     * change.
     */
    public static void setIsStar(int isStar){
        if(null!=videoInfo){
            videoInfo.isStar=isStar;
        }
    }

    public static String getVideoUrl(){
        return videoInfo!=null?videoInfo.videoUrl:"";

    }

    public static void setVideoUrl(String videoUrl){
        if(null!=videoInfo){
            videoInfo.videoUrl=videoUrl;
        }
    }

    public static String getVideoTitle(){
        return videoInfo!=null?videoInfo.videoTitle:"";

    }

    public static void setVideoTitle(String videoTitle){
        if(null!=videoInfo){
            videoInfo.videoTitle=videoTitle;
        }
    }

    public static String getSubtitleUrl(){
        return videoInfo!=null?videoInfo.subtitleUrl:"";
    }

    public static void setSubtitleUrl(String subtitleUrl){
        if(null!=videoInfo){
            videoInfo.subtitleUrl=subtitleUrl;
        }
    }

    public static String getWord(){
        return videoInfo!=null?videoInfo.word:"";
    }

    public static void setWord(String word){
        if(null!=videoInfo){
            videoInfo.word=word;
        }
    }

    public static long getStartTime(){
        return videoInfo!=null?videoInfo.startTime:0;
    }

    public static void setStartTime(long startTime){
        if(null!=videoInfo){
            videoInfo.startTime=startTime;
        }
    }

    public static long getEndTime(){
        return videoInfo!=null?videoInfo.endTime:0;
    }

    public static void setEndTime(long endTime){
        if(null!=videoInfo){
            videoInfo.endTime=endTime;
        }
    }

    /**
     * Unlike the string getters, returns null when there is no video, so callers must check the
     * result before use.
     */
    public static SrtCue getSrtCue(){
        return videoInfo!=null?videoInfo.srtCue:null;
    }

    public static void setSrtCue(SrtCue srtCue){
        if(null!=videoInfo){
            videoInfo.srtCue=srtCue;
        }
    }

    public static SrtCue getSentenceCue(){
        return videoInfo!=null?videoInfo.sentenceCue:null;
    }

    public static void setSentenceCue(SrtCue srtCue){
        if(null!=videoInfo){
            videoInfo.sentenceCue=srtCue;
        }
    }

    public static boolean isRerending(){
        return videoInfo!=null?videoInfo.isRerending:false;
    }

    public static void setRerending(boolean isRerending){
        if(null!=videoInfo){
            videoInfo.isRerending=isRerending;
        }
    }


    public static boolean isSendRerendCommand(){
        return videoInfo!=null?videoInfo.isSendRerendCommand:false;
    }

    public static void setSendRerendCommand(boolean isSendRerendCommand){
        if(null!=videoInfo){
            videoInfo.isSendRerendCommand=isSendRerendCommand;
        }
    }


    public static String getShortId() {
        return videoInfo!=null?videoInfo.shortId:"";

    }

    public static void setShortId(String shortId) {
        if(null!=videoInfo){
            videoInfo.shortId=shortId;
        }

    }

    /**
     * 开始播放的时间点
     */
    public static long playstartTime=0;
    /**
     * Not tied to videoInfo, so this value survives setVideoInfo and changes only through this
     * setter or direct writes to the public field.
     */
    public static long getPlaystartTime() {
        return playstartTime;
    }
    public static void setPlaystartTime(long setPlaystartTime) {
        VideoSetting.playstartTime = setPlaystartTime;
    }

    /**
     * 视频的加载的总时间
     */
    public static long playLoadTime=0;
    public static long getPlayLoadTime() {
        return playLoadTime;
    }
    public static void setPlayLoadTime(long mPlayLoadTime) {
        VideoSetting.playLoadTime = mPlayLoadTime;
    }




}
