/*
 * Builds a playlist panel from an inflated layout: a strip of day tabs, one per category from
 * BaseActivity.playerManager, and a RecyclerView of the first category's programs, with the entry
 * matching the player's current entity marked as selected. The constructor inflates the views,
 * fills the tabs and registers the panel with PlaybackManager for refresh callbacks. start() then
 * hooks up the close button and builds the list adapter, so the list exists only after start(). A
 * program click builds a new BaseEntity for PlaybackManager and swaps the player's playlist.
 * release() stops the delayed selection messages, and the programs list, deleteMode and the
 * handler are shared by all these paths.
 */
package tv.miritia.csclient.playback.playlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.ui.adapter.PlayListEditAdapter;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.widget.view.WeakRefHandler;

public class PlayListPanel implements View.OnClickListener, PlaybackManager.RefreshListener {


    private Context context;
    private View rootView;
    private LinearLayout titleBar;
    private ImageButton closeButton;
    private TextView emptyText;
    private LinearLayout dayTabContainer;
    private HorizontalScrollView tabScroll;
    private RecyclerView programList;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Static, so one value is shared by every panel; it picks centered or left gravity for the tab
     * scroll strip each time the tabs are rebuilt.
     */
    private static boolean centerTabs;

    /**
     * Holds the last non-empty category list given to setCategories; it is cleared and refilled
     * there, not replaced.
     */
    List<CategoryInfo> categories = new ArrayList<CategoryInfo>();
    /**
     * Tag list of the first category; start() and refreshViews() hand it to the adapter, and a
     * delete-mode click installs it as the player's playlist.
     */
    List<PlayListInfo> programs;
    PlayListEditAdapter adapter;
    boolean deleteMode = false;
    /**
     * Labels for the first three tabs; tabs past index 2 use a label built from the index in
     * setCategories.
     */
    final String[] dayLabels = new String[]{"今天", "昨天", "前天"};
    /**
     * Position in programs of the current entity, recomputed by updateSelectedIndex; it falls back
     * to 0 when nothing matches.
     */
    int selectedIndex = 0;
    /**
     * The tab currently highlighted; selectTab restores it to the plain look before highlighting
     * another.
     */
    private View selectedTab;
    private PlayListPanelListener listener;

    public PlayListPanel(Context context) {
        this.context = context;
        initViews();
        showCategories();
        // Registering the panel lets onRefresh redraw the list when PlaybackManager reports a
        // refresh.
        PlaybackManager.getInstance().setRefreshListener(this);
    }

    private void showCategories() {
        emptyText.setText(context.getString(R.string.no_programs_view));
        List<CategoryInfo> categories = BaseActivity.playerManager.getCategories();

        // Tabs are built only when the list exists and the controller reports ready; otherwise the
        // strip is hidden and only the empty-state text shows.
        if (categories == null || !BaseActivity.playerManager.isControllerReady()) {
            tabScroll.setVisibility(View.GONE);
            dayTabContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            setCategories(categories);
        }
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
    }

    private void showPrograms() {
        // Until setCategories has run with a non-empty list there are no programs, so no adapter
        // is built.
        if (programs == null) {
            return;
        }
        setPlayList(programs);
    }

    private void initViews() {
        // Inflated without a parent, so the caller attaches the view returned by getView().
        rootView = LayoutInflater.from(context).inflate(R.layout.panel_playlist, null, false);
        titleBar = rootView.findViewById(R.id.title_background_img);
        closeButton = rootView.findViewById(R.id.normal_view);
        emptyText = rootView.findViewById(R.id.interested_scene_container);
        dayTabContainer = rootView.findViewById(R.id.scene_list_gv);
        tabScroll = rootView.findViewById(R.id.fullscreen_view);
        programList = rootView.findViewById(R.id.progress_bar);
    }

