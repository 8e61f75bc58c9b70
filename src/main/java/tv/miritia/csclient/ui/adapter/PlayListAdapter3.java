/*
 * Binds PlayListInfo rows for a program list. Each row shows the name or a fallback label, and the
 * last row hides its divider. The row that PlaybackManager reports as current swaps its number
 * area for the play-position view and an animated play icon.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.account.PlaybackManager;

/**
 * 节目单列表适配
 */
public class PlayListAdapter3 extends BaseQuickAdapter<PlayListInfo, BaseViewHolder> {

    /**
     * Static, so all instances share this one list; each constructor call clears it and copies in
     * that adapter's initial data.
     */
    private static List<PlayListInfo> playList = new ArrayList<>();

    public PlayListAdapter3(int layoutResId, List<PlayListInfo> data) {
        super(layoutResId, data);
        playList.clear();
        playList.addAll(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayListInfo item) {
        int position = helper.getLayoutPosition();
        if (null != playList) {
            // The row at getItemCount() - 1 gets an INVISIBLE divider, which keeps its space in
            // the layout; all other rows show theirs.
            helper.getView(R.id.dvider).setVisibility(position == (getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE);
        }
        // A null item becomes an empty PlayListInfo, so the name lookup and play checks below
        // still run.
        if (item == null) {
            item = new PlayListInfo();
        }
        String title = item.getName();
        helper.setText(R.id.tv_title, TextUtils.isEmpty(title) ? "节目" : title);
        TextView id_title = helper.getView(R.id.tv_title);
        ImageView icon_play = helper.getView(R.id.icon_play);

        helper.setText(R.id.tv_number, R.string.number_holder);

        // isPlaying says this row is the current entry, while isPlay below says media is running;
        // a current but paused row stays highlighted, with its icon stopped.
        boolean isPlaying = PlaybackManager.getInstance().isCurrentPlaying(item);
        helper.setText(R.id.tv_play_position, "");
        helper.setGone(R.id.tv_play_position, isPlaying);
        helper.setGone(R.id.layout_number, !isPlaying);

        boolean isPlay = PlaybackManager.getInstance().isMediaPlaying();
        // The background is set on every bind, so the cast to AnimationDrawable holds even for a
        // reused view.
        icon_play.setBackgroundResource(R.drawable.anim_play);
        AnimationDrawable animationDrawable = (AnimationDrawable) icon_play.getBackground();
        if (isPlaying) {
            //正在播放
            id_title.setTextColor(ContextCompat.getColor(MiritiaApplication.context, R.color.text_color_highlight));
            icon_play.setVisibility(View.VISIBLE);
            if (isPlay) {
                animationDrawable.start();
            } else {
                // 正在播放 结束播放后 icon 保持一帧状态
                animationDrawable.stop();
            }
        } else {
            animationDrawable.stop();
            icon_play.setVisibility(View.GONE);
            id_title.setTextColor(ContextCompat.getColor(MiritiaApplication.context, R.color.text_color_normal));
        }
    }
}
