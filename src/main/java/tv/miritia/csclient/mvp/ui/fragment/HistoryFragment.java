/*
 * Shows the user's play history as a three-column grid under a row of category tabs. The list
 * arrives through HistoryView callbacks from HistoryListPresenter, or from AccountManager's local
 * copy when the request fails, returns nothing, or no mobile is bound. It is kept whole in
 * allHistory and narrowed into displayList by the selected tab, with every change going through
 * filterByContentType and then updateAdapterData, which also toggles the manage button. While
 * resumed with a bound mobile, an Rx interval ticks into HistoryRxObserver once a minute until the
 * fragment is destroyed.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.presenter.HistoryListPresenter;
import tv.miritia.csclient.ui.adapter.PlayHistoryAdapter;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.EditPlayHistoryListActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class HistoryFragment extends
        BaseFragment implements HistoryView {

    @BindView(R.id.btnTopLeft)
    ImageButton btnTopLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnTopRight)
    ImageButton btnTopRight;
    @BindView(R.id.llTab)
    LinearLayout llTab;

    @BindView(R.id.hsvTab)
    HorizontalScrollView hsvTab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvManager)
    TextView tvManager;

    @BindView(R.id.rlTab)
    LinearLayout rlTab;

    /**
     * Created once in initViews and detached in onDestroy.
     */
    HistoryListPresenter presenter;
    /**
     * Full history as last loaded, null until the first load; displayList is either this same list
     * (All tab) or a filtered copy of it.
     */
    private List<PlayHistory> allHistory;

    private List<PlayHistory> displayList;


    private PlayHistoryAdapter adapter;

    /**
     * Holds the history timer subscription; cleared on each restart, then disposed and set to null
     * in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Selected tab position, 0 for All; reapplied whenever the history is reloaded.
     */
    private int tabIndex;
    /**
     * Content type chosen by the last filter call, 0 meaning no filtering; it is also sent to the
     * edit page.
     */
    private int contentTypeFilter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // The null check keeps a second presenter from being created and started if initViews runs
        // again.
        if (presenter == null) {
            presenter = new HistoryListPresenter(this,
                    new HistoryListModuleImpl());
            presenter.start();
        }


        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.context
                .getString(R.string.setting_history));

        // The tab scroller is stretched to the screen width with weight 1 so the tab row fills the
        // bar.
        LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) hsvTab.getLayoutParams();
        slp.width = DisplayUtil.getScreenWidth(getActivity());
        slp.weight = 1;
        hsvTab.setLayoutParams(slp);

        String[] titles = getTabTitles();
        int selectIdx = 0;
        int count = 0;
        // One TextView per title is added to llTab, and its tag stores its position so the
        // position can be read back from the clicked view.
        for (int index = 0; index < titles.length; index++) {
            String title = titles[index];
            TextView text = new TextView(getActivity());
            text.setTextSize(15);
            text.setTextColor(0xFFFFFFFF);
            text.setAlpha(0.6f);
            int padding = DensityUtils.dp2px(getActivity(), 10f);
            int vertical = DensityUtils.dp2px(getActivity(), 4f);
            text.setPadding(padding, vertical, padding, vertical);
            text.setTag(index);
            // selectIdx is fixed at 0, so the All tab starts highlighted, matching tabIndex's
            // default of 0.
            if (selectIdx == index) {
                setSelectedView(text);
            }
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            text.setText(title);
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    -2, -2);
            layoutParams.rightMargin = DensityUtils
                    .dp2px(getActivity(), 12f);
            // count reaches titles.length only on the last tab, which then gets no right margin;
            // with six titles the sixth has count 6 and margin 0.
            count++;
            if (count >= titles.length) {
                layoutParams.rightMargin = 0;
            }
            text.setLayoutParams(layoutParams);
            llTab.addView(text);
            text.setOnClickListener(new HistoryClickListener(this));
        }

        // The grid is built after the tabs; its adapter starts from displayList, which may still
        // be null at this point.
        setupRecyclerView();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btnTopLeft, R.id.btnTopRight, R.id.tvManager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                goBack();
                break;
            case R.id.btnTopRight:
                ActivityUtils.handleTopRightClick(getActivity());
                break;
            case R.id.tvManager:
                openEditPage();
                break;
        }
    }

    private void startHistoryTimer() {
        // Clearing first disposes any timer from an earlier onResume, so only one interval runs at
        // a time.
        disposables.clear();
        HistoryRxObserver observer = new HistoryRxObserver(this);
        // Emits at once and then every minute on the computation scheduler; the observer is added
        // to disposables so onDestroy can stop it.
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.MINUTES,
                        io.reactivex.schedulers.Schedulers
                                .computation())
                .subscribeWith(observer);
        disposables.add(observer);
    }


    private String[] getTabTitles() {
        // The order must match the tab positions in filterByContentType: index 0 is All, followed
        // by five categories.
        String[] titles = {
                MiritiaApplication.context.getString(R.string.search_item_all),
                MiritiaApplication.context.getString(R.string.search_item_movie),
                MiritiaApplication.context
                        .getString(R.string.search_item_education),
                MiritiaApplication.context
                        .getString(R.string.search_item_sports),
                MiritiaApplication.context
                        .getString(R.string.search_item_anime),
                MiritiaApplication.context.getString(R.string.search_item_tv)};

        return titles;
    }


    @Override
    public void getHistoryListSuccess(List<PlayHistory> histories) {
        Log.d(TAG,
                "getHistoryListSuccess: ");
        try {
            // A non-empty server list replaces the local one; a null or empty list falls back to
            // AccountManager's stored history.
            if (histories != null && histories.size() != 0) {
                allHistory = histories;

            } else {
                allHistory = AccountManager.getInstance()
                        .getPlayHistories();
            }
            displayList = filterByContentType(tabIndex);
            updateAdapterData();
            // The raw callback argument, not allHistory, is handed to AccountManager for syncing.
            AccountManager.getInstance()
                    .syncPlayHistory(histories);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void getHistoryListFailed(String errorMessage) {
        Log.d(TAG,
                "getHistoryListFailed: " + errorMessage);
        try {
            // On failure the locally stored history is shown instead, filtered by the current tab.
            allHistory = AccountManager.getInstance()
                    .getPlayHistories();
            displayList = filterByContentType(tabIndex);
            updateAdapterData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void updateHistoryListSuccess() {

    }

    @Override
    public void updateHistoryListFailed(String errorMessage) {

    }

    @Override
    public void deleteHistoryListSuccess() {

    }

    @Override
    public void deleteHistoryListFailed(String errorMessage) {

    }

    /**
     * Maps a tab position to a content type and returns the matching histories. Example: tab 1
     * sets 1005 and returns a new list holding only entries with content type 1005; tab 0 sets 0
     * and returns allHistory itself, possibly null. An out-of-range tab keeps the previous
     * contentTypeFilter.
     */
    private List<PlayHistory> filterByContentType(int tabIndex) {
        List<PlayHistory> filterList = new ArrayList<>();
        // The adapter is redrawn with its current data before the new list is built.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        switch (tabIndex) {
            case 0:
                contentTypeFilter = 0;
                break;

            case 1:
                contentTypeFilter = 1005;
                break;

            case 2:
                contentTypeFilter = 1004;
                break;

            case 3:
                contentTypeFilter = 1002;
                break;

            case 4:
                contentTypeFilter = 1003;
                break;

            case 5:
                contentTypeFilter = 1006;
                break;
            default:
                break;
        }

        // A filtered result is a fresh list, empty when allHistory is null or nothing matches.
        if (contentTypeFilter != 0) {
            if (allHistory != null) {
                for (PlayHistory history : allHistory) {
                    if (history.getContentType() == contentTypeFilter) {
                        filterList.add(history);
                    }
                }
            }
            return filterList;
        }
        return allHistory;
    }

    /**
     * Switches tab and reloads the grid; errors are only printed.
     */
    void selectTab(int index) {
        try {
            tabIndex = index;
            displayList = filterByContentType(tabIndex);
            updateAdapterData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        // Three vertical columns, not reversed; the 8dp spacing decoration uses the same span
        // count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置item间的间隔
        int spanCount = gridLayoutManager.getSpanCount();
        int spacing = DensityUtils.dp2px(MiritiaApplication.context, 8f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                spacing, false));

        // The header is attached before the adapter is set on the RecyclerView, and item taps are
        // routed to HistoryItemClickListener.
        adapter = new PlayHistoryAdapter(R.layout.item_play_history,
                displayList);
        addTabHeader();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    /**
     * Builds the sort header shown above the grid, titled from R.string.history_byrtime with a
     * down arrow, and makes the rlTab bar visible.
     */
    private void addTabHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_history_header, null);
        TextView tvTitle = view
                .findViewById(R.id.tvSortTitle);
        TextView tvDesc = view
                .findViewById(R.id.tvSortDesc);
        ImageView rightIcon = view
                .findViewById(R.id.rightIcon);
        rlTab.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.history_byrtime));
        rightIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(
                getActivity(), R.drawable.btn_down_black));

        adapter.setHeaderView(view);
    }

    /**
     * Appends one play list entry for an item. Ids and duration come from the item and the play
     * URL from SgDataCache by idRef. Name, description and sorted icon are set only when
     * ProgramManager has a content entity for that idRef; otherwise they stay unset.
     */
    void appendPlayListInfo(ItemList item,
                                    List<PlayListInfo> playList) {
        PlayListInfo info = new PlayListInfo();
        info.setItemId(item.getId());
        info.setIdRef(item.getIdRef());
        info.setDuration(item.getDuration());
        info.setPlayUrl(
                SgDataCache.getInstance().getPlayUrlById(item.getIdRef()));
        BaseEntity entity = ProgramManager.getInstance()
                .getContentEntity(item.getIdRef());
        if (entity != null) {
            info.setName(SgDataCache.getInstance()
                    .getNameText(entity.getNameInfos()));
            info.setDesc(SgDataCache.getInstance()
                    .getDescriptionText(entity.getDescriptionInfos()));
            info.setIconUri(SgDataCache.getInstance()
                    .getSortedIconUri(entity.getIconInfos()));
        }
        playList.add(info);
    }

    /**
     * Appends an entry for every history that shares both contentType and sptContentType with
     * playHistory, in allHistory order, so playHistory itself is included if it is in allHistory.
     * Nothing is added before the history has loaded.
     */
    void appendHistoryItems(ItemList item, List<PlayListInfo> playList,
                                    PlayHistory playHistory) {
        if (allHistory == null) {
            return;
        }
        int contentType = playHistory.getContentType();
        int sptContentType = playHistory.getSptContentType();
        for (PlayHistory history : allHistory) {
            if (history.getContentType() == contentType
                    && history.getSptContentType() == sptContentType) {
                // Each history's uri is the cache key for its item list.
                ItemList itemList = SgDataCache.getInstance()
                        .getItemList(history.getUri());
                appendHistoryItem(history, itemList, playList);
            }
        }
    }

    private void appendHistoryItem(PlayHistory history, ItemList itemList,
                                   List<PlayListInfo> playList) {
        PlayListInfo info = new PlayListInfo();
        // The item id comes from the cached item list and is left empty when none is cached; idRef
        // always comes from the history.
        String itemId = itemList == null ? "" : itemList.getId();
        String idRef = history.getIdRef();
        info.setItemId(itemId);
        info.setIdRef(idRef);
        info.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(idRef));

        BaseEntity entity = ProgramManager.getInstance().getContentEntity(
                idRef);
        if (entity != null) {
            info.setName(SgDataCache.getInstance().getNameText(
                    entity.getNameInfos()));
            info.setDesc(SgDataCache.getInstance().getDescriptionText(
                    entity.getDescriptionInfos()));
            info.setIconUri(SgDataCache.getInstance().getSortedIconUri(
                    entity.getIconInfos()));
        }
        playList.add(info);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips both the data swap and the manage-button update while the adapter or list is missing;
     * otherwise the adapter's data is replaced with displayList.
     */
    private void updateAdapterData() {
        if (adapter != null && displayList != null) {
            adapter.replaceData((Collection<PlayHistory>) displayList);
            adapter.notifyDataSetChanged();
            updateManagerVisibility();
        }
    }

    private void updateManagerVisibility() {
        // The manage button is hidden but keeps its space when there is nothing to edit.
        if (displayList == null || displayList.size() == 0) {
            tvManager.setVisibility(View.INVISIBLE);
        } else {
            tvManager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the edit page for the current category, passing contentTypeFilter as the ContentType
     * extra. REORDER_TO_FRONT brings a running edit activity forward instead of stacking a new
     * one. Does nothing while detached.
     */
    private void openEditPage() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity,
                    EditPlayHistoryListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("ContentType", contentTypeFilter);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter detaches from this view, then the timer is disposed and the composite is
        // dropped for good.
        if (presenter != null) {
            presenter.detachView();
        }

        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a bound mobile the minute timer is restarted; otherwise the locally stored history
        // is shown straight away.
        if (AccountManager.getInstance().isMobileBound()) {
            // 每隔1分钟检测一次播放历史
            startHistoryTimer();
        } else {
            allHistory = AccountManager.getInstance()
                    .getPlayHistories();
            if (allHistory != null) {
                displayList = filterByContentType(tabIndex);
                updateAdapterData();
            }
        }
        // Runs on both paths, so the manage button reflects whatever displayList holds now.
        updateManagerVisibility();
    }

    @Override
    public void hideLoading() {
        // Both loading states redraw the grid after the base class has handled them.
        super.hideLoading();
        refreshAdapter();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        refreshAdapter();
    }
}
