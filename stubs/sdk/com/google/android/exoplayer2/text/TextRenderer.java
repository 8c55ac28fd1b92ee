// Stand-in for ExoPlayer 2.x's TextRenderer: decodes a subtitle source with a decoder from its
// factory and passes the cues to its output (the player calls it on its own looper).
package com.google.android.exoplayer2.text;

import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Renderer;

import java.util.List;

public final class TextRenderer implements Renderer {

    private final TextOutput output;
    private final SubtitleDecoderFactory decoderFactory;

    public TextRenderer(TextOutput output, Looper outputLooper) {
        this(output, outputLooper, SubtitleDecoderFactory.DEFAULT);
    }

    public TextRenderer(TextOutput output, Looper outputLooper, SubtitleDecoderFactory decoderFactory) {
        this.output = output;
        this.decoderFactory = decoderFactory == null ? SubtitleDecoderFactory.DEFAULT : decoderFactory;
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_TEXT;
    }

    public boolean supportsFormat(Format format) {
        return format != null && decoderFactory.supportsFormat(format);
    }

    /** Decodes a whole subtitle file (called by the player on its loading thread). */
    public Subtitle decode(Format format, byte[] data) throws SubtitleDecoderException {
        SubtitleDecoder decoder = decoderFactory.createDecoder(format);
        try {
            return decoder.decodeAll(data);
        } finally {
            decoder.release();
        }
    }

    /** Hands cues to the output (called by the player on the output looper). */
    public void output(List<Cue> cues) {
        if (output != null) {
            output.onCues(cues);
        }
    }
}
