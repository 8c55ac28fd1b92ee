/*
 * Plays short audio clips from assets through one SoundPool that allows a single stream, so a new
 * clip stops the one already playing. Loaded sample ids are cached by file name. The first play of
 * an uncached file only starts an asynchronous load and marks it pending; the load-complete
 * listener plays it once loading succeeds. stop cancels both the current stream and any pending
 * play.
 */
package com.huawei.movieenglishcorner.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * @ClassName: SoundPoolUtils (播放assets下的音频)
 */
public class SoundPoolUtils {

    private SoundPool soundPool;
    private Context context;
    /**
     * Maps asset file names to SoundPool sample ids, so each file is loaded at most once.
     */
    private HashMap<String, Integer> loadResult = new HashMap<String, Integer>();
    private int playingId = 0;
    /**
     * Sample id to play as soon as its load completes; 0 means nothing is pending. Only one
     * request is tracked, so a newer uncached request replaces an older one.
     */
    private int pendingPlayId = 0;
    public SoundPoolUtils(Context context) {
        this.context = context;
        // 生成
        this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 is a successful load. Checking the id means that loads started by
                // prestrainAssets, or ones replaced by a later request, do not play.
                if (status == 0 && sampleId == pendingPlayId) {
                    pendingPlayId = 0;
                    play(sampleId);
                }
            }
        });
    }

    /**
     * 加载音频
     *
     * @param fileNames
     * @Title: prestrainAssets
     */
    public void prestrainAssets(String... fileNames) {
        // Loads each name not yet in the cache without playing it. A file that fails to open is
        // skipped and the others are still loaded.
        for (int i = 0; i < fileNames.length; i++) {
            if (loadResult.get(fileNames[i]) == null) {
                try {
                    AssetFileDescriptor afd = context.getAssets().openFd(fileNames[i]);
                    int id = soundPool.load(afd, 1);
                    afd.close();
                    loadResult.put(fileNames[i], id);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 播放音频
     */
    public int playAssets(String fileName) {
        // Returns the sample id, or -1 if the asset could not be opened. For an uncached file,
        // playback happens later, when the load completes.
        int id = -1;
        Integer idInteger = loadResult.get(fileName);
        if (idInteger == null) {
            try {
                AssetFileDescriptor afd = context.getAssets().openFd(fileName);
                id = soundPool.load(afd, 1);
                afd.close();
                loadResult.put(fileName, id);
                pendingPlayId = id;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            id = idInteger.intValue();
            play(id);
        }

        return id;
    }

    /**
     * 音频播放
     *
     * @param id
     */
    private void play(int id) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 当前音量
        float volumnCurrent = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 音量比率
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        // Stops the previous stream first, so clips never overlap even if a stream slot were free.
        soundPool.stop(playingId);
        playingId = soundPool.play(id, volumnRatio, volumnRatio, 5, 0, 1);
    }


    public SoundPool getSoundPool() {
        return soundPool;
    }


    /**
     * 停止播放
     *
     * @Title: stop
     */
    public void stop() {
        // Clearing the pending id stops a load that finishes after this call from starting
        // playback.
        pendingPlayId = 0;
        soundPool.stop(playingId);
    }

    /**
     * 功能：释放音频资源
     */
    public void release() {
        // After release the pool can no longer load or play, so this instance must not be used
        // again.
        soundPool.release();
    }
}
