/*
 * Dialog button handler for BoxManagerFragment: the positive button calls the fragment presenter's
 * shutdown, and the negative button does nothing, leaving the dialog's default handling unchanged.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class BoxShutdownDialogListener implements BaseDialogFragment.ButtonClickListener {
  final BoxManagerFragment fragment;

  BoxShutdownDialogListener(BoxManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositiveClick(View view) {
    fragment.presenter.shutdown();
  }

  @Override
  public void onNegativeClick(View view) {
  }
}
