/*
 * Singleton access layer for the greenDAO user data: play history, favourites and play lists. The
 * database file follows the "app_show_mode" preference, with MODE_MIRITIA giving "miritia" and
 * MODE_MIRITIA_SEA giving "miritia_sea". The file is chosen when the instance is built and again
 * on the first access after reopenForMode drops the static helper. Every read or write DAO
 * accessor builds a new DaoMaster and session on the current database. Lookups and deletes are
 * scoped to a user id, and the single-record deletes remove only the first match.
 */
package tv.miritia.csclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.db.greendao.DaoMaster;
import tv.miritia.csclient.db.greendao.FavouriteInfoDao;
import tv.miritia.csclient.db.greendao.PlayHistoryDao;
import tv.miritia.csclient.db.greendao.PlayListInfoDao;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.PrefsUtil;

public class UserDataManager {
    /**
     * Built once, under the class lock, with the context of the first getInstance call; contexts
     * passed in later calls are ignored.
     */
    private static UserDataManager instance;
    private Context context;
    /**
     * Static so that reopenForMode can close it without an instance. A null value means the next
     * getReadableDb or getWritableDb call reopens it for the mode stored at that time.
     */
    private static DbHelper dbHelper;

    private UserDataManager(Context context) {
        this.context = context;
        // 数据库名由App显示模式决定
        int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);
        // Example: a stored mode of 1 equals MODE_MIRITIA_SEA and names the file "miritia_sea".
        // When the preference yields the passed default MODE_MIRITIA (0), the file is "miritia".
        String dbName = mode == AppConfig.MODE_MIRITIA ? "miritia"
                : mode == AppConfig.MODE_MIRITIA_SEA ? "miritia_sea"
                : "";
        dbHelper = new DbHelper(context, dbName, null);
    }

    /**
     * 获取单例引用
     */
    public static UserDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDataManager.class) {
                // This second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new UserDataManager(context);
                }
            }
        }
        return instance;
    }

    /** 陆地版/海洋版切换后: 下次访问时按新模式打开数据库 */
    public static void reopenForMode() {
        // Closing releases the current database. Clearing the reference makes the next access read
        // the mode again and open the matching file, for example "miritia_sea" after a switch to
        // mode 1.
        if (dbHelper != null) dbHelper.close();
        dbHelper = null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //                         R E A L   O P E R A T O R                                            //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private SQLiteDatabase getReadableDb() {

        // Lazy reopen after reopenForMode, using the same mode-to-file mapping as the constructor.
        if (dbHelper == null) {
            int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);

            if (mode == AppConfig.MODE_MIRITIA) {
                dbHelper = new DbHelper(this.context, "miritia", null);
            } else if (mode == AppConfig.MODE_MIRITIA_SEA) {
                dbHelper = new DbHelper(this.context, "miritia_sea", null);
            }
        }
        return dbHelper.getReadableDatabase();
    }

    /**
     * @return 获取Favourite - DAO
     */
    private FavouriteInfoDao readFavouriteDao() {
        // A new DaoMaster and session are built on each call, so DAOs, and any entities they
        // cache, are not shared between calls.
        DaoMaster mDaoMaster = new DaoMaster(getReadableDb());
        return mDaoMaster.newSession().getFavouriteInfoDao();
    }

    /**
     * @return 获取 PlayHistory - DAO
     */
    private PlayHistoryDao readHistoryDao() {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDb());
        return mDaoMaster.newSession().getPlayHistoryDao();
    }


    private SQLiteDatabase getWritableDb() {

        // Same lazy reopen as getReadableDb, after which the helper is asked for a writable
        // database.
        if (dbHelper == null) {
            int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);

            if (mode == AppConfig.MODE_MIRITIA) {
                dbHelper = new DbHelper(this.context, "miritia", null);
            } else if (mode == AppConfig.MODE_MIRITIA_SEA) {
                dbHelper = new DbHelper(this.context, "miritia_sea", null);
            }
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * @return 获取Favourite - DAO
     */
    private FavouriteInfoDao writeFavouriteDao() {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDb());
        return mDaoMaster.newSession().getFavouriteInfoDao();
    }

    /**
     * @return 获取 PlayHistory - DAO
     */
    private PlayHistoryDao writeHistoryDao() {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDb());
        return mDaoMaster.newSession().getPlayHistoryDao();
    }

    /**
     * @return 获取 PlayListInfo - DAO
     */
    private PlayListInfoDao writePlayListDao() {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDb());
        return mDaoMaster.newSession().getPlayListInfoDao();
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //                                        PlayHistory                                           //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void insertHistory(PlayHistory info) {
        writeHistoryDao().insert(info);
    }

    /**
     * 按用户查询播放记录
     */
    public List<PlayHistory> queryHistoryByUser(String user_id) {
        // A null or empty id returns null rather than an empty list.
        if (TextUtils.isEmpty(user_id))
            return null;

        QueryBuilder<PlayHistory> builder = readHistoryDao().queryBuilder();
        // Newest LastUpdate first.
        builder.orderDesc(PlayHistoryDao.Properties.LastUpdate);
        builder.where(PlayHistoryDao.Properties.User_id.eq(user_id));
        List<PlayHistory> list = builder.list();

        return list;
    }

    /**
     * 按 idRef（uri 为空时）或 uri 查询该用户的播放记录
     */
    public List<PlayHistory> queryHistory(PlayHistory info) {
        if (info == null)
            return null;

        List<PlayHistory> list;
        QueryBuilder<PlayHistory> builder = writeHistoryDao().queryBuilder();

        // Records without a uri are matched by idRef, otherwise by uri, always together with the
        // record's own user_id. Example: uri null and idRef "42" for user "u1" matches rows with
        // IdRef = 42 and User_id = u1.
        if (TextUtils.isEmpty(info.getUri())) {
            builder.where(PlayHistoryDao.Properties.IdRef.eq(info.getIdRef()),
                    PlayHistoryDao.Properties.User_id.eq(info.getUser_id()));
        } else {
            builder.where(PlayHistoryDao.Properties.Uri.eq(info.getUri()),
                    PlayHistoryDao.Properties.User_id.eq(info.getUser_id()));
        }

        // A failing query is printed, logged and reported as null, the same value returned for a
        // null argument.
        try {
            list = builder.list();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorTagged("PlayProgressDBManager", e.toString());
            return null;
        }

        return list;
    }


    public void updateHistory(PlayHistory dbBean) {
        writeHistoryDao().update(dbBean);
    }


    /**
     * 删除与给定记录匹配的播放记录
     */
    public void deleteHistories(List<PlayHistory> removeItems) {
        // Each item is looked up again through queryHistory, and only the first stored match is
        // deleted, by key. A failure on one item is printed and the loop moves on.
        for (PlayHistory info : removeItems) {
            try {
                List<PlayHistory> queryItems = queryHistory(info);
                PlayHistory queryItem;
                // An empty result makes get(0) throw IndexOutOfBoundsException, which the catch
                // absorbs, so an item with no stored match is skipped.
                if (queryItems == null || (queryItem = queryItems.get(0)) == null) {
                } else {
                    deleteHistory(queryItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将本地PlayHistory和FavouriteInfo的user_id更新为当前用户
     */
    public void syncUserIds() {
        // Every stored history and favourite, whoever owned it, is reassigned to the logged-in
        // account's id and updated one row at a time, outside a transaction.
        for (PlayHistory item : readHistoryDao().queryBuilder().list()) {
            item.setUser_id(AccountManager.getInstance().account.getUserId());
            updateHistory(item);
        }

        for (FavouriteInfo item : readFavouriteDao().queryBuilder().list()) {
            item.setUser_id(AccountManager.getInstance().account.getUserId());
            updateFavourite(item);
        }
    }

    /**
     * 若当前用户已有该播放记录，用其 id、日期和更新状态填充
     */
    public boolean fillExistingHistory(PlayHistory playHistory) {
        // Matching mirrors queryHistory, but the user is always the current account rather than
        // playHistory's own user_id.
        String user_id = AccountManager.getInstance().account.getUserId();
        List<PlayHistory> list;
        QueryBuilder<PlayHistory> builder = writeHistoryDao().queryBuilder();

        if (TextUtils.isEmpty(playHistory.getUri())) {
            builder.where(PlayHistoryDao.Properties.IdRef.eq(playHistory.getIdRef()),
                    PlayHistoryDao.Properties.User_id.eq(user_id));
        } else {
            builder.where(PlayHistoryDao.Properties.Uri.eq(playHistory.getUri()),
                    PlayHistoryDao.Properties.User_id.eq(user_id));
        }

        try {
            list = builder.list();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorTagged("PlayProgressDBManager", e.toString());
            return false;
        }

        // No match, or a failed query, returns false and leaves playHistory untouched.
        if (list == null || list.size() == 0) {
            return false;
        }

        // Copying the stored key makes playHistory refer to the existing row, so
        // updateHistory(playHistory) writes to that row. The date and update flag are carried over
        // from it.
        PlayHistory p = list.get(0);
        playHistory.setId(p.getId());
        playHistory.setDate(p.getDate());
        playHistory.setIsUpdated(p.getIsUpdated());
        return true;
    }


    /**
     * 播放记录删除
     */
    public void deleteHistory(PlayHistory playHistory) {
        // greenDAO deletes by the entity's key, so the id must be set, for example by
        // fillExistingHistory or by a query.
        writeHistoryDao().delete(playHistory);
    }


    public void clearHistory() {
        // Removes history for every user, not only the current one.
        writeHistoryDao().deleteAll();
    }

    /**
     * 删除该用户已更新的播放记录
     */
    public void deleteUpdatedHistory(String user_id) {
        try {
            // An empty id is a no-op, and any later failure is printed and swallowed.
            if (TextUtils.isEmpty(user_id)) {
                return;
            }

            AbstractDao<PlayHistory, Long> dao = writeHistoryDao();
            QueryBuilder<PlayHistory> builder = dao.queryBuilder();
            builder.orderDesc(PlayHistoryDao.Properties.LastUpdate);
            builder.where(PlayHistoryDao.Properties.User_id.eq(user_id),
                    PlayHistoryDao.Properties.IsUpdated.eq(true));
            // All of the user's rows flagged IsUpdated are deleted in one transaction.
            dao.deleteInTx(builder.list());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          Favourite                                           //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void insertFavourite(FavouriteInfo info) {
        writeFavouriteDao().insert(info);
    }

    public void updateFavourite(FavouriteInfo info) {
        writeFavouriteDao().update(info);
    }


    /**
     * 收藏夹删除
     */
    public void deleteFavouriteByUri(String uri, String user_id) {
        // Only a null user id returns early; an empty one still runs the query.
        if (user_id == null) {
            return;
        }

        AbstractDao<FavouriteInfo, Long> dao = writeFavouriteDao();
        QueryBuilder<FavouriteInfo> builder = dao.queryBuilder();

        builder.where(FavouriteInfoDao.Properties.Uri.eq(uri),
                FavouriteInfoDao.Properties.User_id.eq(user_id));
        List<FavouriteInfo> list = builder.list();

        // If several rows share this uri and user, only the first one returned is deleted.
        if (list != null && list.size() > 0) {
            FavouriteInfo p = list.get(0);
            dao.delete(p);
        }
    }


    public List<FavouriteInfo> queryFavourites(String user_id) {
        // Only a null id returns null; an empty one is queried like any other.
        if (user_id == null) {
            return null;
        }

        QueryBuilder<FavouriteInfo> builder = readFavouriteDao().queryBuilder();
        // Newest Date first.
        builder.orderDesc(FavouriteInfoDao.Properties.Date);
        builder.where(FavouriteInfoDao.Properties.User_id.eq(user_id));

        return builder.list();
    }


    /**
     * 按内容类型查询收藏夹
     */
    public List<FavouriteInfo> queryFavouritesByType(String user_id, int contentType) {
        if (user_id == null) {
            return null;
        }

        QueryBuilder<FavouriteInfo> builder = readFavouriteDao().queryBuilder();
        builder.orderDesc(FavouriteInfoDao.Properties.Date);
        // Matches both the user and the exact content type, newest Date first.
        builder.where(FavouriteInfoDao.Properties.User_id.eq(user_id),
                FavouriteInfoDao.Properties.ContentType.eq(contentType));

        return builder.list();
    }


    public boolean hasFavouriteByUri(String uri, String user_id) {
        // Returns false for empty arguments, for no matching row, and for a query that throws.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(user_id))
            return false;

        try {
            QueryBuilder<FavouriteInfo> builder = readFavouriteDao().queryBuilder();
            builder.where(FavouriteInfoDao.Properties.Uri.eq(uri),
                    FavouriteInfoDao.Properties.User_id.eq(user_id));
            List<FavouriteInfo> list = builder.list();

            if (list == null || list.size() <= 0)
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same as hasFavouriteByUri, but matched on idRef.
     */
    public boolean hasFavouriteByIdRef(String idRef, String user_id) {
        if (TextUtils.isEmpty(idRef) || TextUtils.isEmpty(user_id))
            return false;

        try {
            QueryBuilder<FavouriteInfo> builder = readFavouriteDao().queryBuilder();
            builder.where(FavouriteInfoDao.Properties.IdRef.eq(idRef),
                    FavouriteInfoDao.Properties.User_id.eq(user_id));
            List<FavouriteInfo> list = builder.list();

            if (list == null || list.size() <= 0)
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 收藏夹 不同场景筛选 删除
     */
    public void deleteFavouriteByScene(int sceneId, int sceneType, String user_id) {
        if (user_id == null) {
            return;
        }

        AbstractDao<FavouriteInfo, Long> dao = writeFavouriteDao();
        QueryBuilder<FavouriteInfo> builder = dao.queryBuilder();

        // Scene id, scene type and user must all match, and only the first match is deleted.
        builder.where(FavouriteInfoDao.Properties.SceneId.eq(sceneId),
                FavouriteInfoDao.Properties.SceneType.eq(sceneType),
                FavouriteInfoDao.Properties.User_id.eq(user_id));

        List<FavouriteInfo> list = builder.list();

        if (list != null && list.size() > 0) {
            FavouriteInfo p = list.get(0);
            dao.delete(p);
        }
    }

    public boolean hasFavouriteByScene(int sceneId, String user_id) {
        // A scene id of 0 returns false without querying.
        if (sceneId == 0 || TextUtils.isEmpty(user_id))
            return false;

        try {
            QueryBuilder<FavouriteInfo> builder = readFavouriteDao().queryBuilder();
            // Unlike deleteFavouriteByScene, sceneType is not checked, so a favourite of any type
            // with this scene id counts.
            builder.where(FavouriteInfoDao.Properties.SceneId.eq(sceneId),
                    FavouriteInfoDao.Properties.User_id.eq(user_id));
            List<FavouriteInfo> list = builder.list();

            if (list == null || list.size() <= 0)
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 收藏夹删除 指定删除数据
     */
    public void deleteFavouriteByIdRef(String idRef, String user_id) {
        // Both ids must be non-null; empty strings still run the query.
        if (user_id == null || idRef == null) {
            return;
        }

        AbstractDao<FavouriteInfo, Long> dao = writeFavouriteDao();

        QueryBuilder<FavouriteInfo> builder = dao.queryBuilder();

        builder.where(FavouriteInfoDao.Properties.IdRef.eq(idRef),
                FavouriteInfoDao.Properties.User_id.eq(user_id));
        List<FavouriteInfo> list = builder.list();

        // Only the first matching row is deleted.
        if (list != null && list.size() > 0) {
            FavouriteInfo p = list.get(0);
            dao.delete(p);
        }
    }

    public void deleteFavourites(List<FavouriteInfo> items) {
        // Deletes the given entities in one transaction, by their keys.
        writeFavouriteDao().deleteInTx(items);
    }

    public void clearFavourites() {
        // Empties the favourites of every user.
        writeFavouriteDao().deleteAll();
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //                                 Clear Other                                                  //
    //////////////////////////////////////////////////////////////////////////////////////////////////


    public void clearPlayLists() {
        // Removes every stored play list.
        writePlayListDao().deleteAll();
    }

    public void insertPlayLists(List<PlayListInfo> playLists) {
        // Null or empty input is a no-op.
        if (playLists == null || playLists.isEmpty()){
            return;
        }
        // All entries are inserted in one transaction.
        writePlayListDao().insertInTx(playLists);
    }

    public List<PlayHistory> queryHistoryForCurrentUser() {
        // Unlike queryHistoryByUser, this uses the current account's id, applies no ordering and
        // returns null when the query throws.
        QueryBuilder<PlayHistory> builder = writeHistoryDao().queryBuilder();
        String user_id = AccountManager.getInstance().account.getUserId();
        builder.where(PlayHistoryDao.Properties.User_id.eq(user_id));

        try {
            return builder.list();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorTagged("PlayProgressDBManager", e.toString());
            return null;
        }
    }

}
