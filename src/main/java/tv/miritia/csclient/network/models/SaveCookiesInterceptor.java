package tv.miritia.csclient.network.models;

import e.B;
import e.N;

import java.io.IOException;
import java.util.HashSet;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * 保存cookie
 */
public class SaveCookiesInterceptor implements B {

    @Override
    public N intercept(B.a_2 chain) throws IOException {
        N originalResponse = chain.a(chain.e());
        if (!originalResponse.c("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.c("Set-Cookie")) {
                cookies.add(header);
            }
            PrefsUtil.put(MiritiaApplication.context, "network_sp_cookies", cookies);
        }
        return originalResponse;
    }
}
