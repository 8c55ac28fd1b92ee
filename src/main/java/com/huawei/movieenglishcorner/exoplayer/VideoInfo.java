/*
 * Mutable holder for one video's playback state, with public fields read and written directly.
 * Strings default to empty, numbers to 0 and flags to false, so only the two cue fields start
 * null.
 */
package com.huawei.movieenglishcorner.exoplayer;

import com.huawei.movieenglishcorner.exoplayer.srt.SrtCue;

public class VideoInfo {

    public int isStar=0;

    /**
     * 视频的地址
     */
    public String videoUrl ="";

    /**
     * 视频的标题
     */
    public String videoTitle ="";

    /**
     * 字幕的地址
     */
    public String subtitleUrl ="";

    /**
     * 重点单词
     */
    public String word ="";

    /**
     * 重点单词的开始时间
     */
    public long startTime=0;

    /**
     * 重点单词的结束时间
     */
    public long endTime=0;

    public SrtCue srtCue;

    public SrtCue sentenceCue;

    /**
     * 是否重渲
     */
    public boolean isRerending=false;

    /**
     * 是否发送过重渲命令
     */
    public boolean isSendRerendCommand=false;

    public String shortId ="";


}
