/*
 * Retrofit calls for the CS server's version query and two upload endpoints. Each upload POSTs a
 * raw okhttp RequestBody, which Retrofit sends unchanged without converter serialization, while
 * the map supplies query parameters. whoami is a GET at whoami, without the v1 prefix the other
 * paths use.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;

public interface CsServerUpdateVersionService {

    // 我是谁，获取版本信息
    @GET("whoami")
    Call<CsServerVersionResponse> whoami();

    // CS软件升级接口
    @POST("v1/upload/csserver")
    Call<CsServerResponse> sendCsserver(@QueryMap Map<String, String> params, @Body RequestBody fils);

    // MBOX 软件升级接口
    @POST("v1/upload/mboxrom")
    Call<CsServerResponse> sendMboxRom(@QueryMap Map<String, String> params, @Body RequestBody file);
}
