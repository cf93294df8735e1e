/*
 * Skin loader that intercepts drawable lookups and, for a fixed set of drawable entry names,
 * returns a drawable built in code from the current skin's accent color instead of the packaged
 * resource. getDrawable resolves the requested id to its type and entry name, reads the accent
 * color once, then tests the name against groups in order, and the first matching group picks one
 * of the static builders. Each builder returns a StateListDrawable, wrapped in a RippleDrawable on
 * Lollipop and newer. Names registered through addTintDrawableResId are loaded normally and then
 * tinted with the accent color, and every other id falls through to the parent loader.
 */
package com.welbelia.basic.fun.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.welbelia.utils.R;

import java.util.ArrayList;
import java.util.Arrays;

import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatThemeUtils;
import skin.support.load.SkinPrefixBuildInLoader;

/**
 * Extends the library's prefix build-in loader, so any drawable not claimed here is still resolved
 * by the parent's lookup.
 */
public class CaSkinPrefixBuildInLoader extends SkinPrefixBuildInLoader {
    /**
     * Value reported by getType, so the skin library can tell this loader apart from its other
     * strategies.
     */
    public static final int SKIN_LOADER_STRATEGY_CA_PREFIX_BUILD_IN = Integer.MAX_VALUE;
    /**
     * Static, so one value is shared by every instance; defaults to opaque black until the setter
     * below replaces it.
     */
    public static String COLOR_STR_SelectorDrawable_ColorAccent = "#000000";
    /**
     * Entry names, not numeric ids, compared case-insensitively against the requested resource's
     * entry name in getDrawable.
     */
    ArrayList<String> mTintImgResIdList = new ArrayList<>();

    /**
     * Overwrites the shared static color string for all loaders at once; the string is stored as
     * given, with no parsing here.
     */
    public static void setColorStrSelectorDrawableColorAccent(String color) {
        COLOR_STR_SelectorDrawable_ColorAccent = color;
    }

    /**
     * Returns this so registrations can be chained; duplicates are kept, but only the first match
     * in the list is ever acted on.
     */
    public CaSkinPrefixBuildInLoader addTintDrawableResId(String imgResId) {
        mTintImgResIdList.add(imgResId);
        return this;
    }

    /**
     * Swaps in a fresh empty list, so every name added before this call stops being tinted;
     * returns this for chaining.
     */
    public CaSkinPrefixBuildInLoader clearTintDrawableResIdList(String imgResId) {
        mTintImgResIdList = new ArrayList<>();
        return this;
    }

