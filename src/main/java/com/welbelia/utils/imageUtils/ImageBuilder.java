/*
 * Builds and runs Glide image loads from a chainable per-request configuration, and offers static
 * helpers for clearing, preloading and looking up the disk cache and for decoding files.
 * initImageBuilder stores a context in a static weak reference. Every load and cache helper reads
 * that reference first and returns early, or returns null or false, once the context has been
 * collected. Global placeholder defaults live in static fields and are copied into each builder
 * when it is constructed. The setters only record options; display then chooses a resource or URL
 * request, applies the options in a fixed order, delivers the result to an ImageView or a custom
 * target, and reports outcomes to an optional listener.
 */
package com.welbelia.utils.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageBuilder {

    static int FADEINTIME = 200;

    /**
     * ROUNDED is the pixel radius used by setDefaultRoundedCorner; ROUNDED_CIRCLE is only stored
     * by setRoundedCircle, whose circular shape comes from a crop-circle transformation rather
     * than from this radius.
     */
    static int ROUNDED = 30;
    static int ROUNDED_CIRCLE = 360;

    /**
     * These three are set only by the deprecated constructors and are read only by the no-argument
     * display().
     */
    private ImageView mImageView;
    private Integer mImageResId;
    private String mImageUrl;
    /**
     * Each may be null, in which case display gives Glide no placeholder, error or fallback
     * drawable for that case; all three start from the global defaults.
     */
    private Integer mImageResOnLoading;
    private Integer mImageResOnFail;
    private Integer mImageResForEmptyUri;
    private int mCornerRadiusPixels;
    private boolean mCacheInMemory;
    private boolean mAnimate;
    private boolean mCacheOnDisk;
    private boolean mDontAnimate;
    private CropCircleTransformation mCropCircleTransformation;
    /**
     * When non-null, this target replaces the ImageView passed to display as the destination in
     * both the resource and the URL branch.
     */
    private ImageViewTarget<GlideDrawable> mImageViewTarget;
    private boolean mShowOriginalImage;
    private boolean mDisableAllCache;
    RoundedCornersTransformation mRoundedCornersTransformation;
    private ImageView.ScaleType mImageScaleType;

    private OnLoadingListener mOnLoadingListener;


    /**
     * These are read only by the constructors, so changing a global default later does not affect
     * builders that already exist.
     */
    private static Integer sGlobalImageResOnLoading;
    private static Integer sGlobalImageResOnFail;
    private static Integer sGlobalImageResForEmptyUri;
    /**
     * Held weakly so this static field does not keep the context alive; initImageBuilder must run
     * before any static helper or display call, because those dereference sWeakContext without a
     * null check.
     */
    private static WeakReference<Context> sWeakContext;

    /**
     * 此方法不建议使用,用实例化方法代替
     */
    @Deprecated
    public ImageBuilder(ImageView imageView, int imageResId) {
        this.mCacheInMemory = true;
        this.mCacheOnDisk = true;
        this.mImageView = imageView;
        this.mImageResId = imageResId;
        this.mImageResOnLoading = sGlobalImageResOnLoading;
        this.mImageResOnFail = sGlobalImageResOnFail;
        this.mImageResForEmptyUri = sGlobalImageResForEmptyUri;
    }

    @Deprecated
    public ImageBuilder(ImageView imageView, String imageUrl) {
        this.mCacheInMemory = true;
        this.mCacheOnDisk = true;
        this.mImageView = imageView;
        this.mImageUrl = imageUrl;
        this.mImageResOnLoading = sGlobalImageResOnLoading;
        this.mImageResOnFail = sGlobalImageResOnFail;
        this.mImageResForEmptyUri = sGlobalImageResForEmptyUri;
    }

    /**
     * 建议在Application中调用一次即可
     */
    public static void initImageBuilder(Context context) {
        sWeakContext = new WeakReference<>(context);
        // A VmPolicy built without any detect calls replaces whatever VM policy was installed
        // earlier, so no VM checks remain active.
        setVmPolicy();
    }

    private static void setVmPolicy() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Applies one resource id to the loading, failure and empty-URL defaults in a single call.
     */
    public static void setGlobalDefaultImgRes(int resId) {
        setGlobalImageResOnLoading(resId);
        setGlobalImageResOnFail(resId);
        setGlobalImageResForEmptyUri(resId);
    }

    /**
     * Copies the global defaults as they are at this moment; later global changes do not reach
     * this instance.
     */
    public ImageBuilder() {
        this.mCacheInMemory = true;
        this.mCacheOnDisk = true;
        this.mImageResOnLoading = sGlobalImageResOnLoading;
        this.mImageResOnFail = sGlobalImageResOnFail;
        this.mImageResForEmptyUri = sGlobalImageResForEmptyUri;
    }

    public ImageBuilder setShowOriginalImage(boolean show) {
        mShowOriginalImage = show;
        return this;
    }

    public static void setGlobalImageResOnLoading(int resId) {
        sGlobalImageResOnLoading = resId;
    }

    public static void setGlobalImageResOnFail(int resId) {
        sGlobalImageResOnFail = resId;
    }

    public static void setGlobalImageResForEmptyUri(int resId) {
        sGlobalImageResForEmptyUri = resId;
    }

    /**
     * Clears only Glide's disk cache and does nothing if the context has been collected.
     */
    public static void clearCache() {
        Context context = sWeakContext.get();
        if (context != null) {
            Glide.get(context).clearDiskCache();
        }
    }

    public ImageBuilder disableAllCache() {
        mDisableAllCache = true;
        return this;
    }

    public static void preloadImage(String imageUrl) {
        Context context = sWeakContext.get();
        if (context == null) {
            return;
        }
        // Preload fetches the image without any target; DiskCacheStrategy.SOURCE keeps the
        // undecoded source data on disk.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    public static boolean isImageCached(String imageUrl) {
        Context context = sWeakContext.get();
        if (context == null) {
            return false;
        }
        // Opens a disk LRU cache over Glide's photo cache directory with a limit of 250 * 1024 *
        // 1024 = 262,144,000 bytes. It then looks the URL up under an OriginalKey with the empty
        // signature, so a non-null file means an entry exists under exactly that key.
        File file = DiskLruCacheWrapper.get(Glide
                .getPhotoCacheDir(context), 250 * 1024 * 1024)
                .get(new OriginalKey(imageUrl, EmptySignature.obtain()));
        if (file != null) {
            return true;
        } else {
            return false;
        }
    }

    public static File getImageCachedFile(String imageUrl) {
        Context context = sWeakContext.get();
        if (context == null) {
            return null;
        }
        // The lookup is the same as in isImageCached, but the cached file is returned, or null
        // when there is no entry.
        File file = DiskLruCacheWrapper.get(Glide
                .getPhotoCacheDir(context), 250 * 1024 * 1024)
                .get(new OriginalKey(imageUrl, EmptySignature.obtain()));
        return file;
    }

    /**
     * Returns the builder unchanged and records no option.
     */
    public ImageBuilder setDisplayOption() {
        return this;
    }

    public ImageBuilder setImageScaleType(ImageView.ScaleType type) {
        mImageScaleType = type;
        return this;
    }

    public ImageBuilder setImageResOnLoading(int resId) {
        mImageResOnLoading = resId;
        return this;
    }

    public ImageBuilder setImageResOnFail(int resId) {
        mImageResOnFail = resId;
        return this;
    }

    public ImageBuilder setImageResForEmptyUri(int resId) {
        mImageResForEmptyUri = resId;
        return this;
    }

    /**
     * Overwrites all three per-builder drawables, including values from earlier individual
     * setters.
     */
    public ImageBuilder setDefaultImageRes(int resId) {
        mImageResForEmptyUri = resId;
        mImageResOnFail = resId;
        mImageResOnLoading = resId;
        return this;
    }

    public ImageBuilder setCornerRadiusPixels(int pixels) {
        mCornerRadiusPixels = pixels;
        Context context = sWeakContext.get();
        if (context != null) {
            // The margin argument is 1. If the context has been collected, the radius is stored
            // but no transformation is created, so no rounding is applied. A repeat call replaces
            // the previous transformation.
            mRoundedCornersTransformation = new RoundedCornersTransformation(context, mCornerRadiusPixels, 1);
        }
        return this;
    }

    public ImageBuilder setDefaultRoundedCorner() {
        mCornerRadiusPixels = ROUNDED;
        Context context = sWeakContext.get();
        if (context != null) {
            mRoundedCornersTransformation = new RoundedCornersTransformation(context, mCornerRadiusPixels, 1);
        }
        return this;
    }

    public ImageBuilder setRoundedCircle() {
        mCornerRadiusPixels = ROUNDED_CIRCLE;
        Context context = sWeakContext.get();
        if (context != null) {
            // The circle uses its own field, so it can coexist with a rounded-corner
            // transformation; display applies both when both are set.
            mCropCircleTransformation = new CropCircleTransformation(context);
        }
        return this;
    }

    public ImageBuilder setRoundedCornersTransformation() {
        Context context = sWeakContext.get();
        if (context != null) {
            // Uses a fixed 5-pixel radius with a margin of 1 and leaves mCornerRadiusPixels
            // unchanged.
            mRoundedCornersTransformation = new RoundedCornersTransformation(context, 5, 1);
        }
        return this;
    }

    public ImageBuilder setRoundedCorners_Top(int radius, int margin) {
        Context context = sWeakContext.get();
        if (context != null) {
            // Rounds only the top corners; it replaces any rounded-corner transformation set
            // earlier.
            mRoundedCornersTransformation = new RoundedCornersTransformation(context, radius, margin,
                    RoundedCornersTransformation.CornerType.TOP);
        }
        return this;
    }

    public ImageBuilder setRoundedCorners_Top(int radius) {
        return setRoundedCorners_Top(radius, 1);
    }

    public ImageBuilder setImageViewTarget(ImageViewTarget<GlideDrawable> target) {
        mImageViewTarget = target;
        return this;
    }

    /**
     * not support any more.
     */
    @Deprecated
    public ImageBuilder dontAnimate() {
        mDontAnimate = true;
        return this;
    }

    public ImageBuilder animate() {
        // Animation is off by default: display calls dontAnimate unless this has been called.
        mAnimate = true;
        return this;
    }


    public ImageBuilder setOnLoadingListener(OnLoadingListener onLoadingListener) {
        mOnLoadingListener = onLoadingListener;
        return this;
    }

    @Deprecated
    public void display() {
        // With the URL constructor mImageResId is null, so the URL branch runs.
        display(mImageView, mImageResId, mImageUrl);
    }

    public void display(ImageView imageView, int imageResId) {
        display(imageView, imageResId, null);
    }

    public void display(ImageView imageView, String url) {
        // A null resource id selects the URL branch even when url is null; Glide then shows the
        // fallback drawable if one is set.
        display(imageView, null, url);
    }

    private void display(final ImageView imageView, final Integer imageResId, final String url) {
        Context context = sWeakContext.get();
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // The scale type is applied to the view before the request starts.
        if (mImageScaleType != null) {
            imageView.setScaleType(mImageScaleType);
        }

        RequestManager requestManager = Glide.with(context);
        // In the resource branch only the error drawable, animation, transformations and target
        // apply. Placeholder, fallback, cache, original-size and listener options are ignored
        // here.
        if (imageResId != null) {
            //图片
            DrawableTypeRequest<Integer> request = Glide.with(context).load(imageResId);
            if (mImageResOnFail != null) request.error(mImageResOnFail);
            if (!mAnimate) request.dontAnimate();
            // Each transformation call also forces dontAnimate, even after animate().
            if (mCropCircleTransformation != null) request.dontAnimate().bitmapTransform(mCropCircleTransformation);
            if (mRoundedCornersTransformation != null)
                request.dontAnimate().bitmapTransform(mRoundedCornersTransformation);
            if (mImageViewTarget != null) {
                request.into(mImageViewTarget);
            } else {
                request.into(imageView);
            }
        } else {
            //网络
            DrawableRequestBuilder<String> b = requestManager.load(url).crossFade(2000).diskCacheStrategy
                    (DiskCacheStrategy.ALL).crossFade();
            if (!mAnimate) {
                b.dontAnimate();
            }
            // The loading placeholder is skipped only when both a circle and a rounded-corner
            // transformation are set.
            if (mCropCircleTransformation == null || mRoundedCornersTransformation == null) {
                if (mImageResOnLoading != null) b.placeholder(mImageResOnLoading);
            }
            // The fallback covers a null URL; the error drawable covers a failed load.
            if (mImageResForEmptyUri != null) b.fallback(mImageResForEmptyUri);
            if (mImageResOnFail != null) b.error(mImageResOnFail);
            if (mCropCircleTransformation != null) b.dontAnimate().bitmapTransform(mCropCircleTransformation);
            // CenterCrop runs first and rounded corners second, so the corners round the cropped
            // bitmap. Unlike the circle case, this does not force dontAnimate.
            if (mRoundedCornersTransformation != null)
                b.bitmapTransform(new CenterCrop(sWeakContext.get()), mRoundedCornersTransformation);
            // This must come after the ALL strategy set above in order to override it; it also
            // bypasses the memory cache.
            if (mDisableAllCache) b.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            // Placed last so that dontTransform discards the circle and corner transformations and
            // the image loads at its full source size without animation.
            if (mShowOriginalImage) b.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontTransform
                    ().dontAnimate();
            if (mOnLoadingListener != null) {
                b.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                            isFirstResource) {
                        if (mOnLoadingListener != null) {
                            mOnLoadingListener.loadFail();
                        }
                        // Returning false lets Glide go on to show the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (mOnLoadingListener != null && target == mImageViewTarget) {
                            mOnLoadingListener.loadSucc();
                        }
                        // Returning false lets the target still receive and display the resource.
                        return false;
                    }
                });
            }
            if (mImageViewTarget != null) {
                b.into(mImageViewTarget);
            } else {
                // With no custom target, success is reported here only; the request listener
                // reports it just for a custom target, so loadSucc fires once per load.
                b.into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        // The super call sets the drawable first, so loadSucc runs after the image
                        // is shown.
                        super.onResourceReady(glideDrawable, glideAnimation);
                        if (mOnLoadingListener != null) {
                            mOnLoadingListener.loadSucc();
                        }
                    }

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        super.setResource(resource);
                    }
                });
            }
        }
    }

    /**
     * This class calls only loadFail and loadSucc; loading is never invoked here.
     */
    public interface OnLoadingListener {
        void loading(int percentage);

        void loadFail();

        void loadSucc();
    }

    /**
     * A disk cache key built from a URL string and a signature, used only for the cache lookups
     * above.
     */
    private static class OriginalKey implements Key {

        private final String id;
        private final Key signature;

        private OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            // Digests the UTF-8 bytes of the id, then the signature, so the same URL and signature
            // always produce the same digest and therefore the same cache entry name.
            messageDigest.update(id.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OriginalKey that = (OriginalKey) o;
            // equals and hashCode both use id and signature, so equal keys hash alike; for
            // example, the hash is 31 * id.hashCode() + signature.hashCode().
            return id.equals(that.id) && signature.equals(that.signature);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }
    }

    /**
     * Decodes the image file at the given path; returns null if decoding fails.
     */
    public static Bitmap createBitmapFromFilePath(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Resetting the flag makes the second pass decode the pixels; with no inSampleSize set,
        // that decode is at full size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            // decodeFile returns null for a missing or undecodable file; any Exception is logged
            // and null is returned.
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception ex) {
            L.e(ex);
        }
        return bitmap;
    }
}
