/*
 * Loads the VistorOtherInfo list through the shared data model and exposes it by position for the
 * view's adapter and selection. updateVistorOtherInfoList configures the model source with a
 * fallback list builder and a JSON serializer, then subscribes. On success it stores the whole
 * list and tells the view to redraw; errors map to empty or failed states. The view then reads
 * rows back through the size, position and selection methods, which all require a list to have
 * loaded. One request argument is reused for every refresh, and detachView cancels a pending load.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataManager;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoListView;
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

public class VistorOtherInfoListPresenter extends BasePresenter<VistorOtherInfoListView> {
    /**
     * Null until the first load succeeds while a view is attached. Each success replaces the whole
     * list rather than appending.
     */
    List<VistorOtherInfoBean> mVistorOtherInfoBeanList;
    /**
     * Built once and passed unchanged to every refresh.
     */
    private VistorOtherInfoServerInterface.GetVistorOtherInfoListArg mGetBuzObjListArg;
    private Subscription mSubscription;


    public VistorOtherInfoListPresenter()
    {
        mGetBuzObjListArg=new VistorOtherInfoServerInterface.GetVistorOtherInfoListArg();
    }
    /*************************************************************************************************************************************************************************************
     ->  View Attach/Detach开始
     *************************************************************************************************************************************************************************************/

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels a pending load so that its callbacks cannot reach the released view.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /*************************************************************************************************************************************************************************************
     ->  View Attach/Detach结束
     *************************************************************************************************************************************************************************************/


    public void updateVistorOtherInfoList(){
        if(!isViewAttached()){
            return;
        }

        // The loading UI appears only before the first list arrives. Later refreshes keep the old
        // rows on screen while they load.
        if(mVistorOtherInfoBeanList == null){
                getView().showLoadingVistorOtherInfoListUi();
        }

        // Two functions are given here: one builds a list of beans from an HttpRequestable, the
        // other turns a list into a JSON string.
        mSubscription= VistorOtherInfoDataManager.sVistorOtherInfoDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<VistorOtherInfoBean>>>() {
                    @Override
                    public Observable<List<VistorOtherInfoBean>> call(HttpRequestable httpRequestable) {
                        List<VistorOtherInfoBean> testBeanList= new ArrayList<VistorOtherInfoBean>();
                        // Produces exactly 20 rows. For example, i=0 gives id "0" and name
                        // "VistorOtherInfo 0", and i=19 gives id "19".
                        for(int i=0;i<20;i++){
                            testBeanList.add(new VistorOtherInfoBean(String.valueOf(i),"VistorOtherInfo "+i));
                        }
                        return Observable.just(testBeanList);
                    }
                },new Func1<List<VistorOtherInfoBean>, String>() {
                    @Override
                    public String call(List<VistorOtherInfoBean> vistorOtherInfoBeanList) {
                        // A new Gson is created on each call; the result is the JSON array form of
                        // the list.
                        return new Gson().toJson(vistorOtherInfoBeanList);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<VistorOtherInfoBean>>() {
                    @Override
                    public void call(List<VistorOtherInfoBean> vistorOtherInfoBeanList) {
                        // Results that arrive after detach are dropped, leaving the stored list
                        // unchanged.
                        if(!isViewAttached()){
                            return;
                        }
                        mVistorOtherInfoBeanList=vistorOtherInfoBeanList;
                        getView().showVistorOtherInfoListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if(!isViewAttached()){
                            return;
                        }
                        // A consumed common error still moves the view to the fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            getView().showFailVistorOtherInfoListUi();
                            return;
                        }
                        // An empty result maps to the empty UI, not the fail UI.
                        if (error instanceof NoSuchElementException) {
                            getView().showEmptyVistorOtherInfoListUi();
                            return;
                        }
                        if (error instanceof ErrorCodeException)
                        {

                                RequestStatus requestStatus = ((ErrorCodeException) error).getRequestStatus();
                                // The view must also implement UserBadAuthorityView, or this cast
                                // throws ClassCastException.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                                    return;
                                }
                                int code=requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();
                                // 2003: no data on the server, shown as an empty list
                                if(code == 2003) {
                                    getView().showEmptyVistorOtherInfoListUi();
                                }else {
                                    // Any code other than 2003 shows the server message and then
                                    // the fail UI.
                                    showInfo(message);
                                    getView().showFailVistorOtherInfoListUi();
                                }
                        }
                        else
                        {
                            // Errors that are not error codes get a generic toast and the fail UI,
                            // and the stack trace is printed.
                            showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                            getView().showFailVistorOtherInfoListUi();
                            error.printStackTrace();
                        }
                    }
                });


    }


    /*************************************************************************************************************************************************************************************
     ->  获取VistorOtherInfo列表开始
     *************************************************************************************************************************************************************************************/

    public List<VistorOtherInfoBean> getVistorOtherInfoBeanList() {
        return mVistorOtherInfoBeanList;
    }

    /**
     * Throws NullPointerException if called before a list has loaded, because the field is still
     * null.
     */
    public int getVistorOtherInfoListSize() {
        return mVistorOtherInfoBeanList.size();
    }

    /**
     * The position must lie in 0 to size-1. For example, index 20 on the 20-row list throws
     * IndexOutOfBoundsException.
     */
    public VistorOtherInfoBean getVistorOtherInfoBean8Position(int position){
        return mVistorOtherInfoBeanList.get(position);
    }

    /*************************************************************************************************************************************************************************************
     ->  获取VistorOtherInfo列表结束
     *************************************************************************************************************************************************************************************/
    /*************************************************************************************************************************************************************************************
     ->  选择VistorOtherInfo开始
     *************************************************************************************************************************************************************************************/
    public void selectVistorOtherInfo(int position){
        // Has the same precondition as the lookup, and unlike the update method it does not check
        // whether a view is attached first.
        VistorOtherInfoBean VistorOtherInfoBean=getVistorOtherInfoBean8Position(position);
        getView().showSelectedVistorOtherInfoUiAction(VistorOtherInfoBean);
    }
    /*************************************************************************************************************************************************************************************
     ->  选择VistorOtherInfo结束
     *************************************************************************************************************************************************************************************/
}
