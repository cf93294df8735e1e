/*
 * Shows a signature pad under a toolbar and hands the drawn signature back to the caller as a JPEG
 * file path. onCreate inflates the layout, binds the pad and two buttons through the generated
 * ViewBinder, finds the toolbar, and then wires the clear, submit and back actions. Submit writes
 * the pad's bitmap into a folder under the app cache and finishes with RESULT_OK, carrying the
 * path in EXTRA_Signature_path. The Rx start overload lets a fragment receive that result as an
 * Observable. Back presses and activity results are offered first to the fragment registered
 * through setCurrentFragment, which is held weakly.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Activity 包含Toolbar
 */

public class SignatureActivity extends AppBaseActivity {

    public static final String ARG_OtWorkOrderId = "ARG_OtWorkOrderId";

    public Toolbar mToolbar;

    private OtWorkOrderTitleBarManager mToolBarManager;

    /**
     * Public and static, so a changed value applies to every instance. closeCurrentPage finishes
     * the activity while the fragment back stack holds this many entries or fewer.
     */
    public static int BACKSTACKENTRYCOUNT = 1;//默认返回的回退栈栈底

    /**
     * Held weakly so the activity does not keep a removed fragment in memory. Once the fragment is
     * collected, back presses and results simply skip it.
     */
    private WeakReference<OtWorkOrderBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Package-private so the generated SignatureActivity$$ViewBinder in this package can assign
     * these three views directly.
     */
    SignaturePad mSignaturePad;

    Button mClearBtn;
    Button mSubmitBtn;

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added in that
     * case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignatureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back through RxActivityResult to the given fragment. The context is only
     * used to build the intent and to decide on the new-task flag.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {
        Intent intent = new Intent(context, SignatureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and initView must run before
        // AfterViews, because AfterViews builds the title bar manager from mToolbar.
        super.onCreate(savedInstanceState);
        AppConfiguration.initLanguage();
        setContentView(R.layout.ot_request_activity_signature);
        ButterKnife.bind(this);
        getIntent().getStringExtra(ARG_OtWorkOrderId);
        initData();
        initView();
        AfterViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics library can pair the two calls.
        MobclickAgent.onPageStart("Online Application-OT Aircon Signature Detail");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Signature Detail");
        MobclickAgent.onPause(this);
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_ot_title_bar);
    }

    void AfterViews() {

        // init() sets the back icon and hides the action views. The title is then set from a
        // string resource.
        mToolBarManager = new OtWorkOrderTitleBarManager(this, mToolbar);

        mToolBarManager.init()
                .setTitle(R.string.utils_text_Signature);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty pad leaves the screen open and sets no result.
                if (mSignaturePad.isEmpty()) {
                    return;
                }

                mSignaturePad.setPenColor(android.R.color.black);

                Bitmap bitmap = mSignaturePad.getSignatureBitmap();

                mSignaturePad.setPenColor(com.welbelia.pay.R.color.colorAccent);

                // The bitmap is saved and its path obtained before the result intent is built.
                String path = saveBitmap2Local(bitmap);

                Intent intent = new Intent();
                intent.putExtra("EXTRA_Signature_path", path);

                // The caller reads the saved file's path from the EXTRA_Signature_path extra of
                // this result.
                setResult(RESULT_OK, intent);

                finish();
            }
        });

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into cacheDir/<application name>/, creating that
     * folder on first use. File names carry the current time in milliseconds, so a time of 12345
     * gives CRP_Signature12345.jpg, and repeated submits write separate files.
     */
    private String saveBitmap2Local(Bitmap bitmap) {
        String fileName = SysRes.getApplicationName(this);
        // 将bitmap保存为图片
        File appDir = new File(getCacheDir(), fileName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        fileName = "CRP_Signature" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * The registered fragment gets the first chance, and if it returns true the press is consumed.
     * Otherwise closeCurrentPage chooses between popping a fragment and finishing.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    /**
     * With BACKSTACKENTRYCOUNT at 1, a back stack of 0 or 1 entries finishes the activity, while 2
     * entries pops one fragment through the default back handling.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default handling runs first, and the result is then forwarded to the registered
        // fragment, if one is still reachable.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentFragment(OtWorkOrderBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        OtWorkOrderBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            OtWorkOrderBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
