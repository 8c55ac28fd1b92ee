package com.huawei.movieenglishcorner.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;
import com.huawei.movieenglishcorner.services.LocalWordLibsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J1/J7: LocalWordLibsService imports assets/dictionary.txt; DbLocalWordManager then finds a word
 * and the words starting with a prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryImportTest {

    @Test
    public void importThenLookUpAndSuggest() throws Exception {
        LocalWordLibsService service = Robolectric.buildService(LocalWordLibsService.class).create().get();
        service.onStartCommand(null, 0, 1);
        long deadline = System.currentTimeMillis() + 20000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue("import finished", shadowOf(service).isStoppedBySelf());

        WordEntity hello = DbLocalWordManager.getInstance().getTranslate("hello");
        assertNotNull(hello);
        assertTrue(hello.getExPlain().contains("你好"));
        assertEquals("həˈloʊ", hello.getUsphonetic());
        assertTrue(hello.getSource().contains("Hello"));

        List<WordEntity> suggestions = DbLocalWordManager.getInstance().getWordEntityList("fri");
        assertEquals(1, suggestions.size());
        assertEquals("friend", suggestions.get(0).getWord());
        assertEquals(8, DbLocalWordManager.getInstance().getWordEntityList("s").size());
    }
}
