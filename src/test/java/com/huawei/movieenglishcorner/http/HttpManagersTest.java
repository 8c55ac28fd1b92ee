package com.huawei.movieenglishcorner.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.movieenglishcorner.AppTest;
import com.huawei.movieenglishcorner.dbmanager.DbWordManager;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.manager.CollectionManager;
import com.huawei.movieenglishcorner.http.manager.GetuserinfoManager;
import com.huawei.movieenglishcorner.http.manager.VersionManager;
import com.huawei.movieenglishcorner.http.manager.VideoClassificationManager;
import com.huawei.movieenglishcorner.http.manager.VideoDetailManager;
import com.huawei.movieenglishcorner.http.manager.VideoHistoryManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.Collection;
import com.huawei.movieenglishcorner.http.model.FileDownloadInfo;
import com.huawei.movieenglishcorner.http.model.GetUserInfo;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.ShortFilm;
import com.huawei.movieenglishcorner.http.model.VideoClassification;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The http managers against stubs/server: word book (J8, J11, J18), clip detail with star and watch
 * records, collection and history paging and delete (J9, J19, J20), the version check and APK
 * download (J2), long-video categories (J29), and the envelope branches every manager takes.
 */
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
    public void wordBookAddFindMasterDelete() {
        Result<Word> add = new Result<>();
        WordManager.addWord("apple", "苹果", 0, "测试", add);
        long id = add.await().data.getId();
        assertEquals("apple", add.data.getWordName());
        assertNotNull("mirrored locally", DbWordManager.getInstance().getWordByName("apple"));

        Result<Word> mine = new Result<>();
        WordManager.isMyWord("apple", mine);
        assertEquals(id, mine.await().data.getId());

        Result<Object> edit = new Result<>();
        WordManager.editWord((int) id, 1, edit);
        assertNull(edit.await().code);
        Result<List<Word>> mastered = new Result<>();
        WordManager.getStatusWords(1, 1, mastered);
        assertTrue(names(mastered.await().data).contains("apple"));
        Result<List<Word>> all = new Result<>();
        WordManager.getAllWords(1, all);
        assertTrue(names(all.await().data).contains("apple"));

        Result<Object> delete = new Result<>();
        WordManager.deleteWordByName("apple", delete);
        assertNull(delete.await().code);
        assertNull(DbWordManager.getInstance().getWordByName("apple"));
        Result<Word> gone = new Result<>();
        WordManager.isMyWord("apple", gone);
        assertEquals("404", gone.await().code);
    }

    @Test
    public void clipDetailStarAndWatchRecords() {
        Result<ResponseBody<ShortFilm>> detail = new Result<>();
        VideoDetailManager.getShortFilmDetail("101", "", detail);
        assertEquals("101", detail.await().data.getContent().getShortVideoInfo().getShort_id());

        History clip = new History();
        clip.setLongorshort(0);
        clip.setShort_id("101");
        clip.setVideo_id("101");
        clip.setWord_name("");
        Result<ResponseBody<String>> star = new Result<>();
        VideoDetailManager.addstarrecord(clip, star);
        int starId = Integer.parseInt(star.await().data.getContent());
        Result<Pagination<Collection>> stars = new Result<>();
        CollectionManager.getcollectionhis(1, stars);
        assertEquals(starId, stars.await().data.getResult().get(0).getStar_id());
        Result<ResponseBody<Object>> unstar = new Result<>();
        CollectionManager.delCol(new StringBuilder("_" + starId), unstar);
        assertNull(unstar.await().error);
        assertTrue(unstar.data.isSuccess());

        Result<ResponseBody<String>> watch = new Result<>();
        VideoDetailManager.addwatchrecord(clip, watch);
        assertTrue(watch.await().data.isSuccess());
        Result<Pagination<History>> history = new Result<>();
        VideoHistoryManager.getvideohis(1, history);
        History record = history.await().data.getResult().get(0);
        assertEquals("101", record.getShort_id());
        Result<ResponseBody<Object>> delete = new Result<>();
        VideoHistoryManager.delHis(new StringBuilder("_" + record.getWatch_id()), delete);
        assertTrue(delete.await().data.isSuccess());
        Result<Pagination<History>> empty = new Result<>();
        VideoHistoryManager.getvideohis(1, empty);
        assertTrue(empty.await().data.getResult().isEmpty());
    }

    @Test
    public void versionCheckReportsUpdateAndDownloads() throws Exception {
        Result<NewApkInfo> check = new Result<>();
        VersionManager.checkAppVersion(check);
        assertEquals("1", check.await().code);
        NewApkInfo info = check.data;
        assertEquals("2.0.0", info.getVersionName());

        File dir = Files.createTempDirectory("apk").toFile();
        final File[] done = new File[1];
        final List<Integer> progress = new ArrayList<>();
        VersionManager.downloadApk(new FileDownloadInfo("update.apk", dir.getPath(), Api.HTTP_ADDRESS + info.getDownloadLocation(),
                Long.valueOf(info.getFileSize())), new FileDownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File downloadFile) {
                done[0] = downloadFile;
            }

            @Override
            public void onFailure() {
                done[0] = new File("failed");
            }

            @Override
            public void onProgress(int value) {
                progress.add(value);
            }
        });
        waitUntil(() -> done[0] != null);
        assertEquals(new File(dir, "update.apk"), done[0]);
        assertEquals(Long.parseLong(info.getFileSize()), done[0].length());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void longVideoCategoriesParsed() {
        Result<ArrayList<VideoClassification>> categories = new Result<>();
        VideoClassificationManager.videoclassification("699747330", categories);
        VideoClassification first = categories.await().data.get(0);
        assertEquals(11, first.getCateId());
        assertEquals("动画", first.getCateName());
        Result<ArrayList<VideoClassification>> other = new Result<>();
        VideoClassificationManager.videoclassification("1", other); // genres answer by the asked parent id
        assertTrue(other.await().data.isEmpty());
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

    private static List<String> names(List<Word> words) {
        List<String> names = new ArrayList<>();
        for (Word word : words) {
            names.add(word.getWordName());
        }
        return names;
    }
}
