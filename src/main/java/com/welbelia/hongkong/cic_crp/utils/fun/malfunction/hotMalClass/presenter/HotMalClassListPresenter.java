/*
 * Loads the HotMalClass list for a list view and serves entries from it by position.
 * updateHotMalClassList waits for the view's login observable to yield a user and puts that user
 * in the shared request argument. It then fetches the list from HotMalClassDataManager, caches it,
 * and tells the view to show the list, empty or failure state. The size, lookup and selection
 * methods read the cached list, so they need a successful load first. detachView cancels a pending
 * load.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.HotMalClassDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.HotMalClassServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean.HotMalClassBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.view.inter.HotMalClassListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class HotMalClassListPresenter extends BasePresenter<HotMalClassListView> {

    /**
     * Reused across loads; each load sets only its user before the request is made.
     */
    private HotMalClassServerInterface.GetHotMalClassListArg mGetBuzObjListArg=new HotMalClassServerInterface.GetHotMalClassListArg();
    
    private Subscription mSubscription;

    /**
     * Null until the first successful load, then replaced whole by each later success.
     */
    List<HotMalClassBean> mHotMalClassBeanList;
    
    private HotMalClassBean mSelectedHotMalClassBean;
    
    public void updateHotMalClassList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only before the first list arrives, so reloads don't switch to
        // it.
        if (mHotMalClassBeanList == null) {
            getView().showLoadingHotMalClassListUi();
        }
        // Kept so detachView can unsubscribe from the pending login-then-fetch chain.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<HotMalClassBean>>>() {
                    @Override
                    public Observable<List<HotMalClassBean>> call(UserInterface userInterface) {
                        mGetBuzObjListArg.setUser(userInterface);
                        return HotMalClassDataManager.sHotMalClassDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }

                }).subscribe(new Action1<List<HotMalClassBean>>() {
                    @Override
                    public void call(List<HotMalClassBean> hotMalClassBeanList) {
                        // The view can detach before the result arrives, so each callback checks
                        // again before touching it.
                        if (!isViewAttached()) {
                            return;
                        }
                        mHotMalClassBeanList = hotMalClassBeanList;
                        getView().showHotMalClassListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Failures handled by the shared utility end with the failure UI and skip
                        // the cases below.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailHotMalClassListUi();
                            return;
                        }


                        // An empty stream surfacing as NoSuchElementException is shown as an empty
                        // list, not a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyHotMalClassListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors handled by this utility stop here with no list UI
                            // change.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus))
                                return;

                            int statusCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // For any other code, e.g. 500, the server's message is toasted and
                            // the failure UI shown.
                            if (statusCode != 2003) {//2003：已经定义的空数据
                                showInfo(errorMsg);
                                getView().showFailHotMalClassListUi();
                            } else {
                                getView().showEmptyHotMalClassListUi();
                            }
                        } else {
                            // Unrecognised errors get a generic toast and the failure UI, and the
                            // stack trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailHotMalClassListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load after the base detach so no request keeps running for a gone
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
	public List<HotMalClassBean> getHotMalClassBeanList() {
		return mHotMalClassBeanList;
	}

	/**
	 * 按位置获得HotMalClassBean
	 */
    public HotMalClassBean getHotMalClassBean8Position(int position) {
        // Throws if the list has not loaded yet or position lies outside 0 to size minus one.
        return mHotMalClassBeanList.get(position);
    }

    /**
     * Remembers the chosen bean and hands it to the view; needs a loaded list.
     */
    public void selectHotMalClass(int position) {
        mSelectedHotMalClassBean = getHotMalClassBean8Position(position);
        getView().showSelectedHotMalClassUiAction(mSelectedHotMalClassBean);
    }
    
    /**
	 * 获得HotMalClass列表的条数
	 */
	public int getHotMalClassListSize() {
		// Throws NullPointerException before the first successful load, since the list is still
		// null.
		return mHotMalClassBeanList.size();
	}
}
