/*
 * Shows the user's favourites in a three-column grid, under a row of seven text tabs that filter
 * the list by content type. initViews builds the tabs, the grid, the adapter and its header, and
 * starts with the full favourites list. A tab click calls selectCategory, which asks
 * queryFavourites for the list and then refreshList to show it and update the manage link.
 * currentContentType and currentCategory are shared state: onResume reloads from currentCategory,
 * and openEditList passes currentContentType to the edit screen. The play-list helpers turn
 * favourites or items into PlayListInfo entries, appended to a list the caller supplies.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.ui.adapter.FavouriteAdapter;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.ui.activity.EditFavouriteListActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class FavoritesFragment extends BaseFragment {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.hsv_tab)
    HorizontalScrollView hsvTab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;

    private FavouriteAdapter adapter;
    private List<FavouriteInfo> mFavouriteList;
    /**
     * Content type code of the selected tab, 0 for all favourites. Only queryFavourites sets it,
     * and openEditList forwards it.
     */
    private int currentContentType;
    /**
     * Index of the selected tab. It stays 0 until a tab is clicked, and onResume reloads that tab.
     */
    private int currentCategory;

    @Override
    protected void initData() {
    }


    /**
     * Maps a tab index to a content type code, stores the code in currentContentType, and returns
     * the filtered list or, for 0, all favourites. For example, tab 3 sets 1002 and returns
     * getFavouritesByType(1002). An index outside 0..6 matches no case, so the previous code is
     * kept and the previous filter applies again. The adapter must already exist, which only
     * happens after initViews, because the first line dereferences it.
     */
    private List<FavouriteInfo> queryFavourites(int category) {
        adapter.notifyDataSetChanged();
        // tab index -> content type; 0 means all favourites
        switch (category) {
            case 0:
                currentContentType = 0;
                break;
            case 1:
                currentContentType = 1005;
                break;
            case 2:
                currentContentType = 1004;
                break;
            case 3:
                currentContentType = 1002;
                break;
            case 4:
                currentContentType = 1003;
                break;
            case 5:
                currentContentType = 1001;
                break;
            case 6:
                currentContentType = 1006;
                break;
        }
        if (currentContentType != 0) {
            return AccountManager.getInstance().getFavouritesByType(currentContentType);
        } else {
            return AccountManager.getInstance().getFavourites();
        }
    }

    /**
     * Entry point for tab clicks. It records the tab so that onResume reloads the same filter,
     * then queries and redraws.
     */
    void selectCategory(int category) {
        currentCategory = category;
        mFavouriteList = queryFavourites(currentCategory);
        refreshList();
    }

    /**
     * Position i in this array is the tab index passed to queryFavourites. Reordering titles
     * changes which content type each title filters by.
     */
    private String[] getTabTitles() {
        String[] titles;
        titles = new String[]{  MiritiaApplication.context.getString(R.string.recent),
                                MiritiaApplication.context.getString(R.string.vod),
                                MiritiaApplication.context.getString(R.string.svod),
                                MiritiaApplication.context.getString(R.string.bvod),
                                MiritiaApplication.context.getString(R.string.taplay),
                                MiritiaApplication.context.getString(R.string.tv_show),
                                MiritiaApplication.context.getString(R.string.faplay)};
        return titles;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.context.getString(R.string.text_favorites));

        // Gives the tab scroller the full screen width and a weight of 1 within its parent row.
        LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) hsvTab.getLayoutParams();
        params0.width = DisplayUtil.getScreenWidth(getActivity());
        params0.weight = 1.0f;
        hsvTab.setLayoutParams(params0);
        String[] tabTitles = getTabTitles();

        // size counts down once per tab. It equals the array length only on the first pass, so
        // only tab 0 gets the selected style. It reaches 0 only on the last pass. With 7 titles,
        // i=0 sees size 7 and is selected, and i=6 drops size to 0.
        int size = tabTitles.length;
        for (int i = 0; i < tabTitles.length; i++) {
            String title = tabTitles[i];
            TextView tvTab = new TextView(getActivity());
            tvTab.setTextSize(15f);
            tvTab.setTextColor(Color.WHITE);
            tvTab.setAlpha(0.6f);
            int hPadding = DensityUtils.dp2px(getActivity(), 10f);
            int vPadding = DensityUtils.dp2px(getActivity(), 4f);
            tvTab.setPadding(hPadding, vPadding, hPadding, vPadding);
            // The click listener reads this tag back as the tab index, so it must stay an Integer.
            tvTab.setTag(i);
            if (size == tabTitles.length) {
                setSelectedView(tvTab);
            }

            // A null or empty title is shown as an empty tab.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            tvTab.setText(title);
            params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params0.rightMargin = DensityUtils.dp2px(getActivity(), 12f);
            size--;
            // The last tab gets no right margin, so spacing appears only between tabs.
            if (size < 1) {
                params0.rightMargin = 0;
            }
            tvTab.setLayoutParams(params0);

            llTab.addView(tvTab);
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    selectCategory(index);
                }
            });
        }

        // The grid always starts with all favourites, which matches the default tab 0. onResume
        // then reloads using the current tab.
        mFavouriteList = AccountManager.getInstance().getFavourites();
        //3列垂直排列的GridLayoutManager
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spanCount = manager.getSpanCount(); // 3
        int spacing = DensityUtils.dp2px(MiritiaApplication.context, 8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // The adapter must be created before addAdapterHeader, which sets the header on it.
        adapter = new FavouriteAdapter(R.layout.item_content, mFavouriteList);
        addAdapterHeader();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FavoritesItemClickListener(this));
    }

    /**
     * Appends one play-list entry for each favourite in the current list whose spt content type
     * and content type both equal those of contentInfo. Each entry's ItemList is looked up in
     * SgDataCache by the favourite's URI. If there is no list yet, nothing is added. The item
     * argument is not read.
     */
    void addMatchingItems(ItemList item, List<PlayListInfo> mPlayList, FavouriteInfo contentInfo) {
        if (mFavouriteList == null) return;
        for (FavouriteInfo favourite : mFavouriteList) {
            if (favourite.getSptContentType() == contentInfo.getSptContentType() && favourite.getContentType() == contentInfo.getContentType()) {
                addFavouriteToPlayList(favourite, SgDataCache.getInstance().getItemList(favourite.getUri()), mPlayList);
            }
        }
    }

    /**
     * Builds an entry from an ItemList. The play URL and program metadata are both looked up by
     * the item's idRef. Name, description and icon are set only when ProgramManager knows the
     * content, and otherwise keep PlayListInfo's defaults.
     */
    void addItemToPlayList(ItemList item, List<PlayListInfo> mPlayList) {
        PlayListInfo playListInfo = new PlayListInfo();
        playListInfo.setItemId(item.getId());
        playListInfo.setIdRef(item.getIdRef());
        playListInfo.setDuration(item.getDuration());
        playListInfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(item.getIdRef()));
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(item.getIdRef());
        if (entity != null) {
            playListInfo.setName(SgDataCache.getInstance().getNameText(entity.getNameInfos()));
            playListInfo.setDesc(SgDataCache.getInstance().getDescriptionText(entity.getDescriptionInfos()));
            playListInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos()));
        }
        mPlayList.add(playListInfo);
    }

    /**
     * idRef and duration always come from the favourite. The ItemList only supplies the item id,
     * which stays an empty string when no item was found.
     */
    private void addFavouriteToPlayList(FavouriteInfo contentInfo, ItemList item, List<PlayListInfo> mPlayList) {
        PlayListInfo playListInfo = new PlayListInfo();
        String itemId = "", idRef = "";
        long duration = 0;
        if (item == null) {
            idRef = contentInfo.getIdRef();
            duration = contentInfo.getDuration();
        } else {
            itemId = item.getId();
            idRef = contentInfo.getIdRef();
            duration = contentInfo.getDuration();
        }

        playListInfo.setItemId(itemId);
        playListInfo.setIdRef(idRef);
        playListInfo.setDuration(duration);
        playListInfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(idRef));
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(idRef);
        if (entity != null) {
            playListInfo.setName(SgDataCache.getInstance().getNameText(entity.getNameInfos()));
            playListInfo.setDesc(SgDataCache.getInstance().getDescriptionText(entity.getDescriptionInfos()));
            playListInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos()));
        }
        mPlayList.add(playListInfo);
    }

    /**
     * Does nothing while the fragment has no activity. REORDER_TO_FRONT brings an existing edit
     * screen forward instead of stacking a new one. The selected filter travels in the
     * "ContentType" extra.
     */
    private void openEditList() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditFavouriteListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("ContentType", currentContentType);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Hands the current list to the adapter, then shows or hides the manage link to match its
     * size.
     */
    private void refreshList() {
        adapter.setNewData(mFavouriteList);
        adapter.notifyDataSetChanged();
        updateManagerVisibility();

    }

    /**
     * Skips the refresh while the adapter is still null.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Inflates a header without a parent, showing the end tip text and icon, and adds it to the
     * adapter ahead of the items. It also makes the tab row visible.
     */
    private void addAdapterHeader() {

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_title, null);
        TextView tvTitle = header.findViewById(R.id.tv_tip);
        TextView textView = header.findViewById(R.id.tv_more);
        ImageView iconImg = header.findViewById(R.id.iv_icon);
        rlTab.setVisibility(View.VISIBLE);

        textView.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.end));
        Drawable endDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_doc_end);
        iconImg.setImageDrawable(endDrawable);

        adapter.setHeaderView(header);
    }

    /**
     * INVISIBLE rather than GONE, so the manage link keeps its layout space when the list is null
     * or empty.
     */
    private void updateManagerVisibility() {
        if (mFavouriteList != null && mFavouriteList.size() != 0) {
            tvManager.setVisibility(View.VISIBLE);
        } else {
            tvManager.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back goes to goBack, the top-right button opens the shared menu, and the manage link opens
     * the edit screen for the current filter.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.tv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;
            case R.id.btn_top_right:
                ActivityUtils.showMenu(getActivity());
                break;
            case R.id.tv_manager:
                openEditList();
                break;
        }
    }

    /**
     * Re-queries the selected tab on every resume, so the grid reflects the stored favourites each
     * time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mFavouriteList = queryFavourites(currentCategory);
        refreshList();
    }

    /**
     * Redraws the grid when loading finishes, as it does in showLoading.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        notifyAdapterChanged();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        notifyAdapterChanged();
    }

}
