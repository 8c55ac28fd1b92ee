/*
 * Keeps a local greenDAO word table that maps an English word to its explanation, and answers
 * exact and prefix lookups against it. A single shared DAO is fetched once when the class loads,
 * so the database session from DBManager must be ready before any method here is first used.
 * Callers usually check wordLibraryHasImported, then bulk-load with importWordList, or merge
 * single entries through importWord; lookups go through getTranslate for exact matches and
 * getWordEntityList for autocomplete-style prefix matches.
 */
package com.huawei.movieenglishcorner.dbmanager;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.dao.WordEntityDao;
import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;

import java.util.List;

/**
 * 本地单词翻译管理类
 */

public class DbLocalWordManager {
    /**
     * 要获取的候选单词个数
     */
    private static final int LIMIT_NUM = 8;
    /**
     * Resolved once at class initialisation and shared by every method; the instance returned by
     * getInstance holds no state of its own.
     */
    private static WordEntityDao mWordEntityDao = DBManager.getInstance().getDaoSession().getWordEntityDao();
    private static DbLocalWordManager mInstance;

    public static DbLocalWordManager getInstance() {

        if (mInstance == null) {
            synchronized (DbLocalWordManager.class) {
                if (mInstance == null) {
                    mInstance = new DbLocalWordManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断单词表是否已导入
     */
    public boolean wordLibraryHasImported() {
        LogUtil.i("wordLibraryHasImported():" + mWordEntityDao.count());
        // True only when the table holds at least 4231 rows; a partly imported table, for example
        // 4000 rows, still reports false so the caller imports again. count() is queried
        // separately for the log and for each comparison.
        if (0 != mWordEntityDao.count() && mWordEntityDao.count() >= 4231L) {
            return true;
        }
        return false;
    }


    /**
     * Inserts every entity in one transaction; rows are inserted as given, with no check for words
     * that are already present.
     */
    public void importWordList(List<WordEntity> wordEntityList) {
        LogUtil.i("importWord---" + wordEntityList.size());
        mWordEntityDao.insertInTx(wordEntityList);
    }

    public void importWord(WordEntity wordEntity) {

        // Finds the stored row with exactly the same word text; unique() yields null when there is
        // none.
        WordEntity mWordEntity = mWordEntityDao.queryBuilder().
                where(WordEntityDao.Properties.Word.eq(wordEntity.getWord())).unique();

        // A new word is written as given; an existing word is rewritten only when its explanation
        // text differs, so identical entries cause no write.
        if (mWordEntity == null) {
            mWordEntityDao.insertOrReplace(wordEntity);

        } else if (!wordEntity.getExPlain().equals(mWordEntity.getExPlain())) {

            mWordEntity.setExPlain(wordEntity.getExPlain());
            mWordEntityDao.insertOrReplace(mWordEntity);
        }

    }

    public List<WordEntity> getWordEntityList(String word) {
        LogUtil.i("List<WordEntity>---" + word);
        // Prefix match through SQL LIKE: "app" becomes "app%" and matches words that start with
        // "app", capped at LIMIT_NUM (8) rows in the order the query returns them.
        List<WordEntity> mWordEntityList = mWordEntityDao.queryBuilder().where(WordEntityDao.Properties.Word.like(word + "%")).limit(LIMIT_NUM).list();

        return mWordEntityList;
    }

    public WordEntity getTranslate(String word) {
        LogUtil.i("getTranslate---" + word);
        // Exact match on the word text; returns null when the word is not in the table.
        WordEntity mWordEntity = mWordEntityDao.queryBuilder().where(WordEntityDao.Properties.Word.eq(word)).unique();

        return mWordEntity;
    }

}
