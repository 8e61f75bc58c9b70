/*
 * Validates a mobile number by its format alone, with no lookup.
 */
package tv.miritia.csclient.utils;

import android.text.TextUtils;

/**
 * 手机号码格式校验 (中国大陆 11 位手机号)
 */
public class PhoneValidator {

    public static boolean isValid(String mobile) {
        // Needs a 1, then a digit from 3 to 9, then nine more digits: eleven digits in all.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
