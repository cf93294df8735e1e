/*
 * Presenter for a completion step on a malfunction entry. doClerkDone sends the current user's id
 * and token from MalfunctionModule with the entry id and four remarks, keeps the returned bean for
 * getClerkDoneBean, and moves the view to its success, empty or failure UI. The material helpers
 * read and change a category-keyed cache held by the shared data model, and a deletion asks the
 * view to refresh its list. The request's subscription is kept so that detachView can cancel it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ClerkDoneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialSelectedListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalDoClerkDoneView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 工程师 添加额外的完成
 */
public class MalDoClerkDonePresenter extends BasePresenter<MalDoClerkDoneView> {
    
    
    /**
     * Null until a success callback runs; each later success replaces it.
     */
    private ClerkDoneBean mClerkDoneBean;
    public ClerkDoneBean getClerkDoneBean() {
        return mClerkDoneBean;
    }
    /**
     * Does nothing when no view is attached. The user from MalfunctionModule must be non-null,
     * since its id and token are read directly.
     */
    public void doClerkDone(String M_Id,String m_remark,
                            String m_remark1, String m_remark2, String m_remark3){
        if(!isViewAttached()){
            return;
        }
        final UserInterface user = MalfunctionModule.getInstance().getUser();
        // The loading UI is shown before subscribing, so each result handler can replace it with
        // success, empty or failure UI.
        getView().showLoadingClerkDoneUi();
        MalfunctionServerInterface.ClerkUserDoneVJArg clerkUserDoneVJArg
                = new MalfunctionServerInterface.ClerkUserDoneVJArg(
                user.getUserId(),
                user.getUserToken(),
                M_Id,
                m_remark,m_remark1,m_remark2,m_remark3);
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.doClerkDoneObservable(clerkUserDoneVJArg)
                .subscribe(
                        new Action1<ClerkDoneBean>() {
                            @Override
                            public void call(ClerkDoneBean clerkDoneBean) {
                                // The view may detach while the request is in flight; returning
                                // here stops getView() from being used when it is gone.
                                if (!isViewAttached()) {
                                    return;
                                }
                                mClerkDoneBean = clerkDoneBean;
                                getView().doClerkDoneSucc();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                //api 异常时
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    //处理通用的异常
                                    getView().showFailClerkDoneUi();
                                    return;
                                }
                                // A no-data error gets the empty UI instead of the failure UI.
                                if (throwable instanceof NoSuchElementException) {
                                    // 没有数据
                                    getView().showEmptyClerkDoneUi();
                                    return;
                                }
                                // Every error not handled above ends in the failure UI. Only
                                // ErrorCodeException also shows the failed-to-get-data toast; any
                                // other throwable is just printed.
                                getView().showFailClerkDoneUi();
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException e = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = e.getRequestStatus();
                                    //错误码
                                    requestStatus.getStateCode();
                                    //错误提示
                                    requestStatus.getStateMsg();
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }
    
    
    /**
     * 在退出的时候对订阅进行取消
     */
    private Subscription mSubscription;
    /**
     * The base detach runs first, then the pending request is cancelled, so no callback arrives
     * after the view is gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
    /**
     * 获取已选材料列表
     * @param code 类别
     * @return
     */
    public ArrayList<MaterialSelectedListBean> getSelectedMaterialIdList(int code) {
        // Returns whatever the shared cache holds for that category code, so pass the same code
        // that was used when adding.
        return MalfunctionDataManager.sMalfunctionDataModel.getMalClerkDoneDataCache().getMaterialSelectedListBeen(code);
    }
    /**
     * 删除选中的收费项目
     *
     * @param chargeItemId 被选中的收费项目
     * @param code 类别
     */
    public void deleteSelectedChargeItemList(MaterialSelectedListBean chargeItemId, int code) {
        // getView() is used without a check, so this must only be called while a view is attached.
        MalfunctionDataManager.sMalfunctionDataModel.getMalClerkDoneDataCache().removeSelectedMaterial(chargeItemId, code);
        getView().updateSelectedMaterialList();
    }
    /**
     * 删除选中的材料项目
     *
     * @param chargeItemId 被选中的收费项目
     */
    public void deleteSelectedMaterial(MaterialSelectedListBean chargeItemId) {
        // Uses category code 1, so the same list is read back with getSelectedMaterialIdList(1).
        deleteSelectedChargeItemList(chargeItemId, 1);
    }
    
    /**
    * 销毁所有的收费项目缓存
    */
    public void destroyAllChargeItemListCache() {
        // Clears the shared cache for every category, not just one code.
        MalfunctionDataManager.sMalfunctionDataModel.getMalClerkDoneDataCache().destroyAllChargeItemListCache();
    }
}
