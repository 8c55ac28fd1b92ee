// Stand-in for ExoPlayer 2.x's ui DefaultTimeBar: a plain View that draws the played and buffered
// parts of the clip, a scrubber and the marks (the project uses one for the word), and reports
// touch scrubbing to its listeners.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultTimeBar extends View implements TimeBar {

    /**
     * Colors are fixed in this stub, unlike ExoPlayer, whose DefaultTimeBar reads the played,
     * buffered, unplayed and ad marker colors, as well as the bar and scrubber sizes, from the
     * view's XML attributes.
     */
    private static final int PLAYED_COLOR = 0xFFFFFFFF;
    private static final int BUFFERED_COLOR = 0xCCFFFFFF;
    private static final int UNPLAYED_COLOR = 0x33FFFFFF;
    private static final int AD_MARKER_COLOR = 0xB2FFFF00;
    private static final int PLAYED_AD_MARKER_COLOR = 0x33FFFF00;

    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private long duration;
    private long position;
    private long bufferedPosition;
    private long[] adGroupTimesMs = new long[0];
    private boolean[] playedAdGroups = new boolean[0];
    private int adGroupCount;
    private boolean scrubbing;
    private long scrubPosition;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // The view is focusable, but this stub has no key handling, unlike ExoPlayer, where D-pad
        // left and right scrub by a set key time increment.
        setFocusable(true);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration <= 0) {
            stopScrubbing(true);
        }
        invalidate();
    }

    @Override
    public void setAdGroupTimesMs(@Nullable long[] adGroupTimesMs, @Nullable boolean[] playedAdGroups, int adGroupCount) {
        this.adGroupTimesMs = adGroupTimesMs == null ? new long[0] : adGroupTimesMs;
        this.playedAdGroups = playedAdGroups == null ? new boolean[0] : playedAdGroups;
        this.adGroupCount = Math.min(adGroupCount, Math.min(this.adGroupTimesMs.length, this.playedAdGroups.length));
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (scrubbing && !enabled) {
            stopScrubbing(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (26 * density);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec)) : wanted;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 6 * density;
        float right = getWidth() - getPaddingRight() - 6 * density;
        float barHeight = 4 * density;
        float top = (getHeight() - barHeight) / 2;
        float bottom = top + barHeight;
        paint.setColor(UNPLAYED_COLOR);
        canvas.drawRect(left, top, right, bottom, paint);
        if (duration <= 0 || right <= left) {
            return;
        }
        float bufferedX = xOf(bufferedPosition, left, right);
        float playedX = xOf(scrubbing ? scrubPosition : position, left, right);
        paint.setColor(BUFFERED_COLOR);
        canvas.drawRect(playedX, top, Math.max(playedX, bufferedX), bottom, paint);
        paint.setColor(PLAYED_COLOR);
        canvas.drawRect(left, top, playedX, bottom, paint);
        float markerWidth = 4 * density;
        for (int i = 0; i < adGroupCount; i++) {
            float x = xOf(adGroupTimesMs[i], left, right);
            paint.setColor(playedAdGroups[i] ? PLAYED_AD_MARKER_COLOR : AD_MARKER_COLOR);
            canvas.drawRect(x - markerWidth / 2, top, x + markerWidth / 2, bottom, paint);
        }
        paint.setColor(PLAYED_COLOR);
        canvas.drawCircle(playedX, getHeight() / 2f, (scrubbing ? 8 : 6) * density, paint);
    }

    private float xOf(long time, float left, float right) {
        long clamped = Math.max(0, Math.min(time, duration));
        return left + (right - left) * clamped / duration;
    }

    private long positionAt(float x) {
        float left = getPaddingLeft() + 6 * density;
        float right = getWidth() - getPaddingRight() - 6 * density;
        if (right <= left || duration <= 0) {
            return 0;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        return (long) (fraction * duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                scrubPosition = positionAt(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStart(this, scrubPosition);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    scrubPosition = positionAt(event.getX());
                    for (OnScrubListener listener : listeners) {
                        listener.onScrubMove(this, scrubPosition);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrubPosition = positionAt(event.getX());
                    }
                    stopScrubbing(event.getAction() == MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        for (OnScrubListener listener : listeners) {
            listener.onScrubStop(this, scrubPosition, canceled);
        }
        invalidate();
    }
}
