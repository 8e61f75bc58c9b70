/*
 * Marks the clicked category view as selected, then selects the category whose index is in the
 * view's tag. That tag must be a non-null Integer, or the cast or unboxing throws.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class FavoritesClickListener1 implements View.OnClickListener {
  final FavoritesFragment fragment;

  FavoritesClickListener1(FavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.setSelectedView(view);

    fragment.selectCategory(((Integer)view.getTag()).intValue());
  }
}
