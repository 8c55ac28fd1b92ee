package com.huawei.movieenglishcorner.dbmanager;

import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.dao.DaoMaster;
import com.huawei.movieenglishcorner.dao.DaoSession;

/**
 * 数据库管理类
 * New file (stands in for the missing DBManager): opens the greenDAO database "englishcorner_db"
 * once and hands out its session. The managers take their DAOs from it when they are loaded.
 */
public class DBManager {
    private static volatile DBManager mInstance;
    private DaoSession mDaoSession;

    private DBManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MovieEnglishCornerApplication.getInstance(), Constants.DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
