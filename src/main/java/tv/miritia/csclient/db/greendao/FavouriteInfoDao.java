/*
 * Maps FavouriteInfo objects to rows of FAVOURITE_INFO for greenDAO. Properties fixes each field's
 * column and position, createTable and dropTable manage the table, bindValues writes an entity
 * into an insert or update statement, and readEntity rebuilds an entity from a cursor row. The
 * positions must agree across all of these: the bind index is the position plus one, and the
 * cursor index is the offset plus the position. The row id is the key, and it is written back into
 * the entity after an insert.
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

import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;

/**
 * DAO for table "FAVOURITE_INFO".
 */
public class FavouriteInfoDao extends AbstractDao<FavouriteInfo, Long> {

    public static final String TABLENAME = "FAVOURITE_INFO";

    /**
     * Properties of entity FavouriteInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the position, Java type, field name, primary-key flag and column
         * name; the position order is the one used by createTable, bindValues and readEntity, so
         * changing it here alone breaks the mapping.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * Primitive int fields map to NOT NULL columns and are always bound, while object fields
         * map to nullable columns.
         */
        public final static Property ContentType = new Property(2, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property IconUri = new Property(5, String.class, "iconUri", false, "ICON_URI");
        public final static Property Uri = new Property(6, String.class, "uri", false, "URI");
        public final static Property IdRef = new Property(7, String.class, "idRef", false, "ID_REF");
        public final static Property SptContentType = new Property(8, int.class, "sptContentType", false, "SPT_CONTENT_TYPE");
        public final static Property SceneId = new Property(9, int.class, "sceneId", false, "SCENE_ID");
        public final static Property SceneType = new Property(10, int.class, "sceneType", false, "SCENE_TYPE");
        public final static Property Duration = new Property(11, int.class, "duration", false, "DURATION");
        public final static Property Date = new Property(12, java.util.Date.class, "date", false, "DATE");
    }

    public FavouriteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVOURITE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: user_id
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 2: contentType
                "\"TITLE\" TEXT ," + // 3: title
                "\"DESC\" TEXT ," + // 4: desc
                "\"ICON_URI\" TEXT ," + // 5: iconUri
                "\"URI\" TEXT ," + // 6: uri
                "\"ID_REF\" TEXT ," + // 7: idRef
                "\"SPT_CONTENT_TYPE\" INTEGER NOT NULL ," + // 8: sptContentType
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 9: sceneId
                "\"SCENE_TYPE\" INTEGER NOT NULL ," + // 10: sceneType
                "\"DURATION\" INTEGER NOT NULL ," + // 11: duration
                "\"DATE\" INTEGER);"); // 12: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is absent does not fail; MigrationHelper passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVOURITE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavouriteInfo entity) {
        // Clearing first means a null field, which is skipped below, reaches the row as NULL
        // instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so each is its Property position plus one; a null id
            // lets SQLite assign the next one.
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        stmt.bindLong(3, entity.getContentType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(6, iconUri);
        }

        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(7, uri);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(8, idRef);
        }
        stmt.bindLong(9, entity.getSptContentType());
        stmt.bindLong(10, entity.getSceneId());
        stmt.bindLong(11, entity.getSceneType());
        stmt.bindLong(12, entity.getDuration());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // A date is stored as milliseconds since the epoch and read back the same way; a null
            // date stays NULL.
            stmt.bindLong(13, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavouriteInfo entity) {
        // Wraps the platform statement so both bind paths share one body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and it is null when the row has no
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavouriteInfo readEntity(Cursor cursor, int offset) {
        FavouriteInfo entity = new FavouriteInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavouriteInfo entity, int offset) {
        // offset is where this entity's columns begin in the row, so a row that carries other
        // columns first can still be read; each field sits at offset plus its position.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Reading without a null check relies on the NOT NULL columns.
        entity.setContentType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUri(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdRef(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSptContentType(cursor.getInt(offset + 8));
        entity.setSceneId(cursor.getInt(offset + 9));
        entity.setSceneType(cursor.getInt(offset + 10));
        entity.setDuration(cursor.getInt(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavouriteInfo entity, long rowId) {
        // Copies the new row id into the entity so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavouriteInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavouriteInfo entity) {
        // A non-null id marks the entity as already stored, so greenDAO's save updates it instead
        // of inserting it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the new row id back through
        // updateKeyAfterInsert.
        return true;
    }

}
