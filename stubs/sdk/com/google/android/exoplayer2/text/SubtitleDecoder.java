// Stand-in for ExoPlayer 2.x's SubtitleDecoder: turns a subtitle file's bytes into a Subtitle.
// The stand-in player decodes a whole file at once (see SimpleSubtitleDecoder).
package com.google.android.exoplayer2.text;

public interface SubtitleDecoder {

    String getName();

    Subtitle decodeAll(byte[] data) throws SubtitleDecoderException;

    void release();
}
