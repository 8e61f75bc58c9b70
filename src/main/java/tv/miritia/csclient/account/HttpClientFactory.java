/*
 * Builds OkHttp clients with 7-second connect and read timeouts. createAuthClient and
 * createTokenClient build a new client on every call. The first adds an Authorization header of
 * userId:accessToken from AccountManager's current account. The second adds an access-token header
 * from the BOX_TOKEN preference. getDefaultClient lazily creates one shared client without extra
 * headers.
 */
package tv.miritia.csclient.account;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PrefsUtil;

public class HttpClientFactory {

    private static OkHttpClient sharedClient = null;


    public static OkHttpClient createAuthClient(){
        String latestUserId = AccountManager.getInstance().account.getUserId();
        String latestAccessToken = AccountManager.getInstance().account.getAccessToken();
        // String concatenation turns a null id or token into "null". Id 42 with token abc gives
        // "42:abc".
        String latestAuthorization = (latestUserId+":"+latestAccessToken);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing, so this network interceptor passes traffic through unchanged.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpBuilder.addNetworkInterceptor(httpLoggingInterceptor);
        okHttpBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(7L, TimeUnit.SECONDS);
        // As an application interceptor it sets the header once per call, before redirects and
        // retries.
        okHttpBuilder.addInterceptor(new AuthInterceptor(latestAuthorization));

        OkHttpClient authOkClient = okHttpBuilder.build();
        Log.e("ContentValues", "genericClient: authorization added");

        return authOkClient;
    }

    public static OkHttpClient createTokenClient(){
        String token = PrefsUtil.get(MiritiaApplication.context, "BOX_TOKEN", "");
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpBuilder.addNetworkInterceptor(httpLoggingInterceptor);
        okHttpBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(7L, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(new AccessTokenInterceptor(token));
        return okHttpBuilder.build();
    }

    public static OkHttpClient getDefaultClient(){
        // Built on first use and reused afterwards, so every whoami probe in HostManager shares
        // this one client.
        if (sharedClient == null){
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.readTimeout(7L, TimeUnit.SECONDS);
            okHttpBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            sharedClient = okHttpBuilder.build();
        }
        return sharedClient;
    }
}
