/*
 * A ListFragment base class that replaces the stock ListView with a pull-to-refresh view built by
 * a subclass, and puts a hidden, full-size FrameLayout beside it for custom empty or network-error
 * content. Lifecycle order matters: onAttach reads the arguments and captures the activity,
 * onCreateView swaps the views, onStart registers a local broadcast receiver, and onStop
 * unregisters it. Subclasses choose the broadcast actions in setFilterAction and handle them in
 * setReceiverAction. When the system has not saved state before onStop, the fragment saves it into
 * its own bundle, and onCreateView reuses that bundle later.
 */
package com.welbelia.utils.commonfragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welbelia.utils.resource.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * T is the pull-to-refresh wrapper around an AbsListView; a subclass creates it in
 * onCreatePullToRefreshListView.
 */
public abstract class BasePtrListFragment<T extends PullToRefreshBase<? extends AbsListView>>
		extends ListFragment {

	public static final String PAGE_TAG = "BaseMainFragment";
	protected static final String PAGE_UNKNOW = "未知页面";
	protected static final String LOG_BACK_BUTTON_CLICK = "返回键被点击，推出%s";
	protected static final String LOG_CREATE_FRAGMENT = "在【%1$s】\n创建：【%2$s】";
	protected static final String LOG_JUMP_PAGE = "从：【%1$s】\n跳到：【%2$s】";
	protected static final String LOG_RRCEIVE_BROADCAST = "%1$s页收到广播：【Action = %2$s】";
	private static final String WARM_NEED_TO_IN_SHERLOCK_FRAGMENT_ACTIVITY = "啓動該頁的fragment所處的activity【%s】必須继承com.actionbarsherlock.app.SherlockFragmentActivity;";
	protected String mCurPageTag;
	protected String mExPageTag;
	protected Context mContext;
	protected boolean ifLog;
	protected boolean asPage;
	private FrameLayout mEmptyView;
	private T mPullToRefreshListView;
	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver broadcastReceiver;
	private Bundle mSavedOutState;
	private boolean mInstanceAlreadySaved;
	private FragmentActivity mainActivity;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// If getArguments() is null, the resulting exception lands in the catch below. There
		// mExPageTag becomes PAGE_UNKNOW, while a merely missing key gives PAGE_TAG.
		try {
			Bundle args = getArguments();
			mCurPageTag = args.getString("KEY_CURRENT_PAGETAG",
					PAGE_TAG);
			mExPageTag = args.getString("KEY_EX_PAGETAG",
					PAGE_TAG);
			ifLog = args.getBoolean("KEY_IFLOG", false);
			asPage = args.getBoolean("KEY_ASPAGE", true);
		} catch (Exception e) {
			mCurPageTag = PAGE_TAG;
			mExPageTag = PAGE_UNKNOW;
			asPage = true;
		}

		// Any activity that is not a FragmentActivity fails here with its class name in the
		// message, and mContext is left unset.
		if (activity instanceof FragmentActivity) {
			mainActivity = (FragmentActivity) activity;
		} else {
			String msg = String.format(
					WARM_NEED_TO_IN_SHERLOCK_FRAGMENT_ACTIVITY, activity
							.getClass().getName());
			throw new ClassCastException(msg);
		}
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(true);

		// asPage chooses which log format to use: a page jump or an embedded fragment creation.
		if (asPage) {
			L.e(mCurPageTag, LOG_JUMP_PAGE, mExPageTag, mCurPageTag);
		} else {
			L.e(mCurPageTag, LOG_CREATE_FRAGMENT, mExPageTag, mCurPageTag);
		}
		// The ListFragment default hierarchy contains a ListView with android.R.id.list, which is
		// looked up and replaced below.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Restore Instance State here
		if (savedInstanceState == null) {
			// When the system gives no state, the bundle saved in onStop is used instead, so the
			// pull-to-refresh view can still restore itself.
			if (mSavedOutState != null) {
				savedInstanceState = mSavedOutState;
			}
		}
		// Reset so that the next onStop saves again, unless onSaveInstanceState runs first.
		mInstanceAlreadySaved = false;

		ListView lv = (ListView) view.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();

		// Remove ListView and set as PullToRefreshListView
		mEmptyView = new FrameLayout(mContext);
		mEmptyView.setId(android.R.id.empty);

		mEmptyView.setVisibility(View.GONE);
		parent.addView(mEmptyView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The new view goes into the removed ListView's slot and takes its LayoutParams. For
		// example, a list at index 0 is replaced at index 0.
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		mPullToRefreshListView = onCreatePullToRefreshListView(inflater,
				savedInstanceState);
		parent.addView(mPullToRefreshListView, lvIndex, lv.getLayoutParams());

		return view;
	}

	/**
	 * Must return a non-null view. savedInstanceState may be the private bundle saved in onStop.
	 */
	protected abstract T onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState);

	/**
	 * If the subclass returns null, nothing is shown. The listener is set on the whole returned
	 * view.
	 */
	protected final void showNetBrokenView(View.OnClickListener onClickListener) {
		View view = setNetBrokenView();
		if (view == null) {
			return;
		}
		view.setOnClickListener(onClickListener);
		showEmptyView(view);
	}

	protected final void showEmptyView(View view) {
		// mEmptyView is only set in onCreateView; before that this call does nothing.
		if (mEmptyView == null) {
			return;
		}
		// Any earlier empty content is removed, so only one child is ever shown.
		mEmptyView.removeAllViews();

		mEmptyView.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mEmptyView.setVisibility(View.VISIBLE);
	}

	protected abstract View setNetBrokenView();

	/**
	 * mEmptyView is used without a null check, so onCreateView must have run first.
	 */
	protected final void hideEmptyView() {
		mEmptyView.setVisibility(View.GONE);
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public final T getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	@Override
	public void onStart() {

		super.onStart();
		mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(getActivity());
		// A new receiver is created on every start and paired with the unregister call in onStop.
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				L.v(ifLog, this, "收到广播%1$s：\n%2$s", action, intent.toString());
				setReceiverAction(action, intent);
			}
		};
		// The filter stays empty unless setFilterAction adds actions; with no actions, no
		// broadcast matches.
		IntentFilter filter = new IntentFilter();
		setFilterAction(filter);
		mLocalBroadcastManager.registerReceiver(broadcastReceiver, filter);
	}

	protected void setReceiverAction(String action, Intent intent) {

	}

	protected void setFilterAction(IntentFilter filter) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Tells onStop that the system has already saved the state.
		mInstanceAlreadySaved = true;
	}

	@Override
	public void onStop() {

		// Save the state, so that we don't get
		// java.lang.IllegalStateException:
		// Can not perform this action after onSaveInstanceState
		if (!mInstanceAlreadySaved) {
			mSavedOutState = new Bundle();
			onSaveInstanceState(mSavedOutState);
		}
		// Unregister Broadcast Receiver
		mLocalBroadcastManager.unregisterReceiver(broadcastReceiver);
		super.onStop();
	}

	protected FragmentActivity getMainActivity() {
		return mainActivity;
	}

}
