/*
 * Retrofit GET to v1/setting that turns each map entry into a query parameter, so a map holding
 * a=1 sends v1/setting?a=1.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerSettingService {


    // 发送setting命令
    @GET("v1/setting")
    Call<CsServerResponse> sendSetting(@QueryMap Map<String, String> params);

}
