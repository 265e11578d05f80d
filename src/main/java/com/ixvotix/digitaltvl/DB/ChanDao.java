/*
 * Maps Chan objects to rows of the CHAN SQLite table through greenDAO, keyed by the channel title
 * string rather than a row id. Eleven columns are listed in the same order in three places: the
 * Properties ordinals, the CREATE TABLE statement and the cursor offsets in readEntity. bindValues
 * uses each ordinal plus one because SQLite statement parameters start at 1. Writes go through
 * bindValues and reads go through readEntity or readKey. A column that is added, removed or
 * reordered must therefore change all of these together.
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
 * DAO for table "CHAN".
*/
public class ChanDao extends AbstractDao<Chan, String> {

    /**
     * The table name is repeated as a quoted identifier in createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "CHAN";

    /**
     * Properties of entity Chan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, and its column is declared TEXT
         * PRIMARY KEY NOT NULL. Two channels with the same title therefore share one key, and a
         * plain insert of a second one conflicts with the first row.
         */
        public final static Property ChannelTitle = new Property(0, String.class, "channelTitle", true, "CHANNEL_TITLE");
        public final static Property ChannelId = new Property(1, Integer.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelUrl = new Property(2, String.class, "channelUrl", false, "CHANNEL_URL");
        public final static Property ChannelThumbnail = new Property(3, String.class, "channelThumbnail", false, "CHANNEL_THUMBNAIL");
        public final static Property CatId = new Property(4, Long.class, "catId", false, "CAT_ID");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0 and converted back in
         * readEntity.
         */
        public final static Property IsFavorite = new Property(5, Boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsLock = new Property(6, Boolean.class, "isLock", false, "IS_LOCK");
        public final static Property Adult = new Property(7, Boolean.class, "adult", false, "ADULT");
        public final static Property OpenTimes = new Property(8, Integer.class, "openTimes", false, "OPEN_TIMES");
        public final static Property Tv_archive = new Property(9, Integer.class, "tv_archive", false, "TV_ARCHIVE");
        /**
         * This is kept as a Long, unlike the Integer tv_archive at ordinal 9, and it is read back
         * with getLong.
         */
        public final static Property Tv_archive_duration = new Property(10, Long.class, "tv_archive_duration", false, "TV_ARCHIVE_DURATION");
    }


    public ChanDao(DaoConfig config) {
        super(config);
    }
    
    public ChanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CHAN", so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAN\" (" + //
                "\"CHANNEL_TITLE\" TEXT PRIMARY KEY NOT NULL ," + // 0: channelTitle
                "\"CHANNEL_ID\" INTEGER," + // 1: channelId
                "\"CHANNEL_URL\" TEXT," + // 2: channelUrl
                "\"CHANNEL_THUMBNAIL\" TEXT," + // 3: channelThumbnail
                "\"CAT_ID\" INTEGER," + // 4: catId
                "\"IS_FAVORITE\" INTEGER," + // 5: isFavorite
                "\"IS_LOCK\" INTEGER," + // 6: isLock
                "\"ADULT\" INTEGER," + // 7: adult
                "\"OPEN_TIMES\" INTEGER," + // 8: openTimes
                "\"TV_ARCHIVE\" INTEGER," + // 9: tv_archive
                "\"TV_ARCHIVE_DURATION\" INTEGER);"); // 10: tv_archive_duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; with true it becomes a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chan entity) {
        // Clearing first matters because a statement can be reused. A null field is skipped below,
        // and without the reset it would keep the value bound for the previous entity instead of
        // NULL.
        stmt.clearBindings();
 
