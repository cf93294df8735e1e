/*
 * Loads a single, non-paged list of samples for one id. The list is held in mSampleBeanList, which
 * backs the position lookups, the size and selection. The full-screen loading state appears only
 * before the first list arrives, so a refresh keeps the rows already shown. Errors are split into
 * the common handling, an empty result, a server code meaning no data, other server messages, and
 * a generic failure.
 */
package com.welbelia.fun.l_register_activity.sample.presenter;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.model.SampleDataManager;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleListPresenter extends BasePresenter<SampleListView> {
    private String mSampleId;
    private Subscription mSubscription;

    List<SampleBean> mSampleBeanList;

    public SampleListPresenter(String sampleId) {
        this.mSampleId = sampleId;
    }

    public void updateSampleList() {
        if (!isViewAttached()) {
            // Without an attached view nothing is requested, and the current list stays in place.
            return;
        }
        // ui feedback
        if (mSampleBeanList == null) {
            // This is reached only while no list has been loaded yet. Once a list exists, later
            // refreshes skip the loading UI.
            getView().showLoadingSampleListUi();
        }

        ///////////////////////////////////////////////////////////////////////////
        // _ single request
        SampleServerInterface.GetSampleListArg arg =
                new SampleServerInterface.GetSampleListArg(mSampleId);
        // Each call replaces mSubscription; detachView cancels the one stored last.
        mSubscription = SampleDataManager.sSampleDataModel
                    .getBuzObjListObservable(arg)
                .Observable()
                    .subscribe(new Action1<List<SampleBean>>() {
                        @Override
                        public void call(List<SampleBean> sampleBeanList) {
                            // presenter action
                            if (!isViewAttached()) {
                                return;
                            }
                            // The list is replaced as a whole. A refresh that fails leaves the
                            // previous list in place.
                            mSampleBeanList = sampleBeanList;
                            // ui
                            getView().showSampleListUi();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // presenter action
                            if (!isViewAttached()) {
                                return;
                            }
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))                                    {
                                // ui
                                getView().showFailSampleListUi();
                                return;
                            }
                            // An empty result shows the empty UI with no message.
                            if (throwable instanceof NoSuchElementException) {
                                // ui
                                getView().showEmptySampleListUi();
                            } else {
                                // ui
                                getView().showFailSampleListUi();
                                // result status
                                if (throwable instanceof ErrorCodeException) {
                                    // The failed UI has already been shown at this point, so for
                                    // code 2003 the view gets the failed call and then the empty
                                    // call, in that order.
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // 2003: no data
                                    if (stateCode == 2003) {
                                        // ui
                                        getView().showEmptySampleListUi();
                                    } else {
                                        // For any other code, the server's message is shown and
                                        // the return skips the generic toast.
                                        showInfo(stateMsg);
                                    }
                                    return;
                                }
                                // unknown error
                                showInfo(R.string.util_toast_failed_get_data);
                                // This is reached only for errors with no error code.
                                throwable.printStackTrace();
                            }
                        }
                    });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // ui
    public List<SampleBean> getSampleBeanList() {
        return mSampleBeanList;
    }

    public SampleBean getSampleBean8Position(int position) {
        // Before the first load mSampleBeanList is null, so this throws a NullPointerException. A
        // position outside 0 to size-1 throws IndexOutOfBoundsException from List.get.
        return mSampleBeanList.get(position);
    }

    // interactive
    public void selectSample(int position) {
        // This uses the same lookup, so it carries the same null and range rules, and it calls
        // getView without checking that a view is attached.
        SampleBean sampleBean8Position = getSampleBean8Position(position);
        getView().showSelectedSampleUiAction(sampleBean8Position);
    }

    public int getSampleListSize() {
        // Like the lookup, this fails with a NullPointerException until a list has loaded.
        return mSampleBeanList.size();
    }
}
