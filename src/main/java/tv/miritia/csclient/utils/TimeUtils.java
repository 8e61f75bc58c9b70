/*
 * Formats and parses times with the default locale and time zone, using "yyyy-MM-dd HH:mm:ss"
 * unless a pattern is given, and converts durations between seconds and milliseconds or formats
 * them as clock text. A new SimpleDateFormat is built on each call.
 */
package tv.miritia.csclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** ESG 的开始时间 (秒) 转为文本 */
    public static String format(long timeSeconds) {
        // Seconds times 1000 gives the milliseconds that Date expects.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(new Date(timeSeconds * 1000L));
    }

    /** 当前时间按 pattern 格式化 */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    static long parse(String timeText) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(timeText).getTime();
        } catch (ParseException | NullPointerException e) {
            // Unparseable or null text gives -1, which formatTimeRange treats as no time and
            // returns an empty string.
            return -1;
        }
    }

    /** "HH:mm-HH:mm", duration 为秒 */
    public static String formatTimeRange(String startTimeText, int duration) {
        long start = parse(startTimeText);
        if (start < 0) {
            return "";
        }
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // A start at 08:30:00 with duration 5400 gives "08:30-10:00".
        return hm.format(new Date(start)) + "-" + hm.format(new Date(start + duration * 1000L));
    }

    public static String getCurrentTime() {
        return format(DATE_TIME_PATTERN);
    }

    /** end 为空时即 start 的毫秒数 */
    public static long getTimeMillis(Date start, Date end) {
        return start.getTime() - (end == null ? 0 : end.getTime());
    }

    /** 本地保存毫秒, 云端为秒: toLocal 为 true 时秒转毫秒 */
    public static int convertPlayDuration(int duration, boolean toLocal) {
        // Seconds above 2147483 overflow int when multiplied for local use, and integer division
        // drops any remainder below a second.
        return toLocal ? duration * 1000 : duration / 1000;
    }

    /** 秒 -> "mm:ss" 或 "HH:mm:ss" */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        // 3725 seconds gives 1, 2 and 5, so "01:02:05"; 125 gives "02:05" because the hour part is
        // 0.
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
