/*
 * Binds fifteen of MainActivity's views by id and routes five clickable ones, the fl_main,
 * fl_category and fl_mine frames, the iv_main_play_1 image and the rl_player row, to its
 * onViewClicked. Every clickable view is also stored in a private field with a debouncing
 * listener. unbind nulls all fifteen activity fields, then detaches the five listeners through
 * those private copies. A binding can be unbound only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These are private copies of the five clicked views. They outlive the activity's fields during
   * unbind, so each listener can still be removed.
   */
  private View view2131296390;

  private View view2131296385;

  private View view2131296413;

  private View view2131296477;

  private View view2131296624;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails here at bind time rather than later.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
    // For a clickable view, the lookup message names both the field and onViewClicked, so a
    // missing id reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.fl_main, "field 'flMain' and method 'onViewClicked'");
    target.flMain = Utils.castView(view, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_category, "field 'flCategory' and method 'onViewClicked'");
    target.flCategory = Utils.castView(view, R.id.fl_category, "field 'flCategory'", FrameLayout.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_mine, "field 'flMine' and method 'onViewClicked'");
    target.flMine = Utils.castView(view, R.id.fl_mine, "field 'flMine'", FrameLayout.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContainerView = Utils.findRequiredViewAsType(source, R.id.fl_containerView, "field 'flContainerView'", FrameLayout.class);
    target.ivPlayingPic = Utils.findRequiredViewAsType(source, R.id.iv_playingPic, "field 'ivPlayingPic'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    // pbAudioLoading2 and ivSmallMusicRhythm get no listener. Only views that have a matching
    // private field receive clicks.
    target.pbAudioLoading2 = Utils.findRequiredViewAsType(source, R.id.pb_audioLoading_2, "field 'pbAudioLoading2'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_main_play_1, "field 'ivMainPlay1' and method 'onViewClicked'");
    target.ivMainPlay1 = Utils.castView(view, R.id.iv_main_play_1, "field 'ivMainPlay1'", ImageView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSmallMusicRhythm = Utils.findRequiredViewAsType(source, R.id.iv_small_music_rhythm, "field 'ivSmallMusicRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_player, "field 'rlPlayer' and method 'onViewClicked'");
    target.rlPlayer = Utils.castView(view, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    // hsMain is cast to LinearLayout, so the view with id hs_main must be a LinearLayout or a
    // subclass of one.
    target.hsMain = Utils.findRequiredViewAsType(source, R.id.hs_main, "field 'hsMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // This guards against a second unbind, which would otherwise call setOnClickListener on
    // private view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.flMain = null;
    target.ivCategory = null;
    target.flCategory = null;
    target.ivMine = null;
    target.flMine = null;
    target.flContainerView = null;
    target.ivPlayingPic = null;
    target.tvTitle1 = null;
    target.pbAudioLoading2 = null;
    target.ivMainPlay1 = null;
    target.ivSmallMusicRhythm = null;
    target.rlPlayer = null;
    target.llBottomBar = null;
    target.hsMain = null;

    // Listeners come off after every activity field is nulled. The private copies still hold the
    // views at this point, so the order does not lose any of them.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
