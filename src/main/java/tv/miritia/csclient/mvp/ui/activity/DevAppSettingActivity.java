/*
 * Shows a developer settings screen as a one-column list of text rows: app version, current host,
 * default host, screen orientation, a satellite terminal update entry, device GUID, user ID and an
 * explanatory note. initViews builds the row strings and the adapter, and onHostReady later
 * rewrites the current-host row in place. The adapter decides for each row whether to show the
 * orientation toggle and the arrow icon, using the row text and its position.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.pm.PackageInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.widget.view.ToggleButton;

public class DevAppSettingActivity extends BaseActivity {

  @BindView(R.id.rv_app_list)
  RecyclerView rvAppList;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  private AccountManager client;
  ArrayList<String> appItems;
  /**
   * Read from preferences in initViews with a default of "portrait". The adapter turns the toggle
   * on when it equals "landscape" and off otherwise.
   */
  private String screenOrientation;
  boolean enableSetOrientation;
  boolean landscape;

  @Override
  protected void initViews() {
    client = AccountManager.getInstance();
    appItems = new ArrayList<>();

    PackageInfo packageInfo;
    // Stays empty when the package lookup throws, so the first row then shows the label with no
    // version.
    String versionName = "";
    try {
      packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }

    screenOrientation = PrefsUtil.get(this, "screen_orientation", "portrait");
    enableSetOrientation = (boolean) PrefsUtil.get(this, "enable_set_orientation", false);

    // Row order matters: index 1 is replaced by onHostReady, and indexes 2 and 4 get the arrow
    // icon in the adapter.
    appItems.add("此应用版本号：" + versionName);
    appItems.add(initManagers());
    appItems.add("默认主机：" + HostManager.getActiveHostPort());
    appItems.add("屏幕方向：" +screenOrientation );
    appItems.add("更新卫星终端");
    appItems.add("GUID: " + client.deviceGuid);
    appItems.add("UserID: " + client.account.getUserId());
    appItems.add("* “此应用版本号”：主版本号-发布日期-build数。\n" +
        "* “当前主机”：正在使用的地址和端口号，用来获取ESG信息。当发现可用盒子时显示盒子的地址，反之会显示“默认主机”里提供的地址并加载ESG，当两个请求均失败时会显示“（未连接）”。\n" +
        "* “默认主机”：没发现盒子时请求ESG用的主机，也用来访问swserver。包括地址和端口号，可以点击更改，更改的结果会被保存，下次启动会使用此地址。\n" +
        "* 默认URL Scheme为http。");

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    rvAppList.setLayoutManager(mLayoutManager);
    BaseQuickAdapter appListAdapter = new AppListAdapter(R.layout.item_text_arrow, appItems);
    rvAppList.setAdapter(appListAdapter);
    appListAdapter.setOnItemClickListener(new DebouncingItemClickListener(this));
  }

  @Override
  protected void initData() {
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("开发者");
  }

  @Override
  protected void initSettings() {
    super.initSettings();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_setting_activity;
  }

  @Override
  protected ImageButton getHomeButton() {
    return null;
  }

  /**
   * Builds the current-host row text from HostManager's current base URL, and substitutes the
   * not-connected label when that URL is null.
   */
  String initManagers() {
    String activeHostPort = HostManager.getInstance().currentBaseUrl();
    if (activeHostPort == null) {
      activeHostPort = "(未连接)";
    }
    return "当前主机：" + activeHostPort;
  }

  @Override
  public void onHostReady() {
    super.onHostReady();
    // Requires initViews to have run so that appItems exists; only row 1 is rebound.
    appItems.set(1, initManagers());
    rvAppList.getAdapter().notifyItemChanged(1);
  }

  @OnClick(R.id.btn_top_left)
  public void onClick() {
    finish();
  }

  public class AppListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    final DevAppSettingActivity activity = DevAppSettingActivity.this;

    public AppListAdapter(int layoutResId, List<String> data) {
      super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder item, String text) {
      item.setText(R.id.tv_content, text);
      ToggleButton toggleButton = item.getView(R.id.toggle_button);
      ImageView ivCommonRightIcon = item.getView(R.id.iv_common_right_icon);

      // The toggle is shown by matching the orientation label text, which here is the row at index
      // 3.
      if (text.contains("屏幕方向")) {
        toggleButton.setVisibility(View.VISIBLE);
      }

      int position = item.getAdapterPosition();
      // Position 2 is the default-host row and position 4 is the satellite terminal update row.
      if (position == 2 || position == 4) {
        ivCommonRightIcon.setVisibility(View.VISIBLE);
      }
      // Every row's toggle is set from screenOrientation, whether or not that toggle is visible.
      if (TextUtils.equals("landscape", screenOrientation)) {
        toggleButton.setToggleOn();
      } else {
        toggleButton.toggleOff();
      }
      // The listener receives this adapter, the row position and its holder.
      toggleButton.setOnToggleChanged(new OrientationToggleListener(this, position, item));
    }
  }
}
