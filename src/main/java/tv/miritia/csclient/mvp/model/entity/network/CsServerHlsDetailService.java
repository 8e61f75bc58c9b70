/*
 * Single Retrofit GET to v1/query/hlsDetail that takes no parameters and parses the reply as a
 * CsServerHlsDetailServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerHlsDetailServerResponse;

public interface CsServerHlsDetailService {

    // 获取HLS详细信息API
    @GET("v1/query/hlsDetail")
    Call<CsServerHlsDetailServerResponse> getHlsDetail();

}
