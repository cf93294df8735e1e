/*
 * Draws a hexagon title: an optional icon bitmap is stretched to fill the view, and one or two
 * lines of centred white text are drawn over it. The text, icon and home flag are read from the
 * hexagon styleable attributes in the constructor. onMeasure derives the radius and size from the
 * offered width, onLayout records the final size, and onDraw uses that size to place the text
 * baselines. The label comes from the text field read from the attributes, not from TextView's own
 * text.
 */
package torsavia.project.cic_cr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import torsavia.project.cic_cr.R;

/**
 * Custom hexagon title view with text and a background image.
 */
public class HexagonTitleView extends TextView {

    /**
     * Side length of the hexagon and half the measured height; onMeasure sets it from the offered
     * width.
     */
    private int hexagonRadius;

    private Bitmap icon;
    private String text;

    private int viewWidth;
    private int viewHeight;

    private boolean isHome;

    private Paint paint;

    private Paint.FontMetrics fm;

    private float textCenterX;
    private float textBaselineY;
    private float text2BaselineY;

    /**
     * Divisors applied to the padded width to get the radius, one for home views and one for other
     * views.
     */
    private final int HOME_RADIUS = 6;
    private final int PAGE_RADIUS = 5;

    private final int PADDING = 5;

    public HexagonTitleView(Context context) {
        this(context, null);
    }

    public HexagonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexagonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.hexagon);
        // attribute indices: 0 = text, 1 = icon, 2 = home
        int iconId = a.getResourceId(1, 0);
        // A zero id means the icon attribute is absent. A drawable that is not a BitmapDrawable
        // fails the cast.
        if (iconId != 0) {
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(iconId);
            icon = bd.getBitmap();
        }
        text = a.getString(0);
        if (text == null) {
            text = "";
        }
        // The home flag defaults to true when the attribute is absent.
        isHome = a.getBoolean(2, true);
        a.recycle();

        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int finalWidth, finalHeight;

        if (isHome) {
            // For example, an offered width of 310 on a home view gives (310 - 10) / 6 = 50; a
            // non-home view would get 300 / 5 = 60.
            hexagonRadius = (width - PADDING * 2) / HOME_RADIUS;
        } else {
            hexagonRadius = (width - PADDING * 2) / PAGE_RADIUS;
        }

        // Width across the flat sides, r·√3, computed as twice the floored half-width: radius 50
        // gives 43 * 2 = 86, and the height is 2r = 100.
        viewWidth = (int)(hexagonRadius * Math.sqrt(3) / 2) * 2;
        finalWidth = MeasureSpec.makeMeasureSpec(viewWidth, widthMode);

        finalHeight = MeasureSpec.makeMeasureSpec(hexagonRadius * 2, heightMode);
        setMeasuredDimension(finalWidth, finalHeight);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // The laid-out size, not the measured one, drives text placement in onDraw.
        viewWidth = right - left;
        viewHeight = bottom - top;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is scaled to the full measured size; the null source rectangle takes the
        // whole bitmap.
        if (icon != null) {
            Rect to = new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            canvas.drawBitmap(icon, null, to, paint);
        }

        // A missing text attribute draws an empty string. When there are more than two lines, only
        // the first two are drawn.
        int indexOfCR = text.indexOf("\n"); // Find line breaks

        if (indexOfCR != -1) {
            String[] texts = text.split("\n", -1);
            // Splitting with limit -1 keeps a trailing empty line, so "A\n" still yields two
            // entries and texts[1] exists.
            setLinesText(canvas, texts[0], texts[1]);
        } else {
            fm = paint.getFontMetrics();
            textCenterX = viewWidth / 2;
            // Puts the single baseline at half the height, plus the ascent's magnitude, minus
            // twice the descent.
            textBaselineY = (float)(viewHeight * 0.5 - (fm.ascent) - 2.f*fm.descent);
            canvas.drawText(text, textCenterX, textBaselineY, paint);

        }
    }

    /**
     * Initializes all the properties.
     */
    private void initPaint() {
        paint = new Paint();

        // The text size is fixed once at construction from a dimension resource.
        float textSize = getResources().getDimension(R.dimen.hexagon_title_textsize);
        paint.setTextSize(textSize);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
    }

    /**
     * Calculates text locations for two lines of text and draws them.
     *
     * @param canvas
     *            View object to draw on.
     * @param text1
     *            The first line of text.
     * @param text2
     *            The second line of text.
     */
    private void setLinesText(Canvas canvas, String text1, String text2) {
        fm = paint.getFontMetrics();
        textCenterX = viewWidth / 2;
        // Baselines start at three and five eighths of the height, which for a height of 100 gives
        // 37 and 62 by integer division. Each is shifted by the ascent and twice the descent, and
        // the second line is raised 5 more pixels.
        textBaselineY = (viewHeight * 3 / 8) - fm.ascent - 2.f*fm.descent;
        text2BaselineY = (viewHeight * 5 / 8) - fm.ascent - 2.f*fm.descent - 5;
        canvas.drawText(text1, textCenterX, textBaselineY, paint);
        canvas.drawText(text2, textCenterX, text2BaselineY, paint);

    }

}
