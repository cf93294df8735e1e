/*
 * Fetches an info text by numeric type and sends the outcome both to an optional listener and to
 * the attached view. getAboutUsDetail shows loading UI, subscribes to the data model's observable,
 * and on success stores the bean for getOtherInfoVJBean and tells the view which type arrived; on
 * failure it picks an empty state, a failure state or a message. The listener is notified even
 * when no view is attached, while view updates stop once the view is detached. detachView cancels
 * the subscription held at that moment.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.MainPubDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.MainPubServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.OtherInfoVJBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.view.inter.GetOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;

public class GetOtherInfoPresenter extends BasePresenter<GetOtherInfoView> {
 private OnAboutUsDetailListener mListener;
 private Subscription mSubscription;

 public void getRequest4CancellationText(){
  getAboutUsDetail(7);
 }
 public void getRequest4reschedulingText(){
  getAboutUsDetail(6);
 }
 public void getAboutUsDetail(final int type) {
  if (!isViewAttached()) {
   return;
  }
  getView().showLoadingAboutUsDetailUi();
  MainPubServerInterface.GetOtherInfoVJArg arg =
   new MainPubServerInterface.GetOtherInfoVJArg( type);
  showLoadingDialog();
  // Only the latest subscription is kept; a second call before the first result replaces the
  // reference, so detachView can cancel only the newest request.
  mSubscription = MainPubDataManager.sMainPubDataModel.getOtherInfoVJObservable(arg)
   .subscribe(mOtherInfoVJBean -> {
    dismissLoadingDialog();
    // The listener runs before the attach check, so it still hears the result after the view is
    // gone.
    if (mListener != null) {
     mListener.onGetAboutUsDetailSucc(mOtherInfoVJBean);
    }
    if (!isViewAttached()) {
     return;
    }
    this.mOtherInfoVJBean = mOtherInfoVJBean;
    getView().showAboutUsDetailUi(type);
   }, throwable -> {
    dismissLoadingDialog();
    if (mListener != null){
     mListener.onGetAboutUsDetailFail(throwable);
    }
    if (!isViewAttached()) {
     return;
    }
    // When the shared handler consumes the error, the view still gets its failure state and no
    // further message is shown.
    if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
     getView().showFailAboutUsDetailUi();
     return;
    }
    // NoSuchElementException is shown as an empty result rather than as a failure.
    if (throwable instanceof NoSuchElementException) {
     getView().showEmptyAboutUsDetailUi();
    }else{
     getView().showFailAboutUsDetailUi();
     // Server error codes carry their own message text, which is shown as is; any other error
     // falls back to a generic string resource.
     if(throwable instanceof ErrorCodeException){
      RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
      requestStatus.getStateCode();
      showInfo(requestStatus.getStateMsg());
     }else{
      showInfo(R.string.util_toast_failed_get_data);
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

 /**
  * Set only by a success that arrives while the view is attached; null until then.
  */
 OtherInfoVJBean mOtherInfoVJBean;
 public OtherInfoVJBean getOtherInfoVJBean(){
  return mOtherInfoVJBean;
 }
 public interface OnAboutUsDetailListener {
  public void onGetAboutUsDetailSucc(OtherInfoVJBean otherInfoVJBean);
  public void onGetAboutUsDetailFail(Throwable throwable);
 }

 /**
  * Returns this so the setter can be chained after construction.
  */
 public GetOtherInfoPresenter setListener(OnAboutUsDetailListener listener) {
  this.mListener = listener;
  return this;
 }

}
