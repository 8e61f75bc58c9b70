/*
 * Shows a three-column grid of items in edit mode so the user can select and delete them.
 * initViews reads the box position, creates and starts the BfpPresenter, starts a 15-second
 * polling interval and builds the adapter. Each successful progress response rebuilds three lists,
 * and reloadItems points displayedItems at the one chosen by boxPosition. Selection flags live on
 * the ItemList objects themselves and decide the delete icon. Deleting sends the selected items'
 * global file ids through the presenter; a 403 failure opens BoxPermissionsActivity, and an OK
 * result from it repeats the delete.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.callback.BfpView;
import tv.miritia.csclient.presenter.BfpPresenter;
import tv.miritia.csclient.ui.adapter.ItemGridAdapter;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class EditListActivity extends BaseActivity implements BfpView {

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
    BfpPresenter presenter;
    Disposable refreshDisposable;
    private ItemGridAdapter adapter;
    /**
     * The value the next select-all press applies to every displayed item. Each press flips it
     * first, so the first press selects all and the second clears all.
     */
    private boolean allSelected;
    /**
     * Taken from the currentBoxPosition extra: 0 shows allItems, 1 typeOneItems and 2
     * typeTwoItems. Any other value leaves displayedItems as it was.
     */
    private int boxPosition;
    public List<ItemList> allItems;
    public List<ItemList> typeTwoItems;
    public List<ItemList> typeOneItems;
    /**
     * Refers to one of the three lists above rather than a copy, so selection changes made here
     * are seen through that list.
     */
    public List<ItemList> displayedItems;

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
        boxPosition = getIntent().getIntExtra("currentBoxPosition", 0);
        initManagers();
        // Polling starts before the adapter exists. While adapter is null, reloadItems returns
        // early, so a result that arrives that soon only stores the lists.
        startPolling();

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int spanCount = layoutManager.getSpanCount();
        int spacing = DensityUtils.dp2px(context, 8.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // displayedItems is still null here, because only reloadItems assigns it and that needs
        // the adapter; the grid gets its data later through setNewData.
        adapter = new ItemGridAdapter(R.layout.grid_item_with_select, displayedItems);
        adapter.setEditMode(true);
        adapter.setHasStableIds(true);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, toggling one item redraws its cell in place instead of
        // cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so this screen leaves with the push-left-out animation and
        // the screen being returned to does not animate.
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

    public void initManagers() {
        // Guarded so the presenter is created and started only once, however often this is called.
        if (presenter == null) {
            presenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            presenter.start();
        }
    }

    // restarts the 15-second refresh timer on the main thread
    public void startPolling() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        // The initial delay is 0, so the first tick comes without waiting 15 seconds, and calling
        // this also forces a prompt refresh.
        Observable.interval(0L, 15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new TickObserver(this));
    }

    public void reloadItems() {
        if (adapter != null) {
            switch (boxPosition) {
                case 0:
                    displayedItems = allItems;
                    break;
                case 1:
                    displayedItems = typeOneItems;
                    break;
                case 2:
                    displayedItems = typeTwoItems;
                    break;
            }
            // setNewData hands over the chosen list object, and the explicit notifyDataSetChanged
            // then redraws every cell.
            adapter.setNewData(displayedItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false for a null or empty list and stops at the first selected item.
     */
    private boolean hasSelectedItems() {
        if (displayedItems != null && displayedItems.size() > 0) {
            for (ItemList item : displayedItems) {
                if (item.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bfpDeleteFailed(CsServerResponse entity) {
        if (entity != null) {
            // A 403 opens the permissions screen for a result, and onActivityResult repeats the
            // delete when it returns OK. Any other status shows the server's reason.
            if (entity.getStatus() == 403) {
                startActivityForResult(new Intent(context, BoxPermissionsActivity.class), BoxPermissionsActivity.REQUEST_CODE);
            } else {
                ToastUtil.show(entity.getReason());
            }
            AppLogger.debugTagged("EditListActivity", entity.getReason());
        } else {
            // A null response has no reason to show, so a fixed message is used.
            ToastUtil.show("\u5220\u9664\u5931\u8d25\uff0c\u7f51\u7edc\u5f02\u5e38");
        }
    }

    @Override
    public void bfpDeleteSuccess() {
        AppLogger.debugTagged("EditListActivity", "bfpDeleteSuccess");

        // Restarting polling fetches progress again at once, so the lists are rebuilt from the
        // server's current state after the delete.
        startPolling();
    }

    @Override
    public void bfpDownloadSuccess(CsServerResponse entity) {

    }

    @Override
    public void bfpDownloadFailed(CsServerResponse entity) {

    }

    @Override
    public void bfpPauseDownloadSuccess(CsServerResponse entity) {

    }

    @Override
    public void bfpPauseDownloadFailed(CsServerResponse entity) {

    }

    @Override
    public void bfpProgressSuccess(CinemaProgressResponse bfpInfo) {
        AppLogger.debugTagged("EditListActivity", "bfpProgressSuccess");
        // Stored before the lists are built, because deleteSelectedItems later looks items up in
        // BfpInfoManager to get their global file ids.
        BfpInfoManager.getInstance().updateProgress(bfpInfo);
        List<ItemList> lstInfos = new ArrayList<>();
        List<ItemList> lstDown = new ArrayList<>();
        List<ItemList> lstUp = new ArrayList<>();
        for (int i = 0; i < bfpInfo.getVodPercentages().size(); i++) {
            CinemaProgressResponse.VodPercentagesBean vodBean =
                    bfpInfo.getVodPercentages().get(i);
            String sgFileId = vodBean.getUri();
            ItemList sgFile = ProgramManager.getInstance().findItemList(sgFileId);
            // An entry whose uri maps to no known item, or whose content type is -1, is left out
            // of every list.
            if (sgFile == null) {
                continue;
            }
            int download = ProgramManager.getInstance().findItemContentType(sgFile);
            if (download == -1) {
                continue;
            }
            ItemList one = SgDataCache.getInstance().getItemList(sgFile.getId());
            if (one != null) {
                lstInfos.add(one);
            }
            // Type 3 items also go to lstUp and type 2 items to lstDown; other types appear only
            // in the full list.
            if (download == 3) {
                lstUp.add(one);
            } else if (download == 2) {
                lstDown.add(one);
            }
        }
        // Items in lstUp that filterItems(..., true) rejects are also removed from the full list.
        // Example: lstUp [A, B] with only A kept gives lstUpTmp [B], so B leaves lstInfos and A
        // stays.
        List<ItemList> lstUpCorrect = BfpInfoManager.getInstance().filterItems(lstUp, true);
        List<ItemList> lstUpTmp = new ArrayList<>(lstUp);
        lstUpTmp.removeAll(lstUpCorrect);
        lstInfos.removeAll(lstUpTmp);

        // The full list and the type 2 list go through filterItems with false; the type 3 list
        // reuses the result already filtered with true.
        allItems = BfpInfoManager.getInstance().filterItems(lstInfos, false);
        typeTwoItems = BfpInfoManager.getInstance().filterItems(lstDown, false);
        typeOneItems=lstUpCorrect;

        reloadItems();
    }

    @Override
    public void bfpProgressFailed(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. The repeated delete reuses the selection still held on
        // displayedItems.
        if (requestCode == BoxPermissionsActivity.REQUEST_CODE && resultCode == -1) {
            deleteSelectedItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops here and in onDestroy. In this class it starts again only through
        // startPolling, which is called from initViews and bfpDeleteSuccess.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.img_bottom_right})
    public void onViewClicked(View view) {
        // One handler serves the three clickable views and tells them apart by id.
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                toggleSelectAll();
                break;
            case R.id.img_bottom_right:
                deleteSelectedItems();
                break;
        }
    }

    @Override
    public void showElementDetail(BaseQuickAdapter programItem, ItemList programInfo, ElementList element) {

    }

    /**
     * position indexes displayedItems and must be in range; only that one cell is redrawn.
     */
    public void toggleItemSelection(View view, int position) {
        if ( displayedItems!=null) {
            displayedItems.get(position).setSelected(!displayedItems.get(position).isSelected());
            if (adapter != null) {
                adapter.notifyItemRangeChanged(position, 1);
            }
            updateBottomRightIcon();
        }
    }

    private void toggleSelectAll() {
        if (displayedItems == null || displayedItems.size() == 0) {
            return;
        }
        allSelected = !allSelected;
        for (ItemList item : displayedItems) {
            item.setSelected(allSelected);
        }
        updateBottomRightIcon();
        // A full reload redraws every cell so each check mark matches its new flag.
        reloadItems();
    }

    private void deleteSelectedItems() {
        List<CSServerVodPost> posts = new ArrayList<>();
        if (displayedItems != null) {
            // A selected item with no BFP info in BfpInfoManager is skipped, so the post list can
            // be shorter than the selection.
            for (ItemList programInfo : displayedItems) {
                if (programInfo.isSelected()) {
                    ItemBFPInfo bfpInfo = BfpInfoManager.getInstance().getBfpInfo(programInfo);
                    if (bfpInfo != null) {
                        CSServerVodPost post = new CSServerVodPost();
                        post.setGlobalFileId(bfpInfo.getGlobalFileId());
                        posts.add(post);
                    }
                }
            }
        }
        // If no usable item was selected, a toast is shown and nothing is sent.
        if (posts.size() > 0) {
            // The result comes back through bfpDeleteSuccess or bfpDeleteFailed.
            presenter.deleteVods(posts);
        } else {
            ToastUtil.show("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u5185\u5bb9");
        }
    }


    /**
     * Shows one delete drawable while any displayed item is selected and the other when none is.
     */
    private void updateBottomRightIcon() {
        if (hasSelectedItems()) {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_cm_wh_delete));
        } else {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_cm_gy_delete));
        }
    }
}
