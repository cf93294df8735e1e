/*
 * Gets a bitmap from either the camera or a document picker, for an Activity host or a support
 * Fragment host. picker() chooses the source from mode, directly or through a two-item dialog, and
 * starts an activity for result with the mode constant as the request code. The host must pass its
 * own onActivityResult here so the image can be decoded at reduced size and handed to the
 * listener. Camera shots are always written to one fixed file on external storage, and that path
 * is rebuilt from IMAGE_NAME when the result comes back.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.util.List;

public class ZImagePicker {
	private View mImageView;
	private String mCurrentPhotoPath;

	/**
	 * Mode values are bit flags that also serve as request codes; MODE_BOTH is 1 | 2 = 3.
	 */
	public final static int MODE_TAKE_A_IMAGE = 1;
	public final static int MODE_SELECT_PHOTOS = 2;
	public final static int MODE_BOTH = MODE_TAKE_A_IMAGE | MODE_SELECT_PHOTOS;

	int mode = MODE_BOTH;
	Context mContext = null;
	Activity mActivity = null;
	Fragment mFragment = null;

	public ZImagePicker(Context context, Activity actToResultCallCamera) {
		this(context, actToResultCallCamera, MODE_BOTH);
	}

	public ZImagePicker(Context context, Fragment fragmentToResultCallCamera) {
		this(context, fragmentToResultCallCamera, MODE_BOTH);
	}

	/**
	 * Each constructor sets only one of mActivity and mFragment; requests go to the activity when
	 * it is non-null, otherwise to the fragment.
	 */
	public ZImagePicker(Context context, Activity activity, int mode) {
		this.mContext = context;
		this.mActivity = activity;
		this.mode = mode;
	}

	public ZImagePicker(Context context, Fragment fragment, int mode) {
		this.mContext = context;
		this.mFragment = fragment;
		this.mode = mode;
	}

	private OnXImagePickListener listener;

	/**
	 * 设置图片选择监听器
	 */
	public void setOnImagePickListener(OnXImagePickListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置模式（拍照，相册，两者）默认是两者
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 图片选择程序入口
	 */
	public void picker() {
		// Only the exact values 1, 2 and 3 match, so any other mode starts nothing.
		switch (mode) {
		case MODE_TAKE_A_IMAGE: {
			takePicture();
			break;
		}
		case MODE_SELECT_PHOTOS: {
			selectPhotos();
			break;
		}
		case MODE_BOTH: {
			showSelectModeDialog();
			break;
		}
		}
	}

	private void showSelectModeDialog() {
		new AlertDialog.Builder(mContext)
				.setItems(
						new String[] {
								mContext.getString(R.string.util_dialog_choose_camera),
								mContext.getString(R.string.util_dialog_choose_photolibrary) },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the row index: 0 for the camera and 1 for the photo
								// library, matching the array order; the cancel button closes the
								// dialog with no action.
								switch (which) {
								case 0:
									takePicture();
									break;
								case 1:
									selectPhotos();
									break;
								}
							}
						}).setNegativeButton(mContext.getString(R.string.util_text_cancel), null).show();
	}

	private void selectPhotos() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Limits the picker to openable JPEG content, so the returned URI can be opened as a
		// stream.
		intent.setType("image/jpeg");
		if(mActivity!=null){
			mActivity.startActivityForResult(intent, MODE_SELECT_PHOTOS);
		}else{
			mFragment.startActivityForResult(intent, MODE_SELECT_PHOTOS);
		}
	}

	private void takePicture() {
		Intent takePictureIntent = getIntent();
		if (takePictureIntent == null) {
			Toast.makeText(mContext, "没有相机应用/不支持该版本三星相机应用", Toast.LENGTH_LONG).show();
			return;
		}
		// Every capture uses the same file name, so each new photo overwrites the previous one.
		File photoFile = new File(Environment.getExternalStorageDirectory(), IMAGE_NAME);
		mCurrentPhotoPath = photoFile.getAbsolutePath();
		L.d("图片地址：" + mCurrentPhotoPath);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));// 相机把图片写入到photoFile里
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
			if(mActivity!=null){
				mActivity.startActivityForResult(takePictureIntent, MODE_TAKE_A_IMAGE);
			}else{
				mFragment.startActivityForResult(takePictureIntent, MODE_TAKE_A_IMAGE);
			}
			
		}
	}

	/**
	 * Returns a capture intent pinned through a selector to the first camera activity that
	 * queryIntentActivities lists, skipping the package named in the check when its versionName is
	 * "2.0". It returns null when the list is empty or every entry is skipped, which makes
	 * takePicture show the toast.
	 */
	private Intent getIntent() {
		Intent shareIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 根据已安装的相机应用来确定intent的走向
		List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(shareIntent,
				0);
		if (!resInfoList.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfoList) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String packageName = resolveInfo.activityInfo.packageName;
				if (packageName.contains("com.sec.android.app.camera")) {
					PackageInfo pi = null;
					try {
						pi = mContext.getPackageManager().getPackageInfo("com.sec.android.app.camera", 0);
					} catch (NameNotFoundException e) {
						L.e(e);
					}
					L.d("找到了三星相机" + (pi != null ? pi.versionName : ""));
					if (pi.versionName.equals("2.0")) {// 三星camrea 2.0不兼容
						continue;
					}
				}
				// 指定已安装的相机应用
				intent.setPackage(packageName);
				// 把这个intent作为选择器
				shareIntent.setSelector(intent);
				return shareIntent;
			}
		}
		return null;
	}

	/**
	 * 拍照或选择图片返回后获取返回的图片，生成bitmap
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result returns here, and the listener is not told.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case MODE_TAKE_A_IMAGE: {
			if (listener != null) {
				// The path is rebuilt from IMAGE_NAME, so it names the same file that takePicture
				// gave the camera.
				File imageFile = new File(Environment.getExternalStorageDirectory(), IMAGE_NAME);
				mCurrentPhotoPath = imageFile.getAbsolutePath();
				L.d("选择图片的地址：" + mCurrentPhotoPath);
				Bitmap imageBitmap = getBitmap(mCurrentPhotoPath, this.MAX_SIZE);
				if (imageBitmap == null) {
					L.d("无法获取该照片");
				} else {
					L.d("获取到一张照片");
				}
				// This is called even when decoding failed, so the listener must handle a null
				// bitmap.
				listener.OnGetImageSucceed(imageBitmap);
			}
			break;
		}
		case MODE_SELECT_PHOTOS: {
			Uri uri = data.getData();
			// The content URI is turned into a file path before decoding; this happens even when
			// no listener is set.
			mCurrentPhotoPath = UserViewUtil2.getPath(mContext, uri);
			L.d("选择图片的地址：" + mCurrentPhotoPath);
			if (listener != null) {
				Bitmap imageBitmap = getBitmap(mCurrentPhotoPath, this.MAX_SIZE);
				listener.OnGetImageSucceed(imageBitmap);
			}
			break;
		}
		}

	}

	public final static String IMAGE_NAME = "image.jpg";
	public final static int MAX_SIZE = 400;

	/*
	 * 从SD卡中获取图片，此处的path对应的是Uri中的getPath方法得到的字符串地址，bmMaxSize用于计算采样率
	 */
	public static Bitmap getBitmap(String path, int bmMaxSize) {
		Options opts = new Options();
		opts.inJustDecodeBounds = true;// 只读取图片边界信息，不读取图片内容
		BitmapFactory.decodeFile(path, opts);
		// For example, 1600x1200 with a maximum of 400 gives min(4, 3) = 3. The decoder rounds the
		// sample size down to a power of two, so the result is 800x600. An image under 400 px on
		// either side gives 0, which is treated like 1, so it loads at full size.
		int be = Math.min(opts.outWidth / bmMaxSize, opts.outHeight / bmMaxSize);
		opts.inJustDecodeBounds = false;// 读取图片内容
		opts.inSampleSize = be;
		opts.inPurgeable = true;// 内存不足时，允许系统回收该内存区域
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		return bm;
	}

	/**
	 * Shows the fixed capture file scaled with MAX_SIZE; decodeFile returns null when the file
	 * cannot be decoded, and setting null clears the view.
	 */
	public static void setImageViewBitmap(ImageView mImageView) {
		File imageFile = new File(Environment.getExternalStorageDirectory(), IMAGE_NAME);
		String imgPath = imageFile.getAbsolutePath();
		Bitmap bitmap = getBitmap(imgPath, MAX_SIZE);

		mImageView.setImageBitmap(bitmap);
	}

	/**
	 * onActivityResult passes the decoded bitmap, possibly null, to OnGetImageSucceed.
	 */
	public interface OnXImagePickListener {
		public void OnGetImageSucceed(Bitmap bitmap);

		public void OnGetImageFailed();
	}
}
