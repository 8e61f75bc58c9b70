/*
 * Forwards MigrationHelper's create and drop requests to DaoMaster's static methods, passing the
 * ifNotExists and ifExists flags unchanged; neither callback reads the stored helper.
 */
package tv.miritia.csclient.database;

import org.greenrobot.greendao.database.Database;

import tv.miritia.csclient.db.greendao.DaoMaster;

/**
 * Creates and drops all greenDAO tables while the database is migrated.
 */
class SchemaCallbacks implements MigrationHelper.TableListener {

    final DbHelper helper;

    SchemaCallbacks(DbHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCreateTables(Database db, boolean ifNotExists) {
        DaoMaster.createAllTables(db, ifNotExists);
    }

    @Override
    public void onDropTables(Database db, boolean ifExists) {
        DaoMaster.dropAllTables(db, ifExists);
    }
}
