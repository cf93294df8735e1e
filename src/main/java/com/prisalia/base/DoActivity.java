/*
 * Base for the app's business activities: each hosts one fragment in the R.id.do_activity_fragment
 * container of the prisalia_do_activity layout and launches other fragment classes through
 * PrisaliaActivity.intentForFragment. Loading-dialog requests become messages on dialogHandler, so
 * showing, cancelable showing and delayed hiding run in the order they were posted. finish() drops
 * queued dialog messages and closes a visible dialog. A pending launch kept in mWaitStarFragment
 * runs once an OK result arrives for the login request code.
 */
package com.prisalia.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.prisalia.R;
import com.prisalia.customview.LoadingDialog;
import com.prisalia.utils.SystemUtil;

/**
 * 所有具体业务的Activity的父类。
 *
 */
public abstract class DoActivity extends TopActivity implements FormInterface {

    /**
     * Intent extra read in onCreate; when it is true the window gets FLAG_SECURE before the layout
     * is set.
     */
    public static final String KEY_SALE_ACTIVITY = "DoActivity_KEY_SALE_ACTIVITY";

    public static final String EXTRA_SHOW_BACK="EXTRA_SHOW_BACK";

    /**
     * Handler
     */
    private final int HANDLE_HIDE_LOADING_DIALOG = 100;

    /**
     * Values for Message.what sent to dialogHandler and dispatched in its handleMessage.
     */
    private final int HANDLE_SHOW_LOADING_DIALOG = 101;

    private final int HANDLE_SHOW_CANCEL_LOADING_DIALOG = 102;

    /**
     * Request code checked in onActivityResult to resume the launch held in mWaitStarFragment and
     * mWaitStarFragmentBundler.
     */
    private final int REQUEST_MEMBER_LOGIN_FOR_STARACTIVITY = 4097;

    boolean finishing = false;

    private LoadingDialog loadingDialog;

    private Handler dialogHandler;

    /**
     * Fragment class and extras held for a later launch; onActivityResult starts them and clears
     * both on an OK result for REQUEST_MEMBER_LOGIN_FOR_STARACTIVITY.
     */
    Class mWaitStarFragment;
    Bundle mWaitStarFragmentBundler;

    DialogInterface.OnCancelListener onCancelListener;

