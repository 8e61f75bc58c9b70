/*
 * Parameterless Retrofit GET to v1/query/status whose reply Gson maps into a CsServerStatus.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerStatus;

public interface CsServerStatusService {

    // 查询CS系统状态
    @GET("v1/query/status")
    Call<CsServerStatus> getSystemStatus();

}
