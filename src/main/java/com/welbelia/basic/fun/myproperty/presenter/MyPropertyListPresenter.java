/*
 * Loads the list of the user's properties and serves items to the view by position.
 * updateMyPropertyList first subscribes to the view's login observable. For each user it emits,
 * flatMap requests a single list from the shared data model, and that result replaces
 * mMyPropertyBeanList. The position and size accessors read that list directly, so before the
 * first successful load they throw NullPointerException.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataManager;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyPropertyListPresenter extends BasePresenter<MyPropertyListView> {

	private MyPropertyServerInterface.GetMyPropertyListArg mGetBuzObjListArg;
	private Subscription mSubscription;
	List<MyPropertyBean> mMyPropertyBeanList;

	
	public MyPropertyListPresenter() {
		super();
		mGetBuzObjListArg = new MyPropertyServerInterface.GetMyPropertyListArg();
	}
	
	public void updateMyPropertyList() {
		if(!isViewAttached()){
			return ;
		}
		
		// The loading state appears only when no list exists yet; on refresh the old list stays
		// visible until the new one arrives.
		if(mMyPropertyBeanList == null){
			getView().showLoadingMyPropertyListUi();
		}
		// A fresh argument is built per call, and the user is set on it inside flatMap, once the
		// login observable emits.
		MyPropertyServerInterface.GetMyPropertyMultiListArg mArg = new MyPropertyServerInterface.GetMyPropertyMultiListArg();
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<List<MyPropertyBean>>>() {
					@Override
					public Observable<List<MyPropertyBean>> call(UserInterface t) {
						// Each emitted user overwrites the user on the shared argument before the
						// request is built, so the latest login decides the query.
						mArg.setUser(t);
						return MyPropertyDataManager.sMyPropertyDataModel
								.<MyPropertyBean>getBuzObjSingleListObservable(mArg)
								.Observable();
					}
				})
				.subscribe(new Action1<List<MyPropertyBean>>() {
					@Override
					public void call(List<MyPropertyBean> t) {
						if(!isViewAttached()){
							return ;
						}

						mMyPropertyBeanList = t;
						getView().showMyPropertyListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable t) {
						if(!isViewAttached()){
							return ;
						}
						
						// Common errors handled by the utility still switch the view to the
						// failure state.
						if(ModelSourceExceptionUtils.dealCommonException(t, getView())){
							getView().showFailMyPropertyListUi();
							return ;
						}
						
						if(t instanceof NoSuchElementException){
							// An empty source, seen as NoSuchElementException, shows the empty
							// state with no message.
							getView().showEmptyMyPropertyListUi();
							return ;
						}
						if(t instanceof ErrorCodeException){
							RequestStatus requestStatus = ((ErrorCodeException)t).getRequestStatus();
							// This runs before the 2003 check, so a code the authority utility
							// handles never reaches the empty-state branch.
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
								return ;
							}
							int errorCode = requestStatus.getStateCode();
							String errorMsg = requestStatus.getStateMsg();
							// state code 2003 means there is no property yet
							if(errorCode == 2003){
								getView().showEmptyMyPropertyListUi();
								return ;
							}
							// The server message is shown first, and then the failure state is
							// set.
							showInfo(errorMsg);
							getView().showFailMyPropertyListUi();
						}else{
							// Errors without a request status get a stock message and the failure
							// state, and are logged.
							showInfo(R.string.util_toast_failed_get_data);
							getView().showFailMyPropertyListUi();
							L.e(t);
						}
					};
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancels only a subscription that is still active, so detaching before any load is
		// harmless.
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

	public List<MyPropertyBean> getMyPropertyBeanList() {
		return mMyPropertyBeanList;
	}
	
	public MyPropertyBean getMyPropertyBean8Position(int position){
		// The position must lie from 0 to size minus 1, or List.get throws
		// IndexOutOfBoundsException.
		return mMyPropertyBeanList.get(position);
	}
	
	public void selectMyProperty(int position){
		// Unlike updateMyPropertyList, this does not check isViewAttached before calling getView.
		MyPropertyBean myPropertyBean8Position = getMyPropertyBean8Position(position);
		getView().showSelectedMyPropertyUiAction(myPropertyBean8Position);
	}

	public int getMyPropertyListSize(){
		// With three loaded beans this returns 3, and valid positions are 0, 1 and 2.
		return mMyPropertyBeanList.size();
	}

}
