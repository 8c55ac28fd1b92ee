/*
 * Manages the user's vocabulary list in a greenDAO table, with paged queries scoped to the current
 * user id from SettingInfo. Each write stamps a noCacheData flag: 0 when the in-memory sync switch
 * is on and 1 when it is off. That switch is refreshed from the "synkey" preference only by
 * isSyn() and setSyn(), so writes use whatever value was last read or set. Read methods clear the
 * DAO session before querying so the rows come from the database rather than cached entities, then
 * page through results PAGE_SIZE rows at a time, newest update time first.
 */
package com.huawei.movieenglishcorner.dbmanager;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.dao.WordDao;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.PreferenceUtil;

import java.util.List;

/**
 * 生词表管理类
 */
public class DbWordManager {

    private static DbWordManager mInstance;
    /**
     * Obtained when the class loads, so DBManager must already hold a session at that point.
     */
    private static WordDao mDao = DBManager.getInstance().getDaoSession().getWordDao();

    public static final int IS_MASTERED = 1;
    public static final int NOT_MASTERED = 0;

    private static final int NOT_CACHEDATA = 0;
    private static final int IS_CACHEDATA = 1;
    /**
     * 分页加载使用，默认每次查询15条数据
     */
    public static final int PAGE_SIZE = 15;

    /**
     * Starts as true, so writes made before isSyn() or setSyn() is called are flagged
     * NOT_CACHEDATA (0) even if the stored preference is false.
     */
    private boolean isSyn = true;
    /**
     * 第一次加载，查询全部生词表时 的位移id
     */
    private static final long FIRST_ID = 0;

    public boolean isSyn() {
        // Reads the persisted switch, defaulting to false when the key was never saved, and stores
        // it in the field that addword, editWord and editWordList consult.
        isSyn = PreferenceUtil.getValue(MovieEnglishCornerApplication.getInstance(), "MovieEnglishCornerConfig", "synkey", false);
        LogUtil.i("isSyn()" + isSyn);
        return isSyn;
    }

    public void setSyn(boolean syn) {
        PreferenceUtil.saveValue(MovieEnglishCornerApplication.getInstance(), "MovieEnglishCornerConfig", "synkey", syn);
        isSyn = syn;
    }

