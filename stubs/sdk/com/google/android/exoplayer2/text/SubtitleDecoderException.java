// Stand-in for ExoPlayer 2.x's SubtitleDecoderException: subtitle data that could not be decoded.
package com.google.android.exoplayer2.text;

public class SubtitleDecoderException extends Exception {

    public SubtitleDecoderException(String message) {
        super(message);
    }

    public SubtitleDecoderException(Exception cause) {
        super(cause);
    }

    public SubtitleDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
