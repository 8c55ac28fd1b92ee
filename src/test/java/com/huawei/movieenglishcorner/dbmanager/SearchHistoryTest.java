package com.huawei.movieenglishcorner.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.movieenglishcorner.dbmanager.model.SearchHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J7: the last five searches, newest first; a repeated search moves to the top; clear empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void newestFirstFiveKeptAndCleared() {
        SearchHistoryManager history = SearchHistoryManager.getInstance();
        history.deleteHistoryList();
        for (String word : new String[]{"apple", "banana", "cherry", "date", "elder", "fig"}) {
            history.addHistory(new SearchHistoryEntity(word, "n. " + word));
        }
        history.addHistory(new SearchHistoryEntity("banana", "n. 香蕉"));

        List<String> words = new ArrayList<>();
        for (SearchHistoryEntity entity : history.getHistoryList()) {
            words.add(entity.getWord());
        }
        assertEquals("[banana, fig, elder, date, cherry]", words.toString());
        assertEquals("n. 香蕉", history.getHistoryList().get(0).getExPlain());

        history.deleteHistoryList();
        assertTrue(history.getHistoryList().isEmpty());
    }
}