    private void reloadPrograms() {
        showPrograms();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.normal_view) {
            if (listener == null) {
                return;
            }
            listener.onCloseClicked();
        }
    }

    public void start() {
        bindClickListeners();
        reloadPrograms();
    }

    public View getView() {
        // If the view is still attached, its focus is cleared from the parent before the view is
        // handed out again.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            parent.clearChildFocus(rootView);
        }
        return rootView;
    }

    public void release() {
        // After release the handler is null, so updateSelectedIndex returns early and posts no
        // more selection messages.
        if (handler != null) {
            handler.removeMessages(MESSAGE_WHAT_POST_IDLE);
            handler = null;
        }
    }

    /**
     * Stays above handler because field initializers run in textual order; below it, null would
     * reach the WeakRefHandler constructor.
     */
    private Handler.Callback callback = new ViewMessageCallback(this);

    /**
     * Precondition: release() has not been called, since handler is used directly here; this
     * message follows 800 ms after the selection update.
     */
    public void refreshSelection() {
        updateSelectedIndex(programs);
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_REPLACE_SLECTED, 800);
    }

    private Handler handler = new WeakRefHandler(callback);

    public void refreshViews() {
        try {
            // When categories are available this rebuilds the tabs, which resets deleteMode to
            // false and programs to the first category, then pushes that state into the existing
            // adapter; exceptions are printed and not rethrown.
            showCategories();
            if (adapter != null) {
                adapter.setEditMode(deleteMode);
                adapter.setNewData(programs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPlayList(List<PlayListInfo> programs) {

        // The current entity is captured now and handed to the click listener, so it reflects
        // playback when the list was built.
        BaseEntity entity = BaseActivity.playerManager.getCurrentEntity();
        PlayListEditAdapter adapter = new PlayListEditAdapter(R.layout.item_playlist, programs);
        adapter.setEditMode(deleteMode);
        programList.setAdapter(adapter);
        // Every call creates a new adapter and layout manager; the adapter field is updated
        // afterward so refreshViews and onRefresh work on the new one.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        programList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new ProgramItemClickListener(this, entity));
        this.adapter = adapter;
        updateSelectedIndex(programs);
    }

    /**
     * Finds the program that matches the current entity, then posts the idle message 500 ms later;
     * it does nothing without an entity, after release, or for a null or empty list.
     */
    private void updateSelectedIndex(List<PlayListInfo> programs) {
        BaseEntity entity = BaseActivity.playerManager.getCurrentEntity();
        if (entity == null || handler == null || programs == null || programs.size() == 0) {
            return;
        }
        selectedIndex = 0;
        String itemId = entity.getItemId();
        String referId = entity.getIdRef();
        int type = entity.getContentType();
        // Content type 1005 is resolved through ProgramManager by the entity's reference id; if
        // that gives 0, the entity's own spt content type is used.
        if (type == 1005) {
            type = ProgramManager.getInstance().getContentType(entity.getIdRef());
            if (type == 0) {
                type = entity.getSptContentType();
            }
        }
        // For type 1002 the index comes from the player mode, read after the player entity is
        // refreshed, rather than from a list search.
        if (type == 1002) {
            BaseActivity.playerManager.refreshPlayerEntity();
            selectedIndex = BaseActivity.playerManager.getPlayerMode();
        } else {
            // A row matches by item id, or failing that by reference id, and empty ids never
            // match; the loop does not break, so the last match wins: if rows 1 and 3 both match,
            // selectedIndex ends as 3.
            for (int i = 0; i < programs.size(); i++) {
                PlayListInfo program = programs.get(i);
                if (program == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(itemId) && TextUtils.equals(program.getItemId(), itemId)) {
                    selectedIndex = i;
                } else if (!TextUtils.isEmpty(referId) && TextUtils.equals(program.getIdRef(), referId)) {
                    selectedIndex = i;
                }
            }
        }
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_POST_IDLE, 500);
    }

    protected void setCategories(List<CategoryInfo> categories) {
        // An empty list returns at once and leaves the previous tabs, programs and deleteMode
        // untouched.
        if (categories.size() == 0) {
            return;
        }
        deleteMode = false;
        this.categories.clear();
        this.categories.addAll(categories);
        // Only the first category's tags become the program list; the other tabs get a
        // CategoryClickListener with their index.
        programs = categories.get(0).getTagList();
        // With exactly one category the tab strip stays hidden and the empty text is shown, even
        // though programs was just set.
        boolean needShow = categories.size() > 1;
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int screenHeight = DisplayUtil.getScreenHeight(context);
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) tabScroll.getLayoutParams();
        if (centerTabs) {
            scrollParams.gravity = Gravity.CENTER;
        } else {
            scrollParams.gravity = Gravity.LEFT;
        }
        dayTabContainer.removeAllViews();

        for (int i = 0; i < categories.size(); i++) {
            TextView tab = new TextView(context);
            int day = i + 1;
            // For i = 3, day is 4 and the built label is "前4天"; indices 0 to 2 take dayLabels
            // instead.
            String label = "前" + day + "天";
            if (dayLabels.length > i) {
                label = dayLabels[i];
            }
            // Sizes scale with the screen: on a 1920 x 1080 screen the side padding is (int)(1920
            // * 0.047) = 90 px and the top and bottom padding is (int)(1080 * 0.013) = 14 px,
            // while the text size converts 2.1% of the height, about 22.7 px, to sp.
            int textSize = (int) DensityUtils.px2sp(context, screenHeight * 0.021f);
            int padding = (int) (screenWidth * 0.047f);
            int paddingTopBottom = (int) (screenHeight * 0.013f);
            tab.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
            tab.setTextSize(textSize);
            tab.setTextColor(Color.WHITE);
            tab.setAlpha(0.6f);
            // The first tab is highlighted as it is created, which matches programs holding the
            // first category.
            if (i == 0) {
                selectTab(tab);
            }
            tab.setText(label);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            if (day >= categories.size()) {
                params.rightMargin = 0;
            }
            tab.setLayoutParams(params);
            dayTabContainer.addView(tab);
            tab.setOnClickListener(new CategoryClickListener(this, i));
        }
        if (needShow) {
            tabScroll.setVisibility(View.VISIBLE);
            dayTabContainer.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            tabScroll.setVisibility(View.GONE);
            dayTabContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the old and the new view must be TextViews because they are cast; passing null only
     * un-highlights the current tab and keeps selectedTab pointing at it.
     */
    void selectTab(View byView) {
        if (selectedTab != null) {
            TextView tab = ((TextView) selectedTab);
            tab.setTextColor(Color.WHITE);
            selectedTab.setAlpha(0.6f);
            selectedTab.setBackgroundResource(0);
        }
        if (byView != null) {
            byView.setAlpha(1.0f);
            TextView tab = ((TextView) byView);
            tab.setTextColor(context.getResources().getColor(R.color.text_red));
            byView.setBackgroundResource(R.drawable.day_tab_bg_selected);

            selectedTab = byView;
        }
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface PlayListPanelListener {
        /*
         * 节目选择时触发
		 */
        void onItemSelected(com.chad.library.adapter.base.BaseQuickAdapter item, int position);

		/*
         * 关闭节目列表时触发
		 */
        void onCloseClicked();
    }

    public void setListener(PlayListPanelListener panelListener) {
        listener = panelListener;
    }

    final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter item, View view, int position) {
        PlayListInfo program = (PlayListInfo) item.getItem(position);
        // A click counts only when the row's iv_delete view is visible; otherwise nothing happens
        // and the listener is not told.
        if (view.findViewById(R.id.iv_delete).getVisibility() != View.VISIBLE) {
            return;
        }
        // In delete mode the panel's own program list becomes the player's playlist at the clicked
        // position, with type 1003; otherwise the entity gets type 1002 and the player switches to
        // the history playlist at the index from getSourceType.
        if (deleteMode) {
            playItem(program, 1003);
            BaseActivity.playerManager.setPlayList(programs);
            BaseActivity.playerManager.setPlayerPlayList(programs);
            BaseActivity.playerManager.setPlayerIndexAndClear(position, false);
            item.notifyDataSetChanged();
        } else {
            playItem(program, 1002);
            BaseActivity.playerManager.setPlayList(BaseActivity.playerManager.getHistoryPlayList());
            BaseActivity.playerManager.setPlayerPlayList(BaseActivity.playerManager.getHistoryPlayList());
            BaseActivity.playerManager.setPlayerIndex(BaseActivity.playerManager.getSourceType());
            item.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onItemSelected(item, position);
        }
    }

    /**
     * Copies the program's fields into a fresh BaseEntity and makes it PlaybackManager's current
     * entity; a null item is ignored.
     */
    private void playItem(PlayListInfo item, int type) {
        if (item == null) {
            return;
        }
        BaseEntity entity = new BaseEntity();
        entity.setIdRef(item.getIdRef());
        entity.setItemId(item.getItemId());
        entity.setSptDesc(item.getDesc());
        entity.setSptPlayUrl(item.getPlayUrl());
        entity.setSptIcon(item.getIconUrl());
        // The duration is narrowed to int by the cast.
        entity.setSptDuration((int) item.getDuration());
        entity.setSptName(item.getName());

        BaseEntity currentEntity = BaseActivity.playerManager.getCurrentEntity();
        // Whenever the current entity has a ContentInfo, the new entity gets an empty ContentInfo
        // rather than the current one; it also inherits the current spt content type.
        if (currentEntity != null && currentEntity.getContentInfo() != null) {
            entity.setContentInfo(new ContentInfo());
        }
        if (currentEntity != null) {
            entity.setSptContentType(currentEntity.getSptContentType());
        }
        entity.setContentType(type);
        PlaybackManager.getInstance().setCurrentEntity(entity);
    }

    /**
     * Message codes posted to handler and handled by ViewMessageCallback.
     */
    private static final int MESSAGE_WHAT_REPLACE_SLECTED = 12;
    private static final int MESSAGE_WHAT_POST_IDLE = 11;

}
