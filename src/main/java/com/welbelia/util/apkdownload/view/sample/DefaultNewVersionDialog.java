/*
 * Alert dialog showing a new-version offer with a title, HTML description, download button and
 * dismiss button. The download button first asks for storage permissions and calls the registered
 * ApkDownloadListener only if they are granted. Fluent setters recolor parts: resource-based ones
 * tint the view's background drawable through apply and tintDrawable, while title and info colors
 * are set directly as text colors. Cancelability and the dismiss button's visibility are switched
 * together.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.util.apkdownload.R;
import com.welbelia.util.apkdownload.view.ApkDownloadListener;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.utils.helper.PermissionHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.changeskin.SkinManager;

import rx.functions.Action1;

public class DefaultNewVersionDialog extends AlertDialog implements NewVersionView {
    private ApkDownloadListener mApkDownloadListener;
    private final TextView mInfoTv;
    private final ImageView mDismissBtn;
    private final TextView mUpdateTv;
    private final TextView mTitleTv;
    private final LinearLayout mLinearLayout;
    private final ImageView mIconIv;

    /**
     * Tints the backgrounds of the download button and icon with one color resource; returns this
     * so calls can be chained.
     */
    public DefaultNewVersionDialog setMainColor(@ColorRes int resourceId) {
        apply(mUpdateTv, resourceId);
        apply(mIconIv, resourceId);

        return this;
    }

    public DefaultNewVersionDialog setDismissColor(@ColorRes int resourceId) {
        apply(mDismissBtn, resourceId);
        return this;
    }

    public DefaultNewVersionDialog setBgColor(@ColorRes int resourceId) {
        apply(mLinearLayout, resourceId);
        return this;
    }

    /**
     * Takes a color value, not a resource id, unlike the background setters above.
     */
    public DefaultNewVersionDialog setTitleColor(@ColorInt int color) {
        mTitleTv.setTextColor(color);
        return this;
    }


    public DefaultNewVersionDialog setInforColor(@ColorInt int color) {
        mInfoTv.setTextColor(color);
        return this;
    }

    public DefaultNewVersionDialog(final Context context) {
        super(context);


        // Inflated without a parent, so the dialog frame supplies the layout context; the skin is
        // applied before the child views are looked up.
        View apk_download_dialog_new_version = LayoutInflater.from(context).inflate(R.layout.apk_download_dialog_new_version, null);
        setView(apk_download_dialog_new_version);
        SkinManager.getInstance().applySkin(apk_download_dialog_new_version);
        mUpdateTv = (TextView) apk_download_dialog_new_version.findViewById(R.id.updateBtn_apk_download_dialog_new_version);
        mIconIv = (ImageView) apk_download_dialog_new_version.findViewById(R.id.icon_apk_download_dialog_new_version);
        mDismissBtn = (ImageView) apk_download_dialog_new_version.findViewById(R.id.dimissBtn_apk_download_dialog_new_version);
        mInfoTv = (TextView) apk_download_dialog_new_version.findViewById(R.id.update_info_Tv_apk_download_dialog_new_version);
        mInfoTv.setBackgroundResource(android.R.color.transparent);
        mTitleTv = (TextView) apk_download_dialog_new_version.findViewById(R.id.update_title_Tv_apk_download_dialog_new_version);
        mLinearLayout = (LinearLayout) apk_download_dialog_new_version.findViewById(R.id.contentLl_apk_download_dialog_new_version);
        mUpdateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions must be granted to start the download; on denial the
                // explanation dialog is shown only when the context is an Activity.
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean grant) {
                                if (grant) {
                                    if (mApkDownloadListener != null) {
                                        mApkDownloadListener.onDownLoadBtnClick();
                                    }
                                } else if (context instanceof Activity) {
                                    PermissionHelper.showMissingPermissionDialog(context);
                                }
                            }
                        });

                // dismiss is called right after subscribing, whether or not the permission result
                // has arrived yet.
                dismiss();
            }
        });
        mDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A transparent window background lets the inflated layout's own background define the
        // dialog's shape.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void setApkDownloadDescription(String description) {
        // The description is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        mInfoTv.setText(Html.fromHtml(description));
    }

    @Override
    public void setApkDownlownCancelable(boolean canDownLoad) {
        // A non-cancelable dialog also hides its dismiss button; INVISIBLE keeps the button's
        // space so the layout does not shift.
        setCancelable(canDownLoad);
        setDismissBtnVisible(canDownLoad);
    }

    public void setDismissBtnVisible(boolean canDismiss) {
        mDismissBtn.setVisibility(canDismiss ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setOnApkDownloadListener(@Nullable ApkDownloadListener listener) {
        mApkDownloadListener = listener;
    }

    /**
     * Replaces the default listener, so the button no longer dismisses the dialog unless the new
     * listener does.
     */
    public void setOnDismissBtnListener(View.OnClickListener onDismissListener) {
        mDismissBtn.setOnClickListener(onDismissListener);
    }

    @Override
    public void setUpdateTitle(String updateTitle) {
        // An empty or null title keeps the text from the layout.
        if (!TextUtils.isEmpty(updateTitle)) {
            mTitleTv.setText(updateTitle);
        }
    }

    /**
     * Views without a background are left unchanged; mutate keeps the tint from reaching other
     * views that share the same drawable state.
     */
    public void apply(View view, @ColorRes int resourceId) {
        ColorStateList colorStateList = getContext().getResources().getColorStateList(resourceId);
        Drawable background = view.getBackground();
        if (background != null) {
            background = background.mutate();
            background = tintDrawable(background, colorStateList);
            view.setBackgroundDrawable(background);
        }
    }


    /**
     * Returns the wrapper created for compat tinting; the caller must set that returned drawable
     * for the tint to show.
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        return wrappedDrawable;
    }
}