    public static DbWordManager getInstance() {
        if (mInstance == null) {
            synchronized (DbWordManager.class) {
                if (mInstance == null) {
                    mInstance = new DbWordManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入或替换单词，根据isSyn设置缓存标志
     */
    public void addword(Word mWord) {
        if (mWord != null) {
            if (isSyn) {
                mWord.setNoCacheData(NOT_CACHEDATA);
            } else {
                mWord.setNoCacheData(IS_CACHEDATA);
            }

            mDao.insertOrReplaceInTx(mWord);
        }
    }

    /**
     * 添加单词列表
     */
    public void addWordList(List<Word> rulist) {
        // When sync is on the list is saved unchanged, so each word keeps whatever noCacheData
        // value it already carries; otherwise every word goes through addword, which marks it as
        // cache data and saves it in its own transaction.
        if (isSyn) {
            mDao.insertOrReplaceInTx(rulist);
        } else {
            for (Word mWord : rulist) {
                addword(mWord);
            }
        }
    }

    /**
     * 直接插入或替换同步得到的单词列表
     */
    public void addSynWordList(List<Word> rulist) {
        mDao.insertOrReplaceInTx(rulist);
    }

    /**
     * 根据单词id修改状态
     * 当前项状态反转 传入前判断好
     */
    public void editWordById(int id, int status, String updataTime) {
        //根据传递回来的int值转换
        Word mWord = mDao.load((long) id);
        // A missing id leaves the table untouched; the cast widens the int key to the long key the
        // DAO expects.
        if (mWord != null) {
            mWord.setStatus(status);

            mWord.setUpdateTime(updataTime);

            editWord(mWord);
        }
    }

    /**
     * 根据wordname查询修改状态
     */
    public void editWordByName(String name, int status, String updateTime) {
        Word mWord = getWordByName(name);
        if (mWord != null) {
            mWord.setStatus(status);
            mWord.setUpdateTime(updateTime);
            editWord(mWord);
        }
    }


    public void editWord(Word mWord) {
        if (mWord != null) {
            if (isSyn) {
                mWord.setNoCacheData(NOT_CACHEDATA);
            } else {
                mWord.setNoCacheData(IS_CACHEDATA);
            }

            mDao.insertOrReplaceInTx(mWord);
        }
    }

    public void editWordList(int state, List<Word> rulist, String updataTime) {
        if (rulist == null || rulist.isEmpty()) {
            return;
        }
        for (Word mWord : rulist) {
            // Flips the stored status between the two states: 0 becomes 1 and 1 becomes 0; the
            // state argument plays no part, and each word is saved in its own transaction.
            mWord.setStatus(1 - mWord.getStatus());
            //设置更新时间
            mWord.setUpdateTime(updataTime);
            if (isSyn) {
                mWord.setNoCacheData(NOT_CACHEDATA);
            } else {
                mWord.setNoCacheData(IS_CACHEDATA);
            }

            mDao.insertOrReplaceInTx(mWord);
        }
    }


    /**
     * 根据id删除生词对象
     */
    public void deleteWordById(long id) {
        mDao.deleteByKey(id);
    }

    /**
     * 根据word name 删除生词对象
     */
    public void deleteWordByName(String name) {
        final Word mWord = getWordByName(name);
        deleteWord(mWord);
    }


    public void deleteWord(Word mWord) {
        if (mWord != null) {
            mDao.delete(mWord);
        }
    }

    public void deleteAllWord() {
        mDao.deleteAll();
    }

    public void deleteWordList(List<Word> rulist) {
        if (rulist == null || rulist.isEmpty()) {
            return;
        }
        mDao.deleteInTx(rulist);
    }

    /**
     * 获取生词表全部数量
     */

    public int getCountnum() {
        return (int) mDao.count();
    }

    public int getCountNumByUserId() {
        int listSize = 0;
        if (!SettingInfo.getInstance().getUserId().isEmpty()) {
            // Clearing the session drops cached entities so the count reflects rows as they are
            // now in the database.
            DBManager.getInstance().getDaoSession().clear();
            // Loads every row of the current user with id at least FIRST_ID (0) and counts them in
            // memory; with no user id the method returns 0 without querying.
            List<Word> wordList = mDao.queryBuilder().where(WordDao.Properties.Id.ge(FIRST_ID), WordDao.Properties.UserId.eq(SettingInfo.getInstance().getUserId())).
                    orderDesc(WordDao.Properties.UpdateTime).
                    list();
            if (wordList != null) {
                listSize = wordList.size();
            }
        }

        return listSize;
    }

    /**
     * 根据生词名获取单词
     */
    public Word getWordByName(String name) {
        // Without a logged-in user id there is nothing to match, so null is returned; the lookup
        // otherwise requires both the word name and the user id to match.
        if (SettingInfo.getInstance().getUserId().isEmpty()) {
            return null;
        }

        Word mWord = mDao.queryBuilder().where(WordDao.Properties.WordName.eq(name), WordDao.Properties.UserId.eq(SettingInfo.getInstance().getUserId())).
                unique();

        return mWord;
    }

    /**
     * 根据id 获取单词
     */
    public Word getWordById(int id) {
        Word mWord = mDao.load((long) id);
        return mWord;
    }


    /**
     * 查询id
     * limit
     * 只查询15条数据，分页加载。
     */
    public List<Word> getAllWords(int pageNum) {
        if (SettingInfo.getInstance().getUserId().isEmpty()) {
            return null;
        }

        //每次查询前先防护一次
        DBManager.getInstance().getDaoSession().clear();

        // Pages are 1-based: pageNum 1 gives offset 0 and rows 1 to 15, pageNum 3 gives offset 30
        // and rows 31 to 45. Returns null, not an empty list, when there is no user id.
        final List<Word> mWordList = mDao.queryBuilder().where(WordDao.Properties.Id.ge(FIRST_ID), WordDao.Properties.UserId.eq(SettingInfo.getInstance().getUserId())).
                orderDesc(WordDao.Properties.UpdateTime).
                limit(PAGE_SIZE).
                offset((pageNum - 1) * PAGE_SIZE).
                list();

        for (Word mWord : mWordList) {
            LogUtil.i(mWord.toString());

        }

        return mWordList;

    }

    /**
     * 查询id
     * 以及状态
     */
    public List<Word> getStatusWords(int pageNum, int state) {
        // Dispatches to the mastered or unmastered query; any state other than IS_MASTERED (1) or
        // NOT_MASTERED (0) returns null.
        if (state == IS_MASTERED) {
            return getMasteredList(pageNum, state);
        } else if (state == NOT_MASTERED) {
            return getUnMasteredList(pageNum, state);
        }

        return null;
    }


    /**
     * 已经掌握的所有列表
     */
    private List<Word> getMasteredList(int pageNum, int state) {
        if (SettingInfo.getInstance().getUserId().isEmpty()) {
            return null;
        }

        //每次查询前先防护一次
        DBManager.getInstance().getDaoSession().clear();

        // Status >= state, called with 1, selects mastered words for the current user, paged the
        // same way as getAllWords.
        final List<Word> mWordList = mDao.queryBuilder().where(WordDao.Properties.Status.ge(state), WordDao.Properties.UserId.eq(SettingInfo.getInstance().getUserId())).
                orderDesc(WordDao.Properties.UpdateTime).
                limit(PAGE_SIZE).
                offset((pageNum - 1) * PAGE_SIZE).
                list();

        for (Word mWord : mWordList) {
            LogUtil.i(mWord.toString());

        }


        return mWordList;
    }

    /**
     * 未掌握的列表
     */
    private List<Word> getUnMasteredList(int pageNum, int state) {
        if (SettingInfo.getInstance().getUserId().isEmpty()) {
            return null;
        }

        //每次查询前先防护一次
        DBManager.getInstance().getDaoSession().clear();

        // Status <= state, called with 0, selects unmastered words for the current user, paged the
        // same way as getAllWords.
        final List<Word> mWordList = mDao.queryBuilder().where(WordDao.Properties.Status.le(state), WordDao.Properties.UserId.eq(SettingInfo.getInstance().getUserId())).
                orderDesc(WordDao.Properties.UpdateTime).
                limit(PAGE_SIZE).
                offset((pageNum - 1) * PAGE_SIZE).
                list();

        for (Word mWord : mWordList) {
            LogUtil.i(mWord.toString());

        }


        return mWordList;
    }

}
