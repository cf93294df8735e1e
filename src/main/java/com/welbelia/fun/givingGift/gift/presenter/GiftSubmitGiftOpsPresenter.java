/*
 * Submits a gift with a remark for the attached view, using RxJava to chain two steps. The view's
 * giving-gift login observable supplies a GivingGiftUserInterface, which is put on the submit
 * argument before the gift data model's submit request runs. A result of type 1 goes to
 * showSubmitGiftSuccUi and anything else to showSubmitGiftFailUi, each after showing the server's
 * message or a fallback string. Errors pass through the common handler, then the bad-authority
 * handler, then a generic message. detachView cancels the one stored subscription.
 */
package com.welbelia.fun.givingGift.gift.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.fun.givingGift.gift.view.inter.GiftSubmitGiftOpsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public  class GiftSubmitGiftOpsPresenter extends BasePresenter<GiftSubmitGiftOpsView> {

    /**
     * Overwritten on each submit; only the newest request can be cancelled in detachView.
     */
    private Subscription mSubscription;

    /**
     * 提交礼物
     * @param giftObjId 礼物对象Id
     * @param remark 提交备注
     */
    public void submitGift(String giftObjId,String remark) {
        // The id and remark are fixed here; the user is attached inside flatMap once login
        // resolves.
        GiftServerInterface.SubmitGiftArg arg = new GiftServerInterface.SubmitGiftArg(giftObjId, remark);
        submitGift(arg);

    }

    /**
     * 提交礼物,请参阅{@link #submitGift(String, String)}
     */
    private void submitGift(final GiftServerInterface.SubmitGiftArg submitGiftArg) {
        // Without an attached view the method does nothing, so no loading dialog is left open.
        if(! isViewAttached())return;
        showLoadingDialog();
        // This uses the giving-gift login rather than the plain user login that
        // GiftOperationPresenter uses; the submit request runs only after that observable emits.
        mSubscription = getView()
                .showGivingGiftUserLoginUiAction()
                .flatMap(new Func1<GivingGiftUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(GivingGiftUserInterface ggui) {
                        submitGiftArg.setUser(ggui);
                        return GiftDataManager.sGiftDataModel.SubmitGiftObservable(submitGiftArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
        @Override
        public void call(ResultBean resultBean) {
            dismissLoadingDialog();
            // The attachment check comes after the dismiss so the dialog always closes, but the
            // view is not touched once it has detached.
            if (! isViewAttached())return;
            String msg = resultBean.getResultMessage();
            // Success is result type 1 only; for example, type 0 shows the server message, or the
            // submission-failed string, and then calls showSubmitGiftFailUi.
            if(resultBean.getResultType() ==1) {//提交成功
                if(SysRes.isNotNAstring(msg)){
                    getView().showInfo(msg);
                }else{
                    showInfo(R.string.utils_text_Submission_successfully);
                }
                // The view receives the same argument object, now carrying the user, together with
                // the server result.
                getView().showSubmitGiftSuccUi(submitGiftArg, resultBean);
            }else{//提交失败
                if(SysRes.isNotNAstring(msg)){
                    getView().showInfo(msg);
                }else{
                    showInfo(R.string.utils_text_Submission_Failed);
                }
                getView().showSubmitGiftFailUi(submitGiftArg);
            }
            dismissLoadingDialog();
        }
    }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            dismissLoadingDialog();
            if (! isViewAttached())return;
            // When the common handler has already reported the throwable, returning here avoids a
            // duplicate message.
            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {//很多异常已经提示了，
                dismissLoadingDialog();
                return;
            }else if(throwable instanceof NoSuchElementException){
                dismissLoadingDialog();
                return;
            }

            dismissLoadingDialog();
            if(throwable instanceof ErrorCodeException) {//不正常的错误
                RequestStatus thisErrorRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                // The view must also implement UserBadAuthorityView for this cast to succeed; if
                // the handler returns true, no further message is shown.
                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()),
                        thisErrorRequestStatus))return;

                thisErrorRequestStatus.getStateCode();
                String msg = thisErrorRequestStatus.getStateMsg();
                showInfo(msg);

            }else{
                // Other throwables fall back to the generic data-failure string and print their
                // stack trace.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        }
    });
    }

    /**
     * Cancels a request still in progress, so its callbacks do not run after detach.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
