/*
 * Plays a tapped entry from the page's display list by copying it into a new entity and rebuilding
 * the page's shared play list before starting playback with it. Cached items for the entry's item
 * id feed the list when there are any, otherwise display entries with the same spt content type
 * do.
 */
package tv.miritia.csclient.page;

import android.view.View;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfoMore;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class PlayListMoreItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PageView fragment;

    PlayListMoreItemClickListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        PlayListInfoMore item = (PlayListInfoMore) adapter.getItem(pos);
        PlayListInfo playListInfo =item.getPlayListInfo();
        BaseEntity entity;
        // Content type 1001 selects a scene entity so the scene id and type can be attached below.
        if (item.getContentType() == 1001)
            entity = new SceneEntity();
        else
            entity = new BaseEntity();
        entity.setItemId(playListInfo.getItemId());
        entity.setIdRef(playListInfo.getIdRef());

        entity.setContentType(item.getContentType());
        entity.setSptContentType(item.getSptContentType());
        entity.setContentId(item.getContentId());
        entity.setServiceSgId(item.getServiceSgId());
        entity.setCanPlay(item.isCanPlay());
        if (entity instanceof SceneEntity){
            ((SceneEntity) entity).setSceneId(item.getSceneInfo().getSceneId());
            ((SceneEntity) entity).setSceneJustCreate(true);
            ((SceneEntity) entity).setSceneType(item.getSceneInfo().getSceneType());
        }
        // The play list belongs to the page, so it is cleared before each rebuild; otherwise
        // entries from an earlier tap would remain.
        fragment.playLists.clear();
        String itemId = playListInfo.getItemId();
        List<ItemList> items = SgDataCache.getInstance().getContentTypeExtItemsById(itemId);
        // Example: no cached items for this id and three display entries sharing the tapped spt
        // content type give a play list of those three play infos, in display order.
        if (items == null || items.size() == 0) {
            for (PlayListInfoMore itemInfo : fragment.displayItems) {
                if (itemInfo.getSptContentType() == item.getSptContentType()) {
                    fragment.playLists.add(itemInfo.getPlayListInfo());
                }
            }
        } else {
            for (ItemList temp : items) {
                PlaybackManager.getInstance().appendItem(temp, fragment.playLists);
            }
        }
        PlaybackManager.getInstance().playWithList(entity, fragment.playLists, null, false);
    }
}
