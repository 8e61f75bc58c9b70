/*
 * Shows the about screen: initData fills the title, the app name and a version label. Clicks on
 * the top-left button close the screen and the top-right button opens settings. Taps on the app
 * icon are counted, and once the count passes 12 a toast is shown and DevAppSettingActivity is
 * started.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 关于
 */
public class AboutAppActivity extends BaseActivity {
  /**
   * Counts app icon taps for the life of this activity instance and is never reset, so every tap
   * from the 13th on starts DevAppSettingActivity again.
   */
  private int devClickCount = 0;

  @BindView(R.id.btnTopLeft)
  ImageButton btnTopLeft;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.btnTopRight)
  ImageButton btnTopRight;
  @BindView(R.id.tvAppName)
  TextView tvAppName;
  @BindView(R.id.tvVer)
  TextView tvVer;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about_app;
  }

  @Override
  protected void initViews() {
  }

  @Override
  protected ImageButton getHomeButton() {
    return btnTopRight;
  }

  @Override
  protected void initData() {
    tvTitle.setText(MiritiaApplication.context.getString(R.string.about_app));
    tvAppName.setText(ActivityUtils.getAppName(this));
    // Builds the label as the software_version string plus " V" plus the version name, e.g.
    // "Version" and "2.1.0" give "Version V2.1.0".
    String ver = MiritiaApplication.context.getString(R.string.software_version) + " V" + ActivityUtils
        .getVersionName(this);
    tvVer.setText(ver);
  }

  @OnClick({R.id.btnTopLeft, R.id.btnTopRight, R.id.ivAppIcon})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnTopLeft:
        finish();
        break;
      case R.id.btnTopRight:
        ActivityUtils.openSettings(context);
        break;
      case R.id.ivAppIcon:
        devClickCount++;
        // Taps 1 to 12 only raise the count; the 13th tap is the first to pass the check.
        if (devClickCount > 12) {
          ToastUtil.showToast("开发者模式已打开");
          startActivity(new Intent(context, DevAppSettingActivity.class));
        }
        break;
      default:
        break;
    }
  }
}
