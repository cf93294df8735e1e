/*
 * Drives a paged visitor-management list for one status id. Each page request waits for the view's
 * login observable to supply a user, then asks the shared data model for that page. Loaded rows
 * are not kept here: they are read back from the multi-page cache on the static model in
 * VisitorManagementDataManager, which reLoadFirstPage and clearCache wipe. A single subscription
 * field blocks overlapping loads, and results and errors become loading, list, empty and failure
 * states on the view.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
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

public class VisitorManagementMultiListPresenter extends BasePresenter<VisitorManagementMultiListView>{
	
	/**
	 * Status id copied into every list request argument; it is fixed for the presenter's life.
	 */
	private String mVisitorManagementStatusId;

	public VisitorManagementMultiListPresenter(String VisitorManagementStatusId){
		this.mVisitorManagementStatusId = VisitorManagementStatusId;
	}

    /**
     * The in-flight page request, if any; RxJava marks it unsubscribed once the stream terminates,
     * which releases the guards below.
     */
    private Subscription mSubscription;

    /**
     * Loads page 1 only when nothing is loading and the shared cache is empty, so a populated
     * cache is shown as is without a refetch.
     */
    public void checkRefresh(){
    	if((mSubscription != null) && !mSubscription.isUnsubscribed()){
    		return ;
    	}
    	if(VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().isEmpty()){
    		reLoadFirstPage();
    	}
    }
    
    /**
     * Cancels a running request first, because getVisitorManagementList8Page would otherwise
     * return early, then empties the shared cache so the list restarts from page 1.
     */
    public void reLoadFirstPage() {
		if((mSubscription !=null) && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
		VisitorManagementDataManager.sVisitorManagementDataModel.destroyBuzObjMultiCache();
		getView().showVisitorManagementListUi();
		loadFirstPage();
	}
	
	private void loadFirstPage() {
    	// Pages are numbered from 1.
    	int pagination = 1;
		getVisitorManagementList8Page(pagination);
    }
    
    public void loadNextPage() {
    	VisitorManagementDataModel.VisitorManagementMultiPageBuzObjCache cache = VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache();
    	// Once the cache reports the end, no further request is sent; the next page number comes
    	// from the cache, not from a counter here.
    	if(cache.isReachEnd()){ 
    		return;
    	}
    	int nextPage = cache.getNextPagination();
    	getVisitorManagementList8Page(nextPage);
    }

	/**
	 * 获取指定页的VisitorManagement列表
	 * @param pagination
	 */
	public void getVisitorManagementList8Page(int pagination){
		if(!isViewAttached()){
			return;
		}

		if((mSubscription != null) && !mSubscription.isUnsubscribed()){
			return;
		}

		final int page = pagination;

		boolean isEmpty = VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().isEmpty();
		// The second flag is true only here, when a load starts, and every callback below clears
		// it; the third flag is set only on the end-of-data paths.
		getView().showLoadingVisitorManagementListUi(isEmpty, true, false);

		final VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg = new VisitorManagementServerInterface.GetVisitorManagementMultiListArg(mVisitorManagementStatusId);

		// The page request starts only after the login observable emits a user, which is set on
		// the arg before the model call.
		mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<VisitorManagementBean>>>() {
			@Override
			public Observable<List<VisitorManagementBean>> call(UserInterface t) {
				arg.setUser(t);
				return VisitorManagementDataManager.sVisitorManagementDataModel
						.getBuzObjMultiListObservable(page, arg).Observable();
			}
		})
		.subscribe(new Action1<List<VisitorManagementBean>>() {

			@Override
			public void call(List<VisitorManagementBean> t) {
				// The emitted list is not used here; rows are read back from the cache through
				// getVisitorManagementBeanList and the position getters.
				if(!isViewAttached()){
					return;
				}
				getView().showLoadingVisitorManagementListUi(false, false, false);
				getView().showVisitorManagementListUi();
			}

		},
		new Action1<Throwable>() {

			@Override
			public void call(Throwable e) {
				if(!isViewAttached()){
					return;
				}
				// Errors the common handler consumes end as a plain failure state with no message
				// from this presenter.
				if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
					getView().showLoadingVisitorManagementListUi(false, false, false);
					getView().showFailVisitorManagementListUi();
					return;
				}
				VisitorManagementDataModel.VisitorManagementMultiPageBuzObjCache visitorManagementMultiPageCache = VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache();
				// An empty stream counts as the end of data; the empty-list UI appears only if no
				// earlier page is cached, so running out on page 3 keeps pages 1 and 2.
				if(e instanceof NoSuchElementException){
					getView().showLoadingVisitorManagementListUi(false, false, true);
					if(visitorManagementMultiPageCache.isEmpty()){
						getView().showEmptyVisitorManagementListUi();
					}
				}else if(e instanceof ErrorCodeException){
					RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
					// Authority errors this utility handles stop here, and the loading state is
					// not reset.
					if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)){
						return ;
					}
					int stateCode = requestStatus.getStateCode();
					String stateMsg = requestStatus.getStateMsg();
					switch (stateCode) {
					// 与NoSuchElementException相同，视为已到末页
					case 2003:
						getView().showLoadingVisitorManagementListUi(false, false, true);
						if(visitorManagementMultiPageCache.isEmpty()){
							getView().showEmptyVisitorManagementListUi();
						}
						break;
					default:
						getView().showLoadingVisitorManagementListUi(false, false, false);
						getView().showFailVisitorManagementListUi();
                        showInfo(stateMsg);
						break;
					}
				}else{
					// Any other exception gets the generic failed-to-get-data message and a
					// printed stack trace.
					getView().showLoadingVisitorManagementListUi(false, false, false);
					getView().showFailVisitorManagementListUi();
                    showInfo(R.string.util_toast_failed_get_data);
					e.printStackTrace();
				}
			}
		});
	}

	@Override
    public void detachView(boolean finishing) { 
        super.detachView(finishing);
        // Cancels the pending request so no callback runs after detach; the callbacks also check
        // isViewAttached.
        if((mSubscription !=null) && !mSubscription.isUnsubscribed()){
        	mSubscription.unsubscribe();
        }
    }

	public List<VisitorManagementBean> getVisitorManagementBeanList() {
		return VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().getPageBuzObjList();
	}

	public VisitorManagementBean getVisitorManagementBean8Position(int position) {
		return VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache()
				.getPageBuzObj8Position(position);
	}
	
	/**
	 * A position with no bean yields null, which is treated as nothing to select.
	 */
	public void selectVisitorManagement(int position){
		final VisitorManagementBean VisitorManagement = getVisitorManagementBean8Position(position);
		if(VisitorManagement == null){
			return ;
		}
		getView().showSelectedVisitorManagementUiAction(VisitorManagement);
	}

	public int getVisitorManagementListSize(){
		return VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().getPageBuzObjListSize();
	}

	public void clearCache() {
		// Clears the cache on the static model, which every instance of this presenter reads.
		VisitorManagementDataManager.sVisitorManagementDataModel.destroyBuzObjMultiCache();
	}

}
