/*
 * Maps Word objects to the WORD table for greenDAO. The key is a primitive long that the caller
 * must set before insert. It is always bound and never left for SQLite to generate, so two words
 * with the same id collide on the primary key. status and noCacheData are NOT NULL integers,
 * always bound from primitives, while the four text fields may be null. Statement slots 1 to 7,
 * cursor offsets 0 to 6, the createTable column order and the Properties ordinals must stay
 * aligned.
 */
package com.huawei.movieenglishcorner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.movieenglishcorner.dbmanager.model.Word;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * WordDao
 * New file (stands in for the missing generated DAO of Word, the user's word book, table WORD),
 * in the form of the generated DAOs beside it. The key is the server's word id (primitive long).
 */
public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "WORD";

    public WordDao(DaoConfig config) {
        super(config);
    }

    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the SQLite rowid and takes
        // whatever value the entity carries.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"WORD_NAME\" TEXT," + // 1: wordName
                "\"TRANSLATION\" TEXT," + // 2: translation
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"UPDATE_TIME\" TEXT," + // 4: updateTime
                "\"USER_ID\" TEXT," + // 5: userId
                "\"NO_CACHE_DATA\" INTEGER NOT NULL );"); // 6: noCacheData
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        stmt.clearBindings();
        // Bound in every case, so a new Word whose id was never set is stored under key 0 instead
        // of getting an assigned key.
        stmt.bindLong(1, entity.getId());

        String wordName = entity.getWordName();
        if (wordName != null) {
            stmt.bindString(2, wordName);
        }

        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
        // A primitive int, so it is always bound, and this DAO never writes NULL into the NOT NULL
        // column.
        stmt.bindLong(4, entity.getStatus());

        // Text fields left null stay unbound and become NULL, as clearBindings above reset every
        // slot.
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        // Always bound, like status, to satisfy the NOT NULL constraint.
        stmt.bindLong(7, entity.getNoCacheData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
        // Must mirror the overload above slot for slot, so both statement types write the same
        // row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String wordName = entity.getWordName();
        if (wordName != null) {
            stmt.bindString(2, wordName);
        }

        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
        stmt.bindLong(4, entity.getStatus());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        stmt.bindLong(7, entity.getNoCacheData());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, since the key column cannot hold NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // Integer columns are read without null checks because the table forbids NULL there. Text
        // columns turn NULL into null.
        Word entity = new Word( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wordName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // translation
                cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
                cursor.getInt(offset + 6) // noCacheData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        // Fills an existing Word in place, in the same column order as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setWordName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoCacheData(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Word entity, long rowId) {
        // Because _id is the rowid, rowId equals the id that was bound, so this write-back leaves
        // the value as it was. For example, inserting id 42 returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Word entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Word entity) {
        // A primitive key means every Word counts as keyed, and the method throws for every
        // entity. greenDAO calls that consult it, such as save(), throw for Word.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties
     */
    public static class Properties {
        /**
         * long.class marks the key as primitive, matching the never-null id column.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property WordName = new Property(1, String.class, "wordName", false, "WORD_NAME");
        public static final Property Translation = new Property(2, String.class, "translation", false, "TRANSLATION");
        /**
         * status and noCacheData are int properties, so queries compare them as numbers.
         */
        public static final Property Status = new Property(3, int.class, "status", false, "STATUS");
        public static final Property UpdateTime = new Property(4, String.class, "updateTime", false, "UPDATE_TIME");
        public static final Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public static final Property NoCacheData = new Property(6, int.class, "noCacheData", false, "NO_CACHE_DATA");
    };

}
