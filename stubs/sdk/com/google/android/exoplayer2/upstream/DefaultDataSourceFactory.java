// Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Hands out a new DefaultDataSource on each call.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, userAgent);
    }
}
