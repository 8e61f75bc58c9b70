/*
 * Turns an update-check response into user feedback. A response with a download URL opens a
 * confirmation dialog whose text depends on whether the update is forced, and UpdateClickListener
 * handles its buttons. A response without one shows a toast only when showToasts is enabled. It is
 * a lazily created singleton whose activity must be set before responses arrive, because message
 * text is loaded through it.
 */
package tv.miritia.csclient.account;

import android.support.v4.app.FragmentTransaction;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ReversedConfirmDialogFragment;
import tv.miritia.csclient.utils.ToastUtil;

public class UpdateManager {

  private boolean forceUpdate;
  private boolean showToasts;

  /**
   * Must be set before handleUpdate or showNoUpdateToast, which call getString on it directly.
   */
  private BaseActivity activity;

  private static UpdateManager instance;

  private String downloadUrl;

  private UpdateManager() {

  }

  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setShowToasts(boolean showToasts) {
    this.showToasts = showToasts;
  }

  public void onUpdateResponse(UpdateAppResponse response) {
    handleUpdate(response);
  }

  public static UpdateManager getInstance() {
    if (instance == null) {
      instance = new UpdateManager();
    }
    return instance;
  }

  public void setActivity(BaseActivity activity) {
    this.activity = activity;

  }

  public void showNoUpdateToast() {
    if (showToasts) {
      ToastUtil.showToast(activity.getString(R.string.already_latest_version));
    }
  }

  /**
   * Builds a confirmation dialog with an empty title, an update button and a cancel button, and
   * adds it without a layout container. A null activity shows nothing.
   */
  public static void showUpdateDialog(String message, String downloadUrl,
                                      boolean forceUpdate, BaseActivity activity) {
    if (activity == null) {
      return;
    }
    String rightBtnText = activity.getString(R.string.cancel);
    String title = "";
    BaseDialogFragment dialogFragment = ReversedConfirmDialogFragment.newInstance(title,
        message,
        activity.getString(R.string.update),
        rightBtnText, false);
    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
    ft.add(dialogFragment, "update_dialog");
    // Allowing state loss means the dialog is added without an exception even if the activity has
    // already saved its state, but it may not be restored afterwards.
    ft.commitAllowingStateLoss();
    dialogFragment.setButtonListener(new UpdateClickListener(downloadUrl, forceUpdate));
  }

  /**
   * A null response is ignored; a non-empty download URL leads to the dialog, and anything else to
   * the optional error toast.
   */
  public void handleUpdate(UpdateAppResponse response) {
    if (response == null) {
      return;
    }
    if (response.getDownload_url() != null && !response.getDownload_url().isEmpty()) {
      downloadUrl = response.getDownload_url();
      // The response's flag overwrites any value set earlier through setForceUpdate.
      forceUpdate = response.getIsForceUpdate();
      String message;
      if (forceUpdate) {
        message = activity.getString(R.string.force_update_content);
      } else {
        String shortNotice = activity.getString(R.string.new_version_update_content_short);
        String detailMessage = activity.getString(R.string.new_version_update_content);
        // Example: the short notice, then the version from the response, then a line break and the
        // detailed text.
        message = shortNotice + response.getVersion() + "\n" + detailMessage;
      }
      showUpdateDialog(message, downloadUrl, forceUpdate, activity);
    } else {
      if (showToasts) {
        String errorMsg = MiritiaApplication.context.getString(R.string.latest_update_error);
        ToastUtil.showToast(errorMsg);
      }
    }
  }
}
