/*
 * Retrofit interface that posts a ContentInfoPost body to content/info and parses the reply as a
 * ContentInfoServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

public interface ContentInfoService {

    @POST("content/info")
    Call<ContentInfoServerResponse> getContentInfo(@Body ContentInfoPost info);

}
