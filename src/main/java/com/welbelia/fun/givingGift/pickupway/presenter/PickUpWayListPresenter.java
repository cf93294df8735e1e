/*
 * Loads and keeps the list of pick-up ways for a list screen. updatePickUpWayList requests the
 * list through the shared data model with a default creator and a JSON serializer. The result is
 * stored in mPickUpWayBeanList, which the view reads through the size and position methods after
 * showPickUpWayListUi. selectPickUpWay turns a tapped position into its bean for the view. The
 * position and size methods need a list loaded first: before that the list is null and they throw.
 */
package com.welbelia.fun.givingGift.pickupway.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayDataManager;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayListView;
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

/**
 * 领取方式列表的Presenter
 */
public class PickUpWayListPresenter extends BasePresenter<PickUpWayListView> {
    private Subscription mSubscription;
    /**
     * One argument object, reused on every refresh.
     */
    private PickUpWayServerInterface.GetPickUpWayListArg mGetBuzObjListArg;
    /**
     * Null until the first successful load; a failed refresh leaves the previous list in place.
     */
    List<PickUpWayBean> mPickUpWayBeanList;


    public PickUpWayListPresenter(){
        mGetBuzObjListArg = new PickUpWayServerInterface.GetPickUpWayListArg();
    }

    public void updatePickUpWayList() {
        // view线程是否无效
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only on the first load; a refresh keeps the current list on
        // screen.
        if (mPickUpWayBeanList == null){
            getView().showLoadingPickUpWayListUi();
        }

        mSubscription = PickUpWayDataManager.sPickUpWayDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator((HttpRequestable httpRequestable) -> {
                    List<PickUpWayBean> pickUpWayBeanList = new ArrayList<>();
                    for (int i=0;i<20;i++){
                        pickUpWayBeanList.add(new PickUpWayBean(""+i, "PickUpWay " + i));
                    }
                    return Observable.just(pickUpWayBeanList);
                }, (List<PickUpWayBean> t8Save) -> {
                    // Gson writes each bean's fields under their own names, such as
                    // GiftPickUpWayId and Name.
                    Gson gson = new Gson();
                    String json = gson.toJson(t8Save);
                    return json;
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe((List<PickUpWayBean> pickUpWayBeanList) -> {

                    // view线程是否无效
                    if (!isViewAttached()) {
                        return;
                    }
                    // Each success replaces the whole list.
                    mPickUpWayBeanList = pickUpWayBeanList;
                    getView().showPickUpWayListUi();


                }, (e) -> {

                    // view线程是否无效
                    if (!isViewAttached()) {
                        return;
                    }
                    // Errors that the common helper handles still show the failure UI.
                    boolean dealed = ModelSourceExceptionUtils.dealCommonException(e, getView());
                    if (dealed) {
                        getView().showFailPickUpWayListUi();
                        return;
                    }

                    // A source with no element shows the empty list.
                    if (e instanceof NoSuchElementException) {

                        getView().showEmptyPickUpWayListUi();
                        return;
                    }
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        // The cast requires the view to implement UserBadAuthorityView; when the
                        // helper handles the status, neither the empty nor the failure UI is shown
                        // here.
                        boolean dealErrorCodeNeedView = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus);
                        if (dealErrorCodeNeedView) {
                            return;
                        }
                        int stateCode = requestStatus.getStateCode(); // 状态,错误码
                        String stateMsg = requestStatus.getStateMsg();


                        // 2003 表示没有数据，显示空列表
                        if (stateCode != 2003) {
                            showInfo(stateMsg);
                            getView().showFailPickUpWayListUi();
                        }else {
                            getView().showEmptyPickUpWayListUi();
                        }

                    } else {
                        // Errors without an error code show the generic message and the failure
                        // UI, and print the stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        getView().showFailPickUpWayListUi();
                        e.printStackTrace();
                    }

                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a list request still in flight; the null check covers a detach before any update
        // was made.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PickUpWayBean> getPickUpWayBeanList() {
        return mPickUpWayBeanList;
    }

    /**
     * There is no bounds check: a position outside 0 to size-1 makes List.get throw, and so does a
     * null list.
     */
    public PickUpWayBean getPickUpWayBean8Position(int position){

        return mPickUpWayBeanList.get(position);
    }

    /**
     * There is no attachment check, so this must be called only while a view is attached and after
     * a list has loaded.
     */
    public void selectPickUpWay(int position) {
        PickUpWayBean pickUpWayBean = getPickUpWayBean8Position(position);

        getView().showSelectedPickUpWayUiAction(pickUpWayBean);
    }

    /**
     * Needs a loaded list; before the first success the list is null and this throws.
     */
    public int getPickUpWayListSize() {
        return mPickUpWayBeanList.size();
    }

}
