/*
 * Shows the terminal's serial number and ROM version. initViews sets up the header and the key
 * handling, then asks the presenter for mbox data. The success callback fills the two text views
 * and the failure callback clears them.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.utils.ActivityUtils;

/**
 * 卫星终端版本信息
 */
public class TMBoxVersionFragment extends TMBoxFragment {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_rom_version)
    TextView tvRomVersion;
    @BindView(R.id.tv_box_version)
    TextView tvBoxVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_version;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("版本信息");
        // The root view must be focusable and must hold focus, or its key listener receives no key
        // events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new TMBoxVersionKeyListener(this));
        systemPresenter.queryMbox();
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        // The back button pops this screen, while the top-right button leaves the whole app.
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;
            case R.id.btn_top_right:
                ActivityUtils.exitApp(getActivity());
                break;
        }
    }

    @Override
    public void queryMboxSuccess(TMBoxMbox mboxBean) {
        // Values are appended as they arrive, so a null getter result shows up as the text null
        // after the label.
        tvBoxVersion.setText("终端编号：" + mboxBean.getBuildSerial());
        tvRomVersion.setText("ROM版本：" + mboxBean.getRomVersion());
    }

    @Override
    public void queryMboxFailed(String msg) {
        // A failure blanks both lines instead of leaving any earlier values in place.
        tvBoxVersion.setText("");
        tvRomVersion.setText("");
    }
}
