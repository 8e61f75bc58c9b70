/*
 * Marks the clicked history tab view as selected, then selects the tab indexed by its tag. That
 * tag must be a non-null Integer.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
  final HistoryFragment fragment;

  HistoryClickListener(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.setSelectedView(view);

    fragment.selectTab(((Integer)view.getTag()).intValue());
  }
}
