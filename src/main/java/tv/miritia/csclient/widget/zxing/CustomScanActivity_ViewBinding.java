/*
 * Wires the views of CustomScanActivity to its fields by id and clears them again on unbind,
 * following ButterKnife's generated binding pattern.
 */
package tv.miritia.csclient.widget.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import tv.miritia.csclient.R;

public class CustomScanActivity_ViewBinding implements Unbinder {
  private CustomScanActivity target;

  @UiThread
  public CustomScanActivity_ViewBinding(CustomScanActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has the wrong type; the quoted field name goes
    // into that error message.
    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.imgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'imgShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomScanActivity target = this.target;
    // A second unbind fails loudly instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a later call hits the check above.
    this.target = null;

    target.mDBV = null;
    target.imgBack = null;
    target.imgEdit = null;
    target.imgShadow = null;
  }
}
