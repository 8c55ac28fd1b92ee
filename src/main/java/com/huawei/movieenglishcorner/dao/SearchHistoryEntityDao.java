/*
 * Maps SearchHistoryEntity objects to the SEARCH_HISTORY_ENTITY table for greenDAO. The table has
 * three columns: an auto-incremented _id key and two nullable text fields. Writes bind the fields
 * to statement slots 1 to 3, and reads take cursor columns offset+0 to offset+2. So the column
 * order in createTable, the binding order, the read order and the Properties ordinals must agree.
 * After an insert, the new row id is written back into the entity.
 */
package com.huawei.movieenglishcorner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.movieenglishcorner.dbmanager.model.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * SearchHistoryEntityDao
 * New file (stands in for the missing generated DAO of SearchHistoryEntity, table
 * SEARCH_HISTORY_ENTITY), in the form of the generated DAOs beside it.
 */
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means SQLite does not reuse the id of a deleted row, so history ids keep
        // growing.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: historyId
                "\"EX_PLAIN\" TEXT," + // 1: exPlain
                "\"WORD\" TEXT);"); // 2: word
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        // Statements are reused across entities, and a null field is simply left unbound. Clearing
        // first makes such a field NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long historyId = entity.getHistoryId();
        // A null id stays unbound, so SQLite assigns the next key on insert.
        if (historyId != null) {
            stmt.bindLong(1, historyId);
        }

        String exPlain = entity.getExPlain();
        if (exPlain != null) {
            stmt.bindString(2, exPlain);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(3, word);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        // Same binding for the platform statement type. The two overloads must stay identical, or
        // rows would differ by which statement type is used.
        stmt.clearBindings();

        Long historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindLong(1, historyId);
        }

        String exPlain = entity.getExPlain();
        if (exPlain != null) {
            stmt.bindString(2, exPlain);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(3, word);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key. The offset lets the entity be read from a row where its
        // columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order: historyId, exPlain, word.
        SearchHistoryEntity entity = new SearchHistoryEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // historyId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // exPlain
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // word
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        // Fills an existing object in place instead of building a new one, as greenDAO does when
        // refreshing an entity it already holds.
        entity.setHistoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExPlain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // With INTEGER PRIMARY KEY the rowid is the key, so the entity gets its generated id. For
        // example, the third insert into a new, never-deleted table receives 3.
        entity.setHistoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryEntity entity) {
        if (entity != null) {
            return entity.getHistoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        // A null id marks an entity that has not been stored yet.
        return entity.getHistoryId() != null;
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
         * Ordinals 0 to 2 match the column indexes. Query builders use these constants, for
         * example to filter on Word.
         */
        public static final Property HistoryId = new Property(0, Long.class, "historyId", true, "_id");
        public static final Property ExPlain = new Property(1, String.class, "exPlain", false, "EX_PLAIN");
        public static final Property Word = new Property(2, String.class, "word", false, "WORD");
    };

}
