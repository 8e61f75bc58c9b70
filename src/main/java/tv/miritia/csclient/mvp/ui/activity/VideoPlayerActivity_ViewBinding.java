/*
 * Binds the video player layout's views into the activity's fields and attaches click listeners to
 * the top-right and top-left buttons; unbind clears the fields and the listeners. Each id must
 * exist in source, since the required-view lookups fail when a view is missing. The guide images,
 * text views and containers are only assigned here, with no listeners.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ExpandableTextView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    /**
     * Only the two views that get listeners are kept, so that unbind can detach them.
     */
    private View topRightView;
    private View topLeftView;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // The top-right button is found as a plain View and then cast, so one reference fills the
        // field and receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        topRightView = view;
        // The two buttons get different listener classes, VideoPlayerClickListener here and
        // VideoPlayerTapListener for the top-left button.
        topRightView.setOnClickListener(new VideoPlayerClickListener(this, target));
        target.flVideoView = Utils.findRequiredViewAsType(source, R.id.flVideoView, "field 'flVideoView'", FrameLayout.class);
        target.fullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'fullScreen'", FrameLayout.class);
        target.rlChannel = Utils.findRequiredViewAsType(source, R.id.rlChannel, "field 'rlChannel'", RelativeLayout.class);
        target.ivGuide3 = Utils.findRequiredViewAsType(source, R.id.iv_guide3, "field 'ivGuide3'", ImageView.class);
        target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide2, "field 'ivGuide2'", ImageView.class);
        target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide1, "field 'ivGuide1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        topLeftView = view;
        topLeftView.setOnClickListener(new VideoPlayerTapListener(this, target));
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlListPortrait = Utils.findRequiredViewAsType(source, R.id.rlListPortrait, "field 'rlListPortrait'", LinearLayout.class);
        // The introduction container is a ScrollView, while rlListPortrait is typed as a
        // LinearLayout, whatever its name suggests.
        target.svMovieIntroduction = Utils.findRequiredViewAsType(source, R.id.sv_movie_introduction, "field 'svMovieIntroduction'", ScrollView.class);
        target.tvMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'tvMovieTitle'", TextView.class);
        target.tvNetworkType = Utils.findRequiredViewAsType(source, R.id.tv_networkType, "field 'tvNetworkType'", TextView.class);
        target.tvMovieType = Utils.findRequiredViewAsType(source, R.id.tv_movie_type, "field 'tvMovieType'", TextView.class);
        target.tvMovieStarring = Utils.findRequiredViewAsType(source, R.id.tv_movie_starring, "field 'tvMovieStarring'", TextView.class);
        target.etvMovieDetail = Utils.findRequiredViewAsType(source, R.id.etv_movie_detail, "field 'etvMovieDetail'", ExpandableTextView.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen bound fields are nulled so the activity holds no views after unbind.
        target.btnTopRight = null;
        target.flVideoView = null;
        target.fullScreen = null;
        target.rlChannel = null;
        target.ivGuide3 = null;
        target.ivGuide2 = null;
        target.ivGuide1 = null;
        target.btnTopLeft = null;
        target.tvTitle = null;
        target.rlListPortrait = null;
        target.svMovieIntroduction = null;
        target.tvMovieTitle = null;
        target.tvNetworkType = null;
        target.tvMovieType = null;
        target.tvMovieStarring = null;
        target.etvMovieDetail = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the activity.
        topRightView.setOnClickListener(null);
        topRightView = null;
        topLeftView.setOnClickListener(null);
        topLeftView = null;
    }
}
