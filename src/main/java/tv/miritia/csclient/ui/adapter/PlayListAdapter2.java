/*
 * Binds playlist entries as rows of icon, name and optional description, with a playing indicator.
 * A row counts as current when PlaybackManager reports its PlayListInfo as playing. For content
 * type 1001, it also counts when its SceneInfo matches the current SceneEntity by scene id and
 * scene type. The indicator animates only while media is playing.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfoMore;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.account.SceneInfo;
import tv.miritia.csclient.utils.ImageLoader;

public class PlayListAdapter2 extends BaseQuickAdapter<PlayListInfoMore, BaseViewHolder> {

    public PlayListAdapter2(int layoutResId, List<PlayListInfoMore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PlayListInfoMore item) {
        PlayListInfo playListInfo = item.getPlayListInfo();
        TextView tvTitle = viewHolder.getView(R.id.item_title);
        TextView tvDesc = viewHolder.getView(R.id.item_desc);
        ImageView ivIcon = viewHolder.getView(R.id.item_icon);
        ImageView imgPlaying = viewHolder.getView(R.id.img_playing);

        tvTitle.setText(playListInfo.getName());
        // An empty description hides its view with GONE and a non-empty one makes it visible
        // again, so recycled rows never keep the previous text.
        if (TextUtils.isEmpty(playListInfo.getDesc())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(playListInfo.getDesc());
        }

        ImageLoader.loadImageWithFallback(MiritiaApplication.context, playListInfo.getIconUrl(), ivIcon, R.drawable.default_img_square_l, R.drawable.default_img_square_l_error);


        // 判断是否正在播放
        boolean isPlaying = PlaybackManager.getInstance().isCurrentPlaying(playListInfo);
        boolean mediaPlaying = PlaybackManager.getInstance().isMediaPlaying();

        // The scene comparison can only turn isPlaying on; a row already reported current by
        // isCurrentPlaying stays current even when the scene differs.
        if (item.getContentType() == 1001) {
            BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
            if (currentEntity != null && currentEntity instanceof SceneEntity) {
                SceneEntity sceneEntity = (SceneEntity)currentEntity;
                SceneInfo sceneInfo = item.getSceneInfo();
                if (sceneInfo != null && (sceneInfo.getSceneId() == sceneEntity.getSceneId()) && (sceneInfo.getSceneType() == sceneEntity.getSceneType())) {
                    isPlaying = true;
                }
            }
        }

        if (isPlaying) {
            // A current row with media playing shows item_playing and starts the music_on
            // animation; a current but paused row hides it with GONE.
            if (mediaPlaying) {
                viewHolder.setGone(R.id.item_playing, true);
                imgPlaying.setBackgroundResource(R.drawable.music_on);
                AnimationDrawable loadingAnimation = (AnimationDrawable) imgPlaying.getBackground();
                loadingAnimation.start();
            } else {
                viewHolder.setGone(R.id.item_playing, false);
                imgPlaying.setBackground(null);
            }
        } else {
            // Rows that are not current hide item_playing with setVisible false, which makes it
            // INVISIBLE and keeps its space, unlike the GONE used for a paused current row.
            viewHolder.setVisible(R.id.item_playing, false);
            imgPlaying.setBackground(null);
        }
    }
}
