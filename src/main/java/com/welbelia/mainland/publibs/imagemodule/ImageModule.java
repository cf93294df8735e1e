/*
 * Gathers three image tasks behind one lazily created instance. The preview methods pack a URL
 * list, a start image and two one-shot display options into an intent for ZoomPictureActivity,
 * then clear the options. The picker builder starts a gallery intent through RxActivityResult,
 * copies each chosen image into a cache JPEG and hands back its file URI one at a time. The upload
 * methods compress every bitmap to JPEG first, make one server request per image, and zip the
 * replies into one list in image order.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.mainland.publibs.widget.image_viewpager.ZoomPictureActivity;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * The image module: the full-screen preview of images, picking images from the device, and
 * uploading images to a server.
 */
public class ImageModule {

    /**
     * Upload JPEGs are encoded at 30 and picked copies at 90, on JPEG's 0–100 quality scale.
     */
    private static final int UPLOAD_JPEG_QUALITY = 30;
    private static final int PICKED_JPEG_QUALITY = 90;

    /**
     * Volatile so the double-checked lock in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile ImageModule sImageModule;

    /**
     * Both display options are one-shot: the preview call reads them and then puts them back to
     * their defaults.
     */
    private boolean mShowLongClickMenu = true;
    /**
     * Null means the caller never set it, so no indicator extra goes into the intent.
     */
    private Boolean mShowImgPagerIndicator;

    /**
     * Checks once without the lock and again inside it, so only one instance is ever made even
     * when first calls race.
     */
    public static ImageModule getInstance() {
        if (sImageModule == null) {
            synchronized (ImageModule.class) {
                if (sImageModule == null) {
                    sImageModule = new ImageModule();
                }
            }
        }
        return sImageModule;
    }

    /**
     * Picks single images: each picked image arrives as a file URI.
     */
    public interface SingleImgPicker {
        void onSingleImgPickSucc(Uri singleImgUri);
    }

    /**
     * Picks several images at once: their file paths arrive together.
     */
    public interface MultiPagerPicker {
        void onImagePickSucc(ArrayList<String> imagesPath);
    }

    /**
     * The URL of a drawable resource, for the image loader.
     */
    public static String getDrawablePathUrl(int drawableResId) {
        return "drawable://" + drawableResId;
    }

    /**
     * Whether a long press on a previewed image offers to save it (on by default); applies to the
     * next preview.
     */
    public ImageModule setShowLongClickMenu(boolean showLongClickMenu) {
        mShowLongClickMenu = showLongClickMenu;
        return this;
    }

    public ImageModule setLongClickEnable(boolean longClickEnable) {
        return setShowLongClickMenu(longClickEnable);
    }

    /**
     * Whether the preview shows its place among the images ("2/5"); applies to the next preview.
     */
    public ImageModule showImgPagerIndicator(boolean show) {
        mShowImgPagerIndicator = show;
        return this;
    }

    /**
     * Shows the images, comma-separated, from the first.
     */
    public void showMultiImagePreviewPage(Context context, String imageListStr) {
        ArrayList<String> imageUrls = new ArrayList<>();
        // A null or empty string previews an empty list; pieces are not trimmed, so "a.jpg, b.jpg"
        // keeps the leading space of the second URL, and a trailing comma adds nothing.
        if (!TextUtils.isEmpty(imageListStr)) {
            imageUrls.addAll(Arrays.asList(imageListStr.split(",")));
        }
        showMultiImagePreviewPage(context, imageUrls, 0);
    }

    public void showMultiImagePreviewPage(Context context, ArrayList<String> imageUrls, int position) {
        Intent intent = new Intent(context, ZoomPictureActivity.class);
        intent.putExtra(ZoomPictureActivity.INTENT_VIEWPAGER_PICTURES, imageUrls);
        // An out-of-range position, such as 0 on an empty list, just leaves out the
        // current-picture extra.
        if (position >= 0 && position < imageUrls.size()) {
            intent.putExtra(ZoomPictureActivity.INTENT_CURRENT_PICTURE, imageUrls.get(position));
        }
        intent.putExtra(ZoomPictureActivity.INTENT_SHOW_LONG_CLICK_MENU, mShowLongClickMenu);
        if (mShowImgPagerIndicator != null) {
            intent.putExtra(ZoomPictureActivity.INTENT_SHOW_INDICATOR, mShowImgPagerIndicator.booleanValue());
        }
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Reset after the start, so options set for this preview never carry over to the next one.
        mShowLongClickMenu = true;
        mShowImgPagerIndicator = null;
    }

    public SingleImgPickerBuilder createSingleImgPickerBuilder(Activity activity, SingleImgPicker singleImgPicker) {
        return new SingleImgPickerBuilder(activity, singleImgPicker);
    }

    /**
     * Picks images from the device's gallery: up to the select count, or one image (cut to a
     * square in the cut mode). Each picked image is copied to a file of the app and handed on as
     * that file's URI.
     */
    public static class SingleImgPickerBuilder {
        private final Activity mActivity;
        private final SingleImgPicker mPicker;
        /**
         * Above 1 the gallery may return several images, which are capped at this count; cut mode
         * forces 1.
         */
        private int mSelectCount = 1;
        private boolean mCutMode;

