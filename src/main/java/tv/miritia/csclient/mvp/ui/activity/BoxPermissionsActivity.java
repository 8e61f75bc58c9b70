/*
 * Asks for a four-digit management PIN on a twelve-cell grid keypad. onKeyPressed takes a keypad
 * position and changes the shared password string through updatePasswordDisplay, which mirrors the
 * string into four digit boxes. Each time the string reaches four characters, login encodes and
 * encrypts it and sends it through a LoginPresenter. A success stores the returned token and
 * finishes with RESULT_OK. A failure either marks the boxes as wrong and clears the input, or
 * shows the reason as a toast.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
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
import tv.miritia.csclient.callback.AccountView;
import tv.miritia.csclient.presenter.LoginPresenter;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerLoginModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;

public class BoxPermissionsActivity extends BaseActivity implements View.OnClickListener, AccountView {
  public static int LOGIN_MODE = 1;
  public static int CHANGE_PASSWORD_MODE = 2;
  public static int REQUEST_CODE = 113;
  public static int REQUEST_CODE_DELETE = 114;
  public static int REQUEST_CODE_SAVE = 115;
  public static int boxPermissionsRequestCode = 116;

  @BindView(R.id.gridView)
  GridView gridView;
  @BindView(R.id.btnTopLeft)
  ImageButton btnTopLeft;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.btnTopRight)
  ImageButton btnTopRight;
  @BindView(R.id.tvError)
  TextView tvError;
  @BindView(R.id.tvPassword1)
  TextView tvPassword1;
  @BindView(R.id.tvPassword2)
  TextView tvPassword2;
  @BindView(R.id.tvPassword3)
  TextView tvPassword3;
  @BindView(R.id.tvPassword4)
  TextView tvPassword4;

  /**
   * Grid positions map directly to these labels: 0 to 8 are digits 1 to 9, 9 is a blank cell, 10
   * is "0", and 11 is the delete key.
   */
  String[] keypadLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
  /**
   * Holds the digits entered so far; onKeyPressed reads it and updatePasswordDisplay is the only
   * method that writes it.
   */
  String password = "";

  class PinPadAdapter extends BaseAdapter {
    private Context context;
    String[] labels;

    @Override
    public int getCount() {
      // A null label array gives an empty grid instead of failing.
      if (labels != null) {
        return labels.length;
      }
      return 0;
    }

    @Override
    public Object getItem(int position) {
      return labels[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
      PinKeyViewHolder holder = null;
      // Row views are inflated once and their views are cached in a holder stored as the tag, so
      // recycled cells skip findViewById.
      if (convertView == null) {
        holder = new PinKeyViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_pinpad_grid_item1, null);
        holder.label = convertView.findViewById(R.id.label);
        holder.deleteIcon = convertView.findViewById(R.id.deleteIcon);
        convertView.setTag(holder);
      } else {
        holder = (PinKeyViewHolder) convertView.getTag();
      }
      holder.label.setText(labels[position]);
      if (position == 9) {
        holder.label.setText("");
      }
      if (position == 10) {
        holder.label.setText("0");
      }
      // The delete cell hides its text and shows the icon instead.
      if (position == 11) {
        holder.label.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.VISIBLE);
      }
      return convertView;
    }


    class PinKeyViewHolder {
      public TextView label;
      private ImageView deleteIcon;
    }

    private PinPadAdapter(String[] labels, Context context) {
      this.context = context;
      this.labels = labels;
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_box_permissions;
  }

  @Override
  protected ImageButton getHomeButton() {
    return btnTopRight;
  }

  @Override
  protected void initSettings() {
    super.initSettings();
  }

  @Override
  protected void initViews() {
    BoxPermissionsActivity.PinPadAdapter gridViewAdapter = new BoxPermissionsActivity.PinPadAdapter(keypadLabels, this);
    gridView.setAdapter(gridViewAdapter);
    gridView.setOnItemClickListener(new BoxPermissionsItemClickListener(this));
  }

  @Override
  protected void initData() {
    tvTitle.setText("管理权限确认");
  }

  /**
   * Every key press first clears any earlier error state: it hides the message and restores the
   * normal box backgrounds.
   */
  final void onKeyPressed(int position) {
    tvError.setVisibility(View.INVISIBLE);
    tvPassword1.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_bg);
    tvPassword2.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_bg);
    tvPassword3.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_bg);
    tvPassword4.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_bg);
    switch (position) {
      case 9:
        break;
      // Backspace drops the last digit and does nothing on empty input, e.g. "123" becomes "12".
      case 11:
        if (password.length() > 0) {
          updatePasswordDisplay(password.substring(0, password.length() - 1));
        }
        break;
      default:
        // Covers positions 0 to 8 and 10, appending that label, e.g. "12" plus position 2 gives
        // "123". The input is not capped here.
        updatePasswordDisplay(password + keypadLabels[position]);
    }
    // Checked after every key, including blank and delete: a fifth digit makes the length 5, which
    // does not log in until a delete brings it back to 4.
    if (password.length() == 4) {
      login(password);
    }
  }

  private LoginPresenter loginPresenter;

  private void login(String password) {
    // The presenter is created and started on the first complete PIN, then reused for later
    // attempts.
    if (loginPresenter == null) {
      loginPresenter = new LoginPresenter(this,new CSServerLoginModuleImpl());
      loginPresenter.start();
    }
    // The PIN is passed through encode first and the result is then encrypted, so this order must
    // stay the same.
    loginPresenter.login(CryptoUtils.encrypt(CryptoUtils.encode(password)));
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void loginBoxSuccess(String token) {
    // The token is saved under "BOX_TOKEN" and RESULT_OK is returned to the caller before the
    // screen closes.
    PrefsUtil.put(context, "BOX_TOKEN", token);
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void loginBoxFailed(CsServerResponse csServerResponse) {
    if (csServerResponse != null) {
      // Only this exact reason string is treated as a wrong PIN; any other reason is shown as a
      // toast, and a null response shows the generic box_login_failed text.
      if (csServerResponse.getReason().equals("user name or passwd is error")) {
        tvError.setVisibility(View.VISIBLE);
        tvPassword1.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_error_bg);
        tvPassword2.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_error_bg);
        tvPassword3.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_error_bg);
        tvPassword4.setBackgroundResource(R.drawable.box_permisson_shape_pwd_input_error_bg);
        // Clearing the input lets the user type a fresh four digits, which triggers another login.
        updatePasswordDisplay("");
      } else {
        ToastUtil.showToast(csServerResponse.getReason());
      }
    } else {
      ToastUtil.showToast(getString(R.string.box_login_failed));
    }
  }

  @Override
  public void changPasswdSuccess(String token) {

  }

  @Override
  public void changPasswdFailed(CsServerResponse csServerResponse) {

  }

  /**
   * Replaces the stored password, blanks all four boxes, then writes character i into box i+1, so
   * with "12" only the first two boxes show digits and characters past the fourth are not shown.
   */
  private void updatePasswordDisplay(String pwd) {
    password = pwd;
    if (password.isEmpty()) {
      password = "";
    }
    tvPassword1.setText("");
    tvPassword2.setText("");
    tvPassword3.setText("");
    tvPassword4.setText("");
    for (int i = 0; i < password.length(); i++) {
      String str = password.substring(i, i + 1);
      switch (i) {
        case 0:
          tvPassword1.setText(str);
          break;
        case 1:
          tvPassword2.setText(str);
          break;
        case 2:
          tvPassword3.setText(str);
          break;
        case 3:
          tvPassword4.setText(str);
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick({R.id.btnTopLeft, R.id.btnTopRight})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnTopLeft:
        finish();
        break;
      case R.id.btnTopRight:
        ActivityUtils.openSettings(context);
        break;
      default:
        break;
    }
  }

}
