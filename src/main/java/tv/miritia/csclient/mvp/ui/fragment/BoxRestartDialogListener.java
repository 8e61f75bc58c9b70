/*
 * Dialog button handler for BoxManagerFragment: the positive button calls the fragment presenter's
 * reboot, and the negative button does nothing, leaving the dialog's default handling.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class BoxRestartDialogListener implements BaseDialogFragment.ButtonClickListener {
  final BoxManagerFragment fragment;

  BoxRestartDialogListener(BoxManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositiveClick(View view) {
    fragment.presenter.reboot();
  }

  @Override
  public void onNegativeClick(View view) {
  }
}
