/*
 * Sends the user's filled-in registration properties to the server and reports the result to the
 * view and an optional listener. submitPropertyContent shows loading, obtains a logged-in user
 * from the view, passes its token with the argument to the registration data model, and keeps the
 * success bean for later reads. Errors go through shared handling, then an empty state, then
 * server error codes. One such code triggers parsing of the server's change report in
 * dealArgChangeError to pick a toast, while other errors show the fail state. Detaching cancels
 * the pending request.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.view.inter.NaActivitySubmitPropertyContentView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class NaActivitySubmitPropertyContentPresenter extends BasePresenter<NaActivitySubmitPropertyContentView> {

  /**
   * Callbacks for the outcome of submitPropertyContent; both run before the view check, so they
   * fire even with no view attached.
   */
  public interface OnSampleDetailListener {
    void onGetTicketListSucc(SubmitApplyFormSuccBean succBean);
    void onGetSampleDetailFail(Throwable e);
  }

  private Subscription mSubscription;
  private String mSampleId;
  private OnSampleDetailListener mListener;
  private SubmitApplyFormSuccBean mSubmitPropertyContentSuccBean;

  /**
   * Null until a submission succeeds while a view is attached.
   */
  public SubmitApplyFormSuccBean getSubmitPropertyContentSuccBean() {
    return mSubmitPropertyContentSuccBean;
  }


  public void submitPropertyContent(final NaServerInterface.SubmitPropertyContentArg arg) {
    if (!isViewAttached()) {
      return;
    }
    getView().showLoadingSubmitPropertyContentUi();
    // The loading dialog is dismissed first in both result callbacks, so it closes even when the
    // view has since detached.
    showLoadingDialog();
    mSubscription = getView().showUserLoginUiAction() //透传userToken，自动获取/或自动登录接口
            .flatMap(new Func1<UserInterface, Observable<SubmitApplyFormSuccBean>>() {
              @Override public Observable<SubmitApplyFormSuccBean> call(UserInterface userInterface) {
                return NaDataManager.sNaActivityRegisterDataModel.submitPropertyContentObservable(userInterface.getUserToken(), arg);
              }
            })
            .subscribe(new Action1<SubmitApplyFormSuccBean>() {
              @Override public void call(SubmitApplyFormSuccBean succBean) {
                dismissLoadingDialog();
                if (mListener != null) {
                  mListener.onGetTicketListSucc(succBean);
                }

                if (!isViewAttached()) {
                  return;
                }
                mSubmitPropertyContentSuccBean = succBean;
                // The original argument is passed back so the view knows what was submitted.
                getView().showSubmitPropertyContentSuccUi(arg);
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (mListener != null) {
                  mListener.onGetSampleDetailFail(throwable);
                }

                if (!isViewAttached()) {
                  return;
                }
                // Shared handling runs first; when it claims the error, only the fail state is
                // shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                  getView().showFailSubmitPropertyContentSuccUi();
                  return;
                }
                if (throwable instanceof NoSuchElementException) {
                  getView().showEmptySubmitPropertyContentUi();
                  return;
                } else if(throwable instanceof ErrorCodeException) {
                  ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                  RequestStatus requestStatus = errorCodeException.getRequestStatus();
                  int code = requestStatus.getStateCode();
                  String desc = requestStatus.getStateMsg();
                  if (code == 2009) {//票种/报名项目已调整
                    // The result data carried by the exception is handed over as a JSON string for
                    // dealArgChangeError to parse.
                    dealArgChangeError(errorCodeException.getResultData(), arg);
                  } else {
                    showInfo(desc);
                  }
                } else {
                  getView().showFailSubmitPropertyContentSuccUi();
                  showInfo(R.string.util_toast_failed_get_data);
                  throwable.printStackTrace();
                }
              }
            });

  }

  private void dealArgChangeError(String resultData, NaServerInterface.SubmitPropertyContentArg arg){
    // Sets the cached registration property list in the model's cache to null before the toast is
    // chosen.
    NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setNaRegisterUserInfoListBeen(null);
    Gson gson = new Gson();
    // Gson fills the private fields by matching JSON keys to the field names as written, such as
    // ChangeType; only ChangeType is read below.
    ArgChangeMessageBean bean = gson.fromJson(resultData, ArgChangeMessageBean.class);
    // Types 1 to 3 show the unable-to-book message; types 4 to 7 and any other value show the
    // time-period-booked message. For example, ChangeType 5 gives the booked toast, as does 0 when
    // the key is absent and the int keeps its default.
    if(ArgChangeMessageBean.CHANGE_TYPE_1_PAYMENT_NOT_MATCH == bean.ChangeType){
      showInfo(R.string.em_activity_unable_to_book);
    } else if(ArgChangeMessageBean.CHANGE_TYPE_2_TOTAL_PAYMENT_NOT_MATCH == bean.ChangeType){
      showInfo(R.string.em_activity_unable_to_book);
    } else if(ArgChangeMessageBean.CHANGE_TYPE_3_TOTAL_AND_PAYMENT_BOTH_NOT_MATCH == bean.ChangeType){
      showInfo(R.string.em_activity_unable_to_book);
    } else if(ArgChangeMessageBean.CHANGE_TYPE_4_TIME_PERIOD_CONFLICT == bean.ChangeType){
      showInfo(R.string.em_activity_time_period_booked_toast);
    } else if(ArgChangeMessageBean.CHANGE_TYPE_5_PAYMENT_NOT_MATCH_TIME_CONFLICT == bean.ChangeType){
      showInfo(R.string.em_activity_time_period_booked_toast);
    } else if(ArgChangeMessageBean.CHANGE_TYPE_6_TOTAL_PAYMENT_NOT_MATCH_TIME_CONFLICT == bean.ChangeType){
      showInfo(R.string.em_activity_time_period_booked_toast);
    } else if(ArgChangeMessageBean.CHANGE_TYPE_7_ALL == bean.ChangeType){
      showInfo(R.string.em_activity_time_period_booked_toast);
    }else {
      showInfo(R.string.em_activity_time_period_booked_toast);
    }
  }

  /**
   * Shape of the change report that comes with code 2009; the constants are the ChangeType values
   * the branches above compare against.
   */
  private class ArgChangeMessageBean{

    public static final int CHANGE_TYPE_1_PAYMENT_NOT_MATCH = 1;//1.价格不匹配
    public static final int CHANGE_TYPE_2_TOTAL_PAYMENT_NOT_MATCH = 2;//2.总价不匹配
    public static final int CHANGE_TYPE_3_TOTAL_AND_PAYMENT_BOTH_NOT_MATCH = 3;//3.单独价格总价都不匹配
    public static final int CHANGE_TYPE_4_TIME_PERIOD_CONFLICT = 4;//4.时间时间段冲突
    public static final int CHANGE_TYPE_5_PAYMENT_NOT_MATCH_TIME_CONFLICT = 5;//5.价格不匹配，时间时间段冲突
    public static final int CHANGE_TYPE_6_TOTAL_PAYMENT_NOT_MATCH_TIME_CONFLICT = 6;//6.总价不匹配,时间时间段冲突
    public static final int CHANGE_TYPE_7_ALL = 7;//7.全部都不匹配

    private long TicketId;
    private long SurplusInventory;
    private long SurplusLimitedNum;
    private BigDecimal Price;
    private int ChangeType;


  }


  @Override
  public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);
    // Only the latest request is held in mSubscription, so only it is cancelled here.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
      mSubscription.unsubscribe();
    }
  }

  /**
   * Returns this for chaining.
   */
  public NaActivitySubmitPropertyContentPresenter setListener(OnSampleDetailListener listener) {
    mListener = listener;
    return this;
  }
}
