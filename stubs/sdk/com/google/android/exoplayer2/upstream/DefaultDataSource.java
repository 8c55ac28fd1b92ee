// Stand-in for ExoPlayer 2.x's DefaultDataSource: http(s) through DefaultHttpDataSource; file
// paths, file://, asset:/// and content:// URIs read locally.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Dispatches each open by URI scheme to an HTTP source or a local stream, then forwards reads and
 * close to it.
 */
public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final String userAgent;
    private DataSource http;
    private InputStream input;
    private Uri uri;

    public DefaultDataSource(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            http = new DefaultHttpDataSource(userAgent);
            return http.open(dataSpec);
        }
        if ("asset".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            input = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        } else if ("content".equalsIgnoreCase(scheme)) {
            input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                throw new IOException("Cannot open " + uri);
            }
        } else {
            input = new FileInputStream(uri.getPath());
        }
        // Local reads report C.LENGTH_UNSET in this stub, whereas ExoPlayer's file, asset and
        // content sources return the byte count when known.
        return C.LENGTH_UNSET;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (http != null) {
            return http.read(buffer, offset, readLength);
        }
        int read = input.read(buffer, offset, readLength);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (http != null) {
            http.close();
            http = null;
        }
        if (input != null) {
            input.close();
            input = null;
        }
    }
}
