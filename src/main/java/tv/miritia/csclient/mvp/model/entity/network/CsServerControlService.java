/*
 * Single Retrofit GET to v1/query/setting whose reply Gson maps into a SystemArgument.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;

public interface CsServerControlService {

    // 查询系统设置参数
    @GET("v1/query/setting")
    Call<SystemArgument> getSystemArgs();

}
