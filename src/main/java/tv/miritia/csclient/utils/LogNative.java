/*
 * Level-filtered file logging with size-based rolling, plus a background uploader. init must run
 * first: until it sets fileName, every write is dropped. d, i, w and e all funnel into the
 * synchronized write, which appends one timestamped line per call to the current file. When that
 * file passes 1 MiB, write moves on to a numbered sibling. logPush starts a thread that compresses
 * and posts each matching file in the log directory, and prunes files from earlier sessions once
 * they are sent.
 */
package tv.miritia.csclient.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.sg.bean.RequestParams;

/**
 * 应用日志文件: 每次会话一个文件 (prefix.log.suffix.yyyyMMddHHmmss.SSS[.n]), 超过大小时滚动;
 * logPush 把日志目录中的文件 gzip 后上传到日志服务器 (地址来自设置 log_server)。
 */
public class LogNative {
    /**
     * Read from preferences once, at class initialization; like logPath, this needs
     * MiritiaApplication.context set before LogNative is first used.
     */
    public static String logServer = PrefsUtil.get(MiritiaApplication.context, AppConfig.logServerKey, "");
    /**
     * Highest roll suffix; once it is reached, writes keep appending to that file past the size
     * limit.
     */
    public static final int ASSUMING_LOG_ROLL_NUMBER_MAX = 100;
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    /**
     * Messages whose android.util.Log priority is below this are dropped; DEBUG keeps all four of
     * d, i, w and e.
     */
    public static int logLevel = Log.DEBUG;
    public static String logPath = MiritiaApplication.context.getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator;
    private static String sendQueryPath = "";
    private static String fileName;
    /**
     * 0 selects the base file name; n > 0 selects name.n.
     */
    private static int rollNumber;
    /**
     * SimpleDateFormat is not thread-safe; it is only used inside the synchronized write.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    public static synchronized void init(int level, String path, String name) {
        logLevel = level;
        logPath = path;
        fileName = name;
        // A new session starts again on the unsuffixed file.
        rollNumber = 0;
        FileUtils.createDirectory(path);
    }

    public static void setLogSendQueryPath(String path) {
        sendQueryPath = path;
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, "D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, "E", tag, msg);
    }

    private static synchronized void write(int level, String levelName, String tag, String msg) {
        // Before init, fileName is null and nothing is written.
        if (fileName == null || level < logLevel) {
            return;
        }
        File file = currentFile();
        // The size is checked before each write, so a file can end up over 1 MiB by one line; the
        // next write then moves one step, e.g. name to name.1.
        if (file.length() > MAX_FILE_SIZE && rollNumber < ASSUMING_LOG_ROLL_NUMBER_MAX) {
            rollNumber++;
            file = currentFile();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(timeFormat.format(new Date()) + " " + levelName + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    private static File currentFile() {
        return new File(logPath, rollNumber == 0 ? fileName : fileName + "." + rollNumber);
    }

    /** 上传日志目录中的日志 (最新的在前) */
    public static void logPush(String server) {
        // Without a server nothing happens; the send path is read now, so a later
        // setLogSendQueryPath call doesn't change an upload already started.
        if (server == null || server.isEmpty() || logPath == null) {
            return;
        }
        new Thread(new LogUploadTask(server + "/" + sendQueryPath)).start();
    }

    static class LogUploadTask implements Runnable {
        final String url;

        LogUploadTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Skips .gz leftovers so compressed copies aren't sent again; listFiles returns null
            // when the directory is missing or unreadable.
            File[] files = new File(logPath).listFiles((dir, name) -> name.contains(".log.") && !name.endsWith(".gz"));
            if (files == null) {
                return;
            }
            Arrays.sort(files, new LogFileComparator(this));
            for (File file : files) {
                String gz = file.getAbsolutePath() + ".gz";
                // A file that fails to compress is skipped and left in place.
                if (!FileUtils.compressFile(file.getAbsolutePath(), gz)) {
                    continue;
                }
                RequestParams params = new RequestParams();
                params.add("file", new File(gz));
                // A response code of 0 counts as delivered.
                boolean sent = HttpFileUploader.postFile(url, params).getCode() == 0;
                // The temporary .gz is removed whether or not the post succeeded.
                FileUtils.deleteFile(new File(gz));
                // Files named with the current session's fileName prefix are kept even when sent,
                // because write still appends to them; other files are deleted only after a
                // successful post.
                if (sent && !file.getName().startsWith(String.valueOf(fileName))) {
                    FileUtils.deleteFile(file);
                }
            }
        }
    }
}
