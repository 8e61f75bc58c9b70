/*
 * Maps PlayHistory objects to rows of PLAY_HISTORY for greenDAO, using the same pattern as the
 * other DAOs. Properties fixes the position and column of each of the fifteen fields, createTable
 * builds the columns in that order, bindValues writes the fields to one-based parameters, and
 * readEntity reads them back from offset plus position. Any added or reordered field has to change
 * all four places together. The boolean isUpdated is stored as an integer 1 or 0, and the date as
 * epoch milliseconds. The row id is the key and is copied into the entity after an insert.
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

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

/**
 * DAO for table "PLAY_HISTORY".
 */
public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is built from position, type, field name, primary-key flag and column
         * name; the position drives the bind index (plus one) and the cursor index (offset plus
         * position).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property IdRef = new Property(2, String.class, "idRef", false, "ID_REF");
        public final static Property Uri = new Property(3, String.class, "uri", false, "URI");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property IconUri = new Property(6, String.class, "iconUri", false, "ICON_URI");
        public final static Property ContentType = new Property(7, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SptContentType = new Property(8, int.class, "sptContentType", false, "SPT_CONTENT_TYPE");
        public final static Property PlayDuration = new Property(9, int.class, "playDuration", false, "PLAY_DURATION");
        public final static Property Date = new Property(10, java.util.Date.class, "date", false, "DATE");
        /**
         * lastUpdate and createTime are plain text columns, stored and read back exactly as given,
         * with no date parsing.
         */
        public final static Property LastUpdate = new Property(11, String.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property CreateTime = new Property(12, String.class, "createTime", false, "CREATE_TIME");
        /**
         * A boolean property; SQLite has no boolean type, so the column is an INTEGER holding 1 or
         * 0.
         */
        public final static Property IsUpdated = new Property(13, boolean.class, "isUpdated", false, "IS_UPDATED");
        public final static Property UniqueId = new Property(14, int.class, "uniqueId", false, "UNIQUE_ID");
    }

    public PlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a call on an existing table is a no-op rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: user_id
                "\"ID_REF\" TEXT ," + // 2: idRef
                "\"URI\" TEXT ," + // 3: uri
                "\"TITLE\" TEXT ," + // 4: title
                "\"DESC\" TEXT ," + // 5: desc
                "\"ICON_URI\" TEXT ," + // 6: iconUri
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 7: contentType
                "\"SPT_CONTENT_TYPE\" INTEGER NOT NULL ," + // 8: sptContentType
                "\"PLAY_DURATION\" INTEGER NOT NULL ," + // 9: playDuration
                "\"DATE\" INTEGER ," + // 10: date
                "\"LAST_UPDATE\" TEXT ," + // 11: lastUpdate
                "\"CREATE_TIME\" TEXT ," + // 12: createTime
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 13: isUpdated
                "\"UNIQUE_ID\" INTEGER NOT NULL);"); // 14: uniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        // Clearing first means skipped null fields are inserted as NULL, not as values bound for
        // an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(3, idRef);
        }

        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(4, uri);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(7, iconUri);
        }
        // contentType, sptContentType and playDuration are primitives in NOT NULL columns, so they
        // are always bound.
        stmt.bindLong(8, entity.getContentType());
        stmt.bindLong(9, entity.getSptContentType());
        stmt.bindLong(10, entity.getPlayDuration());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as epoch milliseconds; a null date is left NULL.
            stmt.bindLong(11, date.getTime());
        }

        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(12, lastUpdate);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(13, createTime);
        }
        // true becomes 1 and false becomes 0.
        stmt.bindLong(14, entity.getIsUpdated() ? 1L : 0L);
        stmt.bindLong(15, entity.getUniqueId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        // Adapts the platform statement so a single body handles both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column of the entity's block; null means the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        PlayHistory entity = new PlayHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        // Fields are read at offset plus their position, so the same code works when this entity's
        // columns begin part-way through a joined row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdRef(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconUri(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentType(cursor.getInt(offset + 7));
        entity.setSptContentType(cursor.getInt(offset + 8));
        entity.setPlayDuration(cursor.getInt(offset + 9));
        // A stored millisecond count is turned back into a Date; NULL gives a null date.
        entity.setDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setLastUpdate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsUpdated(cursor.getShort(offset + 13) != 0);
        entity.setUniqueId(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // Puts the new row id into the entity so later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayHistory entity) {
        // A non-null id means the entity already has a row, so greenDAO's save updates instead of
        // inserting.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class set the key after an insert through
        // updateKeyAfterInsert.
        return true;
    }

}
