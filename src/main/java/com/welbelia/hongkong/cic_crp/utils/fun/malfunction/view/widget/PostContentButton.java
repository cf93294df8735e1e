/*
 * Draws its own label on top of what the base button draws. Before a click it shows the
 * hexagonText label, wrapped by a StaticLayout and starting at 6/10 of the height. After
 * setAfterClick it swaps in the given background and draws the after-click text instead, either
 * wrapped or as a single line. Text size comes from one of two dimension resources chosen by the
 * small-size flag, and the drawing methods read it again at draw time. Callers change state
 * through setHexagonText, setAfterClick and setShowSmallTextSize, and each of these triggers a
 * redraw.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.welbelia.hongkong.cic_crp.utils.R;

public class PostContentButton extends android.support.v7.widget.AppCompatButton {

    private int viewHeight;
    private int viewWidth;
    private String text;
    private float textCenterX;
    private float textBaselineY;
    private Paint paint;
    private Paint.FontMetrics fm;
    /**
     * Chooses which of the two drawing paths onDraw takes. Only setAfterClick sets it.
     */
    private boolean isAfterClick = false;
    private String afterClickText;//点击时显示中间的文字
    private Drawable drawable;//点击时显示背景图片
    private boolean mShowSmallTextSize;
    /**
     * When this equals "fan", the after-click text is drawn as one unwrapped line at the middle;
     * any other value, including the empty default, uses the wrapped layout.
     */
    private String fan;
    public PostContentButton(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor reads the attribute. All three constructors call init(), so paint is
     * never null.
     */
    public PostContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hexagon);
        String str = typedArray.getString(R.styleable.hexagon_hexagonText);
        text = str;
        init();
    }


    public PostContentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        if (!isAfterClick) {
            if (text != null) {
                setText1(canvas, text, paint);
            }
        } else {
            drawAfterClick(canvas);
        }
    }

    private void drawAfterClick(Canvas canvas) {
        // Applies the after-click background inside onDraw; setAfterClick only loads the drawable.
        this.setBackgroundDrawable(drawable);
        if("fan".equals(fan)){
            float s = getCustomTextSize();
            paint.setTextSize(s);
            setTextSingle(canvas);
        }else {
            initAfterClickText(canvas, afterClickText, paint);
        }

    }

    private void setTextComplex(Canvas canvas) {
        fm = paint.getFontMetrics();
        String text[] = afterClickText.split(" ");
        textCenterX = viewWidth / 2;
        for (int i = 0; i < text.length; i++) {
            String v = text[i];
            // Centres line i vertically at (3+2i)/8 of the height, then adds half the font height
            // minus the descent to get a baseline. With a height of 80, the first two lines centre
            // at 30 and 50.
            textBaselineY = viewHeight * (3+2*i) / 8 + (fm.descent - fm.ascent) / 2 - fm.descent;
            canvas.drawText(v,textCenterX,textBaselineY,paint);
        }
    }

    private void setTextSingle(Canvas canvas) {
        fm = paint.getFontMetrics();
        textCenterX = viewWidth / 2;
        // Uses half the height directly as the baseline, so the glyphs sit above the exact centre.
        // Drawing uses the shared paint, whose size drawAfterClick has just set.
        textBaselineY = viewHeight/2;
        canvas.drawText(afterClickText,textCenterX,textBaselineY,paint);
    }

    private void initAfterClickText(Canvas canvas, String displayText, Paint paint) {
        TextPaint textPaint = new TextPaint();
        float s = getCustomTextSize();
        textPaint.setTextSize(s);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        // Wraps the text to the full canvas width. The paint's centre alignment, combined with the
        // translation to half the width below, centres each line on the view.
        StaticLayout staticLayout = new StaticLayout(displayText, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.save();
        textCenterX = viewWidth / 2;
        // The block starts at one third of the height; with a height of 90, its top is at 30.
        textBaselineY = viewHeight / 3;
        canvas.translate(textCenterX, textBaselineY);
        //textBaselineY以下的staticLayout内容会被遮住
        staticLayout.draw(canvas);
        canvas.restore();

    }

    /**
     * Replaces the shared paint with a new one at the current size. setShowSmallTextSize calls
     * this again so that the new flag takes effect.
     */
    private void init() {
        paint = new Paint();
        float s = getCustomTextSize();
        paint.setTextSize(s);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
    }

    private float getCustomTextSize() {
        Resources resources = getResources();
        int id = R.dimen.hexagon_button_textsize;

        if(mShowSmallTextSize){
            id = R.dimen.hexagon_button_textsize_small;
        }

        return resources.getDimension(id);
    }

    public void setShowSmallTextSize(boolean showSmallTextSize){
        this.mShowSmallTextSize = showSmallTextSize;
        init();
        invalidate();
    }

    private void setText(Canvas canvas, String text, Paint paint) {
        textCenterX = viewWidth / 2;
        textBaselineY = viewHeight * 3 / 4;
        // 画文字的label 在圆的下面一点
        canvas.drawText(text, textCenterX, textBaselineY, paint);
    }

    private void setText1(Canvas canvas, String text, Paint paint) {
        float s = getCustomTextSize();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(s);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        StaticLayout staticLayout = new StaticLayout(text, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.save();
        textCenterX = viewWidth / 2;

        // With a height of 100, the label block starts 60 pixels down.
        textBaselineY = viewHeight * 6 / 10;
        canvas.translate(textCenterX, textBaselineY);
        //textBaselineY以下的staticLayout内容会被遮住
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public void setAfterClick(boolean isClick, String content, int resid) {
        // Passes an empty fan value, so the wrapped drawing path is used.
        setAfterClick(isClick, content, resid, "");
    }

    public void setAfterClick(boolean isClick, String content, int resid, String fan) {
        this.isAfterClick = isClick;
        this.afterClickText = content;
        // resid must name a drawable, or getDrawable throws. The drawable is loaded now but only
        // applied as the background at the next draw.
        this.drawable = getContext().getResources().getDrawable(resid);
        this.fan = fan;
        invalidate();
    }

    public void setHexagonText(String s){
        text = s;
        invalidate();
    }

    public boolean getIfClick() {
        return isAfterClick;
    }

}
