// Stand-in for ExoPlayer 2.x's text Cue: a piece of subtitle text (the project subclasses it as
// SrtCue, which carries the times).
package com.google.android.exoplayer2.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
