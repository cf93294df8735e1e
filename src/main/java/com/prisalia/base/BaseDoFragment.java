package com.prisalia.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 业务页面的父类: a DoFragment that is its own FormInterface (the loading dialog of its activity),
 * reads its page arguments, and posts delayed work to ui(what, msg) on the main thread.
 */
public abstract class BaseDoFragment extends DoFragment implements FormInterface, View.OnClickListener {

    private final Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ui(msg.what, msg);
        }
    };

    /**
     * Handles a message posted by callDelayed.
     */
    public void ui(int what, Message msg) {
    }

    protected void callDelayed(int what, int delayMillis) {
        mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void removeMessage(int what) {
        mUiHandler.removeMessages(what);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The page argument under key, or "" when it is missing.
     */
    protected String getExtraStringFromBundle(String key) {
        Bundle args = getArguments();
        return args == null ? "" : args.getString(key, "");
    }

    protected int getExtraIntFromBundle(String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(key, 0);
    }

    protected boolean getExtraBooleanFromBundle(String key) {
        Bundle args = getArguments();
        return args != null && args.getBoolean(key, false);
    }

    protected void startActivity(Class<?> fragmentClass, Bundle extras) {
        mActivity.startActivity(PrisaliaActivity.intentForFragment(mActivity, fragmentClass).putExtras(extras));
    }

    protected void startActivityForResult(Class<?> fragmentClass, Bundle extras, int requestCode) {
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, fragmentClass).putExtras(extras), requestCode);
    }

    protected void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected void setViewAbsoluteSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Loads the image at url into the view, showing defaultResId while loading, for an empty url,
     * on failure, or when the image loader was not set up.
     */
    public static void displayImage(ImageView imageView, String url, int defaultResId) {
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(defaultResId);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void hideLoadingDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog_mt() {
        if (mActivity != null) {
            mActivity.hideLoadingDialog_mt();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingDialog();
        }
    }

    protected void showLoadingDialogMt() {
        showLoadingDialog();
    }

    @Override
    public void showCancelableLoadingDialog(DialogInterface.OnCancelListener onCancelListener) {
        if (mActivity != null) {
            mActivity.showCancelableLoadingDialog(onCancelListener);
        }
    }

    @Override
    public void taskResult(String message) {
    }
}
