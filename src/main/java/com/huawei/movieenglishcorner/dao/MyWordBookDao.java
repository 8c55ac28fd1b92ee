/*
 * Maps MyWordBook objects to rows of the MY_WORD_BOOK SQLite table through greenDAO, keyed by an
 * auto-incremented Long _id. createTable and dropTable build and remove the table. The two
 * bindValues overloads write an entity's twelve fields into a prepared statement, and readKey and
 * the two readEntity methods read them back from a cursor at a given column offset. The column
 * order in the CREATE statement, the bind indexes, the cursor offsets and the Properties ordinals
 * must stay in step: bind index n is the column at cursor offset n-1 and Properties ordinal n-1.
 */
package com.huawei.movieenglishcorner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.movieenglishcorner.dbmanager.model.MyWordBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * MyWordBookDao
 *
 */
public class MyWordBookDao extends AbstractDao<MyWordBook, Long> {

    /**
     * This must match the table name hard-coded in createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "MY_WORD_BOOK";

    /**
     * MyWordBookDao
     *
     * @param config DaoConfig
     */
    public MyWordBookDao(DaoConfig config) {
        super(config);
    }

    /**
     * MyWordBookDao
     *
     * @param config      DaoConfig
     * @param daoSession daoSession
     */
    public MyWordBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * createTable
     *
     * @param db database
     * @param ifNotExists ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already there; with false, SQLite raises an error for an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the cursor offsets used by readEntity: _id is column 0 and
        // NO_CACHE_DATA is column 11.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_WORD_BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: myWordBookId
                "\"WORD\" TEXT," + // 1: word
                "\"EX_PLAIN\" TEXT," + // 2: exPlain
                "\"US_PHONE_TIC\" TEXT," + // 3: usPhoneTic
                "\"UK_PHONE_TIC\" TEXT," + // 4: ukPhoneTic
                "\"UK_SPEECH\" TEXT," + // 5: ukSpeech
                "\"US_SPEECH\" TEXT," + // 6: usSpeech
                "\"EXAMPLE_SOURCE\" TEXT," + // 7: exampleSource
                "\"EXAMPLE_TRANS\" TEXT," + // 8: exampleTrans
                "\"IS_MASTERED\" INTEGER NOT NULL ," + // 9: isMastered
                "\"OPERATION_TIME\" TEXT," + // 10: operationTime
                "\"NO_CACHE_DATA\" INTEGER NOT NULL );"); // 11: noCacheData
    }

    /**
     * dropTable
     *
     * @param db database
     * @param ifExists ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_WORD_BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyWordBook entity) {
        // Statements can be reused, and a null field skips its bind, so without this call the
        // previous entity's value would stay in that slot; after clearing, a skipped slot is NULL.
        stmt.clearBindings();

        Long myWordBookId = entity.getMyWordBookId();
        if (myWordBookId != null) {
            // A null id leaves slot 1 as NULL, which lets the INTEGER PRIMARY KEY AUTOINCREMENT
            // column assign a new row id on insert.
            stmt.bindLong(1, myWordBookId);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String exPlain = entity.getExPlain();
        if (exPlain != null) {
            stmt.bindString(3, exPlain);
        }

        String usPhoneTic = entity.getUsPhoneTic();
        if (usPhoneTic != null) {
            stmt.bindString(4, usPhoneTic);
        }

        String ukPhoneTic = entity.getUkPhoneTic();
        if (ukPhoneTic != null) {
            stmt.bindString(5, ukPhoneTic);
        }

        String ukSpeech = entity.getUkSpeech();
        if (ukSpeech != null) {
            stmt.bindString(6, ukSpeech);
        }

        String usSpeech = entity.getUsSpeech();
        if (usSpeech != null) {
            stmt.bindString(7, usSpeech);
        }

        String exampleSource = entity.getExampleSource();
        if (exampleSource != null) {
            stmt.bindString(8, exampleSource);
        }

        String exampleTrans = entity.getExampleTrans();
        if (exampleTrans != null) {
            stmt.bindString(9, exampleTrans);
        }
        // isMastered and noCacheData are primitive ints, so they are always bound and never NULL,
        // which matches their NOT NULL columns.
        stmt.bindLong(10, entity.getIsMastered());

        String operationTime = entity.getOperationTime();
        if (operationTime != null) {
            stmt.bindString(11, operationTime);
        }
        stmt.bindLong(12, entity.getNoCacheData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyWordBook entity) {
        // This does the same bindings as the DatabaseStatement overload, but for the platform
        // SQLiteStatement, so any change to one must also be made in the other.
        stmt.clearBindings();

        Long myWordBookId = entity.getMyWordBookId();
        if (myWordBookId != null) {
            stmt.bindLong(1, myWordBookId);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String exPlain = entity.getExPlain();
        if (exPlain != null) {
            stmt.bindString(3, exPlain);
        }

        String usPhoneTic = entity.getUsPhoneTic();
        if (usPhoneTic != null) {
            stmt.bindString(4, usPhoneTic);
        }

        String ukPhoneTic = entity.getUkPhoneTic();
        if (ukPhoneTic != null) {
            stmt.bindString(5, ukPhoneTic);
        }

        String ukSpeech = entity.getUkSpeech();
        if (ukSpeech != null) {
            stmt.bindString(6, ukSpeech);
        }

        String usSpeech = entity.getUsSpeech();
        if (usSpeech != null) {
            stmt.bindString(7, usSpeech);
        }

        String exampleSource = entity.getExampleSource();
        if (exampleSource != null) {
            stmt.bindString(8, exampleSource);
        }

        String exampleTrans = entity.getExampleTrans();
        if (exampleTrans != null) {
            stmt.bindString(9, exampleTrans);
        }
        stmt.bindLong(10, entity.getIsMastered());

        String operationTime = entity.getOperationTime();
        if (operationTime != null) {
            stmt.bindString(11, operationTime);
        }
        stmt.bindLong(12, entity.getNoCacheData());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so with offset 0 this
        // reads _id from the first column, and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyWordBook readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that a NULL value reaches the entity as
        // null rather than as a number or text. The two int columns are read directly because they
        // are NOT NULL.
        MyWordBook entity = new MyWordBook( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // myWordBookId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // exPlain
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // usPhoneTic
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ukPhoneTic
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ukSpeech
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // usSpeech
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // exampleSource
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // exampleTrans
                cursor.getInt(offset + 9), // isMastered
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // operationTime
                cursor.getInt(offset + 11) // noCacheData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyWordBook entity, int offset) {
        // This refills an existing entity in place, using the same offsets as the constructor
        // path, so the two readEntity methods must change together.
        entity.setMyWordBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExPlain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsPhoneTic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUkPhoneTic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUkSpeech(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsSpeech(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExampleSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExampleTrans(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsMastered(cursor.getInt(offset + 9));
        entity.setOperationTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNoCacheData(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyWordBook entity, long rowId) {
        // Copies the row id SQLite assigned on insert back into the entity, so hasKey is true
        // afterwards and later updates or deletes target that row.
        entity.setMyWordBookId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyWordBook entity) {
        // A null entity gives a null key here instead of throwing, unlike hasKey, which
        // dereferences the entity.
        if (entity != null) {
            return entity.getMyWordBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyWordBook entity) {
        return entity.getMyWordBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties
     *
     */
    public static class Properties {
        /**
         * The ordinals equal the cursor offsets and the bind index minus one; only MyWordBookId is
         * marked as the primary key, and it maps to the _id column.
         */
        public static final Property MyWordBookId = new Property(0, Long.class, "myWordBookId", true, "_id");
        public static final Property Word = new Property(1, String.class, "word", false, "WORD");
        public static final Property ExPlain = new Property(2, String.class, "exPlain", false, "EX_PLAIN");
        public static final Property UsPhoneTic = new Property(3, String.class, "usPhoneTic", false, "US_PHONE_TIC");
        public static final Property UkPhoneTic = new Property(4, String.class, "ukPhoneTic", false, "UK_PHONE_TIC");
        public static final Property UkSpeech = new Property(5, String.class, "ukSpeech", false, "UK_SPEECH");
        public static final Property UsSpeech = new Property(6, String.class, "usSpeech", false, "US_SPEECH");
        public static final Property ExampleSource = new Property(7, String.class, "exampleSource", false, "EXAMPLE_SOURCE");
        public static final Property ExampleTrans = new Property(8, String.class, "exampleTrans", false, "EXAMPLE_TRANS");
        /**
         * IsMastered and NoCacheData use int.class, matching their non-null INTEGER columns.
         */
        public static final Property IsMastered = new Property(9, int.class, "isMastered", false, "IS_MASTERED");
        public static final Property OperationTime = new Property(10, String.class, "operationTime", false, "OPERATION_TIME");
        public static final Property NoCacheData = new Property(11, int.class, "noCacheData", false, "NO_CACHE_DATA");
    };

}
