/*
 * Steps through a list of PlayListInfo items and keeps PlaybackManager's current entity in step
 * with the chosen one. loadPlayList or setPlayList fill the list and locate the current position
 * from an entity. playAt checks the item, installs a new current entity, updates the indices,
 * reloads categories, restarts the schedule timer, starts the stream and tells the listener.
 * playNext and playPrevious choose the target index from playMode. For content type 1002, a
 * message-10 loop on handler, run by PlayCheckCallback, refreshes timeOffset every five seconds.
 */
package tv.miritia.csclient.playback.playlist;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.contract.Contract;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.ProgramUtils;
import tv.miritia.csclient.utils.RandomUtil;
import tv.miritia.csclient.utils.TimeUtils;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.WeakRefHandler;

public class PlaylistController implements Contract {

    protected String tag = PlaylistController.class.getSimpleName() + " ";
    private List<CategoryInfo> categories = new ArrayList<>();
    /**
     * Set by refreshSchedule, and 0 when no program offset is found; PlayCheckCallback compares it
     * before and after a refresh.
     */
    int timeOffset;
    private List<PlayListInfo> playList;
    /**
     * Selects how playNext and playPrevious move: 100 steps by one (the default), 101 picks a
     * random index, 102 stays on the current index, and any other value steps like 100.
     */
    private int playMode = 100;
    /**
     * Index last started by playAt or found by locateIndex; falls back to 0 when no item matches.
     */
    private int currentIndex;
    PlaylistListener listener;
    private PlayListInfo currentItem;
    /**
     * isLive and isListed are written only by updateFlags; a true isListed makes isCurrentInEvents
     * report false.
     */
    boolean isLive;
    boolean isListed;
    private Handler.Callback callback = new PlayCheckCallback(this);
    /**
     * Package-visible so PlayCheckCallback can repost message 10 on the same handler.
     */
    Handler handler = new WeakRefHandler(callback);
    private int programOffset;
    /**
     * Set from ProgramUtils.getProgramIndex in loadCategories and read by refreshSchedule, so the
     * schedule always follows the last program loaded.
     */
    private int programIndex;
    /**
     * Index played before the latest playAt; random mode in playPrevious uses it to step back.
     */
    private int previousIndex;

    public PlaylistController() {
        resetIndex();
    }

    /**
     * Only entities whose resolved content type is 1002 get categories. It first hands the play
     * list and current index to PlaybackManager, then looks up the program by service SG id and
     * then by idRef. If neither lookup finds a program, categories are cleared. Otherwise it
     * stores programIndex and replaces categories with ProgramUtils' list in reverse order. A null
     * or empty list from ProgramUtils keeps the old categories.
     */
    private void loadCategories() {
        PlaybackManager pbm = PlaybackManager.getInstance();
        BaseEntity entity = pbm.getCurrentEntity();
        if (entity == null) {
            return;
        }
        int contentType = entity.getContentType();
        if (contentType == 1005) {
            ProgramManager pm = ProgramManager.getInstance();
            contentType = pm.getContentType(entity.getIdRef());
            if (contentType == 0)
                contentType = entity.getSptContentType();
        }

        if (contentType != 1002) {
            return;
        }

        pbm.setPlayHistoryList(playList);
        pbm.setSourceType(currentIndex);
        String unionKey = entity.getServiceSgId();
        ProgramManager pm = ProgramManager.getInstance();
        ProgramEntity programEntity = null;
        if (!TextUtils.isEmpty(unionKey))
            programEntity = pm.getProgramEntity(unionKey);
        if (programEntity == null)
            programEntity = pm.getProgramEntity(entity.getIdRef());

        if (programEntity == null) {
            categories.clear();
            return;
        }

        programIndex = ProgramUtils.getProgramIndex(programEntity);

        List<CategoryInfo> catList = ProgramUtils.getCategories(programEntity, entity.getItemId());
        if (catList != null && catList.size() > 0) {
            // Collections.reverse reorders the returned list in place before it is copied.
            Collections.reverse(catList);
            categories.clear();
            categories.addAll(catList);
        }
    }

    /**
     * Returns true if the current entity's idRef equals a content id among the first category's
     * page-program events. Returns false with no categories, when the entity counts as listed, or
     * when there are no events.
     */
    private boolean isCurrentInEvents() {
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        if (entity == null || categories.size() == 0)
            return false;

        // Refreshes isLive and isListed as a side effect, so every isPlaying call can change these
        // fields.
        updateFlags();
        if (isListed)
            return false;

        CategoryInfo cat = categories.get(0);
        List<EventEntity> events = cat.getPageProgram().getEventEntities();
        if (events == null || events.size() <= 0)
            return false;

        for (EventEntity event : events) {
            if (TextUtils.equals(event.getContentId(), entity.getIdRef()))
                return true;
        }
        return false;
    }

