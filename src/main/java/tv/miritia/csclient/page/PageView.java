/*
 * Builds and runs one screen of a page-driven client. A PageList from SgDataCache becomes views by
 * walking its ElementList entries, sending each design type to a builder (RecyclerViews, tab rows,
 * image strips, header cards) and placing the result in a slot chosen by the element's placement.
 * createPageView must run first to store the page and context and inflate the layout;
 * refreshPageView then draws the page, or auto-plays it when the page is hidden. Taps go through
 * handleSegue, which can open another page, re-render this one with an override page merged in, or
 * fall back to content handlers that fill PlaybackManager's playlist and start playback.
 * Per-element selections are kept in overrideSelections so a tab-driven re-render can restore
 * them, and BFP lists are kept in pendingUpdates so refreshPendingAdapters can filter them again
 * later.
 */
package tv.miritia.csclient.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.config.DefaultValues;
import tv.miritia.csclient.mvp.model.BfpUpdateModel;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfoMore;
import tv.miritia.csclient.mvp.model.entity.account.SceneInfo;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.entity.sg.bean.Segue;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.mvp.ui.activity.CustomScenePortraitActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.fragment.FavoritesFragment;
import tv.miritia.csclient.mvp.ui.fragment.HistoryFragment;
import tv.miritia.csclient.mvp.ui.fragment.ResourcesBoxFragment;
import tv.miritia.csclient.mvp.ui.fragment.SceneFragment;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.ui.adapter.CategorySectionAdapter;
import tv.miritia.csclient.ui.adapter.DownloadGridAdapter;
import tv.miritia.csclient.ui.adapter.DownloadItemAdapter;
import tv.miritia.csclient.ui.adapter.EntityGridAdapter;
import tv.miritia.csclient.ui.adapter.GridItemAdapter;
import tv.miritia.csclient.ui.adapter.ItemGridAdapter2;
import tv.miritia.csclient.ui.adapter.ItemListAdapter;
import tv.miritia.csclient.ui.adapter.LoopBannerAdapter;
import tv.miritia.csclient.ui.adapter.MediaGridAdapter;
import tv.miritia.csclient.ui.adapter.NowPlayingAdapter;
import tv.miritia.csclient.ui.adapter.PlayListAdapter2;
import tv.miritia.csclient.ui.adapter.PosterGridAdapter;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.CustomRecyclerView;
import tv.miritia.csclient.widget.view.ExpandableOnClickTextView;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;
import tv.miritia.csclient.widget.zxing.CustomScanActivity;

/**
 * 页面视图
 */
public class PageView implements ListItemMarker {
    /**
     * Set by createPageView, not by the constructor; every builder inflates, measures and converts
     * dp with it, so nothing may render before createPageView has run.
     */
    Context context;
    private View rootView;
    /**
     * contentView is the shared container that addListSection or addGridSections inflates, and
     * renderPage resets it to null on each render; tabPanel is the home-page slot panel inflated
     * once in createRootView and hosted in tabContainer.
     */
    private View contentView, tabPanel;
    /**
     * On non-home pages placeInSlot fills mainFrame for placements 3 and 33333 and footerFrame for
     * 7; the LinearLayouts below take 2, 5 and 4.
     */
    private FrameLayout mainFrame, footerFrame, tabContainer;
    /**
     * headerLayout takes placement 6 on both home and non-home pages; alternateLayout is shown
     * exactly when tabContainer is hidden, as set in updateHomeState.
     */
    private LinearLayout headerLayout, topLayout, bottomLayout, sideLayout, alternateLayout;
    private ImageButton backButton;
    TextView modeLabel;
    private ImageButton toggleButton;
    /**
     * Only one recommended-row label is highlighted at a time across the whole page, because
     * setSelectedTab restores this view's style before highlighting the next.
     */
    private View selectedTab;
    /**
     * Same single-highlight rule as selectedTab, but for the directory-tab bar built by
     * showDirectoryTabs.
     */
    private View selectedOption;
    /**
     * Set by applyItemSelection for design type 83 and read by showEmptyState for the empty view's
     * title and cover.
     */
    private ItemList currentItem;
    /**
     * Page being shown; the in-page switch in handleSegue can replace it with a merged clone.
     */
    private PageList currentPage;
    /**
     * The cache's own copy of the page with currentPage's id, taken in refreshPageView; override
     * merges in applyOverrides and handleSegue start from it, not from currentPage.
     */
    private PageList cachedPage;
    /**
     * Element whose list clearListIfNeeded emptied; addLivePrograms builds the live-program view
     * for this element and does nothing while it is null.
     */
    private ElementList currentElement;
    /**
     * Outer key is a page id or over-page id; each inner map holds element id to selected item id,
     * plus the active over-page id under DefaultValues.ZERO. Recreated empty on every
     * refreshPageView, filled by addElementSections and read back by applyOverrides.
     */
    private HashMap<String, HashMap<Integer, String>> overrideSelections;
    /**
     * Set by renderPage when any element has design type 20 (list) or 2 (grid); while set,
     * dispatchSection skips the standalone builders for elements the combined sections already
     * placed.
     */
    boolean hasListSection = false, hasGridSection = false;
    /**
     * Guards placement 6: the first view placed there stays, and nothing in this class clears the
     * flag afterwards.
     */
    private boolean sectionShown = false;
    /**
     * Home-page slots inside tabPanel: placeView puts placement 2 in topFrame, 3 or 33333 in
     * centerFrame, 5 in leftLayout and 4 in rightLayout.
     */
    private LinearLayout topFrame, leftLayout, rightLayout;
    private FrameLayout centerFrame;
    private ImageView coverImage, bannerImage;
    /**
     * Non-null only while a combined list or grid section is being built; addItemRecycler then
     * fills it instead of creating and placing its own RecyclerView.
     */
    private RecyclerView contentRecycler;
    private CustomRecyclerView tabRecycler;
    private TextView headerTitle;
    XTabLayout tabLayout;
    /**
     * Latest adapter given to addItemRecycler; notifyAdaptersChanged redraws it.
     */
    private BaseQuickAdapter listAdapter;
    PlayListAdapter2 playListAdapter;
    BaseListFragment listFragment;
    /**
     * Part of the home-page test in updateHomeState, which requires it to be zero.
     */
    int navigationDepth = 0;
    /**
     * BFP-backed lists to filter again in refreshPendingAdapters; saveBfpUpdate replaces the whole
     * list on each call, so it holds the most recent entry.
     */
    private List<BfpUpdateModel> pendingUpdates;
    /**
     * Recomputed by updateHomeState at the start of each render; it switches placement between the
     * tabPanel slots and the rootView slots and turns on the history/favourites panel.
     */
    private boolean isHomePage = true;
    List<PlayListInfo> playLists = new ArrayList<>();
    /**
     * favouriteItems and historyItems copy AccountManager's lists; displayItems is what
     * playListAdapter shows, rebuilt from one of the two according to the selected tab.
     */
    List<FavouriteInfo> favouriteItems = new ArrayList<>();
    List<PlayHistory> historyItems = new ArrayList<>();
    List<PlayListInfoMore> displayItems = new ArrayList<>();
    /**
     * Filled by addHeaderCard and shown by showDescriptionPopup, so the popup shows the last
     * header card built.
     */
    private String titleText, descriptionText, imageUrl;
    /**
     * Order matters: tab position 0 is play history and position 1 is favourites, which
     * refreshTabContent, reloadFavouritesTabs and setHeaderTitle all rely on. Read from the
     * application context when the object is created.
     */
    private String[] tabTitles = new String[]{MiritiaApplication.context.getString(R.string.playlog), MiritiaApplication.context.getString(R.string.favorites)};
    /**
     * Told about the played item by openPlayer when the element is not BFP-flagged; openPlayer
     * checks it for null.
     */
    private ItemSelectListener itemListener;
    public interface ItemSelectListener {
        void onItemSelected(ItemList item);
    }

    /**
     * Only stores the fragment; the context and all views come later from createPageView.
     */
    public PageView(BaseListFragment fragment) {
        listFragment = fragment;
    }

    /**
     * Static forwarder to fillHistoryItems that takes the PageView explicitly.
     */
    static void access$2500(PageView pageView, List list, List list1) {
        pageView.fillHistoryItems(list, list1);
    }

    /**
     * Static forwarder to fillFavouriteItems that takes the PageView explicitly.
     */
    static void access$2600(PageView pageView, List list, List list1) {
        pageView.fillFavouriteItems(list, list1);
    }

    /**
     * Static forwarder to appendEntityPlayInfo that takes the PageView explicitly.
     */
    static void access$2700(PageView pageView, List list, List list1) {
        pageView.appendEntityPlayInfo(list, list1);
    }

