/*
 * Loads the detail of one property by id and keeps the result in mMyPropertyBean, which the view
 * reads through getMyPropertyBean. It drives the view through loading, content, empty and failure
 * states. An optional listener set with setListener is told of every success and failure before
 * the view check. That listener is therefore notified even when no view is attached.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataManager;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MyPropertyDetailPresenter extends BasePresenter<MyPropertyDetailView>{
	
	private Subscription mSubscription;
	MyPropertyBean mMyPropertyBean;
	private String mMyPropertyId;
	
	
	public MyPropertyDetailPresenter(String myPropertyId) {
		super();
		mMyPropertyId = myPropertyId;
	}
	
	public void updateMyPropertyDetail(){
		if(!isViewAttached()){
			return;
		}
		
		getView().showLoadingMyPropertyDetailUi();
		// The argument is rebuilt on each call from the id stored at construction.
		MyPropertyServerInterface.GetMyPropertyDetailArg getBuzObjDetailArg = new MyPropertyServerInterface.GetMyPropertyDetailArg(mMyPropertyId);
		mSubscription = MyPropertyDataManager.sMyPropertyDataModel
				.getBuzObjDetailObservable(getBuzObjDetailArg)
				.Observable()
				.subscribe(new Action1<MyPropertyBean>() {
					@Override
					public void call(MyPropertyBean t) {
						// The listener runs before the attachment check, so it still hears results
						// after detach unless the subscription was cancelled.
						if(mListener != null){
							mListener.onGetMyPropertyDetailSucc(t);
						}
						if(!isViewAttached()){
							return;
						}
						// The bean is stored only while a view is attached; otherwise the result
						// is dropped and getMyPropertyBean keeps its earlier value, null on first
						// load.
						mMyPropertyBean = t;
						getView().showMyPropertyDetailUi();
					}
				}, new Action1<Throwable>() {
					public void call(Throwable t) {
						if(mListener != null){
							mListener.onGetMyPropertyDetailFail(t);
						}
						if(!isViewAttached()){
							return;
						}
						
						// Unlike the creator, a handled common error still switches the view to
						// the failure state.
						if(ModelSourceExceptionUtils.dealCommonException(t, getView())){
							getView().showFailMyPropertyDetailUi();
							return ;
						}
						if(t instanceof NoSuchElementException){
							// An empty source, surfacing as NoSuchElementException, is shown as
							// the empty state rather than a failure.
							getView().showEmptyMyPropertyDetailUi();
							return ;
						}
						// The failure UI is set before the error code is inspected, so an
						// authority error handled below still leaves the view in the failed state.
						getView().showFailMyPropertyDetailUi();
						if(t instanceof ErrorCodeException){
							RequestStatus requestStatus = ((ErrorCodeException)t).getRequestStatus();
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
								return ;
							}
							int errorCode = requestStatus.getStateCode();
							String errorMsg = requestStatus.getStateMsg();
							showInfo(errorMsg);
						}else{
							// Errors that carry no request status get a stock message and are
							// logged.
							showInfo(R.string.util_toast_failed_get_data);
							L.e(t);
						}
					};
				});
	}
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

	public MyPropertyBean getMyPropertyBean() {
		return mMyPropertyBean;
	}
	
	private OnMyPropertyDetailListener mListener;
	/**
	 * Returns this so the listener can be chained onto construction.
	 */
	public MyPropertyDetailPresenter setListener(OnMyPropertyDetailListener listener){
		mListener = listener;
		return this;
	};
	
	public interface OnMyPropertyDetailListener{
		void onGetMyPropertyDetailSucc(MyPropertyBean myPropertyBean);
		void onGetMyPropertyDetailFail(Throwable t);
	}
	
}