    {
        // Created in an instance initializer, so the no-argument Handler binds to the looper of
        // the thread constructing the activity, and every dialog change posted here runs on that
        // thread.
        dialogHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLE_HIDE_LOADING_DIALOG:
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        break;
                    case HANDLE_SHOW_LOADING_DIALOG:
                        if (loadingDialog == null || !loadingDialog.isShowing()) {
                            loadingDialog = new LoadingDialog(DoActivity.this);
                        }
                        // A new dialog is built only when none exists or the current one is not
                        // showing; an already showing one is reused and stays tracked.
                        loadingDialog.show();
                        loadingDialog.setCancelable(false);
                        break;
                    // The cancelable variant always builds a new dialog so the listener stored by
                    // showCancelableLoadingDialog is attached; any visible dialog is dismissed
                    // first so only one stays tracked.
                    case HANDLE_SHOW_CANCEL_LOADING_DIALOG:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = new LoadingDialog(DoActivity.this);
                        loadingDialog.setOnCancelListener(onCancelListener);
                        loadingDialog.show();
                        loadingDialog.setCancelable(true);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void finish() {
        super.finish();
        // Queued show and hide messages are removed so nothing shows on a finishing window after
        // it closes.
        finishing = true;
        if (dialogHandler != null) {
            dialogHandler.removeMessages(HANDLE_HIDE_LOADING_DIALOG);
            dialogHandler.removeMessages(HANDLE_SHOW_CANCEL_LOADING_DIALOG);
            dialogHandler.removeMessages(HANDLE_SHOW_LOADING_DIALOG);
            dialogHandler.removeMessages(REQUEST_MEMBER_LOGIN_FOR_STARACTIVITY);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public Fragment getCurrentFragment() {
        // Returns null until setMainFragment has committed a fragment into the container.
        return getSupportFragmentManager().findFragmentById(
                R.id.do_activity_fragment);
    }

    /**
     * 获取当前Fragment的操作栏
     */
    public DoActionBar getDoActionBar() {
        Fragment fragment = getCurrentFragment();
        // Null when no fragment is present or it is not a DoFragment.
        if (fragment != null && fragment instanceof DoFragment) {
            return ((DoFragment) fragment).getActionBar();
        }
        return null;
    }

    @Override
    public void hideLoadingDialog() {
        // The hide runs 1000 ms later; a show posted right after this call runs first, and the
        // dialog still closes when the delayed hide arrives.
        dialogHandler.sendEmptyMessageDelayed(HANDLE_HIDE_LOADING_DIALOG, 1000);
    }

    @Override
    public void hideLoadingDialog_mt() {
        // Runs immediately on the caller's thread and bypasses dialogHandler, so a delayed hide
        // already queued still runs later.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the login request with a pending class is consumed here; every
        // other result goes to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MEMBER_LOGIN_FOR_STARACTIVITY:
                    if (mWaitStarFragment != null) {
                        startActivity(mWaitStarFragment, mWaitStarFragmentBundler);
                        mWaitStarFragment = null;
                        mWaitStarFragmentBundler = null;
                        return;
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied in both onCreate and onResume.
        SystemUtil.changeResourceLocale(this);

        //禁止截屏
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key leaves the screen unsecured.
        boolean isSaleActivity = false;
        if (bundle != null) {
            if (bundle.containsKey(KEY_SALE_ACTIVITY)) {
                isSaleActivity = bundle.getBoolean(KEY_SALE_ACTIVITY, false);
            }
        }
        if (isSaleActivity) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.prisalia_do_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        SystemUtil.changeResourceLocale(this);
    }

    /**
     * super is not called, so the fragment manager's state is not written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // 不保存状态
    }

    public void setMainFragment(DoFragment fragment) {
        setMainFragment(fragment, 0, 0);
    }

    /**
     * Custom animations apply only when both ids are non-zero; replace removes whatever fragment
     * is in the container.
     */
    public void setMainFragment(DoFragment fragment, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (enterAnim != 0 && exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        transaction.replace(R.id.do_activity_fragment, fragment);
        // Allowing state loss lets this commit go through even after the activity's state would
        // have been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showCancelableLoadingDialog(DialogInterface.OnCancelListener listener) {
        // The listener is read only when the message is handled, so a second call before then
        // replaces it.
        onCancelListener = listener;
        dialogHandler.sendEmptyMessage(HANDLE_SHOW_CANCEL_LOADING_DIALOG);
    }

    @Override
    public void showLoadingDialog() {
        dialogHandler.sendEmptyMessage(HANDLE_SHOW_LOADING_DIALOG);
    }

    @Override
    public void taskResult(String taskCode) {
    }

    protected void startActivity(Class clazz) {
        // An empty Bundle stands in for the extras so the two-argument overload always receives a
        // non-null bundle.
        Bundle extras = new Bundle();
        startActivity(clazz, extras);
    }

    protected void startActivity(Class clazz, Bundle extras) {
        // Starts the fragment class through PrisaliaActivity.intentForFragment, with the given
        // extras added to that intent.
        startActivity(PrisaliaActivity.intentForFragment(this, clazz).putExtras(extras));
    }

    protected void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(clazz, new Bundle(), requestCode);
    }

    /**
     * The result comes back through onActivityResult with the same request code.
     */
    protected void startActivityForResult(Class clazz, Bundle extras, int requestCode) {
        startActivityForResult(PrisaliaActivity.intentForFragment(this, clazz).putExtras(extras), requestCode);
    }
}
