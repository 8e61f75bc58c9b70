/*
 * Starts playback when a favourites list item is clicked. Items of content type 1001 are wrapped
 * in a new SceneEntity and played without a list. Any other item becomes a BaseEntity, and the
 * fragment builds its play list from the extended items cached for the item's uri. If there are
 * none, the list comes from the cached ItemList for that uri. In most cases the adapter then
 * redraws.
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
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class FavoritesItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final FavoritesFragment fragment;

  FavoritesItemClickListener(FavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    FavouriteInfo info = (FavouriteInfo) adapter.getItem(position);
    // With no item at this position there is nothing to play, so the click is ignored.
    if(info == null) {
      return;
    }
    if(info.getContentType() == 1001) {
      SceneEntity sceneEntity = new SceneEntity();
      sceneEntity.setName(info.getTitle());
      sceneEntity.setDuration(info.getDuration());
      sceneEntity.setSceneIconUrl(info.getIconUri());
      sceneEntity.setSceneId(info.getSceneId());
      sceneEntity.setSceneType(info.getSceneType());
      sceneEntity.setContentType(1001);
      sceneEntity.setSceneJustCreate(true);
      // Unlike the path below, both list arguments are null and the last flag is false.
      PlaybackManager.getInstance().playWithList(sceneEntity,null,null,false);
      adapter.notifyDataSetChanged();
      return;
    }
    String itemId = info.getUri();
    BaseEntity playEntity = new BaseEntity();
    playEntity.setItemId(itemId);
    playEntity.setIdRef(info.getIdRef());
    // PlaybackManager maps the favourite's raw content type. It is not copied as is.
    playEntity.setContentType(PlaybackManager.getInstance().mapContentType(info.getContentType()));
    playEntity.setSptContentType(info.getSptContentType());
    ArrayList<PlayListInfo> playList = new ArrayList();
    List<ItemList> itemListList = SgDataCache.getInstance().getContentTypeExtItemsById(itemId);
    // A null list and an empty list both go to the single cached ItemList path instead.
    if(itemListList != null && itemListList.size() != 0) {
      for(ItemList listItem:itemListList) {
        fragment.addItemToPlayList(listItem,playList);
      }
    } else {
      ItemList category = SgDataCache.getInstance().getItemList(itemId);
      fragment.addMatchingItems(category,playList,info);
    }
    PlaybackManager.getInstance().playWithList(playEntity,playList,null,true);
    // The redraw is skipped only when sptContentType is 2. The history list uses the opposite test
    // and redraws only for 3.
    if(info.getSptContentType() != 2) {
      adapter.notifyDataSetChanged();
    }
  }
}
