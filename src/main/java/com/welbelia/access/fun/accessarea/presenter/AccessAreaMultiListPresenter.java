/*
 * Loads a paged list of access areas filtered by a status id and answers the list view's questions
 * about it. Each load first gets the logged-in user from the view, then asks the data model for
 * the list, and the model's multi-page cache backs the size, position and selection methods. One
 * subscription field works as a busy flag: while it is active, refresh and load calls return at
 * once, and detaching the view cancels it. Failures are split into common exceptions, no-more-data
 * cases that show the empty screen only when nothing is cached, authority errors, and all other
 * errors.
 */
package com.welbelia.access.fun.accessarea.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataModel;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accessarea.view.inter.AccessAreaMultiListView;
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

public class AccessAreaMultiListPresenter extends BasePresenter
		<AccessAreaMultiListView> {
	/**
	 * Status id copied into the argument of every list request built in getAccessAreaList8Page.
	 */
	private String mAccessAreaStatusId;
	
	public AccessAreaMultiListPresenter(String accessAreaStatusId){
		mAccessAreaStatusId = accessAreaStatusId;
		mAccessAreaDataModel = new AccessAreaDataModel();
	}

	/**
	 * Loads only when idle and the cache is empty, so a list that is already shown stays as it is.
	 */
	public void checkRefresh(){
		if (mSubscription != null &&
				(! mSubscription.isUnsubscribed())) {
			return;   // 正在操作中,但是认为应该设置为无需操作
		}
		if (getAccessAreaDataModel().getAccessAreaMultiPageCache().isEmpty()) {
			reLoadFirstPage();
		}
	}
	
	/**
	 * Clears the cached pages so the reload starts a fresh list from page 1; the busy check comes
	 * first so the cache is never cleared under a running load.
	 */
	public void reLoadFirstPage(){
		if(mSubscription != null &&
				(! mSubscription.isUnsubscribed())) {
			return;   // 正在操作中,但是认为应该设置为无需操作
		}
		getAccessAreaDataModel().destroyBuzObjMultiCache();
		getView().showAccessAreaListUi();
		loadFirstPage();
	}

	private AccessAreaDataModel mAccessAreaDataModel;
	private AccessAreaDataModel getAccessAreaDataModel (){
		return mAccessAreaDataModel;
	}

	/**
	 * Current list request; non-null and not unsubscribed means a load is in progress, and
	 * checkRefresh, reLoadFirstPage and getAccessAreaList8Page all return early then.
	 */
	private Subscription mSubscription;

	private void loadFirstPage(){
		getAccessAreaList8Page(1);
	}
	
	/**
	 * The cache supplies the next page number, and once it reports the end nothing is requested.
	 */
	public void loadNextPage(){
		AccessAreaDataModel.AccessAreaMultiPageBuzObjCache cache =
			getAccessAreaDataModel().getAccessAreaMultiPageCache();
		if(cache.isReachEnd()){/*无需继续加载了*/}
		else{
			int i = cache.getNextPagination();
			getAccessAreaList8Page(i);
		}
	}

	public void getAccessAreaList8Page(int page) {
		if(! isViewAttached()) {
			return ;
		} else if(mSubscription != null &&
				(! mSubscription.isUnsubscribed())) {
			return;   // 正在操作中,但是认为应该设置为无需操作
		}
		// True only while the cache is empty, for example just after reLoadFirstPage cleared it,
		// so the view can tell a first page from a later one.
		boolean isFirstLoad = getAccessAreaDataModel().getAccessAreaMultiPageCache().isEmpty();
		getView().showLoadingAccessAreaListUi(isFirstLoad,true,false);
		final AccessAreaServerInterface
				.GetAccessAreaMultiListArg lArg = new AccessAreaServerInterface
				.GetAccessAreaMultiListArg(mAccessAreaStatusId);
        // No request is sent until the view supplies a user; flatMap then sets that user on the
        // argument and chains the model's list request.
        mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<List<AccessAreaBean>>>() {
					@Override
					public Observable<List<AccessAreaBean>> call(final UserInterface ui) {
						lArg.setUser(ui);
						return getAccessAreaDataModel().getBuzObjSingleListObservable(lArg)
								.Observable();
					}
				})
				.subscribe(new Action1<List<AccessAreaBean>>() {
					@Override
					public void call(List<AccessAreaBean> buzObjExternalIdBeanList) {
						// The view may have detached while the request ran, so no UI calls are
						// made then.
						if(! isViewAttached()) {
							return ;
						}
						getView().showLoadingAccessAreaListUi(false,false,false);
						getView().showAccessAreaListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						} else if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showLoadingAccessAreaListUi(false, false, false);
							getView().showFailAccessAreaListUi();
						} else {
							AccessAreaDataModel.AccessAreaMultiPageBuzObjCache cache = getAccessAreaDataModel().getAccessAreaMultiPageCache();
							// NoSuchElementException means no more data: loading ends with the
							// last flag set, and the empty screen appears only when no earlier
							// page is cached.
							if (throwable instanceof NoSuchElementException) {
								getView().showLoadingAccessAreaListUi(false, false, true);
								if (cache.isEmpty()) {
									getView().showEmptyAccessAreaListUi();
								} else {
									//已经有结果显示,页面保持原有状态
								}
							} else if (throwable instanceof ErrorCodeException) {
								ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
								RequestStatus requestStatus = errorCodeException.getRequestStatus();
								// The cast requires the view to also implement
								// UserBadAuthorityView; authority errors that the utility handles
								// end processing here.
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();
								// State code 2003 is handled the same way as
								// NoSuchElementException, and any other code shows the failure
								// screen with the server's message.
								if (stateCode == 2003) {
									getView().showLoadingAccessAreaListUi(false, false, true);
									if (cache.isEmpty()) {
										getView().showEmptyAccessAreaListUi();
									} else {
										//已经有结果显示,页面保持原有状态
									}
								} else {
									getView().showFailAccessAreaListUi();
									AccessAreaMultiListPresenter.this.showInfo(stateMsg);
								}
							} else {
								// Any other throwable gets the generic failure text, and its stack
								// trace is printed.
								getView().showFailAccessAreaListUi();
								AccessAreaMultiListPresenter.this.showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Unsubscribing after the parent detach stops callbacks to a view that is gone and clears the
	 * busy state for the next attach.
	 */
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if(mSubscription != null
				&& (! mSubscription.isUnsubscribed())) {
			mSubscription.unsubscribe();
		}
	}
	
	public List<AccessAreaBean> getAccessAreaBeanList(){
		return getAccessAreaDataModel().getAccessAreaMultiPageCache().getPageBuzObjList();
	}
	
	/**
	 * selectAccessArea ignores positions for which this lookup returns null.
	 */
	public AccessAreaBean getAccessAreaBean8Position(int poi){
		return getAccessAreaDataModel().getAccessAreaMultiPageCache().getPageBuzObj8Position(poi);
	}
	
	public void  selectAccessArea(int poi){
		AccessAreaBean itemBean = getAccessAreaBean8Position(poi);
		if(itemBean==null) return;
		getView().showSelectedAccessAreaUiAction(itemBean);
	}
	
	public int getAccessAreaListSize(){
		return getAccessAreaDataModel().getAccessAreaMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Clears cached pages without reloading or changing the UI, unlike reLoadFirstPage.
	 */
	public void clearCache(){
		getAccessAreaDataModel().destroyBuzObjMultiCache();
	}

}
