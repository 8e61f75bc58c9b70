/*
 * Plays a scene. setAutoPlay requests the scene's events from AccountManager, and onSceneEvents
 * turns them into a PlayListInfo playlist for PlaybackManager; when autoPlay is set it starts two
 * handler timers. One fires after the current item's play duration and, through PlayTickCallback,
 * advances and reschedules itself; the other fires after the item's duration and ends playback.
 * setScene and setRealtime must come before setAutoPlay, which reads both. finishScene saves if
 * asked, clears the timers and sets finished, so pending ticks no longer act.
 */
package tv.miritia.csclient.playback.playlist;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.network.SceneSavePost;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.WeakRefHandler;

public class ScenePlayManager implements AccountManager.SceneEventListener, AccountManager.SceneCreateListener {



    private boolean saved;
    private List<PlayListInfo> playList;
    /**
     * Package-visible so PlayTickCallback can skip ticks after finishScene; onSceneEvents sets it
     * back to false.
     */
    boolean finished;
    private SceneEntity scene;
    private ScenePlayListener listener;
    private boolean saveOnFinish;
    private boolean realtime;

    /**
     * Posts the end message after the current item's duration in seconds, so a duration of 90
     * gives a 90000 ms delay; nothing is posted when there is no current item.
     */
    private void scheduleEnd() {
        PlayListInfo currentPlayItem = PlaybackManager.getInstance().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        endMessage = new Message();
        endMessage.what = MESSAGE_WHAT_PLAY_END;
        handler.sendMessageDelayed(endMessage, currentPlayItem.getDuration() * 1000L);
        Log.e("ScenePlayManager", "beginPlay: " + "开始播放:dur=" + currentPlayItem.getDuration() * 1000L);
    }

    /**
     * Each call posts one begin-play message after the current item's play duration;
     * PlayTickCallback calls this again on every tick, so the chain runs until the index reaches
     * the end of the list.
     */
    final void schedulePlayNext() {
        PlayListInfo currentPlayItem = PlaybackManager.getInstance().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        playMessage = Message.obtain();
        playMessage.what = MESSAGE_WHAT_BEGIN_PLAY;
        playMessage.obj = "begin";
        handler.sendMessageDelayed(playMessage, currentPlayItem.getPlayDuration() * 1000L);
        Log.e("ScenePlayManager", "beginPlay: " + "playdur=" + currentPlayItem.getPlayDuration() * 1000L);
    }

    private Message playMessage;
    private Message endMessage;
    /**
     * Stays above handler because field initializers run in textual order, so the handler receives
     * an initialized callback.
     */
    private Handler.Callback callback = new PlayTickCallback(this);
    private Handler handler = new WeakRefHandler(callback);

    final void onPlayEnded() {
        // Pauses only if media is playing, since togglePlayPause flips the state.
        if (PlaybackManager.getInstance().isMediaPlaying()) {
            PlaybackManager.getInstance().togglePlayPause();
        }
        // Dropping the pending messages stops any further advance ticks once the scene is over.
        clearTimer();
        if (listener != null) {
            listener.onPlayEnded();
        }
    }

    private boolean autoPlay = true;

    /**
     * Requires scene to be set. Nothing is shown on the app's first run; a just-created scene of
     * type 200 gets the create-failed text, and every other case gets the play-failed text.
     */
    private void showPlayError() {
        if (PlaybackManager.getInstance().isFirstRunApp()) {
            return;
        }
        if (scene.getSceneType() == 200 && scene.isSceneJustCreate()) {
            ToastUtil.showToast(MiritiaApplication.context.getString(R.string.create_scene_failed));
        } else {
            ToastUtil.showToast(MiritiaApplication.context.getString(R.string.play_scene_failed));
        }
    }

    private void startPlayback() {
        schedulePlayNext();
        scheduleEnd();
    }

    /**
     * Shared with PlayTickCallback, which must use the same values.
     */
    private static final int MESSAGE_WHAT_BEGIN_PLAY = 1;
    private static final int MESSAGE_WHAT_PLAY_END = 3;

    public void setListener(ScenePlayListener listener) {
        this.listener = listener;
    }

