/*
 * OkHttp interceptor that adds each cookie string saved under network_sp_cookies to the outgoing
 * request as its own Cookie header, then proceeds.
 */
package tv.miritia.csclient.network.models;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * 读取cookie
 */
public class ReadCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // SaveCookiesInterceptor fills the set under the same key; with the empty default, no
        // headers are added.
        HashSet<String> preferences = PrefsUtil.get(MiritiaApplication.context, "network_sp_cookies", new HashSet<String>());
        for (String cookie : preferences) {
            builder.addHeader("Cookie", cookie);
            Log.d("OkHttp", "Adding Header: Cookie");
        }
        return chain.proceed(builder.build());
    }
}
