/*
 * The current index is the only position state: every change to it, to the adapter, to the
 * adapter's data or to the visible count throws the child rows away and builds them again around
 * it. Dragging turns vertical distance into whole-row steps through setCurrentItem, which clamps
 * the index and notifies listeners; taps still reach rows because a touch is intercepted only once
 * it has moved half a row.
 */
package com.welbelia.mainland.publibs.widget.area_wheel_widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welbelia.mainland.publibs.widget.area_wheel_widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows from a {@link WheelViewAdapter}: it shows the visible rows around the
 * current one, which sits in the middle and is highlighted. Dragging moves the current row one
 * row at a time; a tap on a row makes it current. The changing listeners hear of each change.
 */
public class WheelView extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = Color.BLACK;
    private static final int COLOR_OTHER = Color.GRAY;

    private WheelViewAdapter mViewAdapter;
    /**
     * With an even count the current row sits below the centre: 4 builds two rows above it and one
     * below.
     */
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Kept between 0 and the adapter's count minus one by the setters and the data observer.
     */
    private int mCurrentItem;
    /**
     * The y that drag distance is measured from; it moves by whole rows as the wheel steps.
     */
    private float mLastTouchY;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    /**
     * Clamps the current row when the data shrinks: with 3 rows left and row 5 current, row 2
     * becomes current; with none left, 0.
     */
    private void onDataChanged() {
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        int oldItem = mCurrentItem;
        if (oldItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        rebuildRows();
        if (mCurrentItem != oldItem) {
            // Iterates over a copy, so a listener that adds another listener during the callback
            // does not break the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, oldItem, mCurrentItem);
            }
        }
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unhooked so its data changes stop rebuilding this wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // Resets to the first row without telling the listeners.
        mCurrentItem = 0;
        rebuildRows();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuildRows();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes the row at index current (kept within the rows there are) and tells the changing
     * listeners when it differs from the one before. The rows move at once; animated or not.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes clamp: with 10 rows, 12 becomes 9 and -3 becomes 0; an unchanged
        // result returns with no rebuild or callback.
        int newItem = Math.max(0, Math.min(index, count - 1));
        if (newItem == mCurrentItem) {
            return;
        }
        int oldItem = mCurrentItem;
        mCurrentItem = newItem;
        rebuildRows();
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldItem, newItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void rebuildRows() {
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int half = mVisibleItems / 2;
        // Covers the visible count of indexes around the current one: 5 visible with row 0 current
        // gives -2 to 2, and the two negative slots get empty rows.
        for (int index = mCurrentItem - half; index < mCurrentItem - half + mVisibleItems; index++) {
            View row = null;
            if (index >= 0 && index < mViewAdapter.getItemsCount()) {
                row = mViewAdapter.getItem(index, null, this);
            }
            if (row == null) {
                row = mViewAdapter.getEmptyItem(null, this);
            }
            // Only TextView rows get the current and other colours; other row views keep their own
            // look.
            if (row instanceof android.widget.TextView) {
                ((android.widget.TextView) row).setTextColor(index == mCurrentItem ? COLOR_CURRENT : COLOR_OTHER);
            }
            final int rowIndex = index;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClicked(rowIndex);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onRowClicked(int index) {
        // Taps on the empty padding rows outside the data do nothing.
        if (mViewAdapter == null || index < 0 || index >= mViewAdapter.getItemsCount()) {
            return;
        }
        setCurrentItem(index, true);
    }

    private int getRowHeight() {
        View first = getChildAt(0);
        // Before layout the first row has no height, so the wheel's height split by the visible
        // count stands in; the result is never below 1, so the drag maths never divides by zero.
        return first == null || first.getHeight() == 0 ? Math.max(1, getHeight() / Math.max(1, mVisibleItems)) : first.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down is only recorded, not taken, so a simple tap still reaches the row's click
        // listener.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouchY = event.getY();
            return false;
        }
        // Takes over the gesture once it has moved half a row, e.g. 20 pixels for 40-pixel rows.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - mLastTouchY) >= getRowHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getY() - mLastTouchY;
                int rowHeight = getRowHeight();
                if (Math.abs(delta) >= rowHeight) {
                    // Whole rows dragged, truncated toward zero: with 40-pixel rows, 95 gives 2
                    // and -95 gives -2, and the 15-pixel remainder carries into the next move.
                    int rows = (int) (delta / rowHeight);
                    // The anchor moves even when setCurrentItem clamps at an end, so dragging past
                    // the last row just stops there.
                    mLastTouchY += rows * rowHeight;
                    // Dragging down brings the rows above into the middle.
                    setCurrentItem(mCurrentItem - rows, false);
                }
                return true;
            // Up and cancel are consumed with no fling or settling; the wheel stays where the last
            // whole step left it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
