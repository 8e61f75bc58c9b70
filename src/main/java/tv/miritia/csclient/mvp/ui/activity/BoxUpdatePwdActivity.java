/*
 * Runs a four-digit keypad flow in three stages: check the old password, enter a new one, then
 * confirm it. The twelve-cell grid adapter draws the keys, and each tap reaches onKeyPressed,
 * which edits `input` through showInput. When four digits are reached, the stage is chosen by
 * which of savedFirstPassword, savedSecondPassword and savedThirdPassword are still empty. Server
 * requests go through a lazily created LoginPresenter, and its AccountView callbacks either move
 * the flow to the next stage or reset it. Every password is hashed and then encoded before it is
 * sent.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.AccountView;
import tv.miritia.csclient.presenter.LoginPresenter;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerLoginModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;

public class BoxUpdatePwdActivity extends BaseActivity implements AccountView {
  @BindView(R.id.grid_view)
  GridView gridView;
  @BindView(R.id.btn_top_left)
  ImageButton btnTopLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_top_right)
  ImageButton btnTopRight;
  @BindView(R.id.tv_error)
  TextView tvError;
  @BindView(R.id.tv_info)
  TextView tvInfo;
  @BindView(R.id.tv_customer_service)
  TextView tvCustomerService;
  @BindView(R.id.tv_password1)
  TextView tvPassword1;
  @BindView(R.id.tv_password2)
  TextView tvPassword2;
  @BindView(R.id.tv_password3)
  TextView tvPassword3;
  @BindView(R.id.tv_password4)
  TextView tvPassword4;
  /**
   * Key labels by grid position; position 9 is a blank cell that onKeyPressed ignores, and
   * position 11 is the backspace, drawn by the adapter as an image.
   */
  String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
  /**
   * Digits typed so far in the current stage; only showInput assigns it, so the four boxes always
   * mirror it.
   */
  String input = "";
  private LoginPresenter presenter;
  /**
   * Old password, set only after the server accepts it in loginBoxSuccess; while it is null or
   * empty, four digits are sent as a login attempt.
   */
  String savedFirstPassword;
  String savedSecondPassword;
  String savedThirdPassword;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_box_update_pwd;
  }

  @Override
  protected ImageButton getHomeButton() {
    return this.btnTopRight;
  }

  @Override
  protected void initViews() {
    BoxUpdatePwdActivity.KeypadAdapter keypadAdapter = new BoxUpdatePwdActivity.KeypadAdapter(keys, this);
    gridView.setAdapter(keypadAdapter);
    gridView.setOnItemClickListener(new BoxUpdatePwdItemClickListener(this));
  }

  @Override
  protected void initData() {
    tvTitle.setText(MiritiaApplication.context.getString(R.string.device_update_cs_password));
    tvInfo.setText(MiritiaApplication.context.getString(R.string.input_old_password_diyige));
  }

  @Override
  public void loginBoxSuccess(String token) {
    PrefsUtil.put(context, "BOX_TOKEN", token);
    // `input` still holds the four digits that were just sent, so it must be saved here before
    // showInput("") clears it.
    savedFirstPassword = input;
    showInput("");
    tvInfo.setText(MiritiaApplication.context.getString(R.string.input_old_password));
    tvCustomerService.setVisibility(View.INVISIBLE);
  }

  @Override
  public void changPasswdSuccess(String token) {
    PrefsUtil.put(context, "BOX_TOKEN", token);
    ToastUtil.showToast(MiritiaApplication.context.getString(R.string.cs_password_changed));
    finish();
  }

  @Override
  public void loginBoxFailed(CsServerResponse value) {
    if (null != value) {
      if (value.getReason().equals("user name or passwd is error")) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(MiritiaApplication.context.getString(R.string.old_password_error));
        tvPassword1.setBackgroundResource(R.drawable.bg_input_error);
        tvPassword2.setBackgroundResource(R.drawable.bg_input_error);
        tvPassword3.setBackgroundResource(R.drawable.bg_input_error);
        tvPassword4.setBackgroundResource(R.drawable.bg_input_error);
        // savedFirstPassword stays empty, so the next four digits are sent to loginBox again as a
        // retry.
        showInput("");
      } else {
        ToastUtil.showToast(value.getReason());
      }
    } else {
      ToastUtil.showToast(getString(R.string.unknown_error));
    }
  }

  @Override
  public void changPasswdFailed(CsServerResponse value) {
    if (null != value) {
      int stat_code = value.getStatus();
      // A 403 status opens the permissions screen, and none of the saved passwords are changed.
      if (stat_code == 403) {
        Intent intent = new Intent(context, BoxPermissionsActivity.class);
        startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE);
      } else {
        ToastUtil.showToast(value.getReason());
        // Clearing both new-password fields while keeping savedFirstPassword sends the next four
        // digits back to the new-password stage.
        savedSecondPassword = "";
        savedThirdPassword = "";
        tvInfo.setText(MiritiaApplication.context.getString(R.string.input_old_password));
        showInput("");
      }
    } else {
      ToastUtil.showToast(getString(R.string.unknown_error));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    int permissionsRequestCode = BoxPermissionsActivity.REQUEST_CODE;
  }

  /**
   * keyIndex is a grid position from 0 to 11; for example, index 10 appends keys[10] = "0". Every
   * tap first clears any error styling left by the previous attempt.
   */
  final void onKeyPressed(int keyIndex) {
    tvError.setVisibility(View.INVISIBLE);
    tvPassword1.setBackgroundResource(R.drawable.bg_input_normal);
    tvPassword2.setBackgroundResource(R.drawable.bg_input_normal);
    tvPassword3.setBackgroundResource(R.drawable.bg_input_normal);
    tvPassword4.setBackgroundResource(R.drawable.bg_input_normal);
    if (keyIndex != 9) {
      if (keyIndex == 11) {
        if (input.length() > 0) {
          showInput(input.substring(0, input.length() - 1));
        }
      } else {
        showInput(input + keys[keyIndex]);
      }
    }

    // Example: with nothing saved, typing "1234" calls loginBox("1234"). After success, the next
    // four digits become savedSecondPassword, and four more must match them.
    if (input.length() == 4) {
      if (savedFirstPassword == null || savedFirstPassword.isEmpty()) {
        loginBox(input);
      } else {
        if (savedSecondPassword == null || savedSecondPassword.isEmpty()) {
          savedSecondPassword = input;
          showInput("");
          tvInfo.setText(MiritiaApplication.context.getString(R.string.input_new_password));
        } else {
          if (savedThirdPassword == null || savedThirdPassword.isEmpty()) {
            // On a mismatch, both the new and confirm values are cleared so the user re-enters the
            // new password; the verified old password is kept.
            if (input.equals(savedSecondPassword)) {
              savedThirdPassword = input;
              // Once savedThirdPassword is set, later four-digit inputs pass through every branch
              // without effect until changPasswdFailed clears it.
              changePassword(savedFirstPassword, savedThirdPassword);
            } else {
              savedSecondPassword = "";
              savedThirdPassword = "";
              tvInfo.setText(MiritiaApplication.context.getString(R.string.input_old_password));
              tvError.setVisibility(View.VISIBLE);
              tvError.setText(MiritiaApplication.context.getString(R.string.password_not_match));
              tvPassword1.setBackgroundResource(R.drawable.bg_input_error);
              tvPassword2.setBackgroundResource(R.drawable.bg_input_error);
              tvPassword3.setBackgroundResource(R.drawable.bg_input_error);
              tvPassword4.setBackgroundResource(R.drawable.bg_input_error);
              showInput("");
            }
          }
        }
      }
    }
  }

  /**
   * Creates and starts the presenter once, on first use, and shares it with changePassword; the
   * PIN is hashed, and the hash is encoded before login.
   */
  private void loginBox(String pwd) {
    if (presenter == null) {
      presenter = new LoginPresenter(this, new CSServerLoginModuleImpl());
      presenter.start();
    }
    presenter.login(CryptoUtils.encode(CryptoUtils.hash(pwd)));
  }

  private void changePassword(String oldpwd, String newpwd) {
    if (presenter == null) {
      presenter = new LoginPresenter(this, new CSServerLoginModuleImpl());
      presenter.start();
    }
    // Both passwords go through the same hash-then-encode step used by loginBox.
    presenter.changePassword(CryptoUtils.encode(CryptoUtils.hash(oldpwd)), CryptoUtils.encode(CryptoUtils.hash(newpwd)));
  }

  /**
   * The only place `input` is assigned; it blanks all four boxes, then writes one character per
   * box, so characters beyond the fourth are not shown.
   */
  private void showInput(String showValue) {
    input = showValue;
    if (input.isEmpty()) {
      input = "";
    }
    tvPassword1.setText("");
    tvPassword2.setText("");
    tvPassword3.setText("");
    tvPassword4.setText("");
    for (int i = 0; i < input.length(); i++) {
      String subStr = input.substring(i, i + 1);
      switch (i) {
        case 0:
          tvPassword1.setText(subStr);
          break;
        case 1:
          tvPassword2.setText(subStr);
          break;
        case 2:
          tvPassword3.setText(subStr);
          break;
        case 3:
          tvPassword4.setText(subStr);
          break;
      }
    }
  }

  /**
   * The back button closes this screen; the right-hand button leaves for the home screen.
   */
  @OnClick({R.id.btn_top_left, R.id.btn_top_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_top_left:
        finish();
        break;
      case R.id.btn_top_right:
        ActivityUtils.goHome(context);
        break;
    }
  }

  /**
   * Supplies one keypad cell per entry of `keys`, using the position as the item id.
   */
  class KeypadAdapter extends BaseAdapter {
    private Context context;
    String[] keys;

    @Override
    public int getCount() {
      return keys != null ? keys.length : 0;
    }

    @Override
    public Object getItem(int position) {
      return keys[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      BoxUpdatePwdActivity.KeypadAdapter.KeypadViewHolder keypadViewHolder;
      // Inflates a new cell only when no recycled view is offered, and keeps its views in a holder
      // stored as the tag for reuse.
      if (convertView == null) {
        keypadViewHolder = new BoxUpdatePwdActivity.KeypadAdapter.KeypadViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_keypad, null);
        keypadViewHolder.textView = convertView.findViewById(R.id.tv_key);
        keypadViewHolder.imageView = convertView.findViewById(R.id.iv_clear);
        convertView.setTag(keypadViewHolder);
      } else {
        keypadViewHolder = (BoxUpdatePwdActivity.KeypadAdapter.KeypadViewHolder) convertView.getTag();
      }
      keypadViewHolder.textView.setText(keys[position]);
      // Positions 9, 10 and 11 are special-cased after the generic label: a blank cell, the "0"
      // key, and the clear image in place of text.
      if (position == 9) {
        keypadViewHolder.textView.setText("");
      }
      if (position == 10) {
        keypadViewHolder.textView.setText("0");
      }
      if (position == 11) {
        keypadViewHolder.textView.setVisibility(View.GONE);
        keypadViewHolder.imageView.setVisibility(View.VISIBLE);
      }
      return convertView;
    }

    private KeypadAdapter(String[] keys, Context context) {
      this.context = context;
      this.keys = keys;
    }

    class KeypadViewHolder {
      public TextView textView;
      private ImageView imageView;
    }
  }
}
