/*
 * Turns a tap on an event row into playback: the tapped EventEntity is copied into a fresh
 * BaseEntity, the owning ResourcesBoxFragment fills a play list, and PlaybackManager plays that
 * entity with the list. Events with a ContentInfo take the live-program path. Events without one
 * are first checked by item id in SgDataCache.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import java.util.ArrayList;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class EventItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final ResourcesBoxFragment owner;

    EventItemClickListener(ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        EventEntity event = (EventEntity) adapter.getItem(position);
        // A null item means nothing is bound at that position, so the tap is ignored.
        if (event == null) {
            return;
        }
        BaseEntity entity = new BaseEntity();
        ContentInfo contentInfo = event.getContentInfo();
        ArrayList<PlayListInfo> playList = new ArrayList<>();
        if (contentInfo == null) {
            // Without ContentInfo the entity is identified by item id, and playback is abandoned
            // below if SgDataCache holds no item list for that id.
            entity.setItemId(event.getItemId());
            entity.setIdRef(event.getIdRef());
            entity.setContentType(event.getContentType());
            entity.setSptContentType(event.getSptContentType());
            ItemList itemList = SgDataCache.getInstance()
                    .getItemList(event.getItemId());
            if (itemList == null) {
                return;
            }
            // Only sptContentType 2 and 3 fill the play list, passing false and true respectively;
            // any other value plays with an empty list.
            if (event.getSptContentType() == 2) {
                owner.addTypedEvents(false, playList);
            } else if (event.getSptContentType() == 3) {
                owner.addTypedEvents(true, playList);
            }
        } else {
            entity.setIdRef(event.getIdRef());
            entity.setContentInfo(contentInfo);
            entity.setContentType(event.getContentType());
            entity.setSptContentType(event.getSptContentType());
            owner.addLiveProgramEvents(
                    playList);
        }
        // Categories are cleared before each play so they do not carry over into this playback.
        PlaybackManager.getInstance()
                .getCategories()
                .clear();
        PlaybackManager.getInstance()
                .playWithList(entity, playList, null, true);
        // Only content-info events set the player index, using the tapped row position.
        if (contentInfo != null) {
            PlaybackManager.getInstance()
                    .setPlayerIndex(position);
        }
        // The list is redrawn for every type except 2.
        if (entity.getSptContentType() != 2) {
            adapter.notifyDataSetChanged();
        }
    }
}
