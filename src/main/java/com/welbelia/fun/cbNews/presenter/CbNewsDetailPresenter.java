/*
 * Loads one activity's detail, identified by the id given at construction, for a CbNewsDetailView.
 * updateNaDetail shows the loading UI and subscribes to the shared data model. On success it
 * stores the bean for getCbNewsContentBean and shows the detail UI. On failure it picks among the
 * common-error, empty and failure UIs. An optional listener is told of each outcome before the
 * view-attached check. detachView cancels the pending request.
 */
package com.welbelia.fun.cbNews.presenter;

import com.welbelia.fun.cbNews.R;
import com.welbelia.fun.cbNews.model.CbNewsDataManager;
import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.bean.CbNewsContentBean;
import com.welbelia.fun.cbNews.view.inter.CbNewsDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CbNewsDetailPresenter extends BasePresenter<CbNewsDetailView> {
    private Subscription mSubscription;
    /**
     * Null until the first successful load; a later failure leaves the last loaded bean in place.
     */
    CbNewsContentBean mCbNewsContentBean;
    private String mNaId;

    private OnNaDetailListener mListener;

    public CbNewsDetailPresenter(String newsId) {
        mNaId = newsId;
    }

    public void updateNaDetail(){
        // Without an attached view no request is made and no callback fires.
        if (!isViewAttached())return;

        getView().showLoadingNaDetailUi();
        CbNewsServerInterface.GetActivityContentVJArg getCbNewsDetailArg = new CbNewsServerInterface.GetActivityContentVJArg(mNaId);
        mSubscription = CbNewsDataManager.sCbNewsDataModel
                .GetActivityContentVJObservable(getCbNewsDetailArg)
                .subscribe(new Action1<CbNewsContentBean>() {
                    @Override
                    public void call(CbNewsContentBean cbNewsContentBean) {
                        if (mListener != null) {
                            mListener.onGetNaDetailSucc(cbNewsContentBean);
                        }
                        if (!isViewAttached()) return;

                        mCbNewsContentBean = cbNewsContentBean;
                        getView().showNaDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetNaDetailFail(throwable);
                        }
                        if (!isViewAttached())return;

                        // When the shared helper reports the error handled, only the failure UI is
                        // added. A NoSuchElementException means no data and shows the empty UI
                        // without any message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailNaDetailUi();
                            return;
                        }else if (throwable instanceof NoSuchElementException){
                            //无数据的时候处理
                            getView().showEmptyNaDetailUi();

                        }else {
                            // For an ErrorCodeException the server's state message is shown; any
                            // other error shows the generic failed-to-get-data text and prints the
                            // trace.
                            getView().showFailNaDetailUi();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                //显示出错的讯息
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            }else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }


                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public CbNewsContentBean getCbNewsContentBean() {
        return mCbNewsContentBean;
    }

    /**
     * Returns this so that the call can be chained, as in new
     * CbNewsDetailPresenter(id).setListener(l).
     */
    public CbNewsDetailPresenter setListener(OnNaDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Its methods receive every result and error, even when no view is attached.
     */
    public interface OnNaDetailListener{
        void onGetNaDetailSucc(CbNewsContentBean cbNewsContentBean);
        void onGetNaDetailFail(Throwable throwable);
    }
}