    /**
     * Restores a page's remembered state from overrideSelections. The key is the over-page id
     * reached from the selected design-22 tab, or else the page's own id. If the inner map names
     * an over page under DefaultValues.ZERO, the page is rebuilt by merging that over page into
     * cachedPage, and currentPage follows it. Each element's stored selection is then written
     * back. p must not be null, and null is returned only when that merge fails.
     */
    private PageList applyOverrides(PageList p) {
        // 查找覆盖页面的键
        String key = findOverPageId(p);
        if (TextUtils.isEmpty(key)) {
            key = p.getId();
        }
        if (overrideSelections.containsKey(key)) {
            HashMap<Integer, String> selections = overrideSelections.get(key);
            if (selections == null) {
                return p;
            }
            String nextPageId = selections.get(DefaultValues.ZERO);
            // 获取合并过的页面
            if (!TextUtils.isEmpty(nextPageId)) {
                p = mergeOverridePage(cachedPage, nextPageId);
                currentPage = p;
            }
            // mergeOverridePage returns null when the page map or cachedPage is missing or cloning
            // fails.
            if (p == null) {
                return p;
            }
            // 恢复页面中元素的选择
            if (selections.size() > 0) {
                for (ElementList e : p.getElementList()) {
                    String selid = selections.get(e.getId());
                    if (!TextUtils.isEmpty(selid)) {
                        int dt = e.getDesignType();
                        // Mirrors how addElementSections recorded selections: types 2, 17 and 22
                        // get a one-item selected list, and types 4–8, 13 and 19 get the id as
                        // itemIdRef; other types ignore their entry.
                        switch (dt) {
                            case 2:
                            case 17:
                            case 22:
                                ArrayList<String> arr = new ArrayList<>();
                                arr.add(selid);
                                e.setSelected(arr);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 13:
                            case 19:
                                e.setItemIdRef(selid);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return p;
    }

    /**
     * Design type 83: makes the referenced item currentItem and stores it in SgDataCache under the
     * element's design type. It runs in renderPage's first pass with the other 80–83 types, before
     * any list can call showEmptyState, so the empty view can use this item's name and icon. A
     * missing id leaves currentItem null.
     */
    private void applyItemSelection(PageList p, ElementList e) {
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        currentItem = m.get(e.getItemIdRef());
        SgDataCache.getInstance().putItemListAt(e.getDesignType(), currentItem);
    }

    // 横向列表
    private void addHorizontalSection(PageList p, ElementList e) {
        // Design type 4: a horizontal LoopBannerAdapter list; addItemRecycler gives it left
        // padding only and scrolls it after filling.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        BaseQuickAdapter adapter = new LoopBannerAdapter(R.layout.item_temp, new ArrayList<>());
        addItemRecycler(p, e, manager, adapter);
    }

    // 重置数据更新
    private void resetPendingUpdates() {
        // Called before every re-render or auto-play in handleSegue; in host mode it also stops
        // both the normal and the live refresh of the fragment.
        if (pendingUpdates != null) {
            pendingUpdates.clear();
        }
        if (HostManager.getInstance().isModeValid()) {
            listFragment.stopRefresh();
            listFragment.stopLiveRefresh();
        }
    }

    /**
     * Inflates the page layout and the home tab panel, keeps every slot view used later, and sizes
     * the cover and banner; it must run before anything that touches these fields.
     */
    private View createRootView() {
        rootView = LayoutInflater.from(context).inflate(R.layout._page, null);
        toggleButton = (ImageButton) rootView.findViewById(R.id.icn);
        backButton = (ImageButton) rootView.findViewById(R.id.ibt);
        headerTitle = (TextView) rootView.findViewById(R.id.ttl);
        modeLabel = (TextView) rootView.findViewById(R.id.siv);
        toggleButton.setOnClickListener(new ShareClickListener(this));
        topLayout = (LinearLayout) rootView.findViewById(R.id.il2);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.il1);
        mainFrame = (FrameLayout) rootView.findViewById(R.id.ft1);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll2);
        footerFrame = (FrameLayout) rootView.findViewById(R.id.ft2);
        sideLayout = (LinearLayout) rootView.findViewById(R.id.ll1);
        coverImage = (ImageView) rootView.findViewById(R.id.cvi);
        // 封面宽度为屏幕宽度减去左右边距，高度为宽度的 0.238 倍
        int w = DisplayUtil.getScreenWidth(context) - DensityUtils.dp2px(context, AppConfig.retryCount * 2);
        int h = (int) (w * 0.238);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        // The same margin goes on top, left and right; bannerImage reuses this very LayoutParams
        // object.
        lp.topMargin = DensityUtils.dp2px(context, AppConfig.retryCount);
        lp.leftMargin = DensityUtils.dp2px(context, AppConfig.retryCount);
        lp.rightMargin = DensityUtils.dp2px(context, AppConfig.retryCount);
        coverImage.setLayoutParams(lp);
        // 标签控件
        tabContainer = (FrameLayout) rootView.findViewById(R.id.col);
        alternateLayout = (LinearLayout) rootView.findViewById(R.id.iln);
        tabPanel = LayoutInflater.from(context).inflate(R.layout._row, null);
        topFrame = (LinearLayout) tabPanel.findViewById(R.id.fn66);
        centerFrame = (FrameLayout) tabPanel.findViewById(R.id.fn55);
        leftLayout = (LinearLayout) tabPanel.findViewById(R.id.fn44);
        rightLayout = (LinearLayout) tabPanel.findViewById(R.id.fn33);
        bannerImage = (ImageView) tabPanel.findViewById(R.id.iv);
        tabLayout = (XTabLayout) tabPanel.findViewById(R.id.tabLayout);
        tabRecycler = (CustomRecyclerView) tabPanel.findViewById(R.id.tabRecycler);
        bannerImage.setLayoutParams(lp);
        // The panel always sits in tabContainer; updateHomeState decides whether that container is
        // visible.
        tabContainer.removeAllViews();
        tabContainer.addView(tabPanel);
        return rootView;
    }

    /**
     * 首页刷新标签内容
     */
    private void refreshTabContent() {
        // Tabs are built only on the first call, and the listener is attached after they exist;
        // later calls only reload the data.
        if (tabLayout.getTabCount() == 0) {
            for (String title : tabTitles) {
                final XTabLayout.Tab tab = tabLayout.newTab();
                tab.setTag((Object) title);
                tab.setText(title);
                tabLayout.addTab(tab);
            }
            tabLayout.setOnTabSelectedListener(new TabChangeListener(this));
        }
        // All three lists are cleared first so repeated refreshes don't duplicate rows; null lists
        // from AccountManager leave them empty.
        favouriteItems.clear();
        historyItems.clear();
        displayItems.clear();
        List<FavouriteInfo> favouriteInfoList = AccountManager.getInstance().getFavourites();
        if (favouriteInfoList != null) {
            favouriteItems.addAll(favouriteInfoList);
        }
        List<PlayHistory> historyInfoList = AccountManager.getInstance().getPlayHistories();
        if (historyInfoList != null) {
            historyItems.addAll(historyInfoList);
        }
        // Position 0 is the history tab, as ordered in tabTitles.
        if (tabLayout.getSelectedTabPosition() == 0) {
            fillHistoryItems(historyItems, displayItems);
        } else {
            fillFavouriteItems(favouriteItems, displayItems);
        }
        // The adapter and its header, titled after the selected tab, are created once; later calls
        // only swap in displayItems with setNewData.
        if (playListAdapter == null) {
            playListAdapter = new PlayListAdapter2(R.layout.item_playlist2, displayItems);
            tabRecycler.setLayoutManager(new LinearLayoutManager(context));
            View v = LayoutInflater.from(context).inflate(R.layout._omt_tab, null);
            setHeaderTitle(v, MiritiaApplication.context.getString(R.string.play_history));
            playListAdapter.setHeaderView(v);
            tabRecycler.setAdapter(playListAdapter);
            playListAdapter.setOnItemClickListener(new PlayListMoreItemClickListener(this));
        } else {
            playListAdapter.setNewData(displayItems);
        }
    }

    // 目录标签按钮
    private void showDirectoryTabs(PageList p, ElementList e) {
        // Design type 17: fills the hl2 bar with one TextView per directory entry of the
        // referenced item and gives each a click listener carrying the sub-item and the element.
        // The item name goes into modeLabel, which is then hidden. Nothing is built when the
        // referenced item is missing.
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        ItemList item = m.get(e.getItemIdRef());
        List<String> selected = e.getSelected();
        if (item != null) {
            LinearLayout container = (LinearLayout) rootView.findViewById(R.id.hl2);
            container.removeAllViews();
            String title = SgDataCache.getInstance().getItemDisplayName(item);
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            modeLabel.setText(title);
            modeLabel.setVisibility(View.GONE);
            container.setBackgroundResource(R.drawable._sgt);
            container.setVisibility(View.VISIBLE);
            List<String> dir = item.getDirectoryEntry();
            if (dir != null && dir.size() > 0) {
                int i = 0;
                for (String id : dir) {
                    ItemList subitem = m.get(id);
                    String title2 = "";
                    if (subitem != null) {
                        title2 = SgDataCache.getInstance().getItemDisplayName(subitem);
                    }
                    TextView tv = new TextView(context);
                    tv.setTextSize(15);
                    tv.setTextColor(Color.WHITE);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.tabtitle));
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    // The first entry is highlighted by default; an entry in the selected list
                    // then takes the highlight, because setSelectedOption removes it from the
                    // previous view.
                    if (i == 0) {
                        setSelectedOption(tv);
                    }
                    if (selected != null && selected.contains(id)) {
                        setSelectedOption(tv);
                    }
                    if (TextUtils.isEmpty(title2)) {
                        title2 = "";
                    }
                    tv.setText(title2);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = DensityUtils.dp2px(context, 1.0f);
                    lp.topMargin = DensityUtils.dp2px(context, 1.0f);
                    lp.bottomMargin = DensityUtils.dp2px(context, 1.0f);
                    lp.rightMargin = DensityUtils.dp2px(context, 1.0f);
                    // Only the outer edges keep the 1 dp gap: with three entries the first keeps
                    // its left margin, the last keeps its right, and the middle keeps neither; all
                    // keep top and bottom. A single entry is treated as the first.
                    if (i == 0) {
                        lp.rightMargin = 0;
                    } else if (i == dir.size() - 1) {
                        lp.leftMargin = 0;
                    } else {
                        lp.rightMargin = 0;
                        lp.leftMargin = 0;
                    }
                    tv.setLayoutParams(lp);
                    i++;
                    container.addView(tv);
                    tv.setOnClickListener(new ItemActionClickListener(this, subitem, e));
                }
            }
            // ibt is the same view as backButton, so this replaces its click handler.
            ImageButton ibt = (ImageButton) rootView.findViewById(R.id.ibt);
            ibt.setOnClickListener(new RefreshClickListener(this));
        }
    }

    /**
     * Called at the start of each render; updateCoverVisibility shows the images again only when
     * an element lands in placement 5.
     */
    private void hideCover() {
        coverImage.setVisibility(View.GONE);
        bannerImage.setVisibility(View.GONE);
    }

    // 标签栏
    private void addTabSection(PageList p, ElementList e) {
        // Design type 22: an XTabLayout with one tab per directory entry, each tagged with its
        // sub-item, placed by the element.
        View view = LayoutInflater.from(context).inflate(R.layout._gil, null);
        XTabLayout tabLayout = (XTabLayout) view.findViewById(R.id.tl_1);
        if (e == null) {
            return;
        }
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        ItemList item = m.get(e.getItemIdRef());
        List<String> selected = e.getSelected();
        if (item != null) {
            List<String> dir = item.getDirectoryEntry();
            if (dir != null && dir.size() > 0) {
                for (int i = 0; i < dir.size(); i++) {
                    String id = dir.get(i);
                    ItemList subitem = m.get(id);
                    String title = SgDataCache.getInstance().getItemDisplayName(subitem);
                    XTabLayout.Tab tab = tabLayout.newTab();
                    tab.setTag(subitem);
                    tab.setText(title);
                    tabLayout.addTab(tab);
                    // Tabs in the selected list are selected while building, before the listener
                    // is attached, so restoring a selection does not reach TabSelectListener.
                    if (selected != null && selected.contains(id)) {
                        XTabLayout.Tab selectedTab = tabLayout.getTabAt(i);
                        selectedTab.select();
                    }
                }
            }
        }
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this, e));
        placeInSlot(e, view);
    }

    /**
     * 是否首页：当前页为主页、导航深度为零，且没有覆盖页或覆盖页即主页
     */
    private void updateHomeState() {
        // Runs first in every render, because placeInSlot reads isHomePage to pick the slot set.
        isHomePage = TextUtils.equals(currentPage.getId(), SgDataCache.getInstance().getMain2()) && navigationDepth == 0
                && (TextUtils.isEmpty(currentPage.getOverPageId()) || TextUtils.equals(currentPage.getOverPageId(), SgDataCache.getInstance().getMain2()));
        // 显示/隐藏 标签盒子
        tabContainer.setVisibility(isHomePage ? View.VISIBLE : View.GONE);
        alternateLayout.setVisibility(isHomePage ? View.GONE : View.VISIBLE);
        // The history/favourites panel reloads on every home render.
        if (isHomePage) {
            refreshTabContent();
        }
    }

    /**
     * Design type 14: a three-column grid of ItemGridAdapter2 cells.
     */
    private void addThreeColumnGrid(PageList p, ElementList e) {
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new ItemGridAdapter2(R.layout.item_1, new ArrayList<>());
        addItemRecycler(p, e, manager, adapter);
    }

    // 内容描述弹窗
    final void showDescriptionPopup() {
        // Shows the title, description and image last stored by addHeaderCard in a focusable popup
        // centred on rootView, and dims the activity window to half alpha; PopupDismissListener
        // receives this PageView for the dismissal.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.desc, null, true);
        TextView desc_tv = (TextView) container.findViewById(R.id.tv23);
        desc_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        desc_tv.setText(descriptionText);
        TextView desc_ttl = (TextView) container.findViewById(R.id.ttl3);
        desc_ttl.setText(titleText);
        ImageView image_view = (ImageView) container.findViewById(R.id.iv2);
        ImageLoader.loadImageWithFallback(context, imageUrl, image_view, R.drawable.picture_loading, R.drawable.picture_fail);
        PopupWindow popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        setWindowAlpha(0.5f);
    }

    /**
     * Design type 10: a single title view. The click listener that plays the element is attached
     * only when the referenced item exists, but the view is placed either way.
     */
    private void addTitleCard(PageList p, ElementList e) {
        View view = LayoutInflater.from(context).inflate(R.layout._ico, null);
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        ItemList item = m.get(e.getItemIdRef());
        if (item != null) {
            TextView tv = (TextView) view.findViewById(R.id.ttl_ico);
            tv.setText(SgDataCache.getInstance().getItemDisplayName(item));
            view.setOnClickListener(new ElementPlayClickListener(this, e));
        }
        placeInSlot(e, view);
    }

    /**
     * Design types 7 and 19 share the layout and DownloadItemAdapter and differ only in the
     * boolean passed to the adapter: false here, true for type 19.
     */
    private void addTwoColumnGrid(PageList p, ElementList e) {
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new DownloadItemAdapter(R.layout.item_pl1, new ArrayList<>(), false);
        addItemRecycler(p, e, manager, adapter);
    }

    /**
     * Design type 15: writes the label for the stored app_show_mode preference, defaulting to
     * MODE_MIRITIA; other mode values leave modeLabel unchanged.
     */
    private void updateShowModeLabel(PageList p, ElementList e) {
        rootView.findViewById(R.id.siv_mode);
        int mode = (int) PrefsUtil.get(context, "app_show_mode", AppConfig.MODE_MIRITIA);
        if (mode == AppConfig.MODE_MIRITIA)
            modeLabel.setText(MiritiaApplication.context.getString(R.string.str_mode_miritia));
        else if (mode == AppConfig.MODE_MIRITIA_SEA)
            modeLabel.setText(MiritiaApplication.context.getString(R.string.str_mode_miritia_sea));
    }

    private void addTwoColumnGridFlagged(PageList p, ElementList e) {
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new DownloadItemAdapter(R.layout.item_pl1, new ArrayList<>(), true);
        addItemRecycler(p, e, manager, adapter);
    }

    /**
     * Starts the fragment's live refresh, in host mode only; clearListIfNeeded calls it after
     * emptying a list.
     */
    public void refreshSessionViews() {
        if (HostManager.getInstance().isModeValid()) {
            listFragment.prepareLiveRefresh();
            listFragment.startLiveRefresh();
        }
    }

    /**
     * Filters each remembered BFP list again from the cache with the same rule as addItemRecycler:
     * filterFilmItems for design type 5, filterItems otherwise, with content type 3 as the flag.
     * The result goes into its adapter and the fragment refreshes. An empty result shows the empty
     * view except in host mode.
     */
    public void refreshPendingAdapters() {
        if (pendingUpdates != null) {
            int idx = 0;
            for (; idx < pendingUpdates.size(); idx++) {
                BfpUpdateModel u = pendingUpdates.get(idx);
                BaseQuickAdapter<ItemList, BaseViewHolder> adapter = u.getAdapter();
                ElementList e = u.getElementList();
                List<ItemList> list = SgDataCache.getInstance().getDirectoryItemLists(e.getItemIdRef());
                if (e.getDesignType() == 5) {
                    list = BfpInfoManager.getInstance().filterFilmItems(list, isBfpFlagged(e));
                } else {
                    list = BfpInfoManager.getInstance().filterItems(list, isBfpFlagged(e));
                }
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
                listFragment.refreshContent();
                // 列表为空且不是主机模式时显示空界面
                if (list.size() == 0 && !HostManager.getInstance().isModeValid()) {
                    showEmptyState();
                }
            }
        }
    }

    /**
     * Same reload as refreshTabContent, but only once the home panel exists; it never creates tabs
     * or the adapter.
     */
    public void reloadFavouritesTabs() {
        // 重新加载标签
        if (isHomePage && playListAdapter != null) {
            favouriteItems.clear();
            historyItems.clear();
            displayItems.clear();
            List<FavouriteInfo> favouriteInfoList = AccountManager.getInstance().getFavourites();
            if (favouriteInfoList != null) {
                favouriteItems.addAll(favouriteInfoList);
            }
            List<PlayHistory> historyInfoList = AccountManager.getInstance().getPlayHistories();
            if (historyInfoList != null) {
                historyItems.addAll(historyInfoList);
            }
            if (tabLayout.getSelectedTabPosition() == 0) {
                fillHistoryItems(historyInfoList, displayItems);
            } else {
                fillFavouriteItems(favouriteItems, displayItems);
            }
            playListAdapter.setNewData(displayItems);
        }
    }

    /**
     * Static forwarder to handleSegue that takes the PageView explicitly.
     */
    static boolean access$3200(PageView pageView, ItemList item, ElementList element) {
        return pageView.handleSegue(item, element);
    }

    // 自动播放页面中 autoPlay 的元素
    private void autoPlayElements(PageList p) {
        // Used for pages with invisible 1: nothing is drawn. Each element with autoPlay 1 whose
        // referenced item exists is played, type 2 items through handleContentClick and type 1
        // items through handleItemClick, with a null adapter since no list exists. Items of other
        // types are skipped.
        Map<String, ItemList> map = SgDataCache.getInstance().getItemListsById();
        List<ElementList> elements = p.getElementList();
        if (elements != null && elements.size() > 0) {
            for (ElementList element : elements) {
                if (element.getAutoPlay() == 1 && map != null) {
                    ItemList item = map.get(element.getItemIdRef());
                    if (item == null) {
                        continue;
                    }
                    if (item.getType() == 2) {
                        handleContentClick(null, item, element);
                        continue;
                    }
                    if (item.getType() == 1) {
                        handleItemClick(null, item, element);
                    }
                }
            }
        }
    }

    /**
     * Opens page on top of the MainActivity that context must be. The first element whose content
     * type is 20–25 decides the target: 20–23 open dedicated fragments, 24 starts
     * CustomScenePortraitActivity and 25 opens nothing. When no element matches, a
     * BaseListFragment is built for the page.
     */
    private void openContentScreen(PageList page) {
        List<ElementList> elements = page.getElementList();
        MainActivity activity = (MainActivity) context;
        for (ElementList element_item : elements) {
            switch (element_item.getContentType()) {
                case 20:
                    activity.addFragment(new FavoritesFragment());
                    return;
                case 21:
                    activity.addFragment(new HistoryFragment());
                    return;
                case 22:
                    activity.addFragment(new ResourcesBoxFragment());
                    return;
                case 23:
                    activity.addFragment(new SceneFragment());
                    return;
                case 24:
                    Intent intent = new Intent(activity, CustomScenePortraitActivity.class);
                    activity.startActivity(intent);
                    return;
                case 25:
                    return;
                default:
                    break;
            }
        }
        activity.addFragment(BaseListFragment.newInstance(page));
    }

    /**
     * Draws one page in a fixed order. Home state comes first so placement targets are known, then
     * the flags and shared containers are reset. Design types 80–83 are dispatched before
     * everything else, so applyItemSelection's currentItem is ready. The combined list and grid
     * sections are built next, the remaining elements are dispatched in page order, and the
     * selections are finally recorded in overrideSelections.
     */
    private void renderPage(PageList p) {
        updateHomeState();
        // Reset so a new render never reuses the previous render's combined containers.
        hasListSection = hasGridSection = false;
        contentRecycler = null;
        contentView = null;
        hideCover();
        List<ElementList> elements = p.getElementList();
        List<ElementList> handledElements = new ArrayList<>();
        if (elements != null && elements.size() > 0) {
            // 先处理 80~83 类型的元素
            for (ElementList element : elements) {
                switch (element.getDesignType()) {
                    case 80:
                    case 81:
                    case 82:
                    case 83:
                        dispatchSection(element.getDesignType(), p, element);
                        handledElements.add(element);
                        break;
                    default:
                        break;
                }
            }
            // One design-20 element switches the page to list-section layout and one design-2
            // element to grid-section layout; both can be true, and they then share one container.
            for (ElementList element : elements) {
                if (element.getDesignType() == 20) {
                    hasListSection = true;
                }
                if (element.getDesignType() == 2) {
                    hasGridSection = true;
                }
            }
            if (hasListSection) {
                addListSection(p, elements);
            }
            if (hasGridSection) {
                addGridSections(p, elements);
            }
            // 其余元素
            for (ElementList element : elements) {
                int design_type = element.getDesignType();
                // Elements from the first pass are skipped; the rest still go through
                // dispatchSection, whose flag checks keep design types 2, 6 and 21 from being
                // built a second time.
                if (!handledElements.contains(element)) {
                    dispatchSection(design_type, p, element);
                }
            }
            // 记录元素选择
            addElementSections(p);
        }
    }

    /**
     * Entry point after createPageView; with no page it returns an empty View. On the main page
     * (id equal to getMain2), compact mode hides back and mode and shows the selected language as
     * a clickable title; otherwise back gets the navigation icon and ActionClickListener. Other
     * pages show the cast icon on back. Then overrideSelections starts fresh, cachedPage is taken
     * from the cache, and the page is drawn or auto-played by its invisible value.
     */
    public View refreshPageView() {
        if (currentPage == null) {
            return new View(this.context);
        }
        String prefix = SgDataCache.getInstance().getMain2();
        // 主页
        if (TextUtils.equals(currentPage.getId(), prefix)) {
            if (ActivityUtils.isCompactMode()) {
                modeLabel.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                String code = LanguageUtils.getSelectedLanguage();
                String label = LanguageUtils.getLanguageName(code);
                headerTitle.setText(label);
                headerTitle.setVisibility(View.VISIBLE);
                headerTitle.setOnClickListener(new LanguageClickListener(this));
            } else {
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.drawable.navigation_to);
                backButton.setOnClickListener(new ActionClickListener(this));
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.cast_to);
        }
        // Recreated here so selections recorded for an earlier page don't carry into this one.
        overrideSelections = new HashMap<>();

        Map<String, PageList> pm = SgDataCache.getInstance().getPageListsById();
        if (pm != null) {
            cachedPage = pm.get(currentPage.getId());
        }
        // 0 或 -1 表示可见
        if (currentPage.getInvisible() == 0 || currentPage.getInvisible() == -1) {
            renderPage(currentPage);
        } else if (currentPage.getInvisible() == 1) {
            // Hidden pages (invisible 1) play instead of drawing; any other value draws nothing,
            // and rootView is returned as it is.
            autoPlayElements(currentPage);
        }
        return rootView;
    }

    /**
     * 填充历史播放信息
     */
    void fillHistoryItems(List<PlayHistory> playHistoryList, List<PlayListInfoMore> completeList) {
        if (playHistoryList == null || playHistoryList.size() == 0) {
            return;
        }
        for (PlayHistory playHistory : playHistoryList) {
            PlayListInfoMore info = new PlayListInfoMore();
            ItemList item = SgDataCache.getInstance().getItemList(playHistory.getUri());
            PlayListInfo playListInfo = buildPlayListInfo(playHistory.getIdRef(), item);
            if (playListInfo != null) {
                info.setPlayListInfo(playListInfo);
            } else {
                playListInfo = new PlayListInfo();
                playListInfo.setDesc(playHistory.getDesc());
                playListInfo.setName(playHistory.getTitle());
                playListInfo.setIdRef(playHistory.getIdRef());
                playListInfo.setItemId(playHistory.getUri());
                info.setPlayListInfo(playListInfo);
            }
            info.setSptContentType(playHistory.getSptContentType());
            info.setContentType(playHistory.getContentType());
            completeList.add(info);
        }
    }

    /**
     * 隐藏并清空所有区域
     */
    private void hideAllSections() {
        // Clears both slot sets before a re-render in handleSegue; headerLayout is left as it is,
        // in line with sectionShown staying set.
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        sideLayout.setVisibility(View.GONE);
        mainFrame.setVisibility(View.GONE);
        topLayout.removeAllViews();
        mainFrame.removeAllViews();
        bottomLayout.removeAllViews();
        sideLayout.removeAllViews();
        footerFrame.removeAllViews();
        topFrame.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        centerFrame.setVisibility(View.GONE);
        topFrame.removeAllViews();
        centerFrame.removeAllViews();
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
    }

    /**
     * 列表为空时显示空页面
     */
    private void showEmptyState() {
        // The title falls back to the list_empty string when there is no currentItem or it has no
        // name; the cover may stay null.
        if (listFragment != null) {
            String title = null, cover = null;
            if (currentItem != null) {
                title = SgDataCache.getInstance().getItemDisplayName(currentItem);
                cover = SgDataCache.getInstance().getItemIconUrl(currentItem);
            }
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.list_empty);
            }
            listFragment.showEmptyView(title, cover);
        }
    }

    public PageList getCurrentPage() {
        return currentPage;
    }

    /**
     * Host mode only; saveBfpUpdate calls it when a BFP list is set up.
     */
    public void refreshAccountState() {
        if (HostManager.getInstance().isModeValid() && listFragment != null) {
            listFragment.prepareRefresh();
            listFragment.startRefresh();
        }
    }

    /**
     * Static forwarder to handleItemAt that takes the PageView explicitly.
     */
    static void access$3500(PageView pageView, BaseQuickAdapter adapter, int pos, ElementList element) {
        pageView.handleItemAt(adapter, pos, element);
    }

    /**
     * Static forwarder to setSelectedTab that takes the PageView explicitly.
     */
    static void access$3600(PageView pageView, View v) {
        pageView.setSelectedTab(v);
    }

    /**
     * Static forwarder to setWindowAlpha that takes the PageView explicitly.
     */
    static void access$3800(PageView pageView, float alpha) {
        pageView.setWindowAlpha(alpha);
    }

    /**
     * 填充收藏
     */
    void fillFavouriteItems(List<FavouriteInfo> favouriteInfoList, List<PlayListInfoMore> resultList) {
        if (favouriteInfoList == null || favouriteInfoList.size() == 0) {
            return;
        }
        for (FavouriteInfo favouriteInfo : favouriteInfoList) {
            PlayListInfoMore info = new PlayListInfoMore();
            PlayListInfo playInfo = buildPlayListInfo(favouriteInfo.getIdRef(), SgDataCache.getInstance().getItemList(favouriteInfo.getUri()));
            if (playInfo != null) {
                info.setPlayListInfo(playInfo);
            } else {
                playInfo = new PlayListInfo();
                playInfo.setDesc(favouriteInfo.getDesc());
                playInfo.setName(favouriteInfo.getTitle());
                playInfo.setIdRef(favouriteInfo.getIdRef());
                playInfo.setItemId(favouriteInfo.getUri());
                info.setPlayListInfo(playInfo);
                // Only fallback entries of content type 1001 get a SceneInfo with scene id, type
                // and name; entries resolved through buildPlayListInfo never do.
                if (favouriteInfo.getContentType() == 1001) {
                    SceneInfo sceneInfo = new SceneInfo();
                    sceneInfo.setSceneId(favouriteInfo.getSceneId());
                    sceneInfo.setSceneType(favouriteInfo.getSceneType());
                    sceneInfo.setName(favouriteInfo.getTitle());
                    sceneInfo.setDuration(sceneInfo.getDuration());
                    info.setSceneInfo(sceneInfo);
                }
            }
            info.setSptContentType(favouriteInfo.getSptContentType());
            info.setContentType(favouriteInfo.getContentType());
            resultList.add(info);
        }
    }


    /**
     * Design type 9: one icon-and-title cell per directory entry in a horizontal scroll view
     * without a scroll bar. Each cell gets an equal share of the width between the margins: 1020
     * px over four entries gives 255 px each, so the row fills exactly that width.
     */
    private void addImageStrip(PageList p, ElementList e) {
        Map<String, ItemList> map = SgDataCache.getInstance().getItemListsById();
        if (map == null) {
            return;
        }
        ItemList item = map.get(e.getItemIdRef());
        if (item != null) {
            List<String> directoryEntry = item.getDirectoryEntry();
            if (directoryEntry != null && directoryEntry.size() > 0) {
                HorizontalScrollView hscrollView = new HorizontalScrollView(this.context);
                hscrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout layout = new LinearLayout(this.context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
                layout.setLayoutParams(param);
                for (String string_id : directoryEntry) {
                    ItemList subItemList = map.get(string_id);
                    View iconView = LayoutInflater.from(this.context).inflate(R.layout.item_desc, (ViewGroup) null);
                    TextView tv = (TextView) iconView.findViewById(R.id.ttl_desc);
                    ImageView iv = (ImageView) iconView.findViewById(R.id.iv_desc);
                    // subItemList may be null for ids missing from the cache; it goes to the name
                    // and icon lookups and to the click listener as it is.
                    String title = SgDataCache.getInstance().getItemDisplayName(subItemList);
                    String iconUrl = SgDataCache.getInstance().getItemIconUrl(subItemList);
                    ImageLoader.loadImageWithFallback(MiritiaApplication.context, iconUrl, iv, R.drawable.icon_loading, R.drawable.icon_fail);
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    }
                    tv.setText(title);
                    int width = (DisplayUtil.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, (AppConfig.retryCount * 2))) / directoryEntry.size();
                    LinearLayout.LayoutParams paramPicture = new LinearLayout.LayoutParams(width, -2);
                    iconView.setLayoutParams(paramPicture);
                    layout.addView(iconView);
                    iconView.setOnClickListener(new ItemPlayClickListener(this, subItemList, e));
                }
                hscrollView.addView(layout);
                placeInSlot(e, hscrollView);
            }
        }
    }

    /**
     * Design type 16: hides back and mode and makes the search plate transparent by reading the
     * support SearchView's private mSearchPlate field through reflection; if that fails the
     * exception is printed and the styling is skipped.
     */
    private void styleSearchView(PageList p, ElementList e) {
        SearchView sv = (SearchView) rootView.findViewById(R.id.av);
        backButton.setVisibility(View.GONE);
        modeLabel.setVisibility(View.GONE);
        if (sv == null) {
            return;
        }
        try {
            Field field = sv.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            ((View) field.get(sv)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void access$4000(PageView pageView, View v) {
        pageView.setSelectedOption(v);
    }

    static void access$4100(PageView pageView, View v, String title) {
        pageView.setHeaderTitle(v, title);
    }

    /**
     * Must be called before refreshPageView: stores the page and context and inflates the layout,
     * but draws nothing.
     */
    public View createPageView(PageList p, Context context) {
        currentPage = p;
        this.context = context;
        createRootView();
        return rootView;
    }

    /**
     * Design type 8: a two-column GridItemAdapter grid; addItemRecycler gives it 25 dp top padding
     * and 13 dp spacing.
     */
    private void addTileGrid(PageList p, ElementList e) {
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new GridItemAdapter(R.layout.item_picture_title, new ArrayList<>());
        addItemRecycler(p, e, manager, adapter);
    }

    /**
     * Design type 12: a two-column sectioned grid. Each child of the referenced item becomes a
     * header entry followed by its own children, so children A (a1, a2) and B (b1) give [A, a1,
     * a2, B, b1]. Without a referenced item the empty view is shown instead.
     */
    private void addCategoryGrid(PageList p, ElementList e) {
        Map<String, ItemList> map = SgDataCache.getInstance().getItemListsById();
        if (map == null) {
            return;
        }
        ItemList item = map.get(e.getItemIdRef());
        if (item != null) {
            RecyclerView tempRecycler = new RecyclerView(context);
            tempRecycler.setLayoutManager(new GridLayoutManager(this.context, 2, GridLayoutManager.VERTICAL, false));
            tempRecycler.setPadding(DensityUtils.dp2px(context, AppConfig.retryCount), 0, 0, 0);
            List<CategorySection> dataList = new ArrayList<>();
            List<ItemList> ls = SgDataCache.getInstance().getDirectoryItemLists(e.getItemIdRef());
            if (ls != null && ls.size() > 0) {
                for (ItemList subItem : ls) {
                    String categoryTitle = SgDataCache.getInstance().getItemDisplayName(subItem);
                    dataList.add(new CategorySection(true, categoryTitle));
                    List<ItemList> ls2 = SgDataCache.getInstance().getDirectoryItemLists(subItem.getId());
                    if (ls2 != null && ls2.size() > 0) {
                        for (ItemList subItem2 : ls2)
                            dataList.add(new CategorySection(subItem2));
                    }
                }
            }
            BaseQuickAdapter<CategorySection, BaseViewHolder> adapter = new CategorySectionAdapter(R.layout.def_section_head, R.layout.item_mi, dataList);
            View headerView = LayoutInflater.from(context).inflate(R.layout._omt, null);
            bindItemLabel(headerView, e);
            adapter.setHeaderView(headerView);
            tempRecycler.setAdapter(adapter);
            placeInSlot(e, tempRecycler);
            adapter.setOnItemClickListener(new AdapterItemClickListener(this, e));
        } else {
            showEmptyState();
        }
    }

    /**
     * Returns null when ProgramManager has no content entity for idRef, which tells callers to use
     * their stored fields. Otherwise the name and description come from the entity, and the icon
     * from idRef with the item's icon as fallback. itemId is empty when item is null.
     */
    private PlayListInfo buildPlayListInfo(String idRef, ItemList item) {
        PlayListInfo playInfo = new PlayListInfo();
        String itemId = "";
        if (item != null) {
            itemId = item.getId();
        }
        playInfo.setItemId(itemId);
        playInfo.setIdRef(idRef);
        String url = SgDataCache.getInstance().getPlayUrlById(idRef);
        playInfo.setPlayUrl(url);
        BaseEntity content = ProgramManager.getInstance().getContentEntity(idRef);
        if (content != null) {
            String name = SgDataCache.getInstance().getNameText(content.getNameInfos());
            playInfo.setName(name);
            String desc = SgDataCache.getInstance().getDescriptionText(content.getDescriptionInfos());
            playInfo.setDesc(desc);
            String iconUrl = SgDataCache.getInstance().getIconUrlById(idRef);
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = SgDataCache.getInstance().getItemIconUrl(item);
            }
            playInfo.setIconUrl(iconUrl);
            return playInfo;
        }
        return null;
    }

    /**
     * Design type 3: a row of equal-width text cells (zero width, weight 1). The counter is
     * advanced before the test, so only the last cell drops its 10.5 dp right margin: three
     * entries give 10.5, 10.5 and 0 dp.
     */
    private void addTextRow(PageList p, ElementList e) {
        if (e == null) {
            return;
        }
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        ItemList item = m.get(e.getItemIdRef());
        if (item != null) {
            List<String> dir = item.getDirectoryEntry();
            if (dir != null && dir.size() > 0) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
                layout.setLayoutParams(param);
                int i = 0;
                for (String string_id : dir) {
                    ItemList subItem = m.get(string_id);
                    String name = SgDataCache.getInstance().getItemDisplayName(subItem);
                    View lTestView = LayoutInflater.from(context).inflate(R.layout.item_test, (ViewGroup) null);
                    TextView tv = (TextView) lTestView.findViewById(R.id.tv);
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    tv.setText(name);
                    LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(0, -2, 1);
                    cp.rightMargin = DensityUtils.dp2px(context, (float) 10.5);
                    i++;
                    if (i >= dir.size()) {
                        cp.rightMargin = 0;
                    }
                    lTestView.setLayoutParams(cp);
                    layout.addView(lTestView);
                    lTestView.setOnClickListener(new ItemPlayOnlyClickListener(this, subItem, e));
                }
                placeInSlot(e, layout);
            }
        }
    }

    /**
     * Live-program view for design type 5, built from addLivePrograms: a three-column
     * DownloadGridAdapter grid.
     */
    private void addEntityGrid(PageList p, ElementList e, List<BaseEntity> data) {
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new DownloadGridAdapter(R.layout.item_media_grid, data);
        addRecyclerSection(p, e, manager, adapter);
    }

    /**
     * Design type 11: shows the item name in modeLabel and removes any click action and compound
     * drawables set earlier; on pages other than the main page, back reloads through
     * ReloadClickListener.
     */
    private void styleHeaderTitle(PageList p, ElementList e) {
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        ItemList item = m.get(e.getItemIdRef());
        if (item != null) {
            String title = SgDataCache.getInstance().getItemDisplayName(item);
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            modeLabel.setText(title);
            modeLabel.setOnClickListener(null);
            modeLabel.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.equals(p.getId(), SgDataCache.getInstance().getMain2())) {
                backButton.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }

    /**
     * Design type 6: a three-column ItemListAdapter grid, filled into contentRecycler when a grid
     * section is being built.
     */
    private void addThreeColumnList(PageList p, ElementList e) {
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new ItemListAdapter(R.layout.item_grid3, new ArrayList<>());
        addItemRecycler(p, e, manager, adapter);
    }

    /**
     * Redraws without reloading data; the history panel only on the home page.
     */
    public void notifyAdaptersChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (isHomePage && playListAdapter != null) {
            playListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With entries on the back stack, pops one entry from the manager of the first
     * BaseListFragment found. When none is found, a null name with flag 1
     * (POP_BACK_STACK_INCLUSIVE) pops the whole stack. An empty stack does nothing, and context
     * must be a MainActivity.
     */
    public void popBackStack() {
        android.support.v4.app.FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            List<Fragment> ls = fragmentManager.getFragments();
            for (int i = 0; i < ls.size(); i++) {
                Fragment f = ls.get(i);
                if (f instanceof BaseListFragment) {
                    f.getFragmentManager().popBackStack();
                    return;
                }
            }
            fragmentManager.popBackStack(null, 1);
        }
    }

    /**
     * Called on placement 5 only: covers show unless compact mode is on.
     */
    private void updateCoverVisibility() {
        if (ActivityUtils.isCompactMode()) {
            coverImage.setVisibility(View.GONE);
            bannerImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.VISIBLE);
        }
    }

    public ImageButton getToggleButton() {
        return toggleButton;
    }

    /**
     * True when any element has design type 2; addItemRecycler then drops its top padding to 0
     * instead of AppConfig.retryCount dp.
     */
    private boolean containsGridElement(PageList p) {
        if (p == null) {
            return false;
        }
        List<ElementList> es = p.getElementList();
        if (es != null && es.size() != 0) {
            for (ElementList e : es) {
                if (e != null && e.getDesignType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Starts a ZXing scan with CustomScanActivity and any orientation allowed; ZXing delivers the
     * result to the fragment's activity through onActivityResult.
     */
    public void openScanner() {
        IntentIntegrator integrator = new IntentIntegrator(listFragment.getActivity());
        integrator.setOrientationLocked(false);
        integrator.setPrompt(MiritiaApplication.context.getString(R.string.scan));
        integrator.setCaptureActivity(CustomScanActivity.class);
        integrator.initiateScan();
    }

    private void addGridSections(PageList p, List<ElementList> elements) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // contentView is shared with addListSection, so a page with both design 20 and design 2
        // elements fills the _pan_cont container here too.
        contentView = contentView == null ? inflater.inflate(R.layout._ct, null) : contentView;
        contentRecycler = (RecyclerView) contentView.findViewById(R.id.ctr);
        LinearLayout recommendContainer = (LinearLayout) contentView.findViewById(R.id.il_x_1);
        ElementList latestElement = null;
        for (ElementList e : elements) {
            switch (e.getDesignType()) {
                case 6:
                    addThreeColumnList(p, e);
                    break;
                default:
                    break;
            }
            switch (e.getDesignType()) {
                case 2:
                    // Placement is forced to 33333 so the combined container lands in the center
                    // or main slot whatever the page says; each row replaces the previous one,
                    // because addRecommendedRow clears the shared container.
                    e.setPlacement(33333);
                    addRecommendedRow(p, e, recommendContainer);
                    latestElement = e;
                    break;
                default:
                    break;
            }
        }
        if (latestElement != null) {
            placeInSlot(latestElement, contentView);
        }
    }

    /**
     * Records the page's current selections in overrideSelections so applyOverrides can restore
     * them. With a tab element (design 22 or 17) the keys follow the selected tab's over page, and
     * the over-page id is stored as well. Types 2, 17 and 22 store each selected id, or the first
     * directory item when nothing is selected; types 4–8, 13 and 19 store itemIdRef.
     */
    private void addElementSections(PageList p) {
        if (p == null) {
            return;
        }
        boolean fl = hasTabElement(p);
        List<ElementList> elements = p.getElementList();
        if (elements == null || elements.size() == 0) {
            return;
        }
        storeOverrideFlag(p, fl);
        // 记录各元素当前的选择
        for (ElementList element : elements) {
            switch (element.getDesignType()) {
                case 2:
                case 17:
                case 22:
                    List<String> selected = element.getSelected();
                    if (selected != null && selected.size() > 0) {
                        // All ids go under the same element key, so with several selected ids only
                        // the last one remains.
                        for (String selId : selected) {
                            saveSelection(p, element, selId, fl);
                        }
                    } else {
                        // 没有选择时取目录中的第一项
                        List<ItemList> items = SgDataCache.getInstance().getDirectoryItemLists(element.getItemIdRef());
                        if (items != null && items.size() > 0) {
                            ItemList firstItem = items.get(0);
                            if (firstItem != null) {
                                saveSelection(p, element, firstItem.getId(), fl);
                            }
                        }
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 13:
                case 19:
                    saveSelection(p, element, element.getItemIdRef(), fl);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Design type 5: a three-column MediaGridAdapter grid with 15 dp spacing and BFP film
     * filtering in addItemRecycler.
     */
    private void addPosterGrid(PageList p, ElementList e) {
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new MediaGridAdapter(R.layout.item_media_grid, new ArrayList<>());
        addItemRecycler(p, e, manager, adapter);
    }

    /**
     * Design type 20: a vertical NowPlayingAdapter list with no padding, the list half of a list
     * section.
     */
    private void addLinearList(PageList p, ElementList e) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        BaseQuickAdapter adapter = new NowPlayingAdapter(R.layout.item_media_linear, new ArrayList<>());
        addItemRecycler(p, e, manager, adapter);
    }

    /**
     * Chooses the icon from compact mode, connectivity and e, which dispatchSection passes as the
     * host-mode state. When connected, e selects the active or inactive icon; when disconnected,
     * the inactive icon is always shown.
     */
    private void updateToggleIcon(boolean e) {
        if (toggleButton == null) {
            return;
        }
        boolean connected = false;
        if (ActivityUtils.isCompactMode()) {
            connected = DeviceUtils.isConnected(MiritiaApplication.context);
            if (connected) {
                toggleButton.setImageResource(e ? R.drawable.auto : R.drawable.man_inactive);
            } else {
                toggleButton.setImageResource(R.drawable.man_inactive);
            }
        } else {
            connected = DeviceUtils.isConnected(MiritiaApplication.context);
            if (connected) {
                toggleButton.setImageResource(e ? R.drawable.bt_8 : R.drawable.bt_9);
            } else {
                toggleButton.setImageResource(R.drawable.bt_9);
            }
        }
    }

    /**
     * 推荐行
     *
     * @param p
     * @param element
     * @param linearLayout 为空时按元素位置放置
     */
    private void addRecommendedRow(PageList p, ElementList element, LinearLayout linearLayout) {
        // Design type 2: a horizontally scrolling row with one text label per directory entry, the
        // scroll view widened to the screen width with weight 1. The first label is highlighted; a
        // label in the selected list then takes the highlight.
        if (element == null) {
            return;
        }
        Map<String, ItemList> map = SgDataCache.getInstance().getItemListsById();
        if (map == null) {
            return;
        }
        ItemList item = map.get(element.getItemIdRef());
        List<String> selected = element.getSelected();
        if (item != null) {
            List<String> dir = item.getDirectoryEntry();
            if (dir != null && dir.size() > 0) {
                View rowView = LayoutInflater.from(context).inflate(R.layout._iln, null);
                LinearLayout container = (LinearLayout) rowView.findViewById(R.id.il_x_1);
                HorizontalScrollView hs = (HorizontalScrollView) rowView.findViewById(R.id.hs_b);
                LinearLayout.LayoutParams hslp = (LinearLayout.LayoutParams) hs.getLayoutParams();
                hslp.width = DisplayUtil.getScreenWidth(context);
                hslp.weight = 1;
                hs.setLayoutParams(hslp);
                int i = 0;
                for (String string_id : dir) {
                    ItemList subItem = map.get(string_id);
                    // 标题
                    String name = "";
                    if (subItem != null) {
                        name = SgDataCache.getInstance().getItemDisplayName(subItem);
                    }
                    TextView tv_v2 = new TextView(context);
                    tv_v2.setTextSize(15);
                    tv_v2.setTextColor(Color.WHITE);
                    tv_v2.setAlpha((float) 0.6);
                    int leftRight = DensityUtils.dp2px(context, 13);
                    int topBottom = DensityUtils.dp2px(context, 4);
                    tv_v2.setPadding(leftRight, topBottom, leftRight, topBottom);
                    if (i == 0) {
                        setSelectedTab(tv_v2);
                    }
                    // 指定选择
                    if (selected != null && selected.contains(string_id)) {
                        // Scrolling needs the label's laid-out position, so it waits for a global
                        // layout pass instead of scrolling now.
                        tv_v2.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedTabListener(this, tv_v2, hs));
                        setSelectedTab(tv_v2);
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    tv_v2.setText(name);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 4 dp gap between labels and none after the last: i is advanced before the
                    // test.
                    lp.rightMargin = DensityUtils.dp2px(context, 4);
                    i++;
                    if (i >= dir.size()) {
                        lp.rightMargin = 0;
                    }
                    tv_v2.setLayoutParams(lp);
                    container.addView(tv_v2);
                    tv_v2.setOnClickListener(new ItemHideClickListener(this, subItem, element));
                }
                if (linearLayout != null) {
                    linearLayout.removeAllViews();
                    linearLayout.addView(rowView);
                } else {
                    placeInSlot(element, rowView);
                }
            }
        }
    }

    private void notifyFragment() {
        if (listFragment != null) {
            listFragment.refreshContent();
        }
    }

    /**
     * Plays a type 1 item. The first non-null entry of the element's directory is found; with
     * none, nothing happens. If that entry is a weather id, the entry itself is played; otherwise
     * content types 2, 3 and 4 play item with a flag-0 playlist. Returns true only when playback
     * started.
     */
    public boolean handleItemClick(BaseQuickAdapter adapter, ItemList item, ElementList element) {
        boolean handled = false;
        if (item == null) return handled;
        // 目录中第一个非空项
        ItemList firstItem = null;
        List<ItemList> ls = SgDataCache.getInstance().getDirectoryItemLists(element.getItemIdRef());
        if (ls != null && ls.size() > 0) {
            for (int i = 0; i < ls.size(); i++) {
                firstItem = ls.get(i);
                if (firstItem != null) {
                    break;
                }
            }
        }
        if (firstItem == null) {
            return handled;
        }
        if (SgDataCache.getInstance().isWeatherId(firstItem.getId())) {
            collectPlayList(item, element, 0);
            openPlayer(adapter, firstItem, element, isBfpFlagged(element));
            return true;
        }
        int ct = element.getContentType();
        switch (ct) {
            case 3:
            case 2:
            case 4:
                collectPlayList(item, element, 0);
                openPlayer(adapter, item, element, isBfpFlagged(element));
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Builds the combined list section from _pan_cont. Design 20 elements fill contentRecycler as
     * a linear list, design 21 elements become the header card in il_header, and design 2 elements
     * become recommended rows; an AppBarLayout offset listener is attached. The container is
     * placed once, in the center slot, through the last design-20 element.
     */
    private void addListSection(PageList p, List<ElementList> elements) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = contentView == null ? inflater.inflate(R.layout._pan_cont, null) : contentView;
        contentRecycler = (RecyclerView) contentView.findViewById(R.id.ctr);
        LinearLayout recommendContainer = (LinearLayout) contentView.findViewById(R.id.il_x_1);
        LinearLayout headerContainer = (LinearLayout) contentView.findViewById(R.id.il_header);
        AppBarLayout appBarLayout = (AppBarLayout) contentView.findViewById(R.id.abl);
        appBarLayout.addOnOffsetChangedListener(new AppBarHeaderListener(this));
        ElementList latestElement = null;
        for (ElementList element : elements) {
            int dt = element.getDesignType();
            if (dt == 20) {
                element.setPlacement(33333);
                addLinearList(p, element);
                latestElement = element;
            }
            if (dt == 21) {
                addHeaderCard(p, element, headerContainer);
            }
            if (dt == 2) {
                addRecommendedRow(p, element, recommendContainer);
            }
        }
        if (latestElement != null) {
            placeInSlot(latestElement, contentView);
        }
    }

    /**
     * Maps a design type to its builder; types without a case do nothing. Types 2, 6 and 21 are
     * skipped when a combined section already holds them. After every element the toggle icon is
     * refreshed with the current host mode.
     */
    private void dispatchSection(int design_type, PageList p, ElementList e) {
        switch (design_type) {
            case 0:
                addEmptyTitle(p, e);
                break;
            case 1:
                addPlaceholderSection(p, e);
                break;
            case 2:
                if (!hasListSection && !hasGridSection) {
                    addRecommendedRow(p, e, null);
                }
                break;
            case 3:
                addTextRow(p, e);
                break;
            case 4:
                addHorizontalSection(p, e);
                break;
            case 5:
                addPosterGrid(p, e);
                break;
            case 6:
                if (!hasGridSection) {
                    addThreeColumnList(p, e);
                }
                break;
            case 7:
                addTwoColumnGrid(p, e);
                break;
            case 8:
                addTileGrid(p, e);
                break;
            case 9:
                addImageStrip(p, e);
                break;
            case 10:
                addTitleCard(p, e);
                break;
            case 11:
                styleHeaderTitle(p, e);
                break;
            case 12:
                addCategoryGrid(p, e);
                break;
            case 13:
                addMediaGrid(p, e);
                break;
            case 14:
                addThreeColumnGrid(p, e);
                break;
            case 15:
                updateShowModeLabel(p, e);
                break;
            case 16:
                styleSearchView(p, e);
                break;
            case 17:
                showDirectoryTabs(p, e);
                break;
            case 18:
                addImageSection(p, e);
                break;
            case 19:
                addTwoColumnGridFlagged(p, e);
                break;
            case 20:
                addLinearList(p, e);
                break;
            case 21:
                if (!hasListSection) {
                    addHeaderCard(p, e, null);
                }
                break;
            case 22:
                addTabSection(p, e);
                break;
            case 24:
                addEmptyCover(p, e);
                break;
            case 80:
                addEmptyHeader(p, e);
                break;
            case 81:
                addEmptyFooter(p, e);
                break;
            case 82:
                addEmptyBanner(p, e);
                break;
            case 83:
                applyItemSelection(p, e);
                break;
            default:
                break;
        }
        updateToggleIcon(HostManager.getInstance().isModeValid());
    }

    /**
     * Restores the previous label to white at 0.6 alpha with no background, then highlights v,
     * which must be a TextView. A null v keeps the old label recorded even after its highlight is
     * removed.
     */
    void setSelectedTab(View v) {
        // 还原上一个标签的样式
        if (selectedTab != null) {
            ((TextView) selectedTab).setTextColor(Color.WHITE);
            selectedTab.setAlpha((float) 0.6);
            selectedTab.setBackgroundResource(0);
        }
        if (v != null) {
            v.setAlpha((float) 1);
            ((TextView) v).setTextColor(context.getResources().getColor(R.color.tabitem_selected_color));
            v.setBackgroundResource(R.drawable._tab1);
            selectedTab = v;
        }
    }

    /**
     * Same pattern as setSelectedTab for the directory-tab bar; views that are not TextViews are
     * recorded but not restyled.
     */
    void setSelectedOption(View v) {
        // 还原上一个选项的样式
        if (selectedOption != null && (selectedOption instanceof TextView)) {
            ((TextView) selectedOption).setTextColor(ContextCompat.getColor(context, R.color.tabtitle));
            selectedOption.setBackgroundColor(Color.TRANSPARENT);
        }
        if (v != null) {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.WHITE);
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.shadow));
            }
            selectedOption = v;
        }
    }

    /**
     * Routes a tap through the element's segues. The play index is set from the item's list type
     * before anything else. Every segue whose item equals the tapped item is acted on and makes
     * the result true; with no match the caller falls back to content handling.
     */
    boolean handleSegue(ItemList i, ElementList e) {
        boolean handled = false;
        if (i != null && e != null) {
            PlaybackManager.getInstance().setPlayIndex(i.getListType());
            List<Segue> segues = e.getSegue();
            if (segues != null && segues.size() > 0) {
                for (Segue segue : segues) {
                    if (TextUtils.equals(segue.getItem(), i.getId())) {
                        int action = segue.getAction();
                        String pageIdRef = segue.getPageIdRef();
                        String overPageIdRef = segue.getOverPageIdRef();
                        switch (action) {
                            // 跳转到其它页面
                            case 1:
                                // Action 1 opens the target page, merged with its over page when
                                // one is named. Visible pages open as a new screen through
                                // openContentScreen; hidden pages (invisible 1) play their
                                // auto-play elements right here.
                                Map<String, PageList> m = SgDataCache.getInstance().getPageListsById();
                                if (m != null) {
                                    PageList p = m.get(pageIdRef);
                                    if (!TextUtils.isEmpty(overPageIdRef)) {
                                        p = mergeOverridePage(p, overPageIdRef);
                                    }
                                    if (p != null) {
                                        // 0 或 -1：普通页面
                                        if (p.getInvisible() == 0 || p.getInvisible() == -1) {
                                            p.setOverPageId(overPageIdRef);
                                            openContentScreen(p);
                                        }
                                        // 1：自动播放页面
                                        else if (p.getInvisible() == 1) {
                                            resetPendingUpdates();
                                            autoPlayElements(p);
                                        }
                                    }
                                }
                                break;
                            // 在当前页面内切换
                            case 2:
                                // Action 2 re-renders this screen; the clone of currentPage is
                                // taken first for the branch without an over page.
                                PageList newPageList = null;
                                try {
                                    newPageList = currentPage != null ? (PageList) currentPage.clone() : null;
                                } catch (CloneNotSupportedException e2) {
                                    e2.printStackTrace();
                                }
                                // With an over page, the merge starts from cachedPage and becomes
                                // currentPage, and a clone of it is rendered; stored selections
                                // are restored only when the tapped element is a design-22 tab and
                                // the page has a tab element.
                                if (!TextUtils.isEmpty(overPageIdRef)) {
                                    PageList merged = mergeOverridePage(cachedPage, overPageIdRef);
                                    currentPage = merged;
                                    try {
                                        if (currentPage != null) {
                                            merged = (PageList) currentPage.clone();
                                        }
                                    } catch (CloneNotSupportedException e4) {
                                        e4.printStackTrace();
                                    }
                                    if (merged != null) {
                                        resetPendingUpdates();
                                        hideAllSections();
                                        notifyFragment();
                                        if (hasTabElement(merged) && e.getDesignType() == 22) {
                                            merged = applyOverrides(merged);
                                        }
                                        renderPage(merged);
                                    }
                                } else {
                                    int elementIdRef = segue.getElementIdRef();
                                    if (newPageList != null) {
                                        for (ElementList el : newPageList.getElementList()) {
                                            if (el.getId() == elementIdRef) {
                                                // Without an over page the clone is edited: the
                                                // element whose id equals the segue's elementIdRef
                                                // now references the segue item, and the tapped
                                                // element's selected list becomes just this item.
                                                // currentPage itself stays unchanged.
                                                el.setItemIdRef(segue.getItem());
                                            }
                                            else if (el.getId() == e.getId()) {
                                                List<String> selected = new ArrayList<>();
                                                selected.add(i.getId());
                                                el.setSelected(selected);
                                            }
                                        }
                                        // Order matters: pending BFP lists and refreshes are
                                        // dropped and both slot sets cleared before the new render
                                        // adds its views.
                                        resetPendingUpdates();
                                        hideAllSections();
                                        notifyFragment();
                                        renderPage(newPageList);
                                    }
                                }
                                break;
                            case 3:
                                ToastUtil.showToast("弹出页面待实现");
                                break;
                            default:
                                break;
                        }
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Home-page placement into the tabPanel slots. A true fg shows the slot, a false one makes it
     * INVISIBLE so it keeps its space. The footer (7) collects views, every other slot holds one
     * view at a time, and the header (6) takes only the first view ever placed.
     */
    private void placeView(int placement, View v, boolean fg) {
        switch (placement) {
            case 7:
                footerFrame.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                footerFrame.addView(v);
                break;
            case 6:
                if (!sectionShown) {
                    // Set before placing, so any later placement-6 element on any render is
                    // ignored.
                    sectionShown = true;
                    headerLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                    headerLayout.removeAllViews();
                    headerLayout.addView(v);
                }
                break;
            case 33333:
            case 3:
                centerFrame.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                centerFrame.removeAllViews();
                centerFrame.addView(v);
                break;
            case 5:
                updateCoverVisibility();
                leftLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                leftLayout.removeAllViews();
                leftLayout.addView(v);
                break;
            case 2:
                topFrame.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                topFrame.removeAllViews();
                topFrame.addView(v);
                break;
            case 4:
                rightLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                rightLayout.removeAllViews();
                rightLayout.addView(v);
                break;
            default:
                break;
        }
    }

    private void placeInSlot(ElementList e, View v) {
        if (e == null) {
            return;
        }

        // Visibility follows the element's invisible value: 0 or -1 means visible, anything else
        // INVISIBLE. The non-home switch maps 3 and 33333 to mainFrame, 5 to bottomLayout, 2 to
        // topLayout and 4 to sideLayout, with the same footer and header rules as placeView; other
        // placements drop the view.
        boolean fg = false;
        int placement = e.getPlacement();
        int invisible = e.getInvisible();
        // 0 或 -1 表示可见
        if (invisible == 0 || invisible == -1) {
            fg = true;
        }
        if (isHomePage) {
            placeView(placement, v, fg);
        } else {
            switch (placement) {
                case 7:
                    footerFrame.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                    footerFrame.addView(v);
                    break;
                case 6:
                    if (!sectionShown) {
                        sectionShown = true;
                        headerLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                        headerLayout.removeAllViews();
                        headerLayout.addView(v);
                    }
                    break;
                case 33333:
                case 3:
                    mainFrame.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                    mainFrame.removeAllViews();
                    mainFrame.addView(v);
                    break;
                case 5:
                    updateCoverVisibility();
                    bottomLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                    bottomLayout.removeAllViews();
                    bottomLayout.addView(v);
                    break;
                case 2:
                    topLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                    topLayout.removeAllViews();
                    topLayout.addView(v);
                    break;
                case 4:
                    sideLayout.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
                    sideLayout.removeAllViews();
                    sideLayout.addView(v);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 内容点击事件
     */
    public boolean handleContentClick(BaseQuickAdapter adapter, ItemList item, ElementList element) {
        // Handles a tap on a content item. Without SG info a tip is shown and false is returned,
        // and weather ids play directly. Otherwise the idRef is looked up in the content and
        // service maps, each hit runs handleBfpClick, and the result is true when any lookup hit.
        // A miss in the content map on an unflagged design-7 element shows the
        // unsupported-download toast.
        boolean handled = false;
        if (item == null) {
            return handled;
        }
        if (ProgramManager.getInstance().getSgInfo() == null) {
            ActivityUtils.showSgMissingTip();
            return false;
        }
        if (SgDataCache.getInstance().isWeatherId(item.getId())) {
            collectPlayList(item, element, 0);
            openPlayer(adapter, item, element, isBfpFlagged(element));
            return true;
        }
        LinkedHashMap<String, ContentInfo> contentInfoMap = ProgramManager.getInstance().getContentMap();
        LinkedHashMap<String, ServiceInfo> serviceInfoMap = ProgramManager.getInstance().getServiceInfoMap();
        ContentInfo contentInfo = contentInfoMap.get(item.getIdRef());
        ServiceInfo serviceInfo = serviceInfoMap.get(item.getIdRef());
        if (contentInfo != null) {
            handleBfpClick(adapter, item, element, isBfpFlagged(element));
            handled = true;
        } else {
            if (!isBfpFlagged(element) && element.getDesignType() == 7) {
                ToastUtil.showToast(context.getString(R.string.unsupport_down));
            }
        }
        if (serviceInfo != null) {
            handleBfpClick(adapter, item, element, isBfpFlagged(element));
            handled = true;
        }
        return handled;
    }

    /**
     * 按内容类型处理点击
     *
     * @param adapter
     * @param item
     * @param e
     * @param flagged
     */
    private void handleBfpClick(BaseQuickAdapter adapter, ItemList item, ElementList e, boolean flagged) {
        // Chooses how to play by which of the four ProgramManager maps hold the item's idRef; when
        // none does, a content-error toast is shown.
        if (item == null) {
            return;
        }
        BFPInfo bfp = ProgramManager.getInstance().getBfpInfoMap().get(item.getIdRef());
        VODInfo vod = ProgramManager.getInstance().getVodInfoMap().get(item.getIdRef());
        UCInfo uc = ProgramManager.getInstance().getUcInfoMap().get(item.getIdRef());
        CTInfo ct = ProgramManager.getInstance().getCtInfoMap().get(item.getIdRef());
        if (bfp == null && vod == null && uc == null && ct == null) {
            ToastUtil.showToast(context.getString(R.string.content_error));
            return;
        }
        // Design type 7: a BFP item plays from the fragment only at 100 percent downloaded; 99
        // shows download_unfinished, and no record shows file_not_exist. Items that are not BFP
        // play with a VOD playlist.
        if (e.getDesignType() == 7) {
            if (bfp != null) {
                ItemBFPInfo bfpItem = BfpInfoManager.getInstance().getBfpInfo(item);
                if (bfpItem != null) {
                    if (bfpItem.getPercentage() == 100) {
                        collectPlayList(item, e, 1);
                        if (listFragment != null) {
                            listFragment.prepareRefresh();
                            listFragment.playItem(adapter, item, e);
                        }
                    } else {
                        ToastUtil.showToast(context.getString(R.string.download_unfinished));
                    }
                } else {
                    ToastUtil.showToast(context.getString(R.string.file_not_exist));
                }
            } else {
                collectPlayList(item, e, 2);
                openPlayer(adapter, item, e, flagged);
            }
            return;
        }
        // Other designs except 5: a BFP item also needs 100 percent, and the method returns here
        // even when the item has VOD, UC or CT data as well.
        if (e.getDesignType() != 5 && bfp != null) {
            ItemBFPInfo bfpItem = BfpInfoManager.getInstance().getBfpInfo(item);
            if (bfpItem != null) {
                if (bfpItem.getPercentage() == 100) {
                    collectPlayList(item, e, 1);
                    if (listFragment != null) {
                        listFragment.prepareRefresh();
                        listFragment.playItem(adapter, item, e);
                    }
                } else {
                    // 未完成
                    ToastUtil.showToast(context.getString(R.string.step_unfinished));
                }
            }
            return;
        }
        // Remaining cases: each map holding the idRef builds a playlist with its own flag (1 BFP,
        // 2 VOD, 4 UC, 3 CT) and starts playback. A flagged BFP item plays through openPlayer, an
        // unflagged one through the fragment.
        if (bfp != null) {
            collectPlayList(item, e, 1);
            if (flagged) {
                openPlayer(adapter, item, e, flagged);
            } else if (listFragment != null) {
                listFragment.playItem(adapter, item, e);
            }
        }
        if (vod != null) {
            collectPlayList(item, e, 2);
            openPlayer(adapter, item, e, flagged);
        }
        if (uc != null) {
            collectPlayList(item, e, 4);
            openPlayer(adapter, item, e, flagged);
        }
        if (ct != null) {
            collectPlayList(item, e, 3);
            openPlayer(adapter, item, e, flagged);
        }
    }

    /**
     * Finds the over page for the current tab choice: for each design-22 element, its first
     * selected id is matched against its segues' items, and the first match's overPageIdRef is
     * returned. Returns null when nothing matches; with no selection only a segue whose item is
     * also null matches.
     */
    private String findOverPageId(PageList p) {
        if (p == null) {
            return null;
        }
        List<ElementList> elements = p.getElementList();
        if (elements == null || elements.size() == 0) {
            return null;
        }
        for (ElementList e : elements) {
            if (e != null && e.getDesignType() == 22) {
                List<String> selected = e.getSelected();
                String selectedItemId = null;
                if (selected != null && selected.size() > 0) {
                    selectedItemId = selected.get(0);
                }
                List<Segue> segues = e.getSegue();
                if (segues != null && segues.size() > 0) {
                    for (Segue segue : segues) {
                        if (segue != null && TextUtils.equals(segue.getItem(), selectedItemId)) {
                            return segue.getOverPageIdRef();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 复制页面并合并覆盖页面的属性与元素
     */
    private PageList mergeOverridePage(PageList p, String nextPageId) {
        // Clones p, records nextPageId as its over page and applies that page onto the clone.
        // Page-level invisible and design filter are copied unless -1 or null. Each override
        // element acts by its overType: 1 copies every field that is not -1 or null onto the
        // element with the same id, 2 inserts the override after the first element, and 3 removes
        // elements with the same id. Returns null without a page map or p, or when cloning fails;
        // an unknown nextPageId gives a plain clone.
        try {
            Map<String, PageList> pageMap = SgDataCache.getInstance().getPageListsById();
            if (pageMap == null || p == null) {
                return null;
            }
            PageList clone = (PageList) (p.clone());
            List<ElementList> elements = clone.getElementList();
            PageList nextPage = pageMap.get(nextPageId);
            clone.setOverPageId(nextPageId);
            if (nextPage != null) {
                if (nextPage.getInvisible() != -1) {
                    clone.setInvisible(nextPage.getInvisible());
                }
                if (nextPage.getDesignFilter() != null) {
                    clone.setDesignFilter(nextPage.getDesignFilter());
                }
                List<ElementList> overrideElements = nextPage.getElementList();
                if (overrideElements != null && overrideElements.size() > 0) {
                    for (ElementList oE : overrideElements) {
                        // Overrides act only on a non-empty element list; into an empty list
                        // nothing is inserted.
                        if (elements != null && elements.size() > 0) {
                            ListIterator<ElementList> iterator = elements.listIterator();
                            while (iterator.hasNext()) {
                                ElementList tmpE = iterator.next();
                                // 1：修改同 id 的元素
                                if (oE.getOverType() == 1) {
                                    if (oE.getId() == tmpE.getId()) {
                                        if (oE.getInvisible() != -1) {
                                            tmpE.setInvisible(oE.getInvisible());
                                        }
                                        if (oE.getAutoPlay() != -1) {
                                            tmpE.setAutoPlay(oE.getAutoPlay());
                                        }
                                        if (oE.getManage() != -1) {
                                            tmpE.setManage(oE.getManage());
                                        }
                                        if (oE.getSelected() != null) {
                                            tmpE.setSelected(oE.getSelected());
                                        }
                                        if (oE.getContentType() != -1) {
                                            tmpE.setContentType(oE.getContentType());
                                        }
                                        if (oE.getDesignType() != -1) {
                                            tmpE.setDesignType(oE.getDesignType());
                                        }
                                        if (oE.getPlacement() != -1) {
                                            tmpE.setPlacement(oE.getPlacement());
                                        }
                                        if (oE.getItemIdRef() != null) {
                                            tmpE.setItemIdRef(oE.getItemIdRef());
                                        }
                                        if (oE.getSegue() != null) {
                                            tmpE.setSegue(oE.getSegue());
                                        }
                                    }
                                }
                                // 2：添加元素
                                else if (oE.getOverType() == 2) {
                                    // The iterator inserts after the element just returned and
                                    // break ends the walk, so [A, B] with override X becomes [A,
                                    // X, B].
                                    iterator.add(oE);
                                    break;
                                }
                                // 3：删除同 id 的元素
                                else if (oE.getOverType() == 3) {
                                    if (oE.getId() == tmpE.getId()) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Content type 3 is the flag passed as the boolean to the BfpInfoManager filters and to
     * openPlayer.
     */
    private boolean isBfpFlagged(ElementList e) {
        return e.getContentType() == 3;
    }

    /**
     * True when any element is a tab element, design type 22 or 17; this switches selection keys
     * to the over-page scheme.
     */
    private boolean hasTabElement(PageList p) {
        if (p == null) {
            return false;
        }
        List<ElementList> elements = p.getElementList();
        if (elements == null || elements.size() == 0) {
            return false;
        }
        for (ElementList e : elements) {
            if (e != null) {
                boolean b1 = e.getDesignType() == 22;
                boolean b2 = e.getDesignType() == 17;
                if (b1 | b2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Design type 18: a centred, cropped image of the referenced item; without an icon URL the
     * empty image is still placed.
     */
    private void addImageSection(PageList p, ElementList e) {
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        ItemList i = m.get(e.getItemIdRef());
        if (i != null) {
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(lp);
            String iconUrl = SgDataCache.getInstance().getItemIconUrl(i);
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.loadImageSimple(MiritiaApplication.context, iconUrl, iv, R.drawable.image_loading);
            }
            placeInSlot(e, iv);
        }
    }

    /**
     * Live-program view for design type 6: a three-column EntityGridAdapter grid whose taps go to
     * PlayListItemClickListener with the same data list.
     */
    private void addEntityCarousel(PageList currentPage, ElementList e, List<BaseEntity> data) {
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        BaseQuickAdapter<BaseEntity, BaseViewHolder> adapter = new EntityGridAdapter(R.layout.item_grid3, data);
        addRecyclerSection(currentPage, e, manager, adapter);
        adapter.setOnItemClickListener(new PlayListItemClickListener(this, data));
    }

    /**
     * Shared builder for entity lists: side padding, 8 dp spacing for grid managers, a header from
     * bindItemLabel and change animations turned off. Unlike addItemRecycler it never uses
     * contentRecycler and always places its own view.
     */
    private void addRecyclerSection(PageList p, ElementList e, RecyclerView.LayoutManager manager, BaseQuickAdapter<BaseEntity, BaseViewHolder> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPadding(DensityUtils.dp2px(context, AppConfig.retryCount), 0, DensityUtils.dp2px(context, AppConfig.retryCount), 0);
        if (manager instanceof GridLayoutManager) {
            int spanCount1 = ((GridLayoutManager) manager).getSpanCount();
            int spacing1 = DensityUtils.dp2px(context, 8);
            GridSpacingItemDecoration decoration1 = new GridSpacingItemDecoration(spanCount1, spacing1, false);
            recyclerView.addItemDecoration(decoration1);
        }
        View headerView = LayoutInflater.from(context).inflate(R.layout._omt, null);
        bindItemLabel(headerView, e);
        RecyclerView.ItemAnimator is1 = recyclerView.getItemAnimator();
        if (is1 instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) is1).setSupportsChangeAnimations(false);
        }
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        placeInSlot(e, recyclerView);
    }

    /**
     * Design type 13: a two-column PosterGridAdapter grid with 25 dp top padding and 13 dp
     * spacing.
     */
    private void addMediaGrid(PageList p, ElementList e) {
        addItemRecycler(p, e, new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false), new PosterGridAdapter(R.layout.item_media4, new ArrayList<>()));
    }

    /**
     * Core builder for item lists. It records the adapter as listAdapter, loads the element's
     * directory, reuses contentRecycler inside a combined section or creates a new RecyclerView,
     * and sets padding and spacing by design type. BFP lists are filtered, canPlay flags set, and
     * the adapter gets data, header and click listener. BFP lists are remembered for
     * refreshPendingAdapters; otherwise the fragment refresh is stopped. A missing referenced item
     * shows the empty view.
     */
    private void addItemRecycler(final PageList p, ElementList e, RecyclerView.LayoutManager manager, final BaseQuickAdapter<ItemList, BaseViewHolder> adapter) {
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m == null) {
            return;
        }
        listAdapter = adapter;
        ItemList item = m.get(e.getItemIdRef());
        if (item != null) {
            boolean b_ = false;
            List<ItemList> dirList = SgDataCache.getInstance().getDirectoryItemLists(e.getItemIdRef());
            RecyclerView recyclerView = contentRecycler != null ? contentRecycler : new RecyclerView(context);
            // Top padding only when the page has no design-2 element.
            int top_1 = !containsGridElement(p) ? DensityUtils.dp2px(context, AppConfig.retryCount) : 0;
            if (e.getDesignType() == 4) {
                recyclerView.setPadding(DensityUtils.dp2px(context, AppConfig.retryCount), 0, 0, 0);
            }
            else if (e.getDesignType() == 13 || e.getDesignType() == 8) {
                // Design types 13 and 8: 25 dp top and 10 dp bottom padding and 13 dp grid
                // spacing.
                recyclerView.setPadding(DensityUtils.dp2px(context, AppConfig.retryCount), DensityUtils.dp2px(context, 25.0f), DensityUtils.dp2px(context, AppConfig.retryCount), DensityUtils.dp2px(context, 10));
                if (manager instanceof GridLayoutManager) {
                    int spanCount1 = ((GridLayoutManager) manager).getSpanCount();
                    int spacing1 = DensityUtils.dp2px(context, 13);
                    GridSpacingItemDecoration decoration1 = new GridSpacingItemDecoration(spanCount1, spacing1, false);
                    recyclerView.addItemDecoration(decoration1);
                }
            }
            else if (e.getDesignType() == 20) {
                // 列表不设置边距
            }
            else if (e.getDesignType() == 5) {
                // Design type 5 uses 15 dp spacing; every other type without a case below uses 9
                // dp.
                recyclerView.setPadding(DensityUtils.dp2px(context, AppConfig.retryCount), top_1, DensityUtils.dp2px(context, AppConfig.retryCount), 0);
                if (manager instanceof GridLayoutManager) {
                    int spanCount1 = ((GridLayoutManager) manager).getSpanCount();
                    int spacing1 = DensityUtils.dp2px(context, 15f);
                    GridSpacingItemDecoration decoration1 = new GridSpacingItemDecoration(spanCount1, spacing1, false);
                    recyclerView.addItemDecoration(decoration1);
                }
            }
            else {
                recyclerView.setPadding(DensityUtils.dp2px(context, AppConfig.retryCount), top_1, DensityUtils.dp2px(context, AppConfig.retryCount), 0);
                if (manager instanceof GridLayoutManager) {
                    int spanCount1 = ((GridLayoutManager) manager).getSpanCount();
                    int spacing1 = DensityUtils.dp2px(context, 9);
                    GridSpacingItemDecoration decoration1 = new GridSpacingItemDecoration(spanCount1, spacing1, false);
                    recyclerView.addItemDecoration(decoration1);
                }
            }
            recyclerView.setLayoutManager(manager);
            // 头部视图
            View headerView = LayoutInflater.from(context).inflate(R.layout._omt, null);
            bindItemLabel(headerView, e);
            // BFP 列表的数据处理
            if (BfpInfoManager.getInstance().containsBfp(dirList)) {
                b_ = true;
                // Design type 7 keeps its list unfiltered and resets b_, so it is never remembered
                // for later filtering.
                if (e.getDesignType() != 7) {
                    if (e.getDesignType() == 5) {
                        dirList = BfpInfoManager.getInstance().filterFilmItems(dirList, isBfpFlagged(e));
                    } else {
                        dirList = BfpInfoManager.getInstance().filterItems(dirList, isBfpFlagged(e));
                    }
                } else b_ = false;
                if (dirList.size() == 0) {
                    if (!HostManager.getInstance().isModeValid()) {
                        showEmptyState();
                    }
                }
            }
            // True when any element of the page has content type 26; the list is then empty, and
            // this element becomes the target of addLivePrograms.
            if (clearListIfNeeded(dirList, e, p)) {
                currentElement = e;
            }
            setCanPlayFlags(e, dirList);
            RecyclerView.ItemAnimator is1 = recyclerView.getItemAnimator();
            if (is1 instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) is1).setSupportsChangeAnimations(false);
            }
            adapter.setNewData(dirList);
            adapter.setHeaderView(headerView);
            recyclerView.setAdapter(adapter);
            // The scroll target is 200 times the entry count, passed as a position: five entries
            // give 1000.
            if (e.getDesignType() == 4) {
                int w = dirList.size() * 200;
                scrollToOffset(((LinearLayoutManager) manager), recyclerView, w);
            }
            if (b_) {
                saveBfpUpdate(e, adapter, item, p);
            } else {
                listFragment.stopRefresh();
            }
            // Inside a combined section the container is placed by its builder, so only standalone
            // lists are placed here.
            if (contentRecycler == null) {
                placeInSlot(e, recyclerView);
            }
            // 添加点击监听器
            adapter.setOnItemClickListener(new ElementItemClickListener(this, e));
        } else {
            showEmptyState();
        }
    }

    /**
     * targetOffset is an adapter position. At or before the first visible position, or past the
     * last, scrollToPosition is used; when visible, the list scrolls by that child's top, e.g.
     * first 3 and target 5 use the child at index 2.
     */
    public static void scrollToOffset(LinearLayoutManager manager, RecyclerView recyclerView, int targetOffset) {
        int firstOffset = manager.findFirstVisibleItemPosition();
        int lastOffset = manager.findLastVisibleItemPosition();
        if (targetOffset <= firstOffset) {
            recyclerView.scrollToPosition(targetOffset);
        } else if (targetOffset <= lastOffset) {
            recyclerView.scrollBy(0, recyclerView.getChildAt(targetOffset - firstOffset).getTop());
        } else {
            recyclerView.scrollToPosition(targetOffset);
        }
    }

    /**
     * Builds the element's playlist with flag 1; no playback starts here.
     */
    public void playSelectedItem(ItemList item, ElementList element) {
        collectPlayList(item, element, 1);
    }

    /**
     * Starts playback through PlaybackManager with an entity of content type 1005 carrying the
     * item's ids and the element's content type. Unflagged, itemListener is told if set; flagged,
     * the adapter is redrawn.
     */
    public void openPlayer(BaseQuickAdapter adapter, ItemList item, ElementList element, boolean fl) {
        if (item == null) {
            return;
        }
        BaseEntity entity = new BaseEntity();
        entity.setItemId(item.getId());
        entity.setIdRef(item.getIdRef());
        entity.setContentType(1005);
        entity.setSptContentType(element.getContentType());
        PlaybackManager.getInstance().playWithList(entity, null, null, false);
        if (!fl) {
            if (itemListener != null)
                itemListener.onItemSelected(item);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 收集元素目录下的可播放项作为播放列表
     */
    private void collectPlayList(ItemList item, ElementList e, int flag) {
        ArrayList<PlayListInfo> playlist = new ArrayList<>();
        ItemList directory = SgDataCache.getInstance().getItemList(e.getItemIdRef());
        List<String> l = directory.getDirectoryEntry();
        if (l != null && l.size() > 0) {
            for (String t : l) {
                ItemList item2 = SgDataCache.getInstance().getItemList(t);
                if (item2 != null) {
                    switch (flag) {
                        // BFP / VOD
                        case 1:
                        case 2:
                            VODInfo vod_1 = ProgramManager.getInstance().getVodInfoMap().get(item2.getIdRef());
                            if (vod_1 != null) {
                                appendPlayInfo(item2, playlist);
                            } else {
                                BFPInfo bfp_v2 = ProgramManager.getInstance().getBfpInfoMap().get(item2.getIdRef());
                                if (bfp_v2 != null) {
                                    // A BFP entry is swapped for the item BfpInfoManager resolves
                                    // and kept only once downloaded.
                                    ItemList bfpItem = BfpInfoManager.getInstance().resolveBfpItem(item2, isBfpFlagged(e));
                                    if (bfpItem != null && BfpInfoManager.getInstance().isDownloaded(bfpItem.getIdRef())) {
                                        appendPlayInfo(bfpItem, playlist);
                                    }
                                }
                            }
                            break;
                        // CT
                        case 3:
                            appendPlayInfo(item2, playlist);
                            break;
                        // UC
                        case 4:
                            appendPlayInfo(item2, playlist);
                            break;
                        default:
                            LinkedHashMap<String, BFPInfo> bfpMap = ProgramManager.getInstance().getBfpInfoMap();
                            if (bfpMap != null && bfpMap.get(item2.getIdRef()) != null) {
                                ItemList bfpItem = BfpInfoManager.getInstance().resolveBfpItem(item2, isBfpFlagged(e));
                                if (bfpItem != null && BfpInfoManager.getInstance().isDownloaded(bfpItem.getIdRef())) {
                                    appendPlayInfo(bfpItem, playlist);
                                }
                            } else {
                                appendPlayInfo(item2, playlist);
                            }
                            break;
                    }
                }
            }
        }
        PlaybackManager.getInstance().setPlayList(playlist);
    }

    /**
     * Name, description and icon are filled only when ProgramManager has a content entity for the
     * idRef; the entry is added either way.
     */
    private void appendPlayInfo(ItemList item, List<PlayListInfo> list) {
        PlayListInfo play = new PlayListInfo();
        play.setItemId(item.getId());
        play.setIdRef(item.getIdRef());
        play.setDuration(item.getDuration());
        String url = SgDataCache.getInstance().getPlayUrlById(item.getIdRef());
        play.setPlayUrl(url);
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(item.getIdRef());
        if (entity != null) {
            String title = SgDataCache.getInstance().getNameText(entity.getNameInfos());
            play.setName(title);
            String desc = SgDataCache.getInstance().getDescriptionText(entity.getDescriptionInfos());
            play.setDesc(desc);
            String iconUri = SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos());
            play.setIconUri(iconUri);
        }
        list.add(play);
    }

    /**
     * 头部详情卡片（封面、标题、描述）
     */
    private void addHeaderCard(final PageList p, final ElementList e, LinearLayout headerContainer) {
        // Design type 21: cover, title and expandable description of the referenced item, kept in
        // titleText, descriptionText and imageUrl for showDescriptionPopup; text taps go to
        // ExpandTextClickListener. Inside a list section it replaces headerContainer's content,
        // otherwise the element places it.
        View headerView = LayoutInflater.from(context).inflate(R.layout._head, null);
        TextView tv1 = (TextView) headerView.findViewById(R.id.ttl3);
        final ExpandableOnClickTextView tv2 = (ExpandableOnClickTextView) headerView.findViewById(R.id.tv23);
        ImageView thumbnail_view = (ImageView) headerView.findViewById(R.id.iv2);
        Map<String, ItemList> m = SgDataCache.getInstance().getItemListsById();
        if (m != null) {
            ItemList item = m.get(e.getItemIdRef());
            if (item != null) {
                imageUrl = SgDataCache.getInstance().getItemIconUrl(item);
                titleText = SgDataCache.getInstance().getItemDisplayName(item);
                descriptionText = SgDataCache.getInstance().getItemDescription(item);
                tv1.setText(titleText);
                tv2.setText(descriptionText);
                ImageLoader.loadImageWithFallback(context, imageUrl, thumbnail_view, R.drawable.picture_loading, R.drawable.picture_fail);
            }
        }
        tv2.setExpandableTextViewCallBack(new ExpandTextClickListener(this));
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            headerContainer.addView(headerView);
        } else {
            placeInSlot(e, headerView);
        }
    }

    /**
     * Sets the activity window's alpha, 0.5 while the description popup is up. It does nothing
     * without a fragment or activity, and errors are printed.
     */
    void setWindowAlpha(float alpha) {
        // 修改窗口透明度
        try {
            if (listFragment == null || listFragment.getActivity() == null) {
                return;
            }
            WindowManager.LayoutParams lp = listFragment.getActivity().getWindow().getAttributes();
            // 0.0-1.0
            lp.alpha = alpha;
            listFragment.getActivity().getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 页面中有内容类型为 26 的元素时清空列表并刷新
     *
     * @param datas    列表数据
     * @param element  当前元素
     * @param pageList 当前页面
     * @return 是否已清空
     */
    private boolean clearListIfNeeded(List<ItemList> datas, ElementList element, PageList pageList) {
        if (pageList == null) {
            return false;
        }
        List<ElementList> el = pageList.getElementList();
        if (el != null && el.size() > 0) {
            // Only the first content-type-26 element matters: the list is cleared in place, so the
            // caller's dirList becomes empty, and the live refresh starts in host mode.
            for (ElementList e : el) {
                int contentType = e.getContentType();
                switch (contentType) {
                    case 26:
                        datas.clear();
                        refreshSessionViews();
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Marks each list item playable when a segue for it leads to a hidden auto-play page, or else
     * when ProgramManager holds content for its idRef. When several segues match one item, the
     * last one decides before the content check.
     */
    private void setCanPlayFlags(ElementList element, List<ItemList> list) {
        if (element != null && list != null) {
            List<Segue> segues = element.getSegue();
            for (ItemList i : list) {
                if (i != null) {
                    boolean cp = false;
                    if (segues != null) {
                        for (Segue segue_2 : segues) {
                            if (TextUtils.equals(segue_2.getItem(), i.getId())) {
                                cp = hasAutoPlaySegue(segue_2);
                            }
                        }
                    }
                    if (!cp) {
                        cp = ProgramManager.getInstance().containsContent(i.getIdRef());
                    }
                    i.setCanPlay(cp);
                }
            }
        }
    }

    /**
     * 跳转目标是否为包含自动播放元素的隐藏页面
     */
    private boolean hasAutoPlaySegue(Segue segue) {
        // Only action 1 counts; the target page must exist, have invisible 1 and contain an
        // element with autoPlay 1.
        if (segue == null) {
            return false;
        }
        if (segue.getAction() == 1) {
            Map<String, PageList> pageLists = SgDataCache.getInstance().getPageListsById();
            if (pageLists == null) {
                return false;
            }
            PageList pl = pageLists.get(segue.getPageIdRef());
            if (pl == null) {
                return false;
            }
            if (pl.getInvisible() == 1) {
                List<ElementList> elements = pl.getElementList();
                if (elements != null && elements.size() > 0) {
                    for (ElementList el : elements) {
                        if (el.getAutoPlay() == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Click path for list items: segues first, content handling only when no segue matched.
     */
    void handleItemAt(BaseQuickAdapter adapter, int pos, ElementList e) {
        ItemList item = (ItemList) adapter.getItem(pos);
        if (!handleSegue(item, e)) {
            handleContentClick(adapter, item, e);
        }
    }

    /**
     * Bundles element, adapter, item and page as a BfpUpdateModel for refreshPendingAdapters; in
     * host mode the fragment refresh starts first.
     */
    private void saveBfpUpdate(ElementList e, BaseQuickAdapter adapter, ItemList item, PageList p) {
        if (HostManager.getInstance().isModeValid()) {
            refreshAccountState();
        }
        BfpUpdateModel updateModel = new BfpUpdateModel();
        updateModel.setElementList(e);
        updateModel.setAdapter(adapter);
        updateModel.setItemList(item);
        updateModel.setPageList(p);
        if (pendingUpdates == null) {
            pendingUpdates = new ArrayList<>();
        } else {
            pendingUpdates.clear();
            pendingUpdates = new ArrayList<>();
        }
        pendingUpdates.add(updateModel);
    }

    /**
     * Key choice matches applyOverrides: with a tab element, the selected tab's over-page id or
     * else the page id; otherwise the page id.
     */
    private void saveSelection(PageList p, ElementList e, String selid, boolean fl) {
        if (fl) {
            String prefix = findOverPageId(p);
            if (TextUtils.isEmpty(prefix)) {
                prefix = p.getId();
            }
            putSelection(prefix, e.getId(), selid);
        } else {
            putSelection(p.getId(), e.getId(), selid);
        }
    }

    /**
     * A new key gets a fresh inner map with this entry; for an existing key the entry is added or
     * replaced, so element 5 stored twice keeps the later id.
     */
    private void putSelection(String prefix, int elementId, String selId) {
        if (!overrideSelections.containsKey(prefix)) {
            HashMap<Integer, String> m = new HashMap<>();
            m.put(elementId, selId);
            overrideSelections.put(prefix, m);
        } else {
            HashMap<Integer, String> existing = overrideSelections.get(prefix);
            if (existing == null) {
                existing = new HashMap<>();
            }
            existing.put(elementId, selId);
        }
    }

    /**
     * Turns a live-program response into BaseEntity rows for currentElement and builds its view by
     * design type. Each program gets content type 1003, spt content type 3, its single play URL, a
     * name from the content info, and an artist line parsed from a JSON Music object. A null
     * response or no programs still dispatches an empty list.
     */
    public void addLivePrograms(LiveProgramResponse liveProgramResponse) {
        if (currentElement == null) {
            return;
        }
        int designType = currentElement.getDesignType();
        ElementList tempElement = currentElement;
        List<BaseEntity> filmItems = new ArrayList<>();
        if (liveProgramResponse != null) {
            List<LiveProgramResponse.ProgramsBean> programs = liveProgramResponse.getPrograms();
            if (programs != null && programs.size() > 0) {
                for (LiveProgramResponse.ProgramsBean program : programs) {
                    BaseEntity sptInfo = new BaseEntity();
                    ContentInfo contentInfo = program.getContent();
                    sptInfo.setIdRef(program.getGlobalContentId());
                    sptInfo.setContentInfo(contentInfo);
                    sptInfo.setContentType(1003);
                    sptInfo.setSptContentType(3);
                    List<String> playUrlList = new ArrayList<>();
                    playUrlList.add(program.getPlayUrl());
                    sptInfo.setPlayUrls(playUrlList);
                    String sptName = "";
                    String artists = "";
                    Music music = null;
                    // 解析扩展描述中的音乐信息
                    if (sptInfo.getContentInfo() != null) {
                        ContentInfo content = sptInfo.getContentInfo();
                        music = new Music();
                        PrivateExtContent privateExtContent = content.getPrivateExt();
                        if (privateExtContent != null) {
                            List<DescriptionInfo> infos = privateExtContent.getDescriptionExt();
                            if (infos != null) {
                                for (DescriptionInfo info : infos) {
                                    // Description-ext entries of type 2 carry the Music JSON; when
                                    // several parse, the last wins, and a parse failure keeps the
                                    // previous Music.
                                    if (info.getType() == 2) {
                                        Gson gson = new Gson();
                                        String artistStr = info.getText();
                                        if (!artistStr.isEmpty()) {
                                            try {
                                                music = gson.fromJson(artistStr, Music.class);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                artists = SgDataCache.getInstance().getArtistText(music);
                            }
                        }
                        sptName = SgDataCache.getInstance().getNameText(content.getNameInfoList());
                    }
                    sptInfo.setSptName(sptName);
                    sptInfo.setSptDesc(artists);
                    // The icon is looked up by the program's global content id, which was stored
                    // as idRef.
                    String iconUrl = SgDataCache.getInstance().getIconUrlById(sptInfo.getIdRef());
                    sptInfo.setSptIcon(iconUrl);
                    filmItems.add(sptInfo);
                }
            }
        }
        dispatchEntitySection(designType, tempElement, filmItems);
    }

    /**
     * Design types 5 and 6 build a grid through addRecyclerSection; types without a case do
     * nothing.
     */
    private void dispatchEntitySection(int dt, ElementList el, List<BaseEntity> items) {
        switch (dt) {
            case 4:
                addEntityRow(el, items);
                break;
            case 5:
                addEntityGrid(currentPage, el, items);
                break;
            case 6:
                addEntityCarousel(currentPage, el, items);
                break;
            case 7:
                addEntityList(currentPage, el, items);
                break;
            case 8:
                addEntityGallery(currentPage, el, items);
                break;
            case 13:
                addEntitySection(currentPage, el, items);
                break;
            default:
                break;
        }
    }

    /**
     * Playlist entries from live entities: the first play URL, spt name and description, and the
     * sorted icon; a null tempList adds nothing.
     */
    void appendEntityPlayInfo(List<PlayListInfo> list, List<BaseEntity> tempList) {
        if (tempList != null) {
            for (BaseEntity item : tempList) {
                PlayListInfo play = new PlayListInfo();
                play.setIdRef(item.getIdRef());
                String url = SgDataCache.getInstance().getFirstValue(item.getPlayUrls());
                play.setPlayUrl(url);
                String title = item.getSptName();
                play.setName(title);
                String desc = item.getSptDesc();
                play.setDesc(desc);
                String iconUri = SgDataCache.getInstance().getSortedIconUri(item.getIconInfos());
                play.setIconUri(iconUri);
                list.add(play);
            }
        }
    }

    private void addEntityList(PageList currentPage, ElementList e, List<BaseEntity> tempItems) {
    }

    private void addEntityGallery(PageList currentPage, ElementList e, List<BaseEntity> data) {
    }

    private void addEntityRow(ElementList e, List<BaseEntity> tempList) {
    }

    private void addEntitySection(PageList currentPage, ElementList e, List<BaseEntity> tempItems) {
    }

    /**
     * The label and icon come from findFirstItemElement, which reads currentPage's first element
     * of design type 80–83, not e. Without such an element the label is the media_header_title
     * string and no icon loads.
     */
    private void bindItemLabel(View holdView, ElementList e) {
        TextView itemLabel = (TextView) holdView.findViewById(R.id.ttl_header);
        ImageView itemIcon = (ImageView) holdView.findViewById(R.id.i_n);
        String label = null;
        String iconUrl = null;
        ItemList item = findFirstItemElement(e);
        if (item != null) {
            label = SgDataCache.getInstance().getItemDisplayName(item);
            iconUrl = SgDataCache.getInstance().getItemIconUrl(item);
        } else {
            label = MiritiaApplication.context.getString(R.string.media_header_title);
        }
        itemLabel.setText(label);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(MiritiaApplication.context, iconUrl, itemIcon);
        }
    }

    /**
     * Text is chosen from the selected tab: play_history for position 0 and my_favorites for 1;
     * other positions leave the text unchanged.
     */
    void setHeaderTitle(View holdView, String label) {
        TextView itemLabel = (TextView) holdView.findViewById(R.id.ttl_header);
        if (tabLayout.getSelectedTabPosition() == 0) {
            itemLabel.setText(MiritiaApplication.context.getString(R.string.play_history));
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            itemLabel.setText(MiritiaApplication.context.getString(R.string.my_favorites));
        }
    }

    /**
     * Returns the cached item referenced by the first element of design type 80–83 in currentPage,
     * or null when there is none or the map is missing.
     */
    private ItemList findFirstItemElement(ElementList e) {
        PageList page = currentPage;
        if (page == null) {
            return null;
        }
        List<ElementList> elementLists = page.getElementList();
        if (elementLists != null && elementLists.size() > 0) {
            for (ElementList item : elementLists) {
                switch (item.getDesignType()) {
                    case 80:
                    case 81:
                    case 82:
                    case 83:
                        Map<String, ItemList> listMap = SgDataCache.getInstance().getItemListsById();
                        if (listMap == null) {
                            return null;
                        }
                        return listMap.get(item.getItemIdRef());
                    default:
                        break;
                }
            }
        }
        return null;
    }

    /**
     * With a tab element, stores the page's over-page id under DefaultValues.ZERO for this key;
     * applyOverrides reads it back as the page to merge into cachedPage.
     */
    private void storeOverrideFlag(PageList p, boolean fl) {
        if (fl) {
            String prefix = findOverPageId(p);
            if (TextUtils.isEmpty(prefix)) {
                prefix = p.getId();
            }
            String data = p.getOverPageId();
            if (!overrideSelections.containsKey(prefix)) {
                HashMap<Integer, String> m = new HashMap<>();
                m.put(DefaultValues.ZERO, data);
                overrideSelections.put(prefix, m);
            } else {
                HashMap<Integer, String> existing = overrideSelections.get(prefix);
                if (existing == null) {
                    existing = new HashMap<>();
                }
                existing.put(DefaultValues.ZERO, data);
            }
        }
    }

    private void addEmptyCover(PageList p, ElementList e) {
    }

    private void addEmptyTitle(PageList p, ElementList e) {
    }

    private void addPlaceholderSection(PageList p, ElementList e) {
    }

    private void addEmptyHeader(PageList p, ElementList e) {
    }

    private void addEmptyFooter(PageList p, ElementList e) {
    }

    private void addEmptyBanner(PageList p, ElementList e) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
