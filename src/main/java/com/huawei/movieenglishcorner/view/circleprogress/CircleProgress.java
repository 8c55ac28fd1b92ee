/*
 * Draws a grey full ring, a blue arc from the top going clockwise that covers shownValue /
 * maxValue of the circle, and a hint text centred in the middle. setValue animates shownValue from
 * the value on screen to the target over animTime, redrawing on each frame, while reset drops it
 * straight to zero. While maxValue is 0 or less only the grey ring and the text are drawn.
 */
package com.huawei.movieenglishcorner.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills to value/maxValue, with a hint text in its middle (the practice counts, the
 * splash countdown).
 */
public class CircleProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String hint = "";
    private float maxValue;
    /**
     * The value currently drawn, moved by the animator; the target given to setValue is not kept
     * separately.
     */
    private float shownValue;
    private long animTime = 500;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xFF5FACFC);
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        invalidate();
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** Moves the ring from the value shown to the new one over the animation time. */
    public void setValue(float value) {
        // Cancelling first makes a new target start from whatever is on screen, e.g. with 5 shown,
        // setValue(2) animates from 5 down to 2.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownValue, value);
        animator.setDuration(animTime);
        animator.addUpdateListener(a -> {
            shownValue = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        shownValue = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so shrinking the square by one stroke width
        // keeps the whole ring inside the view; in a view that is not square the ring sits in a
        // centred square.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        ringPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (maxValue > 0) {
            ringPaint.setColor(0xFF5FACFC);
            // The sweep starts at -90 degrees, the top, and is capped at a full circle, e.g. 3 of
            // 4 sweeps 270 degrees while 5 of 4 still sweeps 360.
            canvas.drawArc(oval, -90, 360 * Math.min(shownValue / maxValue, 1f), false, ringPaint);
        }
        // Shifting the baseline by half of descent plus ascent centres the text vertically on the
        // middle of the view.
        canvas.drawText(hint, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
