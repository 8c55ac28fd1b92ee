// Stand-in for ExoPlayer 2.x's DefaultHttpDataSource: a plain HttpURLConnection GET.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens one GET per open call, rejects non-2xx codes, and wraps other I/O failures by phase, open
 * or read.
 */
public class DefaultHttpDataSource implements HttpDataSource {

    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private DataSpec dataSpec;
    private HttpURLConnection connection;
    private InputStream input;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        try {
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
            connection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            connection.connect();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                closeQuietly();
                throw new InvalidResponseCodeException(code, dataSpec);
            }
            input = connection.getInputStream();
            long length = connection.getContentLengthLong();
            return length >= 0 ? length : C.LENGTH_UNSET;
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            closeQuietly();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        try {
            int read = input.read(buffer, offset, readLength);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return dataSpec == null ? null : dataSpec.uri;
    }

    /**
     * Close swallows stream errors in this stub, while ExoPlayer's version throws an
     * HttpDataSourceException of TYPE_CLOSE.
     */
    @Override
    public void close() {
        closeQuietly();
    }

    private void closeQuietly() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