    private void resetIndex() {
        currentIndex = 0;
    }

    /**
     * Looks up the program by idRef, then by service SG id, and counts service category 10 or 11
     * as live; an empty idRef skips the lookup and yields false.
     */
    private boolean isLiveChannel() {
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        if (entity == null) {
            return false;
        }
        int serviceCategory = -1;
        if (!TextUtils.isEmpty(entity.getIdRef())) {
            ProgramManager pm = ProgramManager.getInstance();
            BaseEntity programEntity = pm.getProgramEntity(entity.getIdRef());
            if (programEntity == null) {
                programEntity = pm.getProgramEntity(entity.getServiceSgId());
            }

            if (programEntity != null) {
                serviceCategory = programEntity.getServiceCategory();
            }
        }
        return serviceCategory == 11 || serviceCategory == 10;
    }

    /**
     * Clears both flags, then sets at most one. A live channel wins. An entity without content
     * info is listed only if its idRef appears in the player's history entities. An entity with
     * content info is always listed.
     */
    private void updateFlags() {
        isLive = false;
        isListed = false;
        BaseEntity entity = BaseActivity.playerManager.getCurrentEntity();
        if (entity == null) {
            return;
        }
        ContentInfo info = entity.getContentInfo();
        if (isLiveChannel()) {
            isLive = true;
            isListed = false;
        } else if (info == null) {
            List<BaseEntity> list = BaseActivity.playerManager.getHistoryEntities();
            if (list != null && list.size() > 0) {
                for (BaseEntity one : list) {
                    if (TextUtils.equals(entity.getIdRef(), one.getIdRef())) {
                        isLive = false;
                        isListed = true;
                        break;
                    }
                }
            }
        } else {
            isLive = false;
            isListed = true;
        }
    }


    public int getTimeOffset() {
        return timeOffset;
    }

    public List<PlayListInfo> getPlayList() {
        return playList;
    }

    public List<CategoryInfo> getCategories() {
        return categories;
    }

    /**
     * Replays the current index when the player reports playable content, otherwise advances with
     * playNext.
     */
    public void playOrAdvance() {
        if (BaseActivity.playerManager.isPlayableContent())
            replayCurrent();
        else
            playNext();
    }

    public void replayCurrent() {
        playAt(currentIndex);
    }

    /**
     * Trace: with 5 items, currentIndex 4 and mode 100, index becomes 5 and wraps to 0. Mode 102
     * plays the same index again. In random mode with an empty list, it falls back to stepping by
     * one.
     */
    public void playNext() {
        int index = currentIndex;
        switch (playMode) {
            case 102:
                break;
            case 100:
                index++;
                break;
            case 101:
                if (playList != null && playList.size() > 0) {
                    while (true) {
                        // Retries until randomBetween returns a value inside [0, size), so the
                        // bound handling of randomBetween does not matter here.
                        index = RandomUtil.randomBetween(0, playList.size());
                        if (index > -1 && index < playList.size()) {
                            break;
                        }
                    }
                } else {
                    index++;
                }
                break;
            default:
                index++;
                break;
        }
        if (index >= playList.size()) {
            index = 0;
        }
        playAt(index);
    }