    /**
     * Reports the strategy key defined above instead of the parent's own type.
     */
    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_CA_PREFIX_BUILD_IN;
    }

    /**
     * Replaces known selector drawables with ones built from the skin's accent color.
     */
    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        // Entry name is the resource's name without package or type; every group below matches on
        // it.
        String resourceEntryName = context.getResources().getResourceEntryName(resId);
        // Each group also requires the type to be "drawable", so a color or layout sharing one of
        // these names is never replaced. The contains test is a substring match:
        // "gv_ec_home_shop_type_bg" contains "ec_home_shop_type_bg", so it is claimed here before
        // the round-corner group that also lists it.
        boolean isUtilsSelectorBtnBg =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("utils_selector_btn_bg").equalsIgnoreCase(resourceEntryName)
                        || ("common_btn_bg_selector").equalsIgnoreCase(resourceEntryName)
                        || ("common_btn_shape").equalsIgnoreCase(resourceEntryName)
                        || ("common_btn_shape_bg").equalsIgnoreCase(resourceEntryName)
                        || ("common_selector_btn_bg").equalsIgnoreCase(resourceEntryName)
                        || resourceEntryName.contains("ec_home_shop_type_bg")
                        || ("common_btn_lease_shape_un_clickable").equalsIgnoreCase(resourceEntryName));

        // Read once from the active skin and passed to whichever builder is chosen, so the
        // replacement follows skin changes on each lookup.
        int color_colorAccent = SkinCompatResources.getColor(context, SkinCompatThemeUtils.getColorAccentResId(context));
        // Passes the accent as both colors; the round-corner builder uses only the pressed color,
        // giving an accent fill for every enabled state.
        if (isUtilsSelectorBtnBg) {
            return getRoundCornerRippleDrawable(context, color_colorAccent, color_colorAccent);
        }

        // Groups are tested strictly in order and the first match returns, so a name placed in two
        // groups only ever gets the earlier group's drawable.
        boolean isUtilsSelectorBtnBgRightAngle =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("utils_selector_btn_bg_rightangle").equalsIgnoreCase(resourceEntryName));
        if (isUtilsSelectorBtnBgRightAngle) {
            return getUtilsSelectorBtnBgRightAngleRippleDrawable(color_colorAccent);
        }


        // Round 10px accent button, grey when disabled; the same drawable the first group yields,
        // reached by a different name list.
        boolean isUtilsSelectorBtnBgRoundCorner =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("utils_selector_btn_bg_roundcorner").equalsIgnoreCase(resourceEntryName)
                ||("ec_shape_btn_bg_default").equalsIgnoreCase(resourceEntryName)
                ||("gv_ec_home_shop_type_bg").equalsIgnoreCase(resourceEntryName)
                        ||("ec_commodity_specifications_select_on_bg").equalsIgnoreCase(resourceEntryName)
                        ||("ec_order_confirmation_bg_box_on_v2").equalsIgnoreCase(resourceEntryName)
                 ||("gv_ec_shape_btn_bg_default").equalsIgnoreCase(resourceEntryName));
        if (isUtilsSelectorBtnBgRoundCorner) {
            return getUtilsSelectorBtnBgRoundCornerRippleDrawable(color_colorAccent);
        }

        // White round-corner background that turns accent when checked or selected.
        boolean isUtilsSelectorColorAccentWhiteRoundCorner =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("utils_selector_coloraccent_white_roundcorner").equalsIgnoreCase(resourceEntryName)
                || ("ec_common_blue_btn").equalsIgnoreCase(resourceEntryName)
            );
        if (isUtilsSelectorColorAccentWhiteRoundCorner) {
            return getUtilsSelectorColorAccentWhiteRoundCornerRippleDrawable(color_colorAccent);
        }


        // Same white/accent selector as the group above, but with square corners.
        boolean isutilsSelectorColorAccentWhiteRightAngleCorner =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("utils_selector_coloraccent_white_rightangle").equalsIgnoreCase(resourceEntryName));
        if (isutilsSelectorColorAccentWhiteRightAngleCorner) {
            return getUtilsSelectorColorAccentWhiteRightAngleCornerRippleDrawable(color_colorAccent);
        }


        // Radio-style point icon: tinted when checked, selected or pressed.
        boolean isutilsSelectorPoint =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("ec_order_confirm_checkbox").equalsIgnoreCase(resourceEntryName)
                        || ("gv_ec_order_confirm_checkbox").equalsIgnoreCase(resourceEntryName)
                        ||("utils_selector_point").equalsIgnoreCase(resourceEntryName));
        if (isutilsSelectorPoint) {
            return getPubIcPointSelectedDrawable(context, color_colorAccent);
        }


        // Tick icon with the same tinting rule as the point icon.
        boolean isutilsSelectorTick =
                ("drawable").equalsIgnoreCase(context.getResources().getResourceTypeName(resId)) &&
                (("shopingcar_checkbox").equalsIgnoreCase(resourceEntryName)
                        || ("utils_selector_tick").equalsIgnoreCase(resourceEntryName));
        if (isutilsSelectorTick) {
            return getPubIcTickSelectedDrawable(context, color_colorAccent);
        }


        // Runs only after no fixed group matched, so a registered name that also appears in a
        // group above is replaced, not tinted.
        for (String imgResId : mTintImgResIdList) {
            if (imgResId.equalsIgnoreCase(resourceEntryName)) {
                // Loads the skin's own version of the drawable first, then tints it with the
                // accent color (held in colorPrimary) using SRC_ATOP, which recolors only the
                // drawable's opaque pixels.
                Drawable drawable=super.getDrawable(context, skinName, resId);
                int colorPrimary = SkinCompatResources.getColor(context, SkinCompatThemeUtils.getColorAccentResId(context));
                // A null from the parent is returned as is, without a filter.
                if(drawable!=null){
                    drawable.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
                }
                return drawable;
            }
        }

        // Not a managed name: behaves exactly as the parent loader.
        return super.getDrawable(context, skinName, resId);
    }


    /**
     * Plain color selector with a ripple on API 21+; below that RippleDrawable does not exist, so
     * the bare selector is returned. The ripple uses a translucent black and no mask, so it is
     * clipped to the content layer.
     */
    public static Drawable getAdaptiveRippleDrawable(int normalColor, int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getStateListDrawable(normalColor, pressedColor), null);
        } else {
            return getStateListDrawable(normalColor, pressedColor);
        }
    }

    /**
     * normalColor and context do not affect the result; the content is the round-corner accent
     * selector built from pressedColor.
     */
    public static Drawable getRoundCornerRippleDrawable(Context context, int normalColor, int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getUtilsSelectorBtnBgRoundCornerRippleDrawable1(pressedColor), null);
        } else {
            return getUtilsSelectorBtnBgRoundCornerRippleDrawable1(pressedColor);
        }
    }

    /**
     * Builds a rounded rectangle filled with the given color, suitable as a ripple mask layer.
     */
    private static Drawable getRippleMask(int color) {
        float[] outerRadii = new float[8];
        // Eight values are four corners times an x and y radius each, so every corner gets a 10px
        // radius.
        Arrays.fill(outerRadii, 10);
        RoundRectShape r = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        // color is ripple color
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * StateListDrawable returns the first entry whose states match, so the pressed, focused and
     * activated entries must precede the empty-set default.
     */
    public static StateListDrawable getStateListDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(pressedColor));
        // An empty state set matches every view, so this entry is the fallback and has to be added
        // last.
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * Reuses a packaged selector and recolors all of its states with pressedColor; normalColor has
     * no effect.
     */
    public static StateListDrawable getRoundCornerStateListDrawable(Context context, int normalColor, int pressedColor) {
        // The cast throws ClassCastException if this resource is not defined as a selector.
        StateListDrawable drawable = (StateListDrawable) context.getResources().getDrawable(R.drawable.utils_skin_selector_btn_bg);
        // SRC_ATOP keeps each state's shape and alpha but replaces its color with pressedColor.
        drawable.setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * White when idle, accent when checked or selected, with a ripple on API 21+.
     */
    public static Drawable getUtilsSelectorColorAccentWhiteRoundCornerRippleDrawable(int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getUtilsSelectorColorAccentWhiteRoundCornerRippleDrawable1(Color.WHITE, pressedColor), null);
        } else {
            return getUtilsSelectorColorAccentWhiteRoundCornerRippleDrawable1(Color.WHITE, pressedColor);
        }
    }

    /**
     * Order decides the result: a disabled view gets grey even when checked, because the disabled
     * entry is first. Example: an enabled, unchecked but selected view skips the disabled and
     * checked entries and matches the selected one, so it is drawn in pressedColor.
     */
    public static StateListDrawable getUtilsSelectorColorAccentWhiteRoundCornerRippleDrawable1(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(10);
        drawable1.setColor(Color.parseColor("#999999"));
        // The minus sign negates the state, so this entry matches any view that is not enabled.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, drawable1);//未启用


        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(10);
        drawable2.setColor(pressedColor);
        // The same GradientDrawable instance serves both the checked and the selected entries.
        drawable.addState(new int[]{android.R.attr.state_checked}, drawable2);

        drawable.addState(new int[]{android.R.attr.state_selected}, drawable2);

        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setCornerRadius(10);
        drawable3.setColor(normalColor);
        // Matches any unchecked view, so unchecked and unselected views fall to the normal color
        // here.
        drawable.addState(new int[]{-android.R.attr.state_checked}, drawable3);
        drawable.addState(new int[]{-android.R.attr.state_selected}, drawable3);
        drawable.addState(new int[]{}, drawable3);

        return drawable;
    }


    /**
     * Square-corner counterpart of the white/accent selector above.
     */
    public static Drawable getUtilsSelectorColorAccentWhiteRightAngleCornerRippleDrawable(int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getUtilsSelectorColorAccentWhiteRightAngleCornerRippleDrawable1(Color.WHITE, pressedColor), null);
        } else {
            return getUtilsSelectorColorAccentWhiteRightAngleCornerRippleDrawable1(Color.WHITE, pressedColor);
        }
    }

    /**
     * Same state order and colors as the round-corner version, with no corner radius set, so
     * corners stay square.
     */
    public static StateListDrawable getUtilsSelectorColorAccentWhiteRightAngleCornerRippleDrawable1(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(Color.parseColor("#999999"));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, drawable1);//未启用


        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(pressedColor);
        drawable.addState(new int[]{android.R.attr.state_checked}, drawable2);

        drawable.addState(new int[]{android.R.attr.state_selected}, drawable2);

        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setColor(normalColor);
        drawable.addState(new int[]{-android.R.attr.state_checked}, drawable3);
        drawable.addState(new int[]{-android.R.attr.state_selected}, drawable3);
        drawable.addState(new int[]{}, drawable3);

        return drawable;
    }

    /**
     * Accent button background with 10px corners and a ripple on API 21+.
     */
    public static Drawable getUtilsSelectorBtnBgRoundCornerRippleDrawable(int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getUtilsSelectorBtnBgRoundCornerRippleDrawable1(pressedColor), null);
        } else {
            return getUtilsSelectorBtnBgRoundCornerRippleDrawable1(pressedColor);
        }
    }

    /**
     * Two states only: grey when disabled, pressedColor for everything else, including pressed and
     * checked.
     */
    public static StateListDrawable getUtilsSelectorBtnBgRoundCornerRippleDrawable1(int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();


        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(10);
        drawable1.setColor(Color.parseColor("#999999"));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, drawable1);//未启用


        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(10);
        drawable2.setColor(pressedColor);
        // Fallback for every enabled view, so the button shows the accent color even when idle.
        drawable.addState(new int[]{}, drawable2);

        return drawable;
    }

    /**
     * Square-corner accent button; the white passed as normalColor does not reach the result.
     */
    public static Drawable getUtilsSelectorBtnBgRightAngleRippleDrawable(int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getUtilsSelectorBtnBgRightAngleRippleDrawable1(Color.WHITE, pressedColor), null);
        } else {
            return getUtilsSelectorBtnBgRightAngleRippleDrawable1(Color.WHITE, pressedColor);
        }
    }

    /**
     * Grey when disabled, otherwise pressedColor; normalColor is not used in the states.
     */
    public static StateListDrawable getUtilsSelectorBtnBgRightAngleRippleDrawable1(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(Color.parseColor("#999999"));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, drawable1);//未启用


        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(pressedColor);
        drawable.addState(new int[]{}, drawable2);

        return drawable;
    }


    /**
     * Point selector from packaged icons, wrapped in a ripple on API 21+.
     */
    public static Drawable getPubIcPointSelectedDrawable(Context context, int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getPubIcPointSelectedDrawable1(context, Color.WHITE, pressedColor), null);
        } else {
            return getPubIcPointSelectedDrawable1(context, Color.WHITE, pressedColor);
        }
    }

    /**
     * Tinted selected icon for checked, selected or pressed states; the unselected icon for
     * unchecked views. A checked view gets the tinted icon because that entry is added first.
     */
    public static StateListDrawable getPubIcPointSelectedDrawable1(Context context, int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();

        // Loaded through the skin resources so the active skin may supply the icon; setTint then
        // recolors it to pressedColor.
        Drawable drawable2 = SkinCompatResources.getDrawableCompat(context, R.drawable.pub_ic_point_selected);
        DrawableCompat.setTint(drawable2, pressedColor);
        drawable.addState(new int[]{android.R.attr.state_checked}, drawable2);
        drawable.addState(new int[]{android.R.attr.state_selected}, drawable2);
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);

        // The unselected icon is left untinted.
        Drawable drawable3 = SkinCompatResources.getDrawableCompat(context, R.drawable.pub_ic_point_unselected);
        drawable.addState(new int[]{-android.R.attr.state_checked}, drawable3);

        return drawable;
    }

    /**
     * Tick selector from packaged icons, wrapped in a ripple on API 21+.
     */
    public static Drawable getPubIcTickSelectedDrawable(Context context, int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//涟漪效果
            return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#22000000")), getPubIcTickSelectedDrawable1(context, Color.WHITE, pressedColor), null);
        } else {
            return getPubIcTickSelectedDrawable1(context, Color.WHITE, pressedColor);
        }
    }

    /**
     * Same tinting rule as the point selector, but its fallback matches any state instead of only
     * unchecked.
     */
    public static StateListDrawable getPubIcTickSelectedDrawable1(Context context, int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();

        Drawable drawable2 = SkinCompatResources.getDrawableCompat(context, R.drawable.pub_ic_tick_selected);
        DrawableCompat.setTint(drawable2, pressedColor);
        drawable.addState(new int[]{android.R.attr.state_checked}, drawable2);
        drawable.addState(new int[]{android.R.attr.state_selected}, drawable2);
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);

        Drawable drawable3 = SkinCompatResources.getDrawableCompat(context, R.drawable.pub_ic_tick_unselected);
        // Empty state set, so any view that is not checked, selected or pressed shows the
        // unselected tick.
        drawable.addState(new int[]{}, drawable3);

        return drawable;
    }


}
