package tv.miritia.csclient.application;

import android.content.Context;

import b.e.a.c_2;
import b.e.a.d_2;
import b.e.a.j;
import b.e.a.m;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MiritiaApplication extends a.b.e.b_2 {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        m.a_2 errorReporterConfigurationBuilder = m.a();
        errorReporterConfigurationBuilder.a(false);
        errorReporterConfigurationBuilder.a(0);
        errorReporterConfigurationBuilder.a("Miritia");
        m errorReporterConfiguration = errorReporterConfigurationBuilder.a();
        MiritiaErrorHandler errorReporter = new MiritiaErrorHandler(this, errorReporterConfiguration);
        j.a(errorReporter);

        c_2.a_2 loggerConfigurationBuilder = c_2.a();
        loggerConfigurationBuilder.a("Miritia");
        c_2 loggerConfiguration = loggerConfigurationBuilder.a();
        d_2 logger = new d_2(loggerConfiguration);
        j.a(logger);
    }

}
