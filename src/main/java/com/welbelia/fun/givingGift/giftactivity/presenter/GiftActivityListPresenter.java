/*
 * Loads the gift activity list and drives the view through loading, shown, empty and failed
 * states. The request goes through the data model with a fallback creator of placeholder entries
 * and a Gson serializer, in MODE_MC. A successful result replaces the held list, and the view then
 * reads entries by adapter position. Position lookups and the size assume a list has already
 * loaded.
 */
package com.welbelia.fun.givingGift.giftactivity.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityDataManager;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GiftActivityListPresenter extends BasePresenter<GiftActivityListView> {
    /**
     * Created once, so every refresh sends the same argument object.
     */
    private GiftActivityServerInterface.GetGiftActivityListArg mGetBuzObjListArg;
    /**
     * Null until the first success reaches an attached view.
     */
    List<GiftActivityBean> mGiftActivityBeanList;
    private Subscription mSubscription;


    public GiftActivityListPresenter() {
        mGetBuzObjListArg = new GiftActivityServerInterface.GetGiftActivityListArg();
    }


    public void updateGiftActivityList() {
        if (!isViewAttached()) return;
        // The loading state appears only before the first load; a refresh keeps the current list
        // visible.
        if (mGiftActivityBeanList == null) getView().showLoadingGiftActivityListUi();

        // Registers a creator that makes a default list and a function that turns a list into
        // JSON, and selects MODE_MC.
        mSubscription = GiftActivityDataManager.sGiftActivityDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<GiftActivityBean>>>() {
                    @Override
                    public Observable<List<GiftActivityBean>> call(HttpRequestable httpRequestable) {
                        List<GiftActivityBean> list = new ArrayList<>();
                        // Builds 20 placeholders: i = 0 gives id "0" and name "GiftActivity 0",
                        // and the last is id "19", "GiftActivity 19".
                        for (int i = 0; i < 20; i++) {
                            list.add(new GiftActivityBean("" + i, "GiftActivity " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<GiftActivityBean>, String>() {
                    @Override
                    public String call(List<GiftActivityBean> GiftActivities) {
                        return new Gson().toJson(GiftActivities);
                    }
                }).setMode(ModelSource.MODE_MC)
                .Observable().subscribe(new Action1<List<GiftActivityBean>>() {
                    @Override
                    public void call(List<GiftActivityBean> GiftActivityBeans) {
                        if (!isViewAttached()) return;

                        // The whole list reference is replaced, not merged, so earlier positions
                        // point into the new data.
                        mGiftActivityBeanList = GiftActivityBeans;

                        getView().showGiftActivityListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        // An error taken by the shared handler still ends in the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailGiftActivityListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyGiftActivityListUi();
                        } else if (e instanceof ErrorCodeException) {

                            ErrorCodeException errorCodeException = (ErrorCodeException) e;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int requestCode = requestStatus.getStateCode();

                            String requestMsg = requestStatus.getStateMsg();
                            // State code 2003 counts as an empty list rather than a failure; any
                            // other code shows the server message, then the failure UI.
                            if (requestCode == 2003) {
                                //空数据
                                getView().showEmptyGiftActivityListUi();
                            } else {
                                showInfo(requestMsg);
                                getView().showFailGiftActivityListUi();
                            }

                        } else {
                            // Errors without a request status get a generic toast and the failure
                            // UI.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailGiftActivityListUi();
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The attached checks in the callbacks still guard any result that arrives before this
        // unsubscribe.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<GiftActivityBean> getGiftActivityBeanList() {
        return mGiftActivityBeanList;
    }

    /**
     * The position must be between 0 and size minus 1 of a loaded list; otherwise the list access
     * throws.
     */
    public GiftActivityBean getGiftActivityBean8Position(int position) {
        return mGiftActivityBeanList.get(position);
    }

    /**
     * 根据HolderView的位置（适配列表中的位置）获取GiftActivity，并交由视图处理选中操作
     */
    public void selectGiftActivity(int position) {
        // Same precondition as the lookup: it needs a loaded list, a valid position and an
        // attached view.
        GiftActivityBean GiftActivityBean = getGiftActivityBean8Position(position);
        getView().showSelectedGiftActivityUiAction(GiftActivityBean);
    }

    public int getGiftActivityListSize() {
        // Throws if called before any list has loaded, since the list is still null.
        return mGiftActivityBeanList.size();
    }


}
