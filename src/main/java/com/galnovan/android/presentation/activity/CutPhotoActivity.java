/*
 * Gets a picture from the camera or the gallery, passes it to the CropImage screen and finishes
 * with result code 4 once the crop comes back. afterInjectView binds the zoomable image view and
 * then reads the "picture" extra. "camera" starts a capture intent, first asking for the camera
 * permission on API 23 and up, and "photo" starts a GET_CONTENT picker. onActivityResult chains
 * the steps by request code: a capture or a pick opens the crop screen, which writes to one fixed
 * file in the app's external "crop" directory, and the crop result finishes the activity. Leaving
 * through the left box or back deletes that crop file.
 */
package com.galnovan.android.presentation.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.galnovan.android.R;
import com.galnovan.android.mvc.message.ImageZoomTouchListener;
import com.galnovan.android.permissions.EasyPermissions;
import com.galnovan.android.presentation.widget.crop.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CutPhotoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The file Uri the camera is told to write to, which is also the crop source after a capture.
     */
    private Uri photoUri;
    /**
     * A downsampled decode of the captured photo, used only to check that the capture left a
     * readable file. It is recycled when the crop returns or the activity is destroyed.
     */
    private Bitmap bitmap;
    private String photoPath;
    /**
     * Every crop uses the same output path, so each new crop overwrites the previous image.jpg.
     */
    private String cropPath;
    private String photoName;
    /**
     * These request codes serve both startActivityForResult and the permission request. Reusing
     * the camera code lets a granted permission be matched back to openCamera.
     */
    final int requestCamera = 1;
    final int requestPhoto = 2;
    ImageView cropImageView;
    private String tempText = "";
    private String tempSuffix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_photo);
    }

    private void initFromIntent() {
        // The directory is created up front so the crop screen has somewhere to write image.jpg.
        File fileParent = new File(this.getApplicationContext().getExternalFilesDir("crop").getPath());
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        cropPath = this.getApplicationContext().getExternalFilesDir("crop").getPath() + "/image.jpg";

        // The file name is fixed once, when the screen opens, so a capture retried after a
        // permission grant reuses the same name.
        photoName = createPhotoFileName();
        String photograph = getIntent().getExtras().getString("picture");
        // The "picture" extra must be present. A value other than "camera" or "photo" starts
        // neither source, and the screen stays empty.
        if (photograph.equals("camera")) {
            openCamera();
        } else if (photograph.equals("photo")) {
            openGallery();
        }
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);

    }

    @Override
    protected void afterInjectView(View view) {
        bindViews();
        initFromIntent();
    }

    private void bindViews() {
        cropImageView = (ImageView) findViewById(R.id.iv_imageView_cutphoto);
        // ImageZoomTouchListener acts on a static image view, so that view has to be assigned
        // before the listener is attached. The static always points at the view of the activity
        // bound most recently.
        ImageZoomTouchListener.imageView = cropImageView;
        cropImageView.setOnTouchListener(new ImageZoomTouchListener());
    }

    private void openCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        File photos = new File("/sdcard/images/");
        if (!photos.exists()) {
            photos.mkdir();
        }
        // 将拍摄的照片保存在SD卡images目录下
        photoPath = "/sdcard/images/" + photoName;
        // With external storage mounted, the photo goes to the timestamped file. Otherwise the
        // output Uri is the app's "photo" directory itself, not a file inside it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoUri = Uri.fromFile(new File(photoPath));
        } else {
            photoUri = Uri.fromFile(new File(getApplicationContext().getExternalFilesDir("photo").getPath()));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Below API 23 permissions are granted at install time, so only newer systems ask here. On
        // a grant, onPermissionsGranted calls openCamera again, which rebuilds the intent and then
        // starts the capture.
        if (Build.VERSION.SDK_INT >= 23 && !EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "need permission",
                    requestCamera, new String[]{Manifest.permission.CAMERA});
        } else {
            startActivityForResult(cameraIntent, requestCamera);
        }
    }

    private void openGallery() {
        Intent temp = new Intent();
        temp.setType("image/*");
        temp.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(temp, requestPhoto);
    }

    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is a literal. A capture at 14:05:09 therefore gives "IMG_", the
        // eight-digit date, "_140509" and ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any cancelled or failed step closes the screen, except a crop left without a result,
        // which sends the user back to the gallery picker.
        if (resultCode != RESULT_OK) {
            // 6709: the crop screen was left without a result
            if (requestCode == 6709) {
                openGallery();
            } else {
                finish();
            }
            return;
        }

        switch (requestCode) {
            case requestCamera:
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes at a quarter of the width and height, so a 4000x3000
                // photo becomes 1000x750. A null result means nothing readable was written, and
                // then no crop starts and the screen stays open.
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(photoPath, options);
                if (bitmap != null) {
                    CropImage.of(photoUri, Uri.fromFile(new File(cropPath))).configure().start(CutPhotoActivity.this);
                }
                break;
            case requestPhoto:
                getContentResolver();
                Uri originalUri = data.getData();
                try {
                    // Only gallery picks call setFixAspectRatio(false); camera captures keep
                    // whatever configure() sets. Any exception while starting the crop is printed,
                    // and the screen stays open.
                    CropImage.of(originalUri, Uri.fromFile(new File(cropPath))).configure().setFixAspectRatio(false).start(CutPhotoActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6709:
                // Result code 4 reports a finished crop, and the cropped image is at cropPath. The
                // bitmap is set to null after recycling so onDestroy does not recycle it again.
                setResult(4);
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                finish();
                break;
        }
    }


    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        // Discards any crop output and finishes without setting a result.
        File deleteClip = new File(cropPath);
        if (deleteClip.exists()) {
            deleteClip.delete();
        }
        finish();
    }

    @Override
    protected void onRightBoxClick() {
        super.onRightBoxClick();
        // Confirms with result code 4 without checking whether a crop file exists.
        setResult(4);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports back through onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == requestCamera) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A denial finishes with result code 4 and isOperationSucc set to false, whichever request
        // was denied.
        Intent data = new Intent();
        if (requestCode == requestCamera) {
            data.putExtra("isOperationSucc", false);
        } else {
            data.putExtra("isOperationSucc", false);
        }
        setResult(4, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back lets the superclass handle the key first and then deletes the crop output.
        File deleteClip = new File(cropPath);
        if (deleteClip.exists()) {
            deleteClip.delete();
        }
    }
}
