// Stand-in for ExoPlayer 2.x's ExoPlayer: a Player that is prepared with a MediaSource and takes
// PlayerMessages.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    PlayerMessage createMessage(PlayerMessage.Target target);
}
