// Stand-in for ExoPlayer 2.x's TextOutput: receives the cues shown at the current position (an
// empty list when none is).
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {

    void onCues(List<Cue> cues);
}
