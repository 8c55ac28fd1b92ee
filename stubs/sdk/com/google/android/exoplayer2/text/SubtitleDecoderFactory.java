// Stand-in for ExoPlayer 2.x's SubtitleDecoderFactory: makes the decoder for a subtitle format.
// DEFAULT knows no format here (no built-in decoders are rebuilt), so a project hands in its own.
package com.google.android.exoplayer2.text;

import com.google.android.exoplayer2.Format;

public interface SubtitleDecoderFactory {

    SubtitleDecoderFactory DEFAULT = new SubtitleDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            return false;
        }

        @Override
        public SubtitleDecoder createDecoder(Format format) {
            throw new IllegalArgumentException("No decoder for " + format);
        }
    };

    boolean supportsFormat(Format format);

    SubtitleDecoder createDecoder(Format format);
}
