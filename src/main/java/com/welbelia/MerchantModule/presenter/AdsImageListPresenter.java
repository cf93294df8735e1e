/*
 * Loads the banner ad list for one shop class through MerchantDataManager, keeps the last list in
 * memory and tells the view which state to show: loading, list, empty or failed. When an item is
 * tapped, selectAdsImage opens either a web page or a merchant detail page, then reports the visit
 * through the inherited statistics call. detachView cancels a pending list request.
 */
package com.welbelia.MerchantModule.presenter;

import com.welbelia.MerchantModule.R;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean.AdsImageBean;
import com.welbelia.MerchantModule.model.MerchantDataManager;
import com.welbelia.MerchantModule.view.inter.AdsImageListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AdsImageListPresenter extends StatisticsPresenter<AdsImageListView> {

	private Subscription mSubscription;

	private String mShopClassEngName;
	/**
	 * Stays null until the first successful load. The position lookups below read it directly, so
	 * they may only be used after showAdsImageListUi.
	 */
	ArrayList<AdsImageBean> mAdsImageBeanArrayList;

	public AdsImageListPresenter(String shopClassEngName) {
		mShopClassEngName = shopClassEngName;
	}

	public void updateAdsImageList() {
		if (!isViewAttached()) {
			return;
		}

		getView().showLoadingAdsImageListUi();

		mSubscription = MerchantDataManager.getAdsImageListObservable(mShopClassEngName)
				.subscribe(new Action1<ArrayList<AdsImageBean>>() {
				@Override
				public void call(ArrayList<AdsImageBean> adsImageBeanArrayList) {
					if (!isViewAttached()) {
						return;
					}
					mAdsImageBeanArrayList = adsImageBeanArrayList;
					getView().showAdsImageListUi();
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
						// Errors that the shared handler has already dealt with only switch the
						// view to the failed state.
						getView().showFailAdsImageListUi();
						return;
					}

					// A NoSuchElementException from the source is shown as an empty list, not as a
					// failure.
					if (throwable instanceof NoSuchElementException) {
						//没有数据(不算异常)
						getView().showEmptyAdsImageListUi();
						return;
					}

					getView().showFailAdsImageListUi();

					//此处为异常处理
					if (throwable instanceof ErrorCodeException) {
						// Whatever the server error code is, the user sees only the generic
						// failed-to-get-data text.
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

	public ArrayList<AdsImageBean> getAdsImageBeanArrayList() {
		return mAdsImageBeanArrayList;
	}

	public AdsImageBean getAdsImageBean8Position(int position) {
		// Throws if position lies outside the loaded list, or if no list has been loaded yet.
		return mAdsImageBeanArrayList.get(position);
	}

	public void selectAdsImage(int position) {

		AdsImageBean adsImageBean = getAdsImageBean8Position(position);
		// Type 1 opens this app's merchant detail page using the item's point value. Any other
		// type opens the O2O web page built from the bean.
		if (adsImageBean.getType() != 1) {
			//原O2O廣告輪播方式
			try {
				String title = adsImageBean.getTitle();
				URL adsImageUrl = MerchantDataManager.getO2OAdsUrl(adsImageBean);
				getView().showO2OAdsWebUi(title, adsImageUrl);
			} catch (MalformedURLException e) {
				// If no URL can be built, nothing opens, but the visit below is still recorded.
				e.printStackTrace();
			}
		} else {
			//到本app詳情頁
			String pointValue = adsImageBean.getPointValue();
			getView().showMerchantDetailUi(pointValue);
		}

		doVisit2OpenBannerDetailPage(adsImageBean.getBannerId());
	}
}
