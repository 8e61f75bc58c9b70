/*
 * Builds the playlist panel by inflating its layout and showing an empty-list warning when the
 * player has no play list. setup wires the close button and binds a PlayListAdapter3 with a
 * vertical LinearLayoutManager. Binding or scrollToSelected computes selectedIndex from the
 * current entity and posts message 11 half a second later, which ListRefreshCallback turns into a
 * scroll. Row clicks reach onItemClicked through EventItemClickListener, which updates the player
 * index and notifies the listener.
 */
package tv.miritia.csclient.playback.playlist;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.ui.adapter.PlayListAdapter3;
import tv.miritia.csclient.widget.view.WeakRefHandler;

public class PlaylistView implements View.OnClickListener {

    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout playlistContainer;
    private ImageButton closeButton;
    private TextView emptyText;
    private LinearLayout categoryContainer;
    private HorizontalScrollView categoryScroll;
    private PlayListAdapter3 adapter;
    private List<PlayListInfo> playList;
    private PlaylistViewListener listener;
    /**
     * layoutManager and selectedIndex are package-visible because ListRefreshCallback reads both
     * when it scrolls.
     */
    RecyclerView.LayoutManager layoutManager;
    int selectedIndex = 0;
    private Handler.Callback callback = new ListRefreshCallback(this);
    private Handler handler = new WeakRefHandler(callback);

    /**
     * Only inflates the layout and checks for an empty list; setup must still be called to wire
     * the close button and bind the adapter.
     */
    public PlaylistView(Context context) {
        this.context = context;
        initViews();
        showEmptyState();
    }

    /**
     * Also caches the player's play list for refreshPlaylist. Category views are hidden and the
     * warning shown only when that list is null or empty.
     */
    private void showEmptyState() {
        playList = BaseActivity.playerManager.getPlayList();
        if (playList != null && !playList.isEmpty()) {
            return;
        }
        emptyText.setText(context.getString(R.string.warn_empty_program_list));
        categoryScroll.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    private void bindCloseButton() {
        closeButton.setOnClickListener(this);
    }

    private void refreshPlaylist() {
        if (playList == null) {
            return;
        }
        bindAdapter(playList);
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.panel_playlist, null, false);
        playlistContainer = rootView.findViewById(R.id.layout_playlist);
        closeButton = rootView.findViewById(R.id.btn_close_playlist);
        emptyText = rootView.findViewById(R.id.text_empty_warn);
        categoryContainer = rootView.findViewById(R.id.layout_category_container);
        categoryScroll = rootView.findViewById(R.id.scroll_categories);
        recyclerView = rootView.findViewById(R.id.recycler_program_list);
    }

    private void reloadPlaylist() {
        refreshPlaylist();
    }

    /**
     * With handler set to null, computeSelectedIndex returns early, so no further scroll is ever
     * posted.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeMessages(11);
            handler = null;
        }
    }

    public void scrollToSelected() {
        computeSelectedIndex(playList);
    }

    /**
     * The first call, with no adapter yet, builds one through bindAdapter. Later calls only swap
     * data into the existing adapter and do not recompute selectedIndex.
     */
    public void updateData() {
        playList = BaseActivity.playerManager.getPlayList();
        if (adapter == null) {
            reloadPlaylist();
            notifyDataChanged();
        } else {
            adapter.setNewData(playList);
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close_playlist) {
            if (listener == null)
                return;
            listener.onCloseClicked();
        }
    }

    public PlaylistView setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setup() {
        bindCloseButton();
        reloadPlaylist();
    }

    /**
     * Clears the child focus held by an existing parent before handing the view out again.
     */
    public View getRootView() {
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            parent.clearChildFocus(rootView);
        }
        return rootView;
    }

    public PlaylistView setPlaylistHidden(boolean hidden) {
        playlistContainer.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * For content type 1002 it takes the player's index, mapping -1 to 0. Otherwise it scans the
     * whole list, and the last item matching by itemId, or else by idRef, wins. It stays 0 when
     * nothing matches.
     */
    private void computeSelectedIndex(List<PlayListInfo> list) {
        BaseEntity entity = BaseActivity.playerManager.getCurrentEntity();
        if (entity == null || handler == null) {
            return;
        }

        if (list == null || list.size() == 0) {
            return;
        }

        selectedIndex = 0;
        String itemId = entity.getItemId();
        String idRef = entity.getIdRef();
        if (entity.getContentType() == 1002) {
            int index = BaseActivity.playerManager.getPlayerIndex();
            selectedIndex = index == -1 ? 0 : index;
        } else {
            for (int i = 0; i < list.size(); i++) {
                PlayListInfo item = list.get(i);
                if (item != null) {
                    if (!TextUtils.isEmpty(itemId) && TextUtils.equals(item.getItemId(), itemId)) {
                        selectedIndex = i;
                    } else if (!TextUtils.isEmpty(idRef) && TextUtils.equals(item.getIdRef(), idRef)) {
                        selectedIndex = i;
                    }
                }
            }
        }
        // scroll to the selected entry once the list has been laid out
        handler.sendEmptyMessageDelayed(11, 500);
    }

    public void setListener(PlaylistViewListener listener) {
        this.listener = listener;
    }

    /**
     * Each call creates a new adapter and layout manager and captures the current entity for the
     * click listener.
     */
    private void bindAdapter(List<PlayListInfo> playList) {
        BaseEntity entity = BaseActivity.playerManager.getCurrentEntity();
        PlayListAdapter3 adapter = new PlayListAdapter3(R.layout.item_playlist_program, playList);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new EventItemClickListener(this, entity));
        this.adapter = adapter;
        computeSelectedIndex(playList);
    }

    final void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Only rows whose playing indicator is visible react; taps on any other row are ignored.
        if (view.findViewById(R.id.layout_playing).getVisibility() != View.VISIBLE) {
            return;
        }
        BaseActivity.playerManager.setPlayerIndexAndClear(position, false);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(adapter, position);
        }
    }

    public interface PlaylistViewListener {
        void onCloseClicked();

        void onItemSelected(BaseQuickAdapter adapter, int index);
    }

}