        SingleImgPickerBuilder(Activity activity, SingleImgPicker picker) {
            mActivity = activity;
            mPicker = picker;
        }

        public SingleImgPickerBuilder setSelectCount(int selectCount) {
            mSelectCount = selectCount;
            return this;
        }

        public SingleImgPickerBuilder setSingleChooseMode() {
            mSelectCount = 1;
            return this;
        }

        public SingleImgPickerBuilder setSingleChooseAndCutMode() {
            mSelectCount = 1;
            mCutMode = true;
            return this;
        }

        public void startPick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Asks the gallery for multiple selection only when more than one image is wanted.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectCount > 1);
            RxActivityResult.on(mActivity).startIntent(intent).subscribe(new Action1<Result<Activity>>() {
                @Override
                public void call(Result<Activity> result) {
                    // A cancelled pick, or one with no data, ends without any callback.
                    if (result.resultCode() != Activity.RESULT_OK || result.data() == null) {
                        return;
                    }
                    // The picker runs once for each image that could be copied; failed images are
                    // skipped, so it may run fewer times than were picked, or not at all.
                    for (Uri uri : pickedUris(result.data())) {
                        File file = copy2File(uri);
                        if (file != null) {
                            mPicker.onSingleImgPickSucc(Uri.fromFile(file));
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    L.e(throwable);
                }
            });
        }

        private ArrayList<Uri> pickedUris(Intent data) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // ClipData holds a multiple selection; items beyond mSelectCount are dropped, e.g.
                // five picked with a count of 3 gives three URIs.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < mSelectCount; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        private File copy2File(Uri uri) {
            // try-with-resources closes the input stream on every return path, including the early
            // null return.
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Content that is not a decodable image yields null, so that pick is skipped.
                if (bitmap == null) {
                    return null;
                }
                if (mCutMode) {
                    // Crops the centred square: a 400x300 image gives side 300 and an origin of
                    // (50, 0).
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                            (bitmap.getHeight() - side) / 2, side, side);
                }
                // The time and the URI's hash keep names apart when several images are copied
                // within the same millisecond.
                File file = new File(mActivity.getCacheDir(), "picked_" + DateTime.now().getMillis() + "_" + uri.hashCode() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, PICKED_JPEG_QUALITY, out);
                }
                return file;
            } catch (IOException | SecurityException e) {
                L.e(e);
                return null;
            }
        }
    }

    /**
     * Uploads the images of the local files; see {@link #uploadMutilImages1}.
     */
    public <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption serverOption,
                                                         UploadMultiImageCallback imageCallback,
                                                         ArrayList<String> localBitmapPathList,
                                                         Func1<String, T> resultParser) {
        final ArrayList<String> paths = localBitmapPathList;
        // Each image is decoded only when it is taken, so one full-size image is held at a time.
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>() {
            @Override
            public int size() {
                // Only size and get are overridden, the two calls uploadMutilImages1 makes; every
                // get decodes the file anew and the list's own storage stays empty.
                return paths.size();
            }

            @Override
            public Bitmap get(int index) {
                return BitmapFactory.decodeFile(paths.get(index));
            }
        };
        return uploadMutilImages1(context, serverOption, bitmaps, imageCallback, resultParser);
    }

    /**
     * Uploads each image (as a JPEG) in its own request, all at once, and emits the parsed replies
     * in the order of the images; fails when any upload fails.
     */
    public <T> Observable<ArrayList<T>> uploadMutilImages1(Context context, ServerOption serverOption,
                                                          ArrayList<Bitmap> bitmaps,
                                                          UploadMultiImageCallback imageCallback,
                                                          Func1<String, T> resultParser) {
        Context appContext = context.getApplicationContext();
        // One timestamp for the whole batch; names differ by their "#index " prefix, e.g. "#0
        // <millis>.jpg" and "#1 <millis>.jpg".
        String imageNameLastPart = DateTime.now().getMillis() + ".jpg";
        ArrayList<Observable<T>> uploads = new ArrayList<>();
        // Every image is fetched and compressed here on the calling thread before anything is
        // subscribed; only the requests run on background threads.
        for (int i = 0; i < bitmaps.size(); i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, UPLOAD_JPEG_QUALITY, out);
            HttpRequestable requestable = imageCallback.createUploadImageRequestable("#" + i + " " + imageNameLastPart, out.toByteArray());
            // The source passes the raw response through unchanged; resultParser turns it into T
            // afterwards.
            uploads.add(new ModelSource<String, HttpRequestable>(appContext, serverOption, requestable, new Func1<String, String>() {
                @Override
                public String call(String response) {
                    return response;
                }
            }).setMode(ModelSource.MODE_N)
                    .Observable()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(resultParser));
        }
        // zip over no sources would complete without emitting, so an empty input gets an empty
        // list at once.
        if (uploads.isEmpty()) {
            return Observable.just(new ArrayList<T>());
        }
        // zip waits for one result from every upload, passes them in list order, and fails as soon
        // as any upload errors.
        return Observable.zip(uploads, new FuncN<ArrayList<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public ArrayList<T> call(Object... results) {
                ArrayList<T> list = new ArrayList<>();
                for (Object result : results) {
                    list.add((T) result);
                }
                return list;
            }
        });
    }
}
