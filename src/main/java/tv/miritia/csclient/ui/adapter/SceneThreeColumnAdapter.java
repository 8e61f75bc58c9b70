/*
 * Binds SceneEntity items into a three-column grid of square cells, each with the scene name, an
 * empty content line and the scene icon URL loaded with placeholders. The cell whose sceneId and
 * sceneType match the SceneEntity that PlaybackManager holds as current shows tvPlayTop and the
 * animated anim_flag background. This adapter does not check whether media is playing.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;

/**
 * 场景三列布局
 */
public class SceneThreeColumnAdapter extends BaseQuickAdapter<SceneEntity, BaseViewHolder> {

    public SceneThreeColumnAdapter(int layoutResId, List<SceneEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneEntity item) {
        int screen_width = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        int padding = AppConfig.retryCount * 2;
        int margin = 16;
        // Three columns with a 16 dp margin; for example, if padding plus margin converts to 72 px
        // on a 1080 px screen, each cell is (1080 - 72) / 3 = 336 px square.
        int widthSize = (screen_width - DensityUtils.dipToPx(MiritiaApplication.context, padding + margin)) / 3;
        int heightSize = widthSize;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.llImgContainer).getLayoutParams();
        layoutParams.height = heightSize;
        layoutParams.width = widthSize;
        helper.getView(R.id.llImgContainer).setLayoutParams(layoutParams);
        String name = item.getName();
        helper.setText(R.id.itemName, TextUtils.isEmpty(name) ? "" : name);
        // The content text is always cleared, which also wipes any text a reused holder kept.
        String description = "";
        helper.setText(R.id.content, TextUtils.isEmpty(description) ? "" : description);

        ImageView roundImageView = helper.getView(R.id.background);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) roundImageView.getLayoutParams();
        layoutParams1.width = widthSize;
        layoutParams1.height = heightSize;
        roundImageView.setLayoutParams(layoutParams1);
        String url=item.getSceneIconUrl();
        // The default drawable shows while loading, and the error drawable shows if the load
        // fails.
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, url, roundImageView, R.drawable.poster_bg_default, R.drawable.poster_bg_error);

        View flag = helper.getView(R.id.flag);
        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        // With no current entity, or one that is not a SceneEntity, every cell is drawn without
        // the flag.
        if (currentEntity != null && currentEntity instanceof SceneEntity) {
            // A match needs both sceneId and sceneType; the flag shows for the current scene even
            // when playback is paused, since isMediaPlaying is not read here.
            if ((item.getSceneId() == ((SceneEntity) currentEntity).getSceneId() &&
                    item.getSceneType() == ((SceneEntity) currentEntity).getSceneType())) {
                helper.setGone(R.id.tvPlayTop, true);
                flag.setBackgroundResource(R.drawable.anim_flag);
                AnimationDrawable animationDrawable = (AnimationDrawable) flag.getBackground();
                animationDrawable.start();
            } else {
                helper.setGone(R.id.tvPlayTop, false);
                flag.setBackground(null);
            }
        } else {
            helper.setGone(R.id.tvPlayTop, false);
            flag.setBackground(null);
        }
    }
}
