/*
 * Single-screen host activity for the about-us pages. A static start method packs a page tag and
 * one fragment builder into an Intent through ABuilder. onCreate reads the tag back and uses it to
 * choose which builder to pull from the extras, then displays that fragment in the shared
 * container. The fragments report themselves through setCurrentFragment, which lets back presses
 * and activity results be offered to the current fragment first. Back navigation pops the fragment
 * stack until one entry remains and then finishes the activity. Initialisation must run in order:
 * the page tag, then the views, then the toolbar and fragment.
 */
package torsavia.project.cic_cr.fun.about_us.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsContainerView;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsTitleBarView;
import torsavia.project.cic_cr.fun.about_us.view.page.AboutUsDetailFragment;
import torsavia.project.cic_cr.fun.about_us.view.page.AboutUsFragment;
import torsavia.project.cic_cr.fun.about_us.view.page.AboutUsHomeFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

/**
 * 该类继承V4包下的FragmentActivity,所以,只能用Fragment而不能用android.app.Fragment
 * 
 */
public class AboutUsActivity extends AppBaseActivity implements AboutUsContainerView {

	/**
	 * Back-stack size at or below which closing a page finishes the activity instead of popping a
	 * fragment.
	 */
	public static int BACKSTACKENTRYCOUNT = 1;
	/**
	 * Container that every AboutUsFragmentBuilder adds its fragment into, through
	 * getContainerResID().
	 */
	public static int mContainerResID = R.id.container_fl_pub_activity_main;

	// ================param================
	private String mPageTag;
	/**
	 * Restored from the Intent in showFragmentUi and chosen by mPageTag.
	 */
	private AboutUsFragmentBuilder mAboutUsFragmentBuilder;

	// ================view================
	public Toolbar mToolbar;
	private AboutUsTitleBarManager mToolBarManager;
	public ViewAnimator mViewAnimator;

	// ================data================
	private WeakReference<AboutUsBaseFragment> mCurrentFragmentWeakRef;

	// ================method================
	public static void startAboutUsFragment(Context context) {
		new ABuilder(context, AboutUsFragment.PAGE_TAG)
				.setAboutUsFragmentBuilder(new AboutUsFragment.Builder())
				.displayActivity();
	}
	public static void startAboutUsHomeFragment(Context context) {
		new ABuilder(context, AboutUsHomeFragment.PAGE_TAG)
				.setAboutUsHomeFragmentBuilder(new AboutUsHomeFragment.Builder(context))
				.displayActivity();
	}

	/**
	 * Stores homePage in shared preferences before launch rather than in the Intent.
	 */
	public static void startAboutUsDetailFragment(Context context, int homePage) {
		CustomSharedPreferences.saveHomePage(context, homePage);
		new ABuilder(context, AboutUsDetailFragment.PAGE_TAG)
				.setAboutUsDetailFragmentBuilder(new AboutUsDetailFragment.Builder(context))
				.displayActivity();
	}

	/**
	 * Collects the page tag and the fragment builder for one launch, then writes them all into the
	 * Intent. Builders left unset go in as null extras.
	 */
	public static class ABuilder {
		public static final String EXTRA_AboutUsDetailFragmentBuilder = "EXTRA_AboutUsDetailFragmentBuilder";
		public static final String EXTRA_AboutUsFragmentBuilder = "EXTRA_AboutUsFragmentBuilder";
		public static final String EXTRA_AboutUsHomeFragmentBuilder = "EXTRA_AboutUsHomeFragmentBuilder";
		public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

		// ================param================
		private Context mContext;
		String mPageTag;
		private boolean mFlagActivityNewTask;

		private AboutUsFragment.Builder mAboutUsFragmentBuilder;
		private AboutUsHomeFragment.Builder mAboutUsHomeFragmentBuilder;
		private AboutUsDetailFragment.Builder mAboutUsDetailFragmentBuilder;

		// ================tool================
		public ABuilder(Context context, String pageTag) {
			mContext = context;
			mPageTag = pageTag;
		}

		// ================function================
		public ABuilder setFlagActivityNewTask() {
			mFlagActivityNewTask = true;
			return this;
		}

		public void displayActivity() {
			Intent intent = new Intent(mContext, AboutUsActivity.class);
			// Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
			// context such as an application context.
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
			// All three builder extras are always written, but the receiver reads only the one
			// matching EXTRA_PAGE_TAG.
			intent.putExtra(EXTRA_AboutUsFragmentBuilder, mAboutUsFragmentBuilder);
			intent.putExtra(EXTRA_AboutUsHomeFragmentBuilder, mAboutUsHomeFragmentBuilder);
			intent.putExtra(EXTRA_AboutUsDetailFragmentBuilder, mAboutUsDetailFragmentBuilder);
			mContext.startActivity(intent);
		}

