package torsavia.project.cic_cr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import torsavia.project.cic_cr.R;

/**
 * Custom hexagon button with text and an icon.
 */
public class HexagonButton extends Button {

    /**
     * Button click listener.
     */
    public interface onClickListener {
        public void onClick(View v);
    }

    // Space subtracted from each side of the measured width, in pixels
    private final int PADDING = 5;

    // Number of parts the width is divided into for the radius on the home screen
    private final int HOME_RADIUS = 6;

    // Number of parts the width is divided into for the radius on other screens
    private final int PAGE_RADIUS = 5;

    // The text that appears in the hexagon
    private String text;

    // The icon to display in the hexagon
    private Bitmap icon;

    // The length of each side of the hexagon
    private int hexagonRadius;

    // The width of the hexagon view
    private int viewWidth;

    // The height of the hexagon view
    private int viewHeight;

    // Determines if the button is the home button or not
    private boolean isHome;

    // Handles graphics-related operations
    private Paint paint;

    // FontMetrics object containing font size information
    private Paint.FontMetrics fm;

    // X-coordinate of the text
    private float textCenterX;

    // Y-coordinate of the text
    private float textBaselineY;

    // Y-coordinate of the text when two lines are used
    private float text2BaselineY;

    // On click listener
    private onClickListener listener;

    public HexagonButton(Context context) {
        this(context, null);
    }

