/*
 * Switches LoginActivity's password field between showing and masking its text when the linked
 * checkbox changes, and keeps the cursor at the end of the text afterward.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
   final  LoginActivity activity;

   PasswordVisibilityListener2(LoginActivity activity) {
      this.activity=activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // When checked, HideReturnsTransformationMethod shows the characters as typed. When
      // unchecked, PasswordTransformationMethod masks them again.
      activity.etLoginPsw.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
              PasswordTransformationMethod.getInstance());
       Editable pswd = activity.etLoginPsw.getText();
      // Moves the cursor past the last character, for example to index 6 for a six-character
      // password. This step is skipped when the text is null or empty.
      if (!TextUtils.isEmpty(pswd)) {
         Selection.setSelection(pswd, pswd.length());
      }
   }
}
