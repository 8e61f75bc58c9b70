/*
 * A TextWatcher that trims an EditText's text to maxLen characters after each change and moves the
 * cursor to the end.
 */
package tv.miritia.csclient.widget.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框的最大长度，超出部分截掉
 */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLen;
    private final EditText editText;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            // setText calls afterTextChanged again, but the new length equals maxLen, so this
            // check ends the recursion; the tail is cut even when the extra text was typed in the
            // middle.
            editText.setText(s.subSequence(0, maxLen));
            Selection.setSelection(editText.getText(), maxLen);
        }
    }
}
