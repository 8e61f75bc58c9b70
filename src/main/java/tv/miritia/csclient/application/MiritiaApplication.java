/*
 * Runs once when the process starts. It publishes itself as a static Context, initialises Umeng
 * analytics with the normal scenario type, and registers two Logger adapters tagged "Miritia". The
 * first is a MiritiaErrorHandler with a compact pretty format, which rejects every message. The
 * second is a DiskLogAdapter with CSV formatting, so of these two only the disk adapter records
 * output.
 */
package tv.miritia.csclient.application;

import android.content.Context;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MiritiaApplication extends android.support.multidex.MultiDexApplication {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so static users such as UserDataManager can read preferences through it.
        context = this;
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        PrettyFormatStrategy.Builder errorReporterConfigurationBuilder = PrettyFormatStrategy.newBuilder();
        errorReporterConfigurationBuilder.showThreadInfo(false);
        errorReporterConfigurationBuilder.methodCount(0);
        errorReporterConfigurationBuilder.tag("Miritia");
        PrettyFormatStrategy errorReporterConfiguration = errorReporterConfigurationBuilder.build();
        MiritiaErrorHandler errorReporter = new MiritiaErrorHandler(this, errorReporterConfiguration);
        Logger.addLogAdapter(errorReporter);

        CsvFormatStrategy.Builder loggerConfigurationBuilder = CsvFormatStrategy.newBuilder();
        loggerConfigurationBuilder.tag("Miritia");
        CsvFormatStrategy loggerConfiguration = loggerConfigurationBuilder.build();
        DiskLogAdapter logger = new DiskLogAdapter(loggerConfiguration);
        Logger.addLogAdapter(logger);
    }

}
