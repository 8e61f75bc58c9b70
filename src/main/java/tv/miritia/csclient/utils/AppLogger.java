/*
 * Sends every log line to logcat under the tag "swandroid". While enabled is true, warn, error and
 * info also go either to LogNative or, when native logging is off, to a daily text file; debug
 * goes only to LogNative. Lines meant for the file go through writeToFile: it creates the file and
 * starts LogWriterThread on first use, then queues timestamped lines that the thread appends every
 * 500 ms. When UI logging is on and a Handler is set, each level also posts a timestamped record
 * to that Handler. The Tagged variants join tag and text with one space before delegating.
 */
package tv.miritia.csclient.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AppLogger {
    /**
     * Built by openLogFile and passed to LogNative.init; stays null until openLogFile runs with
     * native logging on.
     */
    private static String logFileName;
    /**
     * Lower-cased, dash-free suffix from setSendPath; it enters the file name only if setSendPath
     * ran before openLogFile.
     */
    private static String logSuffix;
    /**
     * Lines waiting for LogWriterThread; writeToFile adds to it and the thread drains it.
     */
    private static Queue<String> pendingQueue = new ConcurrentLinkedQueue<>();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    public static boolean enabled = true;
    /**
     * Set by createLogFile on the first file write and then reused, so the date in its name comes
     * from that first write.
     */
    private static File logFile = null;
    /**
     * Started once by writeToFile; its loop never ends.
     */
    static Thread writerThread = null;
    private static Handler handler = null;
    private static volatile boolean uiLogEnabled = false;
    private static volatile boolean nativeLogEnabled = true;

    public static String getLogFileName() {
        return logFileName;
    }

    public static void openLogFile(String prefix) {
        if (nativeLogEnabled) {
            // E.g. prefix "cs" with suffix "abcd" gives "cs.log.abcd.<yyyyMMddHHmmss.SSS>"; with
            // no suffix the name has an empty part, as in "cs.log..<timestamp>".
            logFileName = prefix + ".log.";
            if (logSuffix != null) {
                logFileName += logSuffix;
            }
            logFileName += "." + TimeUtils.format("yyyyMMddHHmmss.SSS");
            LogNative.init(LogNative.logLevel, LogNative.logPath, logFileName);
        }
        // Set even when native logging is off, so the file path is turned back on as well.
        enabled = true;
    }

    public static void pushNativeLog(String remoteLog) {
        if (nativeLogEnabled) {
            LogNative.logPush(remoteLog);
        }
    }

    public static void setSendPath(String suffix) {
        if (suffix == null) return;
        // E.g. "Ab-Cd-12" becomes "abcd12", which is also passed to LogNative as the send query
        // path.
        logSuffix = suffix.replace("-", "").toLowerCase();
        LogNative.setLogSendQueryPath(logSuffix);
    }

    public static void warn(String log) {
        Log.w("swandroid", log);
        // enabled gates only the native and file sinks; logcat and the UI record are sent
        // regardless.
        if (enabled) {
            if (nativeLogEnabled) {
                LogNative.w("swandroid", log);
            } else {
                writeToFile(log, "W");
            }
        }
        if (uiLogEnabled && handler != null) {
            String record = dateFormat.format(new Date()) + " [W] " + log;
            Message message = new Message();
            message.obj = record;
            handler.sendMessage(message);
        }
    }

    /**
     * E.g. ("Net", "up") logs "Net up".
     */
    public static void debugTagged(String tag, String log) {
        debug(tag + " " + log);
    }

    public static void errorTagged(String tag, String log) {
        error(tag + " " + log);
    }

    public static void infoTagged(String tag, String log) {
        info(tag + " " + log);
    }

    private static void writeToFile(String log, String level) {
        if (logFile == null) {
            // If the directory can't be made, the line is dropped here; logcat already has it.
            if (!createLogFile()) {
                return;
            }
        }
        // The thread is started on the first queued line, so no writer exists unless the file path
        // is used.
        if (writerThread == null) {
            writerThread = new LogWriterThread();
            writerThread.start();
        }
        // Lines take the form "HH:mm:ss.SSS [W] text", using the shared time-of-day format.
        String msgWithTime = dateFormat.format(new Date()) + " [" + level + "] " + log;
        synchronized (pendingQueue) {
            pendingQueue.add(msgWithTime);
        }
    }

    public static void debug(String log) {
        Log.d("swandroid", log);
        if (enabled) {
            if (nativeLogEnabled) {
                LogNative.d("swandroid", log);
            }
        }

        if (uiLogEnabled && handler != null) {
            String record = dateFormat.format(new Date()) + " [D] " + log;
            Message message = new Message();
            message.obj = record;
            handler.sendMessage(message);
        }
    }

    public static void error(String log) {
        Log.e("swandroid", log);
        if (enabled) {
            if (nativeLogEnabled) {
                LogNative.e("swandroid", log);
            } else {
                writeToFile(log, "E");
            }
        }
        if (uiLogEnabled && handler != null) {
            String record = dateFormat.format(new Date()) + " [E] " + log;
            Message message = new Message();
            message.obj = record;
            handler.sendMessage(message);
        }
    }

    public static void info(String log) {
        Log.i("swandroid", log);
        if (enabled) {
            if (nativeLogEnabled) {
                LogNative.i("swandroid", log);
            } else {
                writeToFile(log, "I");
            }

        }
        if (uiLogEnabled && handler != null) {
            String record = dateFormat.format(new Date()) + " [I] " + log;
            Message message = new Message();
            message.obj = record;
            handler.sendMessage(message);
        }
    }

    public static void warnTagged(String tag, String log) {
        warn(tag + " " + log);
    }

    private static boolean createLogFile() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String fileName = "log-" + dateFormat.format(new Date()) + ".txt";

        // The path is joined by plain concatenation, so LogNative.logPath must end with a
        // separator; false is returned only when the directory can't be created.
        if (!FileUtils.createDirectory(LogNative.logPath)) {
            return false;
        }

        logFile = new File(LogNative.logPath + fileName);
        logFile.exists();
        return true;
    }

    private static class LogWriterThread extends Thread {
        FileWriter writer = null;

        @Override
        public void run() {
            // Each pass opens the file in append mode, writes and flushes every queued line,
            // closes the writer in finally and then sleeps 500 ms, so lines reach disk within
            // about half a second and no file handle is held between passes.
            while (true) {
                try {
                    if (writer == null) {
                        writer = new FileWriter(logFile, true);
                    }

                    while (!pendingQueue.isEmpty()) {
                        String msg;
                        synchronized (pendingQueue) {
                            msg = pendingQueue.poll();
                        }
                        writer.write(msg + "\n");
                        writer.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // ignored
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Cleared so that the next pass reopens the file.
                    writer = null;
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }
}
