/*
 * OkHttp interceptor that rebuilds every request with an Authorization header set to the fixed
 * string passed in, replacing any Authorization value already present.
 */
package tv.miritia.csclient.account;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 添加 Authorization 请求头
 */
final class AuthInterceptor implements Interceptor {
    final String token;

    AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder inBuilder = chain.request().newBuilder();
        inBuilder.header("Authorization", token);
        Request request = inBuilder.build();
        return chain.proceed(request);
    }
}
