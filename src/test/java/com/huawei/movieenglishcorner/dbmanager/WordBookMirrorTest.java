package com.huawei.movieenglishcorner.dbmanager;

import static org.junit.Assert.assertEquals;

import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J18: the local word-book mirror keeps the signed-in user's words in pages of 15, newest first,
 * and splits them by mastered status after edits.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookMirrorTest {

    @Test
    public void addEditAndStatusPages() {
        SettingInfo.getInstance().setHwOpenId("open-1");
        SettingInfo.getInstance().setUserId("user-1");
        DbWordManager book = DbWordManager.getInstance();
        book.deleteAllWord();
        book.setSyn(true);
        for (int i = 1; i <= 20; i++) {
            book.addword(new Word(i, "word" + i, "译" + i, 0, String.format("2026-01-01 10:00:%02d", i), "user-1", 0));
        }
        book.addword(new Word(99, "other", "别人的", 0, "2026-02-01 10:00:00", "user-2", 0));

        List<Word> page1 = book.getAllWords(1);
        assertEquals(15, page1.size());
        assertEquals("word20", page1.get(0).getWordName());
        assertEquals(5, book.getAllWords(2).size());
        assertEquals(20, book.getCountNumByUserId());

        book.editWordById(5, DbWordManager.IS_MASTERED, "2026-01-02 09:00:00");
        book.editWordByName("word3", DbWordManager.IS_MASTERED, "2026-01-02 09:30:00");
        List<Word> mastered = book.getStatusWords(1, DbWordManager.IS_MASTERED);
        assertEquals(2, mastered.size());
        assertEquals("word3", mastered.get(0).getWordName());
        assertEquals("word5", mastered.get(1).getWordName());
        assertEquals(15, book.getStatusWords(1, DbWordManager.NOT_MASTERED).size());
        assertEquals(3, book.getStatusWords(2, DbWordManager.NOT_MASTERED).size());

        book.setSyn(false);
        book.addword(new Word(21, "word21", "译21", 0, "2026-01-03 00:00:00", "user-1", 0));
        assertEquals(1, book.getWordByName("word21").getNoCacheData());
    }
}
