/*
 * Holds the signed-in account and the account server address for the client, and records
 * favourites and play history for the current user through UserDataManager. One lazily created
 * instance loads the device GUID and the account JSON from the "account" shared preferences,
 * builds baseUrl from the stored host and port, and starts with empty tag and scene lists.
 * Favourite and history methods work out what is being played by combining the given entity with
 * PlaybackManager's current play item and the lookup maps of ProgramManager and SgDataCache. They
 * then derive a numeric content type before storing anything. Scene requests go to RemoteApi's
 * staging instance, with observers that receive this manager.
 */
package tv.miritia.csclient.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventPost;
import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneSavePost;
import tv.miritia.csclient.mvp.model.entity.network.TagInfoResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.TimeUtils;
import tv.miritia.csclient.utils.ToastUtil;

public class AccountManager {

    /**
     * Read once when the class is initialised, so MiritiaApplication.context must already be set
     * by then; an empty string means no custom host and makes getBaseUrl fall back to
     * defaultBaseUrl.
     */
    private static String serverHost = PrefsUtil.get(MiritiaApplication.context, AppConfig.accountHostnameKey,"");

    /**
     * Stored port paired with serverHost; getBaseUrl ignores it while serverHost is empty.
     */
    private static String serverPort = PrefsUtil.get(MiritiaApplication.context, AppConfig.accountPortKey,"");

    private static String defaultBaseUrl = HostManager.devHostPort;

    private static AccountManager instance = null;

