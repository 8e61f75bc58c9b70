/*
 * Handles a dialog's buttons for the Wi-Fi manager. Confirming asks the fragment's systemPresenter
 * to set an access point from imeiSuffix and a fixed string literal. Cancelling does nothing.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class WifiManagerActionListener implements BaseDialogFragment.ButtonClickListener {
  final WIFIManagerFragment fragment;

  WifiManagerActionListener(WIFIManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositiveClick(View view) {
    fragment.systemPresenter.setAccessPoint(fragment.imeiSuffix, "12345678");
  }

  @Override
  public void onNegativeClick(View view) {
  }
}
