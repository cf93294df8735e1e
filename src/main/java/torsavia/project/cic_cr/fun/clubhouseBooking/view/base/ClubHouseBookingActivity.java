/*
 * Hosts the clubhouse booking module's fragment pages inside one activity that has a shared
 * toolbar. The static starters build an ABuilder, which packs a page tag and one parcelable
 * fragment builder into the launch intent. onCreate reads those extras back, picks the builder
 * that matches the tag, and has it clear the fragment stack and show the first page. Fragments
 * register themselves through setCurrentFragment and are held weakly, so back presses and activity
 * results reach the foreground fragment first. Back navigation finishes the activity once the back
 * stack holds BACK_STACK_ENTRY_COUNT or fewer entries.
 */
package torsavia.project.cic_cr.fun.clubhouseBooking.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbContainerView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbBookingFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbFacilityFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbRecordListFragment;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.pub.view.base.ToolBarManager;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;

public class ClubHouseBookingActivity extends AppBaseActivity implements ChbContainerView {

    public static final String GOTO = "go_to";
    public static int mContainerResID = R.id.container_fragment;
    public static final String FACILITY_DETAIL = "facility_detail";
    public static final String FACILITY_ID = "facility_id";
    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity instead of popping
     * a page. With the value 1, a stack that holds only the first page closes the activity.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Bind(R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;

    private ToolBarManager mToolBarManager;


    /**
     * Held weakly so the activity does not keep a detached fragment alive. It is null until the
     * first setCurrentFragment call, so both forwarding methods check for null before use.
     */
    private WeakReference<ChbBaseFragment> mCurrentFragmentWeakRef;

    public ToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public static void startHomePage(Context context) {
        ABuilder aBuilder = new ABuilder(context, ChbFacilityFragment.PAGE_TAG).setChbFacilityFragmentBuilder(new ChbFacilityFragment.Builder(context));
        aBuilder.displayActivity();
    }

    /**
     * The facility id travels inside the parcelled booking builder, not as a separate intent
     * extra.
     */
    public static void startFacilityBookingDetailPage(Context context, String facilityId) {
        ABuilder aBuilder = new ABuilder(context, ChbBookingFragment.PAGE_TAG)
                .setChbFacilityBookingFragmentBuilder(new ChbBookingFragment.Builder(context, facilityId));
        aBuilder.displayActivity();
    }

    private long mFacilityId;
    private ChbFacilityBean mClubFacility;
    private String mPageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chb_activity_base);
        // Binding must come before initUi, because initUi dereferences mToolbar right away.
        ButterKnife.bind(this);

