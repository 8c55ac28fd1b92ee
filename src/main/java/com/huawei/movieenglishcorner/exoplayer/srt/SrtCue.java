package com.huawei.movieenglishcorner.exoplayer.srt;

import com.google.android.exoplayer2.text.Cue;

/**
 * Written for the missing class: a subtitle cue with its times. SrtParserUtil builds them in µs on
 * the source film's timeline; the player screens also use it for the word and sentence spans in ms
 * from the clip start.
 */
public class SrtCue extends Cue {

    public long startTime;
    public long endTime;

    public SrtCue(long startTime, long endTime, CharSequence text) {
        super(text);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
