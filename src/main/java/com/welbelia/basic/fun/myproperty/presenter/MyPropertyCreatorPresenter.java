/*
 * Submits one edited property record. The constructor builds the upload argument once from the id.
 * updateMyPropertyEditor hands that argument to the view, and uploadEditedMyProperty sends the
 * same object through the shared data model. Outcomes reach the view through success and failure
 * callbacks, and a server message takes priority over stock strings. The subscription is kept so
 * detachView can cancel an upload still in flight.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataManager;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MyPropertyCreatorPresenter extends BasePresenter<MyPropertyCreatorView>{
	private Subscription mSubscription;
	private MyPropertyServerInterface.UploadMyPropertyArg mUploadBuzObjArg;
	
	public MyPropertyCreatorPresenter(String myPropertyId) {
		super();
		// This single instance goes to the view, to the upload, and to getUploadBuzObjArg, so all
		// three see the same object.
		mUploadBuzObjArg = new MyPropertyServerInterface.UploadMyPropertyArg(myPropertyId);
	}
	
	@Override
	public void attachView(MyPropertyCreatorView view) {
		super.attachView(view);
	}
	
	public void updateMyPropertyEditor(){
		if(!isViewAttached()){
			return;
		}
		
		getView().showMyPropertyEditorUI(mUploadBuzObjArg);
	}

	public void uploadEditedMyProperty(){
		if(!isViewAttached()){
			return;
		}
		// The dialog opens before subscribing, and both callbacks dismiss it before checking the
		// view, so it closes even after the view detaches.
		showLoadingDialog();
		mSubscription = MyPropertyDataManager.sMyPropertyDataModel.<ResultBean>uploadBuzObjResultObservable(mUploadBuzObjArg)
				.Observable()
				.subscribe(new Action1<ResultBean>() {

					@Override
					public void call(ResultBean t) {
						dismissLoadingDialog();
						if(!isViewAttached()){
							return;
						}
						String resultMessage = t.getResultMessage();
						// Only a result type of 1 counts as success. In either branch, a message
						// accepted by SysRes.isNotNAstring is shown; otherwise a stock string is
						// shown.
						if(t.getResultType() != 1){
							if(SysRes.isNotNAstring(resultMessage)){
								getView().showInfo(resultMessage);
							}else{
								showInfo(R.string.utils_text_Submission_Failed);
							}
							getView().showUploadEditedMyPropertyFailUi(mUploadBuzObjArg);
						}else{
							if(SysRes.isNotNAstring(resultMessage)){
								getView().showInfo(resultMessage);
							}else{
								showInfo(R.string.utils_text_Submission_successfully);
							}
							getView().showUploadEditedMyPropertySuccUi(mUploadBuzObjArg, t);
						}
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable t) {
						dismissLoadingDialog();
						if(!isViewAttached()){
							return ;
						}
						// Once the common utility handles the error, the callback stops without
						// showing the failure UI.
						if(ModelSourceExceptionUtils.dealCommonException(t, getView())){
							return ;
						}
						// A NoSuchElementException ends silently, with no failure UI and no
						// message.
						if(t instanceof NoSuchElementException){
							return ;
						}
						getView().showUploadEditedMyPropertyFailUi(mUploadBuzObjArg);
						if(t instanceof ErrorCodeException){
							RequestStatus requestStatus = ((ErrorCodeException)t).getRequestStatus();
							// The cast requires the view to implement UserBadAuthorityView, or it
							// throws ClassCastException. When the utility handles the authority
							// code, no message is shown here.
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
								return ;
							}
							int errorCode = requestStatus.getStateCode();
							String errorMsg = requestStatus.getStateMsg();
							showInfo(errorMsg);
						}else{
							L.e(t);
						}
					}
				});
	}
	
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancels only a subscription that is still active, so detach works whether or not an
		// upload was started or finished.
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
	public MyPropertyServerInterface.UploadMyPropertyArg getUploadBuzObjArg() {
		return mUploadBuzObjArg;
	}
}
