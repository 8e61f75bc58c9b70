/*
 * Applies a character rotation to text; decrypt, encode and hash all delegate to encrypt, so a
 * call to any of them undoes a previous call to any other.
 */
package tv.miritia.csclient.utils;

/**
 * 本地保存的密码和盒子 PIN 的可逆变换 (ROT47: 两次变换即还原)。
 * 保存的密码再 encrypt 一次即得原文 (MainActivity.requestLogin 依赖此性质)。
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '!' && c <= '~') {
                // Shifts each char from '!' to '~' by 47 places within those 94: '!' becomes 'P'
                // and 'P' returns to '!'; spaces and other chars are kept.
                chars[i] = (char) ('!' + (c - '!' + 47) % 94);
            }
        }
        return new String(chars);
    }

    public static String decrypt(String text) {
        return encrypt(text);
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    public static String hash(String text) {
        return encrypt(text);
    }
}
