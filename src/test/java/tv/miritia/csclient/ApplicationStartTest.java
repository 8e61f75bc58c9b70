/*
 * Robolectric test that the manifest's application class starts, publishes itself as
 * MiritiaApplication.context, and leaves Logger with exactly two adapters in a fixed order:
 * console first, disk second.
 */
package tv.miritia.csclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;


import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.miritia.csclient.application.MiritiaApplication;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationStartsAndAddsTheLogAdapters() throws Exception {
        // Robolectric creates this application from the manifest and runs its onCreate before the
        // test body.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MiritiaApplication);
        assertSame(app, MiritiaApplication.context);

        List<LogAdapter> adapters = adapters();
        assertEquals(2, adapters.size());
        // the console adapter is muted, the disk adapter takes every line
        assertFalse(adapters.get(0).isLoggable(Log.ERROR, "Miritia"));
        assertTrue(adapters.get(1) instanceof DiskLogAdapter);
        assertTrue(adapters.get(1).isLoggable(Log.DEBUG, "Miritia"));
    }

    /**
     * Reaches Logger's private static printer field and that printer's logAdapters list by
     * reflection. If the logging library renames either field, this fails with
     * NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static List<LogAdapter> adapters() throws Exception {
        Field printer = Logger.class.getDeclaredField("printer");
        printer.setAccessible(true);
        Object loggerPrinter = printer.get(null);
        Field list = loggerPrinter.getClass().getDeclaredField("logAdapters");
        list.setAccessible(true);
        return (List<LogAdapter>) list.get(loggerPrinter);
    }
}
