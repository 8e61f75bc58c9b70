/*
 * Shows the user's play history as a three-column grid in edit mode so entries can be selected and
 * deleted. The ContentType extra filters the list, with 0 meaning no filter. For a bound mobile
 * account, a one-minute interval drives EditPlayHistoryObserver; otherwise the list comes straight
 * from AccountManager. In both cases the getHistoryListSuccess and getHistoryListFailed callbacks
 * fill the grid. For a bound account, deleting goes through the presenter with a loading dialog
 * and removes the same entries locally on success; for an unbound account, entries are deleted at
 * once through UserDataManager.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.presenter.HistoryListPresenter;
import tv.miritia.csclient.ui.adapter.PlayHistoryAdapter;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;
import tv.miritia.csclient.widget.view.LoadingDialog;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EditPlayHistoryListActivity extends BaseActivity implements HistoryView {

    @BindView(R.id.btn_top_left)
    Button btnTopLeft;
    @BindView(R.id.btn_top_right)
    Button btnTopRight;
    @BindView(R.id.img_bottom_left)
    ImageButton btnBottomLeft;
    @BindView(R.id.img_bottom_right)
    ImageButton btnBottomRight;
    @BindView(R.id.rv_download_List)
    RecyclerView recyclerView;
    HistoryListPresenter historyPresenter;
    private PlayHistoryAdapter adapter;
    /**
     * The list the grid shows: the source list itself when contentType is 0, otherwise a filtered
     * copy.
     */
    private List<PlayHistory> histories;
    /**
     * Built by deleteSelectedHistories and read again by deleteHistoryListSuccess, so the local
     * delete after a server success removes the same entries.
     */
    private List<PlayHistory> selectedHistories;
    private LoadingDialog loadingDialog;
    private boolean allSelected;
    /**
     * Holds the polling subscription; onDestroy disposes it and sets the field to null.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Taken from the ContentType extra: 0 keeps every entry, and any other value keeps only
     * entries of that content type.
     */
    private int contentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_download_list;
    }

    @Override
    protected ImageButton getHomeButton() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // Created and started once here; onDestroy detaches it.
        if (historyPresenter == null) {
            historyPresenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
            historyPresenter.start();
        }
        contentType = getIntent().getIntExtra("ContentType", 0);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int spanCount = layoutManager.getSpanCount();
        int spacing = DensityUtils.dp2px(MiritiaApplication.context, 8.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // histories is still null at this point, so the grid starts empty and is filled later
        // through replaceData.
        adapter = new PlayHistoryAdapter(R.layout.grid_item_with_select, histories);
        adapter.setEditMode(true);
        adapter.setHasStableIds(true);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new PlayHistoryItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // Takes the same branch as refreshHistories: a bound account polls, and an unbound one
        // shows the stored list at once.
        if (AccountManager.getInstance().isMobileBound()) {
            startPollingTimer();
        } else {
            histories = AccountManager.getInstance().getPlayHistories();
            if (histories != null) {
                getHistoryListSuccess(histories);
            }
        }
    }

    // restarts the one-minute timer on the computation scheduler
    private void startPollingTimer() {
        // clear disposes any earlier subscription, so repeated calls never leave two timers
        // running.
        disposables.clear();
        EditPlayHistoryObserver observer = new EditPlayHistoryObserver(this);
        Observable.interval(0L, 1L, TimeUnit.MINUTES, Schedulers.computation()).subscribeWith(observer);
        // The observer is also the subscription's Disposable, so adding it lets clear and dispose
        // stop the timer.
        disposables.add(observer);
    }

    public void refreshHistories() {
        if (AccountManager.getInstance().isMobileBound()) {
            // Restarting the timer gives a prompt tick, since the interval's initial delay is 0.
            startPollingTimer();
        } else {
            histories = AccountManager.getInstance().getPlayHistories();
            if (histories != null) {
                getHistoryListSuccess(histories);
            }
        }
    }

    private boolean hasSelectedHistories() {
        if (histories != null && histories.size() > 0) {
            for (PlayHistory history : histories) {
                if (history.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateHistoryListSuccess() {
    }

    @Override
    public void updateHistoryListFailed(String msg) {
    }

    @Override
    public void getHistoryListSuccess(List<PlayHistory> histories) {
        // A null or empty result falls back to the list stored in AccountManager.
        if (histories == null || histories.size() == 0) {
            histories = AccountManager.getInstance().getPlayHistories();
        }
        List<PlayHistory> items = new ArrayList<>();
        // Example: with contentType 2, only entries whose getContentType() is 2 are copied into
        // the new list.
        if (contentType != 0) {
            for (PlayHistory history : histories) {
                if (history.getContentType() == contentType) {
                    items.add(history);
                }
            }
        } else {
            // With no filter, the source list is used directly instead of being copied.
            items = histories;
        }
        this.histories = items;
        // The grid is redrawn in full after its data is replaced.
        adapter.replaceData((Collection) this.histories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryListFailed(String message) {
        // On failure the stored AccountManager list is shown, filtered the same way as on success.
        List<PlayHistory> histories = AccountManager.getInstance().getPlayHistories();
        List<PlayHistory> items = new ArrayList<>();
        if (contentType != 0) {
            for (PlayHistory history : histories) {
                if (history.getContentType() == contentType) {
                    items.add(history);
                }
            }
        } else {
            items = histories;
        }
        this.histories = items;
        adapter.replaceData((Collection) this.histories);
        adapter.notifyDataSetChanged();
    }

    public void toggleItemSelection(View view, int position) {
        if (histories != null) {
            // position indexes histories and must be in range; only that cell is redrawn before
            // the delete icon is updated.
            histories.get(position).setSelected(!histories.get(position).isSelected());
            adapter.notifyItemRangeChanged(position, 1);
            updateBottomRightIcon();
        }
    }

    private void toggleSelectAll() {
        if (histories == null || histories.size() == 0) {
            return;
        }
        // Each press flips allSelected and applies it to every entry, so presses alternate between
        // selecting all and clearing all.
        allSelected = !allSelected;
        for (PlayHistory history : histories) {
            history.setSelected(allSelected);
        }
        adapter.replaceData((Collection) histories);
        adapter.notifyDataSetChanged();
        updateBottomRightIcon();
    }

    private void deleteSelectedHistories() {
        // Rebuilt on every call so it holds only the entries selected right now.
        selectedHistories = new ArrayList<>();
        if (histories != null) {
            for (PlayHistory item : histories) {
                if (item.isSelected()) {
                    selectedHistories.add(item);
                }
            }
        }

        if (selectedHistories.size() > 0) {
            if (AccountManager.getInstance().isMobileBound()) {
                // For a bound account: show the dialog, ask the presenter to delete, then restart
                // polling and clear the flags at once. deleteHistoryListSuccess or
                // deleteHistoryListFailed later closes the dialog.
                showLoadingDialog(context, "\u5220\u9664\u4e2d...");
                historyPresenter.deleteHistory(selectedHistories);
                refreshHistories();
                for (PlayHistory history : histories) {
                    history.setSelected(false);
                }
            } else {
                // For an unbound account: delete locally, clear the flags, then reload from
                // AccountManager.
                UserDataManager.getInstance(context).deleteHistories(selectedHistories);
                for (PlayHistory history : histories) {
                    history.setSelected(false);
                }
                refreshHistories();
            }

        } else {
            // With nothing selected, only a toast is shown.
            ToastUtil.show("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u5185\u5bb9");
        }
    }

    @Override
    public void deleteHistoryListSuccess() {
        // Removes from local storage the same entries that were sent to the server, then reloads
        // and closes the dialog.
        UserDataManager.getInstance(context).deleteHistories(selectedHistories);
        refreshHistories();
        dismissLoadingDialog();
    }

    @Override
    public void deleteHistoryListFailed(String msg) {
        AppLogger.error(msg);
        // The dialog closes, and the selection flags were already cleared when the request was
        // sent, so the user must select again to retry.
        dismissLoadingDialog();
        ToastUtil.show(MiritiaApplication.context.getString(R.string.s_delete_failure));
    }

    private void updateBottomRightIcon() {
        if (hasSelectedHistories()) {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_cm_wh_delete));
        } else {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_cm_gy_delete));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.img_bottom_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                toggleSelectAll();
                break;
            case R.id.img_bottom_right:
                deleteSelectedHistories();
                // Runs after the delete because the selection flags were cleared there.
                updateBottomRightIcon();
                break;
        }
    }

    public void showLoadingDialog(Context activityContext, String msg) {
        try {
            // A new dialog is made on each call. Exceptions from creating or showing it are
            // printed and swallowed, so the delete request that follows still runs.
            loadingDialog = new EditPlayHistoryLoadingDialog(this, activityContext, msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            // Does nothing when no dialog exists or it is already hidden.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter, then stops polling; disposables is null
        // afterwards.
        if (historyPresenter != null) {
            historyPresenter.detachView();
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
