/*
 * Console log adapter with the given format; isLoggable always returns false, so nothing is
 * printed through it. The stored application is not read here.
 */
package tv.miritia.csclient.application;

import com.orhanobut.logger.FormatStrategy;

class MiritiaErrorHandler extends com.orhanobut.logger.AndroidLogAdapter {

    final MiritiaApplication application;

    MiritiaErrorHandler(MiritiaApplication application, FormatStrategy configuration) {
        super(configuration);
        this.application = application;
    }

    @Override
    public boolean isLoggable(int stackPosition, String msg) {
        return false;
    }
}