    public HexagonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexagonButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.hexagon);
        // attribute indices: 0 = text, 1 = icon, 2 = home
        int iconId = a.getResourceId(1, 0);
        if (iconId != 0) {
            // The cast only works for bitmap drawables; a vector or shape drawable throws
            // ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(iconId);
            icon = bd.getBitmap();
        }
        text = a.getString(0);
        if (text == null) {
            text = "";
        }
        // The home style is used unless the layout sets home to false.
        isHome = a.getBoolean(2, true);
        a.recycle();

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int finalWidth, finalHeight;

        if (isHome) {
            // For a 320 px width on the home screen, the radius is (320 - 10) / 6 = 51.
            hexagonRadius = (width - PADDING * 2) / HOME_RADIUS;
        } else {
            hexagonRadius = (width - PADDING * 2) / PAGE_RADIUS;
        }

        // The width of a pointy-top hexagon is radius * sqrt(3). The half-width is truncated
        // first, so a radius of 51 gives 44 * 2 = 88.
        viewWidth = (int)(hexagonRadius * Math.sqrt(3) / 2) * 2;
        finalWidth = MeasureSpec.makeMeasureSpec(viewWidth, widthMode);

        finalHeight = MeasureSpec.makeMeasureSpec(hexagonRadius * 2, heightMode);
        // The 4 is added to the whole measure spec, not to its size bits; since the mode bits are
        // high, this adds 4 px to the height without changing the mode.
        setMeasuredDimension(finalWidth, finalHeight + 4 );

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // The laid-out size overrides the value computed in onMeasure, and all drawing and hit
        // testing use this size.
        viewWidth = right - left;
        viewHeight = bottom - top;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A missing text attribute draws an empty string.
        int indexOfCR = text.indexOf("\n"); // Find line breaks
        boolean iconExist = icon != null;

        if (isHome) {

            float textSize = getResources().getDimension(R.dimen.hexagon_button_textsize);
            paint.setTextSize(textSize);

            // On the home screen the icon is drawn without a null check, so a home button must
            // have an icon.
            setIcon(canvas, icon);

            if (indexOfCR == -1) { // Is there only one line of text
                setTextLocation(text, iconExist);
                canvas.drawText(text, textCenterX, textBaselineY, paint);
            } else { // Second line exists
                String[] texts = text.split("\n", -1);
                // Only the first two lines are passed on the home screen; any further lines are
                // dropped.
                setLinesText(iconExist, canvas, texts[0], texts[1]);
            }
        } else {

            if (iconExist) {
                setIcon(canvas, icon);
            }

            float textSize = getResources().getDimension(R.dimen.hexagon_button_textsize);
            paint.setTextSize(textSize);

            if (indexOfCR == -1) { // Is there only one line of text
                setTextLocation(text, iconExist);
                canvas.drawText(text, textCenterX, textBaselineY, paint);
            } else { // Second line exists
                String[] texts = text.split("\n", -1);
                setLinesText(iconExist, canvas, texts);
            }
        }
        if(!isClickable()) {
            // The alpha is applied during drawing; setClickable calls invalidate, so it is updated
            // on the next draw.
            this.setAlpha(0.5f);
        } else {
            this.setAlpha(1.0f);
        }
    }

    /**
     * Initializes all the properties.
     */
    private void init() {
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        setClickable(true);
    }

    /**
     * Draws the icon onto the hexagon.
     *
     * @param canvas
     *            The view object to draw the image on.
     * @param bmp
     *            Bitmap object to draw onto the view.
     */
    private void setIcon(Canvas canvas, Bitmap bmp) {
        // Only the top of the icon is placed (at a quarter of the height), not its size; the
        // bitmap is drawn unscaled.
        canvas.drawBitmap(bmp, (float)((PADDING)*1.2), viewHeight / 4, paint);
    }

    /**
     * Calculates the text location in the hexagon button.
     *
     * @param text
     *            Text to draw on the view.
     * @param iconExist
     *            Boolean value indicating whether the icon is used.
     */
    private void setTextLocation(String text, boolean iconExist) {
        fm = paint.getFontMetrics();
        textCenterX = viewWidth / 2;

        if (iconExist) { // Are we using the icon
            // Subtracting the negative ascent moves the baseline down by one text height, so the
            // text's top sits at 5/8 of the height, below the icon.
            textBaselineY = (viewHeight * 5 / 8) - fm.ascent;
        } else { // Calculates the baseline for the Y-coordinate
            // This puts the visual centre of a single line at 2/3 of the height.
            textBaselineY = (viewHeight * 2 / 3) + // starting
                    (-fm.ascent + fm.descent) / 2 - // center text
                    fm.descent; // move up to accomodate way the system draws
                                // strings
        }
    }

    /**
     * Calculates text locations in hexagons with 2 or more text elements.
     *
     * @param iconExist
     *            Boolean value indicating whether the icon is used.
     * @param canvas
     *            View object to draw on.
     * @param texts
     *            The Strings of text to draw on the hexagon button.
     */
    private void setLinesText(boolean iconExist, Canvas canvas, String... texts) {
        fm = paint.getFontMetrics();
        textCenterX = viewWidth / 2;

        if (iconExist) { // Are we using the icon
            // With an icon, only texts[0] and texts[1] are drawn; a single-element array throws
            // ArrayIndexOutOfBoundsException.
            textBaselineY = (viewHeight * 5 / 8) - fm.ascent - fm.descent;
            text2BaselineY = (viewHeight * 3 / 4) - fm.ascent - fm.descent;
            canvas.drawText(texts[0], textCenterX, textBaselineY, paint);
            canvas.drawText(texts[1], textCenterX, text2BaselineY, paint);
        } else if (texts.length == 2) {
            textBaselineY = (viewHeight * 3 / 8) + // starting
                    (-fm.ascent + fm.descent) / 2 - // center text
                    fm.descent; // move up to accomodate way the system draws
                                // strings
            text2BaselineY = (viewHeight * 5 / 8) + // starting
                    (-fm.ascent + fm.descent) / 2 - // center text
                    fm.descent; // move up to accomodate way the system draws
                                // strings
            canvas.drawText(texts[0], textCenterX, textBaselineY, paint);
            canvas.drawText(texts[1], textCenterX, text2BaselineY, paint);
        } else {
            for (int index = 0; index < texts.length; index++) {
                // The lines are spaced by eighths of the height plus a descent per index; for
                // example, line 0 is at 3/8 and line 1 is at 4/8 plus one descent.
                textBaselineY = (viewHeight * (index + 3) / 8) + (index * fm.descent);
                canvas.drawText(texts[index], textCenterX, textBaselineY, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets an unclickable button pass the touch to its parent.
        if (!isClickable()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float halfOfWidth = viewWidth / 2;
                float second = viewHeight / 4;
                // The slope is (h/2)/w; at x = 0 the top-left edge is at h/4 and it reaches the
                // top at the horizontal centre.
                float slopeOfLine = (float) (viewHeight * .5 / viewWidth);

                // based on the following graphic:
                //       y=hx-m
                //       /     \ m=hL/2
                //      / \  y=-hx+m
                //     /   \
                //     \   /
                //      \ /  y=-hx+m+2h
                //       \     /
                //    y=hx-m+2h
                //    *coord is top left, L,H at center

                // top left side check
                if (x >= 0 &&
                        x <= halfOfWidth &&
                        y < -slopeOfLine * x + second) {
                    // A press in one of the four corner triangles outside the hexagon is refused,
                    // so the up event never reaches the listener.
                    return false;
                }
                // top right side check
                if (x > halfOfWidth &&
                        x <= viewWidth &&
                        y < slopeOfLine * x - second) {
                    return false;
                }
                // bottom left side check
                if (x >= 0 &&
                        x <= halfOfWidth &&
                        y > slopeOfLine * x + second * 3) {
                    return false;
                }
                // bottom right side check
                if (x > halfOfWidth &&
                        x <= viewWidth &&
                        y > -slopeOfLine * x + second * 5) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Any up event that follows an accepted down event fires the listener, even if
                    // the finger was moved out of the hexagon.
                    listener.onClick(this);
                }
                return true;
            default:
                // Move and cancel events go to the Button, but clicks are reported only through
                // the listener set here.
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setHexagonButtonListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        invalidate();
    }
}
