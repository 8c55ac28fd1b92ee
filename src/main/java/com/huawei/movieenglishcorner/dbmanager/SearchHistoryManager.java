/*
 * Keeps a short search history in a greenDAO table, ordered by the auto-growing HistoryId.
 * addHistory removes any earlier row for the same word before inserting the new one, so each word
 * appears once and its latest search counts as the newest. getHistoryList returns the newest
 * LIMIT_HISTORY entries, and deleteHistoryList empties the table.
 */
package com.huawei.movieenglishcorner.dbmanager;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.dao.SearchHistoryEntityDao;
import com.huawei.movieenglishcorner.dbmanager.model.SearchHistoryEntity;

import java.util.List;

/**
 * 查询历史记录表
 */
public class SearchHistoryManager {
    private static SearchHistoryManager mInstance;
    private static SearchHistoryEntityDao mEntityDao = DBManager.getInstance().getDaoSession().getSearchHistoryEntityDao();

    private static final long FIRST_HISTORY_ID = 0;

    private static final int LIMIT_HISTORY = 5;

    public static SearchHistoryManager getInstance() {
        if (mInstance == null) {
            synchronized (SearchHistoryManager.class) {
                if (mInstance == null) {
                    mInstance = new SearchHistoryManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取历史记录列表
     */
    public List<SearchHistoryEntity> getHistoryList() {

        // Only the newest five rows are returned; older rows stay in the table and are never
        // trimmed here.
        List<SearchHistoryEntity> mWordEntityList = mEntityDao.queryBuilder()
                .where(SearchHistoryEntityDao.Properties.HistoryId.ge(FIRST_HISTORY_ID))                //从0到最大
                .orderDesc(SearchHistoryEntityDao.Properties.HistoryId)                 //降序排列，后添加的id更大，排在前面
                .limit(LIMIT_HISTORY).list();                                                             //获取最后5条

        LogUtil.i("查询历史记录---" + mWordEntityList.size());
        return mWordEntityList;
    }


    /**
     * 插入历史记录
     */
    public void addHistory(SearchHistoryEntity entity) {
        LogUtil.i("添加历史记录---");


        // Matches on exact word text to find a previous search for the same word.
        final SearchHistoryEntity mWordEntity = mEntityDao.queryBuilder().
                where(SearchHistoryEntityDao.Properties.Word.eq(entity.getWord())).unique();

        if (mWordEntity != null) {
            mEntityDao.delete(mWordEntity);                 //删除已经存在的单词，变相更新
        } else {
            LogUtil.i("不存在---");
        }

        // The insert happens whether or not an older row was removed, so a repeated search ends up
        // as a single row at the top of the list.
        mEntityDao.insertInTx(entity);
    }


    /**
     * 删除历史记录
     */
    public void deleteHistoryList() {
        LogUtil.i("删除历史记录---");
            // Removes every history row regardless of word or id.
            mEntityDao.deleteAll();

    }

}
