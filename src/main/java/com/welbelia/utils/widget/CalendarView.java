/*
 * Draws one month as a 7 by 6 grid of day numbers, laid out from firstColumn and the cell sizes,
 * and turns taps back into days the same way. Dates are compared as yyyyMMdd keys made by key():
 * optional dates sit in a set (null means every day), selected ones in an ordered list without
 * duplicates. isPickable decides which days are grey and which taps count; clickDay toggles the
 * day in the list, redraws and tells the listener. Every setter ends with invalidate, so the grid
 * always draws the current state.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A month grid for picking days. Dates are eight-digit yyyyMMdd strings. Once optional dates are
 * given, only they can be picked (and, after {@link #disableDateBeforeToday()}, none before today);
 * tapping a pickable day selects it or, when selected, clears it, and then tells the listener the
 * year, month (1 to 12) and day. The grid starts at the current month, weeks begin on Sunday.
 */
public class CalendarView extends View {

    public interface OnClickListener {
        void onClickDateListener(int year, int month, int day);
    }

    /**
     * Six rows fit every month: 31 days starting on Saturday (column 6) reach cell 36, the last of
     * row 5.
     */
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;
    private static final int COLOR_TEXT = Color.parseColor("#212121");
    private static final int COLOR_DISABLED = Color.parseColor("#BDBDBD");
    private static final int COLOR_SELECTED = Color.parseColor("#1565C0");
    private static final int COLOR_TODAY = Color.parseColor("#FF6F00");

    /**
     * Always the first of the month shown; the month buttons move it by whole months.
     */
    private LocalDate mMonth = LocalDate.now().withDayOfMonth(1);
    /**
     * Null means no limit: every day can be picked.
     */
    private Set<String> mOptionalDates;
    /**
     * Keeps selection order and holds each key once.
     */
    private final List<String> mSelectedDates = new ArrayList<>();
    private boolean mDisableBeforeToday;
    private OnClickListener mOnClickListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp turned into pixels, so the text follows the user's font size.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    // ------------------------------------------------------------ dates

    public void setOptionalDate(List<String> dates) {
        // Copied into a set: later changes to the caller's list don't apply, duplicates collapse
        // and lookups don't scan.
        mOptionalDates = dates == null ? null : new HashSet<>(dates);
        invalidate();
    }

    public void setSelectedDates(List<String> dates) {
        mSelectedDates.clear();
        if (dates != null) {
            for (String d : dates) {
                // Duplicates are dropped, the first one's order kept.
                if (!mSelectedDates.contains(d)) mSelectedDates.add(d);
            }
        }
        invalidate();
    }

    public List<String> getSelectedDates() {
        // A copy, so callers can't change the selection without a redraw.
        return new ArrayList<>(mSelectedDates);
    }

    public void disableDateBeforeToday() {
        mDisableBeforeToday = true;
        invalidate();
    }

    public void setOnClickDate(OnClickListener listener) {
        mOnClickListener = listener;
    }

    // ------------------------------------------------------------ month

    public void setLastMonth() {
        mMonth = mMonth.minusMonths(1);
        invalidate();
    }

    public void setNextMonth() {
        mMonth = mMonth.plusMonths(1);
        invalidate();
    }

    /** The month shown, as yyyy/MM. */
    public String getDate() {
        return mMonth.toString("yyyy/MM");
    }

    // ------------------------------------------------------------ drawing and touch

    private boolean isPickable(LocalDate day) {
        // Compared by date alone, so today stays pickable; this rule holds even for optional
        // dates.
        if (mDisableBeforeToday && day.isBefore(LocalDate.now())) return false;
        return mOptionalDates == null || mOptionalDates.contains(key(day));
    }

    private static String key(LocalDate day) {
        // Must match the format of the strings passed to setOptionalDate and setSelectedDates, or
        // nothing will match.
        return day.toString("yyyyMMdd");
    }

    /** Column of the first day: 0 for Sunday. */
    private int firstColumn() {
        // Joda numbers Monday 1 to Sunday 7, so % 7 puts Sunday in column 0 and Saturday in 6.
        return mMonth.getDayOfWeek() % 7;
    }

    private float cellWidth() {
        return getWidth() / (float) COLUMNS;
    }

    private float cellHeight() {
        return getHeight() / (float) ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six square cells of width / 7 unless the parent fixes another height.
        int cell = width / COLUMNS;
        int height = resolveSize(cell * ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth(), ch = cellHeight();
        // The selection circle fills 80% of the smaller cell side.
        float radius = Math.min(cw, ch) * 0.4f;
        int days = mMonth.dayOfMonth().getMaximumValue();
        int first = firstColumn();
        LocalDate today = LocalDate.now();
        for (int d = 1; d <= days; d++) {
            // In a month starting on Wednesday (first = 3), day 10 is cell 12: column 5, row 1.
            int index = first + d - 1;
            float cx = (index % COLUMNS) * cw + cw / 2;
            float cy = (index / COLUMNS) * ch + ch / 2;
            LocalDate day = mMonth.withDayOfMonth(d);
            boolean selected = mSelectedDates.contains(key(day));
            // A selected day is drawn selected even when it can no longer be picked; otherwise
            // grey beats the today colour.
            if (selected) {
                mCirclePaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (!isPickable(day)) {
                mTextPaint.setColor(COLOR_DISABLED);
            } else {
                mTextPaint.setColor(day.equals(today) ? COLOR_TODAY : COLOR_TEXT);
            }
            // Ascent is negative and descent positive, so subtracting their average puts the
            // text's middle on the cell's centre.
            float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(d), cx, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        // Before layout there are no cells to hit.
        if (getWidth() == 0 || getHeight() == 0) return;
        int column = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        // Reverses the cell index: with first = 3, column 5 of row 1 gives 7 + 5 - 3 + 1 = day 10.
        int d = row * COLUMNS + column - firstColumn() + 1;
        // Cells before day 1 or after the last day, and taps beyond the seven columns, are
        // ignored.
        if (column < 0 || column >= COLUMNS || d < 1 || d > mMonth.dayOfMonth().getMaximumValue()) return;
        clickDay(d);
    }

    /**
     * Selects or clears day {@code d} of the month shown, when it can be picked, and tells the
     * listener.
     */
    void clickDay(int d) {
        LocalDate day = mMonth.withDayOfMonth(d);
        if (!isPickable(day)) return;
        String key = key(day);
        // remove returns true when the day was selected, so a second tap clears it; the listener
        // is told either way.
        if (!mSelectedDates.remove(key)) {
            mSelectedDates.add(key);
        }
        invalidate();
        if (mOnClickListener != null) {
            mOnClickListener.onClickDateListener(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        }
    }
}