        // initArgs must run first, because goToFragment chooses its builder from the mPageTag set
        // here.
        initArgs();
        initUi();
    }

    private void initArgs() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        // Defaults to 0 when the intent has no FACILITY_ID extra. getSerializableExtra likewise
        // yields null when FACILITY_DETAIL is absent.
        mFacilityId = getIntent().getLongExtra(FACILITY_ID, 0);
        mClubFacility = (ChbFacilityBean) getIntent().getSerializableExtra(FACILITY_DETAIL);
    }

    private void initUi() {
        mToolBarManager = new ToolBarManager(this, mToolbar);
        mToolBarManager.init();
        // The toolbar's navigation icon goes through onBackPressed, so the current fragment gets
        // the first chance to handle it, just as with the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        goToFragment();
    }

    private ChbFragmentBuilder mChbFragmentBuilder;

    /**
     * Each check compares the tag with one page tag and reads that page's builder extra. The tag
     * must match one of the three; otherwise no builder is read and the chained call below runs on
     * null.
     */
    private void goToFragment() {
        if (ChbRecordListFragment.PAGE_TAG.equals(mPageTag)) {
            mChbFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ChbRecordListFragmentBuilder);
        }

        if (ChbFacilityFragment.PAGE_TAG.equals(mPageTag)) {
            mChbFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ChbFacilityFragmentBuilder);
        }

        if (ChbBookingFragment.PAGE_TAG.equals(mPageTag)) {
            mChbFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ChbFacilityBookingFragmentBuilder);
        }
        // The unparcelled builder is given this activity as its context, then clears any existing
        // fragment stack before showing its page.
        mChbFragmentBuilder.setContext(this)
                .clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the back press, and nothing else happens.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with only the first page on the stack, 1 <= 1, so the activity finishes. With
        // two entries, super.onBackPressed pops the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the framework's own dispatch, the result is also handed to the registered
        // foreground fragment.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The reference is null before any fragment registers, and get() returns null once the
        // fragment has been collected. In both cases the result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        ChbBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a live current fragment reports that it handled the back press.
     * Otherwise the activity's default back handling runs.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        ChbBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return false;
        }

        return currentFragment.onBackPressed();
    }

    /**
     * Set current foreground fragment.
     *
     * @param chbBaseFragment The fragment which is closest to the user.
     */
    @Override
    public void setCurrentFragment(ChbBaseFragment chbBaseFragment) {
        // Replaces any earlier reference, so the most recent caller counts as the foreground
        // fragment.
        mCurrentFragmentWeakRef = new WeakReference<>(chbBaseFragment);
    }


    @Override
    public ChbTitleBarView getChbToolBarView() {
        // The same ToolBarManager built in initUi serves as the module's title bar view.
        return this.mToolBarManager;
    }

    @Override
    public void showRecordList(Context context) {
        // Opens the record list through a fresh launch of this activity rather than by adding a
        // fragment here.
        startRecordPage(context);
    }

    /**
     * Returns the observable from the module's activity, which emits the result of the fragment
     * passed in. All arguments are forwarded unchanged.
     */
    @Override
    public Observable<Result<Fragment>> showPointPayDetailPage(Context context,
                                                               Fragment fragment,
                                                               String message,
                                                               ArrayList<String> linkTags,
                                                               ChbFacilityBean chbFacilityBean,
                                                               String startTime,
                                                               String endTime,
                                                               String bookedDate,
                                                               String facilityLocation,
                                                               String display_time,
                                                               ArrayList<AvailableBookSessionBean> arrayList_session,
                                                               ArrayList<RecordListItem> mArrayList_recordItem) {

        // The module's own page pays for the booking.
        return com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity.startClubPointsBookingPayConfirmPage(
                context, fragment, message, linkTags, chbFacilityBean, startTime, endTime, bookedDate, facilityLocation,
                display_time, arrayList_session, mArrayList_recordItem);
    }


    @Override
    public void exitClubHouseModule() {
        // Starts the main activity with the application context. This activity is not finished
        // here.
        MainActivity.start(getApplicationContext());
    }

    public void showHtmlPage(String htmlContent, String title) {
        WebViewActivity.start4htmlContent(getApplicationContext(), title, htmlContent);
    }

    @Override
    public void pageBack() {
        // Unlike the back key and toolbar icon, this skips the fragment's onBackPressed hook and
        // goes straight to closeCurrentPage.
        closeCurrentPage();
    }

    public static void startRecordPage(Context context) {
        ABuilder aBuilder = new ABuilder(context, ChbRecordListFragment.PAGE_TAG)
                .setChbRecordListFragmentBuilder(new ChbRecordListFragment.Builder(context, true, "SidePull"));
        aBuilder.displayActivity();
    }


    /**
     * Collects a page tag and the fragment builders, then launches the activity with them as
     * extras. The setters return this so calls can be chained, ending with displayActivity.
     */
    public static class ABuilder {
        /**
         * These keys are shared with goToFragment, which reads the extras back under the same
         * names.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_ChbRecordListFragmentBuilder = "EXTRA_ChbRecordListFragmentBuilder";
        public static final String EXTRA_ChbFacilityFragmentBuilder = "EXTRA_ChbFacilityFragmentBuilder";
        public static final String EXTRA_ChbFacilityBookingFragmentBuilder = "EXTRA_ChbFacilityBookingFragmentBuilder";

        String mPageTag;
        private Context mContext;

        private boolean mFlagActivityNewTask;
        private ChbRecordListFragment.Builder mChbRecordListFragmentBuilder;
        private ChbFacilityFragment.Builder mChbFacilityFragmentBuilder;
        private ChbBookingFragment.Builder mChbFacilityBookingFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, ClubHouseBookingActivity.class);
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. The flag can also be forced with
            // setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builders are put even when unset, so unset ones travel as null. The
            // receiver reads only the one that matches the page tag.
            intent.putExtra(EXTRA_ChbRecordListFragmentBuilder, mChbRecordListFragmentBuilder);
            intent.putExtra(EXTRA_ChbFacilityFragmentBuilder, mChbFacilityFragmentBuilder);
            intent.putExtra(EXTRA_ChbFacilityBookingFragmentBuilder, mChbFacilityBookingFragmentBuilder);
            mContext.startActivity(intent);
        }

        public ABuilder setChbRecordListFragmentBuilder(ChbRecordListFragment.Builder chbRecordListFragmentBuilder) {
            mChbRecordListFragmentBuilder = chbRecordListFragmentBuilder;
            return this;
        }

        public ABuilder setChbFacilityFragmentBuilder(ChbFacilityFragment.Builder chbFacilityFragmentBuilder) {
            mChbFacilityFragmentBuilder = chbFacilityFragmentBuilder;
            return this;
        }

        public ABuilder setChbFacilityBookingFragmentBuilder(ChbBookingFragment.Builder chbFacilityBookingFragmentBuilder) {
            mChbFacilityBookingFragmentBuilder = chbFacilityBookingFragmentBuilder;
            return this;
        }
    }
}
