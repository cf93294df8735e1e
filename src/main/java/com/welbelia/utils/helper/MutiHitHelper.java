/*
 * Keeps a hit count and the time of the last hit, measured with SystemClock.uptimeMillis. Only
 * Hit() and resetHitTag() change them, so one instance serves one kind of gesture.
 */
package com.welbelia.utils.helper;

import android.os.SystemClock;

/**
 * Counts quick repeated hits (taps, back presses). A hit within the time per hit of the previous
 * one adds to the count, a later one starts counting again. Each hit up to the maximum is reported
 * to {@link OnMutiHitListener#onHitDoing(int)}; the hit after the maximum calls
 * {@link OnMutiHitListener#onMaxHit()}. With a maximum of 1, the first back press is reported as a
 * hit and a second quick one reaches the maximum.
 */
public class MutiHitHelper {

    public interface OnMutiHitListener {
        void onHitDoing(int currentHitTime);

        void onMaxHit();
    }

    private static final long DEFAULT_TIME_PER_HIT = 1000L;

    private final OnMutiHitListener mListener;
    /**
     * A maximum of 0 or less makes every hit call onMaxHit.
     */
    private int mMaxHit = 1;
    private long mTimePerHit = DEFAULT_TIME_PER_HIT;
    private int mHitCount;
    private long mLastHitTime;

    public MutiHitHelper(OnMutiHitListener listener) {
        mListener = listener;
    }

    public void setMax_hit(int maxHit) {
        mMaxHit = maxHit;
    }

    public void setTimePerHit(long timePerHit) {
        mTimePerHit = timePerHit;
    }

    public void resetHitTag() {
        mHitCount = 0;
        mLastHitTime = 0;
    }

    public void Hit() {
        long now = SystemClock.uptimeMillis();
        // A gap longer than mTimePerHit forgets earlier hits, while a gap of exactly mTimePerHit
        // still counts.
        if (mHitCount > 0 && now - mLastHitTime > mTimePerHit) {
            mHitCount = 0;
        }
        // Stored even on the maximum hit, so the next gap is always timed from the latest hit.
        mLastHitTime = now;
        // With a maximum of 3, hits report 1, 2 and 3, and a fourth quick hit calls onMaxHit. The
        // count is then 0, so the next hit reports 1 whatever the gap.
        if (mHitCount >= mMaxHit) {
            mHitCount = 0;
            if (mListener != null) mListener.onMaxHit();
            return;
        }
        mHitCount++;
        if (mListener != null) mListener.onHitDoing(mHitCount);
    }
}
