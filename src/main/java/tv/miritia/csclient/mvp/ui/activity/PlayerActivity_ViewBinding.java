/*
 * ButterKnife-style binder that, on construction, looks up every view PlayerActivity needs in the
 * given root, assigns them to the activity's fields and attaches a click listener to nine of them.
 * Each required lookup throws if the id is absent or the view has the wrong type, so the layout
 * must contain every id listed here. unbind reverses the work: it nulls the activity's fields,
 * then detaches and forgets the nine clickable views. The binder is single-use, and a second
 * unbind call fails.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.CloseTextView;

public class PlayerActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; unbind sets this to null, which also marks the binding as
     * cleared.
     */
    private PlayerActivity target;

    /**
     * Despite their names, these fields hold the clicked views, not listeners. Each is kept only
     * so that unbind can remove the listener it was given, and there is one field for each of the
     * nine clickable views.
     */
    private View ivExpandSaveClickListener;
    private View ivMainCollectClickListener;
    private View ivMainShareClickListener;
    private View ivMainPlayListClickListener;
    private View ivMainPreviousClickListener;
    private View ivMainPlay2ClickListener;
    private View ivMainNextClickListener;
    private View ivPackUpClickListener;
    private View flMainProgramListClickListener;

    /**
     * A view must be found before it is cast and given a listener. When a lookup fails, its
     * description string goes into the exception message, naming the field and, for clickable
     * views, the onViewClicked method.
     */
    public PlayerActivity_ViewBinding(PlayerActivity target, View view) {
        this.target = target;
        target.ivAlbumArt = Utils.findRequiredViewAsType(view, R.id.iv_album_art, "field 'ivAlbumArt'", ImageView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(view, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(view, R.id.tv_desc_2, "field 'tvDesc2'", TextView.class);
        target.ivMusicRhythm = Utils.findRequiredViewAsType(view, R.id.iv_music_rhythm, "field 'ivMusicRhythm'", ImageView.class);
        target.llExpandCenter = Utils.findRequiredViewAsType(view, R.id.ll_expand_center, "field 'llExpandCenter'", LinearLayout.class);
        // Clickable views are fetched untyped first, so the same reference can be cast into the
        // activity field, remembered for unbind and given its listener.
        View expandSaveView = Utils.findRequiredView(view, R.id.iv_expand_save, "field 'ivExpandSave' and method 'onViewClicked'");
        target.ivExpandSave = Utils.castView(expandSaveView, R.id.iv_expand_save, "field 'ivExpandSave'", ImageView.class);
        ivExpandSaveClickListener = expandSaveView;
        // Each clickable view gets its own listener instance, built from this binder and the
        // activity. For the pack-up and program-list views, that listener forwards to the
        // activity's onViewClicked.
        expandSaveView.setOnClickListener(new PlayerBindingClickListener(this, target));
        // Non-clickable views such as this frame are bound with a single typed lookup and need no
        // cleanup beyond nulling.
        target.flMainSave = Utils.findRequiredViewAsType(view, R.id.fl_main_save, "field 'flMainSave'", FrameLayout.class);
        target.ivExpandTopFavorite = Utils.findRequiredViewAsType(view, R.id.iv_top_favorite, "field 'ivExpandTopFavorite'", ImageView.class);
        View mainCollectView = Utils.findRequiredView(view, R.id.iv_main_collect, "field 'ivMainCollect' and method 'onViewClicked'");
        target.ivMainCollect = Utils.castView(mainCollectView, R.id.iv_main_collect, "field 'ivMainCollect'", ImageView.class);
        ivMainCollectClickListener = mainCollectView;
        // The collect, share and play-list views each get a listener of a different class, one
        // class per clickable view.
        mainCollectView.setOnClickListener(new PlayerBindingClickListenerAlt(this, target));
        target.flMainCollect = Utils.findRequiredViewAsType(view, R.id.fl_main_collect, "field 'flMainCollect'", FrameLayout.class);
        View mainShareView = Utils.findRequiredView(view, R.id.iv_main_share, "field 'ivMainShare' and method 'onViewClicked'");
        target.ivMainShare = Utils.castView(mainShareView, R.id.iv_main_share, "field 'ivMainShare'", ImageView.class);
        ivMainShareClickListener = mainShareView;
        mainShareView.setOnClickListener(new PlayerBindingClickListenerThird(this, target));
        View mainPlayListView = Utils.findRequiredView(view, R.id.iv_main_play_list, "field 'ivMainPlayList' and method 'onViewClicked'");
        target.ivMainPlayList = Utils.castView(mainPlayListView, R.id.iv_main_play_list, "field 'ivMainPlayList'", ImageView.class);
        ivMainPlayListClickListener = mainPlayListView;
        mainPlayListView.setOnClickListener(new PlayerBindingClickListenerFourth(this, target));
        target.flMainPlayList = Utils.findRequiredViewAsType(view, R.id.fl_main_play_list, "field 'flMainPlayList'", FrameLayout.class);
        View mainPreviousView = Utils.findRequiredView(view, R.id.iv_main_previous, "field 'ivMainPrevious' and method 'onViewClicked'");
        target.ivMainPrevious = Utils.castView(mainPreviousView, R.id.iv_main_previous, "field 'ivMainPrevious'", ImageView.class);
        ivMainPreviousClickListener = mainPreviousView;
        mainPreviousView.setOnClickListener(new PlayerFirstClickListener(this, target));
        target.flMainPrevious = Utils.findRequiredViewAsType(view, R.id.fl_main_previous, "field 'flMainPrevious'", FrameLayout.class);
        target.pbAudioLoading = Utils.findRequiredViewAsType(view, R.id.pb_audio_loading, "field 'pbAudioLoading'", ProgressBar.class);
        View mainPlay2View = Utils.findRequiredView(view, R.id.iv_main_play_2, "field 'ivMainPlay2' and method 'onViewClicked'");
        target.ivMainPlay2 = Utils.castView(mainPlay2View, R.id.iv_main_play_2, "field 'ivMainPlay2'", ImageView.class);
        ivMainPlay2ClickListener = mainPlay2View;
        mainPlay2View.setOnClickListener(new PlayerSecondClickListener(this, target));
        target.flMainPlay2 = Utils.findRequiredViewAsType(view, R.id.fl_main_play_2, "field 'flMainPlay2'", FrameLayout.class);
        View mainNextView = Utils.findRequiredView(view, R.id.iv_main_next, "field 'ivMainNext' and method 'onViewClicked'");
        target.ivMainNext = Utils.castView(mainNextView, R.id.iv_main_next, "field 'ivMainNext'", ImageView.class);
        ivMainNextClickListener = mainNextView;
        mainNextView.setOnClickListener(new PlayerThirdClickListener(this, target));
        target.flMainNext = Utils.findRequiredViewAsType(view, R.id.fl_main_next, "field 'flMainNext'", FrameLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llLeft = Utils.findRequiredViewAsType(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        View packUpView = Utils.findRequiredView(view, R.id.iv_pack_up, "field 'ivPackUp' and method 'onViewClicked'");
        // This view is cast to ImageButton rather than ImageView, so the layout view with this id
        // must be an ImageButton.
        target.ivPackUp = Utils.castView(packUpView, R.id.iv_pack_up, "field 'ivPackUp'", ImageButton.class);
        ivPackUpClickListener = packUpView;
        packUpView.setOnClickListener(new PlayerPackUpClickListener(this, target));
        target.llChannel = Utils.findRequiredViewAsType(view, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
        target.rlMenu2 = Utils.findRequiredViewAsType(view, R.id.rl_menu_2, "field 'rlMenu2'", RelativeLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.ivProgramList = Utils.findRequiredViewAsType(view, R.id.iv_program_list, "field 'ivProgramList'", ImageView.class);
        // Here the clickable view is the FrameLayout container itself, not an image inside it.
        View programListView = Utils.findRequiredView(view, R.id.fl_main_program_list, "field 'flMainProgramList' and method 'onViewClicked'");
        target.flMainProgramList = Utils.castView(programListView, R.id.fl_main_program_list, "field 'flMainProgramList'", FrameLayout.class);
        flMainProgramListClickListener = programListView;
        programListView.setOnClickListener(new PlayerProgramListClickListener(this, target));
        target.progressCurrentTime = Utils.findRequiredViewAsType(view, R.id.progress_current_time, "field 'progressCurrentTime'", TextView.class);
        target.progressAllTime = Utils.findRequiredViewAsType(view, R.id.progress_all_time, "field 'progressAllTime'", TextView.class);
        target.mediaProgress = Utils.findRequiredViewAsType(view, R.id.media_progress, "field 'mediaProgress'", SeekBar.class);
        // Typed as a plain ViewGroup, so any container layout satisfies the cast.
        target.seekBarMenu2 = Utils.findRequiredViewAsType(view, R.id.seek_bar_menu_2, "field 'seekBarMenu2'", ViewGroup.class);
        // tvDownloadTip must be the project's CloseTextView type, not a plain TextView, or the
        // typed lookup throws.
        target.tvDownloadTip = Utils.findRequiredViewAsType(view, R.id.tv_download_tip, "field 'tvDownloadTip'", CloseTextView.class);
        target.ivCellsBubble = Utils.findRequiredViewAsType(view, R.id.iv_cells_bubble, "field 'ivCellsBubble'", ImageView.class);
    }

    /**
     * Runs at most once per binder and expects the constructor to have completed, because the nine
     * remembered views are dereferenced without null checks.
     */
    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        // A null target means unbind already ran. Failing here with a clear message stops a second
        // call from reaching the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binder no longer refers to the activity while the rest of the
        // teardown runs.
        this.target = null;

        // Nulling every bound field drops the activity's references into the view tree, so the
        // views can be released even if the activity object lives on.
        target.ivAlbumArt = null;
        target.tvTitle2 = null;
        target.tvDesc2 = null;
        target.ivMusicRhythm = null;
        target.llExpandCenter = null;
        target.ivExpandSave = null;
        target.flMainSave = null;
        target.ivExpandTopFavorite = null;
        target.ivMainCollect = null;
        target.flMainCollect = null;
        target.ivMainShare = null;
        target.ivMainPlayList = null;
        target.flMainPlayList = null;
        target.ivMainPrevious = null;
        target.flMainPrevious = null;
        target.pbAudioLoading = null;
        target.ivMainPlay2 = null;
        target.flMainPlay2 = null;
        target.ivMainNext = null;
        target.flMainNext = null;
        target.llBottom = null;
        target.llLeft = null;
        target.ivPackUp = null;
        target.llChannel = null;
        target.rlMenu2 = null;
        target.flContainer = null;
        target.ivProgramList = null;
        target.flMainProgramList = null;
        target.progressCurrentTime = null;
        target.progressAllTime = null;
        target.mediaProgress = null;
        target.seekBarMenu2 = null;
        target.tvDownloadTip = null;
        target.ivCellsBubble = null;

        // Each listener holds both this binder and the activity, so it is detached from its view
        // before the view reference is dropped; otherwise a view that outlives the activity would
        // keep the activity reachable.
        ivExpandSaveClickListener.setOnClickListener(null);
        ivExpandSaveClickListener = null;
        ivMainCollectClickListener.setOnClickListener(null);
        ivMainCollectClickListener = null;
        ivMainShareClickListener.setOnClickListener(null);
        ivMainShareClickListener = null;
        ivMainPlayListClickListener.setOnClickListener(null);
        ivMainPlayListClickListener = null;
        ivMainPreviousClickListener.setOnClickListener(null);
        ivMainPreviousClickListener = null;
        ivMainPlay2ClickListener.setOnClickListener(null);
        ivMainPlay2ClickListener = null;
        ivMainNextClickListener.setOnClickListener(null);
        ivMainNextClickListener = null;
        ivPackUpClickListener.setOnClickListener(null);
        ivPackUpClickListener = null;
        flMainProgramListClickListener.setOnClickListener(null);
        flMainProgramListClickListener = null;
    }
}
