package tv.miritia.csclient.api2;

import android.text.TextUtils;

import b.d.a.a.a.g_2;

import d.a.t;

import e.C;
import e.D;
import e.F;
import e.M;

import h.u;
import h.w;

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
    private static boolean useStagingEnv = false;
    private static String baseUrl = UrlConstant.BASE_URL + HostManager.pathSeparator;
    private static RemoteApi lastInstance;

    private w retrofit;
    private CsApiService api;

    private F httpClient;

    public static RemoteApi getStagingInstance() {
        useStagingEnv = true;
        return InstanceHolder.instance;
    }

    public static void resetStagingInstance() {
        useStagingEnv = true;
        InstanceHolder.instance = new RemoteApi();
    }

    public static RemoteApi getProductionInstance() {
        useStagingEnv = false;
        return DefaultHolder.instance;
    }

    private RemoteApi() {
        this(null);
    }

    private RemoteApi(String host) {
        // A host that is missing, contains "null" or has an empty part falls back to the default base URL
        boolean invalidHost = TextUtils.isEmpty(host) || host.contains("null");

        boolean hasPort = !TextUtils.isEmpty(host) && host.contains(":");

        if (hasPort) {
            String[] hosts = host.split(":");
            for (int i = 0; i < hosts.length; i++) {
                if (TextUtils.isEmpty(hosts[i])) {
                    invalidHost = true;
                }
            }
        }

        if (invalidHost) {
            host = baseUrl;
            httpClient = useStagingEnv ? HttpClientFactory.createAuthClient() : HttpClientFactory.getDefaultClient();
        } else {
            httpClient = useStagingEnv ? HttpClientFactory.createTokenClient() : HttpClientFactory.getDefaultClient();
        }

        w.a_2 retrofitBuilder = new w.a_2();
        retrofitBuilder
            .a(httpClient)
            .a(h.a.a.a_2.a())
            .a(g_2.a())
            .a(host);
        retrofit =  retrofitBuilder.a();
        api = retrofit.a(CsApiService.class);
    }

    public static RemoteApi createProduction(String host) {
        useStagingEnv = false;

        lastInstance = new RemoteApi(host);

        return lastInstance;
    }

    public static RemoteApi createStaging(String host) {
        useStagingEnv = true;
        lastInstance = new RemoteApi(host);
        return lastInstance;
    }

    public void getNetworkStatus(t<CsServerNetworkStatus> l){
        api.queryNetStatus().a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void checkUpdate(String host, t<CtsUpdateInfo> l){
        api.getCdsInfo(host).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void getBoxVolumeLevel(t<CsServerBoxVolumeResponse> l) {
        api.increaseVolume().a(TransformUtils.defaultSchedulers()).a(l);
    }


    public void getBoxVolume(t<CsServerBoxVolumeResponse> l) {
        api.decreaseVolume().a(TransformUtils.defaultSchedulers()).a(l);
    }


    public void playOnServer(String url, t<CsServerPlayerPlayServerResponse> l) {
        api.playUrl(url).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getBoxPlay(t<CsServerBoxPlayResponse> l){
        api.queryPlayerStatus().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getPlayerStatus(t<CsServerPlayerPlayServerResponse> l){
        api.stopPlayer().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getServerVersion(t<CsServerVersionResponse> l){
        api.queryVersion().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void queryServer(String term, t<u<CsServerResponse>> l){
        api.adminLogin(term).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getVodList(t<CSServerVodResponse> l) {
        api.queryBfpInfo(2).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void sendVodContent(CSServerVodPost serverVodPost,t<CsServerResponse> l){
        api.deleteLiveProgram(buildContentIdParams(serverVodPost)).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void submitVodRequest(CSServerVodPost serverVodPost,t<CsServerResponse> l){
        api.deleteManagerBfpBatch(buildFileIdParams(serverVodPost)).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void getVodNetworkStatus(CSServerVodPost serverVodPost,t<CsServerNetworkStatus> l){
        api.cancelSaveBfp(buildFileIdParams(serverVodPost)).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void getVodStatus(CSServerVodPost serverVodPost,t<CsServerNetworkStatus> l){
        api.saveBfp(serverVodPost.getGlobalFileId() ,serverVodPost.getTag()).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void updateRecordById(long id, t<CsServerResponse> l){
        api.pauseDownloadBfp(id).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void fetchById(long id,t<CsServerResponse> l){
        api.deleteManagerBfp(id).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void getItemById(long id, t<CsServerResponse> l){
        api.downloadManagerBfp(id).a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void getHistoryByIds(List<Integer> id, t<HistoryResponse> l){
        api.deletePlayHistory(id).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void sendRequest(String value, t<CsServerResponse> l){
        api.request(value).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getHistory(t<HistoryResponse> l){
        api.getPlayHistory().a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void fetchSceneEvents(SceneEventPost sceneEventPost, t<List<SceneEventResponse>> l){
        api.querySceneEvents(sceneEventPost).a(TransformUtils.handleResult()).a(l);
    }

    public void postSceneEvent(SceneEventPost sceneEventPost, t<List<SceneEventResponse>> l){
        api.queryCustomSceneEvents(sceneEventPost).a(TransformUtils.handleResult()).a(l);
    }

    public void getShareStatus(String webSession, t<ShareStatus> l) {
        F.a_2 builder = new F.a_2();
        builder.a(26, TimeUnit.SECONDS);
        builder.b(26, TimeUnit.SECONDS);
        builder.c(26, TimeUnit.SECONDS);

        F client = builder.a();

        w.a_2 retrofitBuilder = new w.a_2();
        retrofitBuilder.a(client)
                .a(h.a.a.a_2.a())
                .a(g_2.a())
                .a(baseUrl);

        CsApiService service = retrofitBuilder.a().a(CsApiService.class);

        service.deleteWebSession(webSession).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getBattery(t<TMBoxBattery> l){
        api.queryBattery().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getDeviceStatus(t<TMBoxDeviceStatus> l){
        api.queryDeviceStatus().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getConnectedShows(t<TMBoxShowConnected> l){
        api.showConnected().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getMbox(t<TMBoxMbox> l){
        api.queryMbox().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getStorage(t<TMBoxStorage> l){
        api.queryStorage().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getSatellite(t<TMBoxSatellite> l){
        api.querySatellite().a(TransformUtils.defaultSchedulers()).a(l);
    }
    public void getTmboxInfo(t<TMBoxResponse> l){
        api.rebootBox().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getTmboxSummary(t<TMBoxResponse> l){
        api.restart().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getTmboxConfig(t<TMBoxResponse> l){
        api.shutdownBox().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void sendTmboxRequest(String username, String password,t<TMBoxResponse> l){
        api.setAp(true, username, password).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getSystemArgs(t<SystemArgument> l){
        api.getSystemArgs().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getCinemaProgress(t<CinemaProgressResponse> l) {
        api.queryBfpProgress().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getLiveProgram(t<LiveProgramResponse> l) {
        api.queryLiveProgram().a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void getNewsWeather(String weatherUrl, String newsUrl, t<NewsWeatherResponse> l) {
        api.queryWeather(weatherUrl, newsUrl)
                .a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void queryScenes(ScenePost post, t<SceneResponse> l) {
        api.queryScenes(post).a(TransformUtils.handleResult()).a(l);
    }

    public void createScene(SceneCreatePost post, t<SceneInfoResponse> l) {
        api.createScene(post).a(TransformUtils.handleResult()).a(l);
    }

    public void saveScene(SceneSavePost post, t<HttpResult> l) {
        api.saveScene(post).a(TransformUtils.handleDefaultResult()).a(l);
    }

    public void uploadFile(File file, t<HttpResult> l) {
        M requestFile = M.a(C.a("multipart/form-data"), file);
        D.b_2 body = D.b_2.a("file", file.getName(), requestFile);

        api.updatePortrait(body).a(TransformUtils.handleDefaultResult()).a(l);
    }

    public void fetchRange(int planId, int contentId,t<CsServerResponse> l){
        api.downloadLiveProgram(planId, contentId).a(TransformUtils.defaultSchedulers()).a(l);
    }


    public void getHistoryList(List<HistoryListPost> post, t<HistoryResponse> l){
        api.postPlayHistory(post).a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void updateAccount(AccountUpdatePost accountUpdatePost, t<HttpResult> l) {
        api.updateProfile(accountUpdatePost).a(TransformUtils.handleDefaultResult()).a(l);
    }

    public void register(AccountRegisterPost accountRegisterPost, t<RegisterResponse> l) {
        api.register(accountRegisterPost).a(TransformUtils.handleResult()).a(l);
    }

    public void login(AccountLoginPost accountLoginPost, t<LoginResponse> l) {
        api.login(accountLoginPost).a(TransformUtils.handleResult()).a(l);
    }

    public void fetchByMode(String phoneNumber, int mode, t<HttpResult> l) {
        if (mode == 1) {
            api.requestRegisterCode(phoneNumber).a(TransformUtils.handleDefaultResult()).a(l);
        } else if (mode == 2) {
            api.requestPasswordCode(phoneNumber).a(TransformUtils.handleDefaultResult()).a(l);
        }
    }

    public void changePassword(AccountChangePasswordPost accountChangePasswordPost, t<HttpResult> l) {
        api.changePassword(accountChangePasswordPost).a(TransformUtils.handleDefaultResult()).a(l);
    }

    public void checkAppUpdate(String appCode, int platform, t<UpdateAppResponse> l) {
        api.checkAppUpdate(appCode, platform)
                .a(TransformUtils.defaultSchedulers()).a(l);
    }

    public void changeUserPassword(String oldPw,String newPw,t<u<CsServerResponse>> l) {
        api.changPasswd(oldPw,newPw)
                .a(TransformUtils.defaultSchedulers()).a(l);
    }

    private Map<String, Long> buildFileIdParams(CSServerVodPost serverVodPost) {
        Map<String, Long> gid = new HashMap<>();
        gid.put("globalFileId",serverVodPost.getGlobalFileId());
        return gid;
    }
    private Map<String, String> buildContentIdParams(CSServerVodPost serverVodPost) {
        Map<String, String> gid = new HashMap<>();
        gid.put("globalContentId",serverVodPost.getGlobalContentId());
        return gid;
    }

    private static class DefaultHolder {
        private static RemoteApi instance = new RemoteApi();
    }

    private static class InstanceHolder {
        private static RemoteApi instance;

        static {
            RemoteApi.useStagingEnv = true;
            instance = new RemoteApi();
        }
    }
}
