/*
 * Declares, for Retrofit, the HTTP calls the client makes. Each method pairs an HTTP verb and a
 * path, relative to the base URL of the Retrofit instance that builds it, with a typed reply. Most
 * methods return RxJava Observables, which send the request when subscribed. The sg configuration
 * fetches and whoami return Retrofit Call objects, which the caller must execute or enqueue
 * itself. Device calls mostly pass arguments as query parameters, while the POST calls and the
 * history DELETE send request bodies. The interface keeps no state; body conversion is set up
 * where Retrofit is built.
 */
package tv.miritia.csclient.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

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
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.network.models.HttpResult;

public interface CsApiService {

    /**
     * Retrofit URL-encodes the url value into the query string, so pass it unencoded; a value that
     * is already encoded would be encoded twice.
     */
    @GET("v1/player/play")
    Observable<CsServerPlayerPlayServerResponse> playUrl(@Query("url") String url);

    @GET("v1/liveProgram/download")
    Observable<CsServerResponse> downloadLiveProgram(@Query("ctsId") int ctsId, @Query("issId") int issId);

    @GET("v1/liveProgram/ucDownload")
    Observable<CsServerResponse> ucDownloadLiveProgram(@Query("sgServiceIdRef") String sgServiceIdRef);

    @GET("v1/liveProgram/query")
    Observable<LiveProgramResponse> queryLiveProgram();

    /**
     * Each map entry becomes its own query parameter, so the caller picks the key names; Retrofit
     * rejects a null key or value when it builds the request.
     */
    @GET("v1/liveProgram/delete")
    Observable<CsServerResponse> deleteLiveProgram(@QueryMap Map<String,String> queryMap);

    @GET("v1/managerBfp/download")
    Observable<CsServerResponse> downloadManagerBfp(@Query("globalFileId") long globalFileId);

    @GET("v1/managerBfp/pauseDownload")
    Observable<CsServerResponse> pauseDownloadBfp(@Query("globalFileId") long globalFileId);

    /**
     * The save and cancelSave replies parse as CsServerNetworkStatus, not the CsServerResponse
     * used by download, pause and delete.
     */
    @GET("v1/managerBfp/save")
    Observable<CsServerNetworkStatus> saveManagerBfp(@Query("globalFileId") long globalFileId, @Query("tag") String tag);

    @GET("v1/managerBfp/delete")
    Observable<CsServerResponse> deleteManagerBfp(@Query("globalFileId") long globalFileId);

    @GET("v1/managerBfp/cancelSave")
    Observable<CsServerNetworkStatus> cancelSaveBfp(@QueryMap Map<String, Long> queryMap);

    /**
     * Same path as deleteManagerBfp, but every map entry becomes a separate query parameter with
     * its Long value written as text; a Map cannot repeat a key.
     */
    @GET("v1/managerBfp/delete")
    Observable<CsServerResponse> deleteManagerBfpBatch(@QueryMap Map<String, Long> queryMap);

    @GET("v1/query/bfpInfo")
    Observable<CSServerVodResponse> queryBfpInfo(@Query("type") int type);

    @GET("v1/query/netstat")
    Observable<CsServerNetworkStatus> queryNetStatus();

    @GET("v1/query/bfpProgress")
    Observable<CinemaProgressResponse> queryBfpProgress();

    @GET("v1/player/status")
    Observable<CsServerBoxPlayResponse> queryPlayerStatus();

    @GET("v1/web/session/delete")
    Observable<ShareStatus> deleteWebSession(@Query("sessionId") String sessionId);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it; a Call runs
     * only once, so a repeated fetch needs clone().
     */
    @GET("v1/miritia/slt")
    Call<Slt> querySltConfig();

    @GET
    Call<Spt> fetchSpt(@Url String url);

    @GET
    Call<Sg> fetchSg(@Url String url);

    /**
     * The reply is converted to a List of Sls rather than a single object.
     */
    @GET
    Call<List<Sls>> fetchSls(@Url String url);

    @GET("v1/query/mbox")
    Observable<TMBoxMbox> queryMbox();

    @GET("v1/query/satellite")
    Observable<TMBoxSatellite> querySatellite();

    /**
     * forceAp is written as true or false, and ssid and passwd are URL-encoded into the query
     * string.
     */
    @GET("v1/setAp")
    Observable<TMBoxResponse> setAp(@Query("forceAp") boolean forceAp, @Query("ssid") String ssid, @Query("passwd") String passwd);

    @GET("v1/query/deviceStatus")
    Observable<TMBoxDeviceStatus> queryDeviceStatus();

    @GET("v1/showConnected")
    Observable<TMBoxShowConnected> showConnected();

    @GET("v1/query/battery")
    Observable<TMBoxBattery> queryBattery();

    @GET("v1/query/setting")
    Observable<SystemArgument> getSystemArgs();

