/*
 * Builds a progress dialog from its own vertical layout (message, spinner, horizontal bar,
 * figures), since the stock dialog's layout is replaced. The style only switches which views are
 * visible. setMax and setProgress may come from a download thread: both route through
 * onMainThread, which runs the update at once on the main thread or posts it there in call order,
 * and both end in updateNumbers, which rebuilds the figure text from the shared mMax and
 * mProgress.
 */
package com.welbelia.utils.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The progress dialog of the app's downloads (the APK update): a message, a bar and, in the
 * horizontal style, the progress in figures ("3/10" and "30%"). A maximum below 1 (length not
 * known) shows the bar moving without figures.
 */
public class CommonProgressDialog extends AlertDialog {

    private final TextView mMessageTv;
    private final ProgressBar mHorizontalBar;
    private final ProgressBar mSpinner;
    private final TextView mNumberTv;
    /**
     * Posts updates from other threads to the main looper, because views may only be changed
     * there.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 100 so figures work before setMax; a value below 1 means the length isn't known.
     */
    private int mMax = 100;
    private int mProgress;

    public CommonProgressDialog(Context context) {
        super(context);
        // 16 dp of padding turned into pixels, for example 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        mMessageTv = new TextView(context);
        mSpinner = new ProgressBar(context);
        mHorizontalBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mNumberTv = new TextView(context);
        layout.addView(mMessageTv);
        layout.addView(mSpinner);
        layout.addView(mHorizontalBar);
        layout.addView(mNumberTv);
        // Starting in spinner style hides the bar and figures until
        // setProgressStyle(STYLE_HORIZONTAL) is called.
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessageTv.setText(message);
    }

    /** {@link ProgressDialog#STYLE_SPINNER} or {@link ProgressDialog#STYLE_HORIZONTAL}. */
    public void setProgressStyle(int style) {
        // Any style other than horizontal, unknown values included, shows the spinner.
        boolean horizontal = style == ProgressDialog.STYLE_HORIZONTAL;
        mSpinner.setVisibility(horizontal ? ProgressBar.GONE : ProgressBar.VISIBLE);
        mHorizontalBar.setVisibility(horizontal ? ProgressBar.VISIBLE : ProgressBar.GONE);
        mNumberTv.setVisibility(horizontal ? TextView.VISIBLE : TextView.GONE);
    }

    /** May be called from any thread; the bar and figures change on the main thread. */
    public void setMax(final int max) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                mMax = max;
                // An unknown length (max below 1) makes the bar run without a fill level.
                mHorizontalBar.setIndeterminate(max < 1);
                // Only a positive maximum is given to the bar, which keeps its previous maximum
                // otherwise.
                if (max >= 1) {
                    mHorizontalBar.setMax(max);
                }
                updateNumbers();
            }
        });
    }

    /** May be called from any thread; the bar and figures change on the main thread. */
    public void setProgress(final int progress) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                mProgress = progress;
                // The progress isn't checked against the maximum; updateNumbers shows whatever was
                // given.
                mHorizontalBar.setProgress(progress);
                updateNumbers();
            }
        });
    }

    /**
     * Posted runnables run in the order they were posted, so a setMax followed by setProgress from
     * a worker thread reaches the views in that order.
     */
    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** The colour of the message and the figures. */
    public void setAllTextColor(int colorRes) {
        // Takes a colour resource id, not a colour value, and resolves it through the dialog's
        // context.
        int color = getContext().getResources().getColor(colorRes);
        mMessageTv.setTextColor(color);
        mNumberTv.setTextColor(color);
    }

    private void updateNumbers() {
        // With no known length the figures are blank while the bar keeps moving.
        if (mMax < 1) {
            mNumberTv.setText("");
        } else {
            // For progress 3 of 10 this shows "3/10    30%"; the 100L makes the multiplication
            // long, so large byte counts such as 30,000,000 times 100 don't overflow int.
            mNumberTv.setText(String.format(Locale.US, "%d/%d    %d%%", mProgress, mMax, mProgress * 100L / mMax));
        }
    }
}
