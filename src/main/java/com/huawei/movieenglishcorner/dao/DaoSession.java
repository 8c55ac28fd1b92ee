/*
 * Builds one database session over five greenDAO tables, giving each table its own DAO with a
 * session-scoped identity cache. The constructor clones each table's config from the shared map,
 * sets the clone's identity scope to the requested type, and creates the DAO against it. It then
 * registers each DAO under its entity class so the base session's generic entity operations can
 * find it. clear() empties those five caches, and the getters return the same DAO instances for
 * the session's whole life.
 */
package com.huawei.movieenglishcorner.dao;

import com.huawei.movieenglishcorner.dbmanager.model.MyWordBook;
import com.huawei.movieenglishcorner.dbmanager.model.SearchHistoryEntity;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.dbmanager.model.WordBookCache;
import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DaoSession
 *
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These per-session config copies hold the identity scopes, which is why clear() works through
     * them rather than through the DAOs.
     */
    private final DaoConfig myWordBookDaoConfig;

    private final DaoConfig searchHistoryEntityDaoConfig;

    private final DaoConfig wordDaoConfig;

    private final DaoConfig wordBookCacheDaoConfig;

    private final DaoConfig wordEntityDaoConfig;

    private final MyWordBookDao myWordBookDao;

    private final SearchHistoryEntityDao searchHistoryEntityDao;

    private final WordDao wordDao;

    private final WordBookCacheDao wordBookCacheDao;

    private final WordEntityDao wordEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes; a missing key makes get
     * return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope, so the scope is set on this session's
        // copy and two sessions built from one map do not share cached entities.
        myWordBookDaoConfig = daoConfigMap.get(MyWordBookDao.class).clone();
        myWordBookDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        wordBookCacheDaoConfig = daoConfigMap.get(WordBookCacheDao.class).clone();
        wordBookCacheDaoConfig.initIdentityScope(type);

        wordEntityDaoConfig = daoConfigMap.get(WordEntityDao.class).clone();
        wordEntityDaoConfig.initIdentityScope(type);

        myWordBookDao = new MyWordBookDao(myWordBookDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);
        wordBookCacheDao = new WordBookCacheDao(wordBookCacheDaoConfig, this);
        wordEntityDao = new WordEntityDao(wordEntityDaoConfig, this);

        // Registering maps each entity class to its DAO, which the base session looks up when it
        // is asked to insert, update, delete or load an entity by class.
        registerDao(MyWordBook.class, myWordBookDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(Word.class, wordDao);
        registerDao(WordBookCache.class, wordBookCacheDao);
        registerDao(WordEntity.class, wordEntityDao);
    }

    /**
     * clear
     */
    public void clear() {
        // After the cached entities are dropped, later loads build fresh objects from the database
        // instead of returning instances the session already holds.
        myWordBookDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        wordDaoConfig.clearIdentityScope();
        wordBookCacheDaoConfig.clearIdentityScope();
        wordEntityDaoConfig.clearIdentityScope();
    }

    /**
     * get the Dao for MyWordBook table
     *
     * @return MyWordBookDao
     */
    public MyWordBookDao getMyWordBookDao() {
        return myWordBookDao;
    }

    /**
     * get the Dao for SearchHistoryEntity table
     *
     * @return SearchHistoryEntityDao
     */
    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    /**
     * get the Dao for Word table
     *
     * @return WordDao
     */
    public WordDao getWordDao() {
        return wordDao;
    }

    /**
     * get the Dao for WordBookCache table
     *
     * @return WordBookCacheDao
     */
    public WordBookCacheDao getWordBookCacheDao() {
        return wordBookCacheDao;
    }

    /**
     * get the Dao for WordEntity table
     *
     * @return WordEntityDao
     */
    public WordEntityDao getWordEntityDao() {
        return wordEntityDao;
    }

}