    /**
     * Creates the instance on the first call, which also runs loadFromPreferences; later calls
     * return the same object.
     */
    public static AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();
        return instance;
    }

    /**
     * Log prefix: the simple class name followed by a space.
     */
    public String tag = AccountManager.class.getSimpleName() + " ";

    /**
     * Current user, set by loadFromPreferences and replaced by logout with an account whose user
     * id is "default"; the favourite and history queries here are keyed by its user id.
     */
    public Account account;

    /**
     * Generated once and persisted under "guid", so it stays the same across restarts until that
     * preference is cleared.
     */
    public String deviceGuid;

    /**
     * Scheme plus host and port; rebuilt by loadFromPreferences, setServerHost and setServerPort.
     */
    public String baseUrl;


    public String sessionToken;

    public List<TagInfo> tags;
    public List<SceneEntity> scenes;
    public List<SceneEntity> customScenes;


    public SharedPreferences preferences;

    /**
     * Set through setPrimarySceneEventListener; the secondary listener below is set separately.
     */
    SceneEventListener primarySceneEventListener;

    SceneEventListener secondarySceneEventListener;
    public interface SceneEventListener {
        void onSceneEvents(List<SceneEventEntity> sceneEvents);
        void onSceneEventsError(String errorDetail);
    }


    SceneInfoListener sceneInfoListener;
    public interface SceneInfoListener {
        void onSceneInfo(SceneInfoResponse result);
        void onSceneInfoError(String errorDetail);
    }


    SceneCreateListener sceneCreateListener;
    public interface SceneCreateListener {
        void onCreateResponse(HttpResult result);
        void onCreateResult(String sceneId);
    }


    public void setSecondarySceneEventListener(SceneEventListener listener) {
        secondarySceneEventListener = listener;
    }

    public void setSceneInfoListener(SceneInfoListener listener) {
        sceneInfoListener = listener;
    }

    public void setSceneCreateListener(SceneCreateListener listener) {
        sceneCreateListener = listener;
    }

    /**
     * Stores a favourite for the current user and returns true once a row is inserted. It returns
     * false without saving when program data is missing, for scenes of type 201, when nothing is
     * playing for non-scene content, or when no content type can be derived.
     */
    public boolean addFavourite(BaseEntity programEntity) {

        ProgramManager pm = ProgramManager.getInstance();
        if (pm.getSgInfo() == null) {
            ActivityUtils.handleMissingSgInfo();
            return false;
        }

        // Scenes are recognised by content type 1001, the value addScene gives each SceneEntity,
        // and are stored by scene id without looking at the playback state.
        if (programEntity.getContentType() == 1001 && programEntity instanceof SceneEntity) {
            SceneEntity sceneEntity = (SceneEntity) programEntity;

            int sceneType = sceneEntity.getSceneType();
            if (sceneType == 201) {

                return false;
            } else {

                FavouriteInfo favouriteInfo = new FavouriteInfo();

                Date date = new Date();
                favouriteInfo.setDate(date);
                favouriteInfo.setUser_id(account.getUserId());

                favouriteInfo.setContentType(1001);
                favouriteInfo.setTitle(sceneEntity.getName());
                favouriteInfo.setIconUri(sceneEntity.getSceneIconUrl());
                favouriteInfo.setSceneId(sceneEntity.getSceneId());
                favouriteInfo.setSceneType(sceneEntity.getSceneType());
                favouriteInfo.setDuration(sceneEntity.getDuration());

                UserDataManager.getInstance(MiritiaApplication.context).insertFavourite(favouriteInfo);

                return true;
            }
        }

        String itemId = programEntity.getItemId();
        String idRef = programEntity.getIdRef();

        LinkedHashMap<String, VODInfo> sgVodMap = ProgramManager.getInstance().getVodInfoMap();

        // Non-scene favourites depend on the item currently playing, whose ids can override the
        // entity's own.
        PlayListInfo currentPlayListItem = PlaybackManager.getInstance().getCurrentPlayItem();

        int currentContentType = 0;
        if (currentPlayListItem == null) {
            return false;
        }

        VODInfo currentVod = sgVodMap.get(currentPlayListItem.getIdRef());

        BFPInfo currentBfp = ProgramManager.getInstance().getBfpInfoMap().get(currentPlayListItem.getIdRef());

        // A VOD hit swaps in only the play item's idRef, while a BFP hit swaps in both itemId and
        // idRef.
        if (currentVod != null) {
            idRef = currentPlayListItem.getIdRef();
        }

        if (currentBfp != null) {
            itemId = currentPlayListItem.getItemId();
            idRef = currentPlayListItem.getIdRef();
        }


        VODInfo vodInfo = ProgramManager.getInstance().getVodInfoMap().get(idRef);
        UCInfo ucInfo = ProgramManager.getInstance().getUcInfoMap().get(idRef);
        CTInfo ctInfo = ProgramManager.getInstance().getCtInfoMap().get(idRef);
        // When none of the maps knows idRef, every lookup and both ids are taken from the current
        // play item instead.
        if (currentBfp == null && vodInfo == null && ucInfo == null && ctInfo == null) {
            PlayListInfo playListInfo = PlaybackManager.getInstance().getCurrentPlayItem();
            if (playListInfo != null) {
                currentBfp = ProgramManager.getInstance().getBfpInfoMap().get(playListInfo.getIdRef());
                vodInfo = ProgramManager.getInstance().getVodInfoMap().get(playListInfo.getIdRef());
                ucInfo = ProgramManager.getInstance().getUcInfoMap().get(playListInfo.getIdRef());
                ctInfo = ProgramManager.getInstance().getCtInfoMap().get(playListInfo.getIdRef());

                itemId = playListInfo.getItemId();
                idRef = playListInfo.getIdRef();
            }
        }

        ItemList currentList = SgDataCache.getInstance().getItemList(itemId);


        // Later checks overwrite earlier ones. For example, with sptContentType 2, an entry
        // present in both the BFP map and the UC map ends as 1003, not 1004. Other sptContentType
        // values leave 0 unless the weather check below applies.
        if (programEntity.getSptContentType() == 3
                || programEntity.getSptContentType() == 4) {
            if (currentBfp != null) {
                currentContentType = 1005;
            }
            if (vodInfo != null) {
                currentContentType = 1006;
            }

            if (ucInfo != null || ctInfo != null) {
                currentContentType = 1002;
            }

        } else if (programEntity.getSptContentType() == 2) {
            if (currentBfp != null) {
                currentContentType = 1004;
            }
            if (vodInfo != null) {
                currentContentType = 1006;
            }

            if (ucInfo != null || ctInfo != null) {
                currentContentType = 1003;
            }
        }

        // A weather item id forces 1006, whatever was chosen above.
        if (SgDataCache.getInstance().isWeatherId(itemId)) {
            currentContentType = 1006;
        }

        // Zero means no rule matched, so nothing is saved.
        if (currentContentType == 0) {

            AppLogger.errorTagged(tag, "Failed to save unknown type play history");
            return false;
        }


        FavouriteInfo favouriteInfo = new FavouriteInfo();

        Date date = new Date();
        favouriteInfo.setDate(date);
        favouriteInfo.setUser_id(account.getUserId());

        favouriteInfo.setContentType(currentContentType);

        // With a cached item list, the display fields and the uri come from the list; otherwise
        // they are looked up by idRef and the uri is left empty.
        if (currentList != null) {
            favouriteInfo.setDesc(SgDataCache.getInstance().getItemDescription(currentList));
            favouriteInfo.setTitle(SgDataCache.getInstance().getItemDisplayName(currentList));
            favouriteInfo.setIconUri(SgDataCache.getInstance().getFirstIconBeanUri(currentList.getIcon()));
            favouriteInfo.setUri(currentList.getId());
            favouriteInfo.setIdRef(currentList.getIdRef());

        } else {
            favouriteInfo.setDesc(SgDataCache.getInstance().getDescriptionById(idRef));
            favouriteInfo.setTitle(SgDataCache.getInstance().getNameById(idRef));
            favouriteInfo.setIconUri(SgDataCache.getInstance().getIconUriById(idRef));
            favouriteInfo.setUri("");
            favouriteInfo.setIdRef(idRef);
        }
        favouriteInfo.setSptContentType(programEntity.getSptContentType());

        UserDataManager.getInstance(MiritiaApplication.context).insertFavourite(favouriteInfo);

        return true;
    }

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    private AccountManager() {
        loadFromPreferences();
    }

    /**
     * Reads state from the "account" preferences. Calling it again replaces account and baseUrl
     * and resets tags, scenes and customScenes to new empty lists.
     */
    public void loadFromPreferences() {

        Gson gson = new Gson();

        preferences = MiritiaApplication.context.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();

        deviceGuid = preferences.getString("guid", null);
        // The GUID is written only when absent, so an existing value is kept.
        if (deviceGuid == null) {
            deviceGuid = GuidGenerator.generate();
            preferencesEditor.putString("guid", deviceGuid);
            preferencesEditor.apply();
        }

        String accountData = preferences.getString("account_data", null);

        // No stored JSON, or an empty value, gives a fresh account with user id "default".
        if (accountData == null || accountData.isEmpty()) {

            account = new Account();
            account.setUserId("default");
        } else {
            account = gson.fromJson(accountData, Account.class);
            Log.d("AccountManager init", "account loaded");
        }

        // With a stored host, this is HostManager.httpScheme followed by host, separator and port;
        // with no host, it is the scheme plus defaultBaseUrl.
        baseUrl = HostManager.httpScheme + getBaseUrl();
        com.orhanobut.logger.Logger.d(tag + "init: baseUrl=" + baseUrl, new Object[0]);

        tags = new ArrayList<>();
        scenes = new ArrayList<>();
        customScenes = new ArrayList<>();
    }

    /**
     * Persists the host and rebuilds baseUrl on the singleton; the stored port is not changed.
     */
    public static void setServerHost(String serverHost) {

        AccountManager.serverHost = serverHost;
        PrefsUtil.put(MiritiaApplication.context, AppConfig.accountHostnameKey, AccountManager.serverHost);
        AccountManager.getInstance().setBaseUrl(HostManager.httpScheme+getBaseUrl());
    }

    /**
     * Works like setServerHost, for the port; a port set while the host is empty does not change
     * the URL until a host is set.
     */
    public static void setServerPort(String serverPort) {

        AccountManager.serverPort = serverPort;
        PrefsUtil.put(MiritiaApplication.context, AppConfig.accountPortKey, AccountManager.serverPort);
        AccountManager.getInstance().setBaseUrl(HostManager.httpScheme+getBaseUrl());
    }

    /**
     * Returns host, HostConfig.hostPortSeparator and port joined together, or defaultBaseUrl when
     * the host is an empty string; no scheme is included.
     */
    public static String getBaseUrl() {

        if (!serverHost.equals("")) {

            return serverHost + HostConfig.hostPortSeparator + serverPort;
        } else {
            return defaultBaseUrl;
        }
    }

    public boolean isMobileBound() {

        // TextUtils.isEmpty treats both null and "" as empty, so an account with a Mobile object
        // but no number counts as unbound.
        return account.getMobile() != null && !TextUtils.isEmpty(account.getMobile().getMobileNumber());
    }

    /**
     * Scenes are checked by scene id. For other content, a current play item's ids replace the
     * entity's, and the VOD map then decides the lookup: by idRef if the map holds it, otherwise
     * by uri. A null entity with nothing playing searches for the empty uri.
     */
    public boolean isFavourite(BaseEntity entity) {

        if (entity != null && entity.getContentType() == 1001 && entity instanceof SceneEntity) {
            SceneEntity sceneEntity = (SceneEntity) entity;
            return isSceneSaved(sceneEntity.getSceneId());
        }

        PlayListInfo curPlayItem = PlaybackManager.getInstance().getCurrentPlayItem();
        String uri = "";
        String idRef = "";
        if (entity != null) {
            uri = entity.getItemId();
            idRef = entity.getIdRef();
        }

        if (curPlayItem != null) {
            idRef = curPlayItem.getIdRef();
            uri = curPlayItem.getItemId();
        }

        LinkedHashMap<String, VODInfo> sgVodMap = ProgramManager.getInstance().getVodInfoMap();

        if (sgVodMap != null) {
            VODInfo currentVodInfo = sgVodMap.get(idRef);
            if (currentVodInfo != null) {
                return AccountManager.getInstance().hasFavourite(idRef);
            } else {
                return AccountManager.getInstance().checkFavourite(uri);
            }
        } else {
            return AccountManager.getInstance().checkFavourite(uri);
        }
    }

    public boolean isSceneSaved(int sceneId) {

        return UserDataManager.getInstance(MiritiaApplication.context).hasFavouriteByScene(sceneId, account.getUserId());
    }

    public boolean checkFavourite(String uri) {

        return UserDataManager.getInstance(MiritiaApplication.context).hasFavouriteByUri(uri, account.getUserId());
    }

    public boolean hasFavourite(String idRef) {

        return UserDataManager.getInstance(MiritiaApplication.context).hasFavouriteByIdRef(idRef, account.getUserId());
    }

    public List<FavouriteInfo> getFavourites() {

        return UserDataManager.getInstance(MiritiaApplication.context).queryFavourites(account.getUserId());
    }

    public List<FavouriteInfo> getFavouritesByType(int type) {

        return UserDataManager.getInstance(MiritiaApplication.context).queryFavouritesByType(account.getUserId(), type);
    }

    public void syncUserIdentity() {

        UserDataManager.getInstance(MiritiaApplication.context).syncUserIds();
    }

    public List<PlayHistory> getPlayHistories() {

        return UserDataManager.getInstance(MiritiaApplication.context).queryHistoryByUser(account.getUserId());
    }

    /**
     * Writes the account as JSON under "account_data" so loadFromPreferences can restore it, then
     * resets RemoteApi's staging instance.
     */
    public void saveAccount() {

        Gson gson = new Gson();
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putString("account_data", gson.toJson(this.account));
        preferencesEditor.apply();
        RemoteApi.resetStagingInstance();
    }

    /**
     * Shows a toast for a known server error code; any other code, including zero, shows the
     * generic unknown-error string.
     */
    public void showErrorMessage(int errorCode) {

        switch (errorCode) {

            case 20000:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_20000));
                break;
            case 20001:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_20001));
                break;
            case 20002:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_20002));
                break;
            case 20003:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_20003));
                break;
            case 20004:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_20004));
                break;
            case 10000:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_10000));
                break;
            default:
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.server_error_unknown));
                break;

        }
    }

    /**
     * The list is cleared before the null check, so a null response leaves tags empty rather than
     * unchanged.
     */
    public void updateTags(List<TagInfoResponse> tagInfoResponses) {
        tags.clear();
        if (tagInfoResponses == null) {
            return;
        }
        for (TagInfoResponse tagInfo : tagInfoResponses) {
            addTag(tagInfo.tagId, tagInfo.name);
        }
    }

    public void addTag(int id, String name) {

        TagInfo tagInfo = new TagInfo();
        tagInfo.setName(name);
        tagInfo.setTagId(id);
        tags.add(tagInfo);
    }

    /**
     * Refills the caller's list from the responses and tags each scene with the given scene type.
     * A null list is left alone, and a null response list empties it.
     */
    public void fillScenes(List<SceneInfoResponse> infoResponses, List<SceneEntity> list, int type) {
        if (list == null) {
            return;
        }
        list.clear();
        if (infoResponses == null) {
            return;
        }
        for (SceneInfoResponse sir : infoResponses) {
            addScene(sir.sceneId, sir.name, sir.duration, sir.iconUrl, type, list);
        }
    }

    public void addScene(int id, String name, int duration, String imageUrl, int type, List<SceneEntity> list) {

        SceneEntity sceneEntity = new SceneEntity();
        sceneEntity.setName(name);
        sceneEntity.setDuration(duration);
        sceneEntity.setSceneIconUrl(imageUrl);
        sceneEntity.setSceneId(id);
        sceneEntity.setSceneType(type);
        // Content type 1001 is what isFavourite, addFavourite and buildPlayHistory test to treat
        // an entity as a scene.
        sceneEntity.setContentType(1001);
        list.add(sceneEntity);
    }

    /**
     * Blanks the profile values through PrefsUtil, removes "account_data" from the "account"
     * preferences and falls back to an account with user id "default". deviceGuid, baseUrl and the
     * tag and scene lists are kept as they are.
     */
    public void logout() {
        PrefsUtil.put(MiritiaApplication.context, "USER_NICKNAME", "");
        PrefsUtil.put(MiritiaApplication.context, "USER_HEAD_URL", "");
        PrefsUtil.put(MiritiaApplication.context, "USER_MOBILE_NUMBER", "");
        PrefsUtil.put(MiritiaApplication.context, "USER_PASSWORD", "");
        PrefsUtil.put(MiritiaApplication.context, "account_data", "");

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("account_data");
        editor.apply();

        account = new Account();
        account.setUserId("default");
    }

    /**
     * Scenes are deleted by scene id and scene type. Other entities are deleted by idRef when the
     * VOD map holds it, otherwise by item id. Unlike isFavourite, this does not consult the
     * current play item, and a null entity does nothing.
     */
    public void removeFavourite(BaseEntity entity) {
        if (entity != null) {
            if (entity instanceof SceneEntity) {
                SceneEntity sceneEntity = (SceneEntity) entity;
                UserDataManager.getInstance(MiritiaApplication.context).deleteFavouriteByScene(sceneEntity.getSceneId(), sceneEntity.getSceneType(), account.getUserId());
            } else {
                String idRef = entity.getIdRef();

                LinkedHashMap<String, VODInfo> sgVodMap = ProgramManager.getInstance().getVodInfoMap();

                if (sgVodMap != null) {
                    VODInfo currentVodInfo = sgVodMap.get(idRef);
                    if (currentVodInfo != null) {
                        UserDataManager.getInstance(MiritiaApplication.context).deleteFavouriteByIdRef(entity.getIdRef(), account.getUserId());
                    } else {
                        UserDataManager.getInstance(MiritiaApplication.context).deleteFavouriteByUri(entity.getItemId(), account.getUserId());
                    }
                } else {
                    UserDataManager.getInstance(MiritiaApplication.context).deleteFavouriteByUri(entity.getItemId(), account.getUserId());
                }
            }
        }
    }

    /**
     * Builds one scene event from the given values and appends it to the caller's list.
     */
    public void addSceneEvent(int programNumber, int eventId, String name, String programName, String desc, int duration, String startTime, String iconUrl, String playUrl, int playDuration, List<SceneEventEntity> list, String serviceUri, String contentUri) {

        SceneEventEntity sceneEventEntity = new SceneEventEntity();
        sceneEventEntity.setProgramNumber(programNumber);
        sceneEventEntity.setEventId(eventId);
        sceneEventEntity.setName(name);
        sceneEventEntity.setProgramName(programName);
        sceneEventEntity.setDesc(desc);
        sceneEventEntity.setDuration(duration);
        sceneEventEntity.setStartTime(startTime);
        sceneEventEntity.setSceneIconUrl(iconUrl);
        sceneEventEntity.setPlayUrl(playUrl);
        sceneEventEntity.setPlayDuration(playDuration);

        sceneEventEntity.setServiceUri(serviceUri);
        sceneEventEntity.setContentUri(contentUri);

        list.add(sceneEventEntity);
    }

    public void setPrimarySceneEventListener(SceneEventListener listener) {
        this.primarySceneEventListener = listener;
    }

    /**
     * The request carries only the current user id and the scene id; the observer receives this
     * manager.
     */
    public void requestSceneEvents(final int sceneId) {

        SceneEventPost sep = new SceneEventPost();
        Log.e(tag, "sceneEventList: account=" + account);
        sep.userId = account.getUserId();
        sep.sceneId = sceneId;
        Log.e(tag, "sceneEventList: sep=" + sep);

        SceneEventsObserver observer = new SceneEventsObserver(this);

        RemoteApi.getStagingInstance().fetchSceneEvents(sep, observer);
    }

    /**
     * Builds the same post as requestSceneEvents but sends it through postSceneEvent with a
     * different observer.
     */
    public void requestSceneEventsWithListener(final int sceneId) {

        SceneEventPost sep = new SceneEventPost();

        sep.userId = account.getUserId();
        sep.sceneId = sceneId;

        SceneEventsFallbackObserver observer = new SceneEventsFallbackObserver(this);

        RemoteApi.getStagingInstance().postSceneEvent(sep, observer);
    }

    /**
     * Writes the current user id into the caller's post before sending, so the post object is
     * changed in place.
     */
    public void createScene(SceneCreatePost post) {

        post.userId = account.getUserId();

        SceneInfoObserver observer = new SceneInfoObserver(this);

        RemoteApi.getStagingInstance().createScene(post, observer);
    }

    /**
     * Adds the user id and the account's access token to the caller's post before sending it.
     */
    public void saveScene(SceneSavePost sceneSavePost) {


        sceneSavePost.userId = account.getUserId();
        sceneSavePost.accessToken = account.getAccessToken();

        Log.e(tag, "sceneSave: account.getUserId()=" + account);
        HttpResultObserver httpResultObserver = new HttpResultObserver(this);

        RemoteApi.getStagingInstance().saveScene(sceneSavePost, httpResultObserver);
    }

    /**
     * Stores both scene lists as JSON in a separate "scenes" preferences file; the in-memory
     * scenes and customScenes lists are not changed.
     */
    public void saveLoginScenes(LoginResponse loginResponse) {

        Gson gson = new Gson();
        SharedPreferences.Editor editor = MiritiaApplication.context.getSharedPreferences("scenes", Context.MODE_PRIVATE).edit();
        String customScenes = gson.toJson(loginResponse.customScenes);
        String scenes = gson.toJson(loginResponse.scenes);

        editor.putString("scene_custom", customScenes);
        editor.putString("scene", scenes);
        editor.apply();
    }

    /**
     * Replaces the stored playlist by clearing it and then inserting the new one; the result is
     * always true.
     */
    public boolean replacePlaylist(List<PlayListInfo> playList) {

        UserDataManager.getInstance(MiritiaApplication.context).clearPlayLists();
        UserDataManager.getInstance(MiritiaApplication.context).insertPlayLists(playList);

        return true;
    }

    /**
     * Builds an unsaved history record for the entity, or returns null for scenes and for content
     * whose type cannot be derived. Id resolution and content-type rules match addFavourite.
     */
    public PlayHistory buildPlayHistory(BaseEntity bundle) {

        int sptContentType = 0;
        int currentContentType = 0;
        ItemList currentList = null;
        int contentType = bundle.getContentType();

        if (contentType == 1001) {

            return null;
        }

        String itemId = bundle.getItemId();
        String idRef = bundle.getIdRef();

        sptContentType = bundle.getSptContentType();

        PlayListInfo currentPlayItem = PlaybackManager.getInstance().getCurrentPlayItem();
        LinkedHashMap<String, VODInfo> sgVodMap = ProgramManager.getInstance().getVodInfoMap();
        LinkedHashMap<String, BFPInfo> sgBfpMap = ProgramManager.getInstance().getBfpInfoMap();

        // This block runs only when both maps are loaded, idRef is non-empty and a current item
        // has a non-empty idRef. When it is skipped, the content type stays 0, no item list is
        // used, and the record is built from the entity's own idRef instead of being rejected.
        if (sgVodMap != null && sgBfpMap != null && !TextUtils.isEmpty(idRef) && currentPlayItem != null && !TextUtils.isEmpty(currentPlayItem.getIdRef())) {

            VODInfo currentVod = sgVodMap.get(currentPlayItem.getIdRef());
            BFPInfo currentBfp = sgBfpMap.get(currentPlayItem.getIdRef());

            if (currentVod != null) {
                idRef = currentPlayItem.getIdRef();
            }

            if (currentBfp != null) {
                itemId = currentPlayItem.getItemId();
                idRef = currentPlayItem.getIdRef();
            }

            VODInfo vodInfo = sgVodMap.get(idRef);
            UCInfo ucInfo = ProgramManager.getInstance().getUcInfoMap().get(idRef);
            CTInfo ctInfo = ProgramManager.getInstance().getCtInfoMap().get(idRef);

            if (currentBfp == null && vodInfo == null && ucInfo == null && ctInfo == null) {
                PlayListInfo playListInfo = PlaybackManager.getInstance().getCurrentPlayItem();
                if (playListInfo != null) {
                    currentBfp = ProgramManager.getInstance().getBfpInfoMap().get(playListInfo.getIdRef());
                    vodInfo = sgVodMap.get(playListInfo.getIdRef());
                    ucInfo = ProgramManager.getInstance().getUcInfoMap().get(playListInfo.getIdRef());
                    ctInfo = ProgramManager.getInstance().getCtInfoMap().get(playListInfo.getIdRef());

                    itemId = playListInfo.getItemId();
                    idRef = playListInfo.getIdRef();
                }
            }

            currentList = SgDataCache.getInstance().getItemList(itemId);

            if (sptContentType == 3
                    || sptContentType == 4) {
                if (currentBfp != null) {
                    currentContentType = 1005;
                }
                if (vodInfo != null) {
                    currentContentType = 1006;
                }

                if (ucInfo != null || ctInfo != null) {
                    currentContentType = 1002;
                }

            } else if (sptContentType == 2) {
                if (currentBfp != null) {
                    currentContentType = 1004;
                }
                if (vodInfo != null) {
                    currentContentType = 1006;
                }

                if (ucInfo != null || ctInfo != null) {
                    currentContentType = 1003;
                }
            }

            if (SgDataCache.getInstance().isWeatherId(itemId)) {
                currentContentType = 1006;
            }

            if (currentContentType == 0) {

                AppLogger.errorTagged(tag, "Failed to save unknown type play history");
                return null;
            }
        }


        PlayHistory playHistory = new PlayHistory();

        playHistory.setDate(new Date());
        playHistory.setLastUpdate(TimeUtils.getCurrentTime());
        playHistory.setUser_id(account.getUserId());

        playHistory.setContentType(currentContentType);

        if (currentList != null) {

            // For 1006 content, the metadata is taken by idRef and the uri is the resolved itemId
            // rather than the list id.
            if (currentContentType == 1006) {

                playHistory.setDesc(SgDataCache.getInstance().getDescriptionById(idRef));
                playHistory.setTitle(SgDataCache.getInstance().getNameById(idRef));
                playHistory.setIconUri(SgDataCache.getInstance().getIconUriById(idRef));

                playHistory.setUri(itemId);
                playHistory.setIdRef(idRef);

            } else {

                playHistory.setDesc(SgDataCache.getInstance().getItemDescription(currentList));
                playHistory.setTitle(SgDataCache.getInstance().getItemDisplayName(currentList));

                String iconUri = SgDataCache.getInstance().getFirstIconBeanUri(currentList.getIcon());
                // An empty first icon URI from the list falls back to the icon looked up by idRef.
                if (iconUri.isEmpty()) {
                    iconUri = SgDataCache.getInstance().getIconUriById(idRef);
                }

                playHistory.setIconUri(iconUri);

                playHistory.setUri(currentList.getId());
                playHistory.setIdRef(currentList.getIdRef());
            }

        } else {
            playHistory.setDesc(SgDataCache.getInstance().getDescriptionById(idRef));
            playHistory.setTitle(SgDataCache.getInstance().getNameById(idRef));
            playHistory.setIconUri(SgDataCache.getInstance().getIconUriById(idRef));
            playHistory.setUri("");
            playHistory.setIdRef(idRef);
        }

        // Carries over the play duration of the first matching stored record; any failure here is
        // printed and leaves the duration unset.
        try {
            List<PlayHistory> histories = UserDataManager.getInstance(MiritiaApplication.context).queryHistory(playHistory);
            if (histories != null) {
                playHistory.setPlayDuration(histories.get(0).getPlayDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        playHistory.setSptContentType(sptContentType);

        return playHistory;
    }


    /**
     * Needs program data to be loaded, and a null record from buildPlayHistory means nothing is
     * written. fillExistingHistory's result decides between updating and inserting.
     */
    public void savePlayHistory(BaseEntity bundle) {

        ProgramManager pm = ProgramManager.getInstance();
        if (pm.getSgInfo() == null) {
            ActivityUtils.handleMissingSgInfo();
            return;
        }

        PlayHistory playHistory = buildPlayHistory(bundle);

        if (playHistory == null) {
            return;
        }

        boolean exist = UserDataManager.getInstance(MiritiaApplication.context).fillExistingHistory(playHistory);
        if (exist) {
            UserDataManager.getInstance(MiritiaApplication.context).updateHistory(playHistory);
        } else {
            UserDataManager.getInstance(MiritiaApplication.context).insertHistory(playHistory);
        }

    }

    /**
     * Runs only for accounts with a bound mobile number. Each incoming record is marked updated
     * and merged, then deleteUpdatedHistory is called for the user and the same merge pass runs
     * again. With a null or empty list, only deleteUpdatedHistory runs.
     */
    public void syncPlayHistory(List<PlayHistory> bfplist) {

        if (!AccountManager.getInstance().isMobileBound()) {
            return;
        }

        if (bfplist != null && bfplist.size() > 0) {

            PlayHistory history;

            for (int i = 0; i < bfplist.size(); i++) {
                history = bfplist.get(i);
                boolean exist = UserDataManager.getInstance(MiritiaApplication.context).fillExistingHistory(history);
                history.setIsUpdated(true);
                if (exist) {
                    UserDataManager.getInstance(MiritiaApplication.context).updateHistory(history);
                } else {
                    UserDataManager.getInstance(MiritiaApplication.context).insertHistory(history);
                }
            }

            UserDataManager.getInstance(MiritiaApplication.context).deleteUpdatedHistory(account.getUserId());

            for (int i = 0; i < bfplist.size(); i++) {

                history = bfplist.get(i);
                boolean exist = UserDataManager.getInstance(MiritiaApplication.context).fillExistingHistory(history);
                history.setIsUpdated(true);
                if (exist) {
                    UserDataManager.getInstance(MiritiaApplication.context).updateHistory(history);
                } else {
                    UserDataManager.getInstance(MiritiaApplication.context).insertHistory(history);
                }
            }
        } else {

            UserDataManager.getInstance(MiritiaApplication.context).deleteUpdatedHistory(account.getUserId());
        }
    }

}
