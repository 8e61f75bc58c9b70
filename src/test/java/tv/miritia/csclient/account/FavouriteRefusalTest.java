/*
 * Checks, under Robolectric, that AccountManager.addFavourite returns false and stores nothing for
 * a scene of type 201, while a scene of type 101 is accepted and then reported by isFavourite.
 * setUp clears UserDataManager's static instance and dbHelper by reflection and gives
 * ProgramManager an empty SgInfo before any favourite call.
 */
package tv.miritia.csclient.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;

/** A scene is kept as a favourite, except the generated kind (type 201), which is refused. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRefusalTest {

    @Before
    public void setUp() throws Exception {
        for (String name : new String[]{"instance", "dbHelper"}) { // the store outlives a test; reopen it here
            Field f = UserDataManager.class.getDeclaredField(name);
            f.setAccessible(true);
            // A static field is set with a null target object; with both cleared, the store and
            // its helper have to be created again on their next use.
            f.set(null, null);
        }
        ProgramManager.getInstance().setSgInfo(new SgInfo());
    }

    /**
     * Every scene gets content type 1001 and a name built from the id, e.g. id 5 gives "scene 5".
     */
    private static SceneEntity scene(int id, int type) {
        SceneEntity scene = new SceneEntity();
        scene.setContentType(1001);
        scene.setSceneId(id);
        scene.setSceneType(type);
        scene.setName("scene " + id);
        return scene;
    }

    @Test
    public void generatedScenesAreRefusedOthersKept() {
        AccountManager accounts = AccountManager.getInstance();
        SceneEntity generated = scene(5, 201);
        assertFalse(accounts.addFavourite(generated));
        assertFalse(accounts.isFavourite(generated));

        SceneEntity custom = scene(6, 101);
        assertTrue(accounts.addFavourite(custom));
        assertTrue(accounts.isFavourite(custom));
    }
}
