/*
 * Play-list adapter that overrides only bindPlayState. For each row it decides whether the number
 * area or the play-position view is shown, what the number label reads, and whether the play icon
 * animates. These choices come from the inherited itemState and from the flags the base class
 * passes in.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

public class PlayListEditAdapter extends PlayListAdapter {
    public PlayListEditAdapter(int layoutResId, List<PlayListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void bindPlayState(boolean isCurrent, boolean isPlay, boolean isEditMode,
                                 boolean isStartPlay, BaseViewHolder helper) {
        TextView id_title = helper.getView(R.id.tv_title);
        ImageView icon_play = helper.getView(R.id.icon_play);

        // When isStartPlay is set, the number label first reads start_play_holder; cases 100, 101
        // and 103 below may overwrite it.
        if (isStartPlay)
            helper.setText(R.id.tv_number, R.string.start_play_holder);


        boolean isVisible;

        // isVisible true shows tv_play_position and hides layout_number, and false does the
        // reverse. Outside edit mode, state 100 labels the current row and state 101 labels
        // position 0 with pre_program, keeping their number area. State 102 always keeps the
        // number area, and 103 relabels it. Any other value shows the play position.
        switch (itemState){
            case 100:
                if (isCurrent && !isEditMode) {
                    helper.setText(R.id.tv_number, R.string.pre_program);
                    isVisible = false;
                } else {
                    isVisible = true;
                }
                break;
            case 101:
                if (helper.getLayoutPosition() == 0 && !isEditMode) {
                    helper.setText(R.id.tv_number, R.string.pre_program);
                    isVisible = false;
                } else {
                    isVisible = true;
                }
                break;
            case 102:
                isVisible = false;
                break;
            case 103:
                helper.setText(R.id.tv_number, !isStartPlay ? R.string.number_holder : R.string.start_play_holder);
                isVisible = false;
                break;
            default:
                isVisible = true;
                break;
        }


        // A playing row always shows the play position, whatever the state switch chose.
        if (isPlay) {
            isVisible = isPlay;
        }

        helper.setGone(R.id.tv_play_position, isVisible);
        helper.setGone(R.id.layout_number, !isVisible);
        icon_play.setBackgroundResource(R.drawable.anim_play);
        AnimationDrawable animationDrawable = (AnimationDrawable) icon_play.getBackground();
        // Playing rows are highlighted and animate; all other rows stop the animation, hide the
        // icon and restore the normal text colour.
        if (isPlay) {
            //正在播放
            id_title.setTextColor(ContextCompat.getColor(MiritiaApplication.context, R.color.text_color_highlight));
            icon_play.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            icon_play.setVisibility(View.GONE);
            id_title.setTextColor(ContextCompat.getColor(MiritiaApplication.context, R.color.text_color_normal));
        }
    }
}
