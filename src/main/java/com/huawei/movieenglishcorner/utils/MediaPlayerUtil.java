package com.huawei.movieenglishcorner.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.Api;

/**
 * 播放单词、句子的音频
 * New file (stands in for the missing MediaPlayerUtil): plays one audio URL (absolute, or relative to
 * the server) at a time with an android.media.MediaPlayer; pause, stop and release follow the host's life cycle.
 */
public class MediaPlayerUtil {
    private MediaPlayer mediaPlayer;

    public void player(String url) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url.contains("://") || url.startsWith("/") ? url : Api.HTTP_ADDRESS + url);   // a relative URL is the server's
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or an unplayable source leaves the word silent.
            LogUtil.e("player " + url + ": " + e.getMessage());
        }
    }

    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onStop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil.e("onStop " + e.getMessage());
            }
        }
    }

    public void onRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
