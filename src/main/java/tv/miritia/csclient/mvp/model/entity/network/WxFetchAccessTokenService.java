/*
 * Retrofit interface that exchanges a code for a WxAccount through a GET to
 * sns/oauth2/access_token.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.account.WxAccount;

public interface WxFetchAccessTokenService {
    /**
     * The four arguments become query parameters, e.g. ("a","s","c","g") yields
     * ?appid=a&secret=s&code=c&grant_type=g; nothing is sent until the returned Call is executed
     * or enqueued.
     */
    @GET("sns/oauth2/access_token")
    Call<WxAccount> fetchAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                     @Query("code") String code, @Query("grant_type") String grantType);
}
