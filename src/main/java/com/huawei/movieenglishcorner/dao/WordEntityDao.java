/*
 * Maps WordEntity objects, ten columns per row, to the WORD_ENTITY table for greenDAO. The key is
 * a nullable Long that SQLite fills on insert. The WORD column is unique, so a plain insert of a
 * word already stored fails with a constraint error. The nine non-key fields are optional text,
 * left unbound and so stored as NULL when null. Statement slots 1 to 10, cursor offsets 0 to 9,
 * the column list and the Properties ordinals share one order that must be kept in step.
 */
package com.huawei.movieenglishcorner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * WordEntityDao
 * New file (stands in for the missing generated DAO of WordEntity, the local dictionary, table
 * WORD_ENTITY), in the form of the generated DAOs beside it. WORD is unique: lookups use unique().
 */
public class WordEntityDao extends AbstractDao<WordEntity, Long> {

    /**
     * Table name used in createTable and dropTable below; all three must name the same table.
     */
    public static final String TABLENAME = "WORD_ENTITY";

    public WordEntityDao(DaoConfig config) {
        super(config);
    }

    public WordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on WORD still allows several rows whose word is NULL, as SQLite treats NULLs as
        // distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORD\" TEXT UNIQUE," + // 1: word
                "\"EX_PLAIN\" TEXT," + // 2: exPlain
                "\"USPHONETIC\" TEXT," + // 3: usphonetic
                "\"USSPEECH\" TEXT," + // 4: usspeech
                "\"UKPHONETIC\" TEXT," + // 5: ukphonetic
                "\"UKSPEECH\" TEXT," + // 6: ukspeech
                "\"SOURCE\" TEXT," + // 7: source
                "\"TRANS\" TEXT," + // 8: trans
                "\"LEVEL\" TEXT);"); // 9: level
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_ENTITY\"";
        // With ifExists false the statement fails when the table is absent, which is why the
        // upgrade path passes true.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordEntity entity) {
        // clearBindings resets every slot, so a null field of this entity never keeps the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A new entity with a null id leaves slot 1 unbound, so AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        // A null word is stored as NULL and is not held to the uniqueness rule.
        if (word != null) {
            stmt.bindString(2, word);
        }

        String exPlain = entity.getExPlain();
        if (exPlain != null) {
            stmt.bindString(3, exPlain);
        }

        String usphonetic = entity.getUsphonetic();
        if (usphonetic != null) {
            stmt.bindString(4, usphonetic);
        }

        String usspeech = entity.getUsspeech();
        // The speech and phonetic fields are bound like any other text: unbound when null, so they
        // read back as null.
        if (usspeech != null) {
            stmt.bindString(5, usspeech);
        }

        String ukphonetic = entity.getUkphonetic();
        if (ukphonetic != null) {
            stmt.bindString(6, ukphonetic);
        }

        String ukspeech = entity.getUkspeech();
        if (ukspeech != null) {
            stmt.bindString(7, ukspeech);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }

        String trans = entity.getTrans();
        if (trans != null) {
            stmt.bindString(9, trans);
        }

        String level = entity.getLevel();
        // Slot 10 is the last parameter, matching the tenth column, LEVEL.
        if (level != null) {
            stmt.bindString(10, level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WordEntity entity) {
        // Must mirror the DatabaseStatement overload slot for slot; a shifted slot would store
        // text in the wrong column without any error, since every field is text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String exPlain = entity.getExPlain();
        if (exPlain != null) {
            stmt.bindString(3, exPlain);
        }

        String usphonetic = entity.getUsphonetic();
        if (usphonetic != null) {
            stmt.bindString(4, usphonetic);
        }

        String usspeech = entity.getUsspeech();
        if (usspeech != null) {
            stmt.bindString(5, usspeech);
        }

        String ukphonetic = entity.getUkphonetic();
        if (ukphonetic != null) {
            stmt.bindString(6, ukphonetic);
        }

        String ukspeech = entity.getUkspeech();
        if (ukspeech != null) {
            stmt.bindString(7, ukspeech);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }

        String trans = entity.getTrans();
        if (trans != null) {
            stmt.bindString(9, trans);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(10, level);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key may be NULL in the cursor and is returned as null then.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WordEntity readEntity(Cursor cursor, int offset) {
        // Arguments run in column order: id, word, exPlain, the two US fields, the two UK fields,
        // source, trans, level. All but the id are strings, so a swapped pair would compile and
        // quietly mix up fields.
        WordEntity entity = new WordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // exPlain
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // usphonetic
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // usspeech
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ukphonetic
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ukspeech
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // trans
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WordEntity entity, int offset) {
        // Fills an existing entity in place, reading offsets 0 to 9 in the same order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExPlain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsphonetic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsspeech(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUkphonetic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUkspeech(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrans(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(WordEntity entity, long rowId) {
        // The AUTOINCREMENT key is the rowid, so the generated value is copied back into the
        // entity. For example, the first insert into an empty, never-used table yields 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WordEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WordEntity entity) {
        // A null id marks an entity not yet inserted; a non-null id means the row already has a
        // key.
        return entity.getId() != null;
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
         * Ordinals 0 to 9 match the column indexes and the cursor offsets read above.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Because the WORD column is unique, a query filtering on Word for a given text matches at
         * most one row.
         */
        public static final Property Word = new Property(1, String.class, "word", false, "WORD");
        public static final Property ExPlain = new Property(2, String.class, "exPlain", false, "EX_PLAIN");
        public static final Property Usphonetic = new Property(3, String.class, "usphonetic", false, "USPHONETIC");
        public static final Property Usspeech = new Property(4, String.class, "usspeech", false, "USSPEECH");
        public static final Property Ukphonetic = new Property(5, String.class, "ukphonetic", false, "UKPHONETIC");
        public static final Property Ukspeech = new Property(6, String.class, "ukspeech", false, "UKSPEECH");
        public static final Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public static final Property Trans = new Property(8, String.class, "trans", false, "TRANS");
        public static final Property Level = new Property(9, String.class, "level", false, "LEVEL");
    };

}
