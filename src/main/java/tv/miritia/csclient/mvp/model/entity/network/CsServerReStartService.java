/*
 * Parameterless Retrofit GET to v1/restart; the reply is parsed as a CsServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerReStartService {


    // 发送reStart命令
    @GET("v1/restart")
    Call<CsServerResponse> sendReStart();

}
