// Stand-in for ExoPlayer 2.x's HttpDataSource and its exceptions (an HTTP load failure is an
// HttpDataSourceException; a non-2xx answer an InvalidResponseCodeException).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * Declares the HTTP source exceptions, each tagged with its phase; InvalidResponseCodeException
 * also keeps the rejected code.
 */
public interface HttpDataSource extends DataSource {

    class HttpDataSourceException extends IOException {

        public static final int TYPE_OPEN = 1;
        public static final int TYPE_READ = 2;
        public static final int TYPE_CLOSE = 3;

        public final int type;
        public final DataSpec dataSpec;

        public HttpDataSourceException(String message, DataSpec dataSpec, int type) {
            super(message);
            this.dataSpec = dataSpec;
            this.type = type;
        }

        public HttpDataSourceException(IOException cause, DataSpec dataSpec, int type) {
            super(cause);
            this.dataSpec = dataSpec;
            this.type = type;
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {

        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, DataSpec dataSpec) {
            super("Response code: " + responseCode, dataSpec, TYPE_OPEN);
            this.responseCode = responseCode;
        }
    }
}
