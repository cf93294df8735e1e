/*
 * Loads the detail of one search by id and keeps it for the view. updateSearchDetail shows the
 * loading UI and subscribes to the detail request. On success it stores the SearchBean and then
 * tells the view to show it, and the view reads it through getSearchBean. The optional listener
 * hears each result before the attachment check, so it is called even after the view has gone. The
 * view itself is updated only while attached, and detachView cancels a pending request.
 */
package com.welbelia.MerchantModule.search.presenter;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.model.SearchDataManager;
import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.MerchantModule.search.view.inter.SearchDetailView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SearchDetailPresenter extends BasePresenter<SearchDetailView> {

    /**
     * Null until the first successful load and written only while the view is attached, so
     * getSearchBean may return null.
     */
    SearchBean mSearchBean;
    private String mSearchId;
    private Subscription mSubscription;
    private OnSearchDetailListener mListener;

    public SearchDetailPresenter(String searchId) {
        this.mSearchId = searchId;
    }
    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public SearchDetailPresenter setListener(OnSearchDetailListener listener) {
        this.mListener = listener;
        return this;
    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 更新搜索详情
     */
    public void updateSearchDetail() {
        // 视图已经销毁了
        if (!isViewAttached()) {
            return;
        }

        // loading UI 在视图中正由P触发加载
        getView().showLoadingSearchDetailUi();

        // A fresh argument is built from the constructor's id on each call, so repeated calls
        // always ask for the same search.
        SearchServerInterface.GetSearchDetailArg requestDetailArg = new SearchServerInterface.GetSearchDetailArg(mSearchId);

        // 执行搜索详情请求
        mSubscription = SearchDataManager.sSearchDataModel.getBuzObjDetailObservable(requestDetailArg)
                .Observable()
                .subscribe(new Action1<SearchBean>() {
                    @Override
                    public void call(SearchBean searchBean) {

                        // 外部监听
                        if (mListener != null) {
                            mListener.onGetSearchDetailSucc(searchBean);
                        }
                        // 更新数据
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before showSearchDetailUi so the view can read it through
                        // getSearchBean when it draws.
                        mSearchBean = searchBean;
                        // 显示UI
                        getView().showSearchDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // 外部监听
                        if (mListener != null) {
                            mListener.onGetSearchDetailFail(throwable);
                        }
                        // 显示UI
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common errors get the retry UI and stop here. A NoSuchElementException
                        // shows the empty UI. Any other error shows the retry UI and then an error
                        // message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // 显示重新加载UI
                            getView().showFailSearchDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            // 显示详情无数据UI
                            getView().showEmptySearchDetailUi();
                        } else {
                            // 显示重新加载UI
                            getView().showFailSearchDetailUi();

                            // 显示错误信息（错误码）
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                        .getRequestStatus();
                                // The view must also implement UserBadAuthorityView for this cast.
                                // When the utility handles the status, the server message is
                                // skipped.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView
                                        (), requestStatus)) {
                                    return;
                                }

                                requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();
                                showInfo(errorMsg);
                            } else {
                                // Errors without a status code show a generic failed-to-load
                                // message and print their stack trace.
                                showInfo(R.string
                                        .util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    public SearchBean getSearchBean() {
        return this.mSearchBean;
    }


    /**
     * These callbacks run on success or failure whether or not the view is attached, and they
     * receive the raw bean or throwable.
     */
    public interface OnSearchDetailListener {
        void onGetSearchDetailSucc(SearchBean searchBean);

        void onGetSearchDetailFail(Throwable e);
    }
}
