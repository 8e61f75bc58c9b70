package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import b.c.a.a.a.f_2;
import b.c.a.a.a.h_2;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfoMore;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.account.SceneInfo;
import tv.miritia.csclient.utils.ImageLoader;

public class PlayListAdapter2 extends f_2<PlayListInfoMore, h_2> {

    public PlayListAdapter2(int layoutResId, List<PlayListInfoMore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(h_2 viewHolder, PlayListInfoMore item) {
        PlayListInfo playListInfo = item.getPlayListInfo();
        TextView tvTitle = viewHolder.c(R.id.item_title);
        TextView tvDesc = viewHolder.c(R.id.item_desc);
        ImageView ivIcon = viewHolder.c(R.id.item_icon);
        ImageView imgPlaying = viewHolder.c(R.id.img_playing);

        tvTitle.setText(playListInfo.getName());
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
            if (mediaPlaying) {
                viewHolder.b(R.id.item_playing, true);
                imgPlaying.setBackgroundResource(R.drawable.music_on);
                AnimationDrawable loadingAnimation = (AnimationDrawable) imgPlaying.getBackground();
                loadingAnimation.start();
            } else {
                viewHolder.b(R.id.item_playing, false);
                imgPlaying.setBackground(null);
            }
        } else {
            viewHolder.c(R.id.item_playing, false);
            imgPlaying.setBackground(null);
        }
    }
}
