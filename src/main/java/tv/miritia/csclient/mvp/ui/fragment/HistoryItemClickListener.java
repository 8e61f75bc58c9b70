/*
 * Starts playback when a play history item is clicked. It builds a BaseEntity and a play list the
 * same way the favourites list does, but through the history fragment's own helpers. Extended
 * items cached under the item's uri are appended one at a time. If there are none, the fragment
 * appends from the cached ItemList for that uri and is also given the history entry.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final HistoryFragment fragment;

  HistoryItemClickListener(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    PlayHistory playHistory = (PlayHistory)adapter.getItem(position);
    // An empty position yields no entry, and the click does nothing.
    if(playHistory == null) {
      return;
    }
    // Type 1001 entries are ignored here. In favourites they start a scene.
    if(playHistory.getContentType() == 1001) {
      //Nothing to do
      return;
    }
    String itemId = playHistory.getUri();
    BaseEntity playEntity = new BaseEntity();
    playEntity.setItemId(itemId);
    playEntity.setIdRef(playHistory.getIdRef());
    playEntity.setContentType(PlaybackManager.getInstance().mapContentType(playHistory.getContentType()));
    playEntity.setSptContentType(playHistory.getSptContentType());
    ArrayList<PlayListInfo> playList = new ArrayList();
    List<ItemList> itemListList = SgDataCache.getInstance().getContentTypeExtItemsById(itemId);
    // Null and empty results both use the cached ItemList fallback.
    if(itemListList != null && itemListList.size() != 0) {
      for(ItemList listItem:itemListList) {
        fragment.appendPlayListInfo(listItem,playList);
      }
    } else {
      ItemList category = SgDataCache.getInstance().getItemList(itemId);
      fragment.appendHistoryItems(category,playList,playHistory);
    }
    PlaybackManager.getInstance().playWithList(playEntity,playList,null,true);
    // The adapter redraws only for sptContentType 3. Every other type leaves the list as it is.
    if(playHistory.getSptContentType() == 3) {
      adapter.notifyDataSetChanged();
    }
  }
}