        String channelTitle = entity.getChannelTitle();
        if (channelTitle != null) {
            stmt.bindString(1, channelTitle);
        }
 
        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(2, channelId);
        }
 
        String channelUrl = entity.getChannelUrl();
        if (channelUrl != null) {
            stmt.bindString(3, channelUrl);
        }
 
        String channelThumbnail = entity.getChannelThumbnail();
        if (channelThumbnail != null) {
            stmt.bindString(4, channelThumbnail);
        }
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(5, catId);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            // Example: isFavorite true binds 1L to parameter 6, which is the IS_FAVORITE column at
            // ordinal 5. A null value leaves the parameter unbound, so the column gets NULL.
            stmt.bindLong(6, isFavorite ? 1L: 0L);
        }
 
        Boolean isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(7, isLock ? 1L: 0L);
        }
 
        Boolean adult = entity.getAdult();
        if (adult != null) {
            stmt.bindLong(8, adult ? 1L: 0L);
        }
 
        Integer openTimes = entity.getOpenTimes();
        if (openTimes != null) {
            stmt.bindLong(9, openTimes);
        }
 
        Integer tv_archive = entity.getTv_archive();
        if (tv_archive != null) {
            stmt.bindLong(10, tv_archive);
        }
 
        Long tv_archive_duration = entity.getTv_archive_duration();
        if (tv_archive_duration != null) {
            stmt.bindLong(11, tv_archive_duration);
        }
    }

    /**
     * This overload binds exactly as the SQLiteStatement one does, but for greenDAO's
     * DatabaseStatement wrapper. Both must be edited together, or rows would be written
     * differently depending on which statement type the framework passes in.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Chan entity) {
        stmt.clearBindings();
 
        String channelTitle = entity.getChannelTitle();
        if (channelTitle != null) {
            stmt.bindString(1, channelTitle);
        }
 
        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(2, channelId);
        }
 
        String channelUrl = entity.getChannelUrl();
        if (channelUrl != null) {
            stmt.bindString(3, channelUrl);
        }
 
        String channelThumbnail = entity.getChannelThumbnail();
        if (channelThumbnail != null) {
            stmt.bindString(4, channelThumbnail);
        }
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(5, catId);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(6, isFavorite ? 1L: 0L);
        }
 
        Boolean isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(7, isLock ? 1L: 0L);
        }
 
        Boolean adult = entity.getAdult();
        if (adult != null) {
            stmt.bindLong(8, adult ? 1L: 0L);
        }
 
        Integer openTimes = entity.getOpenTimes();
        if (openTimes != null) {
            stmt.bindLong(9, openTimes);
        }
 
        Integer tv_archive = entity.getTv_archive();
        if (tv_archive != null) {
            stmt.bindLong(10, tv_archive);
        }
 
        Long tv_archive_duration = entity.getTv_archive_duration();
        if (tv_archive_duration != null) {
            stmt.bindLong(11, tv_archive_duration);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, the title, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chan readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset+i for property ordinal i and turns NULL into null, in
        // the same order as the ordinals. The offset lets the caller place the Chan columns
        // anywhere in a wider cursor: with offset 3 the title comes from column 3 and the duration
        // from column 13. Boolean columns become true for any nonzero value, so a stored 1 reads
        // back as true and 0 as false.
        Chan entity = new Chan( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelTitle
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelThumbnail
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // catId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isFavorite
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isLock
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // adult
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // openTimes
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // tv_archive
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // tv_archive_duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chan entity, int offset) {
        // Refills an existing Chan using the same column mapping as the constructor-based
        // overload. Every field is assigned, including the title, so a NULL column overwrites an
        // old value with null.
        entity.setChannelTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChannelUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCatId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsFavorite(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsLock(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setAdult(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setOpenTimes(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTv_archive(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTv_archive_duration(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Chan entity, long rowId) {
        // The primary key is the title, not the SQLite row id, so rowId is ignored and the
        // entity's own title is returned unchanged.
        return entity.getChannelTitle();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Chan entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getChannelTitle();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Chan entity) {
        // An entity with a null title counts as having no key.
        return entity.getChannelTitle() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true to report Chan as updateable; the setter-based readEntity overload is what
        // refills an existing instance in place.
        return true;
    }
    
}
