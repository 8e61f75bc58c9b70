package tv.miritia.csclient.network.models;

import android.util.Log;

import e.B;
import e.I;
import e.N;

import java.io.IOException;
import java.util.HashSet;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * 读取cookie
 */
public class ReadCookiesInterceptor implements B {

    @Override
    public N intercept(B.a_2 chain) throws IOException {
        I.a_2 builder = chain.e().f();
        HashSet<String> preferences = (HashSet<String>) PrefsUtil.get(MiritiaApplication.context, "network_sp_cookies", new HashSet<String>());
        for (String cookie : preferences) {
            builder.a("Cookie", cookie);
            Log.d("OkHttp", "Adding Header: Cookie");
        }
        return chain.a(builder.a());
    }
}
