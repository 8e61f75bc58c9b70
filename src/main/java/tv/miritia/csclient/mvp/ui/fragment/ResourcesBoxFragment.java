/*
 * Shows a two-page ViewPager. Page one lists items held in the box, rebuilt from download progress
 * reported to the BfpView callbacks. Page two lists events, rebuilt from the VOD list and the live
 * program list reported to the HomeView callbacks. Each page has a row of filter tabs: picking one
 * stores an index and points the page's adapter at one of several prebuilt lists. Callbacks
 * rebuild those list fields and then reapply the current filter, so they read adapters and scroll
 * views that only exist after initViews has run initPage1 and initPage2.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.callback.BfpView;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.presenter.BfpPresenter;
import tv.miritia.csclient.presenter.VodPresenter;
import tv.miritia.csclient.ui.adapter.EventGridAdapter;
import tv.miritia.csclient.ui.adapter.ItemGridAdapter;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.EditListActivity;
import tv.miritia.csclient.mvp.ui.activity.EditResourcesBoxListActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.CustomViewPager;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class ResourcesBoxFragment extends BaseFragment implements HomeView, BfpView {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.ll_title_tab)
    LinearLayout llTitleTab;
    /**
     * Held subscription for the periodic refresh; when non-null it is disposed in onStop, in
     * onDestroy and before startRefreshTimer subscribes again.
     */
    io.reactivex.disposables.Disposable refreshDisposable;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    /**
     * Views of page one, looked up from page1View in initPage1; page1MoreText is the tv_manage
     * view, shown only while displayItems is non-empty.
     */
    private View page1View;
    TextView page1MoreText;
    LinearLayout page1EmptyView;
    LinearLayout page1TabContainer;
    HorizontalScrollView page1Scroll;
    RecyclerView page1List;

    /**
     * Views of page two, looked up from page2View in initPage2; page2MoreText is shown only while
     * currentEvents is non-empty.
     */
    private View page2View;
    TextView page2MoreText;
    LinearLayout page2EmptyView;
    LinearLayout page2TabContainer;
    HorizontalScrollView page2Scroll;
    RecyclerView page2List;
    /**
     * Page-one tab last highlighted by selectPage1Tab, so the next selection can restore its plain
     * look.
     */
    private View selectedTabView;

    /**
     * currentTab selects page two's list (0 all, 1 type 3, 2 type 2, 3 live) and currentSubTab
     * selects page one's list (0 all, 1 type 3, 2 type 2); the tab builders store these indices as
     * each tab's tag.
     */
    private int currentTab = 0;
    private int currentSubTab = 0;

    /**
     * Holds page1View then page2View; the order is the ViewPager position order.
     */
    private ArrayList pageViews;
    ItemGridAdapter page1Adapter;
    private EventGridAdapter page2Adapter;

    /**
     * Box item lists filled by bfpProgressSuccess; displayItems points at whichever one
     * currentSubTab selects and is what page1Adapter shows.
     */
    public List<ItemList> mainItems;
    public List<ItemList> typeTwoItems;
    public List<ItemList> typeThreeItems;
    public List<ItemList> displayItems;

    private VodPresenter vodPresenter;
    BfpPresenter bfpPresenter;

    /**
     * Event lists: allEvents and the two typed lists come from showVodList, liveProgramEvents from
     * showLiveProgram. Once created they are cleared and refilled rather than replaced, and
     * currentEvents points at one of them per currentTab.
     */
    public List<EventEntity> contentType3Events;
    public List<EventEntity> contentType2Events;
    public List<EventEntity> liveProgramEvents;
    public List<EventEntity> allEvents;
    public List<EventEntity> currentEvents;

    /**
     * Builds a new empty-state view and installs it on page2Adapter, the page-two grid. A valid
     * host mode gives the no-content text with subtitle and makes page2EmptyView visible;
     * otherwise the subtitle is hidden and the disconnected text and image are used. In this class
     * it is called only from initPage2, so the message reflects the mode at setup.
     */
    private void updateEmptyViewPage1() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_content_view, null);
        TextView titleText = emptyView.findViewById(R.id.title_text);
        TextView subTitleText = emptyView.findViewById(R.id.sub_title_text);
        ImageView titleImg = emptyView.findViewById(R.id.title_img);
        if (HostManager.getInstance().isModeValid()) {
            page2EmptyView.setVisibility(View.VISIBLE);
            subTitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.empty_no_content_text));
            titleImg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.svg_empty_content));
        } else {
            subTitleText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.empty_disconnected_text));
            titleImg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.svg_empty_disconnect));
        }

        page2Adapter.setEmptyView(emptyView);
    }

    /**
     * Toggles each page's tv_manage view by whether that page's current list has entries.
     * INVISIBLE keeps its space so the tab row does not shift. The null checks allow calls before
     * the pages are built.
     */
    private void updateCountBadges() {
        if (page2MoreText != null) {
            if (currentEvents != null && currentEvents.size() != 0) {
                page2MoreText.setVisibility(View.VISIBLE);
            } else {
                page2MoreText.setVisibility(View.INVISIBLE);
            }
        }
        if (page1MoreText != null) {
            if (displayItems != null && displayItems.size() != 0) {
                page1MoreText.setVisibility(View.VISIBLE);
            } else {
                page1MoreText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Points currentEvents at the list for currentTab; an index outside 0..3 leaves it unchanged.
     * The adapter may receive null if the lists have not been filled yet.
     */
    private void refreshCurrentList() {
        switch (currentTab) {
            case 0:
                currentEvents = allEvents;
                break;

            case 1:
                currentEvents = contentType3Events;
                break;

            case 2:
                currentEvents = contentType2Events;
                break;

            case 3:
                currentEvents = liveProgramEvents;
                break;
        }

        page2Adapter.setNewData(currentEvents);
        page2Adapter.notifyDataSetChanged();
        updateCountBadges();

        // 显示列表
        if ((allEvents != null && allEvents.size() != 0)
                || (liveProgramEvents != null && liveProgramEvents.size() != 0)) {
            page2Scroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the page-one filter index and reapplies it to page1Adapter immediately.
     */
    void setSubTab(int i) {
        currentSubTab = i;
        applySubTabContent();
    }

    /**
     * The live tab first asks for a fresh live program list, but the list held now is shown at
     * once; when showLiveProgram later runs it calls refreshCurrentList again with the new data.
     */
    void setCurrentTab(int i) {
        if (i == 3) {
            if (vodPresenter != null) {
                vodPresenter.queryLiveProgramList();
            }
        }
        currentTab = i;
        refreshCurrentList();
    }

    /**
     * Opens BoxPermissionsActivity so its result comes back to this fragment under the given
     * request code.
     */
    private void openPermissionsForResult(int requestCode) {
        Intent intent = new Intent(getActivity(), BoxPermissionsActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Order must match applySubTabContent: index 0 shows mainItems, 1 typeThreeItems, 2
     * typeTwoItems.
     */
    private String[] getBoxTabTitles() {
        String[] boxTabTitles = new String[]{
                MiritiaApplication.context.getString(R.string.menu_my_home_media),
                MiritiaApplication.context.getString(R.string.menu_my_home_bill),
                MiritiaApplication.context.getString(R.string.menu_my_home_ad),
        };
        return boxTabTitles;
    }

    /**
     * Same three titles as page one plus the live title, matching currentTab 0..3 in
     * refreshCurrentList.
     */
    private String[] getListTabTitles() {
        String[] listTabTitles = new String[]{
                MiritiaApplication.context.getString(R.string.menu_my_home_media),
                MiritiaApplication.context.getString(R.string.menu_my_home_bill),
                MiritiaApplication.context.getString(R.string.menu_my_home_ad),
                MiritiaApplication.context.getString(R.string.menu_my_home_tv_live),
        };
        return listTabTitles;
    }

    /**
     * Wires page one: looks up its views, builds one tab TextView per title with its index as tag,
     * then sets up a three-column grid backed by page1Adapter. The adapter starts with null data
     * until bfpProgressSuccess supplies items.
     */
    private void initPage1() {
        page1Scroll = page1View.findViewById(R.id.scroll);
        page1TabContainer = page1View.findViewById(R.id.linearLayout);
        page1List = page1View.findViewById(R.id.recyclerView);
        page1EmptyView = page1View.findViewById(R.id.emptyLayout);
        page1MoreText = page1View.findViewById(R.id.tv_manage);
        page1MoreText.setOnClickListener(new ManageClickListener(this));

        // 设置tab标签的宽度 begin
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) page1Scroll.getLayoutParams();
        // The tab scroll is stretched to the full screen width so the tab row spans the page.
        layoutParams.width = DisplayUtil.getScreenWidth(getActivity());
        layoutParams.weight = 1.0f;
        page1Scroll.setLayoutParams(layoutParams);

        // 设置tab标签的间距
        String[] boxTabTitles = getBoxTabTitles();
        int n = 0;
        for (int i = 0; i < boxTabTitles.length; i++) {
            String title = boxTabTitles[i];

            //动态的添加textView
            TextView textView = new TextView(getActivity());
            textView.setTextSize(15);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(0.6f);
            int x = DensityUtils.dp2px(getActivity(), 10);
            int y = DensityUtils.dp2px(getActivity(), 4);
            textView.setPadding(x, y, x, y);
            textView.setTag(i);

            // n is still 0 only on the first pass, so the first tab starts highlighted.
            if (n == 0) {
                selectPage1Tab(textView);
            }

            if(TextUtils.isEmpty(title)) {
                title = "";
            }
            textView.setText(title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(getActivity(), 12);// 设置左右间距

            // n counts tabs already added, so the check is true only for the last one: with three
            // titles, n becomes 3 at i = 2 and only that tab loses its 12 dp right margin.
            n += 1;
            if (n >= boxTabTitles.length) {
                params.rightMargin = 0;
            }

            textView.setLayoutParams(params);
            page1TabContainer.addView(textView);
            textView.setOnClickListener(new TabClickListener2(this));
        }
        page1Scroll.setVisibility(View.VISIBLE);
        // 设置tab标签的宽度 end

        // 设置GirdView begin
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        page1List.setLayoutManager(layoutManager);

        int spanCount = layoutManager.getSpanCount(); // 3
        int spacing = DensityUtils.dp2px(getActivity(), 8);
        // Spacing of 8 dp goes only between cells, not along the grid's outer edges.
        boolean includeEdge = false;
        page1List.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        page1Adapter = new ItemGridAdapter(R.layout.item_grid, null);
        page1List.setAdapter(page1Adapter);
        // This installs the empty view on page1Adapter, so it must run after the adapter is
        // created just above.
        updateEmptyViewPage2();

        page1Adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Wires page two the same way as page one, with four tabs and an EventGridAdapter. Unlike page
     * one, the tab scroll is not made visible here; refreshCurrentList shows it once any events
     * exist.
     */
    private void initPage2() {

        page2Scroll = page2View.findViewById(R.id.scroll);
        page2TabContainer = page2View.findViewById(R.id.linearLayout);
        page2List = page2View.findViewById(R.id.recyclerView);
        page2EmptyView = page2View.findViewById(R.id.emptyLayout);
        page2MoreText = page2View.findViewById(R.id.tv_manage);
        page2MoreText.setOnClickListener(new RefreshClickListener(this));

        // 设置tab标签的宽度 begin
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) page2Scroll.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(getActivity());
        layoutParams.weight = 1.0f;
        page2Scroll.setLayoutParams(layoutParams);

        // 设置tab标签的间距
        String[] listTabTitles = getListTabTitles();
        int n = 0;
        for (int i = 0; i < listTabTitles.length; i++) {
            String title = listTabTitles[i];

            //动态的添加textView
            TextView textView = new TextView(getActivity());
            textView.setTextSize(15);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(0.6f);
            int x = DensityUtils.dp2px(getActivity(), 10);
            int y = DensityUtils.dp2px(getActivity(), 4);
            textView.setPadding(x, y, x, y);
            textView.setTag(i);

            if (n == 0) {
                setSelectedView(textView);
            }

            if(TextUtils.isEmpty(title)) {
                title = "";
            }
            textView.setText(title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(getActivity(), 12);// 设置左右间距

            n += 1;
            if (n >= listTabTitles.length) {
                params.rightMargin = 0;
            }

            textView.setLayoutParams(params);
            page2TabContainer.addView(textView);
            textView.setOnClickListener(new SubTabClickListener(this));
        }
        // 设置tab标签的宽度 end

        // 设置GirdView begin
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        page2List.setLayoutManager(layoutManager);

        int spanCount = layoutManager.getSpanCount(); // 3
        int spacing = DensityUtils.dp2px(getActivity(), 8);
        boolean includeEdge = false;
        page2List.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        page2Adapter = new EventGridAdapter(R.layout.item_grid, null);
        page2List.setAdapter(page2Adapter);
        // This installs the empty view on page2Adapter, so it must follow the adapter's creation
        // above.
        updateEmptyViewPage1();

        page2Adapter.setOnItemClickListener(new EventItemClickListener(this));
    }

    /**
     * Only asks both grids to redraw from the data they already hold; no list is emptied.
     */
    private void clearAdapters() {
        if (page1Adapter != null) {
            page1Adapter.notifyDataSetChanged();
        }

        if (page2Adapter != null) {
            page2Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the page-one filter index as currentBoxPosition. REORDER_TO_FRONT brings an existing
     * EditListActivity forward instead of stacking a new one. The null check skips everything when
     * the fragment has no activity.
     */
    final void startEditList() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("currentBoxPosition", currentSubTab);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        }
    }

    /**
     * Same as startEditList, but for the page-two list editor, passing currentTab as
     * currentMyPosition.
     */
    final void startEditMyList() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditResourcesBoxListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("currentMyPosition", currentTab);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        }
    }

    /**
     * Page-one counterpart of refreshCurrentList: points displayItems at the list for
     * currentSubTab, leaving it unchanged for an unknown index. The tab row's visibility depends
     * only on mainItems.
     */
    private void applySubTabContent() {
        switch (currentSubTab) {
            case 0:
                displayItems = mainItems;
                break;

            case 1:
                displayItems = typeThreeItems;
                break;

            case 2:
                displayItems = typeTwoItems;
                break;
        }

        page1Adapter.setNewData(displayItems);
        page1Adapter.notifyDataSetChanged();
        updateCountBadges();

        // 显示列表
        if (mainItems != null && mainItems.size() != 0) {
            page1Scroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of updateEmptyViewPage1 for page one: it sets page1EmptyView and installs the view on
     * page1Adapter.
     */
    private void updateEmptyViewPage2() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_content_view, null);
        TextView titleText = emptyView.findViewById(R.id.title_text);
        TextView subTitleText = emptyView.findViewById(R.id.sub_title_text);
        ImageView titleImg = emptyView.findViewById(R.id.title_img);
        if (HostManager.getInstance().isModeValid()) {
            page1EmptyView.setVisibility(View.VISIBLE);
            subTitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.empty_no_content_text));
            titleImg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.svg_empty_content));
        } else {
            subTitleText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.empty_disconnected_text));
            titleImg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.svg_empty_disconnect));
        }

        page1Adapter.setEmptyView(emptyView);
    }

    /**
     * Detaches both presenters and disposes any held refresh subscription; each is skipped when it
     * was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (vodPresenter != null) {
            vodPresenter.detachView();
        }

        if (bfpPresenter != null) {
            bfpPresenter.detachView();
        }

        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }

    }

    /**
     * Re-queries both lists on every resume; before initData has created the presenter there is
     * nothing to query.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (vodPresenter != null) {
            vodPresenter.queryVodList();
            vodPresenter.queryLiveProgramList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }

    }

    /**
     * A 403 status sends the user to the permissions screen, and status 0 is treated as accepted
     * so progress tracking starts. Any other status shows the server's reason; a null response
     * shows a generic server error.
     */
    @Override
    public void bfpDownloadFailed(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 403) {
                openPermissionsForResult(BoxPermissionsActivity.REQUEST_CODE);
            } else if (response.getStatus() == 0){
                bfpPresenter.observeProgress();
            } else {
                ToastUtil.showToast(response.getReason());
            }
        } else {
            ToastUtil.showToast(getString(R.string.tip_server_err));
        }
    }

    /**
     * Status 0 starts progress tracking; any other status, or a null response, is reported in a
     * toast.
     */
    @Override
    public void bfpDownloadSuccess(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                bfpPresenter.observeProgress();
            } else {
                ToastUtil.showToast(response.getReason());
            }
        } else {
            ToastUtil.showToast(getString(R.string.tip_server_err));
        }
    }

    @Override
    public void bfpDeleteFailed(CsServerResponse response) {

    }

    /**
     * Only 403 or a null response stop here; every other status still resumes progress tracking.
     */
    @Override
    public void bfpPauseDownloadFailed(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 403) {
                openPermissionsForResult(BoxPermissionsActivity.REQUEST_CODE);
            } else {
                bfpPresenter.observeProgress();
            }
        } else {
            ToastUtil.showToast(getString(R.string.tip_server_err));
        }
    }

    /**
     * The response is not inspected; progress tracking resumes after every successful pause.
     */
    @Override
    public void bfpPauseDownloadSuccess(CsServerResponse response) {
        bfpPresenter.observeProgress();
    }

    @Override
    public void bfpProgressFailed(String error) {
    }

    /**
     * Rebuilds page one's lists from a progress report. Each entry with a uri is mapped to an
     * ItemList, and unknown items or those with content type -1 are skipped. The cached copy of
     * each item goes into the total list and into the type 3 or type 2 list. A null report, or one
     * without percentages, changes nothing.
     */
    @Override
    public void bfpProgressSuccess(CinemaProgressResponse response) {
        if (response == null || response.getVodPercentages() == null) {
            return;
        }
        // 在此缓存bfp数据
        BfpInfoManager.getInstance().cacheProgress(response);

        List<ItemList> totalInBoxItemList = new ArrayList<>();
        List<ItemList> typeThreeItemList = new ArrayList<>();
        List<ItemList> typeTwoItemList = new ArrayList<>();
        for (int i = 0; i < response.getVodPercentages().size(); i++) {
            CinemaProgressResponse.VodPercentagesBean vodPercentagesBean = response.getVodPercentages().get(i);
            if (!TextUtils.isEmpty(vodPercentagesBean.getUri())) {
                ItemList item = ProgramManager.getInstance().findItemList(vodPercentagesBean.getUri());
                if (item == null) {
                    continue;
                }
                int itemContentType = ProgramManager.getInstance().findItemContentType(item);
                if (itemContentType == -1) {
                    continue;
                }
                ItemList itemInBox = SgDataCache.getInstance().getItemList(item.getId());
                if (itemInBox != null) {
                    totalInBoxItemList.add(itemInBox);
                }
                if (itemContentType == 3) {
                    typeThreeItemList.add(itemInBox);
                } else if (itemContentType == 2) {
                    typeTwoItemList.add(itemInBox);
                }
            }
        }
        // Type-3 items are filtered with true, the rest with false. Type-3 items rejected here are
        // then taken out of the total before it is filtered.
        List<ItemList> onceTouchList = BfpInfoManager.getInstance().filterItems(typeThreeItemList, true);

        // 从总列表中移除未通过筛选的类型3条目
        List<ItemList> deductList = new ArrayList<>(typeThreeItemList);
        deductList.removeAll(onceTouchList);
        totalInBoxItemList.removeAll(deductList);

        mainItems = BfpInfoManager.getInstance().filterItems(totalInBoxItemList, false);
        typeTwoItems = BfpInfoManager.getInstance().filterItems(typeTwoItemList, false);
        typeThreeItems = onceTouchList;

        // Swapping the lists is not enough on its own: the adapter keeps the old list until this
        // reapplies the current filter.
        applySubTabContent();
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    /**
     * Shows both header buttons and creates each presenter only if absent, so a repeat call reuses
     * them. It then queries both lists, starts the 15 second refresh and sets the badge
     * visibility.
     */
    @Override
    protected void initData() {
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);

        if (vodPresenter == null) {
            vodPresenter = new VodPresenter(this, new CSServerModuleImpl());
            vodPresenter.start();
        }

        if (bfpPresenter == null) {
            bfpPresenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            bfpPresenter.start();
        }

        vodPresenter.queryVodList();
        vodPresenter.queryLiveProgramList();
        startRefreshTimer();
        updateCountBadges();
    }

    /**
     * Inflates the same page layout twice, one per ViewPager page, and builds both pages before
     * handing them to the pager. It then fills the header tab bar with two titles tagged 0 and 1.
     */
    @Override
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        page1View = inflater.inflate(R.layout.layout_viewpager_item, null);
        page2View = inflater.inflate(R.layout.layout_viewpager_item, null);

        initPage1();
        initPage2();

        //存放Viewpage的页面数据源
        pageViews = new ArrayList();
        pageViews.add(page1View);
        pageViews.add(page2View);
        ResourcesBoxFragment.ViewPagerAdapter pagerAdapter = new ResourcesBoxFragment.ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        llTitleTab.removeAllViews();
        tvTitle.setVisibility(View.GONE);
        llTitleTab.setBackgroundResource(R.drawable.bg_tab_two_tabs);
        llTitleTab.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        titles.add(MiritiaApplication.context.getString(R.string.my_box));
        titles.add(MiritiaApplication.context.getString(R.string.my_list));
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            //动态的添加textView
            TextView textView = new TextView(context);
            textView.setTextSize(15);
            textView.setTextColor(Color.WHITE);
            int x = DensityUtils.dp2px(context, AppConfig.retryCount);
            int y = DensityUtils.dp2px(context, 4);
            textView.setPadding(x, y, x, y);
            // This overrides the white set two lines above.
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_tab_two_tabs_text_selector));
            textView.setBackgroundColor(Color.TRANSPARENT);
            if (i == 0) {
                setSelectedTextView(textView);
            }
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            textView.setText(title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dp2px(context, 1);// 设置左右间距
            params.topMargin = DensityUtils.dp2px(context, 1);// 设置上下间距
            params.bottomMargin = DensityUtils.dp2px(context, 1);// 设置上下间距
            params.rightMargin = DensityUtils.dp2px(context, 1);// 设置左右间距
            // With two titles the first tab drops its right margin and the second its left, so the
            // 1 dp border stays only on the outer sides. The middle branch applies only when there
            // are more than two titles.
            if (i == 0) {
                params.rightMargin = 0;
            } else if (i == titles.size() - 1) {
                params.leftMargin = 0;
            } else {
                params.rightMargin = 0;
                params.leftMargin = 0;
            }
            textView.setLayoutParams(params);
            textView.setTag(i);
            llTitleTab.addView(textView);
            textView.setOnClickListener(new TabClickListener(this));
        }
    }

    /**
     * The left header button goes back and the right one opens the menu.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;
            case R.id.btn_top_right:
                ActivityUtils.openMenu(getActivity());
                break;
        }
    }

    /**
     * The interval fires at once, then every 15 seconds, on the main thread; each tick goes to a
     * CountdownObserver built around this fragment.
     */
    public void startRefreshTimer() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        io.reactivex.Observable.interval(0L, 15L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CountdownObserver(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resources_box;
    }

    @Override
    public void showHome() {

    }

    /**
     * Both loading hooks call the base behaviour and then redraw both grids.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        clearAdapters();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showServerResponse(CsServerResponse response) {

    }

    @Override
    public void showNetworkStatus(CsServerNetworkStatus response) {

    }

    @Override
    public void showServerError(CsServerResponse response) {

    }

    @Override
    public void showNetworkFailure(CsServerNetworkStatus response) {

    }

    @Override
    public void showCancelError(String reason) {

    }

    @Override
    public void showDownloadResult(CsServerResponse response) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showWarning(String warning) {

    }

    /**
     * Restores the previous tab to white text at 0.6 alpha with no background, then highlights the
     * new one with full alpha, black text and the focused background. Both views are cast to
     * TextView, and getActivity() must be non-null. A null view only clears the old highlight.
     */
    public void selectPage1Tab(View view) {
        if (selectedTabView != null) {
            ((TextView)selectedTabView).setTextColor(Color.WHITE);
            selectedTabView.setAlpha(0.6f);
            selectedTabView.setBackgroundResource(0);
        }

        if (view != null) {
            view.setAlpha(1);
            ((TextView)view).setTextColor(getActivity().getResources().getColor(R.color.color_black));
            view.setBackgroundResource(R.drawable.bg_button_focused);
            selectedTabView = view;
        }
    }

    /**
     * Builds playlist entries from page two's typed events: true takes type-3 events, false
     * type-2. Each event's itemId is looked up in the cache and appended through addPlayListItem.
     */
    void addTypedEvents(boolean z, List<PlayListInfo> list) {
        if (z) {
            if (contentType3Events != null) {
                for (EventEntity entity : contentType3Events) {
                    ItemList queryItem = SgDataCache.getInstance().getItemList(entity.getItemId());
                    addPlayListItem(queryItem, list);
                }
            }
        } else {
            if (contentType2Events != null) {
                for (EventEntity entity : contentType2Events) {
                    ItemList queryItem = SgDataCache.getInstance().getItemList(entity.getItemId());
                    addPlayListItem(queryItem, list);
                }
            }
        }
    }

    /**
     * Skips a null item, and any item whose progress is known but below 100. An item with no
     * progress info is kept, so 40% is skipped while 100% and unknown are added. Name, description
     * and icon are filled only when a content entity is found for the item.
     */
    private void addPlayListItem(ItemList itemInBox, List<PlayListInfo> playList) {
        if (itemInBox == null) {
            return;
        }

        ItemBFPInfo bfpInfo = BfpInfoManager.getInstance().getItemBfpInfo(itemInBox);
        if (bfpInfo != null && bfpInfo.getPercentage() != 100) {
            return;
        }

        PlayListInfo playListInfo = new PlayListInfo();
        playListInfo.setItemId(itemInBox.getId());
        playListInfo.setIdRef(itemInBox.getIdRef());
        playListInfo.setDuration(itemInBox.getDuration());
        playListInfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(itemInBox.getIdRef()));
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(itemInBox.getIdRef());
        if (entity != null) {
            playListInfo.setName(SgDataCache.getInstance().getNameText(entity.getNameInfos()));
            playListInfo.setDesc(SgDataCache.getInstance().getDescriptionText(entity.getDescriptionInfos()));
            playListInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos()));
        }
        playList.add(playListInfo);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        clearAdapters();
    }

    /**
     * Turns each live event into a playlist entry. Duration comes from its first presentation
     * window and the URL from its first play URL; name and description are the values
     * showLiveProgram stored.
     */
    void addLiveProgramEvents(List<PlayListInfo> list) {
        if (liveProgramEvents != null) {
            for (EventEntity entity : liveProgramEvents) {
                PlayListInfo playListInfo = new PlayListInfo();
                playListInfo.setIdRef(entity.getIdRef());

                int duration = SgDataCache.getInstance().getFirstDuration(entity.getPresentationWindows());
                playListInfo.setDuration(duration);
                playListInfo.setPlayUrl(SgDataCache.getInstance().getFirstValue(entity.getPlayUrls()));
                playListInfo.setName(entity.getSptName());
                playListInfo.setDesc(entity.getSptDesc());
                playListInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos()));
                list.add(playListInfo);
            }
        }
    }

    /**
     * Page-one counterpart of addTypedEvents, reading typeThreeItems or typeTwoItems directly;
     * addPlayListItem drops null and unfinished items.
     */
    private void addTypedItems(boolean z, List<PlayListInfo> list) {
        if (z) {
            if (typeThreeItems != null) {
                for (ItemList queryItem : typeThreeItems) {
                    addPlayListItem(queryItem, list);
                }
            }
        } else {
            if (typeTwoItems != null) {
                for (ItemList queryItem : typeTwoItems) {
                    addPlayListItem(queryItem, list);
                }
            }
        }
    }

    /**
     * Rebuilds page two's VOD lists in place and reapplies the current tab. Only contents that
     * resolve to an EventEntity are kept. Every kept event goes into allEvents; types 3 and 2 also
     * go into their own lists, so type 1 appears only under the all tab.
     */
    @Override
    public void showVodList(List<CSServerVodResponse.VodContent> vodContentList) {
        if (contentType3Events == null) {
            contentType3Events = new ArrayList<>();
        } else {
            contentType3Events.clear();
        }

        if (contentType2Events == null) {
            contentType2Events = new ArrayList<>();
        } else {
            contentType2Events.clear();
        }

        if (allEvents == null) {
            allEvents = new ArrayList<>();
        } else {
            allEvents.clear();
        }

        if (vodContentList != null) {
            for (CSServerVodResponse.VodContent vodContent : vodContentList) {
                BaseEntity entity = ProgramManager.getInstance().getContentEntity(vodContent.getGlobalContentId());
                if (!(entity instanceof EventEntity)) {
                    continue;
                }

                EventEntity event = (EventEntity) entity;
                event.setGlobalFileId(vodContent.getGlobalFileId());
                event.setIdRef(vodContent.getGlobalContentId());

                // The content type and item id from the program lookup are defaults; a parsable
                // tag overrides them.
                String tag = vodContent.getTag();
                int sptContentType = 0;
                String itemId = "";
                ItemList itemList = ProgramManager.getInstance().findItemList(vodContent.getGlobalContentId());
                if (itemList != null) {
                    int contentType = ProgramManager.getInstance().findItemContentType(itemList);
                    if (contentType != -1) {
                        sptContentType = contentType;
                        itemId = itemList.getId();
                    }
                }
                if (!TextUtils.isEmpty(tag)) {
                    try {
                        JSONObject jsonObject = new JSONObject(tag);
                        // If itemId parses but contentType is missing, the exception leaves the
                        // tag's itemId with the looked-up content type.
                        itemId = jsonObject.getString("itemId");
                        sptContentType = jsonObject.getInt("contentType");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                event.setContentType(1005);
                event.setItemId(itemId);
                event.setSptContentType(sptContentType);

                if (sptContentType == 3) {
                    contentType3Events.add(event);
                } else if (sptContentType == 2) {
                    contentType2Events.add(event);
                }
                allEvents.add(event);
            }
        }

        refreshCurrentList();
    }

    /**
     * A null response keeps the old live list but still refreshes. An empty or missing program
     * list clears it. Otherwise every program becomes a new event marked type 3.
     */
    @Override
    public void showLiveProgram(LiveProgramResponse response) {
        if (response != null) {
            List<LiveProgramResponse.ProgramsBean> programsBeanList = response.getPrograms();
            if (programsBeanList != null && programsBeanList.size() > 0) {
                if (liveProgramEvents == null) {
                    liveProgramEvents = new ArrayList<>();
                } else {
                    liveProgramEvents.clear();
                }

                for (LiveProgramResponse.ProgramsBean programsBean : programsBeanList) {
                    EventEntity event = new EventEntity();

                    ContentInfo content = programsBean.getContent();
                    String sptDesc = "";
                    String sptName = "";

                    event.setIdRef(programsBean.getGlobalContentId());
                    event.setContentInfo(content);
                    event.setContentType(1005);
                    event.setSptContentType(3);

                    if (content != null) {
                        Music music = new Music();
                        PrivateExtContent privateExtContent = content.getPrivateExt();
                        if (privateExtContent != null) {
                            List<DescriptionInfo> descriptionExtList = privateExtContent.getDescriptionExt();
                            if (descriptionExtList != null) {
                                // Every description of type 2 is parsed as Music and the last
                                // parsable one wins. A failed parse keeps the earlier value, and
                                // with none the artist comes from an empty Music.
                                for (DescriptionInfo descriptionInfo : descriptionExtList) {
                                    if (descriptionInfo.getType() == 2) {
                                        Gson gson = new Gson();
                                        String json = descriptionInfo.getText();
                                        if (!json.isEmpty()) {
                                            try {
                                                music = gson.fromJson(json, Music.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                sptDesc = music.getArtist();
                            }
                        }
                        sptName = SgDataCache.getInstance().getNameText(content.getNameInfoList());
                    }

                    event.setSptName(sptName);
                    event.setSptDesc(sptDesc);
                    List<String> playUrlList = new ArrayList<>();
                    playUrlList.add(programsBean.getPlayUrl());
                    event.setPlayUrls(playUrlList);

                    liveProgramEvents.add(event);
                }
            } else {
                if (liveProgramEvents != null) {
                    liveProgramEvents.clear();
                }
            }
        }

        refreshCurrentList();
    }

    /**
     * Plays the tapped item with a playlist built from page one's items: type-3 items when the
     * element's content type is 3, type-2 items otherwise. The grid is redrawn afterwards unless
     * the element is type 2.
     */
    @Override
    public void showElementDetail(com.chad.library.adapter.base.BaseQuickAdapter adapter, ItemList item, ElementList element) {
        int _contentType = element.getContentType();
        BaseEntity currentContent = new BaseEntity();
        currentContent.setItemId(item.getId());
        currentContent.setIdRef(item.getIdRef());
        currentContent.setContentType(1005);
        currentContent.setSptContentType(_contentType);

        ArrayList<PlayListInfo> playList = new ArrayList();
        addTypedItems(_isLive(element), playList);

        PlaybackManager.getInstance().playWithList(currentContent, playList, null, false);
        if (_contentType != 2 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean _isLive(ElementList elementList) {
        return elementList.getContentType() == 3;
    }

    /**
     * Serves the two prebuilt page views. instantiateItem adds a view and returns it as its key,
     * which isViewFromObject checks by identity. destroyItem only detaches the view, and that is
     * required because the same view is added again when the page returns, while a view can have
     * only one parent.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> pages;

        private ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }
}
