/*
 * Offers three file helpers: a null-tolerant delete, directory creation that reports whether the
 * directory exists afterwards, and gzip compression of one file into another, with compression
 * failures logged through AppLogger.error.
 */
package tv.miritia.csclient.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class FileUtils {
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        // The result of delete is ignored, so callers get no signal either way.
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean createDirectory(String path) {
        File file = new File(path);
        // An existing path counts as success without calling mkdirs; otherwise missing parent
        // directories are created as well.
        if (file.exists()) return true;
        return file.mkdirs();
    }

    //gzip-compress input into output
    public static boolean compressFile(String input, String output) {
        File file = new File(input);
        FileOutputStream fos = null;
        FileInputStream fis = null;

        try {
            // The output is opened and truncated first, so a missing input still leaves an empty
            // output file and the method returns false.
            fos = new FileOutputStream(output);
            fis = new FileInputStream(file);
            //gzip file
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fos);
            // Reads the whole input into memory in one buffer sized by file.length().
            byte[] byteContent = new byte[(int) file.length()];
            fis.read(byteContent);
            gzipOutputStream.write(byteContent);
            // Closing the gzip stream writes the gzip trailer and also closes fos; the later close
            // of fos in finally adds nothing.
            gzipOutputStream.close();

        } catch (IOException e) {
            AppLogger.error("gzip error:" + e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return true;
    }

}
