/*
 * Drives a paged list of register records filtered by one status id, loading pages through the
 * shared static data model, whose multi-page cache holds the records loaded so far. Each page load
 * first waits for the logged-in user from the view and then requests that page. The single
 * mSubscription field lets only one load run at a time, so a load asked for while another is
 * pending is dropped; reLoadFirstPage is the exception, because it cancels the pending load. On
 * success the emitted list is not used here: the accessor methods read items and size from the
 * model's cache. Errors are mapped to fail, empty or end-of-list view states.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataModel;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager.sRegisterRecordDataModel;

//多页模式,选择登记记录
@SuppressWarnings("WeakerAccess")
public class RegisterRecordMultiListPresenter extends BasePresenter<RegisterRecordMultiListView> {
//查询参数
	private String mRegisterRecordStatusId;
	
//订阅器,一次只允许订阅一个
	private Subscription mSubscription;

	/**
	 * The status id is kept for the presenter's lifetime and becomes the query argument of every
	 * page request.
	 */
	public RegisterRecordMultiListPresenter(String registerRecordStatusId) {
		mRegisterRecordStatusId = registerRecordStatusId;
	}

	/**
	 * Loads only when nothing is pending and the cache is empty, so returning to the screen with
	 * cached pages keeps them instead of reloading.
	 */
	public void checkRefresh() {
		if (mSubscription != null && ! mSubscription.isUnsubscribed())
			return;
		if (sRegisterRecordDataModel.getRegisterRecordMultiPageCache().isEmpty())
			reLoadFirstPage();
	}

	/**
	 * The pending load must be cancelled first, because getRegisterRecordList8Page refuses to
	 * start while a subscription is active. Clearing the cache makes the next load see an empty
	 * cache, so it is shown as a first load.
	 */
	public void reLoadFirstPage() {
		if (mSubscription != null && ! mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
		sRegisterRecordDataModel.destroyBuzObjMultiCache();
		getView().showRegisterRecordListUi();
		loadFirstPage();
	}

	private void loadFirstPage() {
		getRegisterRecordList8Page(1);
	}

	/**
	 * Does nothing once the cache reports the end; otherwise the page number to request comes from
	 * the cache itself.
	 */
	public void loadNextPage() {
		RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache registerRecordListCache
		                     = sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
		if (registerRecordListCache.isReachEnd())
			return;

		getRegisterRecordList8Page(registerRecordListCache.getNextPagination());
	}

	/**
	 * Pages start at 1, as loadFirstPage shows. Returns silently when no view is attached or a
	 * load is already running.
	 */
	public void getRegisterRecordList8Page(final int page) {
		if (! isViewAttached()) return;
		if (mSubscription != null && ! mSubscription.isUnsubscribed()) return;

		boolean isFirst = sRegisterRecordDataModel.getRegisterRecordMultiPageCache().isEmpty();
		// The first flag is true only while the cache is empty. The later calls pass the third
		// flag as true only on the end-of-data paths.
		getView().showLoadingRegisterRecordListUi(isFirst, true, false);

//准备参数
		final RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg
				= new RegisterRecordServerInterface.GetRegisterRecordMultiListArg(mRegisterRecordStatusId);

//启动网络请求
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<List<RegisterRecordBean>>>() {
					@Override
					public Observable<List<RegisterRecordBean>> call(UserInterface iUser) {
						// The user is set inside flatMap, so the request is built only after the
						// login action has emitted a user.
						arg.setUser(iUser);
						return sRegisterRecordDataModel.getBuzObjMultiListObservable(page,arg)
								                       .Observable();
					}
				})
				.subscribe(new Action1<List<RegisterRecordBean>>() {
					@Override
					public void call(List<RegisterRecordBean> list) {
						// The response can arrive after the view has detached, so nothing is shown
						// then.
						if (! isViewAttached()) return;

						getView().showLoadingRegisterRecordListUi(false, false, false);
						getView().showRegisterRecordListUi();
					}
				}, new Action1<Throwable>() {

							@Override
							public void call(Throwable throwable) {
								if (! isViewAttached()) return;

								// When the common handler reports that it took the exception, only
								// the loading and fail states are set.
								if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
									getView().showLoadingRegisterRecordListUi(false, false, false);
									getView().showFailRegisterRecordListUi();
									return;
								}

								RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache registerRecordListCache
										= sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
								// An empty result ends loading with the third flag set, and shows
								// the empty state only if no page is cached. For example, an empty
								// page 3 keeps the records of pages 1 and 2 on screen.
								if (throwable instanceof NoSuchElementException) {
									getView().showLoadingRegisterRecordListUi(false, false, true);
									if (registerRecordListCache.isEmpty())
										getView().showEmptyRegisterRecordListUi();
									return;
								}

								if (throwable instanceof ErrorCodeException) {
									RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
									// If the authority utility handles the status, nothing more is
									// shown.
									if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
										return;

									int errorCode = requestStatus.getStateCode();
									String errorMessage = requestStatus.getStateMsg();

									// Any code other than 2003 is a failure shown with the
									// server's message; 2003 takes the same path as an empty
									// result.
									if (errorCode != 2003) {
										getView().showLoadingRegisterRecordListUi(false, false, false);
										getView().showFailRegisterRecordListUi();
										showInfo(errorMessage);
										return;
									}

									getView().showLoadingRegisterRecordListUi(false, false, true);
									if (registerRecordListCache.isEmpty())
										getView().showEmptyRegisterRecordListUi();
									return;
								}

								// Any other exception gives the generic failure toast and a
								// printed stack trace.
								getView().showLoadingRegisterRecordListUi(false, false, false);
								getView().showFailRegisterRecordListUi();
								showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
				);
	}

	/**
	 * Unsubscribing after detaching stops the callbacks of a load that is still running.
	 */
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);

		if (mSubscription != null && ! mSubscription.isUnsubscribed())     //取消订阅
			mSubscription.unsubscribe();
	}

	public List<RegisterRecordBean> getRegisterRecordBeanList() {
		return sRegisterRecordDataModel.getRegisterRecordMultiPageCache().getPageBuzObjList();
	}

	public RegisterRecordBean getRegisterRecordBean8Position(int listIndex) {
		return sRegisterRecordDataModel.getRegisterRecordMultiPageCache().getPageBuzObj8Position(listIndex);
	}

	/**
	 * Nothing is sent to the view when the lookup for that index gives null.
	 */
	public void selectRegisterRecord(int listIndex) {
		RegisterRecordBean registerRecordBean = getRegisterRecordBean8Position(listIndex);
		if (registerRecordBean == null) return;

		getView().showSelectedRegisterRecordUiAction(registerRecordBean);
	}

	public int getRegisterRecordListSize() {
		return sRegisterRecordDataModel.getRegisterRecordMultiPageCache().getPageBuzObjListSize();
    }
    
	/**
	 * Drops the cached pages but leaves a running load untouched.
	 */
	public void clearCache() {
		sRegisterRecordDataModel.destroyBuzObjMultiCache();
	}
}
