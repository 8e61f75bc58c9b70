/*
 * Retrofit GET to v1/player/play that sends the int argument as the program query parameter, as in
 * program=5, and parses a CsServerPlayerPlayServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;

public interface CsServerPlayerPlayService {

    // 开始播放接口
    @GET("v1/player/play")
    Call<CsServerPlayerPlayServerResponse> playProgram(@Query("program") int program);

}
