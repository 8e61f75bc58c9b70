package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.start.PhoneStart.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Date;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.ui.activity.EditFavouriteListActivity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.mvp.ui.fragment.FavoritesFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.ui.activity.CustomScenePortraitActivity;
import tv.miritia.csclient.mvp.ui.fragment.SceneFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;

/**
 * Scenes and favourites, each from the app's start against the hosts stand-in through the screens: a featured scene
 * and a custom scene played from their events, favourites added on the player, browsed by kind and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneFavouriteJobsTest extends StandInJobs {

    /** Taps the item of the ESG's home page as a user does, once the home page shows it. */
    void fromHome(String item) {
        // Waits up to 20 s of wall-clock time, running the app 200 ms at a time, until the home
        // page and the item exist. If it times out, clickText fails with an assertion rather than
        // a null pointer.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && (main.findViewById(R.id.fn33) == null || find(main.findViewById(R.id.fn33), item) == null); ) {
            run(200);
        }
        clickText(main.findViewById(R.id.fn33), item);
    }

    /**
     * A featured scene of the login (睡前: story and song, 30 min) is tapped on the scene page; its events
     * (POST v1/scenes/events) become the playlist, and after the scene's duration the "播放结束" dialog asks to go on.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s1")
    public void featuredSceneIsPlayedFromItsEventsUntilTheEndDialog() throws Exception {
        fromHome("场景推荐"); // the home page's row 场景: a segue to a page of contentType 23
        assertTrue(current() instanceof SceneFragment);
        RecyclerView scenes = (RecyclerView) current().getView().findViewById(R.id.recycler_view);
        assertTrue(rows(scenes) > 1);
        assertNull("no empty text above the scenes", find(scenes, main.getString(R.string.poster_empty)));
        clickRow(scenes, 1);
        await("POST v1/scenes/events");
        List<String> names = new ArrayList<>();
        for (PlayListInfo item : PlaybackManager.getInstance().getPlayerPlayList()) names.add(item.getDesc());
        assertEquals(Arrays.asList("茉莉花", "故事会", "茉莉花", "故事会"), names);
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());
        assertEquals(standIn.base() + "/media/music.wav", PlaybackManager.getInstance().getCurrentPlayItem().getPlayUrl());

        // Advances the main looper's clock through the scene's 30 minutes; the end dialog only
        // exists after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertFalse(PlaybackManager.getInstance().isMediaPlaying());
        ConfirmDialogFragment end = (ConfirmDialogFragment) main.getSupportFragmentManager().findFragmentByTag("scene_finish_dialog");
        assertNotNull("播放结束 dialog", end);
        end.getView().findViewById(R.id.btn_dialog_yes).performClick(); // 继续
        run(300);
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());
        assertFalse("a featured scene is not saved", asked().contains("POST v1/scenes/save"));
    }

    /**
     * "我的电台": 15 minutes and the tag 音乐 make a scene (POST v1/scenes/create), which plays at once from its
     * realtime events (POST v1/scenes/custom/events); at its end "刷新" saves it (POST v1/scenes/save) and loads it anew.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s2")
    public void customSceneIsCreatedPlayedAndSavedAtItsEnd() throws Exception {
        fromHome("我的电台"); // the home page's row 场景: a segue to a page of contentType 24
        // open() pauses the home screen first; started() takes the last intent for this activity
        // class.
        ActivityController<? extends Activity> screen = open(started(CustomScenePortraitActivity.class));
        Activity radio = screen.get();
        tap(radio, R.id.fl_time_1);
        clickRow((RecyclerView) radio.findViewById(R.id.rv_tag_list), 1); // 音乐
        tap(radio, R.id.btn_confirm);
        await("POST v1/scenes/custom/events");
        // The scene must be created before its events are asked for.
        assertTrue(asked().indexOf("POST v1/scenes/create") < asked().indexOf("POST v1/scenes/custom/events"));
        assertTrue(radio.isFinishing());
        // The radio screen has finished, so it is torn down and the home screen resumes before the
        // playlist is read.
        back(screen);
        List<PlayListInfo> played = PlaybackManager.getInstance().getPlayerPlayList();
        assertEquals(4, played.size()); // 茉莉花 (4 min) until the 15 minutes are filled
        assertEquals("茉莉花", played.get(0).getDesc());
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());

        // The scene's 15 minutes on the main looper's clock bring up the end dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        ConfirmDialogFragment end = (ConfirmDialogFragment) main.getSupportFragmentManager().findFragmentByTag("scene_finish_dialog");
        assertNotNull("播放结束 dialog", end);
        end.getView().findViewById(R.id.btn_dialog_no).performClick(); // 刷新
        await("POST v1/scenes/save");
        // Two events requests: one at creation, and one when the saved scene is loaded anew.
        assertEquals(2, Collections.frequency(asked(), "POST v1/scenes/custom/events"));
    }

    /** "我的电台" with no tag chosen: the screen says so and nothing is created. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s3")
    public void customSceneWithoutTagIsNotCreated() throws Exception {
        fromHome("我的电台");
        Activity radio = open(started(CustomScenePortraitActivity.class)).get();
        tap(radio, R.id.fl_time_3);
        tap(radio, R.id.btn_confirm);
        assertEquals(radio.getString(R.string.cs_select_at_least_one_tag), ShadowToast.getTextOfLatestToast());
        assertFalse(asked().contains("POST v1/scenes/create"));
        // The screen stays open so the user can pick a tag.
        assertFalse(radio.isFinishing());
    }

    /** The live programme playing is made a favourite on the player's star, and taken off again. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s4")
    public void currentItemIsAddedAndRemovedAsFavourite() throws Exception {
        tap(main, R.id.iv_main_play_1); // the home screen's play button: the default programme (新闻广播)
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());
        tap(main, R.id.rl_player);
        Activity player = open(started(PlayerActivity.class)).get();

        tap(player, R.id.iv_main_collect);
        assertEquals(player.getString(R.string.add_favourite_tip), tip(player));
        List<FavouriteInfo> kept = AccountManager.getInstance().getFavourites();
        assertEquals(1, kept.size());
        // "news" is the idRef the favourite is found by; keepFavourites uses the same one.
        assertEquals("news", kept.get(0).getIdRef());
        assertEquals(1002, kept.get(0).getContentType()); // a live programme of the ESG

        // The same star toggles, so a second tap removes the favourite.
        tap(player, R.id.iv_main_collect);
        assertEquals(player.getString(R.string.remove_favourite_tip), tip(player));
        assertTrue(AccountManager.getInstance().getFavourites().isEmpty());
    }

    /** "mine" → favourites: the tabs sort them by kind; a scene favourite plays its events. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s5")
    public void favouritesAreShownByKindAndOnePlays() throws Exception {
        // Three favourites: the two scenes and 新闻广播.
        keepFavourites();
        tap(main, R.id.fl_mine);
        tap(current().getView(), R.id.ll_favorites);
        FavoritesFragment favourites = (FavoritesFragment) current();
        RecyclerView list = favourites.getView().findViewById(R.id.recyclerView);
        assertEquals(3, rows(list));
        LinearLayout tabs = favourites.getView().findViewById(R.id.ll_tab);
        // Tabs are picked by child index, so reordering the tab layout breaks these lines.
        tap(tabs.getChildAt(3), 0); // live programmes (1002)
        assertEquals(1, rows(list));
        tap(tabs.getChildAt(5), 0); // scenes (1001)
        assertEquals(2, rows(list));
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The test does not fix the order of the two scene favourites, so the row is chosen by its
        // title.
        clickRow(list, "音乐".equals(((FavouriteInfo) shown.get(0)).getTitle()) ? 0 : 1); // 音乐, 15 min
        await("POST v1/scenes/custom/events");
        assertEquals(4, PlaybackManager.getInstance().getPlayerPlayList().size()); // 茉莉花 (4 min) until the 15 minutes are filled
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());
    }

    /** In the favourites' editor two of three are picked and deleted. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s6")
    public void favouritesPickedInTheEditorAreDeleted() throws Exception {
        keepFavourites();
        tap(main, R.id.fl_mine);
        tap(current().getView(), R.id.ll_favorites);
        tap(current().getView(), R.id.tv_manager);
        Activity editor = open(started(EditFavouriteListActivity.class)).get();
        RecyclerView list = editor.findViewById(R.id.rv_download_List);
        // Rows 0 and 2 are picked, which leaves exactly one of the three.
        clickRow(list, 0);
        clickRow(list, 2);
        tap(editor, R.id.img_bottom_right);
        List<FavouriteInfo> left = AccountManager.getInstance().getFavourites();
        assertEquals(1, left.size());
        assertEquals(1, rows(list));
    }

    /** The favourites' editor with nothing picked: the editor says so and keeps every favourite. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s7")
    public void favouritesEditorDeletesNothingWhenNothingIsPicked() throws Exception {
        keepFavourites();
        // The editor is opened directly from an Intent, without going through "mine".
        Activity editor = open(new Intent(main, EditFavouriteListActivity.class)).get();
        tap(editor, R.id.img_bottom_right);
        assertEquals("请选择要删除的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AccountManager.getInstance().getFavourites().size());
    }

    // ---- helpers
    private static void keepFavourites() throws Exception {
        for (String made : new String[] {"{\"name\":\"新闻\",\"duration\":1800,\"content_tag_arr\":[1]}",
                "{\"name\":\"音乐\",\"duration\":900,\"content_tag_arr\":[2]}"}) {
            JsonObject info = new JsonParser().parse(cloud("POST", "v1/scenes/create", made)).getAsJsonObject().getAsJsonObject("data");
            SceneEntity scene = new SceneEntity();
            scene.setSceneId(info.get("scene_id").getAsInt());
            scene.setName(info.get("name").getAsString());
            scene.setDuration(info.get("duration").getAsInt());
            scene.setSceneType(200);
            // 1001 puts these under the scenes tab of the favourites.
            scene.setContentType(1001);
            assertTrue(AccountManager.getInstance().addFavourite(scene));
        }
        // The live programme goes straight into the database rather than through addFavourite.
        FavouriteInfo news = new FavouriteInfo();
        news.setUser_id(AccountManager.getInstance().account.getUserId());
        news.setContentType(1002);
        news.setSptContentType(3);
        news.setTitle("新闻广播");
        news.setUri("news");
        news.setIdRef("news");
        news.setDate(new Date());
        UserDataManager.getInstance(app()).insertFavourite(news);
    }

    /**
     * Reads the tip's message from the fragment's arguments, then dismisses the tip so a later
     * call finds the next one by the same tag.
     */
    private static String tip(Activity a) {
        android.support.v4.app.Fragment tip = ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("tip_dialog");
        assertNotNull("a tip", tip);
        // "dialog_message" must match the argument key the tip dialog is given.
        String text = tip.getArguments().getString("dialog_message");
        ((android.support.v4.app.DialogFragment) tip).dismissAllowingStateLoss();
        run(100);
        return text;
    }

}
