/*
 * Drives a chain of uploads with one request in flight at a time: the number of URLs collected so
 * far is the index of the next image. Each step decodes a file, compresses it and hands it to the
 * subclass; a reported success stores the URL and starts the next step, so the list ends in the
 * given order. An unreadable file or a reported failure stops the chain and tells the listener.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Uploads local images one after another: each image is read and compressed, a subclass sends it
 * ({@link #req2UploadImg}) and reports back with {@link #afterReqSucc} or {@link #afterReqFail}.
 * The listener gets the URLs of all images, in the order given, or the failure.
 */
public abstract class MultiImageUploader {

    /**
     * Codes passed to onUploadFail: the file could not be decoded, or the subclass reported a
     * failed request.
     */
    public static final int ERROR_IMAGE_UNREADABLE = 1;
    public static final int ERROR_UPLOAD_FAIL = 2;

    private static final int JPEG_QUALITY = 80;

    public interface Listener {
        void onUploadAllDone(ArrayList<String> multiImageUrlList);

        void onUploadFail(int errorStatusCode);

        /** One image is up: its place in the list and its url. */
        default void onUploadSingleSucc(int id, String imgUrl) {
        }
    }

    /**
     * One image to upload: its place in the list and its compressed bytes.
     */
    public static class BitmapReq {
        private final int mIndex;
        private final byte[] mByteArray;

        BitmapReq(int index, byte[] byteArray) {
            mIndex = index;
            mByteArray = byteArray;
        }

        public byte[] getByteArray() {
            return mByteArray;
        }
    }

    private final Context mContext;
    private Listener mListener;
    /**
     * The size of mImageUrlList is the progress counter: with 3 paths and 1 URL stored, image 1 is
     * the one being sent.
     */
    private ArrayList<String> mLocalPathList = new ArrayList<>();
    private ArrayList<String> mImageUrlList = new ArrayList<>();

    public MultiImageUploader(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public MultiImageUploader setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void startUpload(ArrayList<String> localBitmapPathList) {
        // Copies the paths and clears the URLs, so a new call restarts from image 0 and later
        // changes to the caller's list have no effect.
        mLocalPathList = new ArrayList<>(localBitmapPathList);
        mImageUrlList = new ArrayList<>();
        uploadNext();
    }

    private void uploadNext() {
        int index = mImageUrlList.size();
        // Also reached at once for an empty list, which reports done with no URLs.
        if (index >= mLocalPathList.size()) {
            if (mListener != null) {
                mListener.onUploadAllDone(mImageUrlList);
            }
            return;
        }
        String path = mLocalPathList.get(index);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            if (mListener != null) {
                mListener.onUploadFail(ERROR_IMAGE_UNREADABLE);
            }
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        req2UploadImg(new BitmapReq(index, out.toByteArray()));
    }

    /**
     * Sends one image; must end with afterReqSucc or afterReqFail.
     */
    protected abstract void req2UploadImg(BitmapReq bitmapReq);

    protected void afterReqSucc(BitmapReq bitmapReq, String imageUrl) {
        // A reply whose index is not the next expected one, such as a repeat for an image already
        // stored, is ignored so no URL is added twice or out of order.
        if (bitmapReq.mIndex != mImageUrlList.size()) {
            return;
        }
        mImageUrlList.add(imageUrl);
        if (mListener != null) {
            mListener.onUploadSingleSucc(bitmapReq.mIndex, imageUrl);
        }
        uploadNext();
    }

    /**
     * Nothing calls uploadNext here, so the remaining images are not sent and the URLs gathered so
     * far never reach the listener.
     */
    protected void afterReqFail(BitmapReq bitmapReq) {
        if (mListener != null) {
            mListener.onUploadFail(ERROR_UPLOAD_FAIL);
        }
    }
}
