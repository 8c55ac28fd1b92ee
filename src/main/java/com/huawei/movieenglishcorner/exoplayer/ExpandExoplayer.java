package com.huawei.movieenglishcorner.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtDecoder;

import java.util.ArrayList;

/**
 * Written for the missing class: builds the player and its sources. A clip is the video with the
 * SRT of VideoSetting (MIME ExpandTimeTypes.TEXT_SRT, decoded by SrtDecoder), both clipped to the
 * clip bounds VideoSetting holds, so positions and word cues are ms from the clip start while the
 * SRT cues keep their film times (ExoplayerService subtracts the clip start).
 */
public class ExpandExoplayer {

    private final SimpleExoPlayer simpleExoPlayer;
    private final DataSource.Factory dataSourceFactory;

    public ExpandExoplayer(Context context) {
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, new SrtRenderersFactory(context), new DefaultTrackSelector());
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "MovieEnglishCorner"));
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    /**
     * Plays a clip: the video and its subtitle within [VideoSetting start, end], at the stored speed.
     */
    public void prepare(String url) {
        MediaSource source = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        String subtitleUrl = VideoSetting.getSubtitleUrl();
        if (!TextUtils.isEmpty(subtitleUrl)) {
            Format format = Format.createTextSampleFormat(null, ExpandTimeTypes.TEXT_SRT, C.SELECTION_FLAG_DEFAULT, "en");
            MediaSource subtitle = new SingleSampleMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(subtitleUrl), format, C.TIME_UNSET);
            source = new MergingMediaSource(source, subtitle);
        }
        long start = VideoSetting.getStartTime();
        long end = VideoSetting.getEndTime();
        if (end > start) {
            source = new ClippingMediaSource(source, C.msToUs(start), C.msToUs(end));
        }
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(VideoSetting.speedMode));
        play(source);
    }

    /**
     * Plays a daily sentence's audio as it is.
     */
    public void prepareDaily(String url) {
        play(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url)));
    }

    /**
     * Plays one line of a clip: [startTime, endTime] ms of the video.
     */
    public void prepareTaici(String url, long startTime, long endTime) {
        MediaSource source = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        play(new ClippingMediaSource(source, C.msToUs(Math.max(0, startTime)), C.msToUs(endTime)));
    }

    private void play(MediaSource source) {
        simpleExoPlayer.prepare(source);
        simpleExoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        simpleExoPlayer.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        int state = simpleExoPlayer.getPlaybackState();
        return simpleExoPlayer.getPlayWhenReady() && (state == Player.STATE_READY || state == Player.STATE_BUFFERING);
    }

    public void release() {
        simpleExoPlayer.release();
    }

    /**
     * Text renderers that decode "text/srt" with the project's SrtDecoder.
     */
    private static class SrtRenderersFactory extends DefaultRenderersFactory {

        SrtRenderersFactory(Context context) {
            super(context);
        }

        @Override
        protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper,
                                          int extensionRendererMode, ArrayList<Renderer> out) {
            out.add(new TextRenderer(output, outputLooper, new SubtitleDecoderFactory() {
                @Override
                public boolean supportsFormat(Format format) {
                    return ExpandTimeTypes.TEXT_SRT.equals(format.sampleMimeType);
                }

                @Override
                public SubtitleDecoder createDecoder(Format format) {
                    return new SrtDecoder();
                }
            }));
        }
    }
}
