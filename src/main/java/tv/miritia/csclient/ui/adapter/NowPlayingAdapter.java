/*
 * Adapter for a text list that highlights the row matching the media currently playing. Each bind
 * sets the title from SgDataCache and then asks PlaybackManager for the current entity and whether
 * playback is active. A matching row gets the highlight colour and a running frame animation;
 * every other row has the animation stopped and hidden.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

public class NowPlayingAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public NowPlayingAdapter(int layoutResId, List<ItemList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemList item) {

        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView imageView = holder.getView(R.id.now_playing);
        String name = SgDataCache.getInstance().getItemDisplayName(item);
        tvTitle.setText(TextUtils.isEmpty(name) ? "" : name);

        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        boolean isActive = PlaybackManager.getInstance().isMediaPlaying();
        // A row counts as active only when there is a current entity, the player is playing, and
        // either the item id or the idRef equals the entity's.
        boolean isChecked = entity != null && isActive && (TextUtils.equals(item.getId(), entity.getItemId()) ||
                TextUtils.equals(item.getIdRef(), entity.getIdRef()));

        // The background is set again on every bind, so the AnimationDrawable fetched next always
        // belongs to this view and can be started or stopped.
        imageView.setBackgroundResource(R.drawable.av_animation_list);
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        if (isChecked) {
            tvTitle.setTextColor(ContextCompat.getColor(
                    MiritiaApplication.context, R.color.text_highlight));
            imageView.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            anim.stop();
            imageView.setVisibility(View.GONE);
            // Non-active rows go back to the normal text colour, so a recycled row loses any
            // earlier highlight.
            tvTitle.setTextColor(ContextCompat.getColor(
                    MiritiaApplication.context, R.color.text_id));
        }
    }
}
