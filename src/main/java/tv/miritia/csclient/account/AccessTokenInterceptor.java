package tv.miritia.csclient.account;

import android.util.Log;

import e.N;

import java.io.IOException;

/**
 * 添加 access-token 请求头
 */
final class AccessTokenInterceptor implements e.B {
    final String token;

    AccessTokenInterceptor(String token){
        this.token = token;
    }

    @Override
    public N intercept(e.B.a_2 chain) throws IOException {
        e.I.a_2 inBuilder = chain.e().f();
        inBuilder.b("access-token", token);
        e.I request = inBuilder.a();
        Log.d("ContentValues", "intercept: access-token added");
        return chain.a(request);
    }
}
