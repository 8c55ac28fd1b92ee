package com.huawei.movieenglishcorner.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.huawei.movieenglishcorner.AppTest;
import com.huawei.movieenglishcorner.http.manager.VideoHistoryManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.Pagination;

import org.junit.Test;

import java.net.URI;

import stubserver.StubServer;

/** The envelope branches every http manager takes that no job reaches: a failure code, a transport error. */
public class HttpManagersTest extends AppTest {

    /** Records what a manager reported. */
    static class Result<T> extends HttpRequestCallback<T> {
        String code;
        Throwable error;
        boolean finished;

        @Override
        public void onSuccess(T success) {
        }

        @Override
        public void onFailure(String code, String message, T date) {
            this.code = code;
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        Result<T> await() {
            waitUntil(() -> finished);
            return this;
        }
    }

    @Test
    public void failureCodeAndTransportError() {
        signIn(null);
        Result<Object> missing = new Result<>();
        WordManager.deleteWordByName("no-such-word", missing);
        assertEquals("404", missing.await().code);
        assertNull(missing.error);

        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            Result<Pagination<History>> down = new Result<>();
            VideoHistoryManager.getvideohis(1, down);
            assertNotNull(down.await().error);
            assertNull(down.code);
        } finally {
            server = StubServer.start(port);
        }
    }
}
