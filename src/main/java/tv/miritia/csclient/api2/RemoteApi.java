/*
 * Wraps the Retrofit service CsApiService so callers hand in an RxJava Observer and each method
 * fires one request. Each method composes the service's Observable with a TransformUtils
 * transformer and subscribes the observer at once. Instances come from lazily built production and
 * staging singletons, or from createProduction and createStaging, which target a given host. Every
 * factory method sets a static staging flag before construction, and the constructor reads that
 * flag to choose the OkHttp client, so the flag must be set before an instance is built. Most
 * methods forward to a single service call; a few build parameter maps, a multipart upload or a
 * separate short-lived Retrofit.
 */
package tv.miritia.csclient.api2;

import android.text.TextUtils;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.HttpClientFactory;
import tv.miritia.csclient.api.CsApiService;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxBattery;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxDeviceStatus;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxSatellite;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxShowConnected;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxStorage;
import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.HistoryListPost;
import tv.miritia.csclient.mvp.model.entity.network.HistoryResponse;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventPost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;
import tv.miritia.csclient.mvp.model.entity.network.ScenePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneSavePost;
import tv.miritia.csclient.mvp.model.entity.network.ShareStatus;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.network.models.TransformUtils;
import tv.miritia.csclient.network.models.UrlConstant;

public class RemoteApi {
    /**
     * Shared by all instances and read only inside the constructor, so a change affects only
     * instances built afterwards. It keeps whatever value the last factory method set.
     */
    private static boolean useStagingEnv = false;
    /**
     * Fallback base URL for a constructor host judged invalid, and the fixed base URL of
     * getShareStatus.
     */
    private static String baseUrl = UrlConstant.BASE_URL + HostManager.pathSeparator;
    /**
     * Holds the instance most recently made by createProduction or createStaging; the holder
     * singletons are never stored here.
     */
    private static RemoteApi lastInstance;

    /**
     * Built once per instance from httpClient and the resolved host; api is the proxy that every
     * request method except getShareStatus goes through.
     */
    private Retrofit retrofit;
    private CsApiService api;

    private OkHttpClient httpClient;

    /**
     * Sets the staging flag and returns the staging singleton. The first call triggers
     * InstanceHolder initialization, which also sets the flag before constructing; later calls
     * return whatever resetStagingInstance last stored.
     */
    public static RemoteApi getStagingInstance() {
        useStagingEnv = true;
        return InstanceHolder.instance;
    }

    /**
     * Replaces the staging singleton with a new instance on baseUrl using the auth client.
     * Assigning the field initializes InstanceHolder first if that has not happened yet, so a
     * first-ever call builds two instances and keeps the second. Callers still holding the old
     * instance keep using it.
     */
    public static void resetStagingInstance() {
        useStagingEnv = true;
        InstanceHolder.instance = new RemoteApi();
    }

    /**
     * Clears the flag before first touching DefaultHolder, so the singleton built then gets the
     * default client; once it is built, later flag changes no longer affect it.
     */
    public static RemoteApi getProductionInstance() {
        useStagingEnv = false;
        return DefaultHolder.instance;
    }

    /**
     * Passes a null host, which the host check always treats as invalid, so the instance targets
     * baseUrl.
     */
    private RemoteApi() {
        this(null);
    }

