// Stand-in for ExoPlayer 2.x's PlayerMessage: a message to a Target, delivered once on the
// player's looper when playback passes its position (ms from the clip start), or at once when no
// position is set. Seeking over the position does not deliver it; a later pass does. A new
// prepare or stop(true) drops undelivered messages.
package com.google.android.exoplayer2;

public final class PlayerMessage {

    /** The receiver of a message. */
    public interface Target {

        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    /** What sends messages: the player. */
    public interface Sender {

        void sendMessage(PlayerMessage message);

        void cancelMessage(PlayerMessage message);
    }

    private final Sender sender;
    private final Target target;
    private long positionMs = C.TIME_UNSET;
    private boolean sent;
    private boolean canceled;
    private boolean delivered;

    public PlayerMessage(Sender sender, Target target) {
        this.sender = sender;
        this.target = target;
    }

    public PlayerMessage setPosition(long positionMs) {
        checkNotSent();
        this.positionMs = positionMs;
        return this;
    }

    /** Position in ms, or C.TIME_UNSET for "at once". */
    public long getPositionMs() {
        return positionMs;
    }

    public PlayerMessage send() {
        checkNotSent();
        sent = true;
        sender.sendMessage(this);
        return this;
    }

    public synchronized PlayerMessage cancel() {
        if (sent && !canceled && !delivered) {
            canceled = true;
            sender.cancelMessage(this);
        }
        return this;
    }

    /** Delivers the message to its target (called by the player). */
    public void deliver() throws ExoPlaybackException {
        synchronized (this) {
            if (canceled || delivered) {
                return;
            }
            delivered = true;
        }
        target.handleMessage(0, null);
    }

    private void checkNotSent() {
        if (sent) {
            throw new IllegalStateException("message already sent");
        }
    }
}
