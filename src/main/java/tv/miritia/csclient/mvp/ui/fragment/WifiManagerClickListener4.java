/*
 * Routes a click on a bound Wi-Fi manager view, once debounced, to
 * WIFIManagerFragment.onViewClicked.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WifiManagerClickListener4 extends DebouncingOnClickListener {
  final WIFIManagerFragment_ViewBinding binding;

  final WIFIManagerFragment fragment;

  WifiManagerClickListener4(WIFIManagerFragment_ViewBinding binding, WIFIManagerFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // No filtering happens here, because the superclass already throttled repeat clicks.
    fragment.onViewClicked(view);
  }
}
