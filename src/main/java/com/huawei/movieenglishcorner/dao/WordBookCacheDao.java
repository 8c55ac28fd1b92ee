/*
 * Maps WordBookCache objects to rows of the WORD_BOOK_CACHE SQLite table, keyed by an
 * auto-incremented Long paraphraseId stored in _id. It follows the same greenDAO pattern as
 * MyWordBookDao but has ten columns: nine nullable ones (the key and the text fields) and one NOT
 * NULL int, isMyWord. bindValues writes the fields into statement slots 1 to 10, readKey and
 * readEntity read them back from cursor offsets 0 to 9, and Properties gives ordinals 0 to 9 for
 * queries. All three orderings must match the CREATE statement.
 */
package com.huawei.movieenglishcorner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.movieenglishcorner.dbmanager.model.WordBookCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * WordBookCacheDao
 *
 */
public class WordBookCacheDao extends AbstractDao<WordBookCache, Long> {

    /**
     * This must match the table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "WORD_BOOK_CACHE";

    /**
     * WordBookCacheDao
     *
     * @param config DaoConfig
     */
    public WordBookCacheDao(DaoConfig config) {
        super(config);
    }

    /**
     * WordBookCacheDao
     *
     * @param config      DaoConfig
     * @param daoSession daoSession
     */
    public WordBookCacheDao(DaoConfig config, DaoSession daoSession) {
        // DaoSession uses this constructor after it has set the identity scope on config; the
        // other constructor leaves the DAO without a session.
        super(config, daoSession);
    }

    /**
     * createTable
     *
     * @param db database
     * @param ifNotExists ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail when WORD_BOOK_CACHE already exists, while "IF NOT
        // EXISTS " turns that case into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is column 0 and IS_MY_WORD is column 9, and both readEntity methods and the
        // Properties ordinals depend on this order.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_BOOK_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: paraphraseId
                "\"WORD\" TEXT," + // 1: word
                "\"EX_PLAIN\" TEXT," + // 2: exPlain
                "\"US_PHONE_TIC\" TEXT," + // 3: usPhoneTic
                "\"UK_PHONE_TIC\" TEXT," + // 4: ukPhoneTic
                "\"UK_SPEECH\" TEXT," + // 5: ukSpeech
                "\"US_SPEECH\" TEXT," + // 6: usSpeech
                "\"EXAMPLE_SOURCE\" TEXT," + // 7: exampleSource
                "\"EXAMPLE_TRANS\" TEXT," + // 8: exampleTrans
                "\"IS_MY_WORD\" INTEGER NOT NULL );"); // 9: isMyWord
    }

    /**
     * dropTable
     *
     * @param db database
     * @param ifExists ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_BOOK_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordBookCache entity) {
        // The reset is needed because, on a reused statement, a skipped null field would otherwise
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        Long paraphraseId = entity.getParaphraseId();
        if (paraphraseId != null) {
            // Only a non-null paraphraseId is bound, so a cache entry inserted with a null key
            // gets its id from AUTOINCREMENT, while a key that is already set is written as given.
            stmt.bindLong(1, paraphraseId);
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
        // isMyWord is an int, so slot 10 is always bound, as its NOT NULL column requires.
        stmt.bindLong(10, entity.getIsMyWord());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WordBookCache entity) {
        // This mirrors the DatabaseStatement overload slot for slot, and the two must be kept
        // identical.
        stmt.clearBindings();

        Long paraphraseId = entity.getParaphraseId();
        if (paraphraseId != null) {
            stmt.bindLong(1, paraphraseId);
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
        stmt.bindLong(10, entity.getIsMyWord());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; with offset 0, for example, this reads the first column of
        // the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WordBookCache readEntity(Cursor cursor, int offset) {
        // Columns 0 to 8 go through isNull so that NULL stays null; column 9 is read with getInt
        // without a check because IS_MY_WORD is NOT NULL.
        WordBookCache entity = new WordBookCache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // paraphraseId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // exPlain
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // usPhoneTic
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ukPhoneTic
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ukSpeech
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // usSpeech
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // exampleSource
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // exampleTrans
                cursor.getInt(offset + 9) // isMyWord
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WordBookCache entity, int offset) {
        // This in-place variant refreshes an existing object and sets all ten fields, so none of
        // them keeps a stale value.
        entity.setParaphraseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExPlain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsPhoneTic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUkPhoneTic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUkSpeech(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsSpeech(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExampleSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExampleTrans(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsMyWord(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(WordBookCache entity, long rowId) {
        // Stores the row id from the insert in paraphraseId, so from then on the in-memory object
        // and its row share one key.
        entity.setParaphraseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WordBookCache entity) {
        // A null entity returns null here, whereas hasKey below has no such check and throws on
        // null.
        if (entity != null) {
            return entity.getParaphraseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WordBookCache entity) {
        // This decides whether the entity already has a row key; a WordBookCache with a null
        // paraphraseId counts as new.
        return entity.getParaphraseId() != null;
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
         * ParaphraseId is the only primary-key property, and it maps to the _id column rather than
         * to a column of its own name.
         */
        public static final Property ParaphraseId = new Property(0, Long.class, "paraphraseId", true, "_id");
        public static final Property Word = new Property(1, String.class, "word", false, "WORD");
        public static final Property ExPlain = new Property(2, String.class, "exPlain", false, "EX_PLAIN");
        public static final Property UsPhoneTic = new Property(3, String.class, "usPhoneTic", false, "US_PHONE_TIC");
        public static final Property UkPhoneTic = new Property(4, String.class, "ukPhoneTic", false, "UK_PHONE_TIC");
        public static final Property UkSpeech = new Property(5, String.class, "ukSpeech", false, "UK_SPEECH");
        public static final Property UsSpeech = new Property(6, String.class, "usSpeech", false, "US_SPEECH");
        public static final Property ExampleSource = new Property(7, String.class, "exampleSource", false, "EXAMPLE_SOURCE");
        public static final Property ExampleTrans = new Property(8, String.class, "exampleTrans", false, "EXAMPLE_TRANS");
        /**
         * Ordinal 9 matches cursor offset 9 and bind slot 10.
         */
        public static final Property IsMyWord = new Property(9, int.class, "isMyWord", false, "IS_MY_WORD");
    };

}
