/*
 * Keeps the list of picked image paths as the only source of truth and rebuilds every cell from it
 * through refresh after each change. initView must run first, because it sets the column count and
 * the limit and creates the add button. Picks come through ImageModule's single image picker, and
 * each picked path is appended while the grid is under the limit; a tap on a thumbnail removes
 * that path. Every change tells the listener the new count.
 */
package com.welbelia.mainland.publibs.compoundview.multiImageWidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;

import java.util.ArrayList;

/**
 * Picks images to send: a grid of the picked images followed by an add button ("+") that picks
 * more from the device, up to the most allowed. A tap on a picked image takes it out again.
 */
public class MultiImageCv extends GridLayout {

    /**
     * Thumbnail edge in dp; refresh turns it into pixels.
     */
    private static final int THUMBNAIL_DP = 80;

    /**
     * Final and only changed in place, so getLocalBitmapPathList can hand out copies of it.
     */
    private final ArrayList<String> mLocalBitmapPathList = new ArrayList<>();
    private int mMaxCount;
    private TextView mAddBtn;
    private Listener mListener;

    /** Told the number of picked images whenever one is picked or taken out. */
    public interface Listener {
        void onImageCntChange(int newCnt);
    }

    public MultiImageCv(Context context) {
        super(context);
    }

    public MultiImageCv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the grid empty, with columnCount images a row and at most maxCount images.
     */
    public void initView(int columnCount, int maxCount) {
        setColumnCount(columnCount);
        mMaxCount = maxCount;
        // Clearing here means a second initView drops earlier picks, and the listener is not told.
        mLocalBitmapPathList.clear();
        mAddBtn = new TextView(getContext());
        mAddBtn.setText("+");
        mAddBtn.setTextSize(32);
        mAddBtn.setGravity(Gravity.CENTER);
        mAddBtn.setTextColor(Color.DKGRAY);
        mAddBtn.setBackgroundColor(Color.LTGRAY);
        mAddBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        // Draws the empty grid; with a maxCount above 0 it holds only the add button.
        refresh();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The local files of the picked images, in the order shown.
     */
    public ArrayList<String> getLocalBitmapPathList() {
        // Returns a copy, so callers cannot change the list behind the grid's back.
        return new ArrayList<>(mLocalBitmapPathList);
    }

    private void pickImages() {
        // The context must be an Activity, since the picker is built from one.
        ImageModule.getInstance().createSingleImgPickerBuilder((Activity) getContext(), new ImageModule.SingleImgPicker() {
            @Override
            public void onSingleImgPickSucc(Uri singleImgUri) {
                // Each arriving pick is checked against the limit again, so results beyond
                // maxCount are dropped.
                if (mLocalBitmapPathList.size() < mMaxCount) {
                    mLocalBitmapPathList.add(singleImgUri.getPath());
                    refresh();
                    notifyImageCntChange();
                }
            }
        }).setSelectCount(mMaxCount - mLocalBitmapPathList.size()).startPick();
    }

    private void refresh() {
        removeAllViews();
        // A density of 2.0 gives 80 × 2 = 160 pixels a side.
        int size = (int) (THUMBNAIL_DP * getResources().getDisplayMetrics().density);
        for (final String path : mLocalBitmapPathList) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(decodeThumbnail(path, size));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first equal path, so if one file was picked twice, a tap removes
                    // one copy.
                    mLocalBitmapPathList.remove(path);
                    refresh();
                    notifyImageCntChange();
                }
            });
            addView(imageView, newCellParams(size));
        }
        // The add button is left out once the limit is reached and comes back after a removal.
        if (mLocalBitmapPathList.size() < mMaxCount) {
            addView(mAddBtn, newCellParams(size));
        }
    }

    private void notifyImageCntChange() {
        if (mListener != null) {
            mListener.onImageCntChange(mLocalBitmapPathList.size());
        }
    }

    private LayoutParams newCellParams(int size) {
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        // The margins are raw pixels and are not scaled by density.
        params.setMargins(4, 4, 4, 4);
        return params;
    }

    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A file that cannot be read leaves outWidth at -1, so the loop never runs; the final
        // decode then returns null and the cell stays blank.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving still covers size on both sides. For example,
        // a 4000×3000 file with size 160 passes at 2, 4, 8 and 16 (250×187) and stops at 32
        // (125×93), so it decodes at 250×187.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
