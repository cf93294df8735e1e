/*
 * Maps skinnable attribute names to the code that restyles a View from the current skin. Each
 * constant holds the attribute name it handles. Its apply method looks up the named resource
 * through the ResourceManager that SkinManager currently provides, then sets that resource on the
 * view. A lookup that yields null, or 0 for colors, styles and sizes, usually leaves the view
 * unchanged. The tint constants recolor the drawable the view already shows through tintDrawable,
 * and DST_SRC rebuilds the image with createImage.
 */
package com.zhy.changeskin.attr;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

/**
 * 可以换肤的属性对应枚举
 */
public enum SkinAttrType
{
    BACKGROUND("background") {
        @Override
        public void apply(View view, String resName) {
            // Drawables are looked up first and mipmaps second, so a drawable wins when both exist
            // under the same name.
            Drawable bg = getResourceManager().getDrawableByName(resName);
            if (bg==null){
                bg = getResourceManager().getMipmapByName(resName);
            }

            if(bg == null) return ;
            // The deprecated setter is used; on newer APIs it gives the same result as
            // setBackground.
            view.setBackgroundDrawable(bg);
        }
    },
    BGCOLOR("bgcolor") {
        @Override
        public void apply(View view, String resName) {
            int color = getResourceManager().getColor(resName);
            // A resolved color of 0, which is fully transparent black, counts as not found, so a
            // skin cannot set that exact color here.
            if (color==0){
                return;
            }
            view.setBackgroundColor(color);
        }
    },
    BACKGROUND_COLOR("backgroundColor") {
        @Override
        public void apply(View view, String resName) {
            ColorStateList colors = getResourceManager().getColorStateList(resName);
            if(colors == null) return ;
            // The list is applied as a background tint rather than replacing the background, and
            // below API 21 this attribute does nothing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                view.setBackgroundTintList(colors);
            }
        }
    },
    TINT_BACKGROUND("tintBackground") {
        @Override
        public void apply(View view, String resName) {
            ColorStateList colors = getResourceManager().getColorStateList(resName);
            Drawable background = view.getBackground();
            if(background == null) return ;
            // The drawable is mutated first so the tint does not spread to other views that share
            // the same drawable state.
            Drawable drawable =  tintDrawable(background.mutate(),colors);
            view.setBackgroundDrawable(drawable);
        }
    },

    TINT_SRC("tintSrc") {
        @Override
        public void apply(View view, String resName){
            ColorStateList colors = getResourceManager().getColorStateList(resName);
            if (view instanceof ImageView){
                ImageView iv = (ImageView) view;
                Drawable drawable = iv.getDrawable();
                if(drawable == null) return ;
                // Drawables that are not ImageView content are ignored, and a null color list is
                // passed through unchecked.
                iv.setImageDrawable(tintDrawable(drawable.mutate(), colors));
            }
        }
    },


    DRAWABLE_LEFT("drawableLeft") {
        @Override
        public void apply(View view, String resName) {
            Drawable left = getResourceManager().getDrawableByName(resName);
            if(left == null) return ;
            // setCompoundDrawables uses the bounds exactly as given, so without these intrinsic
            // bounds the drawable would be drawn at zero size.
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            try {
                ((TextView) view).setCompoundDrawables(left, null, null, null);
            } catch (Exception e) {
                // The cast fails when the view is not a TextView, and that is only logged. On
                // success, the top, right and bottom drawables are cleared.
                e.printStackTrace();
                Log.e(TAG, "apply: ", e);
            }
        }
    },

    TINT_DRAWABLE_LEFT("tintDrawableLeft") {
        @Override
        public void apply(View view, String resName) {
            ColorStateList colors = getResourceManager().getColorStateList(resName);
            try {
                // Index 0 is the left compound drawable. If it is missing, the mutate call throws,
                // and like a failed cast this is caught and logged.
                Drawable tintDrawable = tintDrawable(((TextView) view).getCompoundDrawables()[0].mutate(), colors);
                ((TextView) view).setCompoundDrawables(tintDrawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "apply: ", e);
            }
        }
    },

    DRAWABLE_TOP("drawableTop") {
        @Override
        public void apply(View view, String resName) {
            Drawable left = getResourceManager().getDrawableByName(resName);
            if(left == null) return ;
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            try {
                ((TextView) view).setCompoundDrawables(null, left, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "apply: ", e);
            }
        }
    },

    TINT_DDRAWABLE_TOP("tintDrawableTop") {
        @Override
        public void apply(View view, String resName) {
            ColorStateList colors = getResourceManager().getColorStateList(resName);
            try {
                // Index 1 is the top drawable. The other three slots, including any left drawable,
                // are replaced with null.
                Drawable tintDrawable = tintDrawable(((TextView) view).getCompoundDrawables()[1].mutate(), colors);
                ((TextView) view).setCompoundDrawables(null, tintDrawable, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "apply: ", e);
            }
        }
    },
    DST_SRC("dscSrc") {
        @Override
        public void apply(View view, String resName){
            ColorStateList colors = getResourceManager().getColorStateList(resName);
            if (view instanceof ImageView){
                ImageView iv = (ImageView) view;
                // The image must be a BitmapDrawable, because this cast is not checked.
                BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
                if(drawable == null) return ;
                Bitmap bitmap = drawable.getBitmap();
                if(bitmap == null) return ;
                // The reflected bitmap from createImage replaces the image and is taller than the
                // source.
                iv.setImageBitmap(createImage(bitmap, colors));
            }
        }
    },

    TEXT_COLOR("textColor") {
        @Override
        public void apply(View view, String resName) {
            ColorStateList c = getResourceManager().getColorStateList(resName);
            // Setting a full ColorStateList keeps per-state colors such as pressed or disabled.
            if(c == null) return ;
            ((TextView) view).setTextColor(c);
        }
    },

    TEXT_STYLE("textStyle") {
        @Override
        public void apply(View view, String resName) {

            // A style id of 0 means the name did not resolve.
            int resid = getResourceManager().getStyleResId(resName);
            if(resid == 0) return ;
            ((TextView) view).setTextAppearance(((TextView) view).getContext(),resid);
        }
    },

    SRC("src") {
        @Override
        public void apply(View view, String resName) {
            if(view instanceof ImageView)
            {
                Drawable src = getResourceManager().getDrawableByName(resName);
                if(src == null) return ;
                ((ImageView) view).setImageDrawable(src);
            }

        }
    },

    TEXT_SIZE("textSize") {
        @Override
        public void apply(View view, String resName) {
            if(view instanceof TextView) {
                float size = getResourceManager().getDimensionByName(resName);
                // The value is applied in raw pixels, and a size of 0 is treated as not found.
                if (size == 0) return;
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    },

    TAB_INDICATOR_COLOR("tabIndicatorColor") {
        @Override
        public void apply(View view, String resName) {
            int color = getResourceManager().getColor(resName);
            // The color is looked up even for views that are not TabLayouts, but it is used only
            // on TabLayouts and only when it is non-zero.
            if(view instanceof TabLayout) {
                if (color==0){
                    return;
                }
                ((TabLayout) view).setSelectedTabIndicatorColor(color);
            }
        }
    },

    TAB_SELECTED_TEXT_COLOR("tabSelectedTextColor") {
        @Override
        public void apply(View view, String resName) {
            int color = getResourceManager().getColor(resName);
            if(view instanceof TabLayout) {
                if (color==0){
                    return;
                }
                ((TabLayout) view).setTabTextColors(Color.parseColor("#000000"), color);
            }
        }
    };

    /**
     * Used as the log tag in the catch blocks of the compound-drawable constants.
     */
    private static final String TAG = "皮肤管理";

    /**
     * This is the attribute name the constant handles, returned by getAttrType.
     */
    String attrType;

    SkinAttrType(String attrType) {
        this.attrType = attrType;
    }

    public  String getAttrType() {
        return attrType;
    }

    public abstract void apply(View view, String resName);

    /**
     * The manager is fetched on every apply, so a skin switched in SkinManager takes effect on the
     * next call.
     */
    public  ResourceManager getResourceManager(){
        return SkinManager.getInstance().getResourceManager();
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Wrapping lets the tint list work through the support library on older API levels, and
        // the wrapper is what callers must install on the view.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    public Bitmap createImage(Bitmap bitmap,ColorStateList colors) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Create new matrix object
        Matrix matrix = new Matrix();
        // setup matrix for scaling
        matrix.preScale(1f, -1f);
        // The bottom half is copied and flipped vertically by the -1 y scale. For example, a
        // 100x200 source gives a 100x100 flipped strip taken from rows 100 to 199, and an odd
        // height loses one row to integer division.
        Bitmap refImage = Bitmap.createBitmap(bitmap, 0, height/2, width, height/2,  matrix, false);
        // The output is 1.5 times the source height, so 100x200 becomes 100x300.
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height/2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint defaultPaint = new Paint();
        // This draws a 4-pixel band with a default Paint, which is opaque black, directly under
        // the original at rows 200 to 204 in the example.
        canvas.drawRect(0, height, width, height + 4, defaultPaint);
        // The reflection starts below the band, at row 204 in the example.
        canvas.drawBitmap(refImage, 0, height + 4, null);
        Paint shaderPaint = new Paint();
        // Only the default color of the list is used, so the list must not be null.
        shaderPaint.setColor(colors.getDefaultColor());
        shaderPaint.setXfermode(new
                PorterDuffXfermode(PorterDuff.Mode.DST));
        canvas.drawRect(0, height, width,
                bitmapWithReflection.getHeight() + 4, shaderPaint);
        return bitmapWithReflection;
    }
}
