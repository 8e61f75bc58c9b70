/*
 * Upgrades the schema while keeping rows that still fit it, with the caller's TableListener doing
 * the dropping and creating. The order of the steps matters: every copy is made before
 * onDropTables runs, because the drop destroys the original data. Copies go into tables with a
 * _TEMP suffix, and each copy is dropped once its rows have been restored.
 */
package tv.miritia.csclient.database;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级：先把各表的数据存入临时表，重建所有表后再把两边都有的列拷回。
 */
public final class MigrationHelper {

    /**
     * Supplies the drop and create steps, so the caller decides which tables are rebuilt and how.
     */
    public interface TableListener {
        void onCreateTables(Database db, boolean ifNotExists);

        void onDropTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, TableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table that does not exist yet has no columns, so it gets no copy and is simply
            // created fresh.
            if (columns(db, table).isEmpty()) {
                continue;
            }
            // A leftover _TEMP table would make the CREATE below fail, so any such table is
            // dropped first.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
        }

        listener.onDropTables(db, true);
        listener.onCreateTables(db, false);

        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = config.tablename + "_TEMP";
            List<String> oldColumns = columns(db, temp);
            // Tables that had no copy are skipped here, so they start empty.
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> kept = new ArrayList<>();
            // Only columns present in both the old copy and the new schema are copied; for
            // example, old columns _id, A, B and new columns _id, A, C copy _id and A, and C takes
            // its default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    kept.add("\"" + column + "\"");
                }
            }
            if (!kept.isEmpty()) {
                String list = TextUtils.join(",", kept);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** 表的列名，表不存在时为空 */
    private static List<String> columns(Database db, String table) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
