/*
 * Drops a whole edit when it inserts a lone space or when the resulting length (old length minus
 * replaced characters plus inserted ones) exceeds 20; returning null keeps the edit.
 */
package tv.miritia.csclient.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class LengthInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        if (source.equals(" ") || spanned.length() - (dend - dstart) + (end - start) > 20) {
            return "";
        }
        return null;
    }
}
