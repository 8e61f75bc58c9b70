package tv.miritia.csclient.mvp.ui.fragment;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;

/**
 * 场景列表项点击事件
 */
class SceneItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only to get the log tag.
     */
    final SceneFragment fragment;

    SceneItemClickListener(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to SceneEntity, so any other item type throws ClassCastException; a
        // null item ends the click with no action.
        BaseEntity sceneEntity = (SceneEntity) adapter.getItem(position);
        if (sceneEntity == null){
            return;
        }
        else {
            //设置播放内容类型
            sceneEntity.setSptContentType(3);
            //播放该内容
            PlaybackManager.getInstance().playWithList(sceneEntity,
                    null, null,false);

            // The log line prints at error level on every tap.
            Log.e(fragment.logTag, "onItemClick: item" + sceneEntity);

            // Rebinds every row once playback has been requested.
            adapter.notifyDataSetChanged();
        }
    }
}
