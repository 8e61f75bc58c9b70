package tv.miritia.csclient.account;

import e.N;

import java.io.IOException;

/**
 * 添加 Authorization 请求头
 */
final class AuthInterceptor implements e.B {
    final String token;

    AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public N intercept(e.B.a_2 chain) throws IOException {
        e.I.a_2 inBuilder = chain.e().f();
        inBuilder.b("Authorization", token);
        e.I request = inBuilder.a();
        return chain.a(request);
    }
}
