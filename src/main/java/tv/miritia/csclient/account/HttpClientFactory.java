package tv.miritia.csclient.account;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PrefsUtil;

public class HttpClientFactory {

    private static e.F sharedClient = null;


    public static e.F createAuthClient(){
        String latestUserId = AccountManager.getInstance().account.getUserId();
        String latestAccessToken = AccountManager.getInstance().account.getAccessToken();
        String latestAuthorization = (latestUserId+":"+latestAccessToken);

        e.F.a_2 okHttpBuilder = new e.F.a_2();
        e.b.a_2 httpLoggingInterceptor = new e.b.a_2();
        httpLoggingInterceptor.a(e.b.a_2.a_3.HEADERS);
        okHttpBuilder.b(httpLoggingInterceptor);
        okHttpBuilder.a(7L, TimeUnit.SECONDS);
        okHttpBuilder.b(7L, TimeUnit.SECONDS);
        okHttpBuilder.a(new AuthInterceptor(latestAuthorization));

        e.F authOkClient = okHttpBuilder.a();
        Log.e("ContentValues", "genericClient: authorization added");

        return authOkClient;
    }

    public static e.F createTokenClient(){
        String token = (String)PrefsUtil.get(MiritiaApplication.context, "BOX_TOKEN", "");
        e.F.a_2 okHttpBuilder = new e.F.a_2();
        e.b.a_2 httpLoggingInterceptor = new e.b.a_2();
        httpLoggingInterceptor.a(e.b.a_2.a_3.HEADERS);
        okHttpBuilder.b(httpLoggingInterceptor);
        okHttpBuilder.a(7L, TimeUnit.SECONDS);
        okHttpBuilder.b(7L, TimeUnit.SECONDS);
        okHttpBuilder.a(new AccessTokenInterceptor(token));
        return okHttpBuilder.a();
    }

    public static e.F getDefaultClient(){
        if (sharedClient == null){
            e.F.a_2 okHttpBuilder = new e.F.a_2();
            okHttpBuilder.b(7L, TimeUnit.SECONDS);
            okHttpBuilder.a(7L, TimeUnit.SECONDS);
            sharedClient = okHttpBuilder.a();
        }
        return sharedClient;
    }
}