    /**
     * Resolves the base URL from host and picks the client from the flag and the host's validity:
     * staging with an invalid host gets createAuthClient, staging with a valid host gets
     * createTokenClient, and production gets getDefaultClient either way. Retrofit then binds Gson
     * conversion and RxJava2 call adaptation to that client.
     */
    private RemoteApi(String host) {
        // A host that is missing, contains "null" or has an empty part falls back to the default base URL
        boolean invalidHost = TextUtils.isEmpty(host) || host.contains("null");

        // Only a host containing a colon is split, and any empty part marks it invalid. For
        // example, ":8080" splits into "" and "8080" and falls back to baseUrl, while "box:"
        // splits into just "box" because String.split drops trailing empty strings, so it stays
        // valid.
        boolean hasPort = !TextUtils.isEmpty(host) && host.contains(":");

        if (hasPort) {
            String[] hosts = host.split(":");
            for (int i = 0; i < hosts.length; i++) {
                if (TextUtils.isEmpty(hosts[i])) {
                    invalidHost = true;
                }
            }
        }

        // The fallback host and the client choice share one test, so an invalid host always pairs
        // with baseUrl.
        if (invalidHost) {
            host = baseUrl;
            httpClient = useStagingEnv ? HttpClientFactory.createAuthClient() : HttpClientFactory.getDefaultClient();
        } else {
            httpClient = useStagingEnv ? HttpClientFactory.createTokenClient() : HttpClientFactory.getDefaultClient();
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit's baseUrl must parse as an http or https URL whose path ends in a slash, or it
        // throws IllegalArgumentException. The host check above does not test for either.
        retrofitBuilder
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(host);
        retrofit =  retrofitBuilder.build();
        api = retrofit.create(CsApiService.class);
    }

    /**
     * Builds a new production instance for the given host on each call and records it as
     * lastInstance; the production singleton is left untouched.
     */
    public static RemoteApi createProduction(String host) {
        useStagingEnv = false;

        lastInstance = new RemoteApi(host);

        return lastInstance;
    }

    /**
     * Same as createProduction, but with the flag set, so the constructor picks the token client
     * for a valid host or the auth client when it falls back.
     */
    public static RemoteApi createStaging(String host) {
        useStagingEnv = true;
        lastInstance = new RemoteApi(host);
        return lastInstance;
    }

    /**
     * As in every request method here, subscribing starts the request at once. Nothing is
     * returned, so cancelling is only possible through the Disposable passed to the observer's
     * onSubscribe; threading is whatever defaultSchedulers applies.
     */
    public void getNetworkStatus(Observer<CsServerNetworkStatus> l){
        api.queryNetStatus().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    public void checkUpdate(String host, Observer<CtsUpdateInfo> l){
        api.getCdsInfo(host).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Forwards to the service's increaseVolume call and delivers its reply as a volume response.
     */
    public void getBoxVolumeLevel(Observer<CsServerBoxVolumeResponse> l) {
        api.increaseVolume().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }


    /**
     * Forwards to decreaseVolume with the same response type as getBoxVolumeLevel.
     */
    public void getBoxVolume(Observer<CsServerBoxVolumeResponse> l) {
        api.decreaseVolume().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }


    public void playOnServer(String url, Observer<CsServerPlayerPlayServerResponse> l) {
        api.playUrl(url).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getBoxPlay(Observer<CsServerBoxPlayResponse> l){
        api.queryPlayerStatus().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * Forwards to stopPlayer and reports through the same play-server response type as
     * playOnServer.
     */
    public void getPlayerStatus(Observer<CsServerPlayerPlayServerResponse> l){
        api.stopPlayer().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getServerVersion(Observer<CsServerVersionResponse> l){
        api.queryVersion().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * The observer takes Retrofit's Response wrapper, so a reply with any HTTP status arrives in
     * onNext with its code, and onError is left for transport or conversion failures. The term
     * goes to adminLogin unchanged.
     */
    public void queryServer(String term, Observer<Response<CsServerResponse>> l){
        api.adminLogin(term).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getVodList(Observer<CSServerVodResponse> l) {
        api.queryBfpInfo(2).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * Sends only the post's globalContentId, as a one-entry map, to deleteLiveProgram; no other
     * field of the post is sent.
     */
    public void sendVodContent(CSServerVodPost serverVodPost,Observer<CsServerResponse> l){
        api.deleteLiveProgram(buildContentIdParams(serverVodPost)).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Sends only globalFileId, built by buildFileIdParams, to deleteManagerBfpBatch.
     */
    public void submitVodRequest(CSServerVodPost serverVodPost,Observer<CsServerResponse> l){
        api.deleteManagerBfpBatch(buildFileIdParams(serverVodPost)).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Builds the same globalFileId map as submitVodRequest, but sends it to cancelSaveBfp and
     * types the reply as a network status.
     */
    public void getVodNetworkStatus(CSServerVodPost serverVodPost,Observer<CsServerNetworkStatus> l){
        api.cancelSaveBfp(buildFileIdParams(serverVodPost)).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Unlike the map-based calls, passes globalFileId and tag as separate arguments to
     * saveManagerBfp.
     */
    public void getVodStatus(CSServerVodPost serverVodPost,Observer<CsServerNetworkStatus> l){
        api.saveManagerBfp(serverVodPost.getGlobalFileId() ,serverVodPost.getTag()).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * The id goes to pauseDownloadBfp; fetchById and getItemById below have the same shape but
     * call deleteManagerBfp and downloadManagerBfp.
     */
    public void updateRecordById(long id, Observer<CsServerResponse> l){
        api.pauseDownloadBfp(id).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    public void fetchById(long id,Observer<CsServerResponse> l){
        api.deleteManagerBfp(id).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    public void getItemById(long id, Observer<CsServerResponse> l){
        api.downloadManagerBfp(id).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Passes the id list through to deletePlayHistory as given.
     */
    public void getHistoryByIds(List<Integer> id, Observer<HistoryResponse> l){
        api.deletePlayHistory(id).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void sendRequest(String value, Observer<CsServerResponse> l){
        api.ucDownloadLiveProgram(value).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getHistory(Observer<HistoryResponse> l){
        api.getPlayHistory().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Uses handleResult instead of defaultSchedulers, so the observer's type follows what that
     * transformer emits, here a list of scene events.
     */
    public void fetchSceneEvents(SceneEventPost sceneEventPost, Observer<List<SceneEventResponse>> l){
        api.querySceneEvents(sceneEventPost).compose(TransformUtils.handleResult()).subscribe(l);
    }

    /**
     * Same post and reply type as fetchSceneEvents, but sent to queryCustomSceneEvents.
     */
    public void postSceneEvent(SceneEventPost sceneEventPost, Observer<List<SceneEventResponse>> l){
        api.queryCustomSceneEvents(sceneEventPost).compose(TransformUtils.handleResult()).subscribe(l);
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit on every call, with 26-second connect, read and
     * write timeouts, against baseUrl. The instance's host and httpClient are not used, so none of
     * the factory clients' setup applies; the session string goes to deleteWebSession.
     */
    public void getShareStatus(String webSession, Observer<ShareStatus> l) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(26, TimeUnit.SECONDS);
        builder.readTimeout(26, TimeUnit.SECONDS);
        builder.writeTimeout(26, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl);

        CsApiService service = retrofitBuilder.build().create(CsApiService.class);

        service.deleteWebSession(webSession).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * This and the other TMBox queries below each forward one parameterless service call and
     * differ only in reply type.
     */
    public void getBattery(Observer<TMBoxBattery> l){
        api.queryBattery().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getDeviceStatus(Observer<TMBoxDeviceStatus> l){
        api.queryDeviceStatus().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getConnectedShows(Observer<TMBoxShowConnected> l){
        api.showConnected().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getMbox(Observer<TMBoxMbox> l){
        api.queryMbox().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getStorage(Observer<TMBoxStorage> l){
        api.queryStorage().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getSatellite(Observer<TMBoxSatellite> l){
        api.querySatellite().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }
    /**
     * Forwards to rebootBox; getTmboxSummary and getTmboxConfig below forward to restart and
     * shutdownBox with the same reply type.
     */
    public void getTmboxInfo(Observer<TMBoxResponse> l){
        api.rebootBox().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getTmboxSummary(Observer<TMBoxResponse> l){
        api.restart().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getTmboxConfig(Observer<TMBoxResponse> l){
        api.shutdownBox().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * The first setAp argument is fixed to true; username and password pass through unchanged.
     */
    public void sendTmboxRequest(String username, String password,Observer<TMBoxResponse> l){
        api.setAp(true, username, password).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getSystemArgs(Observer<SystemArgument> l){
        api.getSystemArgs().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getCinemaProgress(Observer<CinemaProgressResponse> l) {
        api.queryBfpProgress().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void getLiveProgram(Observer<LiveProgramResponse> l) {
        api.queryLiveProgram().compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * Both URLs go to queryWeather in one request, weather first and then news.
     */
    public void getNewsWeather(String weatherUrl, String newsUrl, Observer<NewsWeatherResponse> l) {
        api.queryWeather(weatherUrl, newsUrl)
                .compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * Scene calls use handleResult, except saveScene, which uses handleDefaultResult with an
     * HttpResult observer.
     */
    public void queryScenes(ScenePost post, Observer<SceneResponse> l) {
        api.queryScenes(post).compose(TransformUtils.handleResult()).subscribe(l);
    }

    public void createScene(SceneCreatePost post, Observer<SceneInfoResponse> l) {
        api.createScene(post).compose(TransformUtils.handleResult()).subscribe(l);
    }

    public void saveScene(SceneSavePost post, Observer<HttpResult> l) {
        api.saveScene(post).compose(TransformUtils.handleDefaultResult()).subscribe(l);
    }

    /**
     * Wraps the file as a part body typed multipart/form-data inside a form part named "file" that
     * carries the file's own name. OkHttp reads the contents only when it writes the request, so
     * the file must still exist then.
     */
    public void uploadFile(File file, Observer<HttpResult> l) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        api.updatePortrait(body).compose(TransformUtils.handleDefaultResult()).subscribe(l);
    }

    /**
     * planId and contentId go to downloadLiveProgram in that order.
     */
    public void fetchRange(int planId, int contentId,Observer<CsServerResponse> l){
        api.downloadLiveProgram(planId, contentId).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }


    /**
     * Posts the whole list in one request through postPlayHistory.
     */
    public void getHistoryList(List<HistoryListPost> post, Observer<HistoryResponse> l){
        api.postPlayHistory(post).compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    public void updateAccount(AccountUpdatePost accountUpdatePost, Observer<HttpResult> l) {
        api.updateProfile(accountUpdatePost).compose(TransformUtils.handleDefaultResult()).subscribe(l);
    }

    public void register(AccountRegisterPost accountRegisterPost, Observer<RegisterResponse> l) {
        api.register(accountRegisterPost).compose(TransformUtils.handleResult()).subscribe(l);
    }

    public void login(AccountLoginPost accountLoginPost, Observer<LoginResponse> l) {
        api.login(accountLoginPost).compose(TransformUtils.handleResult()).subscribe(l);
    }

    /**
     * Mode 1 requests a registration code and mode 2 a password code for the number. Any other
     * mode subscribes nothing, so the observer gets no callback at all, not even onSubscribe.
     */
    public void fetchByMode(String phoneNumber, int mode, Observer<HttpResult> l) {
        if (mode == 1) {
            api.requestRegisterCode(phoneNumber).compose(TransformUtils.handleDefaultResult()).subscribe(l);
        } else if (mode == 2) {
            api.requestPasswordCode(phoneNumber).compose(TransformUtils.handleDefaultResult()).subscribe(l);
        }
    }

    public void changePassword(AccountChangePasswordPost accountChangePasswordPost, Observer<HttpResult> l) {
        api.changePassword(accountChangePasswordPost).compose(TransformUtils.handleDefaultResult()).subscribe(l);
    }

    /**
     * appCode and platform go to checkAppUpdate unchanged, through defaultSchedulers rather than
     * the result handlers used by the account calls.
     */
    public void checkAppUpdate(String appCode, int platform, Observer<UpdateAppResponse> l) {
        api.checkAppUpdate(appCode, platform)
                .compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * As with queryServer, the observer gets Retrofit's Response wrapper, so a rejected change
     * with an HTTP error status arrives in onNext rather than onError.
     */
    public void changeUserPassword(String oldPw,String newPw,Observer<Response<CsServerResponse>> l) {
        api.changPasswd(oldPw,newPw)
                .compose(TransformUtils.defaultSchedulers()).subscribe(l);
    }

    /**
     * Builds a new one-entry map keyed "globalFileId" on each call.
     */
    private Map<String, Long> buildFileIdParams(CSServerVodPost serverVodPost) {
        Map<String, Long> gid = new HashMap<>();
        gid.put("globalFileId",serverVodPost.getGlobalFileId());
        return gid;
    }
    /**
     * Same shape, keyed "globalContentId" with a string value.
     */
    private Map<String, String> buildContentIdParams(CSServerVodPost serverVodPost) {
        Map<String, String> gid = new HashMap<>();
        gid.put("globalContentId",serverVodPost.getGlobalContentId());
        return gid;
    }

    /**
     * Holder idiom: the JVM initializes this class once, thread-safely, on its first access from
     * getProductionInstance, so the singleton is built lazily with whatever flag value was set
     * just before.
     */
    private static class DefaultHolder {
        private static RemoteApi instance = new RemoteApi();
    }

    /**
     * Staging counterpart. The static block sets the flag itself, so the first instance gets the
     * auth client even when initialization is first reached from resetStagingInstance; the field
     * is not final because resetStagingInstance replaces it.
     */
    private static class InstanceHolder {
        private static RemoteApi instance;

        static {
            RemoteApi.useStagingEnv = true;
            instance = new RemoteApi();
        }
    }
}
