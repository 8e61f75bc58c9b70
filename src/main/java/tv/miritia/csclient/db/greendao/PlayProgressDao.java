/*
 * Maps PlayProgress entities to the PLAY_PROGRESS table for greenDAO. The static create and drop
 * methods manage the schema, bindValues writes an entity into an insert or update statement, and
 * readKey and readEntity rebuild it from a cursor row. One column order is shared by four places:
 * the Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal + 1) and the cursor
 * offsets (offset + ordinal). A new column has to go at the same position in all four. After an
 * insert, greenDAO passes the new row id to updateKeyAfterInsert, which stores it on the entity.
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

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayProgress;

/**
 * DAO for table "PLAY_PROGRESS".
 */
public class PlayProgressDao extends AbstractDao<PlayProgress, Long> {

    public static final String TABLENAME = "PLAY_PROGRESS";

    /**
     * Properties of entity PlayProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so an unsaved entity has a null id and SQLite's AUTOINCREMENT picks the
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uri = new Property(1, String.class, "uri", false, "URI");
        /**
         * A primitive long, which is why the column is NOT NULL and readEntity reads it without an
         * isNull check.
         */
        public final static Property Position = new Property(2, long.class, "position", false, "POSITION");
    }

    public PlayProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_PROGRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URI\" TEXT ," + // 1: uri
                "\"POSITION\" INTEGER NOT NULL);"); // 2: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_PROGRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayProgress entity) {
        // The statement can be reused, and a null id or uri skips its bind. Without clearing, that
        // slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(2, uri);
        }
        // Always bound, because a primitive cannot be null.
        stmt.bindLong(3, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayProgress entity) {
        // Wraps the platform statement so both overloads share one set of binding rules.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. For example, with offset 3 the
        // id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayProgress readEntity(Cursor cursor, int offset) {
        PlayProgress entity = new PlayProgress();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayProgress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUri(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // There is no null check here; the column is NOT NULL, so the cursor always has a value.
        entity.setPosition(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayProgress entity, long rowId) {
        // The inserted row id becomes the entity's id, so later updates or deletes of this
        // instance target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayProgress entity) {
        // A null entity yields a null key here, while hasKey expects a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayProgress entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this table in place.
        return true;
    }

}