    public void finishScene() {

        // The save is requested before the timers stop; its result arrives later through
        // onCreateResponse or onCreateResult.
        if (saveOnFinish) {
            saveScene();
        }
        clearTimer();
        finished = true;
        Log.e("ScenePlayManager", "finishScene: ......");
    }

    public void saveScene() {
        SceneSavePost post = new SceneSavePost();
        post.sceneId = scene.getSceneId();
        post.name = scene.getName();
        // Registering first lets the save response reach this object's SceneCreateListener
        // methods.
        AccountManager.getInstance().setSceneCreateListener((AccountManager.SceneCreateListener) this);
        AccountManager.getInstance().saveScene(post);
    }

    public void setAutoPlay(boolean isAutoPlay) {
        // Besides storing the flag, this sends the events request, so it is the call that starts
        // loading; realtime picks the secondary listener slot and the listener-based request,
        // otherwise the primary slot is used.
        autoPlay = isAutoPlay;
        if (realtime) {
            AccountManager.getInstance().setSecondarySceneEventListener((AccountManager.SceneEventListener) this);
            AccountManager.getInstance().requestSceneEventsWithListener(scene.getSceneId());
        } else {
            AccountManager.getInstance().setPrimarySceneEventListener((AccountManager.SceneEventListener) this);
            AccountManager.getInstance().requestSceneEvents(scene.getSceneId());
        }
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    public void setSaveOnFinish(boolean save) {
        saveOnFinish = save;
    }

    @Override
    public void onSceneEventsError(String scenceId) {
        showPlayError();
        if (listener != null) {
            listener.onSceneEventsFailed(scenceId);
        }
    }

    public void setScene(SceneEntity scene) {
        this.scene = scene;
    }

    @Override
    public void onSceneEvents(List<SceneEventEntity> sceneEvents) {
        // The same list object is reused and cleared on each load.
        if (playList == null) {
            playList = new ArrayList<>();
        } else {
            playList.clear();
        }
        for (SceneEventEntity entity : sceneEvents) {
            PlayListInfo item = new PlayListInfo();
            item.setName(entity.getProgramName());
            item.setIconUrl(SgDataCache.getInstance().getIconUrlById(entity.getServiceUri()));
            item.setDesc(entity.getName());
            item.setDuration(entity.getDuration());
            item.setPlayDuration(entity.getPlayDuration());
            // The cached play URL for the service URI takes precedence; the event's own URL is
            // used only when the cache gives an empty one.
            String url = SgDataCache.getInstance().getPlayUrlById(entity.getServiceUri());
            if (TextUtils.isEmpty(url)) {
                url = entity.getPlayUrl();
            }
            item.setPlayUrl(url);
            playList.add(item);
        }
        PlaybackManager.getInstance().setPlayList(playList);
        PlaybackManager.getInstance().setPlayerPlayList(playList);
        // Timers from an earlier load are removed before new ones can start, and finished is reset
        // so that ticks act again.
        clearTimer();
        finished = false;
        if (listener != null) {
            listener.onEventsLoaded(sceneEvents);
        }
        if (autoPlay) {
            // playPrevious runs before the timers start, so both delays come from the item that is
            // current after that call.
            PlaybackManager.getInstance().playPrevious();
            startPlayback();
        }
    }

    @Override
    public void onCreateResponse(HttpResult result) {
        // The flag is set before the listener is told that the save succeeded.
        saved = true;
        Log.e("ScenePlayManager", "sceneDidSave: " + "111");
        if (listener != null) {
            listener.onSceneSaved();
        }
    }

    @Override
    public void onCreateResult(String error) {
        // The error string is not passed on; the listener only receives onLoadFailed.
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    public interface ScenePlayListener {

        void onSceneEventsFailed(String sceneId);
        void onEventsLoaded(List<SceneEventEntity> events);

        void onSceneSaved();

        void onPlayEnded();

        void onLoadFailed();
    }

    public void clearTimer() {
        if (handler != null) {
            Log.e("ScenePlayManager", "clearTimer: .....");
            // Passing null removes every pending message and callback on this handler, both
            // begin-play and end messages.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
