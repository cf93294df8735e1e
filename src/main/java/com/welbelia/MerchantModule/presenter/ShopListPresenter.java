/*
 * Pages through the shop list kept in MerchantDataManager's multi-cache, using the filtered or
 * unfiltered cache according to the flag given at construction. loadFirstPage clears the end
 * marker and asks for page 1. loadNextPage asks for the cache's next page until the end is
 * reached. reLoadFirstPage empties the cache first. The list handler does not pass rows to the
 * view, which reads the count and the rows back from the cache. The newest-shops call instead
 * hands its rows straight to the view.
 */
package com.welbelia.MerchantModule.presenter;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.model.MerchantDataManager;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.MerchantModule.view.inter.ShopListMultiListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ShopListPresenter extends StatisticsPresenter<ShopListMultiListView> {

	/**
	 * Shared by the page loads and the newest-shops call. A page load is skipped while the held
	 * subscription is still active, and getNewestShopListVJ replaces it without that check, so
	 * detachView cancels only the request started last.
	 */
	private Subscription mSubscription;
	
	/**
	 * Chooses which of the two multi-caches every method of this presenter reads and writes.
	 */
	private boolean mIsFilter;
	
	public ShopListPresenter(boolean isFilter) {
		mIsFilter = isFilter;
	}
	

	public int getMerchantBeanArrayListCount() {
		return MerchantDataManager.getsMultiCache(mIsFilter).getMerchantBeanListCount();
	}
	
	public void reLoadFirstPage(SearchConditionsBean searchConditions_) {
		MerchantDataManager.destroyMerchantMultiCache(mIsFilter);
		loadFirstPage(searchConditions_);
	}

	public void loadNewestFirstPage(SearchConditionsBean searchConditions_) {
		getNewestShopListVJ(1, false, searchConditions_);
	}

	public void loadFirstPage(SearchConditionsBean searchConditions_) {
		//方式其他page時的illegal state
		MerchantDataManager.getsMultiCache(mIsFilter).setReachEnd(false);
		getShopListVJ8Page(1, false, searchConditions_);
	}

	public void loadNextPage(SearchConditionsBean searchConditions_) {
		if (MerchantDataManager.getsMultiCache(mIsFilter).isReachEnd()) {
			//直接不做任何事情即可
			return;
		}
		getShopListVJ8Page(MerchantDataManager.getsMultiCache(mIsFilter).getNextPage(), false, searchConditions_);
	}


	public void getShopListVJ8Page(final int page, boolean isRefresh, SearchConditionsBean searchConditionsBean_) {
		if (!isViewAttached()) {
			return;
		}

		//上一次请求尚未结束时不重复请求
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			return;
		}

		// Measured before the request starts, so the first flag is true only while the cache holds
		// no rows; for example, a count of 0 gives true.
		boolean isFirstNoDataFirst = getMerchantBeanArrayListCount() == 0;
		if (!isViewAttached()) {
			return;
		}

		getView().showLoadingShopListUi(isFirstNoDataFirst, true, false);

		mSubscription = MerchantDataManager.getShopListVJObservable(page, isRefresh,
				searchConditionsBean_, mIsFilter)
				.subscribe(new Action1<ArrayList<MerchantItem>>() {
				@Override
				public void call(ArrayList<MerchantItem> merchantBeanArrayList) {
					if (!isViewAttached()) {
						return;
					}
					getView().showLoadingShopListUi(false, false, false);
					getView().showShopListUi();
				}

			},
			new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					if (!isViewAttached()) {
						return;
					}

					//对通用异常处理
					if (ModelSourceExceptionUtils.dealCommonException(throwable,
							getView())) {
						getView().showFailShopListUi();
						return;
					}

					MerchantDataManager.MerchantMultiCache sMultiCache4Cache = MerchantDataManager.getsMultiCache(mIsFilter);

					// NoSuchElementException means there are no more rows. The end flag is set so
					// later loadNextPage calls do nothing, and the loading indicator gets its
					// third flag.
					if (throwable instanceof NoSuchElementException) {
						//没有数据(不算异常)
						sMultiCache4Cache.setReachEnd(true);
						if (!isViewAttached()) {
							return;
						}
						getView().showLoadingShopListUi(false, false, true);
						// A null latest page means nothing has been cached yet, so the empty UI is
						// shown and clearAnnounceClassBeenList is called on the same cache.
						if (sMultiCache4Cache.getLatestPage() == null) {
							//属于首页面
							if (!isViewAttached()) {
								return;
							}
							getView().showEmptyShopListUi();
							sMultiCache4Cache.clearAnnounceClassBeenList();
						}
						return;
					}

					if (!isViewAttached()) {
						return;
					}

					//此处为异常处理
					if (throwable instanceof ErrorCodeException) {
						RequestStatus requestStatus = ((ErrorCodeException) throwable)
								.getRequestStatus();
						int stateCode = requestStatus.getStateCode();
						String message = requestStatus.getStateMsg();
						
						boolean isShowEmptyListUi = false;
						boolean showToast = false;

						//此处仅对错误代码2002、2003特殊处理，其他错误提示错误信息
						switch (stateCode) {
							// For example, code 2002 on page 3 shows the empty UI, 2003 on page 3
							// only hides the loading indicator, and any other code, such as 500,
							// shows the server message and then the empty UI.
							case 2002:
								isShowEmptyListUi = true;
								break;
							case 2003:
								// On later pages, 2003 only hides the loading indicator and the rows
								// already loaded stay on screen.
								if (page == 1) {
									isShowEmptyListUi = true;
								} else {
									getView().showLoadingShopListUi(false, false, false);
								}
								break;
							default:
								showToast = true;
								break;
						}

						if (isShowEmptyListUi) {
							getView().showEmptyShopListUi();
						} else if (showToast) {
							showInfo(message);
							getView().showEmptyShopListUi();
						}
					} else {
						//一般应用程序异常处理
						showInfo(R.string.util_toast_failed_get_data);
						getView().showFailShopListUi();
						throwable.printStackTrace();
					}
					
				}
			});
	}

	/**取得最新商店列表
	 * @param page
	 * @param isRefresh
	 * @param searchConditionsBean_
	 */
	public void getNewestShopListVJ(int page, boolean isRefresh, SearchConditionsBean searchConditionsBean_) {
		// No loading UI is shown and no check is made for a request already running.
		if (!isViewAttached()) {
			return;
		}
		mSubscription = MerchantDataManager.getNewestShopListVJObservable(page, isRefresh, searchConditionsBean_)
				.subscribe(new Action1<ArrayList<MerchantItem>>() {
				@Override
				public void call(ArrayList<MerchantItem> merchantBeanArrayList) {
					if (!isViewAttached()) {
						return;
					}
					getView().showNewestShopListUi(merchantBeanArrayList);
				}

					},
					new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (!isViewAttached()) {
								return;
							}

							//对通用异常处理
							if (ModelSourceExceptionUtils.dealCommonException(throwable,
									getView())) {
								getView().showFailNewestShopListUi();
								return;
							}

							// An empty newest list leaves the view as it is.
							if (throwable instanceof NoSuchElementException) {
								//沒有数据(不算异常)
								return;
							}

							getView().showFailNewestShopListUi();

							//此处为异常处理
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable)
										.getRequestStatus();
								int stateCode = requestStatus.getStateCode();
								String message = requestStatus.getStateMsg();

								getView().showInfo(getView()
										.getResourceString(R.string.util_toast_failed_get_data));
							} else {
								//一般应用程序异常处理
								throwable.printStackTrace();
							}

						}
					});

	}




	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}


	public MerchantItem getMerchantBean8Position(int position_) {
		// Reads from the same cache that the page loads fill, so position must be below
		// getMerchantBeanArrayListCount.
		return MerchantDataManager.getsMultiCache(mIsFilter).getMerchantBean8Position(position_);
	}
}
