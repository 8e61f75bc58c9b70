/*
 * Full-screen barcode scan activity built on the zxing embedded library. onCreate binds the views,
 * hides the torch button when the camera has no flash, wires the back and torch buttons, and hands
 * the barcode view to a CaptureManager that starts decoding. Every lifecycle call after that is
 * passed on to the CaptureManager. The torch callbacks keep torchOn in step with the real torch
 * state, and the torch toggle listener reads that flag to pick its next action.
 */
package tv.miritia.csclient.widget.zxing;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import tv.miritia.csclient.R;
import tv.miritia.csclient.utils.ActivityHelper;

public class CustomScanActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_edit)
    ImageView imgEdit;

    @BindView(R.id.img_shadow)
    ImageView imgShadow;


    private CaptureManager capture;
    /**
     * Package-visible so TorchToggleClickListener can read it; only the torch callbacks change it.
     */
    boolean torchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
        setContentView(R.layout.layout_custom_scan);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just set.
        ButterKnife.bind(this);

        // The activity receives torch callbacks, which is how torchOn stays accurate.
        mDBV.setTorchListener(this);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            imgShadow.setVisibility(View.GONE);
        }

        imgBack.setOnClickListener(new FinishClickListener(this));
        imgShadow.setOnClickListener(new TorchToggleClickListener(this));

        // CaptureManager owns the camera and decoding for mDBV; it must exist before onResume,
        // which forwards to it.
        capture = new CaptureManager(this, mDBV);
        // Reads scan options from the launching intent and any saved state before decoding starts.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets CaptureManager release what it holds once the activity is gone.
        capture.onDestroy();
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key; only keys it does not consume reach
        // the default handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOn() {
        Toast.makeText(this, "torch on", Toast.LENGTH_LONG).show();
        // The Toast is shown on every torch change, whatever triggered it.
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        Toast.makeText(this, "torch off", Toast.LENGTH_LONG).show();
        torchOn = false;
    }
}
