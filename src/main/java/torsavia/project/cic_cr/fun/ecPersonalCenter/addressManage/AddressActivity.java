/*
 * Hosts the address-management screens. ABuilder packs a page tag and an
 * AddressListFragment.Builder into the launch Intent, and onCreate reads them back, sets up the
 * toolbar and gives the builder this activity so it can display the list page. Fragments register
 * through setCurrentFragment and get the title bar through getAddressToolBarView. A back press
 * first asks the registered fragment, then either pops the fragment back stack or finishes. A
 * chosen address goes to the order listener held by EcPersonalCenter, which is then cleared.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.addressManage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressBaseFragment;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressTitleBarManager;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressContainerView;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressTitleBarView;
import com.welbelia.ecommerce.function.addressManager.view.page.AddressListFragment;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ecPersonalCenter.EcPersonalCenter;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

public class AddressActivity extends AppBaseActivity implements AddressContainerView {
    // constants ///////////////////////////////////////////////////////////////////////////////////////////////////////
    static public int BACKSTACKENTRYCOUNT = 1;
    /**
     * Held weakly so this activity does not keep a detached fragment alive; it stays null until a
     * fragment calls setCurrentFragment.
     */
    private WeakReference<AddressBaseFragment> mCurrentFragmentWeakRef;
    private AddressTitleBarManager mToolBarManager;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private String mPageTag;

    // data ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private AddressListFragment.Builder mHoaSelectionFragmentBuilder;

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * @param context a non-Activity context gets FLAG_ACTIVITY_NEW_TASK
     */
    static public void start(Context context) {
        // Opens the address list page with a new default builder; no new-task flag is forced, so
        // an Activity context keeps the current task.
        new AddressActivity.ABuilder(context, AddressListFragment.PAGE_TAG)
                .setSampleFragmentBuilder(new AddressListFragment.Builder())
                .displayActivity();
    }

    /**
     * Collects the page tag, fragment builder and task flag, then turns them into the launch
     * Intent in displayActivity; each setter returns the builder for chaining.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String page) {
            mContext = context;
            mPageTag = page;
        }

        private AddressListFragment.Builder mSampleFragmentBuilder;

        public ABuilder setSampleFragmentBuilder(AddressListFragment.Builder mSampleFragmentBuilder) {
            this.mSampleFragmentBuilder = mSampleFragmentBuilder;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, AddressActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a context that is not an
            // Activity; for example, start(getApplicationContext()) gets the flag without calling
            // setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The fragment builder travels as an Intent extra, so it must be Parcelable; initData
            // reads it back under the same key.
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mSampleFragmentBuilder);
            mContext.startActivity(intent);
        }


    }


    @Override
    public void setCurrentFragment(AddressBaseFragment baseFragment) {
        // Replaces any earlier reference, so onBackPressed consults only the fragment that
        // registered last.
        mCurrentFragmentWeakRef = new WeakReference<>(baseFragment);
    }

    @Override
    public AddressTitleBarView getAddressToolBarView() {
        // Returns null until AfterViews has built the manager.
        return mToolBarManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance opened from the launcher (MAIN action plus LAUNCHER category) while
        // the task already has a root finishes at once and returns before any layout is set. Any
        // other launch that is not the task root only logs a warning and carries on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());


        }

        setContentView(R.layout.address_manager_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData supplies the fragment builder and initView the toolbar and
        // animator, and AfterViews uses both.
        initData();
        initView();
        AfterViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Init /////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initData() {
        // Both extras are written by ABuilder.displayActivity under the same keys; showFragmentUi
        // depends on the builder read here.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        // This is how to extract a Parcelable from an activity or other launch, create instance.
        mHoaSelectionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_address_manager_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_address_manager_activity_main);

    }

    void AfterViews() {
        // The title bar manager is created before showFragmentUi, so fragments that ask for it
        // while they are being shown get a non-null value.
        mToolBarManager = new AddressTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(R.string.AddrManager_address_management);
        // The toolbar's navigation icon takes the same onBackPressed path as the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment UIs ////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showFragmentUi() {  // 显示
        // Switches the ViewAnimator to its child at index 1, the second child in the layout,
        // before the fragment is shown.
        mViewAnimator.setDisplayedChild(1);
        // The builder gets this activity as its context, then clearFragmentStack and display are
        // called on it in that order.
        mHoaSelectionFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // The current fragment handles back first; if it returns true, nothing else happens. A
        // null fragment, a false result or any exception thrown while asking falls through to
        // closeCurrentPage.
        try {
            AddressBaseFragment baseFragment = mCurrentFragmentWeakRef.get();
            if (baseFragment != null && baseFragment.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with exactly one back-stack entry the activity finishes. With two,
        // FragmentActivity's default back handling pops the top entry and stays open; with none,
        // that default handling finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public AddressTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void exitAddressModule() {
        // Leaves the module by starting MainActivity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int page) {
        // Passes the page number unchanged to AppApplication.
        AppApplication.goBackPage(page);
    }

    /**
     * 完成地址选择
     */
    @Override
    public void afterAddressSelected(AddressBean addressBean) {
        // The listener is notified before clearOrderListener runs; reversing the two calls would
        // ask EcPersonalCenter for the listener after it had been cleared.
        EcPersonalCenter instance = EcPersonalCenter.getInstance();
        instance.getOrderListener().getAddressSuccess(addressBean);   //将地址传递给订单监听，完成地址选择
        instance.clearOrderListener();
    }
}
