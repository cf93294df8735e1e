// Stand-in for AndroidChangeSkin's ResourceManager (com.zhy.changeskin): the app's resources
// looked up by name; a name that is not there gives 0 or null.
package com.zhy.changeskin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourceManager {
    private final Context mContext;

    public ResourceManager(Context context) {
        mContext = context;
    }

    private int id(String name, String type) {
        // This stub looks up the plain name in the app's own package; AndroidChangeSkin's
        // ResourceManager instead reads the skin plugin's resources or appends the skin suffix.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public int getColor(String name) {
        int id = id(name, "color");
        return id == 0 ? 0 : ContextCompat.getColor(mContext, id);
    }

    public ColorStateList getColorStateList(String name) {
        int id = id(name, "color");
        return id == 0 ? null : ContextCompat.getColorStateList(mContext, id);
    }

    public Drawable getDrawableByName(String name) {
        int id = id(name, "drawable");
        return id == 0 ? null : ContextCompat.getDrawable(mContext, id);
    }

    public Drawable getMipmapByName(String name) {
        int id = id(name, "mipmap");
        return id == 0 ? null : ContextCompat.getDrawable(mContext, id);
    }

    public float getDimensionByName(String name) {
        int id = id(name, "dimen");
        return id == 0 ? 0 : mContext.getResources().getDimension(id);
    }

    public int getStyleResId(String name) {
        return id(name, "style");
    }
}
