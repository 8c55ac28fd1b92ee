// Stand-in for ExoPlayer 2.x's PlaybackParameters: the playback speed (pitch is kept, not used).
package com.google.android.exoplayer2;

/**
 * Holds a playback speed and pitch, both required above zero (pitch defaults to 1); equality
 * compares both values.
 */
public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters(float speed, float pitch) {
        if (!(speed > 0) || !(pitch > 0)) {
            throw new IllegalArgumentException("speed and pitch must be > 0");
        }
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackParameters)) {
            return false;
        }
        PlaybackParameters other = (PlaybackParameters) o;
        return speed == other.speed && pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(speed) + Float.floatToIntBits(pitch);
    }
}
