/*
 * Connects the download confirm dialog to BfpPresenter: a positive click starts or pauses the item
 * this listener was made for, and a negative click sends nothing.
 */
package tv.miritia.csclient.presenter;

import android.view.View;

import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class BfpItemDialogListener implements BaseDialogFragment.ButtonClickListener {
    final BfpPresenter presenter;
    /**
     * The item captured when the dialog was shown.
     */
    final ItemBFPInfo info;

    BfpItemDialogListener(BfpPresenter presenter, ItemBFPInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public void onPositiveClick(View button) {
        presenter.startOrResume(info);
    }

    @Override
    public void onNegativeClick(View button) {

    }
}
