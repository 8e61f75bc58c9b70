/*
 * Binds the three DAOs to one greenDAO session over a single database. Each DAO gets its own clone
 * of the shared config, with an identity scope of the requested type. Registering each entity
 * class with its DAO lets the base session's generic insert, load and delete calls route an entity
 * to the right DAO.
 */
package tv.miritia.csclient.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final FavouriteInfoDao favouriteInfoDao;
    private final PlayHistoryDao playHistoryDao;
    private final PlayListInfoDao playListInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The DAOs are built before they are registered, and each is handed this session.
        favouriteInfoDao = new FavouriteInfoDao(config(daoConfigMap, FavouriteInfoDao.class, type), this);
        playHistoryDao = new PlayHistoryDao(config(daoConfigMap, PlayHistoryDao.class, type), this);
        playListInfoDao = new PlayListInfoDao(config(daoConfigMap, PlayListInfoDao.class, type), this);

        registerDao(FavouriteInfo.class, favouriteInfoDao);
        registerDao(PlayHistory.class, playHistoryDao);
        registerDao(PlayListInfo.class, playListInfoDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The config is cloned before the scope is set, so the map's shared config stays unchanged
        // for any later session.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public FavouriteInfoDao getFavouriteInfoDao() {
        return favouriteInfoDao;
    }

    public PlayHistoryDao getPlayHistoryDao() {
        return playHistoryDao;
    }

    public PlayListInfoDao getPlayListInfoDao() {
        return playListInfoDao;
    }

}
