/*
 * Drives a paged list of visitor-other-info entries for one status id: callers start a first-page
 * reload, a next-page load or a refresh check, and each load goes through the data model's
 * multi-page cache, which also backs the list getters and selection. The single Subscription field
 * gates loading, so each load entry point returns early while a request is still active, and
 * detachView cancels it. The success and failure callbacks switch the view between its loading,
 * list, empty and failure states.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataModel;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class VistorOtherInfoMultiListPresenter extends BasePresenter<VistorOtherInfoMultiListView> {

	private VistorOtherInfoDataModel mVistorOtherInfoDataModel;
	private String mVistorOtherInfoStatusId;
	private Subscription mSubscription;

	public VistorOtherInfoMultiListPresenter(String vistorOtherInfoStatusId) {
		mVistorOtherInfoStatusId = vistorOtherInfoStatusId;
		mVistorOtherInfoDataModel = new VistorOtherInfoDataModel();
	}

	/**
	 * Loads the first page only when no request is running and the cache holds nothing, so calling
	 * it again after data has arrived does nothing.
	 */
	public void checkRefresh() {
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			return;
		if (getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache().isEmpty())
			reLoadFirstPage();
	}

	/**
	 * Returns at once while a request is in flight, so a running load is never cut short;
	 * otherwise the cached pages are dropped so page 1 starts a fresh list.
	 */
	public void reLoadFirstPage() {
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			return;
		// 销毁缓存数据
		getVistorOtherInfoDataModel().destroyBuzObjMultiCache();
		// 重载数据
		getView().showVistorOtherInfoListUi();
		loadFirstPage();
	}

	private VistorOtherInfoDataModel getVistorOtherInfoDataModel() {
		return mVistorOtherInfoDataModel;
	}

	private void loadFirstPage() {
		getVistorOtherInfoList8Page(1);
	}


	/**
	 * The page number comes from the cache rather than from a counter kept here, and isReachEnd
	 * stops requests past the last page.
	 */
	public void loadNextPage() {
		// 未到最后一页时加载下一页
		VistorOtherInfoDataModel.VistorOtherInfoMultiPageBuzObjCache buzObjMultiPageCache = getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache();
		if (buzObjMultiPageCache.isReachEnd()) return;

		int nPage = buzObjMultiPageCache.getNextPagination();
		getVistorOtherInfoList8Page(nPage);
	}

	/**
	 * mode is passed straight to the model as the page number; loadFirstPage passes 1 and
	 * loadNextPage passes the cache's next pagination.
	 */
	public void getVistorOtherInfoList8Page(int mode) {
		if (!isViewAttached()) return;
		if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

		// True only while the cache is empty, so the first flag given to the view separates an
		// initial load from appending a later page.
		boolean bRefresh = getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache().isEmpty();

		getView().showLoadingVistorOtherInfoListUi(bRefresh, true, false);

		// 获得 服务器端的数据
		// VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg 数据传输接口
		VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg args = new VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg(this.mVistorOtherInfoStatusId);

		mSubscription = getVistorOtherInfoDataModel().getBuzObjMultiListObservable(mode, args)
				//模拟数据
				.setDefaultCreator(new Func1<MutiPageRequester, Observable<List<VistorOtherInfoBean>>>() {
					@Override
					public Observable<List<VistorOtherInfoBean>> call(MutiPageRequester mutiPageRequester) {
						List<VistorOtherInfoBean> resultBean = new ArrayList<>();
						for (int i = 0; i < 20; i++) {
							 resultBean.add(new VistorOtherInfoBean("" + i, "VistorOtherInfo " + i));
						}
						return Observable.just(resultBean);
					}
				},new Func1<List<VistorOtherInfoBean>, String>() {
					@Override
					public String call(List<VistorOtherInfoBean> vistorOtherInfoBeans) {
						return new Gson().toJson(vistorOtherInfoBeans);
					}
				})
				.setMode(ModelSource.MODE_MC)
				.Observable()
				.subscribe(
						new Action1<List<VistorOtherInfoBean>>() {
							// The received list is not handed to the view; the getters below read
							// entries back from the data model's cache.
							@Override
							public void call(List<VistorOtherInfoBean> vistorOtherInfoBeans) {
								if (!isViewAttached()) return;
								getView().showLoadingVistorOtherInfoListUi(false, false, false);
								getView().showVistorOtherInfoListUi();
							}
						},

						new Action1<Throwable>() {
							@Override
							public void call(Throwable e) {
								if (!isViewAttached()) return;
								// Exceptions the shared helper recognises only reset the loading
								// state and show the failure screen.
								if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
									getView().showLoadingVistorOtherInfoListUi(false, false, false);
									getView().showFailVistorOtherInfoListUi();
									return;
								}

								VistorOtherInfoDataModel.VistorOtherInfoMultiPageBuzObjCache cacheBuzObj = getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache();
								// NoSuchElementException is treated as "no more data": the third
								// loading flag is set, and the empty screen appears only if no
								// page was ever cached.
								if (e instanceof NoSuchElementException) {
									getView().showLoadingVistorOtherInfoListUi(false, false, true);
									if (cacheBuzObj.isEmpty())
										getView().showEmptyVistorOtherInfoListUi();
								} else if (e instanceof ErrorCodeException) {
									ErrorCodeException errorCodeException = (ErrorCodeException) e;
									RequestStatus requestStatus = errorCodeException.getRequestStatus();
									// Bad-authority codes are handled entirely by the helper,
									// which returns before the loading state is reset here.
									if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
										return;
									int errorCode = requestStatus.getStateCode();
									String errorMsg = requestStatus.getStateMsg();
									switch (errorCode) {
										// Code 2003 is handled the same way as
										// NoSuchElementException: end of data, with the empty
										// screen only when the cache is empty.
										case 2003:
											getView().showLoadingVistorOtherInfoListUi(false, false, true);
											if (cacheBuzObj.isEmpty()) getView().showEmptyVistorOtherInfoListUi();
											break;
										default:
											getView().showLoadingVistorOtherInfoListUi(false, false, false);
											getView().showFailVistorOtherInfoListUi();
											showInfo(errorMsg);
											break;
									}
								} else {
									getView().showLoadingVistorOtherInfoListUi(false, false, false);
									getView().showFailVistorOtherInfoListUi();
									showInfo(R.string.util_toast_failed_get_data);
									e.printStackTrace();
								}
							}
						}
				);
	}


	/**
	 * Cancels any pending request after detaching; the callbacks also check isViewAttached in case
	 * one still arrives.
	 */
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
	}

	public List<VistorOtherInfoBean> getVistorOtherInfoBeanList() {
		return getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache().getPageBuzObjList();
	}

	public VistorOtherInfoBean getVistorOtherInfoBean8Position(int position) {
		return getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache().getPageBuzObj8Position(position);
	}

	/**
	 * Positions for which the cache returns null are ignored, so nothing is shown.
	 */
	public void selectVistorOtherInfo(int position) {
		VistorOtherInfoBean vistorOtherInfoBean = getVistorOtherInfoBean8Position(position);
		if (vistorOtherInfoBean == null) return;
		getView().showSelectedVistorOtherInfoUiAction(vistorOtherInfoBean);
	}

	public int getVistorOtherInfoListSize() {
		return getVistorOtherInfoDataModel().getVistorOtherInfoMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Unlike reLoadFirstPage, this ignores any running request and does not update the view.
	 */
	public void clearCache() {
		getVistorOtherInfoDataModel().destroyBuzObjMultiCache();
	}
}