    @GET("v1/query/storage")
    Observable<TMBoxStorage> queryStorage();

    /**
     * Same path as queryVersion; this form returns a Call for callers that run the request
     * themselves instead of subscribing.
     */
    @GET("whoami")
    Call<CsServerVersionResponse> whoami();

    @GET("whoami")
    Observable<CsServerVersionResponse> queryVersion();

    @GET("v1/query/reboot")
    Observable<TMBoxResponse> rebootBox();

    @GET("v1/query/shutdown")
    Observable<TMBoxResponse> shutdownBox();

    @GET("v1/restart")
    Observable<TMBoxResponse> restart();

    @GET("v1/play/history")
    Observable<HistoryResponse> getPlayHistory();

    @GET("v1/player/stop")
    Observable<CsServerPlayerPlayServerResponse> stopPlayer();

    @GET("v1/player/volume/increase")
    Observable<CsServerBoxVolumeResponse> increaseVolume();

    @GET("v1/player/volume/decrease")
    Observable<CsServerBoxVolumeResponse> decreaseVolume();

    /**
     * Retrofit's DELETE annotation does not allow a body, so the generic HTTP form with hasBody =
     * true sends the id list.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v1/play/history")
    Observable<HistoryResponse> deletePlayHistory(@Body List<Integer> idsList);

    /**
     * Same path as the history GET and DELETE; only the verb and the body decide the operation.
     */
    @POST("v1/play/history")
    Observable<HistoryResponse> postPlayHistory(@Body List<HistoryListPost> historyListPosts);

    /**
     * The users endpoints wrap replies in HttpResult. Register and login name the payload type,
     * while the update, portrait and verify-code calls use the raw type and read no typed payload.
     */
    @POST("v1/users/register")
    Observable<HttpResult<RegisterResponse>> register(@Body AccountRegisterPost registerBean);

    @POST("v1/users/login")
    Observable<HttpResult<LoginResponse>> login(@Body AccountLoginPost loginBean);

    @POST("v1/users/profile/update")
    Observable<HttpResult> updateProfile(@Body AccountUpdatePost accountUpdatePost);

    @POST("v1/users/password/update")
    Observable<HttpResult> changePassword(@Body AccountChangePasswordPost accountChangePasswordPost);

    @Multipart
    @POST("v1/users/portrait/update")
    Observable<HttpResult> updatePortrait(@Part MultipartBody.Part body);

    /**
     * The mobile number fills the path segment and is URL-encoded, so a slash or other reserved
     * character in it cannot change the path.
     */
    @GET("v1/users/register/verify/code/{mobile_number}")
    Observable<HttpResult> requestRegisterCode(@Path("mobile_number") String mobileNumber);

    @GET("v1/users/password/verify/code/{mobile_number}")
    Observable<HttpResult> requestPasswordCode(@Path("mobile_number") String mobileNumber);

    /**
     * version fills the first path segment as text and build the second as a decimal int.
     */
    @GET("v1/app/android/mobile/update/{version}/{build}")
    Observable<UpdateAppResponse> checkAppUpdate(@Path("version") String version,@Path("build") int build);

    /**
     * Typed as Response so the caller sees the HTTP status and headers; adminLogin below is typed
     * the same way. With the RxJava adapter a non-2xx reply is emitted through onNext instead of
     * failing the stream.
     */
    @GET("v1/admin/changPasswd")
    Observable<Response<CsServerResponse>> changPasswd(@Query("oldPasswd") String oldPasswd, @Query("newPasswd") String newPasswd);

    @GET("v1/admin/login")
    Observable<Response<CsServerResponse>> adminLogin(@Query("passwd") String passwd);

    @GET("v1/cds/get")
    Observable<CtsUpdateInfo> getCdsInfo(@Query("file") String file);

    /**
     * Longitude comes before latitude in the path; swapping the arguments silently queries another
     * place.
     */
    @GET("v1/app/weather/{lon}/{lat}")
    Observable<NewsWeatherResponse> queryWeather(@Path("lon") String lon,@Path("lat") String lat);

    @POST("v1/scenes/events")
    Observable<HttpResult<List<SceneEventResponse>>> querySceneEvents(@Body SceneEventPost sceneEventPost);

    @POST("v1/scenes/custom/events")
    Observable<HttpResult<List<SceneEventResponse>>> queryCustomSceneEvents(@Body SceneEventPost sceneEventPost);

    @POST("v1/scenes/save")
    Observable<HttpResult> saveScene(@Body SceneSavePost sceneSavePost);

    @POST("v1/scenes/create")
    Observable<HttpResult<SceneInfoResponse>> createScene(@Body SceneCreatePost sceneCreatePost);

    @POST("v1/scenes")
    Observable<HttpResult<SceneResponse>> queryScenes(@Body ScenePost sceneInfoPost);
}
