package com.huawei.movieenglishcorner.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.huawei.movieenglishcorner.AppTest;
import com.huawei.movieenglishcorner.http.manager.GetuserinfoManager;
import com.huawei.movieenglishcorner.http.manager.VideoHistoryManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.GetUserInfo;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import org.junit.Before;
import org.junit.Test;

import java.net.URI;

import stubserver.StubServer;

/** The envelope branches every http manager takes that no job reaches: a failure code, a transport error. */
public class HttpManagersTest extends AppTest {

    /** Records what a manager reported. */
    static class Result<T> extends HttpRequestCallback<T> {
        T data;
        String code;
        Throwable error;
        boolean finished;

        @Override
        public void onSuccess(T success) {
            data = success;
        }

        @Override
        public void onFailure(String code, String message, T date) {
            this.code = code;
            data = date;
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

    @Before
    public void signIn() {
        SettingInfo.getInstance().setHwOpenId("open-http-test");
        Result<ResponseBody<GetUserInfo>> user = new Result<>();
        GetuserinfoManager.getuserinformation(user);
        user.await();
        SettingInfo.getInstance().setUserId(user.data.getContent().getUserId());
    }

    @Test
    public void failureCodeAndTransportError() {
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
