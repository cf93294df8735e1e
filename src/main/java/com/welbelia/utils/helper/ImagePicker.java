/*
 * Lets a fragment obtain a bitmap from the camera or the image gallery, optionally followed by a
 * square crop. start picks a route from mode: a choice dialog, the camera or the gallery, and each
 * route launches an activity through the fragment with its own request code. The fragment must
 * forward its onActivityResult here, where the request code selects decoding the captured file,
 * reading the picked image or reading the cropped bitmap, and the outcome goes to
 * OnImagePickListener. The camera path keeps its output file in mCameraImageTempFile between
 * launch and result, and crop mode chains a second activity whose result arrives under the crop
 * code.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.welbelia.utils.R;
import com.welbelia.utils.graphics.GraphicsBitmapUtils;
import com.welbelia.utils.graphics.ImageThumbnail;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ImagePicker  {

    /**
     * Values for mode read by start; any value other than 0 or 1 falls through to the gallery.
     */
    public static final int MODE_CAMERA_OR_GALLEY = 0;
    public static final int MODE_CAMERA_DIRECT = 1;
    public static final int MODE_GALLEY_DIRECT = 2;

    /**
     * Request codes that onActivityResult switches on; they must not collide with other request
     * codes the host fragment uses, since results arrive through that fragment.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1;
    private static final int PHOTO_REQUEST_CAMERA = 2;
    private static final int PHOTO_REQUEST_CUT = 3;

    private Context mContext;
    private Fragment mFragment;
    private OnImagePickListener mOnImagePickListener;

    /**
     * Mode for instances from the public constructor until setMode changes it; crop stays off
     * unless setImageCrop is called.
     */
    private int mode = MODE_CAMERA_OR_GALLEY;
    private boolean isImageCrop;
    /**
     * Output width and height in pixels passed to the crop activity.
     */
    private int mCropSize = 256;
    /**
     * Index of the dialog item last selected, 0 for camera and 1 for gallery; it outlives the
     * dialog, so a later showDialog preselects the previous choice.
     */
    private int chooseIndex = 0;

    private String mCurrentPhotoPath;    //缓存拍照
    /**
     * Output file handed to the camera app; it must survive until onActivityResult, which decodes
     * it, crops it through getImageFileUri or deletes it on cancel.
     */
    File mCameraImageTempFile;

    public ImagePicker(Context c,Fragment f) {
        mContext = c;
        mFragment = f;
    }

    /**
     * Used by Builder.create; the listener may be null, in which case results are produced but not
     * reported.
     */
    private ImagePicker(Context c, Fragment f, boolean isCrop, int mode, OnImagePickListener imageCaptureListener) {
        this.mContext = c;
        this.mFragment = f;
        isImageCrop = isCrop;
        this.mode = mode;
        mOnImagePickListener = imageCaptureListener;
    }

    public void setOnImagePickListener(OnImagePickListener imageCaptureListener) {
        mOnImagePickListener = imageCaptureListener;
    }

    public void setImageCrop(boolean isImageCrop) {
        this.isImageCrop = isImageCrop;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void start() {
        switch (mode) {
            case MODE_CAMERA_OR_GALLEY:
                showDialog();
                break;
            case MODE_CAMERA_DIRECT:
                startCamera();
                break;
            case MODE_GALLEY_DIRECT:
            default:
                startGalley();
                break;
        }
    }

    /**
     * Offers camera and gallery as single-choice items; a selection only updates chooseIndex, and
     * the positive button launches the route it holds. Dismissing without confirming launches
     * nothing and calls no listener.
     */
    public void showDialog() {
        CharSequence[] items = new CharSequence[] {
                mContext.getString(R.string.util_dialog_choose_camera),
                mContext.getString(R.string.util_dialog_choose_photolibrary)};

        DialogInterface.OnClickListener choosePicDialogClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseIndex = which;
            }
        };
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.util_dialog_choose_way_pick_image)
                .setSingleChoiceItems(items, chooseIndex, choosePicDialogClick)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (chooseIndex == 0) {
                            startCamera();
                        } else {
                            startGalley();
                        }
                    }
                }).show();
    }

    /**
     * Launches the capture app chosen by getIntent with its output set to a fresh temp file. When
     * no capture activity resolves or the file can't be created, it returns without launching and
     * without calling the listener.
     */
    public void startCamera() {
        Intent intent = getIntent();

        if (intent == null) {
            Toast.makeText(mContext, "没有相机应用/不支持该版本三星相机应用", Toast.LENGTH_LONG).show();
            return;
        }

        //判断系统中是否有处理该 Intent 的Activity
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            intent.putExtra("camerasensortype", 2);
            intent.putExtra("autofocus", true);// 自动对焦
            intent.putExtra("fullScreen", false);// 全屏
            intent.putExtra("showActionIcons", false);
            mCameraImageTempFile = createImageFile();
            if (mCameraImageTempFile != null) {
                mCurrentPhotoPath = "file:" + mCameraImageTempFile.getAbsolutePath();
                //将File对象转换为Uri并启动照相程序
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraImageTempFile));
                mFragment.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            }
        }
    }

    /**
     * Builds an ACTION_IMAGE_CAPTURE intent pinned to the first matching package, walking the
     * query results in order. A package matching the checked name whose version name is 2.0 is
     * skipped and the next candidate tried; null means no usable candidate remained.
     */
    private Intent getIntent() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(camera, 0);

        if(!list.isEmpty()){
            Iterator<ResolveInfo> iterator = list.iterator();
            while(iterator.hasNext()){
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ResolveInfo resolveInfo = iterator.next();
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.contains("com.sec.android.app.camera")) {
                    PackageManager manager = mContext.getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo("com.sec.android.app.camera", 0); //SAMSUNG
                    }catch (PackageManager.NameNotFoundException e){
                        L.e(e);
                    }
                    String versionName = info != null ? info.versionName : "";
                    L.d("找到了三星相机" + versionName);
                    if (info.versionName.equals("2.0")) { //SAMSUNG
                        continue;
                    }
                }
                intent.setPackage(packageName);
                // A fresh package-restricted intent per candidate becomes the selector, so only
                // the chosen app handles the request.
                camera.setSelector(intent);
                return camera;
            }
        }

        return null;
    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named JPEG_ plus a yyyyMMdd_HHmmss
     * timestamp and the unique suffix createTempFile adds; an IOException yields null, which
     * startCamera treats as nothing to launch.
     */
    private File createImageFile() {
        File image = null;
        // Create an image file name
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            // image stays null
        }
        return image;
    }

    /**
     * Opens an image picker over external media; if no activity handles it, nothing happens and
     * the listener is not called.
     */
    public void startGalley() {
        Intent pick = new Intent(Intent.ACTION_PICK, null);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        //判断系统中是否有处理该 Intent 的Activity
        if (pick.resolveActivity(mContext.getPackageManager()) != null) {
            mFragment.startActivityForResult(pick, PHOTO_REQUEST_GALLERY);
        }
    }

    /**
     * Must be called from the host fragment's onActivityResult. Every branch relies on a caught
     * NullPointerException to turn missing data into OnGetFailed, and in crop mode the first
     * result only launches the crop, so the listener fires later under PHOTO_REQUEST_CUT.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // resultCode is not checked here; a null data Intent throws and is reported as
            // failure.
            case PHOTO_REQUEST_GALLERY:
                try {
                    if (isImageCrop) {
                        startPhotoCrop(data.getData());
                    } else {
                        Bitmap bitmap = getGalleyImage(data);
                        if (mOnImagePickListener != null) {
                            mOnImagePickListener.OnGetCameraImageSucc(bitmap);
                        }
                    }
                } catch (NullPointerException e) {
                    if (mOnImagePickListener != null) {
                        mOnImagePickListener.OnGetFailed();
                    }
                }
                break;
            case PHOTO_REQUEST_CAMERA:
                // A cancelled or failed capture leaves an empty temp file, so it is deleted before
                // failure is reported.
                if (resultCode != Activity.RESULT_OK) {
                    if (mCameraImageTempFile != null) {
                        mCameraImageTempFile.delete();
                    }
                    if (mOnImagePickListener != null) {
                        mOnImagePickListener.OnGetFailed();
                    }
                    break;
                }
                try {
                    // The file is decoded even in crop mode, where the bitmap only gates whether
                    // the crop activity starts. Without crop, a null decode is passed to
                    // OnGetCameraImageSucc as null; with crop on and a null decode, no callback
                    // fires.
                    Bitmap bitmap = getCameraImage(mCameraImageTempFile);
                    if (bitmap != null & isImageCrop) {
                        startPhotoCrop(getImageFileUri());
                    }
                    if (!isImageCrop && mOnImagePickListener != null) {
                        mOnImagePickListener.OnGetCameraImageSucc(bitmap);
                    }
                } catch (NullPointerException e) {
                    if (mOnImagePickListener != null) {
                        mOnImagePickListener.OnGetFailed();
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                try {
                    // The crop was launched with return-data true, so the cropped bitmap comes
                    // back inline under the data extra.
                    Bitmap photo = data.getExtras().getParcelable("data");
                    if (mOnImagePickListener != null) {
                        mOnImagePickListener.OnGetCameraImageSucc(photo);
                    }
                } catch (NullPointerException e) {
                    if (mOnImagePickListener != null) {
                        mOnImagePickListener.OnGetFailed();
                    }
                }
                break;
        }
    }

    /**
     * Points at the last camera output file; meaningful only after startCamera created one.
     */
    public Uri getImageFileUri() {
        return Uri.fromFile(mCameraImageTempFile);
    }

    /**
     * Asks the crop activity for a 1:1 region scaled to mCropSize square, by default 256 by 256
     * pixels, returned inline in the result.
     */
    private void startPhotoCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", mCropSize);
        intent.putExtra("outputY", mCropSize);
        intent.putExtra("return-data", true);
        mFragment.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Decodes the full file, divides both sides by the factor reckonThumbnail gives for bounds 500
     * and 600, frees the full-size bitmap, and turns landscape results a quarter turn. If the
     * factor is 4, a 2000 by 1500 capture is zoomed to 500 by 375 and, being wider than tall,
     * passed to rotateBitmap with 90 degrees. Returns null when the file can't be decoded.
     */
    private Bitmap getCameraImage(File cameraTemp) {
        Bitmap bitmap = BitmapFactory.decodeFile(cameraTemp.getPath());
        if (bitmap != null) {
            int sampleSize = ImageThumbnail.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 500, 600);
            Bitmap result = ImageThumbnail.PicZoom(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize);
            bitmap.recycle();
            if (result.getWidth() > result.getHeight()) {
                result = GraphicsBitmapUtils.rotateBitmap(result, 90f);
            }
            return result;
        }
        return null;
    }

    /**
     * Reads the picked image from the result's address; without one, takes the inline bitmap of
     * the extras, and falls back to the bundled launcher drawable when there are no extras.
     */
    public Bitmap getGalleyImage(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            try {
                return MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
            } catch (IOException e) {
                L.e(e);
            }
        }
        Bundle extras = data.getExtras();
        if (extras != null) {
            return (Bitmap) extras.getParcelable("data");
        } else {
            return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_util);
        }
    }

    /**
     * Collects settings and builds an ImagePicker through the private constructor; the mode given
     * to the constructor replaces the field default.
     */
    public static class Builder {

        private int mode = MODE_CAMERA_DIRECT;
        private boolean isImageCrop;
        private Context context;
        private Fragment f;
        private OnImagePickListener onImagePickListener;

        public Builder(Context c,Fragment f,int mode) {
            context = c;
            this.f = f;
            this.mode = mode;
        }

        public Builder setImageCropMode() {
            isImageCrop = true;
            return this;
        }

        public Builder setOnImagePickListener(OnImagePickListener imageCaptureListener) {
            onImagePickListener = imageCaptureListener;
            return this;
        }

        public ImagePicker create() {
            return new ImagePicker(context, f,isImageCrop, mode, onImagePickListener);
        }

        /**
         * Creates and starts a picker in one call; the created instance is not returned.
         */
        public void start() {
            create().start();
        }
    }

    /**
     * Receives every outcome: OnGetCameraImageSucc serves gallery, camera and crop results alike,
     * and its bitmap may be null; OnGetFailed covers cancelled captures and missing result data.
     */
    public interface OnImagePickListener {
        void OnGetCameraImageSucc(Bitmap bitmap);

        void OnGetFailed();
    }
}
