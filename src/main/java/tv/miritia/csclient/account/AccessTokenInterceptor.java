/*
 * OkHttp interceptor that copies each outgoing request, sets an access-token header to the fixed
 * token given at construction, and sends the copy on down the chain.
 */
package tv.miritia.csclient.account;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 添加 access-token 请求头
 */
final class AccessTokenInterceptor implements Interceptor {
    final String token;

    AccessTokenInterceptor(String token){
        this.token = token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder inBuilder = chain.request().newBuilder();
        // header() replaces any access-token value already on the request rather than adding a
        // second one.
        inBuilder.header("access-token", token);
        Request request = inBuilder.build();
        Log.d("ContentValues", "intercept: access-token added");
        return chain.proceed(request);
    }
}