    /**
     * In random mode it returns to previousIndex when that differs from currentIndex, and
     * otherwise picks a new random index.
     */
    public void playPrevious() {
        int index = currentIndex;
        switch (playMode) {
            case 102:
                break;
            case 100:
                index--;
                break;
            case 101:
                if (previousIndex != currentIndex) {
                    index = previousIndex;
                } else {
                    if (playList != null && playList.size() > 0) {
                        while (true) {
                            index = RandomUtil.randomBetween(0, playList.size());
                            if (index > -1 && index < playList.size()) {
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                index--;
                break;
        }
        // Going below the start wraps to the last item; e.g. from index 0 with 5 items it plays
        // index 4.
        if (index < 0) {
            index = playList.size() - 1;
        }
        playAt(index);
    }

    public void restartTimer() {
        PlaybackManager pbm = PlaybackManager.getInstance();
        BaseEntity entity = pbm.getCurrentEntity();

        int contentType = 0;
        if (entity != null) {
            contentType = entity.getContentType();
            if (contentType == 1005) {
                ProgramManager pm = ProgramManager.getInstance();
                contentType = pm.getContentType(entity.getIdRef());
                if (contentType == 0)
                    contentType = entity.getSptContentType();
            }
        }

        if (contentType == 1002) {
            // Removing first leaves at most one pending message 10, so repeated calls never run
            // parallel check loops; for other types the loop stops.
            handler.removeMessages(10);
            handler.sendEmptyMessageDelayed(10, 5000L);
        } else
            handler.removeMessages(10);
    }

    /**
     * Builds a fresh current entity from the item, copying both content types from the previous
     * entity. If the resulting content type is 1001, PlaybackManager's current entity is left
     * unchanged.
     */
    private void setPlayingEntity(PlayListInfo item) {
        if (item == null) {
            return;
        }

        BaseEntity entity = new BaseEntity();
        entity.setIdRef(item.getIdRef());
        entity.setItemId(item.getItemId());
        entity.setSptDesc(item.getDesc());
        entity.setSptPlayUrl(item.getPlayUrl());
        entity.setSptIcon(item.getIconUrl());
        entity.setSptDuration((int) item.getDuration());
        entity.setSptName(item.getName());

        PlaybackManager pbm = PlaybackManager.getInstance();
        BaseEntity oldEntity = pbm.getCurrentEntity();
        if (oldEntity != null) {
            entity.setContentType(oldEntity.getContentType());
            entity.setSptContentType(oldEntity.getSptContentType());
            if (oldEntity.getContentInfo() != null) {
                // Only the presence of content info carries over, not its data; that is enough for
                // updateFlags to keep treating the entity as listed.
                entity.setContentInfo(new ContentInfo());
            }
        }

        if (entity.getContentType() == 1001)
            return;

        pbm.setCurrentEntity(entity);
    }

    /**
     * Weather items play PlaybackManager's weather URL; every other item uses its own URL.
     */
    public String resolvePlayUrl(PlayListInfo item) {
        SgDataCache dataCache = SgDataCache.getInstance();
        if (dataCache.isWeatherId(item.getItemId())) {
            PlaybackManager pbm = PlaybackManager.getInstance();
            return pbm.getWeatherUrl();
        } else {
            return item.getPlayUrl();
        }
    }

    /**
     * Returns null rather than throwing when the list is empty or currentIndex is past its end.
     */
    public PlayListInfo getCurrentItem() {
        if (playList == null || playList.size() <= 0) {
            return null;
        }
        if (currentIndex >= playList.size()) {
            return null;
        }
        return playList.get(currentIndex);
    }

    /**
     * An empty content id, or one with no entry in the BFP map, passes. A content id in the map
     * needs a valid host mode, loaded cinema progress, and an item BFP record at 100 percent. Each
     * of those failures shows a toast and returns false, and a missing BFP map calls
     * ActivityUtils.handleMissingBfpInfo instead.
     */
    private boolean checkPlayable(String contentId, PlayListInfo item) {
        if (!TextUtils.isEmpty(contentId)) {
            ProgramManager pm = ProgramManager.getInstance();
            LinkedHashMap<String, BFPInfo> bfp = pm.getBfpInfoMap();
            if (bfp == null) {
                ActivityUtils.handleMissingBfpInfo();
                return false;
            }
            BFPInfo oldInfo = bfp.get(contentId);
            if (oldInfo != null) {
                if (!HostManager.getInstance().isModeValid()) {
                    ToastUtil.showToast("未连接卫星终端无法播放该内容");
                    return false;
                }
                BfpInfoManager bim = BfpInfoManager.getInstance();
                CinemaProgressResponse percent = bim.getCinemaProgress();
                if (percent == null || percent.getVodPercentages().size() == 0) {
                    // onReset is an overridable hook, empty in this class, called before reporting
                    // that data is still loading.
                    onReset();
                    ToastUtil.showToast("数据加载中");
                    return false;
                }
                ItemBFPInfo info = bim.getItemBfpInfo(contentId);
                if (info != null) {
                    if (info.getPercentage() != 100) {
                        ToastUtil.showToast(MiritiaApplication.context.getString(R.string.warn_bfp_incomplete));
                        return false;
                    }
                    // Writes the BFP play URL into the list item itself, so later plays of that
                    // item start from this URL.
                    item.setPlayUrl(info.getPlayUrl());
                    return true;
                }
                ToastUtil.showToast("内容不存在");
                return false;
            }
        }
        return true;
    }

    /**
     * Uses an item's itemId when it has one, and its idRef only when the itemId is empty. The
     * first match wins and no match resets currentIndex to 0. A null entity leaves the index
     * unchanged. Expects playList to be set, as setPlayList does before calling it.
     */
    private void locateIndex(BaseEntity entity) {
        if (entity == null) return;
        for (int i = 0; i < playList.size(); i++) {
            PlayListInfo item = playList.get(i);
            String itemId = item.getItemId();
            if (!TextUtils.isEmpty(itemId)) {
                if (TextUtils.equals(itemId, entity.getItemId())) {
                    currentIndex = i;
                    return;
                }
            } else {
                String idRef = item.getIdRef();
                if (TextUtils.equals(idRef, entity.getIdRef())) {
                    currentIndex = i;
                    return;
                }
            }
        }
        currentIndex = 0;
    }

    /**
     * The entity only decides whether a program exists for its service SG id or idRef. The offset
     * itself comes from programIndex and the current time in seconds.
     */
    public void refreshSchedule(BaseEntity entity) {
        if (entity == null) {
            return;
        }
        String unionId = entity.getServiceSgId();
        if (TextUtils.isEmpty(unionId)) {
            unionId = entity.getIdRef();
        }
        ProgramManager pm = ProgramManager.getInstance();
        ProgramEntity programEntity = pm.getProgramEntity(unionId);
        if (programEntity == null) {
            return;
        }

        // Resetting first means a negative program offset leaves 0, which PlayCheckCallback sees
        // as a change from any earlier nonzero value.
        timeOffset = 0;
        programOffset = ProgramUtils.getProgramOffset(programIndex);
        long now = TimeUtils.getTimeMillis(new Date(), (Date) null) / 1000L;
        if (programOffset >= 0)
            timeOffset = ProgramUtils.getTimeOffset(programIndex, now);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    /**
     * setPlayList already locates the index from PlaybackManager's entity. Locating again here
     * uses the given entity, which takes precedence. Categories are reloaded only for a different
     * program.
     */
    public void loadPlayList(BaseEntity entity, List<PlayListInfo> list, boolean sameProgram) {
        if (entity == null) return;
        setPlayList(list);
        locateIndex(entity);
        // For the same program, spt type 3 restarts the located item immediately, and spt type 2
        // turns audio off.
        if (sameProgram && entity.getSptContentType() == 3) {
            replayCurrent();
        }
        if (entity.getSptContentType() == 2)
            PlaybackManager.getInstance().setAudioEnabled(false);

        if (!sameProgram)
            loadCategories();
    }

    /**
     * An empty list or out-of-range index returns silently, without notifying the listener. A null
     * item or a refused checkPlayable calls onPlayFailed instead.
     */
    public void playAt(int index) {
        if (playList == null || playList.size() <= 0
                || index < 0 || index >= playList.size()) {
            return;
        }
        PlayListInfo item = playList.get(index);
        if (item == null) {
            if (listener != null)
                listener.onPlayFailed();
            return;
        }
        // currentItem changes before the check, so it can point at an item that was refused.
        currentItem = item;
        if (!checkPlayable(currentItem.getIdRef(), item)) {
            if (listener != null)
                listener.onPlayFailed();
            return;
        }
        setPlayingEntity(currentItem);
        // previousIndex is saved before currentIndex moves, so random-mode playPrevious can return
        // here.
        previousIndex = currentIndex;
        currentIndex = index;
        // A weather item with no weather URL yet asks PlaybackManager to check local content and
        // stops. At this point the indices and current entity are already updated, but no stream
        // starts and onItemChanged is not called.
        if (SgDataCache.getInstance().isWeatherId(currentItem.getItemId())) {
            if (TextUtils.isEmpty(PlaybackManager.getInstance().getWeatherUrl())) {
                PlaybackManager.getInstance().checkLocalContent(BaseActivity.playerManager.getCurrentEntity(), true);
                return;
            }
        }
        loadCategories();
        restartTimer();
        String playUrl = resolvePlayUrl(currentItem);
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = currentItem.getPlayUrl();
        }
        PlaybackManager pbm = PlaybackManager.getInstance();
        // Stops the old stream and restores the video view before playing the new URL.
        pbm.stopPlayback();
        pbm.restoreVideoView();
        pbm.play(playUrl);
        if (listener != null)
            listener.onItemChanged();
    }

    /**
     * Reuses one list instance, so a list already returned by getPlayList sees the new contents.
     * Afterwards it locates the index from PlaybackManager's current entity.
     */
    public void setPlayList(List<PlayListInfo> list) {
        if (playList == null) {
            playList = new ArrayList<>();
        } else {
            playList.clear();
        }
        playList.addAll(list);
        PlaybackManager pbm = PlaybackManager.getInstance();
        locateIndex(pbm.getCurrentEntity());
    }

    public void onStateChanged(boolean playing) {
    }

    protected void onReset() {
    }

    /**
     * True for resolved content type 1002, or when the entity is found in the first category's
     * events; the second check also refreshes isLive and isListed.
     */
    public boolean isPlaying() {
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        if (entity == null)
            return false;
        int contentType = entity.getContentType();
        if (contentType == 1005) {
            ProgramManager pm = ProgramManager.getInstance();
            contentType = pm.getContentType(entity.getIdRef());
            if (contentType == 0)
                contentType = entity.getSptContentType();
        }
        return contentType == 1002 || isCurrentInEvents();
    }

    /**
     * onProgramChanged comes from PlayCheckCallback when timeOffset moves, onItemChanged after
     * playAt starts a stream, and onPlayFailed when an item is null or refused.
     */
    public interface PlaylistListener {
        void onProgramChanged();

        void onItemChanged();

        void onPlayFailed();
    }
}
