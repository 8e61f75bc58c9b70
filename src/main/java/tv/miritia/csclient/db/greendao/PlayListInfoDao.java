/*
 * Maps PlayListInfo objects to rows of PLAY_LIST_INFO for greenDAO. The ten Properties set each
 * field's column and position, and createTable, bindValues and readEntity must follow that same
 * order. Text fields may be null and are left unbound in that case, while duration and
 * playDuration are long values in NOT NULL columns and are always bound. The row id serves as the
 * key and is copied into the entity after an insert.
 */
package tv.miritia.csclient.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

/**
 * DAO for table "PLAY_LIST_INFO".
 */
public class PlayListInfoDao extends AbstractDao<PlayListInfo, Long> {

    public static final String TABLENAME = "PLAY_LIST_INFO";

    /**
     * Properties of entity PlayListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds position, Java type, field name, primary-key flag and column name;
         * the bind index is the position plus one, and the cursor index is the offset plus the
         * position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property IdRef = new Property(2, String.class, "idRef", false, "ID_REF");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property IconUri = new Property(5, String.class, "iconUri", false, "ICON_URI");
        public final static Property IconUrl = new Property(6, String.class, "iconUrl", false, "ICON_URL");
        public final static Property PlayUrl = new Property(7, String.class, "playUrl", false, "PLAY_URL");
        /**
         * Both durations are long values, so they are bound and read as 64-bit integers without
         * narrowing.
         */
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property PlayDuration = new Property(9, long.class, "playDuration", false, "PLAY_DURATION");
    }

    public PlayListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left in place instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_ID\" TEXT ," + // 1: itemId
                "\"ID_REF\" TEXT ," + // 2: idRef
                "\"NAME\" TEXT ," + // 3: name
                "\"DESC\" TEXT ," + // 4: desc
                "\"ICON_URI\" TEXT ," + // 5: iconUri
                "\"ICON_URL\" TEXT ," + // 6: iconUrl
                "\"PLAY_URL\" TEXT ," + // 7: playUrl
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"PLAY_DURATION\" INTEGER NOT NULL);"); // 9: playDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayListInfo entity) {
        // Clearing first makes any skipped null field go in as NULL rather than as a stale earlier
        // binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(3, idRef);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(6, iconUri);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(7, iconUrl);
        }

        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        // Both longs are always bound because their columns are NOT NULL.
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getPlayDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayListInfo entity) {
        // Wraps the platform statement so one bind body serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and it is null when the row has no
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayListInfo readEntity(Cursor cursor, int offset) {
        PlayListInfo entity = new PlayListInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayListInfo entity, int offset) {
        // Each field is read at offset plus its position, so rows that carry other columns before
        // this entity's columns are still read correctly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdRef(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlayUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getLong keeps the full 64-bit value of the NOT NULL duration columns.
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setPlayDuration(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayListInfo entity, long rowId) {
        // Stores the new row id in the entity so it can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayListInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayListInfo entity) {
        // A non-null id marks the entity as stored, so greenDAO's save chooses update over insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class assign the key after an insert through
        // updateKeyAfterInsert.
        return true;
    }

}
