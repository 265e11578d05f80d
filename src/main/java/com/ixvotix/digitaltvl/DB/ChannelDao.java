/*
 * Maps Channel objects to rows of the CHANNEL table through greenDAO, keyed by the channel name as
 * a text primary key. The Properties ordinals, the column order in createTable, the 1-based bind
 * indexes in both bindValues overloads and the 0-based cursor offsets in readEntity all follow one
 * sequence of sixteen columns. A column therefore cannot be added, removed or moved without
 * changing all four together. Inserts and updates go through bindValues, and queries turn rows
 * back into entities through readEntity and readKey.
 */
package com.ixvotix.digitaltvl.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The entity type is Channel and the key type is String, taken from the name column. A plain
 * insert of an existing name fails the PRIMARY KEY constraint, while insertOrReplace overwrites
 * the earlier row.
 */
public class ChannelDao extends AbstractDao<Channel, String> {

    /**
     * Must match the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "CHANNEL";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Only Name sets the flag, matching NAME TEXT PRIMARY KEY NOT NULL in createTable, and
         * each ordinal equals the cursor offset used in readEntity.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Ch = new Property(1, String.class, "ch", false, "CH");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Current = new Property(3, String.class, "current", false, "CURRENT");
        public final static Property Start_current = new Property(4, String.class, "start_current", false, "START_CURRENT");
        public final static Property End_current = new Property(5, String.class, "end_current", false, "END_CURRENT");
        public final static Property Desc_current = new Property(6, String.class, "desc_current", false, "DESC_CURRENT");
        public final static Property Next = new Property(7, String.class, "next", false, "NEXT");
        public final static Property Start_next = new Property(8, String.class, "start_next", false, "START_NEXT");
        public final static Property End_next = new Property(9, String.class, "end_next", false, "END_NEXT");
        public final static Property Desc_next = new Property(10, String.class, "desc_next", false, "DESC_NEXT");
        /**
         * Wrapper types let each of these columns hold SQL NULL. The two Boolean properties are
         * stored in INTEGER columns as 0 or 1.
         */
        public final static Property PackId = new Property(11, Long.class, "packId", false, "PACK_ID");
        public final static Property IsFavorite = new Property(12, Boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsLock = new Property(13, Boolean.class, "isLock", false, "IS_LOCK");
        public final static Property OpenTimes = new Property(14, Integer.class, "openTimes", false, "OPEN_TIMES");
        public final static Property LastTime = new Property(15, Long.class, "lastTime", false, "LAST_TIME");
    }


