// Stand-in for ExoPlayer 2.x's DataSpec: what to read (a Uri).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + "]";
    }
}
