// Stand-in for ExoPlayer 2.x's SimpleExoPlayer: a clock-driven player; no video or audio is
// decoded. How it plays:
// - prepare(source): STATE_BUFFERING and loading; on a background thread every media file of the
//   source tree is opened once (a failure is a source error: onPlayerError, then STATE_IDLE) and
//   every subtitle file (SingleSampleMediaSource) is read whole and decoded by the TextRenderer
//   whose decoder factory supports its Format (no renderer: the track is ignored). Then, on the
//   player's looper: onTimelineChanged, onLoadingChanged(false), STATE_READY.
// - The clip is [0, duration] in ms: a ClippingMediaSource's end bounds it (media time = clip
//   start + position); without any known bound the system property "exoplayer.stub.durationMs"
//   (default 10000) gives it.
// - While READY and playWhenReady the position advances with SystemClock.uptimeMillis() times
//   the PlaybackParameters speed, in 20 ms ticks on the looper. Each tick delivers the
//   PlayerMessages whose position it passed, then hands the subtitle cues active at the position
//   to the TextOutputs when they changed; at the duration: STATE_ENDED (position == duration).
// - seekTo: onPositionDiscontinuity at once; then, posted: (STATE_READY if it was ENDED),
//   onSeekProcessed, cues of the new position.
// Under Robolectric the position advances only while the looper's clock is advanced
// (e.g. ShadowLooper.idleFor).
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer, Player.TextComponent, PlayerMessage.Sender {

    /** System property: clip duration in ms when the source gives no bound. */
    public static final String DEFAULT_DURATION_PROPERTY = "exoplayer.stub.durationMs";
    private static final long DEFAULT_DURATION_MS = 10000;
    private static final long TICK_MS = 20;

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<TextOutput> textOutputs = new CopyOnWriteArraySet<>();
    private final List<TextRenderer> textRenderers = new ArrayList<>();
    private final List<PlayerMessage> pendingMessages = new ArrayList<>();
    private final List<LoadedText> texts = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private boolean released;
    private boolean bufferingForSeek;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private ExoPlaybackException playbackError;
    private Timeline timeline = Timeline.EMPTY;
    private long durationMs = C.TIME_UNSET;
    /** Position at clockBaseUptime while running, else the position. */
    private long positionMs;
    private long clockBaseUptime;
    private boolean running;
    private long lastTickPositionMs;
    private int loadGeneration;
    private int seekGeneration;

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        TextOutput fanOut = new TextOutput() {
            @Override
            public void onCues(List<Cue> cues) {
                for (TextOutput output : textOutputs) {
                    output.onCues(cues);
                }
            }
        };
        for (Renderer renderer : renderersFactory.createRenderers(handler, fanOut)) {
            if (renderer instanceof TextRenderer) {
                textRenderers.add((TextRenderer) renderer);
            }
        }
    }

    // ---- listeners and text

    @Override
    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    @Override
    public TextComponent getTextComponent() {
        return this;
    }

    @Override
    public void addTextOutput(TextOutput listener) {
        if (listener != null) {
            textOutputs.add(listener);
        }
    }

    @Override
    public void removeTextOutput(TextOutput listener) {
        textOutputs.remove(listener);
    }

    // ---- preparing

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        final int generation = ++loadGeneration;
        pauseClock();
        bufferingForSeek = false;
        if (resetPosition) {
            positionMs = 0;
        }
        if (resetState) {
            clearMessages();
            durationMs = C.TIME_UNSET;
            setTimeline(Timeline.EMPTY, Player.TIMELINE_CHANGE_REASON_RESET);
        }
        clearTexts();
        playbackError = null;
        setState(STATE_BUFFERING);
        setLoading(true);
        // Loading runs on a fresh daemon thread for each prepare, not on ExoPlayer's internal
        // playback thread; a superseded load still runs to its end, and its result is dropped on
        // the looper by the generation check.
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                load(generation, mediaSource);
            }
        }, "SimpleExoPlayer-loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void load(final int generation, MediaSource mediaSource) {
        ExoPlaybackException error = null;
        final List<LoadedText> loaded = new ArrayList<>();
        long resolvedUs = C.TIME_UNSET;
        try {
            List<Leaf> leaves = new ArrayList<>();
            resolvedUs = resolve(mediaSource, 0, leaves);
            for (Leaf leaf : leaves) {
                if (leaf.source instanceof ExtractorMediaSource) {
                    ExtractorMediaSource media = (ExtractorMediaSource) leaf.source;
                    // An ExtractorMediaSource is only opened and closed, never parsed, so any
                    // readable file prepares; ExoPlayer would fail on a file that no extractor
                    // recognises.
                    DataSource dataSource = media.getDataSourceFactory().createDataSource();
                    try {
                        dataSource.open(new DataSpec(media.getUri()));
                    } finally {
                        dataSource.close();
                    }
                } else {
                    SingleSampleMediaSource sample = (SingleSampleMediaSource) leaf.source;
                    for (int i = 0; i < textRenderers.size(); i++) {
                        TextRenderer renderer = textRenderers.get(i);
                        if (renderer.supportsFormat(sample.getFormat())) {
                            byte[] data = readAll(sample.getDataSourceFactory().createDataSource(), sample.getUri());
                            // Subtitles are decoded whole during preparation, so a decoding
                            // failure fails prepare as a source error, whereas ExoPlayer decodes
                            // them during playback and reports a renderer error.
                            Subtitle subtitle = renderer.decode(sample.getFormat(), data);
                            loaded.add(new LoadedText(renderer, subtitle, leaf.offsetUs));
                            break;
                        }
                    }
                }
            }
        } catch (IOException | SubtitleDecoderException | RuntimeException e) {
            error = new ExoPlaybackException(e);
        }
        final ExoPlaybackException failure = error;
        final long durationUs = resolvedUs;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || generation != loadGeneration) {
                    return;
                }
                if (failure != null) {
                    handleError(failure);
                } else {
                    onPrepared(durationUs, loaded);
                }
            }
        });
    }

    private void onPrepared(long durationUs, List<LoadedText> loaded) {
        durationMs = durationUs == C.TIME_UNSET
                ? Long.getLong(DEFAULT_DURATION_PROPERTY, DEFAULT_DURATION_MS) : durationUs / 1000;
        texts.addAll(loaded);
        positionMs = Math.max(0, Math.min(positionMs, durationMs));
        lastTickPositionMs = positionMs;
        setTimeline(new ClipTimeline(), Player.TIMELINE_CHANGE_REASON_PREPARED);
        setLoading(false);
        setState(positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        updateCues();
        maybeStartClock();
    }

    /** Adds the leaves of a source tree with their media-time offsets; returns its duration (µs). */
    private static long resolve(MediaSource source, long offsetUs, List<Leaf> leaves) {
        if (source instanceof ClippingMediaSource) {
            ClippingMediaSource clipping = (ClippingMediaSource) source;
            long startUs = clipping.getStartUs();
            long childUs = resolve(clipping.getMediaSource(), offsetUs + startUs, leaves);
            long endUs = clipping.getEndUs();
            if (endUs == C.TIME_END_OF_SOURCE || endUs == C.TIME_UNSET) {
                endUs = childUs;
            } else if (childUs != C.TIME_UNSET) {
                endUs = Math.min(endUs, childUs);
            }
            return endUs == C.TIME_UNSET ? C.TIME_UNSET : Math.max(0, endUs - startUs);
        } else if (source instanceof MergingMediaSource) {
            long durationUs = C.TIME_UNSET;
            for (MediaSource child : ((MergingMediaSource) source).getMediaSources()) {
                long childUs = resolve(child, offsetUs, leaves);
                if (durationUs == C.TIME_UNSET) {
                    durationUs = childUs;
                }
            }
            return durationUs;
        } else if (source instanceof ExtractorMediaSource) {
            leaves.add(new Leaf(source, offsetUs));
            return C.TIME_UNSET;
        } else if (source instanceof SingleSampleMediaSource) {
            leaves.add(new Leaf(source, offsetUs));
            return ((SingleSampleMediaSource) source).getDurationUs();
        }
        // Any other kind of source, such as a ConcatenatingMediaSource, ends preparation with a
        // player error here, because load catches this RuntimeException, while ExoPlayer plays it.
        throw new IllegalArgumentException("Unsupported media source: " + source);
    }

    private static byte[] readAll(DataSource dataSource, Uri uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(uri));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        return out.toByteArray();
    }

    private void handleError(ExoPlaybackException error) {
        loadGeneration++;
        pauseClock();
        bufferingForSeek = false;
        playbackError = error;
        setLoading(false);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    // ---- control

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        if (!playWhenReady) {
            pauseClock();
        }
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        maybeStartClock();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        lastTickPositionMs = target;
        final int generation = ++seekGeneration;
        if (running) {
            clockBaseUptime = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (state == STATE_ENDED && target < durationMs) {
            bufferingForSeek = true;
            setState(STATE_BUFFERING);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (bufferingForSeek && generation == seekGeneration) {
                    bufferingForSeek = false;
                    if (state == STATE_BUFFERING) {
                        setState(STATE_READY);
                    }
                    maybeStartClock();
                }
                for (EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
                updateCues();
                if (state == STATE_READY && !running && durationMs != C.TIME_UNSET
                        && SimpleExoPlayer.this.positionMs >= durationMs) {
                    setState(STATE_ENDED);
                }
            }
        });
    }

    /**
     * Listeners hear of the new parameters inside this call, while ExoPlayer reports the change
     * later from its playback thread; only speed affects the position here, and rebasing the clock
     * keeps the time already played at the old speed.
     */
    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        PlaybackParameters parameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        if (running) {
            positionMs = getCurrentPosition();
            clockBaseUptime = SystemClock.uptimeMillis();
        }
        this.playbackParameters = parameters;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        loadGeneration++;
        pauseClock();
        bufferingForSeek = false;
        playbackError = null;
        setLoading(false);
        if (reset) {
            positionMs = 0;
            clearMessages();
            durationMs = C.TIME_UNSET;
            setTimeline(Timeline.EMPTY, Player.TIMELINE_CHANGE_REASON_RESET);
        }
        clearTexts();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        released = true;
        loadGeneration++;
        running = false;
        handler.removeCallbacksAndMessages(null);
        clearMessages();
        texts.clear();
        listeners.clear();
        textOutputs.clear();
    }

    // ---- messages

    @Override
    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return new PlayerMessage(this, target);
    }

    @Override
    public void sendMessage(final PlayerMessage message) {
        if (released) {
            return;
        }
        if (message.getPositionMs() == C.TIME_UNSET) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
        } else {
            synchronized (pendingMessages) {
                pendingMessages.add(message);
            }
        }
    }

    @Override
    public void cancelMessage(PlayerMessage message) {
        synchronized (pendingMessages) {
            pendingMessages.remove(message);
        }
    }

    private void clearMessages() {
        List<PlayerMessage> dropped;
        synchronized (pendingMessages) {
            dropped = new ArrayList<>(pendingMessages);
            pendingMessages.clear();
        }
        for (PlayerMessage message : dropped) {
            message.cancel();
        }
    }

    /**
     * Targets run on the player's looper, not on ExoPlayer's default playback thread; an exception
     * thrown by a target stops playback with onPlayerError and STATE_IDLE.
     */
    private boolean deliver(PlayerMessage message) {
        if (released) {
            return false;
        }
        try {
            message.deliver();
            return true;
        } catch (ExoPlaybackException e) {
            handleError(e);
            return false;
        }
    }

    // ---- clock

    private void maybeStartClock() {
        if (!running && !released && playWhenReady && state == STATE_READY) {
            running = true;
            clockBaseUptime = SystemClock.uptimeMillis();
            lastTickPositionMs = positionMs;
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void pauseClock() {
        if (running) {
            positionMs = getCurrentPosition();
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    private void onTick() {
        if (!running || released) {
            return;
        }
        long newPosition = getCurrentPosition();
        long oldPosition = lastTickPositionMs;
        lastTickPositionMs = newPosition;
        int seeks = seekGeneration;
        int loads = loadGeneration;
        List<PlayerMessage> due = new ArrayList<>();
        synchronized (pendingMessages) {
            for (PlayerMessage message : pendingMessages) {
                if (message.getPositionMs() > oldPosition && message.getPositionMs() <= newPosition) {
                    due.add(message);
                }
            }
            pendingMessages.removeAll(due);
        }
        Collections.sort(due, new Comparator<PlayerMessage>() {
            @Override
            public int compare(PlayerMessage a, PlayerMessage b) {
                return Long.compare(a.getPositionMs(), b.getPositionMs());
            }
        });
        for (PlayerMessage message : due) {
            if (!deliver(message) || seeks != seekGeneration || loads != loadGeneration || !running) {
                return;
            }
        }
        updateCues();
        if (seeks != seekGeneration || loads != loadGeneration || !running) {
            return;
        }
        if (newPosition >= durationMs) {
            positionMs = durationMs;
            running = false;
            setState(STATE_ENDED);
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    // ---- state

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, newState);
            }
        }
    }

    private void setLoading(boolean isLoading) {
        if (loading != isLoading) {
            loading = isLoading;
            for (EventListener listener : listeners) {
                listener.onLoadingChanged(isLoading);
            }
        }
    }

    private void setTimeline(Timeline newTimeline, int reason) {
        boolean changed = timeline != newTimeline && !(timeline.isEmpty() && newTimeline.isEmpty());
        timeline = newTimeline;
        if (changed) {
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(newTimeline, null, reason);
            }
        }
    }

    private void updateCues() {
        long mediaPositionUs = getCurrentPosition() * 1000;
        for (LoadedText text : new ArrayList<>(texts)) {
            List<Cue> cues = text.subtitle.getCues(mediaPositionUs + text.offsetUs);
            if (cues == null) {
                cues = Collections.emptyList();
            }
            if (!cues.equals(text.lastCues)) {
                text.lastCues = new ArrayList<>(cues);
                text.renderer.output(Collections.unmodifiableList(new ArrayList<>(cues)));
            }
        }
    }

    private void clearTexts() {
        List<LoadedText> old = new ArrayList<>(texts);
        texts.clear();
        for (LoadedText text : old) {
            if (!text.lastCues.isEmpty()) {
                text.renderer.output(Collections.<Cue>emptyList());
            }
        }
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Nullable
    @Override
    public ExoPlaybackException getPlaybackError() {
        return playbackError;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /**
     * The position comes from the uptime clock and the speed alone, not from rendered media as in
     * ExoPlayer, and is capped at the duration; e.g. base 1000 ms with 500 ms elapsed at speed 2
     * gives 1000 + 500 * 2 = 2000 ms.
     */
    @Override
    public long getCurrentPosition() {
        if (!running) {
            return positionMs;
        }
        long elapsed = SystemClock.uptimeMillis() - clockBaseUptime;
        long position = positionMs + (long) (elapsed * playbackParameters.speed);
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    /**
     * Once the player is prepared, the whole clip counts as buffered, since nothing is loaded
     * during playback; ExoPlayer reports how far media has actually been loaded.
     */
    @Override
    public long getBufferedPosition() {
        return durationMs != C.TIME_UNSET && state != STATE_IDLE ? durationMs : getCurrentPosition();
    }

    private static final class Leaf {
        final MediaSource source;
        final long offsetUs;

        Leaf(MediaSource source, long offsetUs) {
            this.source = source;
            this.offsetUs = offsetUs;
        }
    }

    private static final class LoadedText {
        final TextRenderer renderer;
        final Subtitle subtitle;
        final long offsetUs;
        List<Cue> lastCues = Collections.emptyList();

        LoadedText(TextRenderer renderer, Subtitle subtitle, long offsetUs) {
            this.renderer = renderer;
            this.subtitle = subtitle;
            this.offsetUs = offsetUs;
        }
    }

    private static final class ClipTimeline extends Timeline {

        @Override
        public int getWindowCount() {
            return 1;
        }
    }
}
