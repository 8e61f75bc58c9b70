/*
 * Retrofit endpoints on the CS server for admin login, changing the admin password, and deleting,
 * downloading or pausing a file, plus a progress query. Each call is a GET that passes its
 * arguments as URL query parameters through @Query. The file operations identify a file by its
 * long globalFileId. getCinemaProgress takes no arguments and parses its reply as a
 * CinemaProgressResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerCinemaService {

    @GET("v1/admin/login")
    Call<CsServerResponse> login(@Query("passwd") String passwd);

    // 删除已下载电影
    @GET("v1/managerBfp/delete")
    Call<CsServerResponse> deleteCinemaItem(@Query("globalFileId") long globalFileId);

    // 下载电影
    @GET("v1/managerBfp/download")
    Call<CsServerResponse> downloadCinemaItem(@Query("globalFileId") long globalFileId);

    // 暂停下载电影
    @GET("v1/managerBfp/pauseDownload")
    Call<CsServerResponse> pauseDownloadCinemaItem(@Query("globalFileId") long globalFileId);

    // 查询电影下载进度
    @GET("v1/query/bfpProgress")
    Call<CinemaProgressResponse> getCinemaProgress();

    // 修改CS管理密码
    @GET("v1/admin/changPasswd")
    Call<CsServerResponse> changPasswd(@Query("oldPasswd") String oldPSwd, @Query("newPasswd") String newPasswd);

}
