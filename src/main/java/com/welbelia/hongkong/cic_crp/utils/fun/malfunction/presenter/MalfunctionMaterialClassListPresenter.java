/*
 * Fetches the material class list for the charge item type given at construction.
 * getMaterialClassList takes the current user from the MalfunctionModule singleton, shows the
 * loading UI, and subscribes to the model request. On success it stores the list and then tells
 * the view, which reads the list back through getMaterialClassListBeen. Errors are split into
 * empty and failed states, and detachView cancels the request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialClassListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMaterialClassListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionMaterialClassListPresenter extends BasePresenter<MalfunctionMaterialClassListView> {
    private Subscription mSubscription;
    /**
     * Final and sent in every request argument, so one presenter always asks for the same charge
     * item type.
     */
    private final int mChargeItemType;
    /**
     * Null until the first success; each later success replaces the whole list.
     */
    private ArrayList<MaterialClassListBean> mMaterialClassListBeen;

    public MalfunctionMaterialClassListPresenter(int type) {
        this.mChargeItemType = type;
    }

    public ArrayList<MaterialClassListBean> getMaterialClassListBeen() {
        return mMaterialClassListBeen;
    }

    public void getMaterialClassList() {
        if (!isViewAttached()) {
            return;
        }
        // The user comes from the module singleton, not from the view, and its id and token are
        // read directly for the request.
        UserInterface userInterface = MalfunctionModule.getInstance().getUser();

        getView().showLoadingMaterialClassListUi();
        MalfunctionServerInterface.GetMaterialListArg arg = new MalfunctionServerInterface.GetMaterialListArg(mChargeItemType, userInterface.getUserId(), userInterface.getUserToken());
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.getMaterialClassListObservable(arg).subscribe(new Action1<ArrayList<MaterialClassListBean>>() {
            @Override
            public void call(ArrayList<MaterialClassListBean> materialClassListBeen) {
                if (!isViewAttached()) {
                    return;
                }
                // Stored before showGetMaterialListSucc so the view can read the list from inside
                // that callback.
                mMaterialClassListBeen = materialClassListBeen;
                getView().showGetMaterialListSucc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // After the shared helper handles an error, the view still moves to the failed
                // state.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMaterialClassListUi();
                    return;
                }
                // NoSuchElementException means no classes, so the empty UI is shown instead of the
                // failed one.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyMaterialClassListUi();
                } else {
                    getView().showFailMaterialClassListUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        int errorCode = requestStatus.getStateCode();
                        String errorMsg = requestStatus.getStateMsg();
                        // A server error code shows the generic "failed to get data" toast through
                        // the view; the server's own message is not shown.
                        String tips = getView().getResourceString(R.string.util_toast_failed_get_data);
                        getView().showInfo(tips);
                    } else {
                        // Other errors are only printed, after the failed UI.
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the base detach stops late results from touching the list or the
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
