/*
 * Saves registration property answers to the server, either as given or as a cleared set built
 * from a property list. Each public method asks the view for a logged-in user and passes that
 * user's token with the save argument to the registration data model. It then reports success or
 * failure to the view while one is attached. Server error codes first go to a shared bad-authority
 * helper, which may deal with them itself. Both methods store their request in one field, and
 * detaching cancels it.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.easyMeeting.view.inter.NaSavePropertyContentView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class NaSavePropertyContentPresenter extends BasePresenter<NaSavePropertyContentView> {


  /**
   * Shared by both save methods; starting a new save replaces the held request, so detachView
   * cancels only the latest.
   */
  private Subscription mSubscription;

  public void savePropertyContent(final NaServerInterface.SavePropertyContentArg arg) {
    if (!isViewAttached()) {
      return;
    }
    // No loading state is shown here; the view only hears the outcome.
    mSubscription = getView().showUserLoginUiAction() //透传userToken，自动获取/或自动登录接口
            .flatMap(new Func1<UserInterface, Observable<String>>() {
              @Override public Observable<String> call(UserInterface userInterface) {
                return NaDataManager.sNaActivityRegisterDataModel.savePropertyContentObservable(userInterface.getUserToken(), arg);
              }
            })
            .subscribe(new Action1<String>() {
              // The returned string is not read; any success value leads to the same success
              // state.
              @Override public void call(String savePropertyContentSuccBean) {
                if (!isViewAttached()) {
                  return;
                }
                getView().showSavePropertyContentSucc();
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                if (!isViewAttached()) {
                  return;
                }
                if (throwable instanceof ErrorCodeException) {
                  ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                  // The attached view must also implement UserBadAuthorityView or this cast throws
                  // ClassCastException; a true result means the helper dealt with the code and the
                  // fail state is skipped.
                  boolean result = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), errorCodeException.getRequestStatus());
                  if (result) {
                    return;
                  }
                }
                // Reached for non-server errors and for server codes the helper did not deal with.
                getView().showSavePropertyContentFail();
              }
            });
  }



  /**
   * The list must not be null. Each top-level property and each of its child items becomes one
   * entry with an empty value in a single flat list; for two properties where the first has three
   * items, five entries are sent.
   */
  public void clearPropertyContent(ArrayList<NaRegisterUserInfoListBean> list) {
    if (!isViewAttached()) {
      return;
    }
    ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> userInfoList = new ArrayList<>();
    for(NaRegisterUserInfoListBean oldBean : list){
      userInfoList.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(oldBean.getTemplatePropertyId(), ""));
      ArrayList<NaRegisterQuestionSecondItemBean> itemList = oldBean.getItemList();
      // Properties whose item list is null or empty add only their own entry.
      if(itemList != null && itemList.size() > 0){
        for(NaRegisterQuestionSecondItemBean childBean : itemList){
          userInfoList.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(childBean.getTemplatePropertyId(), ""));
        }
      }
    }
    // Final so the anonymous function below can read it.
    final NaServerInterface.SavePropertyContentArg arg = new NaServerInterface.SavePropertyContentArg(userInfoList);
    mSubscription = getView().showUserLoginUiAction() //透传userToken，自动获取/或自动登录接口
            .flatMap(new Func1<UserInterface, Observable<String>>() {
              @Override public Observable<String> call(UserInterface userInterface) {
                return NaDataManager.sNaActivityRegisterDataModel.savePropertyContentObservable(userInterface.getUserToken(), arg);
              }
            })
            .subscribe(new Action1<String>() {
              @Override public void call(String savePropertyContentSuccBean) {
                if (!isViewAttached()) {
                  return;
                }
                getView().showSavePropertyContentSucc();
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                if (!isViewAttached()) {
                  return;
                }
                // Same error routing as savePropertyContent: the bad-authority helper first, then
                // the fail state.
                if (throwable instanceof ErrorCodeException) {
                  ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                  boolean result = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), errorCodeException.getRequestStatus());
                  if (result) {
                    return;
                  }
                }
                getView().showSavePropertyContentFail();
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
}
