// Stand-in for AndroidChangeSkin's SkinManager (com.zhy.changeskin): applies the skin attributes
// that views carry in their tag ("skin:<resource name>:<attribute>", several joined by '|') with
// the app's resources of those names, and keeps the registered activities.
package com.zhy.changeskin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.changeskin.attr.SkinAttrType;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {
    private static final String TAG_PREFIX = "skin:";
    private static final SkinManager sInstance = new SkinManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private ResourceManager mResourceManager;

    public static SkinManager getInstance() {
        return sInstance;
    }

    /** Resources of the application (the one running when no activity has come by yet). */
    public ResourceManager getResourceManager() {
        if (mResourceManager == null) {
            // This stub binds lazily to the running application, so nothing needs setting up
            // first; AndroidChangeSkin's SkinManager needs init(Context) before use.
            bind(ActivityThread.currentApplication());
        }
        return mResourceManager;
    }

    private void bind(Context context) {
        if (mResourceManager == null && context != null) {
            mResourceManager = new ResourceManager(context.getApplicationContext());
        }
    }

    public void register(Activity activity) {
        bind(activity);
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
        apply(activity);
    }

    public void unregister(Activity activity) {
        mActivities.remove(activity);
    }

    /** Applies the skin to every view of the activity's window. */
    public void apply(Activity activity) {
        bind(activity);
        View decor = activity.getWindow().peekDecorView();
        if (decor != null) {
            applySkin(decor);
        }
    }

    /** Applies the skin to the view and all views under it. */
    public void applySkin(View view) {
        if (view == null) {
            return;
        }
        bind(view.getContext());
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            for (String item : ((String) tag).split("\\|")) {
                String[] parts = item.split(":");
                if (parts.length == 3 && TAG_PREFIX.equals(parts[0] + ":")) {
                    SkinAttrType type = findType(parts[2]);
                    if (type != null) {
                        // No skin can be switched here: tags always resolve against the app's own
                        // resources, with no changeSkin or plugin loading as in AndroidChangeSkin.
                        type.apply(view, parts[1]);
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    private static SkinAttrType findType(String attrType) {
        for (SkinAttrType type : SkinAttrType.values()) {
            if (type.getAttrType().equals(attrType)) {
                return type;
            }
        }
        return null;
    }
}
