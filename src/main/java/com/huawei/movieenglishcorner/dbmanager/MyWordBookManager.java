/*
 * Stores word-book entries in a greenDAO table and tracks which rows came from a server sync and
 * which are local-only, through a noCacheData flag (0 for synced, 1 for cache). Add and
 * mastered-state writes set that flag from an in-memory sync switch that is never persisted.
 * getNewOperationTime finds the newest operation time among synced rows, and synBookLibs saves
 * downloaded entries and reports whether the first one is now stored as synced. The list queries
 * page by MyWordBookId in descending order, LIMIT_WORDLIST rows per page.
 */
package com.huawei.movieenglishcorner.dbmanager;

import com.huawei.movieenglishcorner.dao.MyWordBookDao;
import com.huawei.movieenglishcorner.dbmanager.model.MyWordBook;

import java.util.List;

public class MyWordBookManager {
    private static MyWordBookManager mInstance;
    /**
     * Fetched when the class loads, so DBManager must be initialised first.
     */
    private static MyWordBookDao mEntityDao = DBManager.getInstance().getDaoSession().getMyWordBookDao();
    /**
     * Held only in memory and true by default, so each new process starts flagging writes as
     * synced until setSyn(false) is called.
     */
    private boolean isSyn = true;

    private static final long IS_MASTERED = 1;
    private static final long NOT_MASTERED = 1;

    private static final long FIRST_ID = 0;

    private static final int IS_CACHEDATA = 1;

    private static final int NOT_CACHEDATA = 0;

    private static final int PAGE_SIZE = 1;
    private static final int LIMIT_WORDLIST = 1;
    private int noCacheData;

    public boolean isSyn() {
        return isSyn;
    }

    public void setSyn(boolean isSyn) {
        this.isSyn = isSyn;
    }