    public ChannelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class along with the table config.
     */
    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing table does nothing. With false, a second call fails because the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"CH\" TEXT," + // 1: ch
                "\"LOGO\" TEXT," + // 2: logo
                "\"CURRENT\" TEXT," + // 3: current
                "\"START_CURRENT\" TEXT," + // 4: start_current
                "\"END_CURRENT\" TEXT," + // 5: end_current
                "\"DESC_CURRENT\" TEXT," + // 6: desc_current
                "\"NEXT\" TEXT," + // 7: next
                "\"START_NEXT\" TEXT," + // 8: start_next
                "\"END_NEXT\" TEXT," + // 9: end_next
                "\"DESC_NEXT\" TEXT," + // 10: desc_next
                "\"PACK_ID\" INTEGER," + // 11: packId
                "\"IS_FAVORITE\" INTEGER," + // 12: isFavorite
                "\"IS_LOCK\" INTEGER," + // 13: isLock
                "\"OPEN_TIMES\" INTEGER," + // 14: openTimes
                "\"LAST_TIME\" INTEGER);"); // 15: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping a table that does
        // not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // The statement is reused across entities, and every null field below is skipped rather
        // than bound. Clearing first resets all sixteen parameters to NULL, so a skipped field
        // cannot keep the previous entity's value.
        stmt.clearBindings();
 
        String name = entity.getName();
        // Each bind index is the property ordinal plus one, so NAME at ordinal 0 is parameter 1. A
        // null name leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(2, ch);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String current = entity.getCurrent();
        if (current != null) {
            stmt.bindString(4, current);
        }
 
        String start_current = entity.getStart_current();
        if (start_current != null) {
            stmt.bindString(5, start_current);
        }
 
        String end_current = entity.getEnd_current();
        if (end_current != null) {
            stmt.bindString(6, end_current);
        }
 
        String desc_current = entity.getDesc_current();
        if (desc_current != null) {
            stmt.bindString(7, desc_current);
        }
 
        String next = entity.getNext();
        if (next != null) {
            stmt.bindString(8, next);
        }
 
        String start_next = entity.getStart_next();
        if (start_next != null) {
            stmt.bindString(9, start_next);
        }
 
        String end_next = entity.getEnd_next();
        if (end_next != null) {
            stmt.bindString(10, end_next);
        }
 
        String desc_next = entity.getDesc_next();
        if (desc_next != null) {
            stmt.bindString(11, desc_next);
        }
 
        Long packId = entity.getPackId();
        if (packId != null) {
            // A Long binds directly; with no value the column stays NULL instead of 0.
            stmt.bindLong(12, packId);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        // true binds 1 and false binds 0. readEntity reverses this with getShort != 0, so any
        // non-zero value in the column reads back as true.
        if (isFavorite != null) {
            stmt.bindLong(13, isFavorite ? 1L: 0L);
        }
 
        Boolean isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(14, isLock ? 1L: 0L);
        }
 
        Integer openTimes = entity.getOpenTimes();
        if (openTimes != null) {
            // The Integer is widened to long because SQLite binds all integers as 64-bit.
            stmt.bindLong(15, openTimes);
        }
 
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            // Last parameter, index 16, matching the sixteenth column LAST_TIME.
            stmt.bindLong(16, lastTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // This repeats the bindings of the DatabaseStatement overload for a raw Android
        // SQLiteStatement. The indexes and null handling must stay identical in both overloads.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(2, ch);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String current = entity.getCurrent();
        if (current != null) {
            stmt.bindString(4, current);
        }
 
        String start_current = entity.getStart_current();
        if (start_current != null) {
            stmt.bindString(5, start_current);
        }
 
        String end_current = entity.getEnd_current();
        if (end_current != null) {
            stmt.bindString(6, end_current);
        }
 
        String desc_current = entity.getDesc_current();
        if (desc_current != null) {
            stmt.bindString(7, desc_current);
        }
 
        String next = entity.getNext();
        if (next != null) {
            stmt.bindString(8, next);
        }
 
        String start_next = entity.getStart_next();
        if (start_next != null) {
            stmt.bindString(9, start_next);
        }
 
        String end_next = entity.getEnd_next();
        if (end_next != null) {
            stmt.bindString(10, end_next);
        }
 
        String desc_next = entity.getDesc_next();
        if (desc_next != null) {
            stmt.bindString(11, desc_next);
        }
 
        Long packId = entity.getPackId();
        if (packId != null) {
            stmt.bindLong(12, packId);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(13, isFavorite ? 1L: 0L);
        }
 
        Boolean isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(14, isLock ? 1L: 0L);
        }
 
        Integer openTimes = entity.getOpenTimes();
        if (openTimes != null) {
            stmt.bindLong(15, openTimes);
        }
 
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(16, lastTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(Channel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Channel entity) {
        // There is no generated key, so a Channel counts as keyed only once its name is set before
        // insert.
        return entity.getName() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table's sixteen columns begin, and column offset
        // + n holds ordinal n. Each column is checked with isNull first, so SQL NULL arrives as
        // Java null rather than as a number or false.
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ch
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // current
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // start_current
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // end_current
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc_current
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // next
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // start_next
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // end_next
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // desc_next
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // packId
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isFavorite
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isLock
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // openTimes
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // lastTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Refills an existing instance in the same column order and overwrites every field. A
        // column that is NULL in the row sets that field back to null.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCh(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart_current(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnd_current(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc_current(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNext(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStart_next(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnd_next(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDesc_next(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPackId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsFavorite(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsLock(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setOpenTimes(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLastTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Channel entity, long rowId) {
        // The key is the caller-supplied name, so the SQLite rowId is not used and the name is
        // returned unchanged.
        return entity.getName();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary-key column at ordinal 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
}
