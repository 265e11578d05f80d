package com.ixvotix.digitaltvl.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VOD_CHANNEL".
*/
public class VodChannelDao extends AbstractDao<VodChannel, String> {

    public static final String TABLENAME = "VOD_CHANNEL";

    /**
     * Properties of entity VodChannel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Ch = new Property(0, String.class, "ch", true, "CH");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property Actors = new Property(3, String.class, "actors", false, "ACTORS");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property Logo = new Property(5, String.class, "logo", false, "LOGO");
        public final static Property IsFavorite = new Property(6, Boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsLock = new Property(7, Boolean.class, "isLock", false, "IS_LOCK");
        public final static Property PackId = new Property(8, Long.class, "packId", false, "PACK_ID");
    }


    public VodChannelDao(DaoConfig config) {
        super(config);
    }
    
    public VodChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_CHANNEL\" (" + //
                "\"CH\" TEXT PRIMARY KEY NOT NULL ," + // 0: ch
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"ACTORS\" TEXT," + // 3: actors
                "\"DATE\" TEXT," + // 4: date
                "\"LOGO\" TEXT," + // 5: logo
                "\"IS_FAVORITE\" INTEGER," + // 6: isFavorite
                "\"IS_LOCK\" INTEGER," + // 7: isLock
                "\"PACK_ID\" INTEGER);"); // 8: packId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodChannel entity) {
        stmt.clearBindings();
 
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(1, ch);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String actors = entity.getActors();
        if (actors != null) {
            stmt.bindString(4, actors);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(7, isFavorite ? 1L: 0L);
        }
 
        Boolean isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(8, isLock ? 1L: 0L);
        }
 
        Long packId = entity.getPackId();
        if (packId != null) {
            stmt.bindLong(9, packId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodChannel entity) {
        stmt.clearBindings();
 
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(1, ch);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String actors = entity.getActors();
        if (actors != null) {
            stmt.bindString(4, actors);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(7, isFavorite ? 1L: 0L);
        }
 
        Boolean isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(8, isLock ? 1L: 0L);
        }
 
        Long packId = entity.getPackId();
        if (packId != null) {
            stmt.bindLong(9, packId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VodChannel readEntity(Cursor cursor, int offset) {
        VodChannel entity = new VodChannel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ch
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actors
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isFavorite
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isLock
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // packId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VodChannel entity, int offset) {
        entity.setCh(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActors(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsFavorite(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsLock(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPackId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VodChannel entity, long rowId) {
        return entity.getCh();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VodChannel entity) {
        if(entity != null) {
            return entity.getCh();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VodChannel entity) {
        return entity.getCh() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
