// Stand-in for ExoPlayer 2.x's SimpleSubtitleDecoder: a decoder whose subclass implements
// decode(bytes, length, reset); the stand-in player hands it the whole subtitle file once.
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder implements SubtitleDecoder {

    private final String name;

    protected SimpleSubtitleDecoder(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Subtitle decodeAll(byte[] data) throws SubtitleDecoderException {
        return decode(data, data.length, true);
    }

    @Override
    public void release() {
    }

    protected abstract Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException;
}
