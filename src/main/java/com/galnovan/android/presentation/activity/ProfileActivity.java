/*
 * Shows and edits the signed-in user's profile: avatar, nickname and introduction, all read from
 * userSession. The pencil icons open EditActivity for a result, and tapping the avatar opens a
 * bottom popup that starts CutPhotoActivity with either the camera or the album. When the crop
 * comes back, uploadAvatar decodes the cropped file, rotates it by its EXIF tag, compresses it to
 * about 200 KB of JPEG, Base64-encodes it and posts it through EventBus. Every successful change
 * bumps changedCount, which sets the result code when the screen is left. A Picasso callback on
 * the avatar turns each loaded avatar into a blurred, tinted header background.
 */
package com.galnovan.android.presentation.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.mvc.message.UserRequest;
import com.galnovan.android.utils.LoadingDialog;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.android.utils.blur.BitmapBlurUtil;
import com.galnovan.library.widget.imageView.NetCircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ProfileActivity extends BaseActivity {
    FrameLayout headerLayout;
    FrameLayout avatarClickArea;
    ImageView nameEditButton;
    ImageView introduceEditButton;
    ImageView avatarAreaImage;
    NetCircleImageView avatarImage;
    LinearLayout rootLayout;

    /**
     * Rebuilt on every click and handed to the screen that click starts.
     */
    Bundle extras;
    private PopupWindow photoPopup;
    /**
     * Path of the cropped image, image.jpg in the app's external "crop" directory; the failure
     * branch of the upload also deletes this file.
     */
    private String cropImagePath;
    private TextView nameText;
    private TextView introduceText;
    /**
     * Shared between steps: the avatar callback sets it from the displayed image, uploadAvatar
     * overwrites it with the decoded crop, and compressAvatar reads it.
     */
    private Bitmap avatarBitmap;
    private LoadingDialog progressDialog;
    private ImageView blurBackground;
    /**
     * Counts successful nickname, introduction and avatar changes; any value above 0 makes
     * onLeftBoxClick return RESULT_PROFILE_CHANGED.
     */
    private int changedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because loadProfile writes into the views it looks up.
        loadProfile();
    }




    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View mainView) {

    }

    private void loadProfile() {
        // Ensures the "crop" directory exists; uploadAvatar later reads image.jpg from this same
        // directory.
        File dir = getApplicationContext().getExternalFilesDir("crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        setAvatarUrl(userSession.getPortraitImage());
        nameText.setText(userSession.getNickname());
        introduceText.setText(userSession.getIntroduction());
    }





    com.squareup.picasso.Callback avatarCallback = new com.squareup.picasso.Callback() {
        @Override
        public void onSuccess() {
            // The cast requires the loaded drawable to be a BitmapDrawable.
            avatarBitmap = ((BitmapDrawable) avatarImage.getDrawable()).getBitmap();
            if (avatarBitmap != null) {
                // The blurred copy is drawn at alpha 90 of 255 with a fixed tint in DST_ATOP mode,
                // then the background is made visible.
                Bitmap bitmap = BitmapBlurUtil.blur(ProfileActivity.this, avatarBitmap);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setAlpha(90);
                drawable.setColorFilter(Color.parseColor("#FFD1C8C8"), PorterDuff.Mode.DST_ATOP);
                blurBackground.setImageDrawable(drawable);
                blurBackground.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError() {
        }
    };

    public void setAvatarUrl(String url) {
        // The callback runs after every successful load, so the blurred header is rebuilt whenever
        // the avatar URL is set again, for example after an upload.
        avatarImage.setUrlWithCallback(url, avatarCallback);
    }

    private void initViews() {
        setContentView(R.layout.activity_profile);
        headerLayout = (FrameLayout) findViewById(R.id.fl_header_profile);
        blurBackground = (ImageView) findViewById(R.id.iv_profile);
        rootLayout = (LinearLayout) findViewById(R.id.activity_profile);
        avatarImage = (NetCircleImageView) findViewById(R.id.civ_avatar_profile);
        avatarAreaImage = (ImageView) findViewById(R.id.iv_area_avatar);
        avatarClickArea = (FrameLayout) findViewById(R.id.fl_click_area_avatar);
        nameEditButton = (ImageView) findViewById(R.id.ib_name_profile);
        introduceEditButton = (ImageView) findViewById(R.id.ib_introduce_profile);
        nameText = (TextView) findViewById(R.id.et_name_profile);
        introduceText = (TextView) findViewById(R.id.et_introduce_profile);
        // One shared listener serves these three views and, later, the popup rows, dispatching on
        // view id.
        avatarClickArea.setOnClickListener(clickListener);
        nameEditButton.setOnClickListener(clickListener);
        introduceEditButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        // For example, one saved nickname edit leaves changedCount at 1 and gives
        // RESULT_PROFILE_CHANGED; with no edits it gives RESULT_PROFILE_UNCHANGED.
        setResult(changedCount > 0 ? RequestCodes.RESULT_PROFILE_CHANGED : RequestCodes.RESULT_PROFILE_UNCHANGED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path so a result code is set either way.
        onLeftBoxClick();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // A fresh bundle per click keeps keys from an earlier click out of the next launch.
            extras = new Bundle();
            switch (v.getId()) {
                case R.id.fl_click_area_avatar:// 点击更改头像
                    // Creates photoPopup and dims the root layout; the dismiss listener attached
                    // at the end of this same call restores a background when the popup closes.
                    showPhotoDialog();
                    rootLayout.setBackground(getResources().getDrawable(R.color.black_alpha_30));
                    break;
                case R.id.ib_name_profile:// 点击编辑昵称
                    String mName;
                    mName = nameText.getText().toString();
                    extras.putString("NAME", mName);
                    extras.putString("edit", "name");
                    // Request codes 4 (nickname) and 6 (introduction) tell the edits apart in
                    // onActivityResult; both photo sources use request code 2.
                    Navigator.startActivityForResult(ProfileActivity.this, EditActivity.class, extras, 4);
                    break;
                case R.id.ib_introduce_profile:// 点击编辑简介
                    String mIntroduce;
                    mIntroduce = introduceText.getText().toString();
                    extras.putString("INTRODUCE", mIntroduce);
                    extras.putString("edit", "introduce");
                    Navigator.startActivityForResult(ProfileActivity.this, EditActivity.class, extras, 6);
                    break;
                case R.id.rl_camera_profile:// 使用相机
                    // When the camera can't be opened, a toast is shown and only the popup is
                    // closed.
                    if (!isCameraAvailable()) {
                        ToastUtils.showShort(ProfileActivity.this, "调用摄像头失败");
                        photoPopup.dismiss();
                    } else {
                        extras.putString("picture", "camera");
                        Navigator.startActivityForResult(ProfileActivity.this, CutPhotoActivity.class, extras, 2);
                        photoPopup.dismiss();
                    }
                    break;
                case R.id.rl_photo_profile:// 使用相册
                    extras.putString("picture", "photo");
                    Navigator.startActivityForResult(ProfileActivity.this, CutPhotoActivity.class, extras, 2);
                    photoPopup.dismiss();
                    break;
                case R.id.rl_cancel_profile:// 点击取消
                    photoPopup.dismiss();
                    break;

            }
            // Re-attached after every click once the popup exists, so closing it by any row or by
            // other means resets the root background.
            if (photoPopup != null) {
                photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rootLayout.setBackgroundResource(R.color.white_alpha_54);
                    }
                });
            }
        }
    };

    /**
     * Below API 23 it probes by opening and releasing the default camera and reports false on any
     * exception; on API 23 and above it returns true without probing.
     */
    public boolean isCameraAvailable() {
        boolean isCameraAvailable = true;
        if (Build.VERSION.SDK_INT < 23) {
            try{
                Camera mCamera= Camera.open();
                mCamera.release();
            }catch (Exception e){
                isCameraAvailable = false;
            }
        }
        return isCameraAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CutPhotoActivity (request 2) reports success with result code 4. Edit screens (requests
        // 4 and 6) report with RESULT_OK, after which the session already holds the new value.
        if (resultCode == 4) {
            if (requestCode == 2) {
                // Starts as true, so a missing result intent or a missing extra counts as a
                // successful crop.
                boolean isSubmitSucc = true;
                if (data != null) {
                    isSubmitSucc = data.getBooleanExtra("isOperationSucc", true);
                }
                if (isSubmitSucc) {
                    uploadAvatar();
                } else {
                    ToastUtils.showShort(this, R.string.toast_avatar_changed_fail);
                }
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                // The new text is read back from the session rather than from the result intent.
                changedCount++;
                nameText.setText(userSession.getNickname());
            } else if (requestCode == 6) {
                changedCount++;
                introduceText.setText(userSession.getIntroduction());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A logged-out session closes the screen; otherwise both texts are refreshed from the
        // session each time the screen returns to the front.
        if (!userSession.isLoggedIn()) {
            ToastUtils.showShort(this, "请重新登陆");
            finish();
        } else {
            nameText.setText(userSession.getNickname());
            introduceText.setText(userSession.getIntroduction());
        }
    }

    @SuppressLint("InflateParams")
    private void showPhotoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_profile, null);
        // Full width, height fitted to content, focusable; it gets a transparent background and is
        // shown at the bottom of rootLayout.
        photoPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setContentView(view);
        RelativeLayout popUpCamera = (RelativeLayout) view.findViewById(R.id.rl_camera_profile);
        RelativeLayout popUpPhoto = (RelativeLayout) view.findViewById(R.id.rl_photo_profile);
        RelativeLayout popUpCancel = (RelativeLayout) view.findViewById(R.id.rl_cancel_profile);
        popUpCamera.setOnClickListener(clickListener);
        popUpPhoto.setOnClickListener(clickListener);
        popUpCancel.setOnClickListener(clickListener);
        photoPopup.setBackgroundDrawable(new ColorDrawable(0));
        photoPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 对图片进行压缩
     *
     * @param out
     */
    private void compressAvatar(ByteArrayOutputStream out) {
        // First pass at quality 85; the target ratio is 200 KB over that size, and its square root
        // scales each side. For example, an 800 KB first pass gives ratio 0.25, so each side
        // becomes 0.5 and the area a quarter. A first pass under 200 KB gives a ratio above 1,
        // which enlarges the bitmap. The loop then shrinks each side by 0.9 until the output is at
        // most 204800 bytes. out is reset before each encode, so it ends up holding only the last
        // encoding.
        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        float ratio = (float) (200 * 1024.0 / (float) out.toByteArray().length);
        // 根据压缩率对图片宽高进行缩放
        ratio = (float) Math.sqrt(ratio);
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        Bitmap bitmap = Bitmap.createBitmap(avatarBitmap, 0, 0,
                avatarBitmap.getWidth(), avatarBitmap.getHeight(),
                matrix, true);
        out.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        while (out.toByteArray().length > 200 * 1024) {// 循环判断如果压缩后图片是否小于200k,压缩到小于200k
            System.out.println(out.toByteArray().length);
            matrix.setScale(0.9f, 0.9f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value, and any read
     * failure, gives 0.
     */
    public static int readExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int t = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (t) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 旋转Bitmap方法
     *
     * @param bm
     * @param orientationDegree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
        // Falls back to the input when createBitmap runs out of memory. createBitmap can also
        // return the source itself, for example at 0 degrees, so the input is recycled only when a
        // different bitmap came back; callers must use only the returned bitmap.
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
        }
        if (bitmap == null) {
            bitmap = bm;
        }
        if (bm != bitmap) {
            bm.recycle();
        }
        return bitmap;
    }

    private void uploadAvatar() {
        // Same directory that loadProfile creates, with a fixed file name.
        cropImagePath = getApplicationContext().getExternalFilesDir("crop").getPath() + "/image.jpg";
        File cropFile = new File(cropImagePath);
        if (!cropFile.exists()) {
            ToastUtils.showShort(this, "获取图像失败");
            return;
        }
        final int userId = userSession.getUserId();
        avatarBitmap = BitmapFactory.decodeFile(cropImagePath);
        // The bitmap is rotated before compression so the upload is upright.
        avatarBitmap = rotateBitmap(avatarBitmap,
                readExifRotation(cropImagePath));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 压缩图片文件
        compressAvatar(out);
        // Base64.DEFAULT wraps the output in lines; the string is empty only if compression wrote
        // no bytes.
        String image = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        if (TextCodec.isEmptyOrNull(image)) {
            ToastUtils.showShort(this, "头像不变");
            return;
        }
        Bundle data = new Bundle();
        data.putString("image", image);
        data.putInt("userId", userId);
        // The payload carries the Base64 image under "image" and the session user id under
        // "userId".
        ProjectRequest request = new ProjectRequest("accountevent_personal_info_avatar_modify_request", data);
        progressDialog = new LoadingDialog(this,true);
        progressDialog.show();
        EventBus.post(request, new Callback2() {
            @Override
            public void onResponse(Response response ) {
                // On success the avatar is reloaded from the session URL, which also refreshes the
                // blurred header through the avatar callback, and one change is counted.
                if (response.getStatus().isSuccess()) {
                    ToastUtils.showShort(ProfileActivity.this, "头像上传成功");
                    setAvatarUrl(userSession.getPortraitImage());
                    // 更改成功
                    changedCount++;
                    EventBus.register(new UserRequest("accountresultevent_event_avatar_modify_success"));
                } else {
                    ToastUtils.showShort(getApplicationContext(), "头像上传超时，失败");
                    // 上传失败的时候删除所有操作文件
                    File file = new File(cropImagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
                // The loading dialog is dismissed in both branches.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the drawables lets both image views drop their bitmaps when the screen is
        // destroyed.
        avatarImage.setImageDrawable(null);
        blurBackground.setImageDrawable(null);
    }
}
