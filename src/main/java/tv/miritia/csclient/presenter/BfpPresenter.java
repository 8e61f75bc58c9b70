/*
 * Runs the file actions for one list view: deleting several entries one request at a time,
 * starting or pausing downloads, watching progress, and deciding what an item tap does. Deletion
 * is a chain: deleteVods resets the state, startDeleteQueue sends the request for the entry at
 * mDeletedIndex, and the module's success callback advances the index and calls back into the
 * queue until it runs past the end. showItemActions stores the tapped item so handleItemClick can
 * later repeat the same decision without a dialog. Results reach the view through mView.
 */
package tv.miritia.csclient.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.BfpView;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.presenter.contract.BfpContract;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BfpPresenter extends BasePresenter<BfpView, CSServerBFPModuleImpl> implements BfpContract, CSServerBFPModule.CSServerbfpDeleteListener {

    /**
     * Replaced by a fresh dialog on each showLoading call, so hideLoading dismisses only the
     * latest one.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Position in mNeedDeleteVods of the entry being deleted. It only grows during a run, and
     * deleteVods resets it to zero.
     */
    private int mDeletedIndex;
    /**
     * Entries whose delete response had status 0.
     */
    private List<CSServerVodPost> mDeleteVods = new ArrayList<>();
    /**
     * The list being worked through. startDeleteQueue points this at the caller's list instead of
     * copying it.
     */
    private List<CSServerVodPost> mNeedDeleteVods = new ArrayList<>();

    public BfpPresenter(BfpView view, CSServerBFPModuleImpl module) {
        super(view, module);
    }

    //handle loop delete quest
    public void deleteVods(List<CSServerVodPost> vods) {
        // Clears both lists and rewinds the index, so a new run starts from the first entry.
        mNeedDeleteVods.clear();
        mDeleteVods.clear();
        mDeletedIndex = 0;
        startDeleteQueue(vods);
    }

    //delete one
    public void deleteVod(CSServerVodPost vod) {
        // The module reports back to this presenter, and its bfpDeleteSuccess drives the next step
        // of the queue.
        mDisposable = mModule.bfpDelete(vod.getGlobalFileId(), this);
    }

    private void continueDeleting() {
        startDeleteQueue(mNeedDeleteVods);
    }

    /**
     * Uses mDeletedIndex as it stands, so calling this directly instead of through deleteVods
     * continues from wherever the last run stopped. A null or empty list, or an invalid host mode,
     * does nothing and sends no callback to the view.
     */
    public void startDeleteQueue(List<CSServerVodPost> vods) {
        if (vods != null && vods.size() > 0) {
            if (!HostManager.getInstance().isModeValid()) {
                return;
            }
            mNeedDeleteVods = vods;
            // Casts the view to Activity, so the view must be an Activity for the loading dialog
            // to appear.
            showLoading((Activity) mView, MiritiaApplication.context.getString(R.string.deleteing_alert));
            // Example with three entries: indices 0, 1 and 2 each send a request. After the third
            // success the index is 3, past size minus one, so the loading dialog closes and the
            // view gets bfpDeleteSuccess once.
            if (mDeletedIndex >= 0 && mDeletedIndex <= vods.size() - 1) {
                deleteVod(vods.get(mDeletedIndex));
            } else {
                hideLoading();
                if (mView != null) {
                    mView.bfpDeleteSuccess();
                }
            }
        }
    }

    /**
     * A failure ends the chain: the index does not advance and no further request is sent.
     */
    @Override
    public void bfpDeleteFailed(CsServerResponse error) {
        hideLoading();
        if (mView != null) {
            mView.bfpDeleteFailed(error);
        }
    }

    @Override
    public void bfpDeleteSuccess(CsServerResponse cSServerVodInfo) {
        hideLoading();
        // Any other status still counts as done, so the entry is skipped rather than retried and
        // the index moves on.
        if (cSServerVodInfo.getStatus() == 0) {
            mDeleteVods.add(mNeedDeleteVods.get(mDeletedIndex));
        }
        mDeletedIndex++;
        // The loading dialog was just hidden, and startDeleteQueue shows a new one before the next
        // request.
        continueDeleting();
    }

    public void startDownload(long gfid) {
        mDisposable = mModule.bfpDownload(gfid, new BfpDownloadListener(this));
    }

    public void pauseDownload(long globalFileId) {
        mDisposable = mModule.bfpPauseDownload(globalFileId, new BfpPauseDownloadListener(this));
    }

    public void observeProgress() {
        mDisposable = mModule.bfpProgress(new BfpProgressListener(this));
    }

    public void hideLoading() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter, item and element saved by showItemActions. handleItemClick does nothing until all
     * three are set.
     */
    private BaseQuickAdapter dialog;
    private ItemList itemList;
    private ElementList elementList;

    /**
     * Follows the same branching as showItemActions, except that a downloadable item (bcStatus 5)
     * starts at once with no confirm dialog. Download values 1 and 2 pause. Below 100 percent,
     * values 0, 4 and 5 check bcStatus. At exactly 100 percent the element detail opens, and any
     * other combination does nothing.
     */
    public void handleItemClick() {
        if (dialog == null || itemList == null || elementList == null) {
            return;
        }
        ItemBFPInfo info = BfpInfoManager.getInstance().getBfpInfo(itemList);
        if (!HostManager.getInstance().isModeValid()) {
            return;
        }
        if (info == null) {
            return;
        }
        final int download = info.getDownload();
        if (download == 1 || download == 2) { //暂停
            pauseDownload(info.getGlobalFileId());
            return;
        }
        if (info.getPercentage() < 100) {
            if (download == 0 || download == 4 || download == 5) {
                int bcStatus = info.getBcStatus();
                // bcStatus 3 or 4 shows a toast, and values other than 3, 4 and 5 fall through to
                // the return with no action.
                if (bcStatus == 4 || bcStatus == 3) { //无法下载
                    ToastUtil.showToast(MiritiaApplication.context.getString(R.string.can_not_downloading));
                } else if (bcStatus == 5) { //可以下载
                    startOrResume(info);
                }
                return;
            }
        }
        if (info.getPercentage() == 100) {
            if (mView != null) {
                mView.showElementDetail(dialog, itemList, elementList);
            }
        }
    }

    /**
     * Chooses by download value: 1 or 2 pauses, 0, 4 or 5 starts, and any other value sends
     * nothing. The confirm dialog's positive button calls this.
     */
    void startOrResume(ItemBFPInfo info) {
        final int download = info.getDownload();
        switch (download) {
            case 1:
            case 2:
                pauseDownload(info.getGlobalFileId()); // 暂停
                break;

            case 0:
            case 4:
            case 5: // 开始
                startDownload(info.getGlobalFileId());
                break;
        }
    }

    /**
     * Stores the arguments before any check, so a later handleItemClick sees this item even when
     * this call returns early.
     */
    public void showItemActions(BaseQuickAdapter dialog, ItemList itemList, ElementList elementList) {
        this.dialog = dialog;
        this.itemList = itemList;
        this.elementList = elementList;
        ItemBFPInfo info = BfpInfoManager.getInstance().getBfpInfo(itemList);
        if (!HostManager.getInstance().isModeValid()) {
            return;
        }
        if (info == null) {
            return;
        }
        final int download = info.getDownload();
        if (download == 1 || download == 2) { //暂停
            pauseDownload(info.getGlobalFileId());
            return;
        }
        if (info.getPercentage() < 100) {
            if (download == 0 || download == 4 || download == 5) {
                int bcStatus = info.getBcStatus();
                if (bcStatus == 4 || bcStatus == 3) { //无法下载
                    ToastUtil.showToast(MiritiaApplication.context.getString(R.string.can_not_downloading));
                } else if (bcStatus == 5) { //可以下载
                    // The dialog needs a BaseActivity host, taken from the fragment's activity. If
                    // the view is neither fragment type, no dialog appears.
                    if (mView instanceof BaseListFragment) {
                        showDownloadDialog(info, (BaseActivity) ((BaseListFragment) mView).getActivity());
                    } else if (mView instanceof BaseFragment) {
                        showDownloadDialog(info, (BaseActivity) ((BaseFragment) mView).getActivity());
                    }
                }
                return;
            }
        }
        if (info.getPercentage() == 100) {
            if (mView != null) {
                mView.showElementDetail(dialog, itemList, elementList);
            }
        }
    }

    public void showDownloadDialog(ItemBFPInfo info, BaseActivity activity) {
        BaseDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                MiritiaApplication.context.getString(R.string.download_confirm),
                MiritiaApplication.context.getString(R.string.download_download),
                MiritiaApplication.context.getString(R.string.download_middle),
                MiritiaApplication.context.getString(R.string.download_now),
                true);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialogFragment, "dialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
        // The listener holds the item, so a positive click calls startOrResume with it.
        dialogFragment.setButtonListener(new BfpItemDialogListener(this, info));
    }

    public void showLoading(final Context context, final String msg) {
        try {
            // NonCancelableLoadingDialog ignores cancel, so the dialog stays up until hideLoading
            // dismisses it.
            mLoadingDialog = new NonCancelableLoadingDialog(this, context, msg);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
