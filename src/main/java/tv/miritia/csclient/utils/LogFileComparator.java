/*
 * Sorts log files newest first, using a key taken from their dot-separated names.
 */
package tv.miritia.csclient.utils;

import java.io.File;
import java.util.Comparator;

class LogFileComparator implements Comparator<File> {
    final LogNative.LogUploadTask uploadTask;

    LogFileComparator(LogNative.LogUploadTask logUploadTask) {
        this.uploadTask = logUploadTask;
    }

    @Override
    public int compare(File o1, File o2) {
        // Negated so that the larger key sorts first.
        return -sortKey(o1.getName()).compareTo(sortKey(o2.getName()));
    }

    String sortKey(String name) {
        if (name == null) {
            return null;
        }
        String[] parts = name.split("\\.");
        // Names need at least five dot-separated parts. For names built like
        // AppLogger.openLogFile, parts 3 and 4 are the timestamp; a roll number in part 5 lowers
        // n, so after the descending sort, lower roll numbers come first.
        String key = parts[3] + parts[4];
        int n = LogNative.ASSUMING_LOG_ROLL_NUMBER_MAX;
        if (parts.length > 5 && GuidGenerator.isValid(parts[5])) {
            n = LogNative.ASSUMING_LOG_ROLL_NUMBER_MAX - Integer.parseInt(parts[5]);
        }
        return key + n;
    }
}
