/*
 * Static string helpers: random UUID text, a lowercase hex MD5 of UTF-8 text (hash, encrypt and
 * encode all return the same value), an all-digits check, and reading an asset file as UTF-8 text.
 */
package tv.miritia.csclient.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class GuidGenerator {

    public static String generate() {
        // Random type-4 UUID in the 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    /** 发往云端的密码形式: MD5 十六进制 */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest(text.getBytes("UTF-8"))) {
                // Each digest byte is masked to 0–255 and printed as two lowercase hex digits, so
                // the 16-byte digest gives 32 characters; byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        return hash(text);
    }

    public static String encode(String text) {
        return hash(text);
    }

    public static boolean isValid(String text) {
        // Null and empty text give false; the whole string must be one or more digits.
        return text != null && text.matches("\\d+");
    }

    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, including a missing asset, yields empty text, so callers can't
            // tell it apart from an empty asset.
            return "";
        }
    }
}
