/*
 * Hosts the clubhouse booking pages in one activity, showing the single page fragment named by a
 * page tag in the launching Intent. The static start methods fill an ABuilder with that tag and a
 * Parcelable fragment builder, and ABuilder packs both into an Intent for this activity. On
 * creation the activity reads the tag, takes the builder stored under the matching extra, clears
 * the fragment stack and displays the page. The displayed fragment registers itself through
 * setCurrentFragment, and back presses and activity results are then offered to it first.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbBookingFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbDetailFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbFacilityFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbRecordListFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ClubPointsBookingPayConfirmFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ClubHouseBookingActivity extends AppBaseActivity implements ChbContainerView {

	/**
	 * Resource id of the fragment container view in the layout; public, static and not final, so
	 * any code can reassign it.
	 */
	public static int mContainerResID = R.id.container_fragment;

	/**
	 * Threshold used by closeCurrentPage: with this many back stack entries or fewer, back
	 * finishes the activity instead of popping a fragment.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;
	public static final String GOTO = "go_to";
	public static final String FACILITY_ID = "facility_id";
	public static final String FACILITY_DETAIL = "facility_detail";
	Toolbar mToolbar;
	private String mPageTag;
	private ChbFragmentBuilder mChbFragmentBuilder;
	private long mFacilityId;
	private ChbFacilityBean mClubFacility;
	private ChbToolBarManager mToolBarManager;


	/**
	 * Held weakly so the activity does not keep a replaced fragment alive; it stays null until a
	 * fragment calls setCurrentFragment, and get() may return null later.
	 */
	private  WeakReference<ChbBaseFragment> mCurrentFragmentWeakRef;

	public static void startChbFacility(Context context) {
		new ABuilder(context, ChbFacilityFragment.PAGE_TAG)
				.setChbFacilityFragmentBuilder(new ChbFacilityFragment.Builder(context))
				.displayActivity();
	}

	public static void startFacilityBookingDetailPage(Context context, String mOrderId) {
		new ABuilder(context, ChbBookingFragment.PAGE_TAG)
				.setChbFacilityBookingFragmentBuilder(new ChbBookingFragment.Builder(context, mOrderId))
				.displayActivity();
	}

	/**
	 * The overload that takes a ChbDetailFragment.Builder is chosen by argument type, so the
	 * builder lands in the detail slot despite the method name.
	 */
	public static void startChbDetail(Context context, long id) {
		new ABuilder(context, ChbDetailFragment.PAGE_TAG)
				.setChbFacilityBookingFragmentBuilder(new ChbDetailFragment.Builder(context, id, "BookPage"))
				.displayActivity();
	}

	/**
	 * Shows the back button by default.
	 */
	public static void startRecordPage(Context context) {
		startRecordPage(context, true);
	}

	public static void startRecordPage(Context context, boolean backButtonVisibility) {
		new ABuilder(context, ChbRecordListFragment.PAGE_TAG)
				.setChbRecordListFragmentBuilder(new ChbRecordListFragment.Builder(context, backButtonVisibility, "SidePull"))
				.displayActivity();
	}

	public static void startClubPointsBookingPayConfirmPage(Context context, String mBookingProperty, ArrayList<String> mSelectedDate, ChbFacilityBean mClubFacilityBean, String mActivity, String mBookStartTime, String mBookEndTime, String mFacilityBookingType, String mBookTime, ArrayList<AvailableBookSessionBean> mAvailableBookSessionBeanList, ArrayList<RecordListItem> mRecordListItemList) {
		new ABuilder(context, ClubPointsBookingPayConfirmFragment.PAGE_TAG)
				.setClubPointsBookingPayConfirmFragmentBuilder(
						new ClubPointsBookingPayConfirmFragment.Builder(context,
								mBookingProperty,
								mSelectedDate,
								mClubFacilityBean,
								mActivity,
								mBookStartTime,
								mBookEndTime,
								mFacilityBookingType,
								mBookTime,
								mAvailableBookSessionBeanList,
								mRecordListItemList))
				.displayActivity();
	}
	/**
	 * Same Intent as the method above, but it is started through RxActivityResult on behalf of the
	 * given fragment. The caller receives the confirm page's result as an Observable instead of
	 * through onActivityResult.
	 */
	public static <T extends Fragment> Observable<Result<T>> startClubPointsBookingPayConfirmPage(Context context, T fragment, String mBookingProperty, ArrayList<String> mSelectedDate, ChbFacilityBean mClubFacilityBean, String mActivity, String mBookStartTime, String mBookEndTime, String mFacilityBookingType, String mBookTime, ArrayList<AvailableBookSessionBean> mAvailableBookSessionBeanList, ArrayList<RecordListItem> mRecordListItemList) {
		Intent intent = new ABuilder(context, ClubPointsBookingPayConfirmFragment.PAGE_TAG)
				.setClubPointsBookingPayConfirmFragmentBuilder(
						new ClubPointsBookingPayConfirmFragment.Builder(context,
								mBookingProperty,
								mSelectedDate,
								mClubFacilityBean,
								mActivity,
								mBookStartTime,
								mBookEndTime,
								mFacilityBookingType,
								mBookTime,
								mAvailableBookSessionBeanList,
								mRecordListItemList))
				.getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);

	}

	public ChbToolBarManager getToolBarManager(){
	    return  mToolBarManager;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chb_activity_main);
		// Layout must be set before binding and lookup; the toolbar is looked up by hand and must
		// exist before initUi builds the toolbar manager.
		ButterKnife.bind(this);
		mToolbar = (Toolbar) findViewById(R.id.toolbar_chb_title_bar);
		// initArgs must run before initUi, because goToFragment inside initUi reads mPageTag.
		initArgs();
		initUi();
	}

	private void initArgs() {
		mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
		// Defaults to 0 when the extra is absent; the cast on the next line yields null when
		// FACILITY_DETAIL is missing.
		mFacilityId = getIntent().getLongExtra(FACILITY_ID, 0);
		mClubFacility = (ChbFacilityBean) getIntent()
				.getSerializableExtra(FACILITY_DETAIL);
	}

	private void initUi() {
		// Created before goToFragment so the page being displayed can already reach it through
		// getChbToolBarView.
		mToolBarManager = new ChbToolBarManager(this,mToolbar);
		mToolBarManager.init();
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing the navigation icon through onBackPressed gives the current fragment the
				// same first chance to consume it as the system back key.
				onBackPressed();
			}
		});

		goToFragment();
	}

	private void goToFragment() {

		// Independent checks: the tag decides which extra is read. The tag must be one of these
		// five page tags so that a builder is set before display below.
		if (ClubPointsBookingPayConfirmFragment.PAGE_TAG.equals(mPageTag)) {
			mChbFragmentBuilder = getIntent()
					.getParcelableExtra(ABuilder.EXTRA_ClubPointsBookingPayConfirmFragmentBuilder);
		}
		if (ChbRecordListFragment.PAGE_TAG.equals(mPageTag)) {
			mChbFragmentBuilder = getIntent()
					.getParcelableExtra(ABuilder.EXTRA_ChbRecordListFragmentBuilder);
		}
		if (ChbFacilityFragment.PAGE_TAG.equals(mPageTag)) {
			mChbFragmentBuilder = getIntent()
					.getParcelableExtra(ABuilder.EXTRA_ChbFacilityFragmentBuilder);
		}
		if (ChbBookingFragment.PAGE_TAG.equals(mPageTag)) {
			mChbFragmentBuilder = getIntent()
					.getParcelableExtra(ABuilder.EXTRA_ChbFacilityBookingFragmentBuilder);
		}
		if (ChbDetailFragment.PAGE_TAG.equals(mPageTag)) {
			mChbFragmentBuilder = getIntent()
					.getParcelableExtra(ABuilder.EXTRA_ChbDetailFragmentBuilder);
		}
		// The unparcelled builder is given this activity as its context, the existing fragment
		// stack is cleared, and then the page is shown.
		mChbFragmentBuilder.setContext(this)
				.clearFragmentStack()
				.display();
	}

	@Override
	public void onBackPressed() {
		// A fragment that returns true from its own onBackPressed has handled the press, so no
		// page is closed.
		if (callOnBackPressed()) {
			return;
		}

		closeCurrentPage();
	}

	public void closeCurrentPage(){
		// Example: with 2 entries, back pops to 1; the next back sees 1 <= 1 and finishes the
		// activity instead of leaving an empty container.
		if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the registered fragment after the default dispatch, whatever
		// the request code.
		callOnActivityResult(requestCode, resultCode, data);
	}

	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing to forward before any fragment has registered.
		if (mCurrentFragmentWeakRef == null) {
			return;
		}
		ChbBaseFragment fragment = mCurrentFragmentWeakRef.get();
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean callOnBackPressed() {
		if (mCurrentFragmentWeakRef != null) {
			ChbBaseFragment fragment = mCurrentFragmentWeakRef.get();
			if (fragment != null && fragment.onBackPressed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setCurrentFragment(ChbBaseFragment fragment) {
		// Each call replaces the previous registration, so only the most recently registered
		// fragment receives back presses and results.
		mCurrentFragmentWeakRef = new WeakReference<ChbBaseFragment>(fragment);
	}

	@Override
	public ChbTitleBarView getChbToolBarView() {
		return mToolBarManager;
	}

	@Override
	public Observable<Result<Fragment>> showPointPayDetailPage(Context context, Fragment fragment,  String mBookingProperty, ArrayList<String> mSelectedDate, ChbFacilityBean mClubFacilityBean, String mActivity, String mBookStartTime, String mBookEndTime, String mFacilityBookingType, String mBookTime, ArrayList<AvailableBookSessionBean> mAvailableBookSessionBeanList, ArrayList<RecordListItem> mRecordListItemList) {
		// Delegates to the static Rx variant with Fragment as the type, opening the confirm page
		// in a new instance of this activity.
		return startClubPointsBookingPayConfirmPage(context, fragment, mBookingProperty, mSelectedDate, mClubFacilityBean, mActivity, mBookStartTime, mBookEndTime, mFacilityBookingType, mBookTime, mAvailableBookSessionBeanList, mRecordListItemList);
	}

	@Override
	public void showRecordList(Context context) {
		// Starts a new instance of this activity on the record list page instead of swapping the
		// fragment in place.
		startRecordPage(context);
	}

	@Override
	public void exitClubHouseModule() {
		// Finishes the whole activity regardless of how many fragments are on the back stack.
		finish();
	}

	@Override
	public void pageBack() {
		// Unlike onBackPressed, this skips the fragment's own back handling and closes the page
		// directly.
		closeCurrentPage();
	}

	/**
	 * Collects a page tag and at most one fragment builder per page type, then turns them into an
	 * Intent for ClubHouseBookingActivity.
	 */
	public static class ABuilder {
		public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
		public static final String EXTRA_ClubPointsBookingPayConfirmFragmentBuilder = "EXTRA_ClubPointsBookingPayConfirmFragmentBuilder";
		public static final String EXTRA_ChbRecordListFragmentBuilder = "EXTRA_ChbRecordListFragmentBuilder";
		public static final String EXTRA_ChbFacilityFragmentBuilder = "EXTRA_ChbFacilityFragmentBuilder";
		public static final String EXTRA_ChbFacilityBookingFragmentBuilder = "EXTRA_ChbFacilityBookingFragmentBuilder";
		public static final String EXTRA_ChbDetailFragmentBuilder = "EXTRA_ChbDetailFragmentBuilder";
		/**
		 * Forces FLAG_ACTIVITY_NEW_TASK even when mContext is an Activity.
		 */
		private boolean mFlagActivityNewTask;
		private Context mContext;
		String mPageTag;
		private ClubPointsBookingPayConfirmFragment.Builder mClubPointsBookingPayConfirmFragmentBuilder;
		private ChbRecordListFragment.Builder mChbRecordListFragmentBuilder;
		private ChbFacilityFragment.Builder mChbFacilityFragmentBuilder;
		private ChbDetailFragment.Builder mChbDetailFragmentBuilder;
		private ChbBookingFragment.Builder mChbFacilityBookingFragmentBuilder;

		public ABuilder(Context context, String mPageTag) {
			this.mContext = context;
			this.mPageTag = mPageTag;
		}

		public ABuilder setFlagActivityNewTask() {
			this.mFlagActivityNewTask = true;
			return this;
		}

		/**
		 * Uses the Context given to the constructor, so that context must still be able to start
		 * activities at this point.
		 */
		public void displayActivity() {
			Intent intent = getIntent();
			mContext.startActivity(intent);
		}

		private Intent getIntent() {
			Intent intent = new Intent(mContext, ClubHouseBookingActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
			// that is not an Activity. setFlags replaces any flags already on the Intent.
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			}
			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
			// All five builder extras are always written, and the unset ones are null; the
			// receiving side reads only the extra that matches EXTRA_PAGE_TAG.
			intent.putExtra(EXTRA_ClubPointsBookingPayConfirmFragmentBuilder, mClubPointsBookingPayConfirmFragmentBuilder);
			intent.putExtra(EXTRA_ChbRecordListFragmentBuilder, mChbRecordListFragmentBuilder);
			intent.putExtra(EXTRA_ChbFacilityFragmentBuilder, mChbFacilityFragmentBuilder);
			intent.putExtra(EXTRA_ChbDetailFragmentBuilder, mChbDetailFragmentBuilder);
			intent.putExtra(EXTRA_ChbFacilityBookingFragmentBuilder, mChbFacilityBookingFragmentBuilder);
			return intent;
		}

		public ABuilder setChbRecordListFragmentBuilder(ChbRecordListFragment.Builder builder) {
			this.mChbRecordListFragmentBuilder = builder;
			return this;
		}

		public ABuilder setClubPointsBookingPayConfirmFragmentBuilder(ClubPointsBookingPayConfirmFragment.Builder builder) {
			this.mClubPointsBookingPayConfirmFragmentBuilder = builder;
			return this;
		}

		public ABuilder setChbFacilityFragmentBuilder(ChbFacilityFragment.Builder builder) {
			this.mChbFacilityFragmentBuilder = builder;
			return this;
		}

		public ABuilder setChbFacilityBookingFragmentBuilder(ChbBookingFragment.Builder builder) {
			this.mChbFacilityBookingFragmentBuilder = builder;
			return this;
		}

		/**
		 * Overload of the method above: same name, but it stores into the detail builder slot and
		 * is picked by the argument's type.
		 */
		public ABuilder setChbFacilityBookingFragmentBuilder(ChbDetailFragment.Builder builder) {
			this.mChbDetailFragmentBuilder = builder;
			return this;
		}
	}
}
