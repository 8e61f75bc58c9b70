/*
 * Plays a tapped scene row: the item is taken from the adapter, marked with content type 3, played
 * alone through the playback manager, logged, and the list is redrawn.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;

class SceneItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final CustomScenePortraitActivity activity;

    SceneItemClickListener(CustomScenePortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter program, View view, int position) {
        BaseEntity entity = (SceneEntity) program.getItem(position);
        // A null item ends the method here, before anything is played.
        if (entity == null) {
            return;
        }
        entity.setSptContentType(3);
        PlaybackManager.getInstance().playWithList(entity, null, null, false);
        Log.e(activity.logTag, "onItemClick: item" + entity);
        program.notifyDataSetChanged();
    }

}
