/*
 * Lets the signed-in user change the head image. Tapping the image or the change button shows the
 * gray overlay and a popup. The camera and gallery methods ask for their permission first, or else
 * start the capture or pick. The returned bitmap is written to head.jpg in the cache directory,
 * shown at once and handed to the presenter to upload. The presenter reports back through the
 * HttpResultView methods: a result shows a toast and closes the screen, and errors and prompts are
 * shown as toasts.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.callback.HttpResultView;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.module.UpdateUserInfoModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.presenter.UserInfoUpdatePresenter;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 修改头像：拍照或从相册选择，上传后显示
 */
public class UpdateHeadViewActivity extends BaseActivity implements HttpResultView {
    /**
     * The first two codes tag onActivityResult calls and the last two tag permission results, so
     * all four values must stay distinct.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    private static final int REQUEST_STORAGE_PERMISSION = 4;

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.btn_change_head)
    Button btnChangeHead;
    @BindView(R.id.gray_layout)
    View grayLayout;

    /**
     * Created once in initViews; the null check stops a repeated initViews call from building and
     * starting a second presenter.
     */
    private UserInfoUpdatePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_headview;
    }

    @Override
    protected void initViews() {
        if (presenter == null) {
            presenter = new UserInfoUpdatePresenter(this, new UpdateUserInfoModuleImpl());
            presenter.start();
        }
    }

    @Override
    protected void initData() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.head_image);
        Account account = AccountManager.getInstance().account;
        // With no account or no mobile record the image view keeps its layout default; otherwise
        // icon_user_head is passed for both fallback arguments.
        if (account != null && account.getMobile() != null) {
            ImageLoader.loadImageWithFallback(this, account.getMobile().getHeadImgUrl(), ivHead,
                    R.mipmap.icon_user_head, R.mipmap.icon_user_head);
        }
    }

    /**
     * btnTopRight is hidden in initData yet is still the button returned here.
     */
    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @OnClick({R.id.btn_top_left, R.id.iv_head, R.id.btn_change_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.iv_head:
            case R.id.btn_change_head:
                // The overlay is shown before the popup is built, and grayLayout is also passed to
                // the popup along with bottom gravity and zero offsets.
                grayLayout.setVisibility(View.VISIBLE);
                new UpdateHeadPopup(this, this, R.layout.change_window_head, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, grayLayout, Gravity.BOTTOM, 0, 0, new UpdateHeadViewCallback(this));
                break;
        }
    }

    /**
     * Without CAMERA permission this only sends the request; onRequestPermissionsResult calls this
     * method again on grant, and the capture intent starts on that second pass.
     */
    void onTakePhotoSelected() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Follows the same two-pass pattern as the camera path, with READ_EXTERNAL_STORAGE and the
     * gallery pick intent.
     */
    void checkStoragePermissionAndPick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or an empty result array such as a cancelled dialog gives, returns
        // here, so the user must tap again to retry.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            onTakePhotoSelected();
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            checkStoragePermissionAndPick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are ignored before any bitmap work starts.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The capture intent carries no output URI, so the picture comes back as the data
                // extra of the result.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_PICK_PHOTO) {
                // A gallery pick returns a content URI that is decoded from its stream;
                // decodeStream yields null when the content cannot be decoded.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            }
            // Any other request code, or a failed decode, leaves bitmap null and ends here with no
            // upload.
            if (bitmap == null) {
                return;
            }
            // The file name is fixed, so each new image overwrites the previous cached one before
            // upload.
            File headFile = new File(getCacheDir(), "head.jpg");
            FileOutputStream out = new FileOutputStream(headFile);
            // JPEG quality is 90, and the stream is closed before the presenter receives the file,
            // so the written bytes are complete.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ivHead.setImageBitmap(bitmap);
            presenter.updateUserPortrait(headFile);
        } catch (IOException e) {
            // Any open or write failure jumps here before the preview and the upload, so nothing
            // is sent and the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(HttpResult result) {
        // The result object is not read; reaching this method always shows the same toast and
        // closes the screen.
        ToastUtil.showToast("头像已修改");
        finish();
    }

    @Override
    public void showSecondaryResult(HttpResult result) {
        // Delegates so that both result callbacks end the screen the same way.
        showResult(result);
    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void showPromptMessage(String message) {
        ToastUtil.showToast(message);
    }
}
