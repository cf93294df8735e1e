/*
 * Loads the activity list for one class id into a CbNewsListView. updateNaList cancels any pending
 * load, shows the loading dialog and UI, and subscribes to the shared data model. On success it
 * stores the list for getNewsListBeen. On failure it chooses among the common-error, empty and
 * failure UIs, and server state code 2003 also counts as empty. The loading dialog is dismissed on
 * every exit path, and an optional listener hears each outcome before the view-attached check.
 */
package com.welbelia.fun.cbNews.presenter;

import com.welbelia.fun.cbNews.R;
import com.welbelia.fun.cbNews.model.CbNewsDataManager;
import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.bean.CbNewsListBean;
import com.welbelia.fun.cbNews.view.inter.CbNewsListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CbNewsListPresenter extends BasePresenter<CbNewsListView> {
    private Subscription mSubscription;
    /**
     * Null until a load succeeds; it keeps the previous list when a later load fails.
     */
    ArrayList<CbNewsListBean> mNewsListBeen;

    private OnNaListListener mListener;


    public CbNewsListPresenter() {
    }

    /**
     * classId is passed to GetActivityListVJArg to choose the list. Calling again while a load is
     * pending cancels that load, so only the newest request's callbacks run.
     */
    public void updateNaList(long classId) {
        if (!isViewAttached())return;

        // Every path that leaves the subscription must dismiss this dialog, which is why both
        // callbacks call it first, and why a replaced request dismisses it here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            dismissLoadingDialog();
        }
        showLoadingDialog();
        getView().showLoadingNaListUi();
        // 获取活动列表的参数
        CbNewsServerInterface.GetActivityListVJArg arg = new CbNewsServerInterface.GetActivityListVJArg(classId);
        mSubscription = CbNewsDataManager.sCbNewsDataModel.getNaListObservable(arg)
                .subscribe(new Action1<ArrayList<CbNewsListBean>>() {
                    @Override
                    public void call(ArrayList<CbNewsListBean> newsListBeen) {
                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.onGetNaListSucc(newsListBeen);
                        }
                        if (!isViewAttached())return;

                        mNewsListBeen = newsListBeen;
                        getView().showNaListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.onGetNaListFail(throwable);
                        }
                        if (!isViewAttached())return;

                        // When the shared helper reports the error handled, only the failure UI is
                        // shown. A NoSuchElementException means no data and shows the empty UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailNaListUi();
                            return;
                        }else if (throwable instanceof NoSuchElementException){
                            //无数据的时候处理
                            getView().showEmptyNaListUi();
                        }else {
                            // The failure UI is shown before the error code is examined, so for
                            // code 2003 the view receives showFailNaListUi followed by
                            // showEmptyNaListUi.
                            getView().showFailNaListUi();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                //显示出错的讯息
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                // Code 2003 shows no message; any other code shows the server's
                                // state message.
                                if(stateCode == 2003){ //表示当前列表数据空，这里显示空页面
                                    getView().showEmptyNaListUi();
                                }else {
                                    showInfo(stateMsg);
                                }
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

    public ArrayList<CbNewsListBean> getNewsListBeen() {
        return mNewsListBeen;
    }


    /**
     * Returns this so that construction and listener setup can be chained.
     */
    public CbNewsListPresenter setListener(OnNaListListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Its methods receive every list result and error, even when no view is attached.
     */
    public interface OnNaListListener{
        void onGetNaListSucc(ArrayList<CbNewsListBean> cbNewsContentBean);
        void onGetNaListFail(Throwable throwable);
    }
}
