/*
 * Loads the MalClassTwo list for an attached view and tracks which entry is selected.
 * updateMalClassTwoList builds a GetMalClassTwoListArg and subscribes to the list observable of
 * MalClassTwoDataManager.sMalClassTwoDataModel. On success it stores the list, shows it and
 * selects position 0; on failure it picks the empty, failed or message UI by exception type. The
 * list and the selection live in fields that the getters, selectMalClassTwo and clearSelection
 * share, and detachView cancels a still-active subscription.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.view.inter.MalClassTwoListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalClassTwoListPresenter extends BasePresenter<MalClassTwoListView> {

    List<MalClassTwoBean> mMalClassTwoBeanList;

    private MalClassTwoBean mSelectedMalClassTwoBean;

    // 数据来源订阅器
    private Subscription mSubscription;

    @Override
    public void attachView(MalClassTwoListView mvpView) {
        super.attachView(mvpView);
    }

    public void updateMalClassTwoList(int OpenType, String ParentId) {
        // With no view attached the method returns before any request is built, so nothing is
        // subscribed.
        if (!isViewAttached()) {
            return;
        }
        MalClassTwoServerInterface.GetMalClassTwoListArg GetMalClassTwoListArg = new MalClassTwoServerInterface.GetMalClassTwoListArg(OpenType,ParentId);
        // The error-code hook passes the code on unchanged, and MODE_NMD is passed to the data
        // model as is.
        mSubscription = MalClassTwoDataManager.sMalClassTwoDataModel.getBuzObjListObservable(GetMalClassTwoListArg).setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return Observable.just(s);
            }
        }).setMode(ModelSource.MODE_NMD).Observable().subscribe(new Action1<List<MalClassTwoBean>>() {
            @Override
            public void call(List<MalClassTwoBean> mMalClassTwoBeanList) {
                // The view can detach between subscribing and the result arriving, so each
                // callback checks again before touching getView.
                if (!isViewAttached()) {
                    return;
                }
                // The outer-class qualifier is needed because the callback parameter has the same
                // name as the field and would otherwise shadow it.
                MalClassTwoListPresenter.this.mMalClassTwoBeanList = mMalClassTwoBeanList;
                getView().showMalClassTwoListUi();
                // Selecting position 0 right away means an empty result list selects null, because
                // getMalClassTwoBean8Position returns null for a list of size 0.
                selectMalClassTwo(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                // When dealCommonException returns true, only the fail UI is shown and the
                // type-specific branches below are skipped.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailMalClassTwoListUi();
                    return;
                }

                // A NoSuchElementException counts as an empty result rather than a failure, so the
                // empty UI is shown with no message.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyMalClassTwoListUi();
                } else {
                    getView().showFailMalClassTwoListUi();
                    if (e instanceof ErrorCodeException) {
                        RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                        status.getStateCode();
                        // Shows the server's state message from the ErrorCodeException's
                        // RequestStatus.
                        String errorInfo = status.getStateMsg();
                        showInfo(errorInfo);
                    } else {
                        // Any other error gets the generic failed-to-get-data string, and its
                        // stack trace is printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Covers both a detach before any update, where the field is null, and a subscription that
        // has already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MalClassTwoBean> getMalClassTwoBeanList() {
        // Before the first successful load this returns a fresh empty list, so callers need no
        // null check. After loading it returns the stored list itself, so changes to it change the
        // presenter's data.
        return mMalClassTwoBeanList == null ? new ArrayList<MalClassTwoBean>() : mMalClassTwoBeanList;
    }

    public MalClassTwoBean getMalClassTwoBean8Position(int position) {
        // Returns null when nothing is loaded or the list is empty. Otherwise List.get applies, so
        // a position outside 0 to size-1 throws IndexOutOfBoundsException; with three items,
        // position 3 throws.
        return mMalClassTwoBeanList == null || mMalClassTwoBeanList.size() == 0 ?
                null : mMalClassTwoBeanList.get(position);
    }

    public MalClassTwoBean getSelectedMalClassTwoBean() {
        return mSelectedMalClassTwoBean;
    }

    /**
     * Calls getView without checking attachment, so it relies on an attached view, as in the
     * success callback that checks isViewAttached first.
     */
    public void selectMalClassTwo(int selectedPos) {
        mSelectedMalClassTwoBean = getMalClassTwoBean8Position(selectedPos);
        getView().showSelectedMalClassTwoUiAction(mSelectedMalClassTwoBean);
    }

    public int getMalClassTwoListSize() {
        // Unlike getMalClassTwoBeanList, this reads the field directly, so it needs a list to have
        // been loaded first.
        return mMalClassTwoBeanList.size();
    }

    public void clearSelection() {
        // Reports the cleared selection through the same view callback selectMalClassTwo uses,
        // passing null.
        mSelectedMalClassTwoBean = null;
        getView().showSelectedMalClassTwoUiAction(mSelectedMalClassTwoBean);
    }


}
