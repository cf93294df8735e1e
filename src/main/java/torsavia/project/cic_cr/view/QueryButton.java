/*
 * Button that, on top of its normal drawing, paints a label from its XML attributes in white,
 * centred across the width with its baseline at three quarters of the height.
 */
package torsavia.project.cic_cr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import torsavia.project.cic_cr.R;

public class QueryButton extends AppCompatButton {
    private Paint paint;
    private String text;            //button的文本
    private float textCenterX;      //绘制文本的x
    private float textBaselineY;    //绘制文本的y
    private int viewWidth, viewHeight;  //button的宽高

    public QueryButton(Context context) {
        super(context);
    }

    public QueryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hexagon);
        text = array.getString(0);
        // Paint and label are only set up in this constructor; the others leave text null, so
        // onDraw skips the extra label.
        init();
    }

    public QueryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (text != null) {
            setText(canvas, text, paint);
        }
    }

    private void init() {
        paint = new Paint();
        float textSize = getResources().getDimension(R.dimen.hexagon_button_textsize);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
    }

    /**
     * 绘制文本
     */
    private void setText(Canvas canvas, String text, Paint paint) {
        textCenterX = viewWidth / 2;
        // Integer arithmetic: a 200×80 button draws at x = 100 with baseline 60, and odd sizes
        // round down.
        textBaselineY = 3 * viewHeight / 4;
        canvas.drawText(text, textCenterX, textBaselineY, paint);
    }
}
