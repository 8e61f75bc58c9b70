/*
 * Retrofit interface that fetches a WxAccount from sns/userinfo, given an access token and an
 * openid.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.account.WxAccount;

public interface WxFetchUserInfoService {
    /**
     * Retrofit omits a query parameter whose argument is null, so a null token or openid is sent
     * without that key.
     */
    @GET("sns/userinfo")
    Call<WxAccount> fetchUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);
}
