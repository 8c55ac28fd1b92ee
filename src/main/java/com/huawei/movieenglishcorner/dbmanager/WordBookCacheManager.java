/*
 * Caches translation results per word in a greenDAO table. addWord inserts a word only when no row
 * with the same text exists, so the first stored translation is kept and later ones are dropped.
 * getTranslate then serves lookups from this cache.
 */
package com.huawei.movieenglishcorner.dbmanager;

import com.huawei.movieenglishcorner.dao.WordBookCacheDao;
import com.huawei.movieenglishcorner.dbmanager.model.WordBookCache;

/**
 * 翻译缓存表
 */

public class WordBookCacheManager {
    private static WordBookCacheManager mInstance;
    private static WordBookCacheDao mEntityDao = DBManager.getInstance().getDaoSession().getWordBookCacheDao();

    public static WordBookCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (WordBookCacheManager.class) {
                if (mInstance == null) {
                 mInstance = new WordBookCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 单词是否存在
     */
    public boolean wordIsExist(WordBookCache wordBook) {

        // Looks up the exact word text; the result is true only when some row matches.
        WordBookCache mWordEntity = mEntityDao.queryBuilder().
                where(WordBookCacheDao.Properties.Word.eq(wordBook.getWord())).unique();

        return mWordEntity != null;
    }

    /**
     * 添加单词
     */
    public void addWord(WordBookCache wordBook) {
        // A word that is already cached is left as is, so a newer translation for it is not
        // written.
        if (!wordIsExist(wordBook)) {
            mEntityDao.insertInTx(wordBook);
        }
    }

    /**
     * 获取翻译内容
     */
    public WordBookCache getTranslate(String word) {
        // Returns null when the word has not been cached.
        WordBookCache mWordEntity = mEntityDao.queryBuilder().where(WordBookCacheDao.Properties.Word.eq(word)).unique();

        return mWordEntity;
    }

}
