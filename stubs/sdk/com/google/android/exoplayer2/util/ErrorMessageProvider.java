// Stand-in for ExoPlayer 2.x's ErrorMessageProvider: turns a playback error into (code, text) for
// a player view.
package com.google.android.exoplayer2.util;

import android.util.Pair;

public interface ErrorMessageProvider<T extends Throwable> {

    Pair<Integer, String> getErrorMessage(T throwable);
}