		// ================透传method================
		public ABuilder setAboutUsFragmentBuilder(AboutUsFragment.Builder aboutUsFragmentBuilder) {
			mAboutUsFragmentBuilder = aboutUsFragmentBuilder;
			return this;
		}

		public ABuilder setAboutUsHomeFragmentBuilder(AboutUsHomeFragment.Builder aboutUsHomeFragmentBuilder) {
			mAboutUsHomeFragmentBuilder = aboutUsHomeFragmentBuilder;
			return this;
		}

		public ABuilder setAboutUsDetailFragmentBuilder(AboutUsDetailFragment.Builder aboutUsDetailFragmentBuilder) {
			mAboutUsDetailFragmentBuilder = aboutUsDetailFragmentBuilder;
			return this;
		}
	}

	// ================override method================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 防止CrpUtils重复执行
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
				Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
				finish();
				return;
			} else {
				Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
			}
		}

		setContentView(R.layout.pub_activity_main);

		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 不能横屏

		// The order matters: showFragmentUi, reached through AfterViews, needs mPageTag from
		// initData and mViewAnimator from initView.
		initData();
		initView();
		AfterViews();
	}

	// 生命周期
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	// ================custom method================
	private void initData() {
		mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
	}

	private void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
		mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_pub_activity_main);
	}
   	void AfterViews() {

		// The title bar manager must exist before any fragment's onViewCreated asks for it through
		// getSampleToolBarView().
		mToolBarManager = new AboutUsTitleBarManager(this, mToolbar);
		mToolBarManager.init().setTitle("");
    	
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                onBackPressed();
			}
		});
		
		showFragmentUi();
	}

	public void showFragmentUi() {
		// Switches the ViewAnimator to its child at index 1 before the fragment is added.
		mViewAnimator.setDisplayedChild(1);

		// The tag picks which extra to read. A tag matching none of the three leaves the builder
		// null, and the display call below then throws NullPointerException.
		if (AboutUsFragment.PAGE_TAG.equals(mPageTag)) {
			mAboutUsFragmentBuilder = (AboutUsFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_AboutUsFragmentBuilder);
		}
		if (AboutUsHomeFragment.PAGE_TAG.equals(mPageTag)) {
			mAboutUsFragmentBuilder = (AboutUsFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_AboutUsHomeFragmentBuilder);
		}
		if (AboutUsDetailFragment.PAGE_TAG.equals(mPageTag)) {
			mAboutUsFragmentBuilder = (AboutUsFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_AboutUsDetailFragmentBuilder);
		}

		// The builder came through the Intent, so it is bound to this activity again before the
		// fragment stack is cleared and the fragment shown.
		mAboutUsFragmentBuilder.setContext(this).clearFragmentStack().display();
	}

	@Override
	public void onBackPressed() {
		// 处理fragment的onBackPressed
		if (callOnBackPressed()) {
			return;
		}
		closeCurrentPage();
	}

	public void closeCurrentPage() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		// With BACKSTACKENTRYCOUNT 1, a count of 1 finishes the activity and a count of 2 pops one
		// entry through the default back handling.
		if (backStackEntryCount <= BACKSTACKENTRYCOUNT) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are passed on to the fragment most recently registered through
		// setCurrentFragment.
		callOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setCurrentFragment(AboutUsBaseFragment sampleBaseFragment) {
		// Called from AboutUsBaseFragment.onAttach, so the last fragment to attach becomes the
		// current one.
		mCurrentFragmentWeakRef = new WeakReference<AboutUsBaseFragment>(sampleBaseFragment);
	}

	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		// No fragment registered yet, or it has been garbage collected; the result is dropped.
		if (mCurrentFragmentWeakRef == null) {
			return;
		}

		AboutUsBaseFragment mCurrentFragment = mCurrentFragmentWeakRef.get();
		if (mCurrentFragment == null) {
			return;
		}
		mCurrentFragment.onActivityResult(requestCode, resultCode, data);
	}

	private boolean callOnBackPressed() {
		// Returns false whenever there is no live current fragment, so the activity falls back to
		// its own back handling.
		if (mCurrentFragmentWeakRef != null) {
			AboutUsBaseFragment mCurrentFragment = mCurrentFragmentWeakRef.get();
			if (mCurrentFragment != null) {
				if (mCurrentFragment.onBackPressed()) {
					return true;
				}
			}
		}
		return false;
	}

	// ================interface: from AboutUsContainerView================
	@Override
	public void pageBack() {
		// Same closing rule as the back button, but without giving the fragment its back-press
		// hook.
		closeCurrentPage();
	}

	@Override
	public AboutUsTitleBarView getSampleToolBarView() {
		// Null until AfterViews has run.
		return mToolBarManager;
	}
}
