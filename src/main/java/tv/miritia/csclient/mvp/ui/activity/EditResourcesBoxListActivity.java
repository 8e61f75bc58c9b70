/*
 * Shows the box's stored VOD or live-program entries in a three-column editable grid, where the
 * user selects entries and deletes them through VodPresenter. initViews reads the mode from the
 * intent, creates the presenter and requests the list. The presenter answers through showVodList
 * or showLiveProgram, which rebuild the shared itemList and refresh the adapter. Selection flags
 * live on the EventEntity objects themselves, are toggled singly or all at once, and drive the
 * delete icon. deleteSelected turns selected entries into CSServerVodPost requests; a 403 reply
 * opens BoxPermissionsActivity, whose OK result retries the delete, while hideLoading and showHome
 * reload the list.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.presenter.VodPresenter;
import tv.miritia.csclient.ui.adapter.EventGridAdapter;
import tv.miritia.csclient.utils.ToastUtil;
import android.support.v7.widget.SimpleItemAnimator;

public class EditResourcesBoxListActivity extends BaseActivity implements HomeView {

    @BindView(R.id.btn_top_left)
    Button btnTopLeft;

    @BindView(R.id.btn_top_right)
    Button btnTopRight;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_bottom_left)
    ImageButton btnBottomLeft;

    @BindView(R.id.btn_bottom_right)
    ImageButton btnBottomRight;

    /**
     * Backing list shared by the adapter and all selection code. It is created by the first show
     * callback, then cleared and refilled in place, and refreshAdapter hands it to the adapter
     * again after each rebuild.
     */
    private List<EventEntity> itemList;
    /**
     * Created once by initManagers and used by reloadItems and deleteSelected without a null
     * check.
     */
    private VodPresenter presenter;
    private EventGridAdapter adapter;
    /**
     * 编辑模式，默认为0
     */
    private int mode = 0;
    /**
     * Select-all state, flipped only by toggleSelectAll, so selecting items one by one does not
     * change it.
     */
    private boolean allSelected;

    /**
     * Builds and starts the presenter on the first call only; later calls keep the existing
     * instance.
     */
    public void initManagers() {
        if (presenter == null) {
            presenter = new VodPresenter(this, new CSServerModuleImpl());
            presenter.start();
        }
    }

    /**
     * Mode 3 asks for live programs and every other mode asks for VOD content. The results come
     * back through showLiveProgram or showVodList, and initManagers must have run first.
     */
    public void reloadItems() {
        if (this.mode == 3) {
            presenter.queryLiveProgramList();
        } else {
            presenter.queryVodList();
        }
    }

    /**
     * Routes the three views that the binding gives listeners: bottom right deletes, top left
     * closes the screen, and top right toggles select-all.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.btn_bottom_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom_right:
                deleteSelected();
                break;
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Does nothing on a null or empty list. Otherwise it flips allSelected and writes it to every
     * entry: with two entries, one of them selected, and allSelected false, one press selects both
     * and the next clears both.
     */
    private void toggleSelectAll() {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        this.allSelected = !allSelected;
        for (EventEntity entity : itemList) {
            entity.setSelected(allSelected);
        }
        refreshAdapter();
        updateSelectAllButton();
    }

    /**
     * Picks the enabled or disabled delete icon for btnBottomRight, depending on whether any entry
     * is selected.
     */
    private void updateSelectAllButton() {
        if (hasSelectedItems()) {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_enabled));
        } else {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_disabled));
        }
    }

    /**
     * Gives itemList to the adapter again and redraws every row; bulk changes need this because
     * the list is changed in place.
     */
    private void refreshAdapter() {
        adapter.setNewData(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one request per selected entry, carrying its global file id and content id. A null
     * list is treated as empty and only triggers the toast. Mode 3 sends the batch as live-program
     * deletions; other modes send it as VOD removals.
     */
    private void deleteSelected() {
       List<CSServerVodPost> deleteList = new ArrayList<>();
        for (BaseEntity entity : itemList != null ? itemList : new ArrayList<EventEntity>()) {
            if (entity.isSelected()) {
                CSServerVodPost deleteItem = new CSServerVodPost();
                deleteItem.setGlobalFileId(((EventEntity) entity).getGlobalFileId());
                deleteItem.setGlobalContentId(entity.getIdRef());
                deleteList.add(deleteItem);
            }
        }
        if (deleteList.size() > 0) {
            if (mode == 3) {

                presenter.startDeleteLivePrograms(deleteList);
            } else {
                presenter.startRemoveVods(deleteList);
            }
        } else {
            // Nothing selected: only a toast is shown and no request is sent.
            ToastUtil.show("请选择要删除的内容");
        }
    }

    /**
     * Returns true at the first selected entry; a null or empty list gives false.
     */
    private boolean hasSelectedItems() {
        if (itemList != null && itemList.size() > 0) {
            for (EventEntity entity : itemList) {
                if (entity.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showMessage(String pushMsg) {

    }

    @Override
    public void showWarning(String pushMsg) {

    }

    /**
     * Rebuilds itemList from live programs. Each program becomes an EventEntity with content type
     * 1005, spt content type 3 and a single play URL. A null or empty program list leaves the grid
     * empty, but the response itself must not be null.
     */
    @Override
    public void showLiveProgram(LiveProgramResponse liveProgramResponse) {
        List<LiveProgramResponse.ProgramsBean> programs  = liveProgramResponse.getPrograms();
        if (itemList == null) {
            itemList = new ArrayList<>();
        } else {
            itemList.clear();
        }
        if (programs != null && programs.size() > 0) {
            for (LiveProgramResponse.ProgramsBean bean : programs) {
                EventEntity entity = new EventEntity();
                ContentInfo ctn = bean.getContent();
                entity.setIdRef(bean.getGlobalContentId());
                entity.setContentInfo(ctn);
                entity.setContentType(1005);
                entity.setSptContentType(3);
                List<String> urls = new ArrayList<>();
                urls.add(bean.getPlayUrl());
                entity.setPlayUrls(urls);
                itemList.add(entity);
            }
        }
        refreshAdapter();
    }

    /**
     * Rebuilds itemList from VOD entries; vodContentList must not be null. contentTypeValue starts
     * at 0 and takes the ProgramManager type of a known item unless that type is -1. A tag's JSON
     * contentType then overrides it. A tag that is not JSON, or lacks itemId or contentType, keeps
     * the earlier value, because the exception fires before the assignment.
     */
    @Override
    public void showVodList(List<CSServerVodResponse.VodContent> vodContentList) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        } else {
            itemList.clear();
        }
        for (CSServerVodResponse.VodContent vodContent : vodContentList) {
            String tag = vodContent.getTag();
            int contentTypeValue = 0;
            ItemList item = ProgramManager.getInstance().findItemList(vodContent.getGlobalContentId());
            if (item != null) {
                int itemContentType = ProgramManager.getInstance().findItemContentType(item);
                if (itemContentType != -1) {
                    item.getId();
                    contentTypeValue = itemContentType;
                }
            }
            if (!TextUtils.isEmpty(tag)) {
                try {
                    JSONObject object = new JSONObject(tag);
                    String itemId = object.getString("itemId");
                    contentTypeValue = object.getInt("contentType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            BaseEntity entity = ProgramManager.getInstance().getContentEntity(vodContent.getGlobalContentId());
            // Only entries that ProgramManager resolves to an EventEntity are updated and
            // considered for the grid.
            if (entity instanceof EventEntity) {
                EventEntity eventEntity = (EventEntity) entity;
                eventEntity.setGlobalFileId(vodContent.getGlobalFileId());
                eventEntity.setIdRef(vodContent.getGlobalContentId());
                eventEntity.setSptContentType(contentTypeValue);
                eventEntity.setContentType(1005);
                // mode 0 keeps every entry, modes 1 and 2 only entries of content type 3 and 2
                switch (mode) {
                    case 0:
                        itemList.add(eventEntity);
                        break;
                    // For example, a tag with contentType 2 sets contentTypeValue to 2, so the
                    // entry is dropped here in mode 1 but kept in mode 2. A mode outside 0 to 2
                    // adds nothing.
                    case 1:
                        if (contentTypeValue == 3) {
                            eventEntity.setSptContentType(3);
                            itemList.add(eventEntity);
                        }
                        break;
                    case 2:
                        if (contentTypeValue == 2) {
                            eventEntity.setSptContentType(2);
                            itemList.add(eventEntity);
                        }
                        break;
                }

            }
        }

        refreshAdapter();
    }

    /**
     * A 403 status opens BoxPermissionsActivity, whose RESULT_OK reruns deleteSelected in
     * onActivityResult. Any other status shows the response reason, and a null response shows the
     * remove-failed text.
     */
    @Override
    public void showDownloadResult(CsServerResponse resp) {
        if (resp != null) {
            if (resp.getStatus() == 403) {
                Intent intent = new Intent(context, BoxPermissionsActivity.class);
                startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE);
            } else {
                ToastUtil.show(resp.getReason());
            }
        } else {
            ToastUtil.show(getString(R.string.remove_failed));
        }
    }

    @Override
    public void showServerError(CsServerResponse resp) {

    }

    @Override
    public void showHome() {
        reloadItems();
    }

    /**
     * Logs a removal-success message and queries the current mode's list again, so the grid
     * matches the server after a delete.
     */
    @Override
    public void hideLoading() {
        Log.e("EditListActivity", "removeCSServerVodSuccess");
        reloadItems();
    }

    /**
     * Handles responses the same way as showDownloadResult, so either callback can lead to the
     * permission screen and the delete retry.
     */
    @Override
    public  void showServerResponse(CsServerResponse resp) {
        if (resp != null) {
            if (resp.getStatus() == 403) {
                Intent intent = new Intent(context, BoxPermissionsActivity.class);
                startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE);
            } else {
                ToastUtil.show(resp.getReason());
            }
        } else {
            ToastUtil.show(getString(R.string.remove_failed));
        }
    }

    @Override
    public void showNetworkStatus(CsServerNetworkStatus sn) {

    }

    @Override
    public void showNetworkFailure(CsServerNetworkStatus sn) {

    }

    @Override
    public void showCancelError(String pushMsg) {

    }

    /**
     * overridePendingTransition only affects this exit when called right after finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130771982, 2130771980);

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editlist;
    }

    @Override
    protected void initViews() {
        // The mode must be set before reloadItems chooses which list to query; a missing extra
        // gives mode 0.
        mode = getIntent().getIntExtra("currentMyPosition", 0);
        initManagers();
        reloadItems();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with whatever itemList holds at this point, possibly null;
        // refreshAdapter supplies the real list when results arrive.
        adapter = new EventGridAdapter(R.layout.element_item_broadcast, itemList);
        adapter.setEditMode(true);
        adapter.setHasStableIds(true);
        // Turning off change animations makes notifyItemRangeChanged redraw a toggled tile without
        // a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new EditResourcesBoxItemClickListener(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected ImageButton getHomeButton() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Retries the delete once the permission screen returns RESULT_OK for its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BoxPermissionsActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            deleteSelected();
        }
    }
    /**
     * Flips the flag of the entry at the given adapter position, redraws only that row and updates
     * the delete icon. The position must lie inside itemList.
     */
    public void toggleItemSelection(View view, int position) {
        if (itemList != null) {
            itemList.get(position).setSelected(!itemList.get(position).isSelected());
            adapter.notifyItemRangeChanged(position, 1);
            updateSelectAllButton();
        }
    }

}
