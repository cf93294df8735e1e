/*
 * Loads the list of registration user-info properties for display and keeps the last loaded list
 * for the view to read. getUserInfoPropertyList asks the view for a logged-in user, copies that
 * user's token into the request argument, then fetches from the shared registration data model.
 * The outcome goes to an optional listener and, while a view is attached, to the view's loading,
 * list, empty or fail states. A nested submit presenter is attached to the same view, detaching
 * cancels the pending request, and reloadUserInfoPropertyList clears the model's cached bean
 * before fetching again.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.easyMeeting.view.inter.NaActivityRegisterUserInfoShowView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class NaActivityRegisterUserInfoShowPresenter extends BasePresenter<NaActivityRegisterUserInfoShowView> {

  public interface OnSampleDetailListener {
    void onGetTicketListSucc(ArrayList<NaRegisterUserInfoListBean> succBean);
    void onGetSampleDetailFail(Throwable e);
  }

  private Subscription mSubscription;
  private OnSampleDetailListener mListener;
  ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;

  /**
   * Created with this presenter and exposed so the view can submit answers through a presenter
   * bound to the same view.
   */
  private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();
  public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
    return mNaActivitySubmitPropertyContentPresenter;
  }

  @Override
  public void attachView(NaActivityRegisterUserInfoShowView mvpView) {
    // The nested presenter is attached first, so one view object backs both presenters.
    mNaActivitySubmitPropertyContentPresenter.attachView(mvpView);
    super.attachView(mvpView);
  }

    public void getUserInfoPropertyList(final NaServerInterface.GetTemplatePropertyArg arg) {
      if (!isViewAttached()) {
        return;
      }
      // The loading state is shown before the login step, so it covers both login and fetch.
      getView().showLoadingRegisterUserInfoListUi();
      mSubscription = getView().showUserLoginUiAction() //透传userToken，自动获取/或自动登录接口
              .flatMap(new Func1<UserInterface, Observable<ArrayList<NaRegisterUserInfoListBean>>>() {
                @Override public Observable<ArrayList<NaRegisterUserInfoListBean>> call(UserInterface userInterface) {
                  // The argument object is changed in place, so the caller's instance carries the
                  // token afterwards.
                  arg.setUserToken(userInterface.getUserToken());
                  return NaDataManager.sNaActivityRegisterDataModel.getTemplatePropertyObservableShow(arg);
                }
              })
              .subscribe(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                @Override public void call(ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen) {
                  // The listener hears each result before the attached check, so it is notified
                  // even when no view is attached.
                  if (mListener != null) {
                    mListener.onGetTicketListSucc(mNaRegisterUserInfoListBeen);
                  }

                  if (!isViewAttached()) {
                    return;
                  }
                  // Stored only while a view is attached; a result arriving without a view leaves
                  // the previous list in place.
                  NaActivityRegisterUserInfoShowPresenter.this.mNaRegisterUserInfoListBeen = mNaRegisterUserInfoListBeen;
                  getView().showRegisterUserInfoListUi();
                }
              }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                  if (mListener != null) {
                    mListener.onGetSampleDetailFail(throwable);
                  }

                  if (!isViewAttached()) {
                    return;
                  }
                  // Shared handling runs first; when it claims the error, the list shows the fail
                  // state and nothing else is reported.
                  if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailRegisterUserInfoListUi();
                    return;
                  }
                  // A NoSuchElementException is treated as an empty result and maps to the empty
                  // state, with no message.
                  if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyRegisterUserInfoListUi();
                    return;
                  } else {
                    getView().showFailRegisterUserInfoListUi();
                    // Server errors show the server's own message text; any other error shows the
                    // generic failed-to-get-data string and logs its trace.
                    if (throwable instanceof ErrorCodeException) {
                      ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                      RequestStatus requestStatus = errorCodeException.getRequestStatus();
                      int code = requestStatus.getStateCode();
                      String desc = requestStatus.getStateMsg();
                      showInfo(desc);
                    } else {
                      showInfo(R.string.util_toast_failed_get_data);
                      throwable.printStackTrace();
                    }
                  }
                }
              });
    }

  public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
    // Never returns null: before any successful load it hands back a new empty list that is not
    // kept, so adding to it has no effect on later calls.
    if(mNaRegisterUserInfoListBeen == null){
      return new ArrayList<>();
    }
    return mNaRegisterUserInfoListBeen;
  }


  @Override
    public void detachView(boolean retainInstance) {
      super.detachView(retainInstance);
      // Only the most recently started request is held, so only it is cancelled and its callbacks
      // stop.
      if (mSubscription != null && !mSubscription.isUnsubscribed()) {
        mSubscription.unsubscribe();
      }
    }

    /**
     * Returns this so the listener can be set while chaining.
     */
    public NaActivityRegisterUserInfoShowPresenter setListener(OnSampleDetailListener listener) {
      mListener = listener;
      return this;
    }

  /**
   * 强行刷新获取原始模板属性目录列表
   *
   * @param arg 获取信息的参数
   */
  public void reloadUserInfoPropertyList(NaServerInterface.GetTemplatePropertyArg arg) {
    // The cached bean is destroyed before the fetch starts, so the fetch runs with that cache
    // already cleared.
    NaDataManager.sNaActivityRegisterDataModel.destroyUserInfoPropertyCacheBean();
    getUserInfoPropertyList(arg);
  }

  public void submitPropertyContent() {

  }
}
