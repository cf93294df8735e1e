/*
 * Lets the user draw red strokes over a picture and saves the result as a copy. start4Result
 * launches the screen with the picture path and returns the outcome as an Observable through
 * RxActivityResult. onCreate decodes the file and builds the layout in code. MarkView keeps the
 * strokes in the picture's own pixel coordinates, so confirm can draw them onto a full-size copy,
 * write it as JPEG and put both paths into the result Intent.
 */
package com.welbelia.utils.imageMark.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Marks an image: the picture is shown fitted to the screen and the user draws on it with a
 * finger in red. The confirm button saves the marked picture as a new JPEG beside the app's cache
 * and returns RESULT_OK with the old and the new path (ARG_OldImagePath, ARG_NewImagePath); the
 * back key returns without a result.
 */
public class ImageMarkActivity extends AppCompatActivity {

    public static final String ARG_ImagePath = "ARG_ImagePath";
    public static final String ARG_OldImagePath = "ARG_OldImagePath";
    public static final String ARG_NewImagePath = "ARG_NewImagePath";

    private String mImagePath;
    private MarkView mMarkView;

    /**
     * Only the fragment receives the result; the activity serves only as the context for the
     * Intent.
     */
    public static <T extends Fragment> Observable<Result<T>> start4Result(Activity activity, T fragment, String imagePath) {
        Intent intent = new Intent(activity, ImageMarkActivity.class);
        intent.putExtra(ARG_ImagePath, imagePath);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImagePath = getIntent().getStringExtra(ARG_ImagePath);
        // decodeFile gives null when the file is missing or is not an image. The whole picture is
        // decoded at full resolution.
        Bitmap bitmap = mImagePath == null ? null : BitmapFactory.decodeFile(mImagePath);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mMarkView = new MarkView(this, bitmap);
        root.addView(mMarkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button confirm = new Button(this);
        confirm.setText(R.string.util_text_confirm);
        confirm.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                confirm();
            }
        });
        root.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // The screen still opens without a picture: the view then draws nothing, and confirm
        // closes it without a result.
        if (bitmap == null) {
            Toast.Short(this, R.string.util_toast_failed_get_data);
        }
    }

    private void confirm() {
        Bitmap marked = mMarkView.getMarkedBitmap();
        // With no picture there is nothing to save, so the activity closes with RESULT_CANCELED
        // and no data.
        if (marked == null) {
            finish();
            return;
        }
        // The millisecond time in the name makes each confirm write a new file rather than
        // overwrite an earlier one.
        File out = new File(getCacheDir(), "mark_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Quality is 90 on a scale of 0 to 100, and JPEG drops any transparency.
            marked.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            L.e(e);
            Toast.Short(this, R.string.save_defeat);
            // After a failed write the activity stays open, so the user can press confirm again.
            return;
        }
        Intent data = new Intent();
        data.putExtra(ARG_OldImagePath, mImagePath);
        data.putExtra(ARG_NewImagePath, out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The picture fitted into the view, with the strokes drawn on it. */
    static class MarkView extends View {
        private final Bitmap mBitmap;
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * mFit maps picture pixels to view pixels, scaled evenly and centered, and mInverse maps
         * touches back. Both stay identity until onSizeChanged runs with a picture.
         */
        private final Matrix mFit = new Matrix();
        private final Matrix mInverse = new Matrix();

        MarkView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            // The width is in picture pixels, because strokes are drawn through mFit. On a
            // 2000-wide picture shown 1000 wide, a stroke looks 4 px wide on screen, while the
            // saved copy gets 8.
            mPaint.setStrokeWidth(8f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (mBitmap != null) {
                // For example, a 2000 by 1000 picture in a 1000 by 1000 view is scaled by 0.5 and
                // moved down 250, so it sits centered vertically.
                mFit.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                        new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
                mFit.invert(mInverse);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap == null) return;
            canvas.save();
            // Drawing through mFit puts the picture and the path, both kept in picture
            // coordinates, in the same place on screen.
            canvas.concat(mFit);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.drawPath(mPath, mPaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            // Touches are stored in picture coordinates: in the example above, a touch at (500,
            // 500) becomes (1000, 500). Touches outside the picture give points beyond its edges,
            // which are clipped when drawn.
            mInverse.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each finger-down starts a new sub-path, so separate strokes are not joined
                    // by a line; ACTION_UP adds nothing.
                    mPath.moveTo(p[0], p[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mPath.lineTo(p[0], p[1]);
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true keeps the rest of the gesture's events, including its MOVE events,
            // coming to this view.
            return true;
        }

        Bitmap getMarkedBitmap() {
            if (mBitmap == null) return null;
            // A mutable copy is needed because a Canvas can only draw on a mutable bitmap. Drawing
            // on the copy also leaves mBitmap unmarked, so a second confirm does not draw the
            // strokes twice.
            Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // No matrix is applied here, because the path is already in picture coordinates.
            new Canvas(out).drawPath(mPath, mPaint);
            return out;
        }
    }
}
