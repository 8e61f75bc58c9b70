/*
 * greenDAO open helper for the user database. On upgrade it migrates the play-progress,
 * play-history and favourite tables through MigrationHelper, with SchemaCallbacks creating and
 * dropping the tables.
 */
package tv.miritia.csclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import tv.miritia.csclient.db.greendao.DaoMaster;
import tv.miritia.csclient.db.greendao.FavouriteInfoDao;
import tv.miritia.csclient.db.greendao.PlayHistoryDao;
import tv.miritia.csclient.db.greendao.PlayProgressDao;

public class DbHelper extends DaoMaster.OpenHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored; the same three tables are migrated on every
        // upgrade.
        MigrationHelper.migrate(db, new SchemaCallbacks(this), PlayProgressDao.class, PlayHistoryDao.class, FavouriteInfoDao.class);
    }
}
