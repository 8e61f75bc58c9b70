package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class BoxManagerActionListener2 implements BaseDialogFragment.ButtonClickListener {
  final BoxManagerFragment fragment;

  BoxManagerActionListener2(BoxManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositiveClick(View view) {
    fragment.presenter.resetBox();
  }

  @Override
  public void onNegativeClick(View view) {
  }
}
