package com.huawei.movieenglishcorner.exoplayer.srt;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;

public class SrtDecoder extends SimpleSubtitleDecoder {

    private final String TAG = getClass().getSimpleName();
    public SrtDecoder() {
        super("SrtDecoder");
    }

    @Override
    protected SrtSubtitle decode(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        // Only the first length bytes are decoded, as UTF-8. Lines split on "\r\n" or on a bare
        // "\n". Any failure yields an empty subtitle
        // instead of an exception.
        try {
            String data = new String(bytes, 0, length, "utf-8");
            String[] s = data.split("\r?\n");
            ArrayList<SrtCue> cues = SrtParserUtil.strParser(s);

            return new SrtSubtitle(cues);
        } catch (Exception e) {
            e.printStackTrace();
            return new SrtSubtitle(Collections.<SrtCue>emptyList());
        }
    }
}
