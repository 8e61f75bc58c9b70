/*
 * Returns a new LengthInputFilter on each call, for use as an EditText input filter.
 */
package tv.miritia.csclient.utils;

import android.text.InputFilter;

public class LengthFilters {

    /**
     * 返回一个拒绝单个空格和超过20个字符输入的过滤器
     */
    public static InputFilter create() {
        return new LengthInputFilter();
    }

}
