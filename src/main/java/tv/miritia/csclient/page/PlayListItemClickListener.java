/*
 * Starts playback from a tapped playlist row, filling a play list from the listener's items
 * through the page, recording those items as history and setting the player index to the tapped
 * position.
 */
package tv.miritia.csclient.page;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

class PlayListItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    final PageView fragment;
    final List items;

    PlayListItemClickListener(PageView fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        BaseEntity item = (BaseEntity)adapter.getItem(pos);
        if (item == null) return;
        // A fresh entity is built; a row without content info leaves it unfilled and the play list
        // empty.
        BaseEntity entity = new BaseEntity();

        ArrayList<PlayListInfo> searchList = new ArrayList<>();
        if (item.getContentInfo() != null) {
            entity.setIdRef(item.getIdRef());
            entity.setContentType(item.getContentType());
            entity.setSptContentType(item.getSptContentType());
            fragment.appendEntityPlayInfo(searchList, this.items);
        }
        PlaybackManager.getInstance().setHistoryList(items);
        PlaybackManager.getInstance().playWithList(entity, searchList, null, false);
        PlaybackManager.getInstance().setPlayerIndex(pos);
        // The adapter is refreshed afterwards unless the entity's spt content type is 2.
        if (entity.getSptContentType()!= 2)
            adapter.notifyDataSetChanged();
    }

}
