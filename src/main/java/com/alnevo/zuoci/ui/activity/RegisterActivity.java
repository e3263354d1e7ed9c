/*
 * Lets a new user register with an email, a password typed twice, a nickname and a square avatar,
 * then hands these to AccountPresenter.register. The avatar dialog is built once in onCreate,
 * which also fixes the camera output file and the single cached crop file, so every later step
 * depends on onCreate having run. A camera shot or a gallery pick comes back through
 * onActivityResult and is cropped square into the cached file, and handleCrop shows it. register
 * sends that file's path, and when the presenter calls renderRegisterResult a dialog leads on to
 * MainActivity.
 */
package com.alnevo.zuoci.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerAccountComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.presenter.AccountPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.AccountView;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements AccountView {
    /**
     * Request code for the camera intent, matched against requestCode in onActivityResult.
     */
    private static final int PICK_FROM_CAMERA = 1;

    /**
     * File the camera app writes the full photo to, and the source of the crop after a camera
     * result.
     */
    private Uri mImageCaptureUri;
    private static final int AVATAR_WIDTH = 512;
    private static final int AVATAR_HEIGHT = 512;
    /**
     * 底部工作面板
     */
    private Dialog bottomDialog;
    /**
     * 头像的真实位置
     */
    private Uri corp_uri;
    /**
     * Tapping it opens the avatar dialog, and it shows the cropped result.
     */
    @Bind(R.id.register_avatar)
    CircleImageView registerAvatar;
    @Bind(R.id.register_email)
    AppCompatEditText registerEmail;
    @Bind(R.id.register_password)
    AppCompatEditText registerPassword;
    @Bind(R.id.register_password_confirm)
    AppCompatEditText registerPasswordConfirm;
    @Bind(R.id.register_nickname)
    AppCompatEditText registerNickname;
    /**
     * Filled in by the component in initDependencyInjector, then given this view in
     * initializePresenter.
     */
    @Inject
    AccountPresenter accountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the dialog here also sets corp_uri and mImageCaptureUri, which register and
        // onActivityResult read.
        bottomDialog = getAvatarDialog();
    }

    @Override
    protected void initActivity() {
        MiscUtils.setToolBarScrollable(toolbar, false);
    }

    @Override
    protected void initDependencyInjector() {
        // The component takes the application's app component plus an ActivityModule bound to this
        // activity, and injects accountPresenter.
        DaggerAccountComponent.builder()
                .appComponent(((LyricistApplication) getApplication()).getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void initializePresenter() {
        accountPresenter.setView(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.register);
    }

    @Override
    protected Presenter getPresenter() {
        return accountPresenter;
    }


    @Override
    public void renderRegisterResult() {
        // The dialog's positive action dismisses it and starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task is brought forward with
        // the activities above it removed.
        MiscUtils.showBaseDialog(this, getString(R.string.register_success),
                getString(R.string.register_success_message), (dialog, which) -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialog.dismiss();
                    startActivity(intent);

                }, null, null);

    }

    /**
     * The login and draft callbacks of AccountView do nothing on this screen.
     */
    @Override
    public void renderLoginResult(AVUser user) {

    }

    @Override
    public void renderDraftList(List<ContentValues> values) {

    }

    /**
     * One handler serves both views and tells them apart by view ID.
     */
    @OnClick({R.id.register_avatar, R.id.register_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_avatar:
                bottomDialog.show();
                break;
            case R.id.register_button:
                // The keyboard is hidden before the request goes out.
                MiscUtils.hideKeyboard(this);
                register();
                break;
        }
    }

    private void register() {
        // The path is that of the single cached crop file set in getAvatarDialog, and the four
        // text fields are passed exactly as typed.
        accountPresenter.register(corp_uri.getPath(),
                registerEmail.getText().toString(), registerPassword.getText().toString(),
                registerPasswordConfirm.getText().toString(), registerNickname.getText().toString());
    }


    /**
     * 获取选择头像的Dialog
     */
    private Dialog getAvatarDialog() {
        // There is no parent because the view becomes the content of the dialog built below.
        View bottomView = getLayoutInflater().inflate(R.layout.bottom_avatar, null);
        Button camera = (Button) bottomView.findViewById(R.id.use_camera);
        Button photo = (Button) bottomView.findViewById(R.id.use_photo);
        Button cancel = (Button) bottomView.findViewById(R.id.cancel);
        Dialog mBottomSheetDialog = MiscUtils.getDialog(this, bottomView, false);
        /**
         * 注意，这里就是处理最终显示的图片，只有一张啦！所以，永远都显示的是最近处理的图片
         */
        corp_uri = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
        // The timestamp is taken once, when the dialog is built, so every camera capture during
        // this activity writes to the same file name.
        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory
                ("ZuoCi"), "tmp_camera_crop_" + String.valueOf(System.currentTimeMillis())
                + ".jpg"));
        // The dialog closes first, then storage write permission is requested, because the photo
        // goes to public external storage.
        camera.setOnClickListener((v) -> {
            mBottomSheetDialog.dismiss();
            askForPermission(new PermissionListener() {
                @Override
                public void afterGranted() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Creates the ZuoCi directory if needed so the camera app has a place to write
                    // the file.
                    new File(mImageCaptureUri.getPath()).getParentFile().mkdirs();
                    // With EXTRA_OUTPUT the full image lands in mImageCaptureUri, which is why
                    // onActivityResult crops from that URI and not from the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, PICK_FROM_CAMERA);
                }

                @Override
                public void afterNotGranted() {
                    showMessage(getString(R.string.ask_for_store_permission));
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        photo.setOnClickListener((v) -> {
            // Crop.pickImage starts a picker whose result returns with Crop.REQUEST_PICK.
            Crop.pickImage(this);
            mBottomSheetDialog.dismiss();
        });
        cancel.setOnClickListener((v) -> {
            mBottomSheetDialog.dismiss();
        });
        return mBottomSheetDialog;
    }


    /**
     * Camera and gallery results both crop into corp_uri as a 1:1 square. A cancelled camera or
     * pick does nothing, and every crop result, cancelled or not, goes to handleCrop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
            Crop.of(mImageCaptureUri, corp_uri).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            Crop.of(data.getData(), corp_uri).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Clearing the drawable first resets the view's stored URI. setImageURI would
            // otherwise skip reloading, because the crop output is the same file URI each time.
            registerAvatar.setImageDrawable(null);
            registerAvatar.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error shows its message, and a cancelled crop is ignored.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
