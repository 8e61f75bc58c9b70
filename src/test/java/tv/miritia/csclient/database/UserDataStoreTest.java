/*
 * Exercises UserDataManager's greenDAO storage under Robolectric, mostly through AccountManager's
 * wrappers. It covers favourites found by type, uri, idRef and scene and then deleted, play
 * history updated in place and merged with a list from the cloud, and the playlist replaced on
 * each call. setUp clears the static singleton and its helper by reflection and sets the account
 * user id to u1 before getInstance, so each test opens its store on this test's context. The last
 * test sets app_show_mode to 1 and checks that a separate database file is used and that running
 * the helper's upgrade from 1 to 2 leaves a stored favourite readable.
 */
package tv.miritia.csclient.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.db.greendao.DaoMaster;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.account.MobileAccount;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.utils.PrefsUtil;

/** Favourites, play history and the current playlist kept in the greenDAO database. */
@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {

    private Context context;
    private UserDataManager store;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the singleton and its helper outlive a test; start each one on this test's context
        for (String name : new String[]{"instance", "dbHelper"}) {
            Field f = UserDataManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // The user id is set before the store is built; the helpers at the bottom stamp every row
        // with the same u1.
        AccountManager.getInstance().account.setUserId("u1");
        store = UserDataManager.getInstance(context);
    }

    @Test
    public void favouritesAreFoundByTypeAndRemoved() {
        store.insertFavourite(favourite("item-1", "vod-1", 1006));
        store.insertFavourite(favourite("item-2", "live-2", 1002));
        // A scene favourite has no uri or idRef; it is found and deleted by scene id and scene
        // type instead.
        FavouriteInfo scene = favourite(null, null, 1001);
        scene.setSceneId(7);
        scene.setSceneType(101);
        store.insertFavourite(scene);

        // Only one of the three rows has content type 1006, so the filter returns just that one.
        List<FavouriteInfo> vods = AccountManager.getInstance().getFavouritesByType(1006);
        assertEquals(1, vods.size());
        assertEquals("vod-1", vods.get(0).getIdRef());
        assertEquals(3, AccountManager.getInstance().getFavourites().size());
        assertTrue(AccountManager.getInstance().checkFavourite("item-2"));
        assertTrue(AccountManager.getInstance().hasFavourite("vod-1"));
        assertTrue(AccountManager.getInstance().isSceneSaved(7));
        // Same uri but another user id finds nothing, since rows are looked up per user.
        assertFalse(store.hasFavouriteByUri("item-2", "someone-else"));

        // Each delete uses its own key (uri, idRef, or scene id plus scene type), all scoped to
        // u1; together they remove all three rows.
        store.deleteFavouriteByUri("item-2", "u1");
        store.deleteFavouriteByIdRef("vod-1", "u1");
        store.deleteFavouriteByScene(7, 101, "u1");
        assertFalse(AccountManager.getInstance().checkFavourite("item-2"));
        assertTrue(AccountManager.getInstance().getFavourites().isEmpty());
    }

    @Test
    public void historyIsUpdatedInPlaceMergedWithTheCloudAndDeleted() {
        // a play position is saved, then saved again for the same item
        PlayHistory first = history("item-1", 5000);
        // For a uri with no row yet it returns false, and the caller inserts.
        assertFalse(store.fillExistingHistory(first));
        store.insertHistory(first);
        PlayHistory again = history("item-1", 9000);
        // For an existing uri it returns true and the caller updates; the checks below show the
        // row keeps the first id and takes the new position 9000, so one row per uri remains.
        assertTrue(store.fillExistingHistory(again));
        store.updateHistory(again);
        List<PlayHistory> saved = AccountManager.getInstance().getPlayHistories();
        assertEquals(1, saved.size());
        assertEquals(first.getId(), saved.get(0).getId());
        assertEquals(9000, saved.get(0).getPlayDuration());

        // one uploaded earlier and gone from the cloud; the cloud brings item-1 and item-2
        PlayHistory stale = history("stale", 100);
        // Marked as already uploaded and missing from the cloud list, this row is gone after the
        // sync, as the set check below shows.
        stale.setIsUpdated(true);
        store.insertHistory(stale);
        MobileAccount mobile = new MobileAccount();
        mobile.setMobileNumber("13800000000");
        AccountManager.getInstance().account.setMobile(mobile);
        AccountManager.getInstance().syncPlayHistory(
                new ArrayList<>(Arrays.asList(history("item-1", 20000), history("item-2", 3000))));

        Set<String> uris = new HashSet<>();
        for (PlayHistory h : AccountManager.getInstance().getPlayHistories()) {
            uris.add(h.getUri());
            // The cloud's position 20000 replaces the local 9000 for item-1.
            if (h.getUri().equals("item-1")) assertEquals(20000, h.getPlayDuration());
        }
        assertEquals(new HashSet<>(Arrays.asList("item-1", "item-2")), uris);

        // The row passed has no stored id, only the same uri and idRef as item-2, and that is
        // enough to remove item-2.
        store.deleteHistories(Arrays.asList(history("item-2", 0)));
        assertEquals(1, AccountManager.getInstance().getPlayHistories().size());
        store.clearHistory();
        assertTrue(AccountManager.getInstance().getPlayHistories().isEmpty());
    }

    @Test
    public void thePlaylistIsReplacedBeforeAPlay() {
        AccountManager.getInstance().replacePlaylist(Arrays.asList(playItem("old")));
        AccountManager.getInstance().replacePlaylist(Arrays.asList(playItem("a"), playItem("b")));

        // Reads the playlist table directly through a new helper on the default database name,
        // bypassing the store, to see exactly what was written.
        List<PlayListInfo> stored = new DaoMaster(new DbHelper(context, "miritia", null).getReadableDatabase())
                .newSession().getPlayListInfoDao().loadAll();
        // Two rows rather than three: the second replace drops the earlier list, and the rows keep
        // the order they were given in.
        assertEquals(2, stored.size());
        assertEquals("a", stored.get(0).getItemId());
        assertEquals("http://127.0.0.1/b.m3u8", stored.get(1).getPlayUrl());
        assertEquals(60000L, stored.get(1).getDuration());
    }

    @Test
    public void seaModeUsesItsOwnDatabaseAndAnUpgradeKeepsTheRows() throws Exception {
        // Only instance is cleared, after the mode is stored; the assertions show the rebuilt
        // store writes to miritia_sea and creates no miritia file.
        PrefsUtil.put(context, "app_show_mode", 1);
        Field f = UserDataManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        UserDataManager.getInstance(context).insertFavourite(favourite("item-1", "vod-1", 1006));
        assertTrue(context.getDatabasePath("miritia_sea").exists());
        assertFalse(context.getDatabasePath("miritia").exists());

        DbHelper helper = new DbHelper(context, "miritia_sea", null);
        // onUpgrade is called by hand from version 1 to 2 on the sea database; the favourite
        // written before must still be found afterwards.
        helper.onUpgrade(new StandardDatabase(helper.getWritableDatabase()), 1, 2);
        assertTrue(UserDataManager.getInstance(context).hasFavouriteByUri("item-1", "u1"));
    }

    /**
     * Builds a favourite for u1 dated now; the title is derived from the uri, e.g. "item-1" gives
     * "title of item-1", and a null uri gives "title of null".
     */
    private static FavouriteInfo favourite(String uri, String idRef, int contentType) {
        FavouriteInfo f = new FavouriteInfo();
        f.setUser_id("u1");
        f.setDate(new Date());
        f.setContentType(contentType);
        f.setUri(uri);
        f.setIdRef(idRef);
        f.setTitle("title of " + uri);
        return f;
    }

    /**
     * Builds a history row for u1 with content type 1006, an idRef of "ref-" plus the uri, and the
     * given play position.
     */
    private static PlayHistory history(String uri, int position) {
        PlayHistory h = new PlayHistory();
        h.setUser_id("u1");
        h.setUri(uri);
        h.setIdRef("ref-" + uri);
        h.setContentType(1006);
        h.setPlayDuration(position);
        h.setDate(new Date());
        h.setLastUpdate("2026-12-11 01:00:00");
        return h;
    }

    private static PlayListInfo playItem(String itemId) {
        PlayListInfo p = new PlayListInfo();
        p.setItemId(itemId);
        p.setIdRef("ref-" + itemId);
        p.setName("name " + itemId);
        p.setPlayUrl("http://127.0.0.1/" + itemId + ".m3u8");
        p.setDuration(60000L);
        return p;
    }
}
