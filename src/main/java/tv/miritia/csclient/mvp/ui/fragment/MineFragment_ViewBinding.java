/*
 * Wires MineFragment to its inflated layout. The constructor finds each required view by id and
 * assigns the fragment's fields. It gives eight clickable views their own listener object, each
 * built with this binding and the fragment. The clickable views are also kept in this binding's
 * fields so unbind can detach their listeners. unbind nulls the fragment's view fields and those
 * listeners, and it can run only once.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ToggleButton;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private MineFragment target;

  /**
   * The eight view fields exist only to reach the clicked views again in unbind; rl_user_info and
   * the six other row ids have no matching fragment field.
   */
  private View viewTopRight;

  private View viewUserHead;

  private View viewUserInfo;

  private View viewSetting;

  private View viewPermission;

  private View viewFavorites;

  private View viewHistory;

  private View viewResourcesBox;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
    // id is missing from the layout or the view has another type.
    target.btnTopLeft = Utils.findRequiredViewAsType(source, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For views that are both a field and a click target, findRequiredView and castView are split
    // so the same View can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    viewTopRight = view;
    view.setOnClickListener(new MineTopRightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    viewUserHead = view;
    view.setOnClickListener(new MineUserHeadClickListener(this, target));
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tbBoxController = Utils.findRequiredViewAsType(source, R.id.tb_box_controller, "field 'tbBoxController'", ToggleButton.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    // Views bound only for clicks are looked up but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    viewUserInfo = view;
    view.setOnClickListener(new MineUserInfoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_platform_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new MineSettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_platform_permission, "method 'onViewClicked'");
    viewPermission = view;
    view.setOnClickListener(new MinePermissionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'onViewClicked'");
    viewFavorites = view;
    view.setOnClickListener(new MineFavoritesClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onViewClicked'");
    viewHistory = view;
    view.setOnClickListener(new MineHistoryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_resources_box, "method 'onViewClicked'");
    viewResourcesBox = view;
    view.setOnClickListener(new MineResourcesBoxClickListener(this, target));
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views of a destroyed layout.
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tbBoxController = null;
    target.ivArrowRight = null;

    // Each listener holds the fragment, so detaching it drops the view's reference back to the
    // fragment.
    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewFavorites.setOnClickListener(null);
    viewFavorites = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewResourcesBox.setOnClickListener(null);
    viewResourcesBox = null;
  }
}