    public static MyWordBookManager getInstance() {
        if (mInstance == null) {
            synchronized (MyWordBookManager.class) {
                if (mInstance == null) {
                    mInstance = new MyWordBookManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加单词
     */
    public void addWord(MyWordBook myWordBook) {
        if (myWordBook != null) {
            if (isSyn) {
                myWordBook.setNoCacheData(NOT_CACHEDATA);
            } else {
                myWordBook.setNoCacheData(IS_CACHEDATA);
            }
            mEntityDao.insertOrReplaceInTx(myWordBook);
        }
    }

    /**
     * 设置操作时间后添加单词
     */
    public void addWord(MyWordBook myWordBook, String operationTime) {
        if (myWordBook != null) {
            myWordBook.setOperationTime(operationTime);
            addWord(myWordBook);
        }
    }

    /**
     * 单词是否存在
     *
     * @param word
     * @return true存在
     */
    public boolean wordIsExist(String word) {
        boolean isExist = false;
        // An empty word returns false without querying; the match is on exact word text.
        if (!word.isEmpty()) {
            MyWordBook mWordEntity = mEntityDao.queryBuilder().
                    where(MyWordBookDao.Properties.Word.eq(word)).unique();
            if (mWordEntity != null) {
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * 删除单词
     */
    public void deleteWord(MyWordBook myWordBook) {
        if (myWordBook != null) {
            mEntityDao.delete(myWordBook);
        }
    }

    /**
     * 掌握状态的设置
     */
    public void setMastered(MyWordBook myWordBook) {
        if (myWordBook != null) {
            if (isSyn) {
                myWordBook.setNoCacheData(NOT_CACHEDATA);
            } else {
                myWordBook.setNoCacheData(IS_CACHEDATA);
            }
            mEntityDao.insertOrReplaceInTx(myWordBook);
        }
    }

    /**
     * 设置操作时间后保存掌握状态
     */
    public void setMastered(MyWordBook myWordBook, String operationTime) {
        if (myWordBook != null) {
            myWordBook.setOperationTime(operationTime);
            setMastered(myWordBook);
        }
    }


    /**
     * 查询单词，根据单词英文
     */
    public MyWordBook queryWord(String word) {
        // An empty word returns null without touching the database.
        if (word.isEmpty()) {
            return null;
        }

        MyWordBook mWordEntity = mEntityDao.queryBuilder().where(MyWordBookDao.Properties.Word.eq(word)).unique();

        return mWordEntity;
    }


    /**
     * 查询本地已同步数据中最新的操作时间
     */
    public String getNewOperationTime() {
        String newTime = "";
        // Only rows flagged 0 (synced) are considered, so local-only edits never advance this
        // timestamp; with no synced rows the method returns an empty string.
        List<MyWordBook> mWordEntityList = mEntityDao.queryBuilder()
                .where(MyWordBookDao.Properties.NoCacheData.le(NOT_CACHEDATA))          //只查询非缓存数据
                .orderDesc(MyWordBookDao.Properties.OperationTime)                                //按操作时间降序排列
                .limit(LIMIT_WORDLIST).list();                                                             //每次仅仅获取一条

        if (mWordEntityList != null && mWordEntityList.size() > 0) {
            newTime = mWordEntityList.get(0).getOperationTime();
        }

        return newTime;
    }


    /**
     * 更新单词本，返回第一条单词是否已同步
     */
    public boolean synBookLibs(List<MyWordBook> mWordEntityList) {
        boolean isSynSuccess = false;
        if (mWordEntityList != null && !mWordEntityList.isEmpty()) {
            // The downloaded entries keep the noCacheData values they arrive with, because this
            // path does not consult isSyn.
            mEntityDao.insertOrReplaceInTx(mWordEntityList);
            // Only the first entry is checked, so the result says nothing about the other rows in
            // the list.
            isSynSuccess = getSynResult(mWordEntityList.get(0));
        }
        return isSynSuccess;
    }

    /**
     * 同步结果
     */
    private Boolean getSynResult(MyWordBook demo) {
        boolean result = false;

        if (demo != null) {
            MyWordBook mWordEntity = mEntityDao.queryBuilder().
                    where(MyWordBookDao.Properties.Word.eq(demo.getWord())).
                    unique();

            // True only when a row with that word exists and is flagged 0 (synced); a missing row
            // or a row flagged 1 gives false.
            if (mWordEntity != null && mWordEntity.getNoCacheData() == NOT_CACHEDATA) {
                result = true;
            }
        }
        return result;
    }


    /**
     * 查询全部
     */
    public List<MyWordBook> getAllList(int pageNum) {

        // With LIMIT_WORDLIST at 1, each page is a single row: pageNum 1 gives the highest
        // MyWordBookId and pageNum 3 gives the third highest.
        final List<MyWordBook> mWordBookList = mEntityDao.queryBuilder().
                where(MyWordBookDao.Properties.MyWordBookId.ge(FIRST_ID)).
                orderDesc(MyWordBookDao.Properties.MyWordBookId).
                limit(LIMIT_WORDLIST).
                offset((pageNum - 1) * LIMIT_WORDLIST).
                list();

        return mWordBookList;
    }

    /**
     * 查询掌握的单词
     */
    public List<MyWordBook> getMasteredList(int pageNum) {

        final List<MyWordBook> mWordBookList = mEntityDao.queryBuilder().
                where(MyWordBookDao.Properties.IsMastered.ge(IS_MASTERED)).
                orderDesc(MyWordBookDao.Properties.MyWordBookId).
                limit(LIMIT_WORDLIST).
                offset((pageNum - 1) * LIMIT_WORDLIST).
                list();

        return mWordBookList;
    }


    /**
     * 查询未掌握单词
     */
    public List<MyWordBook> getUnMasteredList(int pageNum) {

        // Keeps rows whose IsMastered value is below 1, paged one row at a time by descending
        // MyWordBookId.
        final List<MyWordBook> mWordBookList = mEntityDao.queryBuilder().
                where(MyWordBookDao.Properties.IsMastered.lt(NOT_MASTERED)).
                orderDesc(MyWordBookDao.Properties.MyWordBookId).
                limit(LIMIT_WORDLIST).
                offset((pageNum - 1) * LIMIT_WORDLIST).
                list();

        return mWordBookList;
    }


}
