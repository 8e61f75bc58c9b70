/*
 * OkHttp interceptor that runs the request first, then stores every Set-Cookie value from the
 * response under network_sp_cookies for ReadCookiesInterceptor to send back.
 */
package tv.miritia.csclient.network.models;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * 保存cookie
 */
public class SaveCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // A response without Set-Cookie leaves the stored set untouched. Otherwise the whole set
        // is replaced rather than merged, so stored cookies missing from this response are
        // dropped.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
            }
            PrefsUtil.put(MiritiaApplication.context, "network_sp_cookies", cookies);
        }
        return originalResponse;
    }
}
