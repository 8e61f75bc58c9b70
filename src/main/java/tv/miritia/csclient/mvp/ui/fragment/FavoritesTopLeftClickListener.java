/*
 * Forwards a click to FavoritesFragment.onViewClicked with the clicked view. The
 * DebouncingOnClickListener base drops rapid repeat clicks before doClick runs.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FavoritesTopLeftClickListener extends DebouncingOnClickListener {
  final FavoritesFragment_ViewBinding binding;

  final FavoritesFragment fragment;

  FavoritesTopLeftClickListener(FavoritesFragment_ViewBinding binding, FavoritesFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
