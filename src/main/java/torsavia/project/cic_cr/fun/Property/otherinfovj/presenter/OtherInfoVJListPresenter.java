/*
 * Loads a list of items from the server, moves the view through its loading, list, empty and
 * failed states, and serves stored items by position for display and selection. The list argument
 * is built once in the constructor and reused by every refresh. The loading UI appears only before
 * the first successful load, so a refresh leaves the old list on screen while it runs. The
 * position-based methods read the stored list directly, so they need a success to have set it
 * first.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJDataManager;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.OtherInfoVJBean;
import torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter.OtherInfoVJListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**说明
 * 数据列表 Presenter
 */
public class OtherInfoVJListPresenter extends BasePresenter<OtherInfoVJListView>{
    private Subscription mSubscription;

    /**
     * Built once here and sent unchanged with every request.
     */
    private OtherInfoVJServerInterface.GetOtherInfoVJListArg mGetBuzObjListArg;
    /**
     * Replaced as a whole on each success that arrives while a view is attached; null until the
     * first one.
     */
    List<OtherInfoVJBean> mOtherInfoVJBeanList;

    public OtherInfoVJListPresenter() {
        mGetBuzObjListArg = new OtherInfoVJServerInterface.GetOtherInfoVJListArg();
    }

    public void updateOtherInfoVJList() {
        if (!isViewAttached()) return;

        // A null list means nothing has loaded yet, so only then is the loading UI shown; later
        // refreshes do not show it.
        if (mOtherInfoVJBeanList == null) {
            getView().showLoadingOtherInfoVJListUi();
        }
        // Calling again before a request finishes replaces mSubscription, so detachView then
        // cancels only the newest request.
        mSubscription = OtherInfoVJDataManager.sOtherInfoVJDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .Observable()
                .subscribe(new Action1<List<OtherInfoVJBean>>() {
                           @Override
                           public void call(List<OtherInfoVJBean> otherInfoVJBeanList) {
                               if (!isViewAttached()) return;

                               mOtherInfoVJBeanList = otherInfoVJBeanList;

                               getView().showOtherInfoVJListUi();
                           }
                       },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;

                                // After the shared utility has handled a common error, the failed
                                // UI is still shown.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailOtherInfoVJListUi();
                                    return;
                                }

                                // An empty result leads to the empty UI in two ways: a
                                // NoSuchElementException here, or state code 2003 below.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyOtherInfoVJListUi();
                                    return;
                                }
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // When the authority helper handles the status, neither the
                                    // empty UI nor the failed UI is shown, so the list keeps
                                    // whatever state it had.
                                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) return;
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // For example, state code 2003 shows the empty UI with no
                                    // message, while 500 or any other code shows the server
                                    // message and then the failed UI.
                                    switch (stateCode) {
                                        case 2003://无数据
                                            getView().showEmptyOtherInfoVJListUi();
                                            return;
                                        default://其余错误 则显示返回信息
                                            showInfo(stateMsg);
                                            getView().showFailOtherInfoVJListUi();
                                            return;
                                    }
                                } else {
                                    // An error without a code shows a generic load-failed message
                                    // and the failed UI, then prints its stack trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    //如需要新增加载失败态 则在此处理
                                    getView().showFailOtherInfoVJListUi();
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null &&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //|||============================================================================
    //||| $Region get/set
    //|||============================================================================

    public List<OtherInfoVJBean> getOtherInfoVJBeanList() {
        return mOtherInfoVJBeanList;
    }

    /**
     * There is no bounds or null check: a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException, and a call before the first load throws NullPointerException.
     */
    public OtherInfoVJBean getOtherInfoVJBean8Position(int position) {
        return mOtherInfoVJBeanList.get(position);
    }

    /**
     * Unlike the loaders, this method does not check that a view is attached before it calls
     * getView().
     */
    public void selectOtherInfoVJ(int position) {
         OtherInfoVJBean otherInfoVJBean = getOtherInfoVJBean8Position(position);
         getView().showSelectedOtherInfoVJUiAction(otherInfoVJBean);
    }

    /**
     * Also reads the list directly, so it needs a successful load first; an empty list gives 0.
     */
    public int getOtherInfoVJListSize() {
        return mOtherInfoVJBeanList.size();
    }
}
