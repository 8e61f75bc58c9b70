/*
 * Shows a fixed permission-explanation dialog as an activity, with a title, a message and a single
 * acknowledgement button that finishes it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

public class DialogActivity extends Activity {

  @BindView(R.id.tv_dialog_title)
  TextView tvDialogTitle;
  @BindView(R.id.tv_dialog_message)
  TextView tvDialogMessage;
  @BindView(R.id.btn_dialog_cancel)
  Button btnDialogCancel;
  @BindView(R.id.btn_dialog_confirm)
  Button btnDialogConfirm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, because window features cannot be requested after the
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_activity);
    ButterKnife.bind(this);
    // Touching outside the dialog window also finishes the activity, just as the button does.
    setFinishOnTouchOutside(true);
    tvDialogTitle.setText(MiritiaApplication.context.getString(R.string.permission_grant));
    tvDialogMessage.setText(MiritiaApplication.context.getString(R.string.permission_reason));
    // Only the confirm button is offered; the cancel button is hidden and takes no space.
    btnDialogCancel.setVisibility(View.GONE);
    btnDialogConfirm.setText(MiritiaApplication.context.getString(R.string.i_know_it));
    btnDialogConfirm.setOnClickListener(new DialogFinishListener(this));
  }
}
