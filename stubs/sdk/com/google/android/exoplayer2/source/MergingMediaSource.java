// Stand-in for ExoPlayer 2.x's MergingMediaSource: plays its sources side by side (e.g. a video
// and its subtitle file) on one timeline; the first source with a known duration gives it.
package com.google.android.exoplayer2.source;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MergingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = Collections.unmodifiableList(Arrays.asList(mediaSources.clone()));
    }

    public List<MediaSource> getMediaSources() {
        return mediaSources;
    }
}
