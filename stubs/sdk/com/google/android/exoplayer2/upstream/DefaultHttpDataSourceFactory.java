// Stand-in for ExoPlayer 2.x's DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
