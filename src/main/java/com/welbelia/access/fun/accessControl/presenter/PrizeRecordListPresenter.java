/*
 * Loads paged open-door reward records through AccessControlDataManager, drives the list view, and
 * clears the records on the server. Page numbers live in the manager's prize-record cache. reLoad
 * drops that cache and asks for page 1, while loadNext asks for the cached page plus one. Each
 * result is routed by comparing the cache's current page with the requested one. It then becomes a
 * first-page fill, an in-place update or an append. detachView drops the cache and cancels any
 * pending clear request.
 */
package com.welbelia.access.fun.accessControl.presenter;

import android.content.Context;

import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access.fun.accessControl.model.bean.PrizeRecordBean;
import com.welbelia.access.fun.accessControl.view.PrizeRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 开门奖励记录列表presenter
 */

public class PrizeRecordListPresenter extends BasePresenter<PrizeRecordListView> {


	/**
	 * Kept so a pending clear request can be cancelled when the view detaches.
	 */
	private Subscription mClearSubscription;
	/**
	 * Holds the most recently delivered page; each success replaces it rather than adding to it.
	 */
	ArrayList<PrizeRecordBean> mPrizeRecordBeen;

	public ArrayList<PrizeRecordBean> getPrizeRecordBeen() {
		return mPrizeRecordBeen;
	}

	public void setPrizeRecordBeen(ArrayList<PrizeRecordBean> prizeRecordBeen) {
		mPrizeRecordBeen = prizeRecordBeen;
	}

	/**
	 * Every UI refresh is a full reload from page 1.
	 */
	public void updateUI(Context context, String token, String appId, ServerOption serverOption){
		reLoad(context, token, appId, serverOption);
	}

	/**
	 * Continues from the cache's page number. For example, a cached page of 3 requests page 4 with
	 * isListEmpty false.
	 */
	public void loadNext(Context context, String token, String appId, ServerOption serverOption) {
		int pageNo = AccessControlDataManager.getPrizeRecordDataCache().getPrizeRecordListPageNo();
		long next = pageNo + 1L;
		boolean isListEmpty = false;
		loadNext(context, token, next, isListEmpty, appId, serverOption);
	}

	/**
	 * The page subscription is not stored. A result that arrives after detach is dropped by the
	 * isViewAttached check.
	 */
	public void loadNext(Context context, String token, long next, boolean isListEmpty, String appId, ServerOption serverOption) {
		Observable<ArrayList<PrizeRecordBean>> observable = AccessControlDataManager
				.GetOpenDooRewardrRecordObservable(
						context,
						token,
						next,
						isListEmpty,
						appId,
						serverOption
				);
		observable.subscribe(
				new Action1<ArrayList<PrizeRecordBean>>() {
					@Override
					public void call(ArrayList<PrizeRecordBean> prizeRecordBeen) {
						if (isViewAttached()) {
							mPrizeRecordBeen = prizeRecordBeen;
							// The cache page is read after loading. A value of 1 means a fresh
							// first page. A value beyond the requested page means that page was
							// reloaded in place, and anything else is appended. For example, next
							// 2 with cache 2 appends, while next 2 with cache 4 calls
							// updateList(2).
							int cur = AccessControlDataManager.getPrizeRecordDataCache().getPrizeRecordListPageNo();
							if (1 == cur) {
								getView().updateRv4LoadFirst(prizeRecordBeen);
							} else if (cur > next) {
								getView().updateList(next);
							} else {
								getView().updateRv4More(next, prizeRecordBeen);
							}
						}
					}
				},
				new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// A NoSuchElementException from the loader marks the end of the records.
						// Other errors, or this one with no view attached, are only printed.
						if (throwable instanceof NoSuchElementException && isViewAttached()) {
							//在滚动时显示没有更多
							getView().updateRv4ReachEnd();
						} else {
							throwable.printStackTrace();
						}
					}
				}
		);
	}

	/**
	 * Drops the cached pages first so the count restarts, then requests page 1 with isListEmpty
	 * true.
	 */
	public void reLoad(Context context, String token, String appId, ServerOption serverOption) {
		// 释放缓存
		AccessControlDataManager.destroyPrizeRecordDataCache();
		// 重新加载
		boolean isListEmpty = true;
		loadNext(context, token, 1L, isListEmpty, appId, serverOption);
	}



	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Releases the cached records and stops an unfinished clear request along with the view.
		AccessControlDataManager.destroyPrizeRecordDataCache();
		closeClearSubscription();
	}

	/**
	 * Null or already-unsubscribed subscriptions are skipped.
	 */
	private void closeClearSubscription() {
		if (null != mClearSubscription && !mClearSubscription.isUnsubscribed())
			mClearSubscription.unsubscribe();
	}

	public void clearPrizeRecord(Context context, String token, String appId, ServerOption serverOption) {
		Observable<String> observable = AccessControlDataManager
				.ClearRewardRecordObservable(
						context,
						token,
						appId,
						serverOption
				);
		// Replaces any earlier stored subscription with the new one.
		mClearSubscription = observable.subscribe(
				new Action1<String>() {
					@Override
					public void call(String result) {
						// On success the local page cache is dropped too, so later paging restarts
						// from scratch. Then the view is emptied and notified.
						if (isViewAttached()) {
							AccessControlDataManager.destroyPrizeRecordDataCache();
							getView().clearRecord();
							getView().showInfo("清除成功");
						}
					}
				},
				new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Every error shows the same retry message; the throwable is not
						// inspected.
						getView().showInfo("清空失败，请稍后重试~");
					}
				}
		);
	}
}
