/*
 * Draws the seven weekday names, one per seventh of the width, centred in the view's height, in
 * the same Sunday-first order as CalendarView's columns so they line up at equal widths.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The weekday header over {@link CalendarView}: Sunday to Saturday, in Chinese or, after
 * {@code setInEng(true)}, in English.
 */
public class WeekView extends View {

    /**
     * Sunday first, matching column 0 of CalendarView.
     */
    private static final String[] WEEK_CN = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] WEEK_EN = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private boolean mInEng;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#757575"));
        // 13 sp in pixels, following the user's font size.
        mPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setInEng(boolean inEng) {
        mInEng = inEng;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The preferred height is 2.2 times the text size: 13 sp at scaledDensity 2 is 26 px,
        // giving 57 px.
        int height = resolveSize((int) (mPaint.getTextSize() * 2.2f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] names = mInEng ? WEEK_EN : WEEK_CN;
        float cw = getWidth() / 7f;
        // Centres the text vertically: the baseline sits half of ascent plus descent below the
        // middle.
        float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < names.length; i++) {
            canvas.drawText(names[i], i * cw + cw / 2, baseline, mPaint);
        }
    }
}
